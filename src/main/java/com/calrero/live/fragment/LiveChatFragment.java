/*
 * Shows the chat pane of a live room: the message list, the like counter with its burst animation,
 * the job/link content button, the pinned "explaining" card, two marquees and a link pendant. The
 * presenter pushes message changes back through the ILiveIMFragmentView callbacks. Like totals and
 * content lists come from the application-scoped LiveRoomViewModel through LiveData observers.
 * Live-room commands arrive through onCMD and onBizType105. The room status in detailBean decides
 * which views show and which mode the presenter is started in. getInstance or setDetailBean must
 * supply detailBean before initData runs, because updateData and updateLayoutParams read it
 * without a null check.
 */
package com.calrero.live.fragment;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.adapter.LiveRoomMsgAdapter;
import com.calrero.live.base.fragment.LiveBaseFragment;
import com.calrero.live.bean.LiveMsgBean;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.listener.IclickListener;
import com.calrero.live.mvp.beans.request.GetDetailRequest;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.mvp.presenter.LiveChatPresenter;
import com.calrero.live.mvp.view.ILiveChatActivityView;
import com.calrero.live.mvp.view.ILiveIMFragmentView;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;
import com.calrero.live.router.TDLiveRouteUtil;
import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveImageLoader;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.live.utils.OnSoftKeyBoardPopListener;
import com.calrero.live.utils.SoftKeyboardUtils;
import com.calrero.live.widget.DivergeView;
import com.calrero.live.widget.DivergeViewProviderLiveLike;
import com.calrero.live.widget.LiveExplainingCardView;
import com.calrero.live.widget.LiveMarqueeView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetUtil;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.bean.LPLiveInfo;

import org.json.JSONObject;

/**
 * 聊天页面
 */
public class LiveChatFragment extends LiveBaseFragment implements ILiveIMFragmentView, OnSoftKeyBoardPopListener {
    /**
     * Horizontal marquee; onBizType105 feeds it event types 2, 3 and 5, and it is only made
     * visible in status 6.
     */
    private LiveMarqueeView liveChatHorizontalMarqueeView;
    /**
     * Vertical marquee; it receives event type 1 bodies and the "entered the room" notices from
     * onUserEnterChatGroup.
     */
    private LiveMarqueeView liveChatVerticalMarqueeView;
    /**
     * Card pinned over the chat for the job or outer link currently being explained;
     * showExplainingPositionCard and showExplainingOuterLinkCard fill and show it.
     */
    private LiveExplainingCardView mLiveExplainingCardView;

    /**
     * Label showing the content kind and item count; a tap is forwarded to the optional
     * IclickListener.
     */
    private TextView positionNum;
    private RecyclerView recyclerView;
    private View toChat;
    private View inputBottom;
    private View chatLayout;
    private View notStarted;
    /**
     * Created in initRecyclerView with an empty list; the presenter callbacks either replace its
     * data or notify it after the shared list changes.
     */
    private LiveRoomMsgAdapter msgAdapter;
    /**
     * Shared through LiveAppViewModel, so a presenter left over from an earlier fragment is reused
     * rather than recreated.
     */
    private LiveChatPresenter presenter;
    private LiveRoomDetailBean detailBean;
    private ILiveChatActivityView iLiveChatActivityView;
    private IclickListener listener;

    private TextView likeCount;
    private View likeBtn;

    /**
     * Latest job list from the content LiveData; pushed explaining-card commands are matched
     * against it by jobId and jobKind.
     */
    private List<GetGoodsResponse.DataDTO.DatasDTO> mJobDataList;
    /**
     * Latest outer-link list from the content LiveData; commands with bizType 103 are matched
     * against it by id.
     */
    private List<GetGoodsResponse.DataDTO.DatasDTO> mLinkDataList;

    /**
     * Makes sure the explaining card from the content's ext is tried only once, on the first
     * content update of a known type, so later refreshes do not re-pop it.
     */
    private boolean isAlreadyCheckShowExplainingCard = false;
    /**
     * Set when a scroll to the newest message had to be deferred; the next
     * updateRecyclerViewScroll scrolls once even if the user is not at the bottom, then clears it.
     */
    private boolean checkFirstTimeShowPositionCard;


    private TextView mTvNewMsgReminder;
    /**
     * Raised on every single-message insert and cleared only when the list settles at the bottom;
     * it decides whether the new-message reminder may appear.
     */
    private boolean hasNewReceivedMsg = false;

