/*
 * Holds int constants for item types; only ITEM_DEFAULT (0) is defined.
 */
package com.calrero.recruit.util.imwapper.ui.model.lpemchatlist;

public interface ItemType {

	/** 聊天数据Item */
	int ITEM_DEFAULT = 0;


}
