/*
 * State codes shared by FileDownLoader: idle, downloading or paused.
 */
package com.dravovia.mobileuniversity.scientific.breakpoint;

public class Variable {

	public static final int INIT = 1;
	public static final int DOWNLOADING = 2;
	public static final int PAUSE = 3;
}
