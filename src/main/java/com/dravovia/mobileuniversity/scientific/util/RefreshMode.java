/*
 * Marks a list request as load-more, pull-down refresh or first load.
 */
package com.dravovia.mobileuniversity.scientific.util;

public enum RefreshMode {
    UP(0),
    DOWM(1),
    DEFAULT(2);
    private int value;
    RefreshMode(int value) {
        this.value = value;
    }
}
