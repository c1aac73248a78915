/*
 * Job-selection screen that starts a chat with a resume's owner once the user picks one of their
 * jobs. Its Builder also carries a chat type, which is always written as the "CHAT_TYPE" extra.
 * toChat posts the job, the peer's user id, resume text derived from the scene, and flags that
 * depend on chat type to the to-chat endpoint. On success, getImId resolves the peer's IM id,
 * opens a single chat and finishes. Lifecycle overrides wrap the super calls in NBS
 * instrumentation.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.ImidParam;
import com.calrero.recruit.net.param.OtherResumeNeedChooseJobParam;
import com.calrero.recruit.net.request.VIPJobsToSelection;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;

public class SelectToChatJobWithResumeActivityV5 extends SelectToChatJobActivityV5 {
    public NBSTraceUnit _nbs_trace;

    public static SelectToChatJobWithResumeActivityV5.Builder builder() {
        return new SelectToChatJobWithResumeActivityV5.Builder();
    }

    public static class Builder extends SelectToChatJobActivityV5.Builder {
        /**
         * set and setRefer do the same thing: each stores the value as the scene.
         */
        public Builder set(String refer) {
            setScene(refer);
            return this;
        }

        public Builder setRefer(String refer) {
            setScene(refer);
            return this;
        }

        @Override
        public SelectToChatJobWithResumeActivityV5.Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public SelectToChatJobWithResumeActivityV5.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public SelectToChatJobWithResumeActivityV5.Builder setChatType(int chatType) {
            this.chatType = chatType;
            return this;
        }

        @Override
        public SelectToChatJobWithResumeActivityV5.Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }


        @Override
        public void startActivity(Activity activity) {
            // Does nothing for a null activity. Unlike toChatMessage, which is added only when
            // non-empty, CHAT_TYPE is always written.
            if (activity != null) {
                Intent intent = new Intent(activity, SelectToChatJobWithResumeActivityV5.class);
                intent.putExtra("USER_ID", userId);
                intent.putExtra("HINT", hint);
                intent.putExtra("TITLE", title);
                intent.putExtra("SCENE", scene);
                if (!TextUtils.isEmpty(toChatMessage)) {
                    intent.putExtra("toChatMessage", toChatMessage);
                }
                intent.putExtra("CHAT_TYPE", chatType);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.recruit_bottom_in, R.anim.recruit_no_animation);
            }
        }
    }

    @Override
    protected void toChat(final VIPJobsToSelection.Job data) {
        String userId = getIntent().getStringExtra("USER_ID");
        String refer = getIntent().getStringExtra("SCENE");
        final int chatType = getIntent().getIntExtra("CHAT_TYPE", 1);
        String toChatMessage = getIntent().getStringExtra("toChatMessage");
        // 仅类型 3 随请求发送附带消息
        if (chatType != 3) {
            toChatMessage = null;
        }

        // Only chat type 2 puts chatType=1 into the map; every other type sends an empty map.
        HashMap<String, Object> map = new HashMap<>();
        if (chatType == 2) {
            map.put("chatType", 1);
        }

        // The boolean argument is false only for type 2. Example: type 2 sends {chatType:1}, false
        // and no message, while type 3 sends an empty map, true and the message taken from the
        // intent.
        new ENet<BaseResult>(getActivity())
                .url("/api/com.calrero.im.crecruit.chat.to-chat")
                .param(new OtherResumeNeedChooseJobParam(data.jobId, data.jobKind, userId,
                        Utils.getResumeText(refer),
                        chatType != 2,
                        toChatMessage, map))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        getImId(data.jobId, chatType);
                    }

                    @Override
                    public void onFail(BaseResult result) {
                        super.onFail(result);
                        // The superclass handling always runs first. The server message is also
                        // toasted only for code "10001".
                        if ("10001".equals(result.code)) {
                            LPToast.normal(result.msg);
                        }
                    }
                });
    }

    /**
     * Looks up the IM id for the USER_ID extra. If the result carries no data, the screen stays
     * open; otherwise it opens a single chat tied to jobId and finishes.
     */
    private void getImId(final long jobId, final int type) {
        final String userId = getIntent().getStringExtra("USER_ID");
        new ENet<ImidResult>(getActivity())
                .param(new ImidParam(userId, "0"))
                .clazz(ImidResult.class)
                .url("/api/com.calrero.im.crecruit.base.imid")
                .doRequest(new INet.RequestCallBack<ImidResult>() {
                    @Override
                    public void onSuccess(ImidResult result) {
                        if (result.data == null) {
                            return;
                        }
                        String toChatMessage = null;
                        // This is the reverse of toChat: for every type except 3, the intent's
                        // message is handed to the chat screen, while for type 3 it went out with
                        // the to-chat request and is not passed on here.
                        if (type != 3) {
                            toChatMessage = getIntent().getStringExtra("toChatMessage");
                        }

                        ChatOpenHelper.create()
                                .setChatFrom(SelectToChatJobWithResumeActivityV5.class.getSimpleName())
                                .setChatType(ChatType.SINGLE).setToImId(result.data.imId).setJobId(jobId)
                                .setToChatMessage(toChatMessage)
                                .start(getActivity());
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }
}
