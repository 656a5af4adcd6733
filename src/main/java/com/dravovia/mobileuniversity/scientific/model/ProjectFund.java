/*
 * Holds one project fund record as five string fields. getXmbh and getXmmc return an empty string
 * when their field is null, while the getters for rlsj, bcxmdkje and htje return null as stored,
 * so callers must check those three themselves.
 */
package com.dravovia.mobileuniversity.scientific.model;

public class ProjectFund {
    private String xmbh;
    private String xmmc;
    private String rlsj;
    private String bcxmdkje;
    private String htje;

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

    public String getRlsj() {
        return rlsj;
    }

    public void setRlsj(String rlsj) {
        this.rlsj = rlsj;
    }

    public String getBcxmdkje() {
        return bcxmdkje;
    }

    public void setBcxmdkje(String bcxmdkje) {
        this.bcxmdkje = bcxmdkje;
    }

    public String getHtje() {
        return htje;
    }

    public void setHtje(String htje) {
        this.htje = htje;
    }
}
