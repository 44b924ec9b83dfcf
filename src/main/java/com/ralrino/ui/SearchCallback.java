package com.ralrino.ui;

import java.util.List;

/**
 * The search screen behind UGSearchView: suggestions for typed text and the search itself.
 */
public interface SearchCallback {
	/**
	 * Both calls take the keyword as the caller passes it.
	 */
	public List<String> getSuggestions(String keyword);

	/**
	 * The type is passed through unchanged; this interface gives it no meaning.
	 */
	public void search(String keyword, int type);
}
