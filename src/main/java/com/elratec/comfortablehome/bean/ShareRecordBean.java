/*
 * Holds one dated row of measured and derived values as text, with getter and setter pairs that
 * store and return each value unchanged.
 */
package com.elratec.comfortablehome.bean;

public class ShareRecordBean {

	private String TIME;             //日期（时间）
	private String ZRDL;             //自然电量（KWh）
	private String ZRPJWD;           //自然平均温度（℃）
	private String ZRPJSD;           //自然平均湿度（%）
	private String XXKQ;
	private String NHZHMT;           //能耗与综合煤耗（㎏/百元产值）
	private String JYNH;             //节约能耗（㎏）

	public String getTIME() {
		return TIME;
	}
	/**
	 * Assigning without this. works only because each parameter's first letter is lower case and
	 * differs from the upper-case field name; giving both the same spelling would make the
	 * assignment write the parameter to itself.
	 */
	public void setTIME(String tIME) {
		TIME = tIME;
	}
	public String getZRDL() {
		return ZRDL;
	}
	public void setZRDL(String zRDL) {
		ZRDL = zRDL;
	}
	public String getZRPJWD() {
		return ZRPJWD;
	}
	public void setZRPJWD(String zRPJWD) {
		ZRPJWD = zRPJWD;
	}
	public String getZRPJSD() {
		return ZRPJSD;
	}
	public void setZRPJSD(String zRPJSD) {
		ZRPJSD = zRPJSD;
	}
	public String getXXKQ() {
		return XXKQ;
	}
	public void setXXKQ(String xXKQ) {
		XXKQ = xXKQ;
	}
	public String getNHZHMT() {
		return NHZHMT;
	}
	public void setNHZHMT(String nHZHMT) {
		NHZHMT = nHZHMT;
	}
	public String getJYNH() {
		return JYNH;
	}
	public void setJYNH(String jYNH) {
		JYNH = jYNH;
	}
	
}
