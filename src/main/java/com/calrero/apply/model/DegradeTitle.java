/*
 * Builds a row of styled TextViews for a search header. A fixed "为您找到: " view comes first, then
 * one view per NameCode condition. Each view's colour, and for one code a strike-through, is
 * chosen by that condition's code. The Context given at construction creates the views and
 * resolves their colours. parse fills the title list and returns this for chaining.
 */
package com.calrero.apply.model;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.NameCode;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DegradeTitle extends Position implements Serializable{

	public List<NameCode> conditions;
	public List<TextView> title;
	private Context c;
	public DegradeTitle(Context c, List<NameCode> conditions){
		this.conditions = conditions;
		this.c = c;
	}
	/**
	 * With null or empty conditions this returns without building anything, so title stays as it
	 * was, null on a new instance.
	 */
	public DegradeTitle parse(){
		if(ListUtils.isEmpty(conditions)){
			return this;
		}
		createTextView();
		return this;
	}
	/**
	 * Rebuilds title from scratch on each call, so n conditions give n+1 views, prefix first.
	 * Returns null instead of an empty list when there are no conditions.
	 */
	public List<TextView> createTextView(){
		if(ListUtils.isEmpty(conditions)){
			return null;
		}
		title = new ArrayList<>();
		// The prefix uses code "0" so it takes the default dark text colour.
		title.add(setParam(new TextView(c), new NameCode("为您找到: ", "0")));
		for(NameCode code : conditions){
			title.add(setParam(new TextView(c), code));
		}
		return title;
	}
	private TextView setParam(TextView tvfilter, NameCode code) {
		// FlowLayout2 layout params sized to wrap content, so the views are meant for a
		// FlowLayout2 parent.
		tvfilter.setLayoutParams(new FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tvfilter.setGravity(Gravity.CENTER_VERTICAL);
		tvfilter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tvfilter.setText(code.name);
		// code.code must be non-null, because a switch on a null String throws. "0" gives dark
		// text, "1" orange, and "2" grey with strike-through. Any other code keeps the TextView's
		// default colour.
		switch(code.code){
		case "0":
			tvfilter.setTextColor(c.getResources().getColor(R.color.text_333));
			break;
		case "1":
			tvfilter.setTextColor(c.getResources().getColor(R.color.color_orange));
			break;
		case "2":
			tvfilter.setTextColor(c.getResources().getColor(R.color.text_999));
			tvfilter.getPaint().setAntiAlias(true);  
			// ORing the flag adds strike-through while keeping the paint's existing flags,
			// including the anti-alias flag set just before.
			tvfilter.getPaint().setFlags(tvfilter.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			break;
		}
		return tvfilter;
	}
}
