/*
 * Carries one card transaction record between Android components as 32 string fields, packed and
 * unpacked through the Parcelable mechanism. Callers build an instance with the public constructor
 * and setters. writeToParcel then writes each field in declaration order, and CREATOR rebuilds a
 * copy through the private Parcel constructor, which reads the fields back in that same order. A
 * Parcel stores values by position only, so the write sequence and the read sequence must stay
 * identical in both order and count.
 */
package com.dravovia.mobileuniversity.card.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each field is a String and may be null; Parcel's writeString and readString carry null through
 * unchanged, so a null field is still null after a round trip.
 */
public class History implements Parcelable {
	
	/**
	 * The order of the field declarations below is the order writeToParcel writes them and the
	 * Parcel constructor reads them, so reordering or inserting a field means updating both in
	 * step.
	 */
	private String belongto;
	
	private String fromaccount;
	
	private String openlocation;
	
	private String tradelocation;
	
	private String fromjnnumber;
	
	private String toaccount;
	
	private String sysname1;
	
	private String sysaddr;

	private String poscode;
	
	private String mealseq;
	
	private String opercode;
	
	private String tranname;
	
	private String tranname1;
	
	private String journalstatus;
	
	private String jourName;
	
	private String jndatetime;
	
	private String effectdate;
	
	/**
	 * Amounts and balances such as cardbalance, tranamt, feeamt, ftranAmt and fcardBalance are
	 * held as text, so no rounding or numeric check happens when they are set or parceled.
	 */
	private String cardbalance;
	
	private String usedcardnum;
	
	private String subseq;
	
	private String tranamt;
	
	private String nowAmt;
	
	private String ensureamt;
	
	private String feeamt;
	
	private String batchno;
	
	private String subtype;
	
	private String journameTwo;
	
	private String dineseq;
	
	private String trancode;
	
	private String accname;
	
	private String ftranAmt;
	
	private String fcardBalance;

	/**
	 * These are plain accessors: each getter returns the stored reference and each setter replaces
	 * it, and a change only reaches a Parcel the next time writeToParcel is called.
	 */
	public String getBelongto() {
		return belongto;
	}

	public void setBelongto(String belongto) {
		this.belongto = belongto;
	}

	public String getFromaccount() {
		return fromaccount;
	}

	public void setFromaccount(String fromaccount) {
		this.fromaccount = fromaccount;
	}

	public String getOpenlocation() {
		return openlocation;
	}

	public void setOpenlocation(String openlocation) {
		this.openlocation = openlocation;
	}

	public String getTradelocation() {
		return tradelocation;
	}

	public void setTradelocation(String tradelocation) {
		this.tradelocation = tradelocation;
	}

	public String getFromjnnumber() {
		return fromjnnumber;
	}

	public void setFromjnnumber(String fromjnnumber) {
		this.fromjnnumber = fromjnnumber;
	}

	public String getToaccount() {
		return toaccount;
	}

	public void setToaccount(String toaccount) {
		this.toaccount = toaccount;
	}

	public String getSysname1() {
		return sysname1;
	}

	public void setSysname1(String sysname1) {
		this.sysname1 = sysname1;
	}

	public String getSysaddr() {
		return sysaddr;
	}

	public void setSysaddr(String sysaddr) {
		this.sysaddr = sysaddr;
	}

	public String getPoscode() {
		return poscode;
	}

	public void setPoscode(String poscode) {
		this.poscode = poscode;
	}

	public String getMealseq() {
		return mealseq;
	}

	public void setMealseq(String mealseq) {
		this.mealseq = mealseq;
	}

	public String getOpercode() {
		return opercode;
	}

	public void setOpercode(String opercode) {
		this.opercode = opercode;
	}

	public String getTranname() {
		return tranname;
	}

	public void setTranname(String tranname) {
		this.tranname = tranname;
	}

	public String getTranname1() {
		return tranname1;
	}

	public void setTranname1(String tranname1) {
		this.tranname1 = tranname1;
	}

	public String getJournalstatus() {
		return journalstatus;
	}

