/*
 * Asks the server for the audit status of the company description and routes on the answer. Status
 * "1" runs Interactions action 32, the same action SchemeEditCompany uses, and any other non-empty
 * status opens IntroActivity carrying that status. The request is bound to the application's top
 * activity. The navigation inside the callback uses the caller's context, held through a
 * SoftReference so the context can still be collected while the request is pending.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.IntroActivity;
import com.calrero.recruit.net.result.AuditStatusResult;
import com.calrero.recruit.util.Interactions;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.scheme.ISchemeTask;

import java.lang.ref.SoftReference;

/**
 * 根据公司介绍的审核状态跳转：状态为"1"时进入编辑，否则进入介绍页
 */
public class SchemeEditCompanyDesc implements ISchemeTask {
    @Override
    public void execute(final Context context, Uri uri) {
        final Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        final SoftReference<Context> softReference = new SoftReference<>(context);
        // Without a top activity there is nothing to bind the request to, so the scheme is dropped
        // before any network call.
        if (topActivity == null) {
            return;
        }
        new ENet<AuditStatusResult>(topActivity).clazz(AuditStatusResult.class)
                .url("/api/com.calrero.comp.bapp.get-comp-desc-audit-status")
                .doRequest(new INet.RequestCallBack<AuditStatusResult>() {
                    @Override
                    public void onSuccess(AuditStatusResult result) {

                        // A cleared context, a null result or data, or an empty auditStatus all
                        // end the callback with no navigation.
                        if (softReference.get() != null && result != null && result.data != null && !TextUtils.isEmpty(result.data.auditStatus)) {
                            if ("1".equals(result.data.auditStatus)) {
                                if (softReference.get() != null) {
                                    Interactions.build(softReference.get(), 32).jump(null);
                                }
                            } else {
                                if (softReference.get() != null) {
                                    Intent intent = new Intent(softReference.get(), IntroActivity.class);
                                    // The status passes through unchanged under
                                    // "introAuditStatus"; for example "2" reaches IntroActivity as
                                    // "2".
                                    intent.putExtra("introAuditStatus", result.data.auditStatus);
                                    softReference.get().startActivity(intent);
                                }
                            }

                        }

                    }
                });

    }
}
