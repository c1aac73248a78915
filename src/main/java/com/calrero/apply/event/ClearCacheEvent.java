/*
 * Carries clear-cache progress: a schedule value, a wave progress, a progress string and a size,
 * all set by the constructor.
 */
package com.calrero.apply.event;

public class ClearCacheEvent {

	public int mSchedule = 0;
	
	public int mWaveProgress;
	
	public String mProgress;
	
	public long mSize;

	public ClearCacheEvent(int schedule, int waveProgress, String progress,long size) {
		this.mWaveProgress = waveProgress;
		this.mProgress = progress;
		this.mSchedule = schedule;
		this.mSize = size;
	}
}
