/*
 * Holds one shopping cart line and passes it between components through a Parcel, together with
 * its nested Pdpricemodel and a selection flag. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order and types. The Pdpricemodel is written as a nested
 * Parcelable, so its own write and read orders must also agree for this class to round-trip
 * correctly.
 */
package com.elratec.comfortablehome.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopCarBean implements Parcelable {

	private String cart_id;              //购物车ID
	private String customer_id;          //客户ID
	private String one_category_id;      //一级分类ID
	private String product_id;           //商品ID
	/**
	 * The amount is an int, unlike the String fields, so it reads as 0 rather than null on a new
	 * instance, and the setter accepts zero or negative numbers without checking.
	 */
	private int product_amount;          //商品数量
	/**
	 * price and saleprice are text here, while the nested Pdpricemodel keeps its price as a
	 * double, so comparing them requires parsing these strings.
	 */
	private String price;                //单价
	private String add_time;             //添加购物车时间
	private String modified_time;        //最后修改时间
	private String master_photo;         //商品主图
	private String product_name;         //商品名称
	private Pdpricemodel pdpricemodel;   //Pdpricemodel对象
	private String saleprice;            //现价
	/**
	 * Starts false on a new instance and is written into the parcel, so a selected line stays
	 * selected after a parcel round trip.
	 */
	private boolean isChoose;          //购物车选中

	public ShopCarBean() {
	}

	/**
	 * The read order starts with the selection byte and puts one_category_id before customer_id,
	 * which differs from the field declarations but matches writeToParcel. Keep the two methods in
	 * step rather than following the declaration order.
	 */
	protected ShopCarBean(Parcel in) {
		isChoose = in.readByte() != 0;
		cart_id = in.readString();
		one_category_id = in.readString();
		customer_id = in.readString();
		product_id = in.readString();
		product_amount = in.readInt();
		price = in.readString();
		saleprice = in.readString();
		add_time = in.readString();
		modified_time = in.readString();
		master_photo = in.readString();
		product_name = in.readString();
		// Passing the Pdpricemodel class loader lets the nested object's CREATOR be found. If
		// writeToParcel wrote a null model, this read gives back null.
		pdpricemodel = in.readParcelable(Pdpricemodel.class.getClassLoader());
	}


	public static final Creator<ShopCarBean> CREATOR = new Creator<ShopCarBean>() {
		@Override
		public ShopCarBean createFromParcel(Parcel in) {
			return new ShopCarBean(in);
		}

		@Override
		public ShopCarBean[] newArray(int size) {
			return new ShopCarBean[size];
		}
	};

	public void setPdpricemodel(Pdpricemodel pdpricemodel) {
		this.pdpricemodel = pdpricemodel;
	}

	public Pdpricemodel getPdpricemodel() {
		return pdpricemodel;
	}

	public String getSaleprice() {
		return saleprice;
	}

	public void setSaleprice(String saleprice) {
		this.saleprice = saleprice;
	}

	public void setCart_id(String cart_id)	{
		  this.cart_id = cart_id;
	}

	public String getCart_id() {
		  return cart_id;
	}

	public void setCustomer_id(String customer_id) {
		  this.customer_id = customer_id;
	}

	public String getCustomer_id() {
		  return customer_id;
	}
	public String getOne_category_id() {
		return one_category_id;
	}
	public void setOne_category_id(String one_category_id) {
		this.one_category_id = one_category_id;
	}
	public void setProduct_id(String product_id) {
		 this.product_id = product_id;
	}

	public String getProduct_id() {
		 return product_id;
	}

	public void setProduct_amount(int product_amount) {
		  this.product_amount = product_amount;
	}
	public int getProduct_amount() {
		  return product_amount;
	}

	public void setPrice(String price) {
		  this.price = price;
	}

	public String getPrice() {
		  return price;
	}

	public void setAdd_time(String add_time) {
		  this.add_time = add_time;
	}

	public String getAdd_time() {
		  return add_time;
	}

	public void setModified_time(String modified_time) {
		  this.modified_time = modified_time;
	}

	public String getModified_time() {
		  return modified_time;
	}

	public void setMaster_photo(String master_photo)	{
		  this.master_photo = master_photo;
	}

	public String getMaster_photo() {
		  return master_photo;
	}

	public void setProduct_name(String product_name) {
		  this.product_name = product_name;
	}

	public String getProduct_name() {
		  return product_name;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// true is written as 1 and false as 0. The constructor treats any non-zero byte as true,
		// so only 0 reads back as false.
		dest.writeByte((byte) (isChoose ? 1 : 0));
		dest.writeString(cart_id);
		dest.writeString(one_category_id);
		dest.writeString(customer_id);
		dest.writeString(product_id);
		dest.writeInt(product_amount);
		dest.writeString(price);
		dest.writeString(saleprice);
		dest.writeString(add_time);
		dest.writeString(modified_time);
		dest.writeString(master_photo);
		dest.writeString(product_name);
		// The nested model is written last with the same flags, matching the final read in the
		// constructor; moving it changes where every later value is read from.
		dest.writeParcelable(pdpricemodel, flags);
	}
}
