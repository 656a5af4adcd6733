/*
 * Declares four private person string fields and has no methods.
 */
package com.dravovia.mobileuniversity.overview.model;

public class FakedPerson {
    private String mIndexName;
    private String mPhoto;
    private String mPersonName;
    private String mPersonId;
}
