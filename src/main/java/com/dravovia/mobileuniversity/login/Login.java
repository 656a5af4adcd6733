/*
 * Constants shared with LoginWebActivity: its setResult codes and the redirect-module intent key.
 */
package com.dravovia.mobileuniversity.login;

public class Login {
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGIN_FAIL = 2;
	public static final String KEY_MODULE = "DIRECT_MODULE";
}
