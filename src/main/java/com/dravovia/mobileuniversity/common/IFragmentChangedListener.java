/*
 * Declares one callback that takes a class name and returns a boolean.
 */
package com.dravovia.mobileuniversity.common;

public interface IFragmentChangedListener {
    boolean onFragmentChanged(String className);
}
