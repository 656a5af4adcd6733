/*
 * Holds one card holder's profile and card account record as plain strings, filled and read
 * through matching getter and setter pairs with no checking or conversion. Nothing here parses
 * dates, amounts or flags, so a field keeps whatever text its setter received, and an unset field
 * stays null. toString joins the fields into one line of text in declaration order, starting at
 * uno and leaving out xh and xmmc.
 */
package com.dravovia.mobileuniversity.card.model;

/**
 * A mutable bean with an implicit no-argument constructor, so every field starts null until its
 * setter runs and any getter may return null.
 */
public class CardInfo {
    /**
     * xh and xmmc come first in the field list, but they are the only two fields toString leaves
     * out, so they never appear in this object's string form.
     */
    private String xh;//姓名拼音简写
    private String xmmc; //姓名
    private String uno;  //用户号
    private String uname;  //用户名
    private String sexname;  //性别
    /**
     * The fields from here to ujg are identity and contact details, each stored as the reference
     * passed in, with no trimming, format check or length limit.
     */
    private String idsno; //用户属性
    private String idclass; //职位
    private String pidname; //证件类型
    /**
     * The birthday and idindate values are strings too, so their format is whatever the caller
     * supplies; this class does no date parsing or comparison.
     */
    private String idbirthday; //证件生日
    private String idtypecode; //证件类型代码
    private String idnumber; //身份证号码
    private String area;  //校区
    private String iddept; //院系所
    private String idindate; //入学时间
    private String nationname; //民族
    private String peoplename; //国籍名称
    private String zzmmname; //政治面貌
    private String idtel; //手机号
    private String uzip;  //邮政编码
    private String uaddress; //家庭住址
    private String uemail; //邮箱
    private String ujg;   //户口所在地
    /**
     * The three card status flags are free-form strings, and this class defines no allowed values
     * for them, so the meaning of any flag value is not fixed here.
     */
    private String checkflag; //卡挂失状态标志
    private String openflag; //卡开卡状态标志
    private String writeflag; //卡写卡状态标志状态标志
    private String account;  //银行账户
    /**
     * openaccdate, lastupdate and expdate are plain strings as well, so comparing them, for
     * example to test expiry, needs parsing that this class does not do.
     */
    private String openaccdate; //开户日期
    private String lastupdate; //最后更新时间
    private String expdate;  //过期日期
    private String right;  //权限标识
    private String bankAcc;  //历史银行账户
    /**
     * balance is held as text rather than as a number, so any arithmetic needs a parse first, and
     * an empty or non-numeric value is stored without complaint.
     */
    private String balance;  //金额
    private String flag; //标识一卡通美金钱包

    /**
     * Each getter returns the stored reference directly, and each setter overwrites it with no
     * side effects, so setting the same field twice keeps only the last value.
     */
    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getXmmc() {
        return xmmc;
    }

    public void setXmmc(String xmmc) {
        this.xmmc = xmmc;
    }

    public String getUno() {
        return uno;
    }

