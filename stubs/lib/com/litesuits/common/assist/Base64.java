// Stand-in for LiteSuits' Base64: hands on to android.util.Base64 (same flags).
package com.litesuits.common.assist;

public class Base64 {
	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
