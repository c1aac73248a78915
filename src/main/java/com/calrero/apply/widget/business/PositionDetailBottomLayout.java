/*
 * Builds the bottom action bar of a position detail screen from an inflated layout holding a chat
 * button, an apply button, an online avatar and a horizontal list of quick ask messages. setData
 * or setStudentData set up the buttons from the job. setData also loads ask messages from
 * AskChatDataCache, requesting them through DetailBottomModel when the cache is empty, and
 * updateAskData then picks the list by job kind and shows or hides the ask panel.
 * attachScrollViewToBottom links a scroll view to a main-looper Handler that hides the ask panel
 * while scrolling and brings it back 500 ms after scrolling stops, switching the scroll view's
 * bottom margin between 56 and 128 dp to match. The constructor registers with EventBus to receive
 * priority-apply status, so onDestroy has to be called to unregister.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.event.ApplyPriorInfoEvent;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.net.result.ApplyPriorData;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.base.bean.AskChatResult;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.button.CustomButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A FrameLayout that inflates its own content; every view field below is bound by initView, which
 * the constructor runs.
 */
public class PositionDetailBottomLayout extends FrameLayout {

    public LinearLayout ll_normal;
    public LinearLayout ll_apply_online;
    private CustomButton btnCommunicate;
    private DrawableButton mApplied;
    OnLineAvatarLayout onLineAvatarLayout;
    private View viewGap;
    private onButtonClickListener listener;
    /**
     * Last values passed to setApplied; onEventMainThread reuses them to restore the plain label
     * when priority status does not apply.
     */
    private boolean isApplied;
    private String text;
    private RecyclerView rcv;
    private AskAdapter adapter;
    private ConstraintLayout cl;
    private CJobBean jobBean;
    private OnItemAskClickListener askClickListener;
    /**
     * Set once the chat button or an ask item is clicked and never cleared here, so from then on
     * the scroll-stop message no longer reshows the ask panel.
     */
    private boolean isClicked;
    ApplyPriorData data;
    private DetailBottomModel model;
    CustomScrollView scrollView;
    boolean isShow;
    /**
     * Parsed from jobBean.jobKind in updateAskData; it stays 0 until then, which fails the kind
     * check in the handler.
     */
    int job_kind;
    /**
     * True from the first scroll event of a burst until the scroll-stop message, so message 1
     * collapses the panel only once per burst.
     */
    private boolean mScrolling = false;
    /**
     * True while the handler's own fullScroll is moving the view, so those scroll events are kept
     * out of the hide/show cycle.
     */
    private boolean mAutoBottom = false;
    /**
     * Message 0 means scrolling stopped, 1 means scrolling started, and 2 means an automatic
     * scroll to the bottom has settled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mScrolling = false;
                // jobBean is set only by setData, so no panel is shown before a job is known.
                if(jobBean == null) return;
                // The panel needs no strong relation, a non-empty ask list, a job kind from 1 to 4
                // and no earlier click.
                isShow = (!jobBean.hasStrongRelation && !ListUtils.isEmpty(hiMsgList) && (job_kind == 2 || job_kind == 1 || job_kind == 3 || job_kind == 4)) &&
                        !isClicked;
                if (!isShow) return;
                // Expects the scroll view's parent to supply margin layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
                layoutParams.bottomMargin = BaseUtils.dp2px(128);
                scrollView.setLayoutParams(layoutParams);
                cl.setVisibility(View.VISIBLE);
                // This is the largest possible scrollY; for content 2000 px tall in a 1500 px
                // viewport it is 500, so at scrollY 400 the distance is 100 px.
                int childViewHeight = scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight();
                int distance = childViewHeight - scrollView.getScrollY();
                // The margin has just grown by 72 dp, so a reader within 56 dp of the end is moved
                // to the very bottom.
                if (distance <= BaseUtils.dp2px(56)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set before scrolling so the scroll listener sends the events this
                            // causes to message 2 instead of restarting the cycle.
                            mAutoBottom = true;
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            } else if (msg.what == 1) {
                if (!mScrolling) {
                    cl.setVisibility(View.GONE);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)scrollView.getLayoutParams();
                    layoutParams.bottomMargin = BaseUtils.dp2px(56);
                    scrollView.setLayoutParams(layoutParams);
                    mScrolling = true;
                }
            } else if (msg.what == 2) {
                // Runs 100 ms after the last scroll event of an automatic scroll, letting later
                // user scrolls drive the panel again.
                mAutoBottom = false;
            }
        }
    };
    /**
     * The list shown by the adapter; updateAskData replaces it with a new list from the cache each
     * time.
     */
    List<AskChatResult.SayHiMessageVo> hiMsgList = new ArrayList<>();
    //从缓存取数据
    Map<String, List<AskChatResult.SayHiMessageVo>> voMap = new HashMap<>();

