/*
 * Holds the extra key used to pass a History record between screens.
 */
package com.dravovia.mobileuniversity.card;

public class CardConstants {
	/**
	 * 历史记录的Intent extra键
	 */
	public final static String KEY_HISTORY = "history";
}
