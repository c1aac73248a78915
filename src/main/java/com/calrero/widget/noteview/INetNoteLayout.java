/*
 * Adds no-network and load-error states: subclasses supply each note view, and each show method
 * passes it to addNoteView, which attaches it centered at wrap-content size and hides every other
 * child.
 */
package com.calrero.widget.noteview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class INetNoteLayout extends INoteLayout {

	public INetNoteLayout(Context context) {
		super(context);
		init();
	}

	public INetNoteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public INetNoteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
	}

	public void showNoNetView() {
		addNoteView(provideNoNetView());
	}

	public void showLoadErrorView() {
		addNoteView(provideLoadErrorView());
	}

	public abstract INoteView provideNoNetView();

	public abstract INoteView provideLoadErrorView();

}
