/*
 * A search box built from a layout resource looked up by name, which shows a dropdown of stored
 * keywords or caller-supplied suggestions and hands searches to a SearchCallback. Text, focus and
 * click events from the edit field lead to showResults or hideResults, which fill and toggle an
 * externally supplied ListView and overlay view, so attachListView must be called before the user
 * can type in or focus the field. Submitted keywords are saved to SharedPreferences as one
 * comma-joined string of the newest three. beforeTextChanged and onTextChanged record the earlier
 * text in lastText, which afterTextChanged uses to enforce maxLength.
 */
package com.ralrino.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralrino.ui.ResourceHelper;
import com.ralrino.ui.SearchCallback;
import com.ralrino.ui.SearchKeywordAdapter;
import com.ralrino.ui.ViewHideClickListener;

import java.util.ArrayList;
import java.util.List;

public class UGSearchView extends RelativeLayout implements TextWatcher,
		View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener {
	/**
	 * Type codes for SearchCallback.search: a typed search is reported with 1, and showResults
	 * gives the adapter TYPE_THREE for suggestions and TYPE_FOUR for history.
	 */
	public final int TYPE_ONE = 1;
	public final int TYPE_TWO = 2;
	public final int TYPE_THREE = 3;
	public final int TYPE_FOUR = 4;
	public final int TYPE_FIVE = 5;

	private Context context;
	private CharSequence lastText;

	private EditText searchEdit;
	private Button deleteButton;
	private ImageView searchButton;

	private List historyItems;
	private List searchResults;
	private List currentItems;

	private int maxHistory = 50;
	/**
	 * Input limit; both attribute constructors replace it with the maxnum attribute, defaulting to
	 * 10.
	 */
	private int maxLength = 11;

	private View emptyView;
	private ListView listView;
	private SearchKeywordAdapter adapter;

	private SharedPreferences prefs;

	/**
	 * Width of the search button, taken by showResults; 0 means the list's margin has not been
	 * widened yet.
	 */
	private int buttonWidth = 0;
	private Toast toast;

	private SearchCallback listener;

	public UGSearchView(Context context) {
		super(context);
		this.context = context;
		initialize();

	}

	public UGSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		maxLength = attrs.getAttributeIntValue(null, "maxnum", 10);
		initialize();
	}

	public UGSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		maxLength = attrs.getAttributeIntValue(null, "maxnum", 10);
		initialize();
	}

	private void initialize() {
		initViews();
	}

	/**
	 * Ids are resolved by name in the application's package, so the layout must contain views
	 * named ux_game_search_edit, ux_game_search_search and ux_game_search_delete.
	 */
	private void initViews() {
		int layoutid = context.getResources().getIdentifier(
				"ux_game_search_view", "layout",
				context.getApplicationContext().getPackageName());
		LayoutInflater.from(context).inflate(layoutid, this, true);
		int editid = context.getResources().getIdentifier("ux_game_search_edit",
				"id", context.getApplicationContext().getPackageName());
		int searchid = context.getResources().getIdentifier(
				"ux_game_search_search", "id",
				context.getApplicationContext().getPackageName());
		int deleteid = context.getResources().getIdentifier(
				"ux_game_search_delete", "id",
				context.getApplicationContext().getPackageName());
		deleteButton = (Button) findViewById(deleteid);
		deleteButton.setOnClickListener(this);
		deleteButton.setVisibility(View.GONE);

		searchButton = (ImageView) findViewById(searchid);
		searchButton.setOnClickListener(this);
		searchEdit = (EditText) findViewById(editid);
		searchEdit.setOnClickListener(this);
		searchEdit.addTextChangedListener(this);
		searchEdit.setOnFocusChangeListener(this);

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Replaces historyItems with the stored entries; when nothing is stored, the earlier list,
	 * possibly null, is left in place.
	 */
	private void loadHistory() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("searchhistory",
					Context.MODE_APPEND);
		}

		String history = prefs.getString("historystr", "");
		if (history.length() != 0) {
			String[] array = history.split(",");
			historyItems = new ArrayList();
			for (int i = 0; i < array.length; i++) {
				historyItems.add(array[i]);
			}
		}
	}

	// 新的关键字放在最前面，最多保留三条
	private void saveHistory(String keyword) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("searchhistory",
					Context.MODE_APPEND);
		}
		// An empty store splits into one empty string, so the first save writes "kw,"; later
		// splits drop that trailing empty entry, and saving c over "b,kw," gives "c,b,kw", after
		// which each save drops the oldest.
		String history = prefs.getString("historystr", "");
		StringBuilder sb = new StringBuilder();

		String[] array = history.split(",");

		// 不存在于历史才去保存
		boolean issave = true;
		// A keyword already stored is not saved again and keeps its place in the order.
		for (int i = 0; i < array.length; i++) {
			if (keyword.equals(array[i])) {
				issave = false;
			}
		}
		if (issave) {
			switch (array.length) {
			case 3:
			case 2:
				sb.setLength(0);
				sb.append(keyword);
				sb.append(",");
				sb.append(array[0]);
				sb.append(",");
				sb.append(array[1]);
				break;
			case 1:
				// 插在第一个位置
				sb.setLength(0);
				sb.append(keyword);
				sb.append(",");
				sb.append(history);
				break;
			case 0:
				sb.setLength(0);
				if (!history.equals("")) {
					sb.append(keyword);
					sb.append(",");
				}
				sb.append(history);
				break;
			default:
				break;
			}
			prefs.edit().putString("historystr", sb.toString()).commit();
		}
	}

	public void dismissInput() {
		searchEdit.clearFocus();
		hideKeyboard();
	}

	/**
	 * Only the first call takes effect; both views start hidden, and taps on the overlay view go
	 * to a ViewHideClickListener built on this view.
	 */
	public void attachListView(ListView listView, View emptyView) {
		if (this.listView == null) {
			this.emptyView = emptyView;
			this.listView = listView;
			this.listView.setFocusable(false);
			this.listView.setOnItemClickListener(this);

			this.listView.setVisibility(View.GONE);
			this.emptyView.setVisibility(View.GONE);
			emptyView.setOnClickListener(new ViewHideClickListener(this));
		}
	}

	public void setSearchCallback(SearchCallback callback) {
		listener = callback;
	}

	/**
	 * setText runs the text watcher before the callback receives the given type.
	 */
	public void setKeyword(String keyword, int type) {
		searchEdit.setText(keyword);
		searchEdit.clearFocus();
		if (listener != null) {
			listener.search(keyword, type);
		}
		searchButton.requestFocus();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}

		int i = searchEdit.getSelectionStart();
		int j = searchEdit.getSelectionEnd();
		ResourceHelper.getInstance().log("@dev",
				"--------start = " + i + " end = " + j + " temp.length() = "
						+ lastText.length() + " s=" + s.length());
		// If the text before this change had already reached maxLength, the character before the
		// cursor is removed, which edits s and runs the watcher again.
		if (lastText.length() >= maxLength) {
			if (i - 1 >= 0) {
				s.delete(i - 1, j);
			}
			ResourceHelper.getInstance().log("@dev", "s0 = " + s.toString());
		} else {
            // Suggestions show only while the field has focus, so text set after clearFocus hides
            // the list instead.
            if(searchEdit.isFocused()){
            	showResults(s.toString());
            }else{
            	hideResults();
            }
			ResourceHelper.getInstance().log("@dev", "s00 = " + s.toString());
		}
	}

	public void hideResults() {
		listView.setVisibility(GONE);
		emptyView.setVisibility(GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == deleteButton.getId()) {
			// 删除搜索框里面的内容
			searchEdit.setText("");
			moveCursorToEnd();
		} else if (v.getId() == searchButton.getId()) {
			// 搜索 关键字;
			String keyword = searchEdit.getText().toString();

			// An empty keyword only shows a toast; the single Toast is cancelled and retexted, so
			// repeated taps do not queue several.
			if (keyword == null || keyword.equals("")) {
				if (toast != null) {
					toast.cancel();
					toast.setText("亲，请给个关键字吧~");
					toast.setDuration(Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(context, "亲，请给个关键字吧~",
							Toast.LENGTH_SHORT);
				}
				toast.show();
			} else {
				if (listener != null) {
					listener.search(keyword, 1);
				}
				// 保存到本地
				saveHistory(keyword);
				hideResults();
				searchEdit.clearFocus();
				hideKeyboard();
				searchButton.requestFocus();
			}
		} else if (v.getId() == searchEdit.getId()) {
			// Tapping the field moves the cursor to the end; an empty field shows history and a
			// non-empty one shows suggestions.
			int i = moveCursorToEnd();
			if (i != 0) {
				showResults(searchEdit.getText().toString());
			} else { //搜索框输入没有文字的时候
				showResults(null);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == searchEdit.getId()) {//搜索输入框的FocusChange事件
			ResourceHelper.getInstance().log("@dev", "hasFocus" + hasFocus);
			if (hasFocus) {
				showResults(searchEdit.getText().toString());
			} else {
				hideResults();
			}
		}
	}

	private void showResults(String keyword) {
		// The first call that finds a non-zero button width widens the list's right margin by it
		// once; while the button is unmeasured the width stays 0 and the check repeats on the next
		// call.
		if (buttonWidth == 0) {
			buttonWidth = searchButton.getRight() - searchButton.getLeft();
			ResourceHelper.getInstance().log("@dev", "bt_search = " + buttonWidth);
			MarginLayoutParams params = (MarginLayoutParams) listView
					.getLayoutParams();
			params.rightMargin += buttonWidth;
		}

		int type = TYPE_FOUR;
		if (keyword == null || keyword.equals("") || keyword.length() == 0) {
			loadHistory();
			currentItems = historyItems; 
		} else {
			filterSuggestions(keyword);
			currentItems = searchResults;
			type = TYPE_THREE;
		}

		ResourceHelper.getInstance().log("@dev", "type = " + type + " str = " + keyword);
		// No stored history, no suggestions or no list all hide the dropdown.
		if (currentItems == null || currentItems.size() == 0
				|| listView == null) {
			hideResults();
		} else {
			updateAdapter(type);
			listView.setVisibility(VISIBLE);
			emptyView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Suggestions are copied into searchResults; a null or empty answer sets it to null so
	 * showResults hides the list. With no callback the earlier results are kept.
	 */
	private void filterSuggestions(String keyword) {
		if (listener != null) {
			if (searchResults == null) {
				searchResults = new ArrayList();
			}
			searchResults.clear();
			List list = listener.getSuggestions(keyword);
			if (list == null || list.size() == 0) {
				searchResults = null;
			} else {
				searchResults.addAll(list);
			}
		}

	}

	/**
	 * Returns the text length after putting the cursor there, or 0 when the text is empty or not
	 * Spannable; onClick uses it to choose history or suggestions.
	 */
	private int moveCursorToEnd() {
		CharSequence text = searchEdit.getText();
		if ((text instanceof Spannable)) {
			if (text.length() != 0) {
				Selection.setSelection((Spannable) text, text.length());
				return text.length();
			} else {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * setPosition records the type, and onItemClick reads the adapter's position back when
	 * reporting a picked entry.
	 */
	private void updateAdapter(int type) {
		if (adapter == null && listView != null) {
			adapter = new SearchKeywordAdapter(context, currentItems);
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(currentItems);
			adapter.notifyDataSetChanged();
		}
		adapter.setPosition(type);
	}


	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(UGSearchView.this.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Focus is cleared before setText so afterTextChanged sees an unfocused field and hides
		// the list instead of showing suggestions for the picked text.
		String s = (String) adapter.getItem(position);
		// 隐藏键盘
		hideKeyboard();
		searchEdit.clearFocus();
		searchButton.requestFocus();
		searchEdit.setText(s);
		// 搜索请求
		if (listener != null) {
			ResourceHelper.getInstance().log("@dev",
					"adapter.getType() = " + adapter.getPosition());
			listener.search(s, adapter.getPosition());
		}
	}

	// 对字符长度进行限制
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ResourceHelper.getInstance()
				.log("@dev",
						"----onTextChanged----s1.length() = " + s.length()
								+ " s = " + s);
		// 如果输入大于最大长度提示不能在输入
		if (s.length() >= maxLength) {
			if (toast != null) {
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setText("不能再多了");
			} else {
				toast = Toast.makeText(context, "不能再多了", Toast.LENGTH_SHORT);
			}
			toast.show();

			// Cuts the text to maxLength-1 characters: with a limit of 10, typing a tenth
			// character leaves nine. setText reruns the watcher on the shorter text, and lastText
			// is updated so afterTextChanged does not trim again.
			s = s.subSequence(0, maxLength - 1);
			ResourceHelper.getInstance().log("@dev",
					"----onTextChanged----s2.length() = " + s.length()
							+ " s = " + s);
			searchEdit.setText(s);
			lastText = s;
			moveCursorToEnd();

			return;
		}
	}
}
