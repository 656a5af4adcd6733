package com.dravovia.mobileuniversity.overview.interfaces;

import android.view.View;

/**
 * 点击事件的回调接口
 */
public interface OnItemClickListener {

    /**
     * 单击监听
     */
    void onItemClick(View v, int position);

    /**
     * 长按监听
     */
    void onItemLongClick(View v, int position);

}
