/*
 * Holds the TitleBarView given at construction; it has no other behavior.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

import com.calrero.emchat.wrapper.widget.TitleBarView;

public class BaseTitleBarFunc {

	private TitleBarView titleBarView;

	public BaseTitleBarFunc(TitleBarView titleBarView) {
		this.titleBarView = titleBarView;
	}


}
