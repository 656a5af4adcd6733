/*
 * Shows one image loaded with Picasso from the "Content-Url" intent extra, falling back to a
 * bundled placeholder on a load error or an exception, and closes when the image is tapped.
 */
package com.dravovia.mobileuniversity.overview;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dravovia.orframework.android.BaseActivity;
import com.squareup.picasso.Picasso;
import com.solrifen.xjtu.R;

/**
 * 图片查看页面，显示单张大图，点击关闭
 */
public class OverviewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.overview_activity_image_zoom);
        ImageView img = (ImageView) findViewById(R.id.overview_img_resume_zoom);
        try {
        	// error() covers failed loads, and the catch covers exceptions thrown synchronously
        	// while the request is being built.
        	Picasso.with(this).load(getIntent().getStringExtra("Content-Url")).error(R.drawable.list_view_pic_02).into(img);
		} catch (Exception e) {
        	Picasso.with(this).load(R.drawable.list_view_pic_02).into(img);
		}
        img.setOnClickListener(this);
    }

    @Override
    public void loadSkin(Resources res) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }
}