    /**
     * 受显示限制的消息不留间隔
     **/
    private RecyclerView.ItemDecoration mMsgItemDecoration = new RecyclerView.ItemDecoration() {

        // Adds a 4dp top gap between messages and gives no gap to messages limited by show-limit.
        // A limit of 2 always gets zero offsets. A limit of 1 gets zero offsets unless the message
        // direction is SEND; for example, a received limit-1 message sits flush against its
        // neighbours.
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //获取item之间的距离
            int padding = SizeUtils.dp2px(4);
            //RecyclerView的Adapter不为空时
            if (parent.getAdapter() != null) {
                int itemCount = parent.getAdapter().getItemCount();
                //获取当前条目的下标
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                LiveMsgBean item = msgAdapter.getItem(childAdapterPosition);
                if (item != null && item.getLiveMsg() != null &&
                        (item.getMsgShowLimit() == 2 ||
                                (item.getMsgShowLimit() == 1
                                        && item.getLiveMsg().getDirection() != LPLiveMessage.Direct.SEND))) {
                    outRect.set(0, 0, 0, 0);
                    return;
                }
                // The first item gets no top gap, and every later item gets the 4dp top gap. The
                // last item also gets an explicit zero bottom.
                if (childAdapterPosition == 0) {
                    //第一个不需要间隔
                    outRect.top = 0;
                } else if (childAdapterPosition == itemCount - 1) {
                    //最后一个底部不需要间隔
                    outRect.top = padding;
                    outRect.bottom = 0;
                } else {
                    //中间需要间隔
                    outRect.top = padding;
                }
            }
        }
    };


    //点赞动画
    private DivergeView mDivergeView;
    //本地最后一次点赞总数
    private long mLocalLastLikeCount;
    //查看链接的挂件界面
    private ImageView mIvPendant;
    /**
     * Created lazily on the first like animation.
     */
    private Random mRandom;
    /**
     * Assigned in initLiveActivityViewModel, called from initView; the like button and
     * onBizType105 use it, so they depend on initView having run.
     */
    private LiveRoomViewModel mLiveRoomViewModel;

    @Override
    protected int onLayoutId() {
        return R.layout.live_fragment_im;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        positionNum = (TextView) findViewById(R.id.positionNum);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        toChat = findViewById(R.id.toChat);
        inputBottom = findViewById(R.id.inputBottom);
        chatLayout = findViewById(R.id.chatLayout);
        notStarted = findViewById(R.id.notStarted);
        likeBtn = findViewById(R.id.likeBtn);
        likeCount = (TextView) findViewById(R.id.likeCount);
        mDivergeView = (DivergeView) findViewById(R.id.divergeView);
        mIvPendant = (ImageView) findViewById(R.id.iv_pendant);

        // Must run after mDivergeView is found; it only posts work until the view is measured.
        initDivergeView();
        liveChatHorizontalMarqueeView = (LiveMarqueeView) findViewById(R.id.liveChatMarqueeView);
        liveChatVerticalMarqueeView = (LiveMarqueeView) findViewById(R.id.liveChatVerticalMarqueeView);
        mLiveExplainingCardView = (LiveExplainingCardView) findViewById(R.id.liveExplainingCardView);

        mTvNewMsgReminder = (TextView) findViewById(R.id.tv_new_msg_reminder);
        // A tap on the reminder scrolls to the newest message; with false, the scroll is deferred
        // only if the list is empty.
        mTvNewMsgReminder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adapterScrollToLast(false);
            }
        });
        initRecyclerView();
        likeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Offline taps only show a toast. Otherwise the local like count is bumped in the
                // view model and one animation plays at once, independent of the observer's
                // needShowLikeAnimator check.
                if (!NetUtil.checkNet(LPBaseApplication.getApplication())) {
                    LPToast.normal("当前网络不可用，请稍后再试");
                    return;
                }
                //累加本地点赞数
                mLiveRoomViewModel.increaseLocalLiveLikeNumber(1);
                //执行点赞动画
                handleLikeAnimator(1);
            }
        });

        //查看链接挂件点击事件
        mIvPendant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!NetUtil.checkNet(LPBaseApplication.getApplication())) {
                    LPToast.normal("当前网络不可用，请稍后再试");
                    return;
                }
                // Opening the linked content is left to the host activity.
                iLiveChatActivityView.onClickPendant();
            }
        });


        //点击+Chat
        toChat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iLiveChatActivityView.onShowKeyBoard();
            }
        });
        // Keyboard show/hide events come back to onSoftKeyBoardPop, which passes them to the host.
        SoftKeyboardUtils.registerKeyBoardPopListener(getActivity(), this);
        //下滑職位/外鏈
        positionNum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is optional, set through setListener; without one the tap does
                // nothing.
                if (listener == null) {
                    return;
                }
                LPLog.d("openDrawer", "LiveChatFragment:准备onClick");
                listener.onIclick(v);
            }
        });

        initLiveActivityViewModel();

        // Exposure and click tracking for the pendant carry the live id; a missing widget passes
        // an empty url, which hides the pendant.
        if (detailBean != null) {
            Map<String, Object> map = LiveBaseUtils.getQuickMap("live_id", detailBean.getLiveId());

            AutoTlogHelper.enableExposure(mIvPendant, map, 1500);
            AutoTlogHelper.setClickDataInfo(mIvPendant, map);
            setPendantData(detailBean.getWidget() == null ? "" : detailBean.getWidget().getImage());
        }
    }

    /**
     * 处理链接挂件显示
     *
     * @param pendantUrl 挂件图片地址
     */
    public void setPendantData(String pendantUrl) {

        // The pendant stays hidden in status 2 and 5 whatever the url, and also when the url is
        // empty.
        if (!checkShowPendantView()) {
            mIvPendant.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(pendantUrl)) {
            mIvPendant.setVisibility(View.GONE);
        } else {
            mIvPendant.setVisibility(View.VISIBLE);
            LiveImageLoader.loadLiveRoomPendant(this, mIvPendant, pendantUrl);
        }
    }

    /**
     * 处理点赞动画
     *
     * @param likeNum 可见点赞数
     */
    private void handleLikeAnimator(long likeNum) {
        // Maps a like delta to an animation count: 1–10 gives the same count, 11–100 gives half
        // with integer division (37 gives 18), and anything above 100 is capped at 60. Zero or
        // negative deltas animate nothing.
        int animatorCount = 0;
        if (0 < likeNum && likeNum <= 10) {
            animatorCount = (int) likeNum;
        } else if (10 < likeNum && likeNum <= 100) {
            animatorCount = (int) (likeNum / 2);
        } else if (100 < likeNum) {
            animatorCount = 60;
        }
        if (mRandom == null) {
            mRandom = new Random();
        }
        for (int i = 0; i < animatorCount; i++) {
            if (mDivergeView != null) {
                // Each burst gets a random index from 0 to 8.
                mDivergeView.startDiverges(mRandom.nextInt(9));
            }
        }
    }

    /**
     * 初始化直播间界面Viewmodel数据
     */
    private void initLiveActivityViewModel() {
        // The view model is application-scoped, so the like total and content lists outlive this
        // fragment.
        mLiveRoomViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class).liveRoomViewModel();
        // Seeds the baseline with the current total. LiveData redelivers that value on the first
        // observe, so the delta is then 0 and no burst plays for likes already counted.
        if (mLiveRoomViewModel.liveLikeNumLiveData.getValue() != null) {//拿到直播起始点赞数
            mLocalLastLikeCount = mLiveRoomViewModel.liveLikeNumLiveData.getValue();
        } else {
            mLocalLastLikeCount = 0;
        }
        mLiveRoomViewModel.liveLikeNumLiveData.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                // Shows the total; if animation is enabled, it animates only the difference from
                // the last seen value (120 to 150 gives a delta of 30, so 15 bursts) and then
                // moves the baseline forward.
                showThumbUpNum(aLong);
                if (mLiveRoomViewModel.needShowLikeAnimator) {//如果需要显示点赞动画，则执行点赞动画
                    handleLikeAnimator(aLong - mLocalLastLikeCount);
                }
                mLocalLastLikeCount = aLong;
            }
        });

        // Content updates are ignored while offline. Otherwise the label shows "kind · count", the
        // matching list is stored, and on the first update the card named in ext is shown with
        // deferred scrolling off. Any other biz type, or null content, hides the label.
        mLiveRoomViewModel.liveContentLiveData.observe(this, new Observer<GetGoodsResponse.DataDTO>() {
            @Override
            public void onChanged(GetGoodsResponse.DataDTO content) {
                if (!NetUtil.checkNet(LPBaseApplication.getApplication())) {
                    return;
                }
                if (content != null) {
                    positionNum.setVisibility(View.VISIBLE);
                    if (mLiveRoomViewModel.isContentOther(content.getBizType())) {
                        // The label joins the "other" text and the item count with a middle dot; a
                        // null list counts as 0.
                        positionNum.setText(LiveBaseUtils.generateMarkGapString("\u00b7", getResources().getString(R.string.live_content_btn_other),
                                String.valueOf(content.getDatas() != null ? content.getDatas().size() : 0)));
                        mLinkDataList = content.getDatas();
                        //检查是否第一次处理挂卡
                        if (!isAlreadyCheckShowExplainingCard) {
                            isAlreadyCheckShowExplainingCard = true;
                            GetGoodsResponse.DataDTO.Ext ext = content.getExt();

                            // The ext id is looked up in the link list; the loop does not break,
                            // so every matching entry triggers a show call with its 1-based
                            // position.
                            if (checkShowExplainingCard() && ext != null && mLinkDataList != null) {
                                for (int i = 0; i < mLinkDataList.size(); i++) {
                                    GetGoodsResponse.DataDTO.DatasDTO bean = mLinkDataList.get(i);
                                    if (bean.getId() == ext.getId()) {
                                        showExplainingOuterLinkCard(bean, i + 1, false);
                                    }
                                }
                            }
                        }
                    } else if (mLiveRoomViewModel.isContentPosition(content.getBizType())) {
                        positionNum.setText(LiveBaseUtils.generateMarkGapString("\u00b7", getResources().getString(R.string.live_content_btn_pos),
                                String.valueOf(content.getDatas() != null ? content.getDatas().size() : 0)));
                        mJobDataList = content.getDatas();

                        //检查是否第一次处理挂卡
                        if (!isAlreadyCheckShowExplainingCard) {
                            isAlreadyCheckShowExplainingCard = true;
                            GetGoodsResponse.DataDTO.Ext ext = content.getExt();
                            if (checkShowExplainingCard() && ext != null && mJobDataList != null) {
                                for (int i = 0; i < mJobDataList.size(); i++) {
                                    GetGoodsResponse.DataDTO.DatasDTO bean = mJobDataList.get(i);
                                    // A job matches only when jobId is equal and jobKind is equal,
                                    // with null-safe comparison.
                                    if (bean.getJobId() == ext.getJobId() && Objects.equals(bean.getJobKind(), ext.getJobKind())) {
                                        showExplainingPositionCard(bean, i + 1, false);
                                    }
                                }
                            }
                        }
                    } else {
                        positionNum.setVisibility(View.GONE);
                    }
                    // Margins depend on whether either list is non-empty, so they are recomputed
                    // after each content change.
                    updateLayoutParams();
                } else {
                    positionNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With true, or when there are no messages yet, no scroll happens now; the flag makes the next
     * message refresh scroll once. Otherwise it smooth-scrolls to the last item.
     */
    private void adapterScrollToLast(boolean isShowLinkCard) {
        if (isShowLinkCard || msgAdapter == null || ListUtils.isEmpty(msgAdapter.getData())) {
            checkFirstTimeShowPositionCard = true;
        } else {
            recyclerView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Gives the list and the not-started placeholder the same bottom margin. Status 2 gets 88dp
     * when both lists are empty and the drawer's closed height minus 12dp otherwise, status 6 gets
     * 0, and every other status gets 12dp. Both views need MarginLayoutParams.
     */
    private void updateLayoutParams() {
        ViewGroup.MarginLayoutParams recyclerViewParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        ViewGroup.MarginLayoutParams notStartedViewParams = (ViewGroup.MarginLayoutParams) notStarted.getLayoutParams();

        if (detailBean.getStatus() == 2) {
            if (ListUtils.isEmpty(mJobDataList) && ListUtils.isEmpty(mLinkDataList)) {
                recyclerViewParams.bottomMargin = notStartedViewParams.bottomMargin = SizeUtils.dp2px(88);
            } else {
                recyclerViewParams.bottomMargin = notStartedViewParams.bottomMargin = detailBean.getAppDrawerCloseHeight() - SizeUtils.dp2px(12);
            }
        } else if (detailBean.getStatus() == 6) {
            recyclerViewParams.bottomMargin = notStartedViewParams.bottomMargin = 0;
        } else {
            recyclerViewParams.bottomMargin = notStartedViewParams.bottomMargin = SizeUtils.dp2px(12);
        }
        recyclerView.setLayoutParams(recyclerViewParams);
        notStarted.setLayoutParams(notStartedViewParams);
    }

    /**
     * Posting waits until the view is measured, so the burst end point is the true top centre
     * rather than x = 0.
     */
    private void initDivergeView() {
        mDivergeView.post(new Runnable() {
            @Override
            public void run() {
                mDivergeView.setEndPoint(new PointF(mDivergeView.getMeasuredWidth() / 2f, 0));
                mDivergeView.setDivergeViewProvider(new DivergeViewProviderLiveLike(getActivity()));
            }
        });
    }

    /**
     * 展示点赞数
     *
     * @param wxNum 点赞数
     */
    private void showThumbUpNum(long wxNum) {
        // Uses the view model's formatter, unlike the status 6 branch of updateData, which uses
        // formatLike.
        if (likeCount != null) {
            likeCount.setText(LiveRoomViewModel.formattedLiveLikeNum(wxNum));
        }
    }


    /**
     * init RecyclerView
     */
    private void initRecyclerView() {
        // The adapter starts empty; the placeholder is shown until updateRecyclerViewScroll sees
        // data.
        List<LiveMsgBean> mlist = new ArrayList<>();
        msgAdapter = new LiveRoomMsgAdapter(mlist);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.addItemDecoration(mMsgItemDecoration);
        recyclerView.setAdapter(msgAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops at the newest message, or the list cannot scroll further
                // down, the reminder is hidden and the new-message flag cleared. Otherwise the
                // reminder appears only if a message arrived meanwhile.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isLastMsgVisible(recyclerView) || !recyclerView.canScrollVertically(1)) {
                        mTvNewMsgReminder.setVisibility(View.GONE);
                        hasNewReceivedMsg = false;
                    } else {
                        if (hasNewReceivedMsg) {
                            mTvNewMsgReminder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns false for any non-linear layout manager or while the list is still moving. It
     * returns true only when a child is laid out and the last visible position is the last adapter
     * index. For an empty list the child count is 0, so it returns false.
     */
    public static boolean isLastMsgVisible(RecyclerView recyclerView) {
        boolean isScrollEnd = false;

        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return isScrollEnd;
        }

        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return isScrollEnd;
        }

        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        final int visibleItems = layoutManager.getChildCount();
        final int totalItems = layoutManager.getItemCount();

        if (visibleItems > 0 && lastVisibleItem == totalItems - 1) {
            isScrollEnd = true;
        }

        return isScrollEnd;
    }

    @Override
    protected void initParam() {
        LiveApplication mApplication = LiveApplication.getInstance();
        LiveAppViewModel mLiveAppViewModel = mApplication.applicationViewModel(LiveAppViewModel.class);
        presenter = mLiveAppViewModel.liveChatPresenter();
        if (presenter == null) {
            presenter = new LiveChatPresenter(detailBean);
            mLiveAppViewModel.setLiveChatPresenter(presenter);
        }
        presenter.takeView(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean canRemoveListener() {
        // Listeners may be removed only when LiveBaseUtils does not consider the host activity
        // safe.
        if (LiveBaseUtils.isActivitySafe(hostActivity)) {
            return false;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        updateData();
    }

    /**
     * Writes the status into the shared detailBean, so the presenter and later checks also see it,
     * and then reapplies all status-driven UI.
     */
    public void updateStatus(int status) {
        detailBean.setStatus(status);
        updateData();
    }

    /**
     * Passes detailBean to the presenter, then sets visibility per status and starts the presenter
     * in mode 2 (status 0–3 and 5), 1 (status 4 and 7) or 0 (status 6). Each branch touches only
     * some views, so the others keep what an earlier call set. An unlisted status only refreshes
     * margins.
     */
    private void updateData() {
        presenter.updateDetailBean(detailBean);

        if (detailBean.getStatus() == 0 || detailBean.getStatus() == 1
                || detailBean.getStatus() == 2 || detailBean.getStatus() == 3) {
            chatLayout.setVisibility(View.VISIBLE);
            inputBottom.setVisibility(View.GONE);
            mIvPendant.setVisibility(View.GONE);
            liveChatHorizontalMarqueeView.setVisibility(View.INVISIBLE);
            liveChatVerticalMarqueeView.setVisibility(ViewGroup.GONE);
            presenter.init(2);

        } else if (detailBean.getStatus() == 4 || detailBean.getStatus() == 7) {
            chatLayout.setVisibility(View.VISIBLE);
            notStarted.setVisibility(View.GONE);
            toChat.setVisibility(View.GONE);
            likeBtn.setVisibility(View.GONE);
            liveChatHorizontalMarqueeView.setVisibility(View.INVISIBLE);
            liveChatVerticalMarqueeView.setVisibility(ViewGroup.GONE);
            mLiveExplainingCardView.setVisibility(View.GONE);

            presenter.init(1);

        } else if (detailBean.getStatus() == 6) {
            chatLayout.setVisibility(View.VISIBLE);
            inputBottom.setVisibility(View.VISIBLE);
            notStarted.setVisibility(View.GONE);
            // Status 6 seeds the counter from detailBean's like count through formatLike.
            likeCount.setText(formatLike(detailBean.getLikeCnt()));
            liveChatHorizontalMarqueeView.setVisibility(View.VISIBLE);
            liveChatVerticalMarqueeView.setVisibility(ViewGroup.VISIBLE);

            presenter.init(0);

        } else if (detailBean.getStatus() == 5) {
            chatLayout.setVisibility(View.VISIBLE);
            inputBottom.setVisibility(View.VISIBLE);
            toChat.setVisibility(View.GONE);
            likeBtn.setVisibility(View.GONE);
            positionNum.setVisibility(View.VISIBLE);
            mIvPendant.setVisibility(View.GONE);
            liveChatHorizontalMarqueeView.setVisibility(View.INVISIBLE);
            liveChatVerticalMarqueeView.setVisibility(ViewGroup.GONE);
            mLiveExplainingCardView.setVisibility(View.GONE);

            presenter.init(2);
        }
        // Runs for every status, including unlisted ones, so the margins always match the current
        // status.
        updateLayoutParams();
    }

    /**
     * 刷新recycle数据
     */
    @Override
    public void onRefreshMsgAdapter() {
        // Full rebind after the presenter changed the shared list in place.
        msgAdapter.notifyDataSetChanged();
        updateRecyclerViewScroll(false);
    }

    @Override
    public void onRefreshMsgAdapter(List<LiveMsgBean> list) {
        msgAdapter.setNewData(list);
        updateRecyclerViewScroll(false);
    }

    @Override
    public void onReceiveNormalMsg(LPLiveMessage lpLiveMessage) {
        if (null != iLiveChatActivityView) {
            iLiveChatActivityView.onReceiveNormalMsg(lpLiveMessage);
        }
    }

    @Override
    public void onSendMessage(String message) {
        if (null != iLiveChatActivityView) {
            iLiveChatActivityView.onSendMessage(message);
        }
    }

    /**
     * 刷新recycle数据
     */
    @Override
    public void onRefreshMsgAdapterAlone(boolean isSendMess) {
        // Notifies an insertion past the current data and headers, then marks that a new message
        // arrived for the reminder logic.
        msgAdapter.notifyItemInserted(msgAdapter.getData().size() + msgAdapter.getHeaderLayoutCount());
        hasNewReceivedMsg = true;
        // When this is the first message, a full dataset notify follows the single insert.
        if (msgAdapter.getData().size() == 1) {
            msgAdapter.notifyDataSetChanged();
        }
        updateRecyclerViewScroll(isSendMess);
    }

    /**
     * 无事可做
     */
    @Override
    public void onStartLive(LPLiveInfo lpLiveInfo, LPLiveMessage lpLiveMessage) {

    }

    /**
     * 取消直播
     */
    @Override
    public void onCancelLive(LPLiveInfo lpLiveInfo, LPLiveMessage lpLiveMessage) {

    }

    /**
     * 直播结束
     */
    @Override
    public void onEndLive(LPLiveInfo lpLiveInfo, LPLiveMessage lpLiveMessage) {

    }

    /**
     * 开始推流
     */
    @Override
    public void onStartPushFlow(LPLiveInfo lpLiveInfo, LPLiveMessage lpLiveMessage) {

    }

    /**
     * 刷新recycle滑动
     */
    private void updateRecyclerViewScroll(boolean isSendMess) {
        // An empty list shows the placeholder. A message just sent by this user always scrolls to
        // the end. Otherwise the list follows new messages only if already at the bottom or a
        // scroll was deferred; failing both, the reminder shows while the newest message is off
        // screen.
        if (ListUtils.isEmpty(msgAdapter.getData())) {
            notStarted.setVisibility(View.VISIBLE);
        } else {
            notStarted.setVisibility(View.GONE);
            // The last message must have a non-null live message, since its direction is read
            // without a check.
            if (isSendMess && msgAdapter.getData().get(msgAdapter.getData().size() - 1).getLiveMsg().getDirection() == LPLiveMessage.Direct.SEND) {
                recyclerView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
            } else {
                if (!recyclerView.canScrollVertically(1)) {
                    recyclerView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
                } else if (checkFirstTimeShowPositionCard) {
                    recyclerView.smoothScrollToPosition(msgAdapter.getItemCount() - 1);
                    checkFirstTimeShowPositionCard = false;
                } else if (hasNewReceivedMsg && !isLastMsgVisible(recyclerView)) {
                    mTvNewMsgReminder.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 处理直播操作事件
     */
    @Override
    public void onBizType105(LPLiveMessage lpLiveMessage, int type, String body) {
        // Types 2, 3 and 5 go to the horizontal marquee, type 1 to the vertical one, and type 4
        // carries a like total in bizData; other types are ignored.
        if (type == 2 || type == 3 || type == 5) {
            liveChatHorizontalMarqueeView.addLiveWithHorizontal(type, body);
        } else if (type == 1) {
            liveChatVerticalMarqueeView.addLiveWithVertical(body);
        } else if (type == 4) {
            try {
                JSONObject jsonObject = new JSONObject(lpLiveMessage.getBizData().toString());
                //点赞数刷新
                long total = jsonObject.optLong("likeCnt");
                Long localTotal = mLiveRoomViewModel.liveLikeNumLiveData.getValue();
                // Takes the larger of the local and server totals so the count never goes back.
                // With a local 200 and a server 180, 200 is posted again and the observer's delta
                // is 0, so nothing animates.
                Long newTotalNum = localTotal == null ? total : Math.max(localTotal, total);

                // Enabled before posting so the observer animates the server-driven delta; the
                // flag is not reset here.
                mLiveRoomViewModel.needShowLikeAnimator = true;
                // postValue delivers on the main thread, so this is valid from any thread.
                mLiveRoomViewModel.liveLikeNumLiveData.postValue(newTotalNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查是否需要显示挂卡的条件
     */
    private boolean checkShowExplainingCard() {
        // The explaining card is suppressed in status 4 and 5, both for first content and for
        // pushed commands.
        if (detailBean.getStatus() == 4
                || detailBean.getStatus() == 5) {
            return false;
        }
        return true;
    }

    /**
     * 检查是否需要显示挂件图片的条件
     */
    private boolean checkShowPendantView() {
        // The pendant is suppressed in status 2 and 5.
        if (detailBean.getStatus() == 2 || detailBean.getStatus() == 5) {
            return false;
        }
        return true;
    }

    /**
     * Handles pushed explaining-card commands. Type 100 matches jobId and jobKind in the job list,
     * and type 103 matches outerLinkId in the link list. Only the first match is shown, with
     * deferred scrolling on. optLong yields 0 when a key is missing, and parse errors are caught
     * and printed.
     */
    private void filterExplainingCardViewCmd(LPLiveMessage lpLiveMessage) {
        try {
            if (checkShowExplainingCard()) {
                int bizType = LiveMsgUtils.getBizType(lpLiveMessage);
                JSONObject json = new JSONObject(lpLiveMessage.getBizData().toString());
                if (100 == bizType) {//推送正在解说的职位卡片（顶置）
                    long jobId = json.optLong("jobId");
                    String jobKind = json.optString("jobKind");
                    if (mJobDataList != null) {
                        for (int i = 0; i < mJobDataList.size(); i++) {
                            GetGoodsResponse.DataDTO.DatasDTO bean = mJobDataList.get(i);
                            if (jobId == bean.getJobId() && Objects.equals(jobKind, bean.getJobKind())) {
                                showExplainingPositionCard(bean, i + 1, true);
                                break;
                            }
                        }
                    }
                } else if (103 == bizType) {//解说外链推送（顶置）
                    long outerLinkId = json.optLong("outerLinkId");
                    if (mLinkDataList != null) {
                        for (int i = 0; i < mLinkDataList.size(); i++) {
                            GetGoodsResponse.DataDTO.DatasDTO bean = mLinkDataList.get(i);
                            if (outerLinkId == bean.getId()) {
                                showExplainingOuterLinkCard(bean, i + 1, true);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送正在解说的职位卡片（顶置）
     *
     * @param bean     职位数据
     * @param location 序号
     */
    private void showExplainingPositionCard(GetGoodsResponse.DataDTO.DatasDTO bean, int location, boolean isShowLinkCard) {

        // Exposure and click events for the card carry the live id, job id and job kind.
        Map<String, Object> map = LiveBaseUtils.getQuickMap("live_id",
                detailBean.getLiveId(),
                "job_id",
                bean.getJobId(),
                "job_kind",
                bean.getJobKind());

        AutoTlogHelper.enableExposure(mLiveExplainingCardView, map, 1500);
        AutoTlogHelper.setClickDataInfo(mLiveExplainingCardView, map);

        // The icon is the normal image domain plus the company logo path; the number is
        // zero-padded to two digits, so position 7 shows "07" and 12 shows "12".
        mLiveExplainingCardView
                .setImgIcon(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getCompFxLogo())
                .setTvNumber((location < 10 ? "0" : "") + location)
                .setTvTitle(bean.getJobTitle())
                .setTvDesc(bean.getCompName())
                .setTvSalary(bean.getSalaryShow())
                .setListenerAdapter(new LiveExplainingCardView.LiveCardViewAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd() {
                        // The card's scroll request is handled only after its show animation ends.
                        adapterScrollToLast(isShowLinkCard);
                    }
                }).setOnclickContent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后调用接口
                GetDetailRequest request = new GetDetailRequest();
                request.liveId = detailBean.getLiveId();
                new LiveModel().sendJobDetailBubull(request, new TDRequestCallbackAdapter<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        super.onResponse(baseResult);
                    }
                });

                long jobId = bean.getJobId();
                String jobKind = bean.getJobKind();
                TDLiveApplyRouteManager.getInstance().toJobDetail(jobId, jobKind, "webcast_job_list_app",
                        detailBean.getLiveId(), bean.getBlogData());
            }
        }).show();
    }

    /**
     * 解说外链推送（顶置）
     *
     * @param bean     外链数据
     * @param location 序号
     */
    private void showExplainingOuterLinkCard(GetGoodsResponse.DataDTO.DatasDTO bean, int location, boolean isShowLinkCard) {
        // The outer-link card uses the same layout with image, title, subtitle and right text, but
        // sets up no tracking.
        mLiveExplainingCardView
                .setImgIcon(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getImage())
                .setTvNumber((location < 10 ? "0" : "") + location)
                .setTvTitle(bean.getTitle())
                .setTvDesc(bean.getSubTitle())
                .setTvSalary(bean.getRightText())
                .setListenerAdapter(new LiveExplainingCardView.LiveCardViewAnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd() {
                        adapterScrollToLast(isShowLinkCard);
                    }
                }).setOnclickContent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link string is routed within the host activity.
                TDLiveRouteUtil.routeJumpTo(getActivity(), bean.getLink());
            }
        }).show();
    }

    /**
     * 处理聊天CMD
     */
    @Override
    public void onCMD(LPLiveMessage lpLiveMessage) {
        // Only explaining-card commands (bizType 100 and 103) act on this view.
        filterExplainingCardViewCmd(lpLiveMessage);
    }

    @Override
    public void onUserEnterChatGroup(String nickName) {
        // The nickname is shown with a fixed "entered the room" suffix.
        liveChatVerticalMarqueeView.addLiveWithVertical(nickName + " 进入直播间了");
    }

    @Override
    public void onSendFail(String errorMess) {
        iLiveChatActivityView.onSendFail(errorMess);
    }

    /**
     * Called by getInstance; it must come before the lifecycle hooks that read detailBean.
     */
    public void setDetailBean(LiveRoomDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    public void setILiveChatActivityView(ILiveChatActivityView iLiveChatActivityView) {
        this.iLiveChatActivityView = iLiveChatActivityView;
    }

    @Override
    public void onSoftKeyBoardPop(int status) {
        if (iLiveChatActivityView != null) {
            iLiveChatActivityView.onSoftKeyBoardPop(status);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from the shared presenter so it stops calling this view, then stops both
        // marquees, unregisters from EventBus and frees the like animation.
        presenter.dropView(this);
        liveChatVerticalMarqueeView.stopFlipping();
        liveChatVerticalMarqueeView.clearAnimation();

        liveChatHorizontalMarqueeView.stopFlipping();
        liveChatHorizontalMarqueeView.clearAnimation();
        EventBus.getDefault().unregister(this);
        if (mDivergeView != null) {
            mDivergeView.release();
        }
    }

    public boolean sendMeg(String msg) {
        // Returns the presenter's result for the send; the outcome of delivery arrives later
        // through onSendMessage or onSendFail.
        return presenter.sendTextMsg(msg);
    }

    private String formatLike(long likeCount) {
        // Values above 99999 are divided by 10000 and rounded half-up to one decimal with a 万
        // suffix: 123456 becomes "12.3万". 99999 and below are shown as plain digits.
        if (likeCount > 99999) {
            BigDecimal bigDecimal = new BigDecimal(likeCount).divide(new BigDecimal(10000));
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
        } else {
            return likeCount + "";
        }
    }

    public void setListener(IclickListener listener) {
        this.listener = listener;
    }

    /**
     * Factory that sets the room detail and host callback before the fragment is attached.
     */
    public static LiveChatFragment getInstance(LiveRoomDetailBean detailBean, ILiveChatActivityView iLiveChatActivityView) {
        LiveChatFragment liveIMFragment = new LiveChatFragment();
        liveIMFragment.setDetailBean(detailBean);
        liveIMFragment.setILiveChatActivityView(iLiveChatActivityView);
        return liveIMFragment;
    }
}
