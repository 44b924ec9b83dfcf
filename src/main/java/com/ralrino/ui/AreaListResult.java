package com.ralrino.ui;

import java.util.List;

/**
 * New-servers ("areas") list reply.
 */
public class AreaListResult extends ReportResult {
	private String dataSize;
	private List<AreaItem> items;

	public void setDataSize(String dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * Returns the value set by setDataSize.
	 */
	public String getCaption() {
		return dataSize;
	}

	public void setItems(List<AreaItem> items) {
		this.items = items;
	}

	public List<AreaItem> getEntries() {
		return items;
	}

	/**
	 * One new server: name, image, date and content, with the game id and report key.
	 */
	public class AreaItem {
		private String id;
		private String name;
		private String image;
		private String date;
		private String content;
		private String gameId;
		private String rptKey;

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getFirst() {
			return name;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getSecond() {
			return image;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getThird() {
			return date;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getFourth() {
			return content;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getTag() {
			return gameId;
		}

		public void setRptKey(String rptKey) {
			this.rptKey = rptKey;
		}

		public String getValue() {
			return rptKey;
		}
	}
}
