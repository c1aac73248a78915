package com.calrero.swift.ad.base.view.launch;

import com.calrero.swift.ad.base.view.IAdEventListenerExtra;
import com.calrero.swift.ad.base.view.IAdLoadListener;

/**
 * ad listener for {@link LaunchAdView},it used for notify caller the result of {@link LaunchAdView}
 *
 * @param <T> {@link AdInfo} or it's subclass
 */
public interface LaunchAdListener<T> extends IAdEventListenerExtra<T>, IAdLoadListener<T> {
}
