/*
 * Combines the event and load callbacks that a tip ad view reports to, typed by its ad data.
 */
package com.calrero.swift.ad.base.view.tip;

import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

public interface TipAdListener<T> extends IAdEventListenerExtra<T>, IAdLoadListener<T> {
}
