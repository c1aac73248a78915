/*
 * Callback for taps on the left and right titles of ResumeResolvingTitleView.
 */
package com.calrero.apply.activity.owninfomation;

public interface ResolvingTitleOnClickListener {
	void rightTitleClick();
	void leftTitleClick();
}
