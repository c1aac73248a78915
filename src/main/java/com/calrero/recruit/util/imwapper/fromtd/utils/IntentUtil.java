/*
 * Static helpers that apply the slide animations for opening the next activity and for finishing
 * back to the previous one.
 */
package com.calrero.recruit.util.imwapper.fromtd.utils;

import android.app.Activity;

import com.calrero.recruit.R;

public class IntentUtil {
	/**
	 * 下一个页面左右滑入的动画
	 */
	public static void openActivityAnim(Activity context) {
		// Android applies this transition only if it is called right after startActivity or
		// finish.
		context.overridePendingTransition(R.anim.tran_next_in, R.anim.tran_next_out);
	}

	/**
	 * 返回上一页从左向右滑动结束的动画
	 */
	public static void finishActivityAnim(Activity context) {
		context.overridePendingTransition(R.anim.left_in, R.anim.right_out);
	}

}
