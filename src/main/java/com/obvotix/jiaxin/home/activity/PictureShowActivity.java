/*
 * Shows one image: the title comes from the fileName extra, and the bitmap is decoded at full size
 * from the filePath extra into an ImageView used as the whole content view.
 */
package com.obvotix.jiaxin.home.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvotix.jiaxin.R;
import com.obvotix.jiaxin.app.BaseActivity;

/**
 * 查看相册中的一张图片
 */
public class PictureShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getNavigationBar().setMiddleText(getIntent().getStringExtra("fileName"));
        getNavigationBar().setLeftButtonEnabled(true);
        getNavigationBar().getLeftNaviButton().setImageResource(R.drawable.ic_back);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // decodeFile returns null for an unreadable path, which leaves the view blank.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filePath")));
        setContentView(image);
    }
}
