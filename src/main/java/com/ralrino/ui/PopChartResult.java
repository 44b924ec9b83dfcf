package com.ralrino.ui;

import java.util.List;

/**
 * "Popular" top-list reply: the chart buttons and the chart sections.
 */
public class PopChartResult extends ReportResult {
	private String title;
	private List<ChartItem> first;
	private List<AppSection> second;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Stays null until set; callers must check before iterating.
	 */
	public void setFirst(List<ChartItem> first) {
		this.first = first;
	}

	public List<ChartItem> getFirst() {
		return first;
	}

	public void setSecond(List<AppSection> second) {
		this.second = second;
	}

	public List<AppSection> getSecond() {
		return second;
	}

	/**
	 * A chart button: the name holds the chart id, the description its title.
	 */
	public class ChartItem {
		private String name;
		private String description;

		/**
		 * This is the chart id, not display text; show the description instead.
		 */
		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}
	}
}
