/*
 * Echoes non-empty typed text as the only suggestion, with an empty-string second argument. Empty
 * or null text gives an empty list, and no lookup is made.
 */
package com.calrero.apply.model.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户真实姓名（简历）
 */
public class UserName extends SuggestBaseModel{

	@Override
	public void onTextChanged(Context context, String newText, IRequestComplete complete) {
		if(TextUtils.isEmpty(newText)) {
			complete.onComplete(new ArrayList<>());
		}else {
			List hints = new ArrayList<>();
			hints.add(new SuggestBaseImpl(newText, ""));
			complete.onComplete(hints);
		}
	}

}
