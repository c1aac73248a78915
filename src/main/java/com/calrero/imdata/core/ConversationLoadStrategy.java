/*
 * Loads the conversation list in phases, and each loadConversation call runs the first phase that
 * still applies. The phases are: sync pinned contacts from the server; page every conversation
 * from the server into the SDK and then hand the whole set to MessageLoadManager; or read local
 * pinned and then non-pinned conversations in pages of 30, asking the server through the SDK when
 * the local store runs short. All paging shares one cursor, mLastConversationTime. Each page goes
 * to the data center through postDataOrder, and progress is reported to the
 * IConversationLoadStrategy callbacks. Every loaded page also starts loadHopeReplys, which reports
 * a merged especiallyFavorMap on its own.
 */
package com.calrero.imdata.core;

import android.util.Log;

import com.calrero.imdata.inter.IConversationLoadStrategy;
import com.calrero.imdata.inter.IIMDataCenter;
import com.calrero.imdata.inter.IMessageLoadListener;
import com.calrero.imdata.net.param.LoadContactsParam;
import com.calrero.imdata.net.param.LoadHopeReplysParam;
import com.calrero.imdata.net.param.SyncPriContactsParam;
import com.calrero.imdata.net.result.LoadContactsResult;
import com.calrero.imdata.net.result.LoadReplysResult;
import com.calrero.imdata.net.result.SyncPriContactsResult;
import com.calrero.imdata.utils.ENet;
import com.calrero.imdata.utils.HandlerHelper;
import com.calrero.imdata.utils.IMData;
import com.calrero.imdata.utils.INet;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the completion listener for MessageLoadManager, so the end of message loading
 * comes back through loadComplete.
 */
public class ConversationLoadStrategy implements IMessageLoadListener {

    /**
     * Receives every progress, error, end-of-list and hope-reply callback; nothing here returns
     * results directly.
     */
    private final IConversationLoadStrategy mLoadStrategy;
    /**
     * Paging cursor shared by all phases: the time of the last conversation in the previous page,
     * or its top time during the pinned phase. It is reset to 0 when the pinned local phase ends
     * and when the server sync finishes, so the next phase starts from the beginning.
     */
    private long mLastConversationTime;
    /**
     * Must be set through setDataCenter before any load, because every success path calls
     * postDataOrder on it without a null check.
     */
    private IIMDataCenter mDataCenter;
    /**
     * Collects the conversations inserted across all server pages, so that one MessageLoadManager
     * run covers the whole sync and emptiness checks can tell whether anything arrived at all.
     */
    private final List<EMConversation> mEMConversationsTemp;

    /**
     * Used both as the page size for every conversation query and as the number of ids sent per
     * hope-reply request.
     */
    private final int PAGE_SIZE = 30;

    /**
     * False while local pinned conversations are being paged; set once a pinned page comes back
     * with fewer than PAGE_SIZE entries, after which loadConversation reads non-pinned ones.
     */
    private boolean mLoadNoTopTimeConversation;

    /**
     * Package-private, so instances are created inside this package.
     */
    ConversationLoadStrategy(IConversationLoadStrategy loadStrategy) {
        this.mLoadStrategy = loadStrategy;
        mEMConversationsTemp = new ArrayList<>();
    }


    /**
     * 设置核心数据加工类
     *
     * @param centerImpl 核心数据
     */
    public void setDataCenter(IIMDataCenter centerImpl) {
        mDataCenter = centerImpl;
    }

    /**
     * 拉取会话
     */
    public void loadConversation() {
        // The server phases come before local reads. Each server phase calls loadConversation
        // again when it finishes, so the next phase or the local read follows without any further
        // call from outside.
        if (ConversationLoadConfig.needLoadTopInfoFromServer()) {
            Log.d("LoadStrategy", "同步置顶会话");
            loadTopInfoFromServer();
            return;
        }

        if (ConversationLoadConfig.needLoadConversationFromServer()) {
            Log.d("LoadStrategy", "同步服务端会话");
            loadConversationFromServer();
            return;
        }

        // Only the local phases depend on this flag; it is never reset in this class, so once the
        // switch happens later calls stay on non-pinned conversations.
        if (!mLoadNoTopTimeConversation) {
            Log.d("LoadStrategy", "加载本地置顶会话");
            loadConversationHasTopTimeFormLocal();
        } else {
            Log.d("LoadStrategy", "加载本地非置顶会话");
            loadConversationFromLocal();
        }
    }

