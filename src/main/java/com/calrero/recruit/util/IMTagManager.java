/*
 * Keeps a process-wide, in-memory map from user id to a display tag, plus a separate map of
 * per-user reply flags. updateTags replaces the whole tag map from a network response, then
 * notifies every registered listener. setTag changes one entry and notifies only when that entry
 * is new or gets a different non-null value. getTag wraps a stored non-empty tag in square
 * brackets. clear empties all three collections and drops the shared instance, so the next
 * getManager call builds a fresh one.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.result.IMTagResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMTagManager {

	public static interface UpdateTagListener{
		public void tagUpdateComplete();
	}
	
	private static IMTagManager mManager;

	private final HashMap<String, String> mTags = new HashMap<String, String>();
	private Map<String, Boolean> mHopeReplysTags = new HashMap<String, Boolean>();
	private List<UpdateTagListener> mListener = new ArrayList<UpdateTagListener>();

	private IMTagManager() {
	}
	
	public static IMTagManager getManager(){
		if(mManager == null){
			mManager = new IMTagManager();
		}
		return mManager;
	}
	
	public void addListener(UpdateTagListener listener){
		mListener.add(listener);
	}
	
	public void removeListener(UpdateTagListener listener){
		mListener.remove(listener);
	}
	
	public void updateTags(){
		new ENet<IMTagResult>(RecruitApplication.getContext()).url("/api/com.calrero.im.crecruit.askfor.get-exchange-labels")
	    .doRequest(new INet.RequestCallBack<IMTagResult>() {
	        @Override
	        public void onSuccess(IMTagResult result) {
	        	// Clearing before the null check means a response without data leaves the map
	        	// empty rather than stale, and listeners are still notified.
	        	mTags.clear();
	        	if(result.data != null && result.data.data != null){
	        		mTags.putAll(result.data.data);
	        	}
				for (UpdateTagListener listener : mListener) {
					listener.tagUpdateComplete();
				}
	        }
	    });			
	}
	
	public void setTag(String usrId, String tag){
    	// Example: with no entry for "u1", setTag("u1", null) stores null and notifies; once "u1"
    	// exists, a null or equal tag changes nothing.
    	if(!mTags.containsKey(usrId)
				|| (tag != null && !(tag.equals(mTags.get(usrId))))){
			mTags.put(usrId, tag);
			for (UpdateTagListener listener : mListener) {
				listener.tagUpdateComplete();
			}
		}
	}
	
    /**
     * return null means no tag  eg.[普通职员]
     */	
	public String getTag(String usrId){
		String tag = null;
		if (TextUtils.isEmpty(usrId)) {
			return null;
		}
		// An unknown id, or one mapped to null or an empty string, yields null; "Lead" becomes
		// "[Lead]".
		if (mTags.containsKey(usrId)) {
			tag = mTags.get(usrId);
			if (!TextUtils.isEmpty(tag)) {
				tag = "[" + tag + "]";
			} else {
				tag = null;
			}
		}
		return tag;
	}
	
	public void updateHopeReplysTags(Map<String, Boolean> replyTags){
		// Merges, so ids absent from replyTags keep their earlier flags.
		mHopeReplysTags.putAll(replyTags);
	}
	
	public boolean getHopeReplyFlag(String usrId){
		boolean flag = false;
		if(mHopeReplysTags != null && !mHopeReplysTags.isEmpty()){
			Boolean value = mHopeReplysTags.get(usrId);
			// Missing ids and stored null values both read as false.
			if(value != null && value){
				flag = true;
			}
		}
		return flag;
	}
	
	public void updateHopeReplyFlag(String usrId, boolean flag){
		if(mHopeReplysTags != null){
			mHopeReplysTags.put(usrId, flag);
		}
	}
	
	public void clear(){
		mTags.clear();
		mListener.clear();
		mHopeReplysTags.clear();
		mManager = null;
	}
}
