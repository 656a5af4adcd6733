/*
 * Shows the app's version on the about screen as "V" followed by the package's versionName, and
 * closes when the back button is tapped; the activity registers itself as the click listener, and
 * BaseActivity's onClick runs first.
 */
package com.dravovia.mobileuniversity.setting;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovia.orframework.android.BaseActivity;
import com.solrifen.xjtu.R;

/**
 * 关于: 应用名称与版本
 */
public class AboutActivity extends BaseActivity {

	private ImageView buttonBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		buttonBack = (ImageView) findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(this);

		try {
			((TextView) findViewById(R.id.textView2)).setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package is not found, the error is only logged and the text view
			// keeps its layout text.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == buttonBack) {
			finish();
		}
	}

	@Override
	public void loadSkin(Resources res) {
	}
}
