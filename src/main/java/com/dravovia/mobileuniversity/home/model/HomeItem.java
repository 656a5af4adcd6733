package com.dravovia.mobileuniversity.home.model;

// 首页模块入口项
public class HomeItem {

	private String columnCode;
	private String columnName;
	private int iconId;
	private String mIconName;
	private int msgSum; // 未读信息
	/**
	 * These are boxed, so they stay null until set.
	 */
	private Integer isLogin;
	private Integer isScribe;

	public Integer getIsScribe() {
		return isScribe;
	}

	public void setIsScribe(Integer isScribe) {
		this.isScribe = isScribe;
	}

	public Integer getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Integer isLogin) {
		this.isLogin = isLogin;
	}

	public int getMsgSum() {
		return msgSum;
	}

	public void setMsgSum(int msgSum) {
		this.msgSum = msgSum;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getIconName() {
		return mIconName;
	}

	public void setIconName(String mIconName) {
		this.mIconName = mIconName;
	}

	/**
	 * The column code is the item's identity. The constructor requires it and equals relies on it.
	 */
	public HomeItem(String columnCode) {
		super();
		this.columnCode = columnCode;
	}

	public String getColumnCode() {
		return columnCode;
	}

	public void setColumnCode(String columnCode) {
		this.columnCode = columnCode;
	}

	/**
	 * Equality goes only by column code, so items with different names, icons or counts but the
	 * same code count as the same entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof HomeItem))
			return false;

		HomeItem i = (HomeItem) o;
		return i.getColumnCode().equals(this.columnCode);
	}

	@Override
	public String toString() {
		return "HomeItem [columnName=" + columnName + ", columnCode="
				+ columnCode + ", iconId=" + iconId + ", msgSum=" + msgSum
				+ ", mIconName=" + mIconName + "]";
	}

}
