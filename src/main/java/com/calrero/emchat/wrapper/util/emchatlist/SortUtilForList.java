/*
 * Orders ItemModel entries with the higher level first, and by timestamp when levels are equal.
 */
package com.calrero.emchat.wrapper.util.emchatlist;

import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;

import java.util.Comparator;

public class SortUtilForList implements Comparator<Object>{

	/***
	 * 为true的时候倒序排列
	 */
	private boolean rule = false;

	@Override
	public int compare(Object lhs, Object rhs) {
		// A non-ItemModel lhs compares as equal; rhs is cast without a check, so it must be an
		// ItemModel.
		if (lhs instanceof ItemModel) {
			ItemModel dataItem_lhs = (ItemModel) lhs;
			if (dataItem_lhs.getLevel() != ((ItemModel) rhs).getLevel()) {
				return compareWithLevel(dataItem_lhs.getLevel(), ((ItemModel) rhs).getLevel());
			} else {
				// 按照时间戳比较
				return compareWithTimeStamp(dataItem_lhs.getTimeStamp(), ((ItemModel) rhs).getTimeStamp());
			}
		}
		return 0;
	}

	public void setRule(boolean rule) {
		this.rule = rule;
	}

	private int compareWithTimeStamp(long timeStamp, long timeStamp2) {
		if (rule) {
			if (timeStamp > timeStamp2) {
				return -1;
			} else if (timeStamp == timeStamp2) {
				return 0;
			}
			return 1;
		} else {
			if (timeStamp > timeStamp2) {
				return 1;
			} else if (timeStamp == timeStamp2) {
				return 0;
			}
			return -1;
		}
	}

	private int compareWithLevel(int level, int level2) {
		// Never returns 0, which holds only because compare calls this with unequal levels; for
		// example, levels 3 and 1 give -1, so level 3 comes first.
		if (level > level2) {
			return -1;
		}
		return 1;
	}

}
