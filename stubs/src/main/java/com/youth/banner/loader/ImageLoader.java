/*
 * Stand-in for ImageLoader of youth5201314's Banner 1.x (com.youth.banner), which no package
 * registry serves. Pages are plain ImageViews; subclasses load the image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
