package com.ralrino.ui;

/**
 * A click, share or gift record sent to the store and kept in AppDataStore until sent. The
 * request builders read some fields under their request names: sku is the game id (adid), name
 * the gift id, description the click status, quantity the send type, coupon the report key,
 * rating the share id and review count the share type.
 */
public class ProductInfo {
	private String id;
	private String sku;
	private String name;
	private String brand;
	private String category;
	private String coupon;
	private String description;
	private String imageUrl;
	private String price;
	private int quantity;
	private String reviewCount;
	private String rating;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	/**
	 * Reads the sku field, so setSku also sets the game id that the request builders send.
	 */
	public String getAdId() {
		return sku;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Reads the name field, so setName also sets the gift id.
	 */
	public String getGiftId() {
		return name;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getBrand() {
		return brand;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCoupon() {
		return coupon;
	}

	/**
	 * Reads the coupon field, so setCoupon also sets the report key.
	 */
	public String getReportKey() {
		return coupon;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Reads the description field, so setDescription also sets the click status.
	 */
	public String getClickStatus() {
		return description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * Reads quantity. It is an int, so a record whose quantity was never set sends type 0.
	 */
	public int getSendType() {
		return quantity;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	/**
	 * Reads the review count, which is kept as a string.
	 */
	public String getShareType() {
		return reviewCount;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * The rating field can be read only through this share-id getter.
	 */
	public String getShareId() {
		return rating;
	}
}
