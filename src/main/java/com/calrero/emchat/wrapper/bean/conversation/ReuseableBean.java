/*
 * Keeps a pool of instances for each class. recycle adds an instance to its class's list once, and
 * obtain takes the oldest pooled instance or creates one by reflection when the pool is empty. The
 * map and each list are created lazily and wrapped as synchronized collections.
 */
package com.calrero.emchat.wrapper.bean.conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于缓存
 * 
 */
public abstract class ReuseableBean{

	protected static volatile Map<Class<?>, List<ReuseableBean>> mReuse;

	protected static <T extends ReuseableBean> void ensureList(Class<T> clazz) {
		if (mReuse == null) {
			synchronized (ConversationRequestingStatus.class) {
				if (mReuse == null) {
					mReuse = Collections.synchronizedMap(new HashMap<Class<?>, List<ReuseableBean>>());
				}
			}
		}
		if (mReuse.get(clazz) == null) {
			
			List<ReuseableBean> newList =  Collections.synchronizedList(new ArrayList<ReuseableBean>());
			mReuse.put(clazz, newList);
		}
	}

	@SuppressWarnings({"unchecked" })
	protected <T extends ReuseableBean> void recycle(Class<T> clazz) {
		ensureList(clazz);
		List<ReuseableBean> list = mReuse.get(clazz);
		// The lookup keeps the same instance from being pooled twice; indexOf compares with
		// equals, which no class shown here overrides.
		int index = list.indexOf(this);
		if (index >= 0) {
			return;
		}
		list.add(this);
	}

	@SuppressWarnings("unchecked")
	public static <T extends ReuseableBean> T obtain(Class<T> clazz) {
		ensureList(clazz);
		List<ReuseableBean> list = mReuse.get(clazz);
		synchronized (list) {
			if (list.isEmpty()) {
				try {
					// Creation needs an accessible no-argument constructor; any failure returns
					// null.
					return clazz.newInstance();
				} catch (Exception e) {
					return null;
				}
			} else {
				// Takes from the front, so instances are reused in the order they were recycled.
				ReuseableBean object = list.remove(0);
				if(clazz.isAssignableFrom(object.getClass())){
					return (T)object;
				}else{
					return null;
				}
			}
		}
	}

	protected void clearSelf() {
		
	}
}
