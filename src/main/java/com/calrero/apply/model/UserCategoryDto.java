/*
 * Serializable category record with an id, two name fields and a count.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class UserCategoryDto implements Serializable {

    public long categoryId;
    public String categoryName;
	public String name;
	public int count;

	@Override
	public String toString() {
		// categoryName is left out, so two objects that differ only there print the same.
		return "UserCategoryDto [categoryId=" + categoryId + ", name=" + name
				+ ", count=" + count + "]";
	}
	
}
