package com.quadalor.base;

/** One recharge package (price in cents) as offered by the gateway or the bundled list. */
public class ChargePackageItem {
	/**
	 * Every field starts non-null, so getters return text unless a setter is given null; price is
	 * text in cents, "0" by default, and recommend_flag starts as "n".
	 */
	private String price = "0";
	private String name = "";
	private String des = "";
	private String recommend_flag = "n";
	private String bid = "";
	private String goods_id = "";

	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDes() { return des; }
	public void setDes(String des) { this.des = des; }
	public String getRecommend_flag() { return recommend_flag; }
	public void setRecommend_flag(String recommend_flag) { this.recommend_flag = recommend_flag; }
	public String getBid() { return bid; }
	public void setBid(String bid) { this.bid = bid; }
	public String getGoods_id() { return goods_id; }
	public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
}
