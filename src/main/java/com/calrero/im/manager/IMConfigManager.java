/*
 * Loads the IM configuration from the server, stores its expiry and invite-apply settings, and
 * carries out a CLEAR_CONVERSATION command once per command version for each user. If the
 * command's version is newer than the one stored under the user id, local IM data is cleared. Then
 * the version is stored and conversations are reloaded from the server with their extra info. The
 * flag and version fields hold only what the latest response carried.
 */
package com.calrero.im.manager;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.application.IMApplication;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMConfigResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;

public class IMConfigManager {

    private static IMConfigManager instance = new IMConfigManager();

    /**
     * Set only when a response has a non-empty command list; a response without commands leaves
     * the values from an earlier response in place.
     */
    private boolean isNeedClearConversation;

    /**
     * Stays -1 until a response with commands arrives; updateClearConversationCommandVersion will
     * not store a negative value.
     */
    private int clearConversationCommandVersion = -1;

    private IMConfigManager() {
    }

    public static IMConfigManager getInstance() {
        return instance;
    }

    private IMModel imConfigModel = new IMModel();

    public void updateClearConversationInfo() {
        imConfigModel.loadIMConfig(new RequestCallbackAdapter<IMConfigResult>() {
            @Override
            public void onResponse(IMConfigResult result) {
                super.onResponse(result);
                // Runs after the adapter's own handling, with whatever result the server returned.
                afterRequest(result);
            }
        });
    }

    /**
     * 请求完成以后的回调
     *
     * @param data
     */
    public void afterRequest(IMConfigResult data) {
        // Stops when the shared status check rejects the result, before data is read.
        if (!BaseUtils.handleStatus(IMApplication.getInstance().getApplication(), data)) {
            return;
        }

        if (data.data == null) {
            return;
        }
        //----------保存IM配置信息--------------
        IMStoreUtils.saveIMExpiredConfig(data.data.configWithOpenAPPDto);
        IMStoreUtils.saveIMInviteApplyConfig(data.data.applyInviteTitle);
        //-----------保存IM配置信息-------------
        //--------清除会话列表配置信息-------------
        if (data.data.execution == null || ListUtils.isEmpty(data.data.execution.commands)) {
            return;
        }
        // Example: a stored version of 2 and a server version of 3 trigger a clear. Once 3 is
        // stored, a later response with version 3 does not clear again.
        isNeedClearConversation = data.data.execution.commands.contains("CLEAR_CONVERSATION");
        clearConversationCommandVersion = data.data.execution.version;

        if (isNeedClearConversation()) {
            IM.getClient().clearLocalData(new LPEMCommonCallback() {
                @Override
                public void onSuccess() {
                    // The version is stored only after the clear succeeds, so a failed clear is
                    // tried again on the next config response.
                    updateClearConversationCommandVersion();
                    // Passes a null listener, which filterAndUpdate and
                    // updateConversationExtraInfo both check before calling back.
                    ConversationManager.getInstance().loadConversationFromServerWithWholeInfo(null);
                }

                @Override
                public void onFailed(LPEMException e) {

                }
            });
        }
    }

    /**
     * 是否需要清除会话列表
     *
     * @return
     */
    public boolean isNeedClearConversation() {

        // The stored version defaults to 0, so a command with version 0 never clears, and neither
        // does one whose version is not greater than the stored one.
        return isNeedClearConversation && getClearConversationCommandVersion() < clearConversationCommandVersion;
    }

    private int getClearConversationCommandVersion() {
        // Keyed by user id, so each user tracks its own last executed clear version.
        return SPUtils.getInt(UserInfoStore.getUserId() + "_SP_VERSION_CLEAR_CONVERSATION", 0);
    }

    private void updateClearConversationCommandVersion() {
        if (clearConversationCommandVersion < 0) {
            return;
        }
        SPUtils.put(UserInfoStore.getUserId() + "_SP_VERSION_CLEAR_CONVERSATION", clearConversationCommandVersion);
    }
}
