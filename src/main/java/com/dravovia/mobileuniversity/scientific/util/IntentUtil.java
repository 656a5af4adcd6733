package com.dravovia.mobileuniversity.scientific.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

public class IntentUtil {

	/**
	 * An ACTION_VIEW intent on the file:// Uri of a downloaded file, typed by its extension (any
	 * type when the extension is unknown).
	 */
	public static Intent getMatchIntent(String filePath, String fileType) {
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
		return intent;
	}
}