	public void setJournalstatus(String journalstatus) {
		this.journalstatus = journalstatus;
	}

	public String getJourName() {
		return jourName;
	}

	public void setJourName(String jourName) {
		this.jourName = jourName;
	}

	public String getJndatetime() {
		return jndatetime;
	}

	public void setJndatetime(String jndatetime) {
		this.jndatetime = jndatetime;
	}

	public String getEffectdate() {
		return effectdate;
	}

	public void setEffectdate(String effectdate) {
		this.effectdate = effectdate;
	}

	public String getCardbalance() {
		return cardbalance;
	}

	public void setCardbalance(String cardbalance) {
		this.cardbalance = cardbalance;
	}

	public String getUsedcardnum() {
		return usedcardnum;
	}

	public void setUsedcardnum(String usedcardnum) {
		this.usedcardnum = usedcardnum;
	}

	public String getSubseq() {
		return subseq;
	}

	public void setSubseq(String subseq) {
		this.subseq = subseq;
	}

	public String getTranamt() {
		return tranamt;
	}

	public void setTranamt(String tranamt) {
		this.tranamt = tranamt;
	}

	public String getNowAmt() {
		return nowAmt;
	}

	public void setNowAmt(String nowAmt) {
		this.nowAmt = nowAmt;
	}

	public String getEnsureamt() {
		return ensureamt;
	}

	public void setEnsureamt(String ensureamt) {
		this.ensureamt = ensureamt;
	}

	public String getFeeamt() {
		return feeamt;
	}

	public void setFeeamt(String feeamt) {
		this.feeamt = feeamt;
	}

	public String getBatchno() {
		return batchno;
	}

	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getJournameTwo() {
		return journameTwo;
	}

	public void setJournameTwo(String journameTwo) {
		this.journameTwo = journameTwo;
	}

	public String getDineseq() {
		return dineseq;
	}

	public void setDineseq(String dineseq) {
		this.dineseq = dineseq;
	}

	public String getTrancode() {
		return trancode;
	}

	public void setTrancode(String trancode) {
		this.trancode = trancode;
	}

	public String getAccname() {
		return accname;
	}

	public void setAccname(String accname) {
		this.accname = accname;
	}

	public String getFtranAmt() {
		return ftranAmt;
	}

	public void setFtranAmt(String ftranAmt) {
		this.ftranAmt = ftranAmt;
	}

	public String getFcardBalance() {
		return fcardBalance;
	}

	public void setFcardBalance(String fcardBalance) {
		this.fcardBalance = fcardBalance;
	}

	@Override
	public String toString() {
		// Concatenates all 32 fields, each in single quotes, in declaration order; a null field
		// prints as the text null, for example belongto='null'.
		return "History{" +
				"belongto='" + belongto + '\'' +
				", fromaccount='" + fromaccount + '\'' +
				", openlocation='" + openlocation + '\'' +
				", tradelocation='" + tradelocation + '\'' +
				", fromjnnumber='" + fromjnnumber + '\'' +
				", toaccount='" + toaccount + '\'' +
				", sysname1='" + sysname1 + '\'' +
				", sysaddr='" + sysaddr + '\'' +
				", poscode='" + poscode + '\'' +
				", mealseq='" + mealseq + '\'' +
				", opercode='" + opercode + '\'' +
				", tranname='" + tranname + '\'' +
				", tranname1='" + tranname1 + '\'' +
				", journalstatus='" + journalstatus + '\'' +
				", jourName='" + jourName + '\'' +
				", jndatetime='" + jndatetime + '\'' +
				", effectdate='" + effectdate + '\'' +
				", cardbalance='" + cardbalance + '\'' +
				", usedcardnum='" + usedcardnum + '\'' +
				", subseq='" + subseq + '\'' +
				", tranamt='" + tranamt + '\'' +
				", nowAmt='" + nowAmt + '\'' +
				", ensureamt='" + ensureamt + '\'' +
				", feeamt='" + feeamt + '\'' +
				", batchno='" + batchno + '\'' +
				", subtype='" + subtype + '\'' +
				", journameTwo='" + journameTwo + '\'' +
				", dineseq='" + dineseq + '\'' +
				", trancode='" + trancode + '\'' +
				", accname='" + accname + '\'' +
				", ftranAmt='" + ftranAmt + '\'' +
				", fcardBalance='" + fcardBalance + '\'' +
				'}';
	}

