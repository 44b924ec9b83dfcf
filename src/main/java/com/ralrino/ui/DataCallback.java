/*
 * Callback interface that hands one untyped result object to its receiver.
 */
package com.ralrino.ui;

public interface DataCallback {

	public void onData(Object data);
	
}
