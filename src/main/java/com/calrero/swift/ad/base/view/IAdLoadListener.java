/*
 * Reports a load result: either the loaded data or an LPAdError.
 */
package com.calrero.swift.ad.base.view;

import com.calrero.swift.ad.exception.LPAdError;

public interface IAdLoadListener<T> {
    
	void adDidLoadSuccess(T data);	
	void adDidLoadFailed(LPAdError error);

}