    public PositionDetailBottomLayout(@NonNull Context context) {
        this(context, null);
    }

    public PositionDetailBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * EventBus registration comes first, and initView runs before initData; model is needed only
     * later, when setData calls initAskData.
     */
    public PositionDetailBottomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Handles the priority-apply event: null data leaves the button as it is; an active status on
     * an unapplied job shows the priority label with the deliver_vip drawable; otherwise the text
     * last passed to setApplied comes back with no drawable.
     */
    public void onEventMainThread(ApplyPriorInfoEvent event) {
        Log.d("ws", "onEventMainThread");
        data = event.getPriorData();
        if (data == null) {
            return;
        }
        boolean status = data.isStatus();
        Drawable drawable = getResources().getDrawable(R.drawable.deliver_vip);

        if (status) {
            if (!isApplied) {
                mApplied.setText("优先投");
                // setCompoundDrawables draws nothing without bounds, so the drawable is given its
                // intrinsic size here.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mApplied.setCompoundDrawables(drawable, null, null, null);
            } else {
                mApplied.setText(text);
                mApplied.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mApplied.setText(text);
            mApplied.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Debounces scroll events: each ordinary event cancels the pending stop message, sends a start
     * message and schedules a new stop 500 ms later; with events at 0, 200 and 400 ms the panel
     * comes back at 900 ms.
     */
    public void attachScrollViewToBottom(CustomScrollView scroll) {
        scrollView = scroll;
        scrollView.addOnScrollChangedListener(new CustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mAutoBottom) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 100);
                } else {
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });

    }

    /**
     * Does nothing before attachScrollViewToBottom; a visible ask panel gets a 128 dp margin and
     * any other visibility gets 56 dp, matching the handler's values.
     */
    public void setScrollViewDynamicMargin(int visibility) {
        if(scrollView == null) return;
        LayoutParams layoutParams = (FrameLayout.LayoutParams)scrollView.getLayoutParams();
        if (visibility == View.VISIBLE) {
            layoutParams.bottomMargin = BaseUtils.dp2px(128);
        } else {
            layoutParams.bottomMargin = BaseUtils.dp2px(56);
        }
        scrollView.setLayoutParams(layoutParams);
    }

    private void initData() {
        if (model == null) {
            model = new DetailBottomModel();
        }
    }

