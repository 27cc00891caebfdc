/*
 * Stand-in for ImageLoaderInterface of youth5201314's Banner 1.x (com.youth.banner), which no
 * package registry serves. Makes and fills the view of one banner page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
