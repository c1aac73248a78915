/*
 * Combines event callbacks for single items with load callbacks that receive the whole item list.
 */
package com.calrero.swift.ad.base.view.banner;

import com.calrero.swift.ad.base.view.IAdEventListener;
import com.calrero.swift.ad.base.view.IAdLoadListener;

import java.util.List;

public interface BannerAdListener<T> extends IAdEventListener<T>, IAdLoadListener<List<T>> {

}
