package com.dravovia.mobileuniversity.setting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solrifen.xjtu.R;

/**
 * Bottom popup offering a picture from the album (album_btn) or the camera (camera_btn). Both
 * buttons report to the listener given; a touch outside closes it.
 */
public class OptionDialog extends PopupWindow {

    public OptionDialog(Activity context, View.OnClickListener listener) {
        super(context);
        View view = context.getLayoutInflater().inflate(R.layout.option_dialog, null);
        view.findViewById(R.id.album_btn).setOnClickListener(listener);
        view.findViewById(R.id.camera_btn).setOnClickListener(listener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
