/*
 * Serializable record of one chat group member, holding identity, display fields, join time and an
 * app-user flag.
 */
package com.calrero.recruit.bean.im;

import java.io.Serializable;
import java.util.Objects;

public class ChatGroupMemberInfo implements Serializable {
	public String imId;
	public String userId;
	public String userName;
	public String userPhoto;
	public String userTitle;  //公司名
	public String userLogin;  // UC userCode
	public String createTime; //入群时间
	public boolean appUser;

	/**
	 * Members are equal when their imId values match, whatever the other fields hold; two members
	 * with null imId are equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ChatGroupMemberInfo)) return false;
		ChatGroupMemberInfo that = (ChatGroupMemberInfo) o;
		return Objects.equals(imId, that.imId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(imId);
	}
}
