package com.ralrino.ui;

import java.util.List;

/**
 * One page of user reviews.
 */
public class ReviewListResult extends ReportResult {
	private String dataSize;
	private List<ReviewInfo> reviews;

	/**
	 * Kept as the received string; parse it before comparing with the list size.
	 */
	public void setDataSize(String dataSize) {
		this.dataSize = dataSize;
	}

	public String getDataSize() {
		return dataSize;
	}

	public void setReviews(List<ReviewInfo> reviews) {
		this.reviews = reviews;
	}

	public List<ReviewInfo> getReviews() {
		return reviews;
	}
}
