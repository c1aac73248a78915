/*
 * Header item kinds, each tied to an int from 0 to 4 read through getValue; as declared, that
 * value equals ordinal().
 */
package com.calrero.recruit.util.imwapper.ui.model.lpemchatlist;

public enum ItemHeaderType {
	/** 顶部默认 Item */
	ITEM_DEFAULT(0),

	/** 顶部第一个Item */
	CUS_ITEM_FIRST(1),

	/** 顶部第二个Item */
	CUS_ITEM_SECOND(2),

	/** 顶部第三个Item */
	CUS_ITEM_THIRD(3),

	/** 顶部第四个Item */
	CUS_ITEM_FOURTH(4);

	private int value;

	ItemHeaderType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

}
