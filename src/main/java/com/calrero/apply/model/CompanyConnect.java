/*
 * Empty marker interface with no methods; implementers such as CompanyFriendTags share only the
 * type.
 */
package com.calrero.apply.model;

public interface CompanyConnect {

}
