package com.ralrino.ui;

import java.util.List;

/**
 * Game-information list reply.
 */
public class ActInfoResult extends ReportResult {
	private String title;
	private List<ActInfo> items;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setItems(List<ActInfo> items) {
		this.items = items;
	}

	public List<ActInfo> getItems() {
		return items;
	}

	/**
	 * One information entry: id (link), name, mark label, click type (note) and click result (url).
	 */
	public class ActInfo {
		private String link;
		private String name;
		private String label;
		private String note;
		private String url;

		public void setLink(String link) {
			this.link = link;
		}

		public String getLink() {
			return link;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setLabel(String label) {
			this.label = label;
		}

		public String getLabel() {
			return label;
		}

		public void setNote(String note) {
			this.note = note;
		}

		public String getNote() {
			return note;
		}

		/**
		 * Writes the same field that getUrl returns.
		 */
		public void setIconUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
