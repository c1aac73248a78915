/*
 * Two callbacks, onMembersAdd and onMembersDelete, each given a groupId, a from string and a
 * member list.
 */
package com.calrero.swift.emchat.listener;

import java.util.List;

public interface LPEMGroupListener {

    void onMembersAdd(String groupId, String from, List<String> member);

    void onMembersDelete(String groupId, String from, List<String> member);
}
