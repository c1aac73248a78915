/*
 * Carries a city choice, either as one NameCodeForm or as a list, together with an int from. Each
 * constructor sets only one of data and list and leaves the other null.
 */
package com.calrero.apply.event;

import com.calrero.apply.model.NameCodeForm;

import java.util.List;

public class CityChoiceEvent {
	public NameCodeForm data;
	public List<? extends NameCodeForm> list;
	public int from;

	public CityChoiceEvent(NameCodeForm data, int from) {
		super();
		this.data = data;
		this.from = from;
	}

	public CityChoiceEvent(List<? extends NameCodeForm> list, int from) {
		super();
		this.list = list;
		this.from = from;
	}

	public CityChoiceEvent() {
		super();
	}
}
