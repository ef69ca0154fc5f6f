/*
 * Plain holder for a date string, a title string and an int color, each set by the constructor and
 * readable or replaceable through its getter and setter.
 */
package com.evratec.calc;

public class uniobj {
	private String date="";
	private String title="";
	private int color=0;
	
	public uniobj(String date,String title,int color){
		this.date=date;
		this.title=title;
		this.color=color;
	}
	
	 public void setDate(String link) {
		 date=link;
	 }
	 
	 public String getDate() {
		 return date;
	 }
	 
	 public void setTitle(String link) {
		 title=link;
	 }
	 
	 public String getTitle() {
		 return title;
	 }

	 public void setColor(int link) {
		 color=link;
	 }
	 
	 public int getColor() {
		 return color;
	 }
	
		
}
