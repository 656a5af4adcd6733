/*
 * Dialog that shows the progress_dailog layout, centered in its window and styled with
 * CustomProgressDialog. Callers build it only through createDialog, then set its text with
 * setMessage.
 */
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
    public CustomProgressBar(Context context) {
        super(context);
    }

    /**
     * The theme constructor is the one createDialog uses, so the dialog gets the
     * CustomProgressDialog style.
     */
    public CustomProgressBar(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Inflates a fresh content view on every call.
     */
    public static CustomProgressBar createDialog(Context context, Resources res) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.progress_dailog, null);
        ImageView imageView = (ImageView) contentView
                .findViewById(R.id.progress_img);
        ProgressBar progressBar = (ProgressBar) contentView
                .findViewById(R.id.progressBar);

        // The dialog owns the freshly inflated view. Because setMessage runs findViewById on the
        // dialog, it needs this setContentView to have run first.
        CustomProgressBar customProgressDialog = new CustomProgressBar(context, R.style.CustomProgressDialog);
        customProgressDialog.setContentView(contentView);
        // Changes the gravity inside the window's live attributes object, so the dialog appears
        // centered.
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return customProgressDialog;
    }

    /**
     * Leaves the dialog unchanged and only returns it, so chained calls still compile and run.
     */
    public CustomProgressBar setTitile(String strTitle) {
        return this;
    }

    /**
     * If the layout has no textView, the message is left unchanged. Returns this dialog for
     * chaining.
     */
    public CustomProgressBar setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.textView);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }

}
