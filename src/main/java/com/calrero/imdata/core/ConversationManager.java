package com.calrero.imdata.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrero.imdata.adapter.LPEMConnectListenerAdapter;
import com.calrero.imdata.adapter.LPEMConversationListenerAdapter;
import com.calrero.imdata.adapter.LPEMGroupListenerAdapter;
import com.calrero.imdata.adapter.LPEMMessageUnReadCountChangeListenerAdapter;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IConfig;
import com.calrero.imdata.inter.IConversationChangeListener;
import com.calrero.imdata.inter.IConversationLoadStrategy;
import com.calrero.imdata.inter.IConversationManager;
import com.calrero.imdata.inter.IConversationOperation;
import com.calrero.imdata.inter.IConversationOverallListener;
import com.calrero.imdata.inter.IDataCenterUpdateListener;
import com.calrero.imdata.inter.IFormatFactory;
import com.calrero.imdata.utils.IMData;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.LPIMConfig;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recruiter's conversation list: logs the IM account in with the app's config, listens to the
 * SDK's conversation, group and unread changes, loads the list page by page through
 * ConversationLoadStrategy and keeps the rows in IMDataCenter. List changes go to the change
 * listener (the letter page) on the main thread, the total unread count to the overall listeners.
 */
public class ConversationManager implements IConversationManager, IConversationOperation, IConversationLoadStrategy,
        IDataCenterUpdateListener {

    private static final ConversationManager sInstance = new ConversationManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IMDataCenter mDataCenter = new IMDataCenter();
    private final List<IConversationOverallListener> mOverallListeners = new ArrayList<>();
    private IConfig mConfig;
    private IConversationChangeListener mListener;
    private ConversationLoadStrategy mLoadStrategy;
    private String mImId;
    private int mUnReadCount;

    private LPEMConnectListenerAdapter mConnectListener;
    private LPEMConversationListenerAdapter mConversationListener;
    private LPEMGroupListenerAdapter mGroupListener;
    private LPEMMessageUnReadCountChangeListenerAdapter mUnReadCountListener;

    private ConversationManager() {
        mDataCenter.setUpdateListener(this);
    }

    public static ConversationManager get() {
        return sInstance;
    }

    @Override
    public void init(Application context) {
        IMData.init(context);
    }

    @Override
    public void setConfig(IConfig config) {
        mConfig = config;
    }

    @Override
    public void setFormatFactory(IFormatFactory factory) {
        mDataCenter.setFormatFactory(factory);
    }

    @Override
    public void setListener(IConversationChangeListener listener) {
        mListener = listener;
    }

    @Override
    public List<IBaseConversationInfo> getAllConversation() {
        return mDataCenter.getAllConversation();
    }

    @Override
    public List<IBaseConversationInfo> getAllCustomConversation() {
        return mDataCenter.getAllCustomConversation();
    }

    @Override
    public void updateCustomConversation(List<IBaseConversationInfo> list) {
        mDataCenter.updateCustomConversation(list);
    }

    @Override
    public void updateConversationByOppositeImId(String oppositeImId) {
        mDataCenter.updateConversationByOppositeImId(oppositeImId);
    }

    @Override
    public void loadMoreConversation() {
        if (mLoadStrategy != null) {
            mLoadStrategy.loadConversation();
        }
    }

    @Override
    public void registerOverallListeners(IConversationOverallListener conversationOverallListener) {
        synchronized (mOverallListeners) {
            if (conversationOverallListener != null && !mOverallListeners.contains(conversationOverallListener)) {
                mOverallListeners.add(conversationOverallListener);
            }
        }
    }

    @Override
    public void unRegisterOverallListeners(IConversationOverallListener conversationOverallListener) {
        synchronized (mOverallListeners) {
            mOverallListeners.remove(conversationOverallListener);
        }
    }

    @Override
    public int getUnReadCount() {
        if (!TextUtils.isEmpty(mImId) && LPChat.getInstance() != null) {
            mUnReadCount = LPChat.getInstance().getAllUnReadCount(mImId);
        }
        return mUnReadCount;
    }

    /**
     * Logs in with the config set before (setConfig); a second login with the same id does
     * nothing.
     */
    @Override
    public void login(String imId) {
        if (TextUtils.isEmpty(imId) || imId.equals(mImId) || LPChat.getInstance() == null) {
            return;
        }
        if (!TextUtils.isEmpty(mImId)) {
            logout();
        }
        mImId = imId;
        IMInfoManager.getInstance().setImId(imId);
        mDataCenter.setImId(imId);

        LPChat chat = LPChat.getInstance();
        if (mConfig != null) {
            LPIMConfig config = new LPIMConfig();
            config.setBasicConfig(mConfig.getBasicConfig());
            config.setGroupConfig(mConfig.getGroupConfig());
            config.setExtraConfig(mConfig.getExtraConfig());
            config.setTopConverConfig(mConfig.getTopConversationConfig());
            chat.setLPIMConfig(imId, config);
        }
        mConnectListener = new LPEMConnectListenerAdapter(this);
        mConversationListener = new LPEMConversationListenerAdapter(this);
        mGroupListener = new LPEMGroupListenerAdapter(this);
        mUnReadCountListener = new LPEMMessageUnReadCountChangeListenerAdapter(this);
        chat.addLPEMConnectListener(imId, mConnectListener);
        chat.addLPEMConversationListener(imId, mConversationListener);
        chat.addGroupListener(imId, mGroupListener);
        chat.addUnReadCountChangeListener(imId, mUnReadCountListener);
        chat.login(imId);
        chat.initAllUnReadCount(imId);

        ConversationLoadConfig.checkConfig(imId);
        mLoadStrategy = new ConversationLoadStrategy(this);
        mLoadStrategy.setDataCenter(mDataCenter);
        if (mConfig != null) {
            mConfig.loginSuccess(imId);
        }
    }

    @Override
    public void logout() {
        String imId = mImId;
        if (TextUtils.isEmpty(imId)) {
            return;
        }
        LPChat chat = LPChat.getInstance();
        if (chat != null) {
            chat.removeLPEMConnectListener(imId, mConnectListener);
            chat.removeLPEMConversationListener(imId, mConversationListener);
            chat.removeGroupListener(imId, mGroupListener);
            chat.removeUnReadCountChangeListener(imId, mUnReadCountListener);
            chat.logout(imId);
        }
        mImId = null;
        mUnReadCount = 0;
        mLoadStrategy = null;
        mDataCenter.setImId(null);
        mDataCenter.updateCustomConversation(null);
        IMInfoManager.getInstance().setImId(null);
    }

    /* IConversationOperation: the SDK's changes */

    @Override
    public void onAllUnReadCountChange(final int allUnReadCount) {
        mUnReadCount = allUnReadCount;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                List<IConversationOverallListener> listeners;
                synchronized (mOverallListeners) {
                    listeners = new ArrayList<>(mOverallListeners);
                }
                for (IConversationOverallListener listener : listeners) {
                    listener.onAllUnReadCountChange(allUnReadCount);
                }
            }
        });
    }

    @Override
    public void addConversation(List<EMConversation> add) {
        mDataCenter.postDataDisorder(add);
    }

    @Override
    public void updateConversation(List<EMConversation> update) {
        mDataCenter.updateConversations(update);
    }

    @Override
    public void deleteConversation(List<EMConversation> remove) {
        mDataCenter.deleteConversations(remove);
    }

    @Override
    public void updateConversationByGroupId(String groupId) {
        mDataCenter.updateConversationByGroupId(groupId);
    }

    /* IConversationLoadStrategy: progress of the list load */

    @Override
    public void conversationLoadStrategyLoadingFromServer() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.Loading();
                }
            }
        });
    }

    @Override
    public void conversationLoadStrategyLoadFromServerComplete() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.LoadingComplete();
                }
            }
        });
    }

    @Override
    public void conversationLoadMoreEnd() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.loadMoreEnd();
                }
            }
        });
    }

    @Override
    public void conversationLoadError() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.loadMoreError();
                }
            }
        });
    }

    @Override
    public void conversationLoadComplete() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void loadHopeReplyComplete(final Map<String, Boolean> map) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.loadHopeReplyComplete(map);
                }
            }
        });
    }

    /* IDataCenterUpdateListener: the rows changed */

    @Override
    public void getConversationExt(final List<IBaseConversationInfo> data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.getConversationExt(data);
                }
            }
        });
    }

    @Override
    public void overrideAllData(final List<IBaseConversationInfo> data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.overrideAllData(data);
                }
            }
        });
    }

    @Override
    public void unReadConversationChange(final List<IBaseConversationInfo> data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.unReadConversationChange(data);
                }
            }
        });
    }

    @Override
    public void deleteItem(final int position, final IBaseConversationInfo conversationInfo) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.deleteItem(position, conversationInfo);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
