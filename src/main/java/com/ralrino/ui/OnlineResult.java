package com.ralrino.ui;

import java.util.List;

/**
 * Online-games tab reply: four promo items (act, gift, game, advert) and a page of games.
 */
public class OnlineResult extends ReportResult {
	private String dataSize;
	private OnlineItem left;
	private OnlineItem right;
	private OnlineItem gameItem;
	private OnlineItem advertItem;
	private List<AppInfo> nodes;

	public void setDataSize(String dataSize) {
		this.dataSize = dataSize;
	}

	/**
	 * The data size is read back through getName; this class has no getDataSize.
	 */
	public String getName() {
		return dataSize;
	}

	public void setLeft(OnlineItem left) {
		this.left = left;
	}

	public OnlineItem getLeft() {
		return left;
	}

	public void setRight(OnlineItem right) {
		this.right = right;
	}

	public OnlineItem getRight() {
		return right;
	}

	public void setGameItem(OnlineItem gameItem) {
		this.gameItem = gameItem;
	}

	/**
	 * The game item is read as the root and the advert item as the tail.
	 */
	public OnlineItem getRoot() {
		return gameItem;
	}

	public void setAdvertItem(OnlineItem advertItem) {
		this.advertItem = advertItem;
	}

	public OnlineItem getTail() {
		return advertItem;
	}

	public void setNodes(List<AppInfo> nodes) {
		this.nodes = nodes;
	}

	public List<AppInfo> getNodes() {
		return nodes;
	}

	/**
	 * A promo item. It is a UserProfile, so the advert can go to ItemClickHandler: the mark type
	 * is its click type (alias), the wap link its click result (session id), the title its name,
	 * the image its token and the report key its avatar.
	 */
	public class OnlineItem extends UserProfile {
		private String id;
		private String text;

		public void setId(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		/**
		 * Returns the same field as getId.
		 */
		public String getItemId() {
			return id;
		}

		/**
		 * Title, image, wap link, mark type and report key are stored in inherited UserProfile
		 * fields, so setting the user name also changes the title.
		 */
		public void setTitle(String title) {
			setUserName(title);
		}

		public String getTitle() {
			return getUserName();
		}

		public void setImage(String image) {
			setToken(image);
		}

		public String getImageUrl() {
			return getToken();
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setWapLink(String link) {
			setSessionId(link);
		}

		public String getLink() {
			return getSessionId();
		}

		/**
		 * Mark type and report key have no getters here; read them back as alias and avatar.
		 */
		public void setMarkType(String markType) {
			setAlias(markType);
		}

		public void setRptKey(String rptKey) {
			setAvatar(rptKey);
		}
	}
}
