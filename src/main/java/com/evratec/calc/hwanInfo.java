/*
 * Holds one record of text fields plus an integer id, all set by the constructor and read directly
 * as public fields.
 */
package com.evratec.calc;

class hwanInfo {
	public int _id = 0;
	public String date = null;
	public String country = null;
	public String hwanyoul = null;
	public String buy = null;
	public String sell = null;
	public String lavel = null;
	public String sign = null;
	
	public hwanInfo(int _id, String date, String country,String hwanyoul,String buy,String sell,String lavel,String sign) {
		this._id = _id;
		this.date = date;
		this.country = country;
		this.hwanyoul = hwanyoul;
		this.buy = buy;
		this.sell = sell;
		this.lavel = lavel;
		this.sign = sign;
	}
}
