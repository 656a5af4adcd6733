package com.dravovia.mobileuniversity.utils;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {
	/**
	 * Shows the message with a single OK button.
	 */
	public static void simpleMessageAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
