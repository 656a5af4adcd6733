/*
 * Immutable label/value pair: the constructor fixes both strings, and the getters only read them
 * back.
 */
package com.dravovia.mobileuniversity.edu.model;

/**
 * One label/value row of a detail list.
 */
public class DeatailKVBean {
    private String key;
    private String value;

    public DeatailKVBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
