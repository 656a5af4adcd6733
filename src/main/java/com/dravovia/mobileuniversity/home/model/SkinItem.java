/*
 * Holds a single flag recording whether this skin item is currently chosen.
 */
package com.dravovia.mobileuniversity.home.model;

/**
 * 皮肤
 */
public class SkinItem {
	private boolean isChoosed;

	public boolean isChoosed() {
		return isChoosed;
	}

	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
}
