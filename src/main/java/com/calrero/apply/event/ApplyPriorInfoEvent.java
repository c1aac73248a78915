/*
 * Wraps an ApplyPriorData. The no-argument constructor leaves it null, so getPriorData can return
 * null.
 */
package com.calrero.apply.event;

import com.calrero.apply.net.result.ApplyPriorData;

public class ApplyPriorInfoEvent {
	private ApplyPriorData priorData;

	public ApplyPriorInfoEvent(ApplyPriorData data) {
		this.priorData = data;
	}

	public ApplyPriorInfoEvent() {
		
	}

	public ApplyPriorData getPriorData() {
		return priorData;
	}
	
}
