/*
 * Switches a frame layout between its ordinary content children and note views. Note views are
 * tagged under the key from provideIDTag, which is read once during construction, before subclass
 * fields are set. showContentView hides every tagged child and reveals the rest, while adding a
 * note view attaches it if absent and, by default, leaves only it visible. View.setTag(int,
 * Object) needs that key to be a resource id.
 */
package com.calrero.widget.noteview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ellaria.analytics.view.AutoTlogFrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class INoteLayout extends AutoTlogFrameLayout {

	private int idTag;

	public INoteLayout(Context context) {
		super(context);
		init();
	}

	public INoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public INoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		idTag = provideIDTag();
	}

	public abstract int provideIDTag();

	public void addNoteView(INoteView noteView) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		addNoteView(noteView, params);
	}

	public void addNoteView(INoteView noteView, FrameLayout.LayoutParams params) {
		addNoteView(noteView, params, true);
	}

	/**
	 * A null view or rootView is ignored; null params fall back to wrap-content without gravity.
	 * Re-adding an attached view only retags it and reapplies visibility, since containView
	 * compares by identity.
	 */
	public void addNoteView(INoteView noteView,
			FrameLayout.LayoutParams params, boolean showNow) {
		if (null == noteView || noteView.rootView == null) {
			return;
		}
		if (null == params) {
			params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
		}
		View child = noteView.rootView;
		// Only the tag's presence matters to showContentView, not its text.
		child.setTag(idTag, "note_view_" + noteView.toString());
		if (!containView(child)) {
			addView(child, params);
		}
		if (showNow) {
			showNoteView(child);
		}
	}

	private boolean containView(View child) {
		if (child == null) {
			return false;
		}
		List<View> childList = getChildList();
		for (View view : childList) {
			if (view == child) {
				return true;
			}
		}
		return false;
	}

	public void showContentView() {
		List<View> childList = getChildList();
		for (View view : childList) {
			if (null != view.getTag(idTag)) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	private void showNoteView(View child) {
		if (child == null) {
			return;
		}
		List<View> childList = getChildList();
		for (View view : childList) {
			if (view == child) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Snapshot of the current children, empty when the layout has none.
	 */
	private List<View> getChildList() {
		List<View> childList = new ArrayList<View>();
		int childCount = getChildCount();
		if (childCount > 0) {
			for (int i = 0; i < childCount; i++) {
				childList.add(getChildAt(i));
			}
		}
		return childList;
	}
}
