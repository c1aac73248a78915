package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.imdata.core.ConversationManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.inter.IConversationChangeListener;
import com.calrero.imdata.inter.IConversationManager;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.adapter.LetterAdapter;
import com.calrero.recruit.dialog.LetterLongClickDialog;
import com.calrero.recruit.event.HomeMessagePushEvent;
import com.calrero.recruit.event.LetterSwitchNext;
import com.calrero.recruit.event.NotifyRedPoint;
import com.calrero.recruit.presenter.LetterPresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.im.ChatDestroyNotifyListener;
import com.calrero.recruit.util.manager.IMDraftManager;
import com.calrero.recruit.widget.LetterPopupViewLayout;
import com.calrero.recruit.widget.im.IMLoadMoreView;
import com.calrero.recruit.widget.im.RecruitImHeaderNoticeView;
import com.calrero.recruit.widget.im.RecruitToBeProcessedContactsView;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @function：消息Fragment
 */
public class LetterFragmentV2 extends BaseFragmentV2 implements IConversationChangeListener
        , IMTagManager.UpdateTagListener
        , IMDraftManager.IMDraftListener, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Id passed to RecruitApplication.cancel when the fragment is destroyed, so any pending reload
     * wait scheduled under this id must use the same value.
     */
    private final static int LETTER_RELOAD_WAIT = 1001;

    /**
     * These fields must stay above the static block: static initializers run in text order, so a
     * later "= null" would wipe what initStaticParts assigned.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    public NBSTraceUnit _nbs_trace;

    private IConversationManager mManager;
    private RecyclerView mRecyclerView;
    private LetterAdapter mAdapter;
    private LetterPopupViewLayout mPopupViewLayout;
    private RecruitToBeProcessedContactsView mToBeProcessedContactsView;
    private RecruitImHeaderNoticeView mHeaderNoitceView;
    private LetterPresenter mPresenter;


    private ChatDestroyNotifyListener mNotifyListener;
    /**
     * Data index, not adapter position, of the last unread conversation jumped to by
     * LetterSwitchNext; -1 means the next search starts at index 0.
     */
    private int mLastSwitch = -1;

    static {
        // Runs once at class load, so the static parts are set before any lifecycle method builds
        // a join point from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LetterFragmentV2.java", LetterFragmentV2.class);
        // The signature strings describe the real onCreate(Bundle), onResume() and onDestroy()
        // methods; keep them in step if those signatures change.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.LetterFragmentV2", "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.LetterFragmentV2", "", "", "", "void"), 0);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.calrero.recruit.fragment.LetterFragmentV2", "", "", "", "void"), 192);
    }

    // 交由切面统计页面耗时，实际逻辑在 onCreateBody 中执行
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mManager is only assigned once the closure has run onCreateBody, and onViewCreated
        // relies on it.
        FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4(
                new LetterFragmentV2OnCreateClosure(new Object[]{
                        this, savedInstanceState, Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState)
                }).linkClosureAndJoinPoint(
                69648)
        );
    }

    // 交由切面统计页面耗时，实际逻辑在 onResumeBody 中执行
    @Override
    public void onResume() {
        FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4(
                new LetterFragmentV2OnResumeClosure(new Object[]{
                        this, Factory.makeJP(onResumeStaticPart, this, this)
                }).linkClosureAndJoinPoint(
                69648)
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach, before onCreate, because onResumeBody, onItemClick and onDestroy
        // paths use the presenter and notify listener.
        mPresenter = new LetterPresenter(this);
        mNotifyListener = new ChatDestroyNotifyListener(getContext(), getChildFragmentManager());
        RecruitApplication.getInstance().getApplication()
                .registerActivityLifecycleCallbacks(mNotifyListener);
        // The draft listener is a single static slot; onDetach clears it again.
        IMDraftManager.setListener(this);
    }

    /**
     * Body of onCreate, reached only through LetterFragmentV2OnCreateClosure.
     */
    void onCreateBody(Bundle savedInstanceState, JoinPoint joinPoint) {
        // Tracing starts before super.onCreate so the measured span includes it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        mManager = ConversationManager.get();
        // Conversation callbacks such as overrideAllData and Loading touch mAdapter and
        // mHeaderNoitceView, which are assigned in onViewCreated.
        mManager.setListener(this);
        IMTagManager.getManager().addListener(this);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2", container);
        View view = inflater.inflate(R.layout.recruit_fragment_letter, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeaderNoitceView = (RecruitImHeaderNoticeView) findViewById(R.id.header_noitce_view);
        mPopupViewLayout = (LetterPopupViewLayout) findViewById(R.id.popup_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A hidden notice header gives the list a 10dp top margin instead; the cast requires the
        // RecyclerView's parent to be a LinearLayout.
        mHeaderNoitceView.setOnHeaderShowListener(new RecruitImHeaderNoticeView.OnHeaderShowListener() {
            @Override
            public void onVisible(boolean isVisible) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                params.setMargins(0, isVisible ? 0 : SizeUtils.dp2px(10), 0, 0);
                mRecyclerView.setLayoutParams(params);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LetterAdapter();
        mAdapter.setLoadMoreView(new IMLoadMoreView());
        // Binding to mRecyclerView lets the adapter call onLoadMoreRequested when the list nears
        // its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Called last so the first page loads into an adapter that is already attached and has its
        // listeners.
        initData();
    }

    private void initData() {
        // Paired with unregister in onDestroyBody.
        EventBus.getDefault().register(this);
        // Requests the first page; later pages come from onLoadMoreRequested.
        mManager.loadMoreConversation();
    }

    /**
     * Body of onResume, reached only through LetterFragmentV2OnResumeClosure; the custom letter,
     * notice header and tags refresh on every resume.
     */
    void onResumeBody(JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2");
        super.onResume();
        mPresenter.getCustomLetter();
        mHeaderNoitceView.refreshNoticeLayout();
        IMTagManager.getManager().updateTags();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2");
    }

    @Override
    public void Loading() {
        mHeaderNoitceView.showLoadingLayout();
    }

    @Override
    public void LoadingComplete() {
        mHeaderNoitceView.showLoadingDoneLayout();
    }


    @Override
    public void deleteItem(int position, IBaseConversationInfo item) {
        // A position at or past the current data size is ignored instead of removed.
        if (mAdapter.getData().size() > position) {
            mAdapter.remove(position);
        }
    }


    @Override
    public void overrideAllData(List<IBaseConversationInfo> items) {
        mAdapter.replaceData(items);
        Log.d("AskSky", "overrideAllData");
    }

    @Override
    public void getConversationExt(List<IBaseConversationInfo> items) {
        mPresenter.getConversationExt(items);
    }

    @Override
    public void unReadConversationChange(List<IBaseConversationInfo> items) {
        // The header view is built and added only once, on the first call; later calls just update
        // its data, even when the list is empty.
        if (mToBeProcessedContactsView == null) {
            mToBeProcessedContactsView = new RecruitToBeProcessedContactsView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(SizeUtils.dp2px(16)
                    , 0
                    , SizeUtils.dp2px(16)
                    , SizeUtils.dp2px(2));
            mToBeProcessedContactsView.setLayoutParams(params);
            mAdapter.addHeaderView(mToBeProcessedContactsView);
            // Scrolls to the top so the newly added header is visible.
            mRecyclerView.scrollToPosition(0);
        }
        mToBeProcessedContactsView.setContactsData(items);
    }


    @Override
    public void loadMoreEnd() {
        Log.d("AskSky", "loadMoreEnd");
        mAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreError() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        mAdapter.loadMoreComplete();
    }


    @Override
    public void loadHopeReplyComplete(Map<String, Boolean> isHopeReplyMap) {
        // A null or empty map skips both the tag update and the redraw.
        if (isHopeReplyMap != null && !isHopeReplyMap.isEmpty()) {
            IMTagManager.getManager().updateHopeReplysTags(isHopeReplyMap);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用于加载更多会话
     */
    @Override
    public void onLoadMoreRequested() {
        Log.d("AskSky", "onLoadMoreRequested");
        mManager.loadMoreConversation();
    }

    /**
     * Body of onDestroy, reached only through LetterFragmentV2OnDestroyClosure.
     */
    void onDestroyBody(JoinPoint joinPoint) {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        IMTagManager.getManager().removeListener(this);
        RecruitApplication.cancel(LETTER_RELOAD_WAIT);
    }

    // 交由切面统计页面耗时，实际逻辑在 onDestroyBody 中执行
    @Override
    public void onDestroy() {
        FragmentCreateTimeAop.aspectOf().onPageCollectionDestroyV4(
                new LetterFragmentV2OnDestroyClosure(new Object[]{
                        this, Factory.makeJP(onDestroyStaticPart, this, this)
                }).linkClosureAndJoinPoint(
                69648)
        );
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        IBaseConversationInfo item = mAdapter.getItem(position);
        // No dialog when the position has no item, but the long click is still reported as
        // handled.
        if (item != null) {
            new LetterLongClickDialog()
                    .setActivity(getActivity())
                    .setLayout(mPopupViewLayout)
                    .setClickView(view)
                    .setConversationItem(item)
                    .show();
        }
        return true;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside the data list are ignored.
        if (position >= mAdapter.getData().size() || position < 0)
            return;
        IBaseConversationInfo info = mAdapter.getItem(position);
        if (info != null) {
            ChatOpenHelper.create()
                    .setToImId(info.oppositeImId())
                    .setChatType(info.getChatType())
                    .setConversationType(info.conversationType())
                    .start(getActivity());
            // Marks the chat as opened from this list; only done once a chat is started.
            mNotifyListener.setOpenFromLetter();
        }
    }

    @Override
    public void onChange(String attchObject) {
        mManager.updateConversationByOppositeImId(attchObject);
    }

    /**
     * 用于移除草稿箱处理
     */
    @Override
    public void onDetach() {
        super.onDetach();
        IMDraftManager.setListener(null);
    }


    public void onEventMainThread(HomeMessagePushEvent event) {
        if (event != null) {
            mHeaderNoitceView.refreshNoticeLayout();
        }
    }


    public void onEventMainThread(NotifyRedPoint event) {
        if (event != null) {
            mPresenter.getCustomLetter();
        }
    }

    /**
     * Each event jumps to the next unread conversation after the previous jump. Example: unread at
     * 2 and 5, starting at -1: first event goes to 2, second to 5, third finds none, scrolls to
     * the top and resets to -1. While layout is being computed the event is dropped, not deferred.
     */
    public void onEventMainThread(LetterSwitchNext event) {
        if (mRecyclerView.isComputingLayout())
            return;
        List<IBaseConversationInfo> data = mAdapter.getData();
        int last = mLastSwitch;
        for (int i = last + 1; i < data.size(); i++) {
            if (data.get(i).unReadCount() > 0) {
                mLastSwitch = i;
                break;
            }
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            if (last != mLastSwitch) {
                Log.d("AskSky", "mLastSwitch：" + mLastSwitch);
                // mLastSwitch indexes the data only, so header views are added. With one header,
                // data index 2 becomes adapter position 3; offset 0 puts it at the top.
                manager.scrollToPositionWithOffset(mLastSwitch + mAdapter.getHeaderLayoutCount(), 0);
            } else {
                Log.d("AskSky", "滚动到0");
                manager.scrollToPosition(0);
                mLastSwitch = -1;
            }
        }

    }

    @Override
    public void tagUpdateComplete() {
        mAdapter.notifyDataSetChanged();
    }

    // fragment 间的切换
    @Override
    public void onPause() {
        // The pause is recorded before super.onPause.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // 记录Fragment可见开始时间
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2");
        // Started before and ended after super.onStart so the span covers it.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.fragment.LetterFragmentV2");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisibleToUser为Fragment当前的状态，true为可见不可见为false。
        // 方法原型实现UserVisibleHint状态的传递跟踪
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
        // The hint is recorded before it is passed on.
        super.setUserVisibleHint(isVisibleToUser);
    }

}
