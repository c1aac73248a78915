/*
 * Shows one of two IM contact lists, new contacts or recent chats, chosen by the page type
 * argument. It loads the list through IMFilterPresenter, and the IImFilterView callbacks send the
 * result either to the adapter or to the StatusView. A load needs two things: a visibility hint of
 * true and a presenter. The presenter is created only in onViewCreated, so both setUserVisibleHint
 * and onResume call loadData. While attached, the fragment listens for conversation and tag
 * changes and updates the adapter's rows. onCreate and onResume are passed to the page-timing
 * aspect as closures that run onCreateBody and onResumeBody, and NBSFragmentSession calls bracket
 * the lifecycle steps.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.utils.ConversationComparator;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.LetterAdapter;
import com.calrero.recruit.presenter.IMFilterPresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.IMTagManager;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.td.base.utils.LPLog;
import com.calrero.recruit.view.IImFilterView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class IMContactsFragment extends BaseFragmentV2 implements IMTagManager.UpdateTagListener, IImFilterView, LPEMConversationListener {

    /**
     * Argument key for the page type; newInstance writes it and initData reads it.
     */
    private static final String PAGE_TYPE = "PAGE_TYPE";

    //获取新成员的联系人列表
    public static final int TYPE_NEW_CONTACTS = 0xCD;
    //获取最近聊天的联系人列表
    public static final int TYPE_RECENT_CONTACTS = 0xCF;

    //页面耗时统计切面所用的连接点
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    /**
     * Built once in preClinit and shared by every instance; each call to onCreate and onResume
     * wraps one of them in a fresh join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private LetterAdapter mAdapter;
    private StatusView mStatusView;
    private IMFilterPresenter mPresenter;
    //页面类型，0xCD:"新成员";0xCF:"最近沟通"
    private int mPageType;

    /**
     * Last value passed to setUserVisibleHint. It starts as false, so nothing loads until a hint
     * of true arrives.
     */
    private boolean mIsFragmentVisibleToUser;

    static {
        // Runs while the class initializes, so both static join points exist before any instance
        // can reach onCreate or onResume.
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("IMContactsFragment.java", IMContactsFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.fragment.IMContactsFragment", "", "", "",
                        "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.fragment.IMContactsFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Body of onCreate, run by the create-time aspect through IMContactsFragmentOnCreateClosure. The
     * tracing calls bracket the superclass onCreate.
     */
    static final void onCreateBody(IMContactsFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //交给页面耗时统计切面包裹执行
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        // onCreate never calls super.onCreate itself. The superclass step is reached only when the
        // closure runs onCreateBody, which calls superOnCreate.
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in IMContactsFragmentOnCreateClosure.run: fragment, bundle,
        // join point.
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new IMContactsFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        //交给页面耗时统计切面包裹执行
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The order must match the casts in IMContactsFragmentOnResumeClosure.run: fragment, then
        // join point.
        Object[] state = {this, point};
        // As with onCreate, super.onResume and loadData run only through the closure and
        // onResumeBody.
        aop.onPageCollectionResumeV4(new IMContactsFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Body of onResume, run through IMContactsFragmentOnResumeClosure. Loading here covers a
     * visibility hint that arrived before the presenter was created.
     */
    static final void onResumeBody(IMContactsFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.IMContactsFragment");
        fragment.superOnResume();
        // Does nothing unless the visibility hint is true and the presenter already exists.
        fragment.loadData();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.recruit.fragment.IMContactsFragment");
    }

    /**
     * pageType is meant to be TYPE_NEW_CONTACTS or TYPE_RECENT_CONTACTS. Any other value is still
     * sent to the presenter, but loadEmpty then sets no empty-state text.
     */
    public static IMContactsFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        IMContactsFragment fragment = new IMContactsFragment();
        bundle.putInt(PAGE_TYPE, pageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //注册会话及标签变化监听
        LPChat.getInstance().addLPEMConversationListener(IMInfoManager.getInstance().getImId(), this);
        IMTagManager.getManager().addListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The tracing hook is called before the superclass sees the hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        mIsFragmentVisibleToUser = isVisibleToUser;
        // This can run before onViewCreated; loadData returns early while mPresenter is null.
        loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.IMContactsFragment", container);
        // Inflates with a null root, so the layout's root layout_ attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.recruit_fragment_im_contacts, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.IMContactsFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusView = (StatusView) findViewById(R.id.status_view);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LetterAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position with no item yields null, and that click is ignored.
                IBaseConversationInfo item = (IBaseConversationInfo) mAdapter.getItem(position);
                if (item != null) {
                    // Opens the chat with the row's opposite IM id, chat type and conversation
                    // type, started from the hosting activity.
                    ChatOpenHelper.create()
                            .setToImId(item.oppositeImId())
                            .setChatType(item.getChatType())
                            .setConversationType(item.conversationType())
                            .start(getActivity());
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mStatusView.setBackgroundColor(Color.WHITE);
        // Runs last, after the adapter and StatusView are set up, because it creates the presenter
        // that loadData waits for.
        initData();
    }

    private void initData() {
        if(getArguments() != null){
            // With no arguments mPageType stays 0, which matches neither page type.
            mPageType = getArguments().getInt(PAGE_TYPE);
        }
        // From here on loadData can reach the presenter; the first load then comes from onResume
        // or the next visibility hint.
        mPresenter = new IMFilterPresenter(getActivity(), this);
    }

    @Override
    public void loadConversationComplete(final List<IBaseConversationInfo> conversationInfoList) {
        // Replaces the whole list with the presenter's result.
        mAdapter.setNewData(conversationInfoList);
    }

    @Override
    public void loadFail() {
        // Makes the error view a retry button that calls loadData again, subject to the same
        // visibility and presenter checks.
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                loadData();
            }
        });
        mStatusView.showError();
    }

    @Override
    public void noNet() {
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                loadData();
            }
        });
        mStatusView.showNoNet();
    }

    @Override
    public void loadEmpty() {
        mStatusView.showEmpty();
        // The empty text depends on the page type; an unknown type keeps whatever text StatusView
        // shows by default.
        if(mPageType == TYPE_RECENT_CONTACTS){
            mStatusView.setContentTeno("暂时没有最近沟通的人选");
        }else if(mPageType == TYPE_NEW_CONTACTS){
            mStatusView.setContentTeno("暂时没有新招呼哦");
        }
    }

    private void loadData(){
        //视图创建前 presenter 尚未初始化，待 onResume 再加载
        if(mIsFragmentVisibleToUser && mPresenter != null){
            // The page type is sent as a decimal string, for example TYPE_RECENT_CONTACTS (0xCF)
            // becomes "207" and TYPE_NEW_CONTACTS (0xCD) becomes "205".
            mPresenter.loadConversation(String.valueOf(mPageType));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //移除会话及标签变化监听
        LPChat.getInstance().removeLPEMConversationListener(IMInfoManager.getInstance().getImId(), this);
        IMTagManager.getManager().removeListener(this);
    }

    @Override
    public void onConversationChange(String userImId, List<EMConversation> conversations) {
        try {
            // Ignores change events for any IM account other than the one logged in now.
            if (userImId != null && userImId.equals(IMInfoManager.getInstance().getImId())) {
                // Every changed conversation is compared with every row by oppositeImId against
                // toImId, and each match is replaced with a freshly formatted item. Conversations
                // with no matching row are not added. For example, with rows A and B and a change
                // for B, only row B is rebuilt, then the list is re-sorted.
                List<IBaseConversationInfo> mData = mAdapter.getData();
                for (EMConversation item : conversations) {
                    for (int i = 0; i < mData.size(); i++) {
                        IBaseConversationInfo model = mData.get(i);
                        if (model.oppositeImId() != null && model.oppositeImId().equals(item.getToImId())) {
                            mData.set(i, LetterItemFormatFactory.format(item));
                        }
                    }
                }
                // Sorted after replacing, because a changed conversation may now belong at a
                // different position.
                Collections.sort(mData, new ConversationComparator());
                mAdapter.replaceData(mData);
            }
        } catch (Exception e) {
            LPLog.d("AskSky", e.getMessage());
        }
    }

    @Override
    public void onConversationDelete(String userImId, List<EMConversation> conversations) {
        if (userImId != null && userImId.equals(IMInfoManager.getInstance().getImId())) {
            List<IBaseConversationInfo> mData = mAdapter.getData();

            // Matches are collected first and removed afterwards, so that the inner index loop
            // never runs over a list that is shrinking under it.
            List<IBaseConversationInfo> needDeletes = new ArrayList<>();
            for (EMConversation item : conversations) {
                for (int i = 0; i < mData.size(); i++) {
                    IBaseConversationInfo model = mData.get(i);
                    if (model.oppositeImId() != null && model.oppositeImId().equals(item.getToImId())) {
                        needDeletes.add(model);
                    }
                }
            }
            for (IBaseConversationInfo convert : needDeletes) {
                // Removes by object, so only the collected instances leave the adapter's list.
                mAdapter.getData().remove(convert);
            }
            if (needDeletes.size() > 0) {
                // The list is refreshed only when at least one row was actually removed.
                mAdapter.notifyDataSetChanged();
            }
            // Deleting the last row switches to the empty state with the page-specific text.
            if (mAdapter.getData().size() == 0) {
                loadEmpty();
            }
        }
    }

    @Override
    public void onConversationAdd(String userImId, List<EMConversation> conversations) {

    }

    @Override
    public void tagUpdateComplete() {
        // Tags are drawn by the rows themselves, so a full redraw is enough to show the new tags.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        // The pause is reported before the superclass runs, using whether the fragment is still
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.IMContactsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.IMContactsFragment");
    }

    public NBSTraceUnit _nbs_trace;

    /**
     * Lets the static onCreateBody reach super.onCreate, which a static method cannot call
     * directly.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same role as superOnCreate, for super.onResume from onResumeBody.
     */
    private void superOnResume() {
        super.onResume();
    }
}
