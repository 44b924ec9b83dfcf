/*
 * ViewFlow that blocks a parent from intercepting touches during a press or drag and releases it
 * on lift or cancel, then defers interception to UGViewFlow. setParentGroup must be called before
 * any touch arrives, since each handled action reads parentGroup.
 */
package com.ralrino.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class UGMyViewFlow extends UGViewFlow {

	private ViewGroup parentGroup;

	public UGMyViewFlow(Context pContext) {
		super(pContext);

	}

	public UGMyViewFlow(Context pContext, AttributeSet paramAttributeSet) {
		super(pContext, paramAttributeSet);
	}

	public void setParentGroup(ViewGroup pParent) {
		parentGroup = pParent;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			parentGroup.requestDisallowInterceptTouchEvent(true);

			break;
		case MotionEvent.ACTION_CANCEL:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_UP:
			parentGroup.requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			parentGroup.requestDisallowInterceptTouchEvent(true);
			break;

		}

		return super.onInterceptTouchEvent(event);
	}

}
