/*
 * Banner image loader that passes each path to Picasso as a string.
 */
package com.calderen.grassbusiness.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads each banner image URL with Picasso.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Each banner item must be a String, because any other type fails this cast with a
        // ClassCastException.
        Picasso.get().load((String) path).into(imageView);
    }
}
