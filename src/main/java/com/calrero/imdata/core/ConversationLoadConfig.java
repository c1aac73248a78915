/*
 * Keeps per-account preference flags that decide whether conversations and pinned-conversation
 * info must be pulled from the server. The needLoad methods read the flags, the syncComplete
 * methods clear them after a sync, and resetSyncConfig sets both back to true. checkConfig fetches
 * the chat config from the server. A CLEAR_CONVERSATION command with a newer version clears local
 * data and then resets both flags, so the next load pulls from the server again.
 */
package com.calrero.imdata.core;

import com.calrero.imdata.net.result.IMConfigResult;
import com.calrero.imdata.utils.ENet;
import com.calrero.imdata.utils.IMData;
import com.calrero.imdata.utils.INet;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;

public class ConversationLoadConfig {
    /**
     * 判断是否需要从服务端加载会话
     */
    public static boolean needLoadConversationFromServer() {
        // This outer flag is keyed by user id and defaults to true. When it is false, the
        // account-level flag is also written as false, so the two stay in agreement.
        boolean needLoadConversationFromServerFag = SPUtils.getBoolean(PassportUserStore.getUserId() + "NEED_LOAD_CONVERSATION", true);
        if (!needLoadConversationFromServerFag) {
            com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_CONVERSATION_FROM_SERVER", false);
            return false;
        }

        // With both keys absent this returns true, so a fresh account loads from the server until
        // syncConversationComplete is called.
        return com.calrero.imdata.utils.SPUtils.getBoolean(IMInfoManager.getInstance().getImId() + "NEED_LOAD_CONVERSATION_FROM_SERVER", true);
    }

    /**
     * 判断是否需要加载置顶会话信息
     */
    public static boolean needLoadTopInfoFromServer() {
        // Unlike the conversation check, this outer flag is keyed by the current imId rather than
        // the user id.
        boolean needLoadTopInfoFromServer = SPUtils.getBoolean(IMInfoManager.getInstance().getImId() + "NEED_LOAD_PRI_CONVERSATION", true);
        if (!needLoadTopInfoFromServer) {
            com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_TOP_INFO_FROM_SERVER", false);
            return false;
        }

        return com.calrero.imdata.utils.SPUtils.getBoolean(IMInfoManager.getInstance().getImId() + "NEED_LOAD_TOP_INFO_FROM_SERVER", true);
    }

    public static void syncConversationComplete() {
        com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_CONVERSATION_FROM_SERVER", false);
    }

    public static void syncTopInfoComplete() {
        com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_TOP_INFO_FROM_SERVER", false);
    }

    public static void resetSyncConfig() {
        com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_CONVERSATION_FROM_SERVER", true);
        com.calrero.imdata.utils.SPUtils.put(IMInfoManager.getInstance().getImId() + "NEED_LOAD_TOP_INFO_FROM_SERVER", true);
    }

    /**
     * 拉取配置，进行命令分发
     */
    public static void checkConfig(final String imId) {
        new ENet<IMConfigResult>(IMData.getApp())
                .url("/api/com.calrero.im.crecruit.chat.config")
                .doRequest(new INet.RequestCallBack<IMConfigResult>() {
                    @Override
                    public void onSuccess(IMConfigResult result) {
                        // A null data object or an empty command list returns quietly, so the
                        // config changes nothing.
                        if (result.data == null) {
                            return;
                        }

                        IMConfigResult.IMConfigBean configBean = result.data;
                        if (configBean.execution == null || ListUtils.isEmpty(configBean.execution.commands)) {
                            return;
                        }

                        dispatchCommand(configBean.execution, imId);
                    }
                });
    }

    /**
     * 命令分发，根据 command 中的 commands 以及 version 执行命令
     */
    private static void dispatchCommand(IMConfigResult.IMCommandConfigBean executionBean, String imId) {
        // Example: commands contain CLEAR_CONVERSATION with version 3. A stored version of 2 gives
        // 2 < 3, so clearing runs; a stored version of 3 skips it.
        boolean isReClearType = executionBean.commands.contains("CLEAR_CONVERSATION");
        final int version = executionBean.version;
        if (isReClearType && checkClearConversationCommandVersion(version)) {
            LPChat.getInstance().clearLocalData(imId, new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    // The version is stored only on success, so a failed clear is retried with the
                    // same version on the next check.
                    resetSyncConfig();
                    updateClearConversationCommandVersion(version);
                }

                @Override
                public void onFailed(LPEMException e) {

                }
            });
        }
    }

    /**
     * 检查是否需要根据命令执行清理本地会话数据
     */
    private static boolean checkClearConversationCommandVersion(int version) {
        // An absent key reads as 0, so any positive version triggers a first clear, while a
        // version of 0 or less never does.
        int lastVersion = com.calrero.imdata.utils.SPUtils.getInt("re_clear_cor_ver_" + IMInfoManager.getInstance().getImId(), 0);
        return lastVersion < version;
    }

    /**
     * 执行清理本地会话数据命令成功后，更新本地存储
     */
    private static void updateClearConversationCommandVersion(int version) {
        com.calrero.imdata.utils.SPUtils.put("re_clear_cor_ver_" + IMInfoManager.getInstance().getImId(), version);
    }
}
