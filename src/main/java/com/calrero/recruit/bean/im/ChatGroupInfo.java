/*
 * Describes a chat group with its name, photo, company name and member list; a group is valid only
 * when groupName is non-empty.
 */
package com.calrero.recruit.bean.im;

import android.text.TextUtils;

import java.util.List;

public class ChatGroupInfo {
	public String groupId;
	public String groupName;
	public String groupPhoto;
	public String compName;        //公司名字
	public List<IMUserInfo> memberInfos;

	public boolean isValid() {
		return !TextUtils.isEmpty(groupName);
	}
}
