package com.jalmetix.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts one store page, chosen by the extra "page": "21" the recommend tab of menu "menuid"
 * ("interval": refresh from the server when not 0), "23" the categories of menu "menuid" ("type"
 * "grid" or a list), "28" search, "29" the ads of category "code" titled "title" within menu
 * "menuid". Other codes ("25", the download manager) have no page: the screen closes.
 */
public class JZADPageActivity extends Activity {
	public static final String EXTRA_PAGE = "page";
	public static final String EXTRA_MENU_ID = "menuid";
	public static final String EXTRA_CODE = "code";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_INTERVAL = "interval";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String page = intent.getStringExtra(EXTRA_PAGE);
		String menuId = intent.getStringExtra(EXTRA_MENU_ID);
		if ("21".equals(page)) {
			RecommendView recommend = new RecommendView(this, menuId, null, intent.getIntExtra(EXTRA_INTERVAL, 5000));
			setContentView(recommend.createView());
			recommend.scheduleReload();
		} else if ("23".equals(page)) {
			String type = intent.getStringExtra(EXTRA_TYPE);
			SortPage sort = new SortPage(this, menuId, type == null ? "grid" : type);
			setContentView(sort.createView());
			sort.load();
		} else if ("28".equals(page)) {
			SearchPage search = new SearchPage(this);
			setContentView(search.getView());
			search.init();
		} else if ("29".equals(page)) {
			SearchResultPage result = new SearchResultPage(this, menuId);
			setContentView(result.createSearchView());
			result.show(intent.getStringExtra(EXTRA_CODE), intent.getStringExtra(EXTRA_TITLE));
		} else {
			finish();
		}
	}
}
