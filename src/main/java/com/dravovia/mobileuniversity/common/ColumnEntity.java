/*
 * Holds one column's display name, code, two icon resource ids with optional icon names, and a
 * subscribe flag, all exposed through plain getters and setters. The four constructors fill
 * progressively more of these fields. Anything a constructor leaves out keeps the Java default: 0
 * for the ids and null for the names.
 */
package com.dravovia.mobileuniversity.common;

public class ColumnEntity {

	private String columnName;   
	private String columnCode; 
	private int iconId;
	private int listIconId;
	/**
	 * Starts false under every constructor; only setCanSubscribe changes it.
	 */
	private boolean mCanSubscribe = false;//是否可订阅
	
	private String mIconName;
	private String mListIconName;
	
	/**
	 * The fourth argument is stored as listIconId.
	 */
	public ColumnEntity(String columnName, String columnCode,int iconId,int listIvonId) {
		super();
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.iconId = iconId;
		this.listIconId = listIvonId;
	}
	
	/**
	 * Leaves listIconId at 0 and both icon names null.
	 */
	public ColumnEntity(String columnName, String columnCode,int iconId) {
		super();
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.iconId = iconId;
	}
	
	/**
	 * Leaves both icon ids at 0 and both icon names null.
	 */
	public ColumnEntity(String columnName, String columnCode) {
		super();
		this.columnName = columnName;
		this.columnCode = columnCode;
	}
    
	/**
	 * The only constructor that sets the icon names.
	 */
	public ColumnEntity(String columnName, String columnCode,int iconId, int listIconId, String iconName, String listIconName) {
		this.columnName = columnName;
		this.columnCode = columnCode;
		this.iconId = iconId;
		this.listIconId = listIconId;
		this.mIconName = iconName;
		this.mListIconName = listIconName;
	}
	
	public String getIconName() {
		return mIconName;
	}

	public void setIconName(String mIconName) {
		this.mIconName = mIconName;
	}

	public String getListIconName() {
		return mListIconName;
	}

	public void setListIconName(String mListIconName) {
		this.mListIconName = mListIconName;
	}
	
	public void setCanSubscribe(boolean mCanSubscribe) {
		this.mCanSubscribe = mCanSubscribe;
	}

	public boolean getCanSubscribe() {
		return mCanSubscribe;
	}

	public int getListIconId() {
		return listIconId;
	}
 
	public void setListIconId(int listIconId) {
		this.listIconId = listIconId;
	}
	
	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getColumnCode() {
		return columnCode;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	
}
