/*
 * Keeps one chat draft per conversation in shared preferences as JSON. Each key joins "IM_Draft",
 * the opposite IM id and the current user's IM id, so drafts stay separate per account. Saving
 * stamps the current time and notifies the single static listener.
 */
package com.calrero.recruit.util.manager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.td.base.utils.SPUtils;

/**
 * 用SP存储IM草稿
 */
public class IMDraftManager {
    private static final String KEY = "IM_Draft";
    /**
     * Only one listener is held; each setListener call replaces the previous one.
     */
    private static IMDraftListener mListener;

    public static void setListener(IMDraftListener listener) {
        mListener = listener;
    }

    public static void saveDraft(String oppositeImId, String draft, CiteModel.Quote quote) {
        Draft d = new Draft();
        d.msg = draft;
        d.quote = quote;
        d.time = System.currentTimeMillis();
        // For opposite id "b" and own id "a" the key is "IM_Draftba".
        SPUtils.put(KEY + oppositeImId + IMInfoManager.getInstance().getImId(), new Gson().toJson(d));
        if (mListener != null) {
            mListener.onChange(oppositeImId);
        }
    }

    public static Draft getDraft(String oppositeImId) {
        try {
            String draft = SPUtils.getString(KEY + oppositeImId + IMInfoManager.getInstance().getImId());
            if (draft != null) {
                // Stored text that is not valid draft JSON is caught below and gives null.
                return new Gson().fromJson(draft, Draft.class);
            }
        } catch (JsonSyntaxException ex) {
            //解析错误
            ex.printStackTrace();
        }
        return null;
    }

    public static long getDraftTime(String oppositeImId) {
        Draft draft = getDraft(oppositeImId);
        if (draft != null) {
            return draft.time;
        }
        // 0 stands for a conversation with no draft or an unreadable one.
        return 0;
    }

    public static class Draft {
        public String msg;
        public CiteModel.Quote quote;
        public long time;
    }

    public interface IMDraftListener {
        void onChange(String oppositeImId);
    }
}
