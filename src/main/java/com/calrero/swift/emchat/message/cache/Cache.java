/*
 * Minimal contract of a cache: add, remove and clear items of one type.
 */
package com.calrero.swift.emchat.message.cache;

public interface Cache<T> {
	public void add(T t);
	public void remove(T t);
	public void clear();
}
