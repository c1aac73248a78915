/*
 * Keeps messages in a TreeMap keyed by message id and sorted in descending id order, so getFirst
 * gives the message with the highest id. Every public method is synchronized on the cache
 * instance. getAll hands back a copied list, so callers can iterate over it without holding that
 * lock.
 */
package com.calrero.swift.emchat.message.cache;

import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

public class MsgCache implements Cache<EMMessage> {
    private TreeMap<Long, EMMessage> map = new TreeMap<>(new MsgComparator());

    @Override
    public synchronized void add(EMMessage msg) {
        if (msg != null) {
            // A message already stored under the same id is replaced.
            map.put(msg.getMsgId(), msg);
        }
    }

    @Override
    public synchronized void remove(EMMessage msg) {
        if (msg != null) {
            map.remove(msg.getMsgId());
        }
    }

    public synchronized void remove(long msgId) {
        map.remove(msgId);
    }

    public synchronized EMMessage get(long msgId) {
        return map.get(msgId);
    }

    public synchronized void add(List<EMMessage> lists) {
        for (EMMessage m : lists) {
            map.put(m.getMsgId(), m);
        }
    }

    /**
     * E.g. with ids 5, 9 and 7 stored, the comparator orders them 9, 7, 5 and this returns the
     * message with id 9; an empty cache gives null.
     */
    public synchronized EMMessage getFirst() {
        if (map.isEmpty()) {
            return null;
        }
        if (map.firstKey() == null) {
            return null;
        }
        return map.get(map.firstKey());
    }

    public synchronized Collection<EMMessage> getAll() {
        // 返回值的副本
        return new ArrayList<>(map.values());
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }
    
    /**
     * 排序器.
     * 大的在前面.
     */
    private class MsgComparator implements Comparator<Long> {
        @Override
        public int compare(Long my, Long ot) {
            if (my > ot) {
                return -1;
            }
            if (my < ot) {
                return 1;
            }
            return 0;
        }
    }
}
