/*
 * Declares no fields; it types the data field of GroupAddMembersResult.
 */
package com.calrero.swift.emchat.request.result;

public class GroupAddMembersData {
}
