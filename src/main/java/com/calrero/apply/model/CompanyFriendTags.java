/*
 * Friend tags with a total count, typed as CompanyConnect; num is a separate field, not derived
 * from the list size.
 */
package com.calrero.apply.model;

import java.util.List;

/**
 * 标签集合及标签数量
 */
public class CompanyFriendTags implements CompanyConnect {

	public int num;

	public List<CompanyFriendTag> companyFriendTags;

}
