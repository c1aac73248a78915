/*
 * Joins event, dismissal and load callbacks into the single listener type AlertAdFragmentDialog
 * uses.
 */
package com.calrero.swift.ad.base.view.alert;

import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

public interface AlertAdListener<T> extends IAdEventListenerExtra<T>, IAdLoadListener<T> {


}
