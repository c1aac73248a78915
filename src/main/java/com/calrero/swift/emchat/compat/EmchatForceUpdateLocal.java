/*
 * Runs a one-time group-chat data correction per user, purely on the local database, through a
 * reflective call to the conversation dispatcher's makeGroupTalkDataCorrect. update checks an int
 * flag in the "emChat" SharedPreferences, starts one background run at a time and queues the
 * listeners of callers who arrive meanwhile. Listeners are snapshotted and cleared under the lock,
 * then notified outside it, each at most once per registration. When the correction returns
 * changed conversations, they are reported through a reflectively found
 * Callbacks.callbackConversationChange.
 */
package com.calrero.swift.emchat.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.Helper;
import com.calrero.swift.emchat.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;

public final class EmchatForceUpdateLocal {
    private String imId;
    private long startTime;

    private static final String TAG = EmchatForceUpdateLocal.class.getSimpleName() + "-GroupTalk";

    /**
     * Pending listeners; both outcome methods empty it, so a listener that wants a later result
     * must register again.
     */
    private HashSet<LPEMCommonCallback> callback;
    private int status;

    public EmchatForceUpdateLocal(long startTime, String imId) {
        this.imId = imId;
        this.startTime = startTime;
        this.callback = new HashSet<>();
        this.status = Status.DEFAULT;
    }


    /**
     * Key of the per-user int flag; for imId "u1" it is "u1_cleaned", holding Status.DONE once
     * finished.
     */
    private String key() {
        return imId + "_cleaned";
    }

    /**
     * The copy is taken and the set cleared under the lock, then listeners run without it, so a
     * run that ends while another caller registers cannot notify that caller twice.
     */
    private void callbackSuccess() {
        HashSet<LPEMCommonCallback> targets;
        synchronized (this) {
            status = Status.DONE;
            targets = new HashSet<>(callback);
            callback.clear();
        }
        for (LPEMCommonCallback r : targets) {
            r.onSuccess();
        }
    }

    /**
     * Also sets DONE, but only in memory; the preference flag stays unset, so a later update call
     * on this instance starts a new run.
     */
    private void callbackFailed(LPEMException e) {
        HashSet<LPEMCommonCallback> targets;
        synchronized (this) {
            status = Status.DONE;
            targets = new HashSet<>(callback);
            callback.clear();
        }
        for (LPEMCommonCallback r : targets) {
            r.onFailed(e);
        }
    }

    /**
     * Order of checks: empty id fails, a stored DONE flag succeeds at once, a running correction
     * just queues the listener, and otherwise a background run starts.
     */
    public synchronized void update(Context context, LPEMCommonCallback callback) {
        this.callback.add(callback);
        if (TextUtils.isEmpty(imId)) {
            callbackFailed(new LPEMException(-169002, "imId为空"));
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("emChat", Context.MODE_PRIVATE);
        // Reads the flag as an int, so a value of DONE means an earlier run on any instance
        // finished.
        int hasCleaned = sp.getInt(key(), Status.DEFAULT);
        if (hasCleaned == Status.DONE) {
            // 已经清洗完成该用户数据
            LogUtil.showLog(TAG, ": [GroupTalk数据清洗] - 该登录用户已清洗完成数据，返回成功");
            callbackSuccess();
            return;
        }

        if (status == Status.RUNNING) {
            // 正在清洗中
            LogUtil.showLog(TAG, ": [GroupTalk数据清洗] - 该登录用户正在清洗完成数据中....");
            return;
        }

        status = Status.RUNNING;

        final Dispatcher dispatcher = LPChat.getInstance().getDispatcher();
        if (dispatcher == null) {
            callbackFailed(new LPEMException(-1, String.format("%s: [GroupTalk数据清洗]：没有配置Dispatcher", TAG)));
            return;
        }

        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {

                    Field fieldStr = dispatcher.getClass().getDeclaredField("conversationDispatcher");
                    fieldStr.setAccessible(true);
                    Object conDispatcher = fieldStr.get(dispatcher);
                    Method methodSave = conDispatcher.getClass().getDeclaredMethod("makeGroupTalkDataCorrect", String.class);
                    methodSave.setAccessible(true);
                    // A null result is treated as a database failure, while an empty list is a
                    // success with nothing to report.
                    List<EMConversation> list = (List<EMConversation>) methodSave.invoke(conDispatcher, imId);

                    if (list != null) {
                        // Listeners hear of success before the flag is written and before the
                        // change notification is sent.
                        callbackSuccess();
                        sp.edit().putInt(key(), Status.DONE).commit();
                        // 本地清洗数据，如果形成局面更新，那么通知局面刷新
                        if (list.size() > 0) {
                            callbackConversationChange(imId, list);
                        }
                    } else {
                        callbackFailed(new LPEMException(-1, String.format("%s: 数据库操作异常", TAG)));
                    }

                } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    callbackFailed(new LPEMException(-1, String.format("%s: 处理异常： %s", TAG, e.getMessage())));

                } catch (Exception e) {
                    callbackFailed(new LPEMException(-1, String.format("%s: 处理异常： %s", TAG, e.getMessage())));
                }
            }
        });
    }


    private interface Status {
        int DEFAULT = 0;
        int RUNNING = 1;
        int DONE = 2;
    }


    /**
     * 回调会话更新
     *
     * @param needCallback
     */
    private void callbackConversationChange(String myImId, List<EMConversation> needCallback) {
        // Uses the first declared two-parameter callbackConversationChange on Callbacks; if the
        // class or method is missing, the change is only logged or silently skipped.
        try {
            // 反射调用Callbacks的callbackConversationChange方法
            Class<?> callbackClz = Class.forName("com.calrero.swift.emchat.message.Callbacks");
            Method callbackFunc = null;
            Method[] methods = callbackClz.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().equals("callbackConversationChange") && method.getParameterTypes().length == 2) {
                    callbackFunc = method;
                    break;
                }
            }
            if (callbackFunc != null) {
                callbackFunc.setAccessible(true);
                callbackFunc.invoke(callbackClz, myImId, needCallback);
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.showLog(e.getMessage());
        }
    }

}
