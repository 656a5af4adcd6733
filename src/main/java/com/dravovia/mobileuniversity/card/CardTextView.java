/*
 * TextView for card information values; setCardText hands its text straight to setText without
 * change.
 */
package com.dravovia.mobileuniversity.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 一卡通信息的值: 没有值时显示空白
 */
public class CardTextView extends TextView {

	public CardTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCardText(String text) {
		setText(text);
	}
}