    public void setUno(String uno) {
        this.uno = uno;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSexname() {
        return sexname;
    }

    public void setSexname(String sexname) {
        this.sexname = sexname;
    }

    public String getIdsno() {
        return idsno;
    }

    public void setIdsno(String idsno) {
        this.idsno = idsno;
    }

    public String getIdclass() {
        return idclass;
    }

    public void setIdclass(String idclass) {
        this.idclass = idclass;
    }

    public String getPidname() {
        return pidname;
    }

    public void setPidname(String pidname) {
        this.pidname = pidname;
    }

    public String getIdbirthday() {
        return idbirthday;
    }

    public void setIdbirthday(String idbirthday) {
        this.idbirthday = idbirthday;
    }

    public String getIdtypecode() {
        return idtypecode;
    }

    public void setIdtypecode(String idtypecode) {
        this.idtypecode = idtypecode;
    }

    public String getIdnumber() {
        return idnumber;
    }

    public void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getIddept() {
        return iddept;
    }

    public void setIddept(String iddept) {
        this.iddept = iddept;
    }

    public String getIdindate() {
        return idindate;
    }

    public void setIdindate(String idindate) {
        this.idindate = idindate;
    }

    public String getNationname() {
        return nationname;
    }

    public void setNationname(String nationname) {
        this.nationname = nationname;
    }

    public String getPeoplename() {
        return peoplename;
    }

    public void setPeoplename(String peoplename) {
        this.peoplename = peoplename;
    }

    public String getZzmmname() {
        return zzmmname;
    }

    public void setZzmmname(String zzmmname) {
        this.zzmmname = zzmmname;
    }

    public String getIdtel() {
        return idtel;
    }

    public void setIdtel(String idtel) {
        this.idtel = idtel;
    }

    public String getUzip() {
        return uzip;
    }

    public void setUzip(String uzip) {
        this.uzip = uzip;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public String getUemail() {
        return uemail;
    }

    public void setUemail(String uemail) {
        this.uemail = uemail;
    }

    public String getUjg() {
        return ujg;
    }

    public void setUjg(String ujg) {
        this.ujg = ujg;
    }

    public String getCheckflag() {
        return checkflag;
    }

    public void setCheckflag(String checkflag) {
        this.checkflag = checkflag;
    }

    public String getOpenflag() {
        return openflag;
    }

    public void setOpenflag(String openflag) {
        this.openflag = openflag;
    }

    public String getWriteflag() {
        return writeflag;
    }

    public void setWriteflag(String writeflag) {
        this.writeflag = writeflag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOpenaccdate() {
        return openaccdate;
    }

    public void setOpenaccdate(String openaccdate) {
        this.openaccdate = openaccdate;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getExpdate() {
        return expdate;
    }

    public void setExpdate(String expdate) {
        this.expdate = expdate;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getBankAcc() {
        return bankAcc;
    }

    public void setBankAcc(String bankAcc) {
        this.bankAcc = bankAcc;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Builds a single-line dump by string concatenation, with each value in single quotes and null
     * shown as the text null; for example, a uno of 1001 and an unset uname give uno='1001',
     * uname='null'.
     */
    @Override
    public String toString() {
        // The order follows the field declarations from uno to flag, and a field added to the
        // class does not show up here until it is appended to this chain.
        return "CardInfo{" +
                "uno='" + uno + '\'' +
                ", uname='" + uname + '\'' +
                ", sexname='" + sexname + '\'' +
                ", idsno='" + idsno + '\'' +
                ", idclass='" + idclass + '\'' +
                ", pidname='" + pidname + '\'' +
                ", idbirthday='" + idbirthday + '\'' +
                ", idtypecode='" + idtypecode + '\'' +
                ", idnumber='" + idnumber + '\'' +
                ", area='" + area + '\'' +
                ", iddept='" + iddept + '\'' +
                ", idindate='" + idindate + '\'' +
                ", nationname='" + nationname + '\'' +
                ", peoplename='" + peoplename + '\'' +
                ", zzmmname='" + zzmmname + '\'' +
                ", idtel='" + idtel + '\'' +
                ", uzip='" + uzip + '\'' +
                ", uaddress='" + uaddress + '\'' +
                ", uemail='" + uemail + '\'' +
                ", ujg='" + ujg + '\'' +
                ", checkflag='" + checkflag + '\'' +
                ", openflag='" + openflag + '\'' +
                ", writeflag='" + writeflag + '\'' +
                ", account='" + account + '\'' +
                ", openaccdate='" + openaccdate + '\'' +
                ", lastupdate='" + lastupdate + '\'' +
                ", expdate='" + expdate + '\'' +
                ", right='" + right + '\'' +
                ", bankAcc='" + bankAcc + '\'' +
                ", balance='" + balance + '\'' +
                ", flag='" + flag + '\'' +
                '}';
    }
}
