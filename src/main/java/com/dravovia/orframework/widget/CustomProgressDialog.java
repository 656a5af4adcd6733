/*
 * Centred waiting dialog with one text line; the layout is set in the constructor, so setMessage
 * finds its TextView at once.
 */
package com.dravovia.orframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.solrifen.xjtu.R;

/**
 * 带有文字信息的等待框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.progress_dailog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	public CustomProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.textView)).setText(message);
		// Returns this so calls can be chained.
		return this;
	}

}
