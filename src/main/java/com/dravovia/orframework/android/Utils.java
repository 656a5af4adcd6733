package com.dravovia.orframework.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dravovia.orframework.widget.CustomProgressDialog;
import com.dravovia.orframework.widget.ORBaseDialog;

/**
 * 框架工具类
 */
public class Utils {

	private static SparseArray<ORBaseDialog> dialogs = new SparseArray<ORBaseDialog>();

	/**
	 * The resources of the skin package saved under BaseActivity.KEY_SKIN_CURRENT, or this app's own
	 * when none is saved or the package cannot be opened.
	 */
	public static Resources getBaseResources(Context context) {
		String pkg = context.getSharedPreferences(BaseActivity.PREFERENCE_SKIN, Context.MODE_PRIVATE)
				.getString(BaseActivity.KEY_SKIN_CURRENT, context.getPackageName());
		if (!pkg.equals(context.getPackageName())) {
			try {
				return context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY).getResources();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return context.getResources();
	}

	/**
	 * Creates the waiting dialog with the message. It is not shown yet.
	 */
	public static CustomProgressDialog startProgressDialog(Context context, String message) {
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}

	public static int getDeviceWidthPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Shows the view in a centred ORBaseDialog kept under id until removeDialog(id). The context
	 * must be a FragmentActivity. The view may be shown again: it is taken from its old dialog.
	 */
	public static void showDialog(Context context, int id, View view) {
		removeDialog(id);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		ORBaseDialog dialog = ORBaseDialog.newInstance(2, view);
		dialogs.put(id, dialog);
		dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "ORDialog" + id);
	}

	public static void removeDialog(int id) {
		ORBaseDialog dialog = dialogs.get(id);
		if (dialog != null) {
			dialogs.remove(id);
			// The dialog of a screen that was re-created is gone already.
			if (dialog.isAdded()) dialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Starts the installed app, or views the download page when it is not installed.
	 */
	public static void openApp(Context context, String packageName, String downloadUrl) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
		}
		context.startActivity(intent);
	}

	/**
	 * null and "null" become "".
	 */
	public static String parseEmpty(String str) {
		return str == null || "null".equals(str) ? "" : str;
	}

}
