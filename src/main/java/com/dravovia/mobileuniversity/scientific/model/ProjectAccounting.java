/*
 * Holds one project accounting record as eleven string fields with getter and setter pairs. Nine
 * of the getters turn a null field into an empty string, so callers can use their results without
 * null checks, while the getters for xmfzrgh and xmfzrxm return the stored value as is, null
 * included.
 */
package com.dravovia.mobileuniversity.scientific.model;

/**
 * No constructor is declared and no Serializable or Parcelable is implemented, so the implicit
 * constructor leaves all fields null.
 */
public class ProjectAccounting {


    private String xmfzrgh;
    private String xmfzrxm;
    private String kyxmid;
    private String xmbh;
    private String xmmc;
    private String htjf;
    private String jfkh;
    private String xmfzrid;
    private String cwflag;
    private String bh;
    private String dqye;

    /**
     * Unlike the getters below it, this one and getXmfzrxm can return null when the field was
     * never set.
     */
    public String getXmfzrgh() {
        return xmfzrgh;
    }

    public void setXmfzrgh(String xmfzrgh) {
        this.xmfzrgh = xmfzrgh;
    }

    public String getXmfzrxm() {
        return xmfzrxm;
    }

    public void setXmfzrxm(String xmfzrxm) {
        this.xmfzrxm = xmfzrxm;
    }

    /**
     * A null field comes back as an empty string, so an unset value and an explicitly set empty
     * string look the same to callers.
     */
    public String getKyxmid() {
        return kyxmid == null ? "" : kyxmid;
    }

    public void setKyxmid(String kyxmid) {
        this.kyxmid = kyxmid;
    }

    public String getXmbh() {
        return xmbh == null ? "" : xmbh;
    }

    public void setXmbh(String xmbh) {
        this.xmbh = xmbh;
    }

    public String getXmmc() {
        return xmmc == null ? "" : xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getHtjf() {
        return htjf == null ? "" : htjf;
    }

    public void setHtjf(String htjf) {
        this.htjf = htjf;
    }

    public String getJfkh() {
        return jfkh == null ? "" : jfkh;
    }

    public void setJfkh(String jfkh) {
        this.jfkh = jfkh;
    }

    public String getXmfzrid() {
        return xmfzrid == null ? "" : xmfzrid;
    }

    public void setXmfzrid(String xmfzrid) {
        this.xmfzrid = xmfzrid;
    }

    public String getCwflag() {
        return cwflag == null ? "" : cwflag;
    }

    public void setCwflag(String cwflag) {
        this.cwflag = cwflag;
    }

    public String getBh() {
        return bh == null ? "" : bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getDqye() {
        return dqye == null ? "" : dqye;
    }

    public void setDqye(String dqye) {
        this.dqye = dqye;
    }
}
