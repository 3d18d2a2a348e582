/*
 * Holds one design appointment record with plain getter and setter pairs that store or return each
 * value unchanged. Every field is a String, so any parsing of counts, times or states is left to
 * callers. Nothing here checks input or fills defaults, so each getter returns null until its
 * setter has run.
 */
package com.elratec.comfortablehome.bean;

public class MyReserveDesignBean {

	private String apt_design_id;          //预约设计ID
	private String customer_id;            //客户ID
	private String user_name;              //客户姓名
	private String mobile_phone;           //联系电话
	private String address;                //房屋所在地址
	private String community;              //房屋小区名
	/**
	 * Area and the room, hall, kitchen and toilet counts are kept as text, so a room value of "3"
	 * must be parsed before any arithmetic, and an empty or non-numeric string is stored without
	 * complaint.
	 */
	private String area;                  //面积
	private String room;                 //房型室
	private String hall;                  //房型厅
	private String kitchen;               //房型厨
	private String toilet;                //房型卫
	private String create_time;           //申请时间
	private String chanel;                //申请来源设备
	/**
	 * state is free text that is not checked against any fixed set of values, and setting it does
	 * not touch deal_time, so the two can disagree unless the caller updates both.
	 */
	private String state;                 //预约状态
	private String deal_time;             //处理时间 
	/**
	 * rownum is a String like the other fields, so comparing two of them as text puts "10" before
	 * "9" unless they are parsed first.
	 */
	private String rownum; 
	private String photo_a;
	private String photo_b;

	public String getPhoto_a() {
		return photo_a;
	}

	public void setPhoto_a(String photo_a) {
		this.photo_a = photo_a;
	}

	public String getPhoto_b() {
		return photo_b;
	}

	public void setPhoto_b(String photo_b) {
		this.photo_b = photo_b;
	}

	public void setApt_design_id(String apt_design_id) {
		this.apt_design_id = apt_design_id;
	}

	public String getApt_design_id() {
		return apt_design_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	public String getCommunity() {
		return community;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getArea() {
		return area;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getRoom() {
		return room;
	}

	public void setHall(String hall) {
		this.hall = hall;
	}

	public String getHall() {
		return hall;
	}

	public void setKitchen(String kitchen) {
		this.kitchen = kitchen;
	}

	public String getKitchen() {
		return kitchen;
	}

	public void setToilet(String toilet) {
		this.toilet = toilet;
	}

	public String getToilet() {
		return toilet;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setChanel(String chanel) {
		this.chanel = chanel;
	}

	public String getChanel() {
		return chanel;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}

	public String getDeal_time() {
		return deal_time;
	}

	public void setRownum(String rownum) {
		this.rownum = rownum;
	}

	public String getRownum() {
		return rownum;
	}
	
	
	
}
