/*
 * Holds one appointment comment as plain getter and setter pairs over String fields. Values are
 * stored and returned unchanged, with no checking, so star ratings, flags and times stay as
 * whatever text the caller supplied, and each getter returns null until set.
 */
package com.elratec.comfortablehome.bean;

public class ReserveShopCommentBean {
	
	private String apt_comment_id;       //预约评论ID
	private String apt_id;               //预约ID
	private String customer_id;          //客户ID
	private String customer_nickname;          //客户昵称
	/**
	 * The star rating is text, so "5" must be parsed before it is averaged or compared, and values
	 * outside any expected range are accepted.
	 */
	private String comment_stars;        //评论星级
	private String content;              //评论内容
	private String audit_status;         //审核状态
	private String comment_time;         //评论时间
	/**
	 * is_show and audit_status are strings rather than booleans or enums, so callers decide which
	 * text counts as shown or approved; this class applies no meaning to them.
	 */
	private String is_show;              //是否展示首页
	private String apt_type;             //预约类型
	/**
	 * The photo value is stored and returned as given, with no check of its format.
	 */
	private String customer_photo;

	public String getCustomer_photo() {
		return customer_photo;
	}

	public void setCustomer_photo(String customer_photo) {
		this.customer_photo = customer_photo;
	}

	public void setApt_comment_id(String apt_comment_id)
	{
	  this.apt_comment_id = apt_comment_id;
	}
	public String getApt_comment_id()
	{
	  return apt_comment_id;
	}
	
	public void setApt_id(String apt_id)
	{
	  this.apt_id = apt_id;
	}
	public String getApt_id()
	{
	  return apt_id;
	}
	
	public void setCustomer_id(String customer_id)
	{
	  this.customer_id = customer_id;
	}
	public String getCustomer_id()
	{
	  return customer_id;
	}

	public String getCustomer_nickname() {
		return customer_nickname;
	}

	public void setCustomer_nickname(String customer_nickname) {
		this.customer_nickname = customer_nickname;
	}

	public void setComment_stars(String comment_stars)
	{
	  this.comment_stars = comment_stars;
	}
	public String getComment_stars()
	{
	  return comment_stars;
	}
	
	public void setContent(String content)
	{
	  this.content = content;
	}
	public String getContent()
	{
	  return content;
	}
	
	public void setAudit_status(String audit_status)
	{
	  this.audit_status = audit_status;
	}
	public String getAudit_status()
	{
	  return audit_status;
	}

	public void setComment_time(String comment_time)
	{
	  this.comment_time = comment_time;
	}
	public String getComment_time()
	{
	  return comment_time;
	}
	
	public void setIs_show(String is_show)
	{
	  this.is_show = is_show;
	}
	public String getIs_show()
	{
	  return is_show;
	}

	public void setApt_type(String apt_type)
	{
	  this.apt_type = apt_type;
	}
	public String getApt_type()
	{
	  return apt_type;
	}
		
	

}