    /**
     * When the cache is empty a request goes out, and success stores the response and refreshes; a
     * bad status or an error hides the panel. Either way the cache is read at once, and an empty
     * map makes updateAskData return early until the response arrives.
     */
    private void initAskData() {
        //已有缓存时不再请求，直接取缓存
        if(!AskChatDataCache.getInstance().isHasCache()) {
            model.doRequestAskList(new RequestCallbackAdapter<AskChatResult>() {
                @Override
                public void onResponse(AskChatResult response) {
                    super.onResponse(response);
                    if (Utils.handleStatus(getContext(), response) &&
                        response.getData() != null) {
                        AskChatDataCache.getInstance().afterRequestSuccess(response);
                        voMap = AskChatDataCache.getInstance().getVoMap();
                        updateAskData(jobBean);
                    } else {
                        cl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    cl.setVisibility(View.GONE);
                }
            });
        }
        voMap = AskChatDataCache.getInstance().getVoMap();
        updateAskData(jobBean);
    }

    /**
     * Inflates into this layout and binds every view field; isOtherPosition calls it again after
     * removing children, so the fields then point at the new views.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_position_detail_bottom, this);
        // The ll_ab_one section is forced visible on every inflate.
        findViewById(R.id.ll_ab_one).setVisibility(VISIBLE);
        ll_normal = view.findViewById(R.id.ll_normal);
        ll_apply_online = view.findViewById(R.id.ll_apply_online);
        cl = view.findViewById(R.id.cl_ask);
        btnCommunicate = view.findViewById(R.id.start_communication_one);
        btnCommunicate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View notNull) {
                NBSActionInstrumentation.onClickEventEnter(notNull, this);
                try {
                    AspectExecution.onViewClick(notNull);
                } catch (Exception e) {
                    // 统计异常不影响点击
                }
                // With no listener set the click does nothing, and isClicked also stays false.
                if (listener != null) {
                    listener.communication(notNull);
                    // Marking the click here keeps the ask panel from reappearing when scrolling
                    // next stops.
                    setClickAndUpdate();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mApplied = view.findViewById(R.id.position_applied_one);
        mApplied.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View notNull) {
                NBSActionInstrumentation.onClickEventEnter(notNull, this);
                try {
                    AspectExecution.onViewClick(notNull);
                } catch (Exception e) {
                    // 统计异常不影响点击
                }
                // Only forwards the click; whether it is enabled depends on setApplied.
                if (listener != null) {
                    listener.applied(notNull);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        viewGap = view.findViewById(R.id.view_gap_one);
        onLineAvatarLayout = findViewById(R.id.onLineAvatar);
        onLineAvatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View notNull) {
                NBSActionInstrumentation.onClickEventEnter(notNull, this);
                try {
                    AspectExecution.onViewClick(notNull);
                } catch (Exception e) {
                    // 统计异常不影响点击
                }
                // Forwards taps on the online avatar to the same listener as the buttons.
                if (listener != null) {
                    listener.online(notNull);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rcv = findViewById(R.id.rcv);
    }

    private void setClickAndUpdate() {
        isClicked = true;
    }

    private void initRecyclerView() {
        // Each PositionDetailBottomLayout has its own adapter, created on first use. Its most
        // recent setNewData decides what this layout lists.
        if (adapter == null) {
            adapter = new AskAdapter(R.layout.item_ask_position_detail_bottom, hiMsgList);
        }
        Log.d("ws", "initRecyclerView:adapter.hashcode:" + adapter.hashCode());
        adapter.setNewData(hiMsgList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);
        rcv.addItemDecoration(new SimpleItemViewDecoration(0, 8, 8, false));
        // The position indexes hiMsgList, which is the same list the adapter was last given;
        // askClickListener has to be set before the first item click.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ListUtils.isEmpty(hiMsgList)) return;
                setClickAndUpdate();
                AskChatResult.SayHiMessageVo vo = hiMsgList.get(position);
                askClickListener.onItemAskClickListener(view, position, vo);
            }
        });
    }

    public void setOnButtonClickListener(onButtonClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemAskClickListener(OnItemAskClickListener listener) {
        this.askClickListener = listener;
    }

    /**
     * The student branch inflates a different layout and does not rebind the view fields; the
     * other branch rebuilds them through initView.
     */
    public void isOtherPosition(boolean isStudent) {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        if (isStudent) {
            LayoutInflater.from(getContext()).inflate(R.layout.include_position_detail_bottom_applied, this);
        } else {
            initView();
        }
    }

    /**
     * Lays out the buttons for a student: an expired job hides the chat button and shows a
     * disabled expired label, an applied job shows a disabled applied label, and an unapplied one
     * an enabled apply label. When the apply button is not to be shown, it and its gap are hidden.
     * The ask panel is always hidden here.
     */
    public void setStudentData(boolean isShowApplyBtn, boolean hasStrongRelation, boolean notExpired, boolean isApplied, StudentPositionDetailBean bean) {
        Log.d("ws", "setStudentData:isShowApplyBtn:" + isShowApplyBtn);
        btnCommunicate.setVisibility(VISIBLE);
        viewGap.setVisibility(VISIBLE);
        mApplied.setVisibility(VISIBLE);
        btnCommunicate.setText(hasStrongRelation ? "继续聊" :"聊一聊");
        cl.setVisibility(View.GONE);
        if (isShowApplyBtn) {
            btnCommunicate.setStyle(2);
            if (notExpired) {
                if (isApplied) {
                    btnCommunicate.setVisibility(VISIBLE);
                    setOnlineVisibleForStudent(bean);
                    setApplied(true, "已投递");
                    // The early return skips nothing, since the avatar was already updated just
                    // above.
                    return;
                } else {
                    btnCommunicate.setVisibility(VISIBLE);
                    setApplied(false, "投简历");
                }
            } else {
                setApplied(true, "已过期");
                btnCommunicate.setVisibility(GONE);
                setOnlineVisibleForStudent(bean);
                return;
            }
        } else {
            btnCommunicate.setStyle(2);
            mApplied.setVisibility(View.GONE);
            viewGap.setVisibility(View.GONE);
        }
        setOnlineVisibleForStudent(bean);

    }

    /**
     * The avatar is shown, and rendered from the student bean, only when the chat button is
     * visible.
     */
    private void setOnlineVisibleForStudent(StudentPositionDetailBean bean) {
        if (btnCommunicate.getVisibility() == VISIBLE) {
            onLineAvatarLayout.renderLPTUI(bean);
            onLineAvatarLayout.setVisibility(VISIBLE);
        } else {
            onLineAvatarLayout.setVisibility(GONE);
        }
    }

    /**
     * Integer.parseInt throws if jobKind is not a decimal integer. Kind 1 reads the "hunter" list
     * and kinds 2 to 4 the "recruite" list; any other kind leaves the list and panel unchanged,
     * but the margin is still synced. hasStrongRelation is read from the jobBean field, so that
     * field must already hold the job.
     */
    public void updateAskData(CJobBean job) {
        if (job == null || voMap.isEmpty()) return;
        job_kind = Integer.parseInt(job.jobKind);
        Log.d("ws", "updateData:hashcode:" + this.hashCode());
        switch (job_kind) {
            case 1:
                hiMsgList = AskChatDataCache.getInstance().getHiMsgList("hunter", voMap);
                adapter.setNewData(hiMsgList);
                Log.d("ws", "TYPE_SELVOLIA_JOBupdate:adapter.hashcode:" + adapter.hashCode());
                if(!ListUtils.isEmpty(hiMsgList) && !jobBean.hasStrongRelation) {
                    cl.setVisibility(View.VISIBLE);
                } else {
                    cl.setVisibility(View.GONE);
                }
                break;
            case 2:
            case 3:
            case 4:
                hiMsgList = AskChatDataCache.getInstance().getHiMsgList("recruite", voMap);
                adapter.setNewData(hiMsgList);
                Log.d("ws", "TYPE_COMPANY_JOBupdate:adapter.hashcode:" + adapter.hashCode());
                if(ListUtils.isEmpty(hiMsgList) || jobBean.hasStrongRelation) {
                    cl.setVisibility(View.GONE);
                } else {
                    cl.setVisibility(View.VISIBLE);
                }
                break;
        }
        Log.d("ws", "update:adapter.hashcode:" + adapter.hashCode());
        // Keeps the scroll view's bottom margin in step with the ask panel's final visibility.
        setScrollViewDynamicMargin(cl.getVisibility());
    }

    /**
     * With a null job only the list is prepared. Otherwise jobBean is assigned before initAskData
     * because updateAskData reads jobBean.hasStrongRelation.
     */
    public void setData(CJobBean job) {
        Log.d("ws", "setData : jobBean == null");
        initRecyclerView();
        if (job != null) {
            Log.d("ws", "setData : jobBean != null::isShowApplyBtn:isHideApplyBtn:" + job.isShowApplyBtn() + "  " + job.isHideApplyBtn());
            jobBean = job;
            btnCommunicate.setVisibility(VISIBLE);
            viewGap.setVisibility(VISIBLE);
            mApplied.setVisibility(VISIBLE);
            btnCommunicate.setText(jobBean.hasStrongRelation ? "继续聊" :"聊一聊");
            initAskData();
            // Expired takes priority over applied; isApplied == 1 means applied, and any other
            // value shows the enabled apply label.
            if (job.isShowApplyBtn()) {
                btnCommunicate.setStyle(2);
                if(job.expired) {
                    setApplied(true, "已过期");
                } else {
                    if(job.isApplied ==1) {
                        setApplied(true,"已投递");
                    } else {
                        setApplied(false,"投简历");
                    }
                }
            } else if(job.isHideApplyBtn()) {
                btnCommunicate.setStyle(2);
                mApplied.setVisibility(View.GONE);
                viewGap.setVisibility(View.GONE);
            }

            // For kind "5" the chat button is hidden and the apply button gets 56.5 dp side
            // margins; updateAskData's switch has no case for this kind.
            if (job.jobKind.equals(String.valueOf(5))) {
                btnCommunicate.setVisibility(View.GONE);//该职位类型不显示聊一聊
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mApplied.getLayoutParams();
                lp.leftMargin = Utils.dip2px(getContext(), 56.5f);
                lp.rightMargin = Utils.dip2px(getContext(), 56.5f);
                mApplied.setLayoutParams(lp);
            }
            // Because this runs after the kind check, kind 5 also hides the avatar.
            if (btnCommunicate.getVisibility() == VISIBLE) {
                onLineAvatarLayout.renderUI(job);
                onLineAvatarLayout.setVisibility(VISIBLE);
            } else {
                onLineAvatarLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the state, disables the button once applied and reads the priority status from
     * Global.getVip, treating a null result as off. With priority on, exposure and click tracking
     * are attached, and an unapplied job gets the priority label and drawable instead of the given
     * text.
     */
    public void setApplied(boolean applied, String text) {
        Log.d("ws", "setApplied::");
        isApplied = applied;
        this.text = text;
        mApplied.setEnabled(!applied);
        ApplyPriorData vip = Global.getVip();
        boolean open;
        if (vip != null) {
            open = vip.isStatus();
        } else {
            open = false;
        }

        Drawable drawable = getResources().getDrawable(R.drawable.deliver_vip);
        if (open) {//开通了就要设置
            TDAnalyticsUtils.enableExposure(mApplied,vip);//开启曝光
            TDAnalyticsUtils.setClickDataInfo(mApplied,vip);//设置跟踪点击
            if (!applied) {
                mApplied.resetCount();
                mApplied.setText("优先投");
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                mApplied.setCompoundDrawables(drawable, null, null, null);
            } else {
                mApplied.resetCount();
                mApplied.setText(text);
                mApplied.setCompoundDrawables(null, null, null, null);
            }
        } else {
            //未开通
            mApplied.resetCount();
            mApplied.setText(text);
            mApplied.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Computed from jobBean rather than the isApplied field, so it returns false whenever setData
     * has not been given a job, including after setStudentData.
     */
    public boolean isApplied() {
        if (jobBean == null || jobBean.expired || jobBean.isApplied != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Calls resetCount on the button before handing it to the caller.
     */
    public CustomButton getAppliedView() {
        mApplied.resetCount();
        return mApplied;
    }

    public CustomButton getCommunicateBtn() {
        return btnCommunicate;
    }

    /**
     * Must be called when the screen goes away to balance the constructor's EventBus registration.
     */
    public void onDestroy() {
        Log.d("ws", "positionDetailBottomLayout:unRegister");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives taps from the chat button, the apply button and the online avatar; a null listener
     * means taps are ignored.
     */
    public interface onButtonClickListener {
        void communication(View view);
        void applied(View view);
        void online(View view);
    }

    public interface OnItemAskClickListener {
        void onItemAskClickListener(View view, int position, AskChatResult.SayHiMessageVo vo);
    }

    /**
     * Binds each ask message's show text into the item's tv_content_ask view.
     */
    public static class AskAdapter extends BaseQuickAdapter<AskChatResult.SayHiMessageVo, BaseViewHolder> {

        public AskAdapter(int layoutResId, @Nullable List<AskChatResult.SayHiMessageVo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AskChatResult.SayHiMessageVo item) {
            TextView textView = helper.getView(R.id.tv_content_ask);
            textView.setText(item.getShowText());
        }
    }
}
