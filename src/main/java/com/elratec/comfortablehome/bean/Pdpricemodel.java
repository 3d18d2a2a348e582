/*
 * Carries one priced variant of a product and lets Android rebuild it from a Parcel. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order with the
 * same types. A mismatch shifts every later value into the wrong field, and the final readDouble
 * would then consume string data. The no-argument constructor plus the setters build an instance
 * by hand, and CREATOR is what the platform calls to read one back.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Pdpricemodel implements Parcelable {

	private String product_price_id;                         //商品价格ID
	private String product_id;                               //商品ID
	/**
	 * The current count is held as a String rather than a number, so a caller that adds or
	 * compares counts has to parse it and deal with null or non-numeric text.
	 */
	private String currnet_cnt;                              //当前数量
	private String product_item_id1;                         //商品属性类型ID
	private String product_item_name1;                       //商品属性类型名称
	private String product_item_param_id1;                   //商品属性类型选项ID
	private String available_value1;                         //商品属性类型对应的值
	private String product_item_id2;                         //商品属性类型ID
	private String product_item_name2;                       //商品属性类型名称
	private String product_item_param_id2;                   //商品属性类型选项ID
	private String available_value2;                         //商品属性类型对应的值
	private String product_item_id3;                         //商品属性类型ID
	private String product_item_name3;                       //商品属性类型名称
	private String product_item_param_id3;                   //商品属性类型选项ID
	private String available_value3;                         //商品属性类型对应的值
	/**
	 * Value slots 4 and 5 are declared beside value 3 rather than with their ids. Groups 4 and 5
	 * have no name field, unlike groups 1 to 3, so a display of all five attribute names can only
	 * take names from the first three.
	 */
	private String available_value4;                         //商品属性类型对应的值
	private String available_value5;                         //商品属性类型对应的值
	private String product_item_id4;                         //商品属性类型ID
	private String product_item_param_id4;                   //商品属性类型选项ID
	private String product_item_id5;                         //商品属性类型ID
	private String product_item_param_id5;                   //商品属性类型选项ID
	/**
	 * The only numeric field here, so an instance that never had setPrice called reports 0.0,
	 * while every String field reports null.
	 */
	private double price;                                    //商品价格

	/**
	 * Leaves all fields at their defaults so the object can be filled through the setters.
	 */
	public Pdpricemodel() {
	}

	/**
	 * Reads in exactly the sequence writeToParcel writes: price id, product id, count, then id,
	 * name, param id and value for groups 1 to 3, then values 4 and 5, then the ids and param ids
	 * for groups 4 and 5. Reordering any line here without the matching change in writeToParcel
	 * silently swaps field contents.
	 */
	protected Pdpricemodel(Parcel in) {
		product_price_id = in.readString();
		product_id = in.readString();
		currnet_cnt = in.readString();
		product_item_id1 = in.readString();
		product_item_name1 = in.readString();
		product_item_param_id1 = in.readString();
		available_value1 = in.readString();
		product_item_id2 = in.readString();
		product_item_name2 = in.readString();
		product_item_param_id2 = in.readString();
		available_value2 = in.readString();
		product_item_id3 = in.readString();
		product_item_name3 = in.readString();
		product_item_param_id3 = in.readString();
		available_value3 = in.readString();
		available_value4 = in.readString();
		available_value5 = in.readString();
		product_item_id4 = in.readString();
		product_item_param_id4 = in.readString();
		product_item_id5 = in.readString();
		product_item_param_id5 = in.readString();
		// price is read last and as a double, which matches the final writeDouble in
		// writeToParcel; moving it earlier would misread the remaining strings.
		price = in.readDouble();
	}

	/**
	 * Android looks up this public static field by name to turn a Parcel back into an object, so
	 * it must stay public, static, final and named CREATOR. createFromParcel delegates to the
	 * Parcel constructor, and newArray only allocates an array of nulls of the requested size.
	 */
	public static final Creator<Pdpricemodel> CREATOR = new Creator<Pdpricemodel>() {
		@Override
		public Pdpricemodel createFromParcel(Parcel in) {
			return new Pdpricemodel(in);
		}

		@Override
		public Pdpricemodel[] newArray(int size) {
			return new Pdpricemodel[size];
		}
	};

	public String getAvailable_value4() {
		return available_value4;
	}

	public void setAvailable_value4(String available_value4) {
		this.available_value4 = available_value4;
	}

	public String getAvailable_value5() {
		return available_value5;
	}

	public void setAvailable_value5(String available_value5) {
		this.available_value5 = available_value5;
	}

	public void setProduct_price_id(String product_price_id)	{
		 this.product_price_id = product_price_id;
	 }
	 public String getProduct_price_id() {
		 return product_price_id;
	 }
	
	 public void setProduct_id(String product_id)	{
		 this.product_id = product_id;
	 }
	 public String getProduct_id() {
		 return product_id;
	 }
	
	 public void setCurrnet_cnt(String currnet_cnt)	{
		 this.currnet_cnt = currnet_cnt;
	 }
	 public String getCurrnet_cnt() {
		 return currnet_cnt;
	 }
	
	 public void setProduct_item_id1(String product_item_id1)	{
		 this.product_item_id1 = product_item_id1;
	 }
	 public String getProduct_item_id1() {
		 return product_item_id1;
	 }
	
	 public void setProduct_item_name1(String product_item_name1)	{
		 this.product_item_name1 = product_item_name1;
	 }
	 public String getProduct_item_name1() {
		 return product_item_name1;
	 }
	
	 public void setProduct_item_param_id1(String product_item_param_id1)	{
		 this.product_item_param_id1 = product_item_param_id1;
	 }
	 public String getProduct_item_param_id1() {
		 return product_item_param_id1;
	 }
	
	 public void setAvailable_value1(String available_value1)	{
		 this.available_value1 = available_value1;
	 }
	 public String getAvailable_value1() {
		 return available_value1;
	 }
	
	 public void setProduct_item_id2(String product_item_id2)	{
		 this.product_item_id2 = product_item_id2;
	 }
	 public String getProduct_item_id2() {
		 return product_item_id2;
	 }
	
	 public void setProduct_item_name2(String product_item_name2)	{
		 this.product_item_name2 = product_item_name2;
	 }
	 public String getProduct_item_name2() {
		 return product_item_name2;
	 }
	
	 public void setProduct_item_param_id2(String product_item_param_id2)	{
		 this.product_item_param_id2 = product_item_param_id2;
	 }
	 public String getProduct_item_param_id2() {
		 return product_item_param_id2;
	 }
	
	 public void setAvailable_value2(String available_value2)	{
		 this.available_value2 = available_value2;
	 }
	 public String getAvailable_value2() {
		 return available_value2;
	 }
	
	 public void setProduct_item_id3(String product_item_id3)	{
		 this.product_item_id3 = product_item_id3;
	 }
	 public String getProduct_item_id3() {
		 return product_item_id3;
	 }
	
	 public void setProduct_item_name3(String product_item_name3)	{
		 this.product_item_name3 = product_item_name3;
	 }
	 public String getProduct_item_name3() {
		 return product_item_name3;
	 }
	
	 public void setProduct_item_param_id3(String product_item_param_id3)	{
		 this.product_item_param_id3 = product_item_param_id3;
	 }
	 public String getProduct_item_param_id3() {
		 return product_item_param_id3;
	 }
	
	 public void setAvailable_value3(String available_value3)	{
		 this.available_value3 = available_value3;
	 }
	 public String getAvailable_value3() {
		 return available_value3;
	 }
	
	 public void setProduct_item_id4(String product_item_id4)	{
		 this.product_item_id4 = product_item_id4;
	 }
	 public String getProduct_item_id4() {
		 return product_item_id4;
	 }
	
	 public void setProduct_item_param_id4(String product_item_param_id4)	{
		 this.product_item_param_id4 = product_item_param_id4;
	 }
	 public String getProduct_item_param_id4() {
		 return product_item_param_id4;
	 }
	
	 public void setProduct_item_id5(String product_item_id5)	{
		 this.product_item_id5 = product_item_id5;
	 }
	 public String getProduct_item_id5() {
		 return product_item_id5;
	 }
	
	 public void setProduct_item_param_id5(String product_item_param_id5)	{
		 this.product_item_param_id5 = product_item_param_id5;
	 }
	 public String getProduct_item_param_id5() {
		 return product_item_param_id5;
	 }
	
	 /**
	  * The price is stored as given with no rounding. Because it is a double, a value such as 0.1
	  * is held as a binary approximation, so adding many prices can drift in the last digits.
	  */
	 public void setPrice(double price)	{
		 this.price = price;
	 }
	 public double getPrice() {
		 return price;
	 }


	/**
	 * Returning 0 tells Android the parcel holds no file descriptors, which holds here because
	 * only strings and a double are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(product_price_id);
		dest.writeString(product_id);
		dest.writeString(currnet_cnt);
		dest.writeString(product_item_id1);
		dest.writeString(product_item_name1);
		dest.writeString(product_item_param_id1);
		dest.writeString(available_value1);
		dest.writeString(product_item_id2);
		dest.writeString(product_item_name2);
		dest.writeString(product_item_param_id2);
		dest.writeString(available_value2);
		dest.writeString(product_item_id3);
		dest.writeString(product_item_name3);
		dest.writeString(product_item_param_id3);
		dest.writeString(available_value3);
		// Values 4 and 5 are written before the ids of groups 4 and 5, not group by group as for 1
		// to 3. The constructor reads them in this same position, so any regrouping must change
		// both methods together.
		dest.writeString(available_value4);
		dest.writeString(available_value5);
		dest.writeString(product_item_id4);
		dest.writeString(product_item_param_id4);
		dest.writeString(product_item_id5);
		dest.writeString(product_item_param_id5);
		dest.writeDouble(price);
	}
}
