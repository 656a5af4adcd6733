/*
 * Read-only contract for an ID, name and code; Column implements it.
 */
package com.dravovia.mobileuniversity.overview.model;

public interface IColumn {
    String getID();

    String getName();

    String getCode();
}
