/*
 * Thin wrappers that load a URL into an ImageView through Glide.
 */
package com.valvara.quxiaomiao.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture URL (an avatar) into a view with Glide. */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        // Glide.with(context) ties the request to that context's lifecycle, so the load stops when
        // an activity context is destroyed.
        Glide.with(context).load(url).into(view);
    }

    public static void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }
}
