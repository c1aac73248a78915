/*
 * Receives click and show events for an ad, each with its data.
 */
package com.calrero.swift.ad.base.view;

public interface IAdEventListener<T> {

	void adDidClick(T data);

	void adShowDetail(T data);

}
