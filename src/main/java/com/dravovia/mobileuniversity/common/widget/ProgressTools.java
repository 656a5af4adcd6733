/*
 * Wraps one CustomProgressBar that shows a message loaded from the wait string resource. The
 * constructor builds the dialog right away, and showProgressBar and hideProgressBar then show and
 * dismiss it. Exceptions from showing, and IllegalArgumentException from dismissing, are printed
 * instead of thrown.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.solrifen.xjtu.R;

public class ProgressTools {
    private String msgStr = "";
    private Context context;
    private Resources res;
    private CustomProgressBar mProgressBar;

    public ProgressTools(Context context, Resources res) {
        super();
        // msgStr must be set before startProgressDialog, because that method passes it to
        // setMessage.
        this.msgStr = context.getString(R.string.wait);
        this.context = context;
        this.res = res;
        startProgressDialog(context, res);
    }

    private CustomProgressBar startProgressDialog(Context context, Resources res) {
        mProgressBar = CustomProgressBar.createDialog(context, res);
        mProgressBar.setMessage(msgStr);
        // A touch outside the dialog does not dismiss it.
        mProgressBar.setCanceledOnTouchOutside(false);
        return mProgressBar;
    }

    /**
     * Lets the caller handle key presses while the dialog is up. It works because the constructor
     * has already created mProgressBar.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        mProgressBar.setOnKeyListener(keyListener);
    }

    public void showProgressBar() {
        if (mProgressBar == null) {
            startProgressDialog(context, res);
        }
        try {
            // show can throw when the window it belongs to has gone. Such exceptions are only
            // printed.
            mProgressBar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressBar() {
        // Dismisses only a dialog that is showing. The catch covers an IllegalArgumentException
        // from dismiss, which is printed rather than thrown.
        if (mProgressBar != null && mProgressBar.isShowing()) {
            try {
                mProgressBar.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
