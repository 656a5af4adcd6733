/*
 * Shows a caller-supplied view inside a translucent dialog with no title, pinned to the top,
 * center or bottom of the screen. newInstance puts the position in the fragment arguments and the
 * view in a static field shared by every instance, so onCreateDialog uses the view from the most
 * recent newInstance call. onCreate reads the screen size and picks a side padding. onCreateDialog
 * then builds one Dialog for the requested position, sizing its window through
 * setDialogLayoutParams before setting the content.
 */
package com.dravovia.orframework.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 弹出的Dialog，悬浮在顶部 中部 底部的对话框<br>
 * 需要通过newInstance()的静态方法来调用才有效
 */
public class ORBaseDialog extends DialogFragment {

	private final String TAG = "ORDialog";

	//全局唯一的静态内容显示的View
	private static View mDialogContentView = null;

	//底部显示的View
	private View mBottomDialogView = null;

	//中部显示的View
	private View mCenterDialogView = null;

	//顶部显示的View
	private View mTopDialogView = null;

	//底部Dialog
	private Dialog mBottomDialog;

	//中间Dialog
	private Dialog mCenterDialog;

	//顶部Dialog
	private Dialog mTopDialog;

	//左右要减去的Padding值
	private int dialogPadding = 0;

	//屏幕宽度
	public int diaplayWidth = 320;

	//屏幕高度
	public int diaplayHeight = 480;


	/**
	 * Constructor
	 */
	public ORBaseDialog() {
	}

	/**
	 * 创建一个Dialog并显示。
	 * 需要通过该静态方法来调用才有效
	 *
	 * @param position    (1：Bottom 2：Center 3：Top)
	 * @param contentView 展示的Layout(一个界面对应一个Layout)
	 * @return ORBaseDialog对象
	 */
	public static ORBaseDialog newInstance(int position, View contentView) {
		ORBaseDialog dialog = new ORBaseDialog();
		Bundle args = new Bundle();
		args.putInt("position", position);
		dialog.setArguments(args);
		// Because this field is static, a later newInstance call replaces the view for any
		// instance that has not built its dialog yet.
		mDialogContentView = contentView;
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored dialog is not shown again: its content view belongs to the screen that is gone.
		if (savedInstanceState != null) setShowsDialog(false);

		//初始化屏幕宽度
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The width drives both the padding chosen below and every dialog width in onCreateDialog.
		diaplayWidth = dm.widthPixels;
		diaplayHeight = dm.heightPixels;

		//控制Padding
		if (diaplayWidth < 400) {
			dialogPadding = 30;
		} else if (diaplayWidth > 700) {
			dialogPadding = 50;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Position 3 is the top, 2 the center and 1 the bottom. Any other value is logged and null
		// is returned.
		int position = getArguments().getInt("position");
		if (position == 3) {
			//在顶部显示
			mTopDialogView = mDialogContentView;

			// Window setup runs only when this instance first builds its dialog. Later calls only
			// swap in the content view.
			if (mTopDialog == null) {
				mTopDialog = new Dialog(getActivity());

				//设置尺寸
				setDialogLayoutParams(mTopDialog, dialogPadding, Gravity.TOP);
			}

			//设置显示内容
			mTopDialog.setContentView(mTopDialogView,
					new LinearLayout.LayoutParams(diaplayWidth - dialogPadding, LinearLayout.LayoutParams.WRAP_CONTENT));

			return mTopDialog;

		} else if (position == 2) {
			//在中部显示
			mCenterDialogView = mDialogContentView;

			if (mCenterDialog == null) {
				mCenterDialog = new Dialog(getActivity());

				//设置尺寸
				setDialogLayoutParams(mCenterDialog, dialogPadding, Gravity.CENTER);
			}

			//设置显示内容
			mCenterDialog.setContentView(mCenterDialogView,
					new LinearLayout.LayoutParams(diaplayWidth - dialogPadding, LinearLayout.LayoutParams.WRAP_CONTENT));

			return mCenterDialog;

		} else if (position == 1) {
			//在底部显示
			mBottomDialogView = mDialogContentView;

			if (mBottomDialog == null) {
				mBottomDialog = new Dialog(getActivity());

				//设置尺寸
				setDialogLayoutParams(mBottomDialog, dialogPadding, Gravity.BOTTOM);
			}

			//设置显示内容
			mBottomDialog.setContentView(mBottomDialogView,
					new LinearLayout.LayoutParams(diaplayWidth - dialogPadding, LinearLayout.LayoutParams.WRAP_CONTENT));

			return mBottomDialog;
		} else {
			Log.e(TAG, "Dialog的ID传错了，请参考AbConstant类定义");
		}
		return null;
	}

	/**
	 * 设置外层框的窗口参数
	 *
	 * @param dialog        the dialog
	 * @param dialogPadding 左右要减去的Padding值
	 * @param gravity       the gravity
	 */
	private void setDialogLayoutParams(Dialog dialog, int dialogPadding, int gravity) {
		// The no-title feature must be requested before setContentView, which is why each branch
		// calls this method before setting the content.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		win.setGravity(gravity);
		//设置宽度
		params.width = diaplayWidth - dialogPadding;
		// An alpha of 0.8 makes the whole dialog window slightly transparent, and a dim amount of
		// 0 leaves the screen behind it undimmed.
		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		params.alpha = 0.8f;
		params.dimAmount = 0f;
		win.setAttributes(params);
		//设置动画
		win.setWindowAnimations(android.R.style.Animation_Dialog);
		//点击边缘是否隐藏显示的内容
		dialog.setCanceledOnTouchOutside(false);
	}

}
