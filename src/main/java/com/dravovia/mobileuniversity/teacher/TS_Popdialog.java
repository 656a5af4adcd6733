package com.dravovia.mobileuniversity.teacher;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrifen.xjtu.R;

/**
 * Bottom menu of the teacher search history: its clean_btn goes to the given listener, the
 * cancel button or a touch outside closes it.
 */
public class TS_Popdialog extends PopupWindow {

	public TS_Popdialog(Context context, View.OnClickListener listener) {
		super(LayoutInflater.from(context).inflate(R.layout.teacher_search_popdialog, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setBackgroundDrawable(new ColorDrawable(0));
		getContentView().findViewById(R.id.clean_btn).setOnClickListener(listener);
		getContentView().findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
