/*
 * One friend tag with its title and count; toString prints both fields.
 */
package com.calrero.apply.model;

public class CompanyFriendTag{

	public String title;

	public int num;

	@Override
	public String toString() {
		return "CompanyFriendTag [title=" + title + ", num=" + num + "]";
	}
	
}
