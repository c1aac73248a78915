/*
 * Front end for red point counts: keeps listeners keyed by "tag_"+tag or "group_"+group, reads and
 * writes counts through DBHelper, and sends listeners a tag's count or the sum of a group's
 * counts. init must run first: it opens the database and creates the Handler on the calling
 * thread's looper. That Handler carries notifications from the group-aware postChange and from
 * server syncs. Server tag lists are saved on ThreadPoolManager, and the new group total is posted
 * back through the Handler.
 */
package com.calrero.recruit.util.redpoint;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.recruit.base.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;

public class RedPointManager {

    private static RedPointManager mManager;

    private Handler mHandler;

    /**
     * Holds one listener per key, so registering again for the same tag or group replaces the
     * earlier one. Tag keys leave out the group, so the same tag in two groups shares one entry.
     */
    private final HashMap<String, RedPointListener> mListenerHashMap = new HashMap<>();


    /**
     * 单例
     */
    public static RedPointManager getInstance() {
        if (mManager == null) {
            mManager = new RedPointManager();
        }
        return mManager;
    }

    public void init(Context mContext) {
        DBHelper.getHelper().init(mContext);
        mHandler = new Handler();
    }

    /**
     * Stores the listener, then reports the stored count straight away, or 0 when the tag has no
     * row; a null group is read as the empty group.
     */
    public void registerPointChangeListener(String group, String tag, RedPointListener mListener) {
        mListenerHashMap.put("tag_" + tag, mListener);
        if (group == null) {
            group = "";
        }

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        PointInfo pointInfo = DBHelper.getHelper().getTag(group, tag);
        if (pointInfo != null) {
            mListener.onPointChange(pointInfo.getCount());
        } else {
            mListener.onPointChange(0);
        }
    }

    /**
     * Reports the group's summed count right away; for example, rows with counts 1, 0 and 2 give
     * 3.
     */
    public void registerGroupChangeListener(String group, RedPointListener mListener) {
        mListenerHashMap.put("group_" + group, mListener);
        if (group == null) {
            group = "";
        }
        List<PointInfo> datas = DBHelper.getHelper().getGroup(group);
        int count = 0;
        for (PointInfo pInfo : datas) {
            count += pInfo.getCount();
        }
        mListener.onPointChange(count);
    }

    /**
     * Returns the stored count. For a tag with no row it stores count 1 through postChange and
     * returns 1, so a tag seen for the first time starts with a red point.
     */
    public synchronized int getPointCount(String group, String tag) {
        if (group == null) {
            group = "";
        }

        if (TextUtils.isEmpty(tag)) {
            return 0;
        }

        PointInfo pointInfo = DBHelper.getHelper().getTag(group, tag);
        if (pointInfo != null) {
            return pointInfo.getCount();
        } else {
            postChange(group, tag, 1);
            return 1;
        }
    }

    /**
     * Writes the count, then on the Handler re-reads the database and sends the group total and
     * the tag's stored count to any matching listeners. Because the values are read inside the
     * Runnable, listeners get what is stored when it runs, not the count passed in.
     */
    public synchronized void postChange( String group, String tag, int count) {
        if (group == null) {
            group = "";
        }

        if (TextUtils.isEmpty(tag)) {
            return;
        }
        DBHelper.getHelper().putData(group, tag, count);
        final String finalGroup = group;
        final String finalTag = tag;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListenerHashMap.containsKey("group_" + finalGroup)) {
                    List<PointInfo> group = DBHelper.getHelper().getGroup(finalGroup);
                    int count = 0;
                    for (PointInfo info : group) {
                        count += info.getCount();
                    }
                    RedPointListener listener = mListenerHashMap.get("group_" + finalGroup);
                    if (listener != null) {
                        listener.onPointChange(count);
                    }
                }
                if (mListenerHashMap.containsKey("tag_" + finalTag)) {
                    PointInfo tag = DBHelper.getHelper().getTag(finalGroup, finalTag);
                    RedPointListener listener = mListenerHashMap.get("tag_" + finalTag);
                    if (listener != null) {
                        if (tag != null) {
                            listener.onPointChange(tag.getCount());
                        } else {
                            listener.onPointChange(0);
                        }
                    }
                }
            }
        });
    }

    /**
     * @param tag 标记
     * @param count 数量
     */
    public synchronized void postChange( String tag, int count) {
        // Stores the count under the empty group and calls the tag listener directly on the
        // calling thread with the passed count; no group listener is notified.
        if ( TextUtils.isEmpty(tag)) {
            return;
        }
        DBHelper.getHelper().putData("", tag, count);
        if (mListenerHashMap.containsKey("tag_" +  tag)) {
            RedPointListener listener = mListenerHashMap.get("tag_" +  tag);
            if (listener != null) {
                listener.onPointChange(count);
            }
        }
    }

    public void unRegisterGroupListener(String group){
        mListenerHashMap.remove("group_"+group);
    }

    public void unRegisterTagListener(String tag){
        mListenerHashMap.remove("tag_"+tag);
    }


    /**
     * Returns at once and queues the write on ThreadPoolManager as a SaveThread; a null list is
     * ignored.
     */
    public synchronized void savePointFromServer(String group, List<String> list) {
        if (group == null) {
            group = "";
        }
        if (list == null) {
            return;
        }
        ThreadPoolManager.execute(new SaveThread(group, list));
    }


    private class SaveThread extends Thread {
        private final String group;
        private final List<String> list;

        public SaveThread(String group, List<String> list) {
            this.group = group;
            this.list = list;
        }

        /**
         * Syncs the server tags, checks the mine group's local tags against RedPoint.MineFragment,
         * then sums the group's counts and posts the total as a SendCount, so the listener runs on
         * the Handler's thread.
         */
        @Override
        public void run() {
            super.run();
            DBHelper.getHelper().saveTagsFromServer(group,list);
            DBHelper.getHelper().initLocalTags("MINE_RED_POINT_GROUP",RedPoint.MineFragment.class);
            int count = 0;
            List<PointInfo> pointInfos = DBHelper.getHelper().getGroup(group);
            for (PointInfo info : pointInfos){
                count +=info.getCount();
            }
            mHandler.post(new SendCount(group,count));
        }
    }


    /**
     * Sends the fixed total computed by SaveThread instead of re-reading the database.
     */
    private class SendCount implements Runnable {

        private final String group;
        private final int count;

        public SendCount(String group, int count) {
            this.group = group;
            this.count = count;
        }

        @Override
        public void run() {
            if (mListenerHashMap.containsKey("group_" + group)) {
                RedPointListener listener = mListenerHashMap.get("group_" + group);
                if (listener != null) {
                    listener.onPointChange(count);
                }
            }
        }
    }

    /**
     * Closes the database and drops both singletons; a new instance needs init before use.
     */
    public void onDestroy(){
        DBHelper.getHelper().onDestroy();
        mManager = null;
    }

}
