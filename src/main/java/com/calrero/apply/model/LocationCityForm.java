/*
 * Extends CityForm with a locating state shown as the entry's name. setState maps 0, 1 and 2 to
 * the unlocated, locating and failed texts. It takes them from string resources when the
 * application context exists and from the Chinese constants otherwise. Any other value changes
 * state but leaves name as it was.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;

public class LocationCityForm extends CityForm {
	public String MSG_UNLOCATE = "点击定位";
	public String MSG_LOCATING = "正在定位中···";
	public String MSG_LOCATE_SUCCEE = "定位成功";
	public String MSG_LOCATE_FAIL = "定位失败，点击重新定位";

	// 0: 未定位, 1: 定位中, 2: 定位失败
	public int state = 0;

	public void setState(int state) {
		Context context = ApplyApplication.getAppContext();
		this.state = state;
		switch (state) {
			case 0:
				name = MSG_UNLOCATE;
				if (null != context) {
					name = context.getString(R.string.msg_unlocate);
				}
				break;
			case 1:
				name = MSG_LOCATING;
				if (null != context) {
					name = context.getString(R.string.msg_locating);
				}
				break;
			case 2:
				name = MSG_LOCATE_FAIL;
				if (null != context) {
					name = context.getString(R.string.msg_locate_fail);
				}
				break;

		}
	}

	/**
	 * name is assigned after setState so the given text overrides whatever setState chose.
	 */
	public void setState(int state, String name) {
		setState(state);
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public static LocationCityForm newInstance() {
		LocationCityForm form = new LocationCityForm();
		form.setState(0);
		form.isSelected = true;
		return form;
	}

	/**
	 * When Global has no stored location for this type, it falls back to a fresh, selected form
	 * moved to state 1.
	 */
	public static LocationCityForm loadHistory(String forType) {
		LocationCityForm form = Global.getLocation(forType);
		if (null == form) {
			form = LocationCityForm.newInstance();
			form.setState(1);
		}
		return form;
	}
}
