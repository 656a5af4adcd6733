/*
 * Dialog anchored at the bottom of the screen with four option texts and a cancel text. Each
 * constructor stores the inflater, reads the screen width, computes a 10 dp margin and then runs
 * init. init inflates the layout, wires this class as the click listener for all five texts and
 * sizes the window. A tap on an option reports a fixed code string to the listener and leaves the
 * dialog open. Only the cancel text dismisses it.
 */
package com.dravovia.mobileuniversity.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravovia.orframework.android.Utils;
import com.solrifen.xjtu.R;

/**
 * 搜索条件选择的菜单框
 */
public class SearchOptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the code string of the tapped option.
     */
    public interface OnSerchItemClick {
        void onSerchItemChoose(String state);
    }

    /**
     * Must be set through setmListener before any option is tapped. onClick calls it without a
     * null check, so an unset listener throws.
     */
    private OnSerchItemClick mListener;
    private LayoutInflater mInflater;
    private int mScreenWidth;
    private int mPadding;
    /**
     * These five views are compared by identity in onClick to tell which text was tapped.
     */
    private TextView mLaiKuanDanWei, mLaiKuanJine, mLaiKuanYongTu, mLaiKuanRiQi, mCanceBtn;
    private View mContentView;

    public void setmListener(OnSerchItemClick listener) {
        this.mListener = listener;
    }

    public SearchOptionDialog(Context context) {
        super(context);
        this.mInflater = LayoutInflater.from(context);
        this.mScreenWidth = Utils.getDeviceWidthPixels(context);
        this.mPadding = Utils.dip2px(context, 10.0F);
        init();
    }

    public SearchOptionDialog(Context context, int theme) {
        super(context, theme);
        this.mInflater = LayoutInflater.from(context);
        this.mScreenWidth = Utils.getDeviceWidthPixels(context);
        this.mPadding = Utils.dip2px(context, 10.0F);
        init();
    }

    protected SearchOptionDialog(Context context, boolean cancelable,
                                 DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mInflater = LayoutInflater.from(context);
        this.mScreenWidth = Utils.getDeviceWidthPixels(context);
        this.mPadding = Utils.dip2px(context, 10.0F);
        init();
    }

    private void init() {
        // mContentView is always null when a constructor reaches init, so the layout is inflated
        // exactly once per dialog.
        if (mContentView == null)
            mContentView = mInflater.inflate(R.layout.search_dialog_layout, null);
        setContentView(mContentView);
        mLaiKuanDanWei = (TextView) mContentView.findViewById(R.id.laikuandanwei_text);
        mLaiKuanJine = (TextView) mContentView.findViewById(R.id.laikuanjine_text);
        mLaiKuanYongTu = (TextView) mContentView.findViewById(R.id.laikuanyongtu_text);
        mLaiKuanRiQi = (TextView) mContentView.findViewById(R.id.laikuanriqi_text);
        mCanceBtn = (TextView) mContentView.findViewById(R.id.cancel);
        mLaiKuanDanWei.setOnClickListener(this);
        mLaiKuanJine.setOnClickListener(this);
        mLaiKuanYongTu.setOnClickListener(this);
        mLaiKuanRiQi.setOnClickListener(this);
        mCanceBtn.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Marks the window as a dialog attached to the application window.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        // The width is the screen width minus the margin. For example, if dip2px turns 10 dp into
        // 30 px, a 1080 px screen gives a width of 1050 px.
        lp.width = mScreenWidth - mPadding;
        window.setAttributes(lp);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        // A touch outside does not close the dialog. The back key still can, since the dialog
        // stays cancelable.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The codes do not follow field order: mLaiKuanDanWei sends "0", mLaiKuanRiQi "1",
     * mLaiKuanJine "2" and mLaiKuanYongTu "3". The listener must map them by these values.
     */
    @Override
    public void onClick(View v) {
        if (v == mLaiKuanDanWei) {
            mListener.onSerchItemChoose("0");
        } else if (v == mLaiKuanJine) {
            mListener.onSerchItemChoose("2");
        } else if (v == mLaiKuanYongTu) {
            mListener.onSerchItemChoose("3");
        } else if (v == mLaiKuanRiQi) {
            mListener.onSerchItemChoose("1");
        } else if (v == mCanceBtn) {
            this.dismiss();
        }

    }

}
