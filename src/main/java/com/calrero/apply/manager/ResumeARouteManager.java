/*
 * Runs two resume actions through a singleton created on first use. openResume sends an
 * open-to-all request; on success it clears the double-secret flag, shows a toast and posts a
 * "key_open_resume" event. improveResume starts the completion flow when the default resume is the
 * Chinese one, and otherwise opens the resume home for the English resume.
 */
package com.calrero.apply.manager;

import android.content.Context;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.OpenResToAllModel;
import com.calrero.apply.util.LPAlert;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.model.BaseEvent;

public class ResumeARouteManager {

    private static ResumeARouteManager mWXManager;
    private Context mContext;


    private ResumeARouteManager(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * The application context from the first call is kept and used for every later request and toast.
     */
    public static ResumeARouteManager getInstance(Context context) {
        if (mWXManager == null) {
            mWXManager = new ResumeARouteManager(context);
        }
        return mWXManager;
    }

    public void openResume() {
        new OpenResToAllModel(mContext).handleRequest(new OpenResToAllModel.OpenResToAllListener() {
            @Override
            public void success(BaseResult result) {
                // The flag is cleared before the event is posted, so subscribers that read Global
                // see the updated value.
                Global.setDoubleSecret(false);
                LPAlert.showToast(mContext.getResources().getString(R.string.has_open_resume_successful));
                EventBus.getDefault().post(new BaseEvent("key_open_resume"));
            }

            // A failed request shows no toast and posts no event.
            @Override
            public void failed() {
            }
        });
    }


    public void improveResume() {
        // equals is called on the default resume id, which must therefore be non-null. A match
        // with the Chinese id starts the completion flow; any other id opens the English resume
        // home.
        if (Global.getDefaultResume().equals(Global.getChineseResumeId())) {
            CompleteInfomationManager.getInstance().startCompleteInformation();
        } else {
            SchemeUtils.startResumeHomeActivity(ResumeInfoManager.getInstance().getSocialEnglishResumeId());
        }
    }
}
