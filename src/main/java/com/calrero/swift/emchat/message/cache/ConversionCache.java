/*
 * Keeps conversations in a HashMap keyed by the receiver id from getToImId, so adding a
 * conversation whose id is already present replaces the old one. Lookup and removal by id use the
 * same key.
 */
package com.calrero.swift.emchat.message.cache;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversionCache implements Cache<EMConversation>{
	private Map<String,EMConversation> map = new HashMap<String, EMConversation>();

	@Override
	public void add(EMConversation t) {
		if (t != null) {
			map.put(t.getToImId(), t);
		}
	}
	
	public void add(List<EMConversation> lists) {
		for (EMConversation t : lists) {
			map.put(t.getToImId(), t);
		}
	}
	
	@Override
	public void remove(EMConversation t) {
		if (t != null) {
			remove(t.getToImId());
		}
	}
	
	public EMConversation remove(String imId) {
		return map.remove(imId);
	}
	
	public EMConversation get(String imId) {
		return map.get(imId);
	}
	
	public Map<String,EMConversation> getAll() {
		// Returns the backing map itself, not a copy, so changes made through it change the cache.
		return map;
	}

	@Override
	public void clear() {
		map.clear();	
	}
	
}
