/*
 * Holds one finance statement record as eleven string fields with plain setters and getters. It
 * adds ncye and qcye, which FinanceStatement lacks, and has no fzr field. Unlike FinanceStatement
 * it builds nothing from JSON and uses Java serialization instead of Parcelable, so filling it is
 * left to whoever calls the setters.
 */
package com.dravovia.mobileuniversity.scientific.model;

import java.io.Serializable;

/**
 * With no constructor declared, Java supplies a public no-argument one, which leaves every field
 * null until its setter is called.
 */
public class FinanceStatementNO implements Serializable{
    private String cwbm;
    private String dje;
    private String flbh;
    private String jje;
    private String kmbh;
    private String kmmc;
    private String ncye;
    private String pzbh;
    private String pzrq;
    private String qcye;
    private String zy;

    public void setCwbm(String cwbm) {
        this.cwbm = cwbm;
    }

    public void setDje(String dje) {
        this.dje = dje;
    }

    public void setFlbh(String flbh) {
        this.flbh = flbh;
    }

    public void setJje(String jje) {
        this.jje = jje;
    }

    public void setKmbh(String kmbh) {
        this.kmbh = kmbh;
    }

    public void setKmmc(String kmmc) {
        this.kmmc = kmmc;
    }

    public void setNcye(String ncye) {
        this.ncye = ncye;
    }

    public void setPzbh(String pzbh) {
        this.pzbh = pzbh;
    }

    public void setPzrq(String pzrq) {
        this.pzrq = pzrq;
    }

    public void setQcye(String qcye) {
        this.qcye = qcye;
    }

    public void setZy(String zy) {
        this.zy = zy;
    }

    public String getCwbm() {
        return cwbm;
    }

    public String getDje() {
        return dje;
    }

    public String getFlbh() {
        return flbh;
    }

    public String getJje() {
        return jje;
    }

    public String getKmbh() {
        return kmbh;
    }

    public String getKmmc() {
        return kmmc;
    }

    public String getNcye() {
        return ncye;
    }

    public String getPzbh() {
        return pzbh;
    }

    public String getPzrq() {
        return pzrq;
    }

    public String getQcye() {
        return qcye;
    }

    public String getZy() {
        return zy;
    }
}
