/*
 * Holds one staff profile as getter and setter pairs over String fields, each stored and returned
 * unchanged and null until set. No field is derived from another, so callers set everything they
 * need to read.
 */
package com.elratec.comfortablehome.bean;

public class ServerGuanJiaBean {

		private String people_id;        //助理管家ID
		private String pname;            //助理管家名称，显示名称
		private String gender;           //管家性别
		private String profession;       //助理管家职位
		/**
		 * profession and profession_name are set independently, so nothing keeps the name
		 * consistent with the value in profession.
		 */
		private String profession_name;       //职位名称
		private String level;            //助理管家级别
		private String workyears;        //工作年限
		/**
		 * sort is held as text, so ordering profiles by it compares strings, and "10" comes before
		 * "9" unless the values are parsed as numbers first.
		 */
		private String sort;             //排序
		private String is_show_home;     //是否展示首页
		private String photo;            // 图片

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPeople_id(String people_id)
		{
		  this.people_id = people_id;
		}
		public String getPeople_id()
		{
		  return people_id;
		}
		
		public void setPname(String pname)
		{
		  this.pname = pname;
		}
		public String getPname()
		{
		  return pname;
		}
		
		public void setGender(String gender)
		{
		  this.gender = gender;
		}
		public String getGender()
		{
		  return gender;
		}
		
		public void setProfession(String profession)
		{
		  this.profession = profession;
		}
		public String getProfession()
		{
		  return profession;
		}

	public String getProfession_name() {
		return profession_name;
	}

	public void setProfession_name(String profession_name) {
		this.profession_name = profession_name;
	}

	public void setLevel(String level)
		{
		  this.level = level;
		}
		public String getLevel()
		{
		  return level;
		}
		
		public void setWorkyears(String workyears)
		{
		  this.workyears = workyears;
		}
		public String getWorkyears()
		{
		  return workyears;
		}

		public void setSort(String sort)
		{
		  this.sort = sort;
		}
		public String getSort()
		{
		  return sort;
		}
		
		public void setIs_show_home(String is_show_home)
		{
		  this.is_show_home = is_show_home;
		}
		public String getIs_show_home()
		{
		  return is_show_home;
		}
 
}
