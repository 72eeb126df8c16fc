/*
 * Banner image loader that creates Fresco SimpleDraweeView cells and loads each banner path into
 * them by URI.
 */
package com.obvotix.jiaxin.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class BannerFrescoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other type throws ClassCastException. On a
        // SimpleDraweeView, setImageURI starts a Fresco load.
        imageView.setImageURI(Uri.parse((String)path));
    }

    //提供createImageView 方法，如果不用可以不重写这个方法，主要是方便自定义ImageView的创建
    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