	/**
	 * Android looks up this static field, which must be named CREATOR, to rebuild History objects
	 * from a Parcel; without it, unparceling an instance fails.
	 */
	public static final Parcelable.Creator<History> CREATOR = new Creator<History>() {  
        @Override  
        public History createFromParcel(Parcel source) {  
            // Delegates to the private constructor, which must consume exactly the 32 strings that
            // writeToParcel produced.
            return new History(source);  
        }  
  
        @Override  
        public History[] newArray(int size) {  
            // Returns an array of the requested size with every slot null, for when a Parcel holds
            // an array of History.
            return new History[size];  
        }  
    };  
  
    @Override  
    public int describeContents() {  
          
        // Zero means the object holds no file descriptors, which fits because every field is a
        // String.
        return 0;  
    }  
  
    @Override  
    public void writeToParcel(Parcel dest, int flags) {
    	// The reader matches values by position alone. If a new string were written between
    	// tradelocation and fromjnnumber without a matching read, fromjnnumber would receive the
    	// new value and every later field would shift by one, leaving fcardBalance with the value
    	// meant for ftranAmt.
    	dest.writeString(belongto);
    	dest.writeString(fromaccount);
		dest.writeString(openlocation);
		dest.writeString(tradelocation);
		dest.writeString(fromjnnumber);
		dest.writeString(toaccount);
		dest.writeString(sysname1);
		dest.writeString(sysaddr);
		dest.writeString(poscode);
		dest.writeString(mealseq);
		dest.writeString(opercode);
		dest.writeString(tranname);
		dest.writeString(tranname1);
		dest.writeString(journalstatus);
		dest.writeString(jourName);
		dest.writeString(jndatetime);
		dest.writeString(effectdate);
		dest.writeString(cardbalance);
		dest.writeString(usedcardnum);
		dest.writeString(subseq);
		dest.writeString(tranamt);
		dest.writeString(nowAmt);
		dest.writeString(ensureamt);
		dest.writeString(feeamt);
		dest.writeString(batchno);
		dest.writeString(subtype);
		dest.writeString(journameTwo);
		dest.writeString(dineseq);
		dest.writeString(trancode);
		dest.writeString(accname);
		dest.writeString(ftranAmt);
		dest.writeString(fcardBalance);
    }  
  
    /**
     * This public no-argument constructor leaves every field null, so callers can build a record
     * step by step with the setters before it is parceled.
     */
    public History() {}  
  
    /**
     * The constructor is private, so only CREATOR rebuilds an instance from a Parcel; it reads the
     * 32 strings back in the exact order writeToParcel wrote them.
     */
    private History(Parcel in) {
    	belongto = in.readString();
    	fromaccount =in.readString();
		openlocation=in.readString();
		tradelocation=in.readString();
		fromjnnumber=in.readString();
		toaccount=in.readString();
		sysname1=in.readString();
		sysaddr=in.readString();
		poscode=in.readString();
		mealseq =in.readString();
		opercode=in.readString();
		tranname =in.readString();
		tranname1=in.readString();
		journalstatus =in.readString();
		jourName =in.readString();
		jndatetime =in.readString();
		effectdate =in.readString();
		cardbalance =in.readString();
		usedcardnum =in.readString();
		subseq =in.readString();
		tranamt =in.readString();
		nowAmt =in.readString();
		ensureamt =in.readString();
		feeamt =in.readString();
		batchno =in.readString();
		subtype =in.readString();
		journameTwo =in.readString();
		dineseq =in.readString();
		trancode =in.readString();
		accname =in.readString();
		ftranAmt =in.readString();
		// fcardBalance is read last because it is written last; with a shorter read sequence, the
		// remaining strings would stay unread in the Parcel.
		fcardBalance =in.readString();
    }  
}
