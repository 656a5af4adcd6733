/*
 * Callback interface with one method, onFragmentChanged, which receives a title string.
 */
package com.dravovia.mobileuniversity.info;

public interface IFragmentChangedListener {
    void onFragmentChanged(String title);
}
