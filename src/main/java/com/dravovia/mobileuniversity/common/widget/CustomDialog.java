/*
 * Dialog whose content the nested Builder builds in code. create lays out a title, a message and a
 * row of up to two buttons, and adds each button only when it has a listener.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog with a title, a message and Cancel / OK buttons. The buttons do not dismiss it; the
 * listeners do.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveText;
        private String mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener;
        private DialogInterface.OnClickListener mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        /** An empty text shows the default OK. */
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        /** An empty text shows the default Cancel. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        /**
         * Builds a new dialog from the values set so far on each call; it does not show it.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(mContext);
            // Must run before setContentView, because window features cannot be requested once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 16dp in pixels, truncated: 32px at density 2.0 and 24px at density 1.5.
            int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(mContext);
            title.setTextSize(18);
            title.setText(mTitle);
            layout.addView(title);
            TextView message = new TextView(mContext);
            // Top and bottom padding only, which separates the message from the title and the
            // buttons.
            message.setPadding(0, pad, 0, pad);
            message.setText(mMessage);
            layout.addView(message);
            LinearLayout buttons = new LinearLayout(mContext);
            // The negative button is added first, so Cancel sits to the left of OK when both are
            // present.
            addButton(buttons, dialog, mNegativeText, android.R.string.cancel, mNegativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(buttons, dialog, mPositiveText, android.R.string.ok, mPositiveListener, DialogInterface.BUTTON_POSITIVE);
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }

        private void addButton(LinearLayout buttons, final CustomDialog dialog, String text, int defaultText,
                final DialogInterface.OnClickListener listener, final int which) {
            // A button with no listener is left out entirely, whatever its text.
            if (listener == null) {
                return;
            }
            Button button = new Button(mContext);
            // Null or empty text falls back to the system string, so setPositiveButton("", l)
            // shows the platform's OK label.
            button.setText(TextUtils.isEmpty(text) ? mContext.getString(defaultText) : text);
            // Passes the dialog and its BUTTON_NEGATIVE or BUTTON_POSITIVE constant, so one
            // listener can serve both buttons.
            button.setOnClickListener(v -> listener.onClick(dialog, which));
            // Width 0 with weight 1 splits the row evenly among the buttons shown.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