    /***
     * 从本地加载无时间会话,
     * 加载数量没到30条时需要从服务端拉取
     **/
    private void loadConversationFromLocal() {
        // Queries conversations without a top time that are older than the cursor, at most
        // PAGE_SIZE of them.
        LPChat.getInstance().loadConversationsNoTopTime(IMInfoManager.getInstance().getImId(), mLastConversationTime, PAGE_SIZE, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversationList) {
                if (conversationList.size() > 0) {
                    loadHopeReplys(conversationList, new HashMap<>());
                    Log.d("LoadStrategy", "拉取本地非置顶会话成功" + conversationList.size());
                    EMConversation temp = conversationList.get(conversationList.size() - 1);
                    // A null last element sets the cursor to 0, so the next request starts again
                    // from the beginning.
                    mLastConversationTime = temp == null ? 0 : temp.getTime();
                    mDataCenter.postDataOrder(conversationList);
                    mLoadStrategy.conversationLoadComplete();

                    // A short local page means the local store is used up, so the same cursor is
                    // passed to the SDK server query. With 12 local results, 12 are posted and
                    // loadConversationFromServerToSDK continues from the twelfth conversation's
                    // time.
                    if (conversationList.size() < PAGE_SIZE) {
                        loadConversationFromServerToSDK();
                    }
                } else {
                    // An empty local page goes straight to the server, and
                    // conversationLoadComplete is then reported only by that query.
                    loadConversationFromServerToSDK();
                }
            }

            @Override
            public void onFail(LPEMException e) {
                Log.e("LoadStrategy", "拉取本地非置顶会话失败：" + e.toString());
                e.printStackTrace();
                mLoadStrategy.conversationLoadError();
            }
        });
    }

    /***
     * 通过SDK从服务端拉取非置顶会话，不足一页时表示已拉到最后一页
     **/
    private void loadConversationFromServerToSDK() {
        // Uses the cursor left by the local read, so server results continue where the local ones
        // ended.
        LPChat.getInstance().loadConversationsFromServer(IMInfoManager.getInstance().getImId(), mLastConversationTime, PAGE_SIZE, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversationList) {
                if (conversationList.size() > 0) {
                    loadHopeReplys(conversationList, new HashMap<>());

                    Log.d("LoadStrategy", "SDK拉取服务端非置顶会话成功" + conversationList.size());
                    EMConversation temp = conversationList.get(conversationList.size() - 1);
                    mLastConversationTime = temp == null ? 0 : temp.getTime();
                    // postDataOrder gets a new ArrayList copy, while loadHopeReplys gets the SDK's
                    // own list.
                    List<EMConversation> loadConversationList = new ArrayList<>(conversationList);
                    mDataCenter.postDataOrder(loadConversationList);
                    mLoadStrategy.conversationLoadComplete();

                    // Fewer than PAGE_SIZE results marks the last page: both
                    // conversationLoadComplete and conversationLoadMoreEnd are reported. An empty
                    // page reports only the end.
                    if (conversationList.size() < PAGE_SIZE) {
                        mLoadStrategy.conversationLoadMoreEnd();
                    }
                } else {
                    mLoadStrategy.conversationLoadMoreEnd();
                }
            }

            @Override
            public void onFail(LPEMException e) {
                mLoadStrategy.conversationLoadError();
            }
        });
    }

    /**
     * 从本地加载置顶会话
     **/
    private void loadConversationHasTopTimeFormLocal() {
        // Pages pinned conversations; here the cursor holds top times, not message times.
        LPChat.getInstance().loadConversationsHasTopTime(IMInfoManager.getInstance().getImId(), mLastConversationTime, PAGE_SIZE, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversationList) {

                if (conversationList.size() > 0) {
                    loadHopeReplys(conversationList, new HashMap<>());
                    Log.d("LoadStrategy", "拉取本地置顶会话成功" + conversationList.size());
                    EMConversation temp = conversationList.get(conversationList.size() - 1);
                    // The cursor advances by top time, which matches the ordering of this query.
                    mLastConversationTime = temp == null ? 0 : temp.getTopTime();
                }

                //置顶会话的数量小于PAGE_SIZE表示本地置顶会话已拉完
                if (conversationList.size() < PAGE_SIZE) {
                    mDataCenter.postDataOrder(conversationList);
                    // Switching phases within the same callback: the flag flips, the cursor resets
                    // to 0 because top times and message times are different scales, and the first
                    // non-pinned page is requested right away. With 12 pinned conversations, those
                    // 12 are posted and then non-pinned loading starts at cursor 0.
                    mLoadNoTopTimeConversation = true;
                    mLastConversationTime = 0;
                    loadConversationFromLocal();
                } else {
                    mDataCenter.postDataOrder(conversationList);
                }

                // Reported for every pinned page, including empty ones, and before the chained
                // non-pinned query returns.
                mLoadStrategy.conversationLoadComplete();
            }

            @Override
            public void onFail(LPEMException e) {
                Log.e("LoadStrategy", "加载本地会话失败：" + e.toString());
                e.printStackTrace();
                mLoadStrategy.conversationLoadError();
            }
        });
    }

    /**
     * 从服务端分页拉取会话并插入到SDK，拉完后开始拉取消息
     **/
    private void loadConversationFromServer() {
        // Server sync of all conversations, one page per request. It calls itself while the server
        // reports more pages, then starts message loading for everything it collected.
        new ENet<LoadContactsResult>(IMData.getApp())
                .url("/api/com.calrero.im.crecruit.base.init-load-contacts")
                .param(new LoadContactsParam(IMInfoManager.getInstance().getImId(), mLastConversationTime, PAGE_SIZE))
                .doRequest(new INet.RequestCallBack<LoadContactsResult>() {

                    @Override
                    public void onSuccess(LoadContactsResult out) {
                        final LoadContactsResult.Data data = out.data;
                        if (data != null) {
                            // A null list is replaced with an empty one so insertConversations
                            // always receives a list, and an empty last page still reaches the
                            // completion branch.
                            if (data.getDatas() == null) {
                                data.setDatas(new ArrayList<>());
                            }
                            //插入会话到sdk
                            LPChat.getInstance().insertConversations(IMInfoManager.getInstance().getImId(), data.getDatas(), new LPEMLoadConversationListener() {

                                @Override
                                public void onSuccess(List<EMConversation> conversationList) {

                                    // Appends before the cursor is read, so the cursor comes from
                                    // the last conversation collected so far, even when this page
                                    // inserted nothing.
                                    mEMConversationsTemp.addAll(conversationList);
                                    loadHopeReplys(conversationList, new HashMap<>());
                                    if (mEMConversationsTemp.size() > 0) {
                                        EMConversation temp = mEMConversationsTemp.get(mEMConversationsTemp.size() - 1);
                                        mLastConversationTime = temp == null ? 0 : temp.getTime();
                                    }

                                    mDataCenter.postDataOrder(conversationList);
                                    //判断是否有下一页
                                    if (data.getIsHaveNext() > 0) {
                                        Log.d("LoadStrategy", "服务端拉取会话成功" + conversationList.size());
                                        // The next request uses the cursor just updated from this
                                        // page.
                                        loadConversationFromServer();//拉取下一页
                                    } else {
                                        Log.d("LoadStrategy", "服务端拉取会话成功,没有下一页了" + conversationList.size());
                                        // Only an empty sync reports server completion here.
                                        // Otherwise the report arrives through loadComplete after
                                        // MessageLoadManager finishes.
                                        if (mEMConversationsTemp.size() == 0) {
                                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                                        }
                                        // The sync is marked done before message loading starts.
                                        // The cursor goes back to 0 so the local phases that
                                        // follow start from the newest conversation.
                                        ConversationLoadConfig.syncConversationComplete();
                                        mLastConversationTime = 0;

                                        // Each branch that ends the sync hands
                                        // mEMConversationsTemp to a new MessageLoadManager with
                                        // this object as listener. In the error branches this
                                        // happens only when the list is not empty.
                                        MessageLoadManager messageLoadManager = new MessageLoadManager(IMData.getApp());
                                        messageLoadManager.setEMConversationUnLoadMessageList(mEMConversationsTemp);
                                        messageLoadManager.setLoadListener(ConversationLoadStrategy.this);
                                        messageLoadManager.startLoad();
                                    }
                                }


                                @Override
                                public void onFail(LPEMException e) {
                                    Log.e("LoadStrategy", "插入服务端会话失败：" + e.toString());
                                    // An insert failure ends the sync early, but conversations
                                    // from earlier pages still get their messages loaded.
                                    if (mEMConversationsTemp.size() == 0) {
                                        mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                                    } else {
                                        MessageLoadManager messageLoadManager = new MessageLoadManager(IMData.getApp());
                                        messageLoadManager.setEMConversationUnLoadMessageList(mEMConversationsTemp);
                                        messageLoadManager.setLoadListener(ConversationLoadStrategy.this);
                                        messageLoadManager.startLoad();
                                    }
                                }
                            });
                        } else {
                            // A response with no data is handled like the last page, but the sync
                            // is not marked complete.
                            if (mEMConversationsTemp.size() == 0) {
                                mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                            } else {
                                MessageLoadManager messageLoadManager = new MessageLoadManager(IMData.getApp());
                                messageLoadManager.setEMConversationUnLoadMessageList(mEMConversationsTemp);
                                messageLoadManager.setLoadListener(ConversationLoadStrategy.this);
                                messageLoadManager.startLoad();
                            }

                        }

                        // Reported once the response has been handled, whichever branch ran, and
                        // after insertConversations is called, not after its callback.
                        mLoadStrategy.conversationLoadComplete();
                    }

                    @Override
                    public void onFail(LoadContactsResult out) {
                        super.onFail(out);
                        Log.e("LoadStrategy", "拉取服务端会话失败");
                        // A failed request keeps what earlier pages collected and loads their
                        // messages. It does not mark the sync complete, and it also reports an
                        // error.
                        if (mEMConversationsTemp.size() == 0) {
                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                        } else {
                            MessageLoadManager messageLoadManager = new MessageLoadManager(IMData.getApp());
                            messageLoadManager.setEMConversationUnLoadMessageList(mEMConversationsTemp);
                            messageLoadManager.setLoadListener(ConversationLoadStrategy.this);
                            messageLoadManager.startLoad();
                        }
                        mLoadStrategy.conversationLoadError();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        Log.e("LoadStrategy", "拉取服务端会话失败-无网络");
                        if (mEMConversationsTemp.size() == 0) {
                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                        } else {
                            MessageLoadManager messageLoadManager = new MessageLoadManager(IMData.getApp());
                            messageLoadManager.setEMConversationUnLoadMessageList(mEMConversationsTemp);
                            messageLoadManager.setLoadListener(ConversationLoadStrategy.this);
                            messageLoadManager.startLoad();
                        }
                        mLoadStrategy.conversationLoadError();
                    }
                });
    }

    /**
     * 同步置顶会话
     */
    private void loadTopInfoFromServer() {
        // The loading-from-server state is reported before the request so the listener knows a
        // server phase has begun.
        mLoadStrategy.conversationLoadStrategyLoadingFromServer();
        SyncPriContactsParam param = SyncPriContactsParam.instance().imid(IMInfoManager.getInstance().getImId());
        new ENet<SyncPriContactsResult>(IMData.getApp())
                .param(param)
                .url("/api/com.calrero.im.crecruit.base.batch-save-top-contact")
                .doRequest(new INet.RequestCallBack<SyncPriContactsResult>() {


                    @Override
                    public void onSuccess(SyncPriContactsResult out) {
                        // If no full conversation sync follows, this server round is reported
                        // complete here, before the pinned contacts are inserted.
                        if (!ConversationLoadConfig.needLoadConversationFromServer()) {
                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                        }

                        // Only a non-empty contact list is inserted. An empty or missing list
                        // still marks the pinned sync complete and moves on.
                        if (out.data != null && out.data.imContacts != null && out.data.imContacts.size() != 0) {
                            //插入到sdk
                            LPChat.getInstance().insertConversations(IMInfoManager.getInstance().getImId(), out.data.imContacts, new LPEMLoadConversationListener() {
                                @Override
                                public void onSuccess(List<EMConversation> conversationList) {
                                    // Marked complete only after a successful insert. On insert
                                    // failure loadConversation runs again without this mark, so
                                    // the choice of the next phase is left to
                                    // ConversationLoadConfig.
                                    ConversationLoadConfig.syncTopInfoComplete();
                                    loadHopeReplys(conversationList, new HashMap<>());
                                    mDataCenter.postDataOrder(conversationList);
                                    loadConversation();
                                }

                                @Override
                                public void onFail(LPEMException e) {
                                    Log.e("LoadStrategy", "插入置顶会话失败：" + e.toString());
                                    loadConversation();
                                }
                            });
                        } else {
                            Log.d("LoadStrategy", "从服务端拉取置顶联系人为空");
                            ConversationLoadConfig.syncTopInfoComplete();
                            loadConversation();
                        }
                    }

                    @Override
                    public void onFail(SyncPriContactsResult out) {
                        super.onFail(out);
                        Log.e("LoadStrategy", "拉取置顶会话失败");
                        if (!ConversationLoadConfig.needLoadConversationFromServer()) {
                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                        }
                        // A failed request calls loadConversation straight away without marking
                        // the pinned sync done, so the choice of the next phase is again left to
                        // ConversationLoadConfig.
                        loadConversation();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        Log.e("LoadStrategy", "拉取置顶会话失败-无网络");
                        if (!ConversationLoadConfig.needLoadConversationFromServer()) {
                            mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
                        }
                        // With no network, the next loadConversation call is delayed by 1000 ms
                        // through HandlerHelper instead of running at once.
                        HandlerHelper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadConversation();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * 按每批PAGE_SIZE个会话分批提交给服务端获取特别关注
     *
     * @param conversations list
     * @param endHope hashmap
     */
    public void loadHopeReplys(List<EMConversation> conversations, HashMap<String, Boolean> endHope) {
        // An empty or null list returns without any request, so loadHopeReplyComplete is not
        // called for it.
        if (ListUtils.isEmpty(conversations)) {
            return;
        }
        List<EMConversation> realValue = null;
        List<String> tobeValue = new ArrayList<>();
        boolean hasMore = false;
        // Collects the target ids of the first PAGE_SIZE conversations. If more remain, the rest
        // becomes a subList view that is handled by the next recursive call. With 70 conversations
        // this gives batches of 30, 30 and 10: three requests, with one final callback.
        for (int i = 0; i < conversations.size(); i++) {
            if (i >= PAGE_SIZE) {
                hasMore = true;
                realValue = conversations.subList(PAGE_SIZE, conversations.size());
                break;
            } else {
                tobeValue.add(conversations.get(i).getToImId());
            }
        }
        final List<EMConversation> finalRealValue = realValue;
        final boolean finalHasMore = hasMore;
        new ENet<LoadReplysResult>(IMData.getApp())
                .url("/api/com.calrero.im.crecruit.contact.my-contact-list-ext")
                .setOpenRepeat(false)
                .param(new LoadHopeReplysParam(tobeValue))
                .doRequest(new INet.RequestCallBack<LoadReplysResult>() {
                    @Override
                    public void onSuccess(LoadReplysResult out) {
                        // Results from all batches are merged into the one endHope map passed down
                        // the recursion. A later batch overwrites any duplicate keys.
                        endHope.putAll(out.data.especiallyFavorMap);
                        nextBatch();
                    }

                    @Override
                    public void onFail(LoadReplysResult out) {
                        super.onFail(out);
                        nextBatch();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        nextBatch();
                    }

                    // Batches run one after another, and a failed batch is skipped.
                    // loadHopeReplyComplete is called once, with the merged map, after the last.
                    private void nextBatch() {
                        if (finalHasMore) {
                            loadHopeReplys(finalRealValue, endHope);
                        } else {
                            mLoadStrategy.loadHopeReplyComplete(endHope);
                        }
                    }
                });
    }

    /**
     * Called by the MessageLoadManager started at the end of the server sync. It turns the end of
     * message loading into the server-complete notification.
     */
    @Override
    public void loadComplete() {
        mLoadStrategy.conversationLoadStrategyLoadFromServerComplete();
    }
}
