package com.dravovia.mobileuniversity.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrifen.xjtu.R;

/**
 * 带有文字信息的等待框
 */
class CustomProgressBar extends Dialog {
    /**
     * Static, so createDialog replaces the shared instance. setMessage and setTitile on any
     * instance act on the most recently created dialog.
     */
    private static CustomProgressBar customProgressDialog = null;
    private static View contentView;

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Inflates a fresh content view on every call and overwrites the static contentView.
     */
    public static CustomProgressBar createDialog(Context context, Resources res) {
        contentView = LayoutInflater.from(context).inflate(
                R.layout.progress_dailog, null);
        ImageView imageView = (ImageView) contentView
                .findViewById(R.id.progress_img);
        ProgressBar progressBar = (ProgressBar) contentView
                .findViewById(R.id.progressBar);

        customProgressDialog = new CustomProgressBar(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(contentView);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null) {
            return;
        }
    }

    public CustomProgressBar setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * If the layout has no textView, the message is left unchanged. Returns the shared dialog for
     * chaining.
     */
    public CustomProgressBar setMessage(String strMessage) {
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.textView);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

}
