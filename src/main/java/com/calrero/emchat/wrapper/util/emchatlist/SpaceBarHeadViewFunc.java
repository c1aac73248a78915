/*
 * Holds a LinearLayout for a space bar header view and the LayoutInflater given at construction.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class SpaceBarHeadViewFunc {
	private LayoutInflater inflater;
	private LinearLayout mSpaceBarHeadView;

	public SpaceBarHeadViewFunc(LinearLayout spaceBarHeadView, LayoutInflater inflater) {
		this.inflater = inflater;
		this.mSpaceBarHeadView = spaceBarHeadView;
	}


}
