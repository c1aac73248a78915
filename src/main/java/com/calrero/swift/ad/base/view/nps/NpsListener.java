/*
 * Joins the ad event and ad load listener interfaces into one type and adds no methods.
 */
package com.calrero.swift.ad.base.view.nps;

import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

public interface NpsListener<T> extends IAdEventListenerExtra<T>, IAdLoadListener<T> {

}
