/*
 * Hosts one drawer panel, at the bottom in portrait or on the right in landscape, that shows a job
 * list, a course list or a live-room detail view. The panel is chosen from goods data held in
 * MyDrawerViewModel. setOwner must run first because it binds the view models and observers;
 * generateJobs, generateJobsAutoSlide and generateDetail then read or fetch goods data. A failed
 * status, an empty list or bizType "100" falls back to the room detail from the app-wide
 * LiveAppViewModel. Panels are added once, then openDrawer and closeDrawer animate this layout's
 * own size and record the state in the static storageMap, which is pushed to each child registered
 * as an Observer. onReceiveCMD patches the cached goods data from live messages and forwards each
 * message to the child INotifyCMD views.
 */
package com.calrero.live.widget.drawer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.live.LiveApplication;
import com.calrero.live.R;
import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.bean.LiveTeacherBean;
import com.calrero.live.listener.IFetchDataListener;
import com.calrero.live.listener.INotifyCMD;
import com.calrero.live.mvp.beans.response.GetDetailResponse;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.live.widget.JobsListView;
import com.calrero.live.widget.LiveDetailView;
import com.calrero.live.widget.SellCoursesView;
import com.calrero.role.RoleApplication;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import calrero.live.room.LPLiveMessage;

import org.json.JSONObject;

/**
 * Description: 自定义容器
 */
public class MyDrawerLayout extends FrameLayout  {
    /**
     * Tracking drawer state transitions.
     */
    public static Map<Class, Integer> storageMap = new HashMap<>();

    /**
     * Each panel is created on first use and set back to null when it is removed, so a later call
     * builds a fresh one.
     */
    JobsListView jobsListView;
    SellCoursesView sellCoursesView;
    LiveDetailView liveDetailView;
    /**
     * Drawer state as used here: 1 at first and after removeAllChildViews, 2 once an opening
     * animation runs, 4 once a closing one runs, 8 after removeChildView. onMeasure treats only 1
     * as collapsed.
     */
    public int status = 1;
    private Context mContext;
    MyDrawerViewModel myDrawerViewModel;
    private ViewModelStoreOwner owner;
    private LifecycleOwner lifecycleOwner;
    private String liveId;
    private String adCode;
    /**
     * Set by the generate* calls; the goods observer tests it against 5 and 6, and removeChildView
     * tests it against 2.
     */
    public int statusType;
    public GetDetailResponse mDetailResponse;
    /**
     * Fallback heights used as pixels when the XML attributes are absent. getDimension returns
     * pixels, so XML values given in dp arrive already scaled, while these defaults are not.
     */
    protected int defaultOpenHeight = 513;
    protected int defaultCloseHeight = 116;
    protected int openHeight = defaultOpenHeight;
    protected int closeHeight = defaultCloseHeight;
    private IFetchDataListener fetchDataListener;
    /**
     * True only after generateJobsAutoSlide; together with statusType 5 or 6 it makes the goods
     * observer clear all panels instead of showing one.
     */
    private boolean isAuto;
    /**
     * Set by onReceiveCMD before it re-posts goods data, so the observer only informs the listener
     * and does not rebuild panels; cleared by getStoredJobs and generateJobsAutoSlide.
     */
    private boolean isFromCMD;
    /**
     * Children registered by addChildView; they receive storageMap updates and live messages, and
     * are dropped when removed.
     */
    private List<Observer> observerList = new ArrayList<>();
    private List<INotifyCMD> notifyCMDS = new ArrayList<>();
    /**
     * Kept so getStoredDetailData can detach the previous observer before it attaches a new one.
     */
    private androidx.lifecycle.Observer<LiveRoomDetailBean> storedDetailObserver;
    Path path = new Path();
    RectF rectF = new RectF();
    /**
     * Radius pairs in Path order: top-left, top-right, bottom-right, bottom-left. topCorner rounds
     * the two top corners by 50 px for the portrait panel, and leftCorner rounds the two left
     * corners for the panel docked on the right in landscape.
     */
    float[] topCorner = new float[]{50, 50, 50, 50, 0, 0, 0, 0};
    float[] leftCorner = new float[]{50, 50, 0, 0, 0, 0, 50, 50};
    LPLiveMessage message;


    public MyDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // setClipChildren and recycle are reached only when the TypedArray is non-null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyDrawerLayout);
        if (null == a) return;
        this.openHeight = (int) a.getDimension(R.styleable.MyDrawerLayout_openHeight, defaultOpenHeight);
        this.closeHeight = (int) a.getDimension(R.styleable.MyDrawerLayout_closeHeight, defaultCloseHeight);
        setClipChildren(true);
        a.recycle();

    }

    /**
     * This constructor skips the attribute reading, so openHeight and closeHeight stay at their
     * defaults.
     */
    public MyDrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyDrawerLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * Must be called before any generate* or onReceiveCMD call. It creates myDrawerViewModel
     * scoped to owner, and lifecycleOwner is what getStoredDetailData observes with.
     */
    public void setOwner(ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner) {
        this.owner = owner;
        this.lifecycleOwner = lifecycleOwner;
        myDrawerViewModel = new ViewModelProvider(owner).get(MyDrawerViewModel.class);
        observeredDatas(lifecycleOwner);
    }

    private void observeredDatas(LifecycleOwner lifecycleOwner) {
        myDrawerViewModel.goodsResponseMutableLiveData.observe(lifecycleOwner, new androidx.lifecycle.Observer<GetGoodsResponse>() {
            @Override
            public void onChanged(GetGoodsResponse getGoodsResponse) {
                // The listener hears every goods update first, including those re-posted by
                // onReceiveCMD, before any of the early returns below.
                if (null != fetchDataListener) {
                    fetchDataListener.onSuccess(getGoodsResponse);
                }
                // In auto mode with statusType 5 or 6, a goods result clears every panel instead
                // of opening one.
                if ((6 == statusType || 5 == statusType) && isAuto) {
                    removeAllChildViews();
                    return;
                }
                if (isFromCMD) {
                    return;
                }
                if (getGoodsResponse.getProxy() != null) {//代理选课，取缓存
                    getStoredDetailData();
                    return;
                }
                // A failed status, and then a missing or empty item list, each fall back to the
                // stored room detail.
                if (!BaseUtils.handleStatus(RoleApplication.getInstance().getApplication(), getGoodsResponse)) {
                    getStoredDetailData();
                    return;
                }
                if (null == getGoodsResponse.getData() || null == getGoodsResponse.getData().getDatas() || getGoodsResponse.getData().getDatas().size() == 0) {
                    getStoredDetailData();
                    return;
                }
                // bizType picks the panel: "101" builds the jobs list, "102" the courses list, and
                // "100" the room detail; any other value shows nothing. Because addChildView
                // ignores a panel that is already attached, a reused panel is refilled in place
                // and then opened.
                if ("101".equals(getGoodsResponse.getData().getBizType())) {
                    if (null == jobsListView)
                        jobsListView = new JobsListView(getContext());
                    jobsListView.refreshData(statusType, adCode, liveId);
                    addChildView(jobsListView);
                    jobsListView.setLiveId(liveId);
                    jobsListView.fillData(getGoodsResponse.getData());
                    LPLog.d("openDrawer", "MyDrawerLayout:observeredDatas:101");
                    openDrawer(jobsListView);
                } else if ("102".equals(getGoodsResponse.getData().getBizType())) {
                    if (null == sellCoursesView)
                        sellCoursesView = new SellCoursesView(getContext());
                    sellCoursesView.refreshData(statusType, liveId);
                    addChildView(sellCoursesView);
                    sellCoursesView.fillData(getGoodsResponse.getData());
                    LPLog.d("openDrawer", "MyDrawerLayout:observeredDatas:102");
                    openDrawer(sellCoursesView);
                }else if ("100".equals(getGoodsResponse.getData().getBizType())) {
                    LPLog.d("openDrawer", "MyDrawerLayout:observeredDatas:100");
                    getStoredDetailData();
                }


            }
        });

        myDrawerViewModel.detailResponseMutableLiveData.observe(lifecycleOwner, new androidx.lifecycle.Observer<GetDetailResponse>() {
            @Override
            public void onChanged(GetDetailResponse response) {
                // Detail results that fail handleStatus are dropped; accepted ones are stored in
                // mDetailResponse and shown.
                if (!BaseUtils.handleStatus(RoleApplication.getInstance().getApplication(), response))
                    return;
                mDetailResponse = response;
                generateDetailView(response);
            }
        });
    }

    /**
     * Builds panels from the goods data already cached in the view model, without fetching, and
     * turns auto mode off.
     */
    public void generateJobs(int statusType, String liveId, String adcode) {
        this.statusType = statusType;
        this.liveId = liveId;
        this.adCode = adcode;
        isAuto = false;
        getStoredJobs();
    }

    /**
     * Same branching as the goods observer, but on the current cached value and without the proxy
     * and auto-mode checks. Clearing isFromCMD lets later observer deliveries rebuild panels
     * again.
     */
    private void getStoredJobs() {  //判断跟详情接口返回的bizType，以此来设置不同的view展示
        LPLog.d("openDrawer", "MyDrawerLayout:getStoredJob");
        isFromCMD = false;
        GetGoodsResponse getGoodsResponse = myDrawerViewModel.goodsResponseMutableLiveData.getValue();
        if (!BaseUtils.handleStatus(RoleApplication.getInstance().getApplication(), getGoodsResponse)) {
            getStoredDetailData();
            return;
        }
        if (null == getGoodsResponse.getData() || null == getGoodsResponse.getData().getDatas() || getGoodsResponse.getData().getDatas().size() == 0) {
            getStoredDetailData();
            return;
        }
        if ("101".equals(getGoodsResponse.getData().getBizType())) {
            if (null == jobsListView)
                jobsListView = new JobsListView(getContext());
            jobsListView.refreshData(statusType, adCode, liveId);
            addChildView(jobsListView);
            jobsListView.setLiveId(liveId);
            jobsListView.fillData(getGoodsResponse.getData());
            LPLog.d("openDrawer", "MyDrawerLayout:getStoredJobs:101");
            openDrawer(jobsListView);
        } else if ("102".equals(getGoodsResponse.getData().getBizType())) {
            if (null == sellCoursesView)
                sellCoursesView = new SellCoursesView(getContext());
            sellCoursesView.refreshData(statusType, liveId);
            addChildView(sellCoursesView);
            sellCoursesView.fillData(getGoodsResponse.getData());
            LPLog.d("openDrawer", "MyDrawerLayout:getStoredJobs:102");
            openDrawer(sellCoursesView);
        }else if ("100".equals(getGoodsResponse.getData().getBizType())) {
            LPLog.d("openDrawer", "MyDrawerLayout:getStoredJobs:100");
            getStoredDetailData();
        }
    }


    /**
     * Fetches fresh goods data; the result reaches the goods observer with isAuto set, where
     * statusType 5 or 6 clears the panels.
     */
    public void generateJobsAutoSlide(int statusType, String liveId, String adcode) {
        this.statusType = statusType;
        this.liveId = liveId;
        this.adCode = adcode;
        isAuto = true;
        isFromCMD = false;
        fetchData(statusType);
    }


    /**
     * Goes straight to the stored room detail, skipping goods data.
     */
    public void generateDetail(int statusType, String liveId) {
        this.liveId = liveId;
        this.statusType = statusType;
        getStoredDetailData();
    }

    public void registerJobsListener(IFetchDataListener fetchDataListener) {
        this.fetchDataListener = fetchDataListener;
    }

    private void fetchData(int statusType) {
        // Requests goods data for liveId; the answer arrives through goodsResponseMutableLiveData.
        myDrawerViewModel.fetData(liveId);
    }

    private void addChildView(LinearLayout view) {
        // A view that already has a parent is left as it is. Portrait panels fill this layout;
        // landscape panels are 414 dp wide and pinned right. Each orientation uses its own
        // background shape.
        if (view.getParent() != null) return;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横向
            layoutParams.width = SizeUtils.dp2px(414);
            layoutParams.gravity = Gravity.RIGHT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
            view.setBackgroundResource(R.drawable.shape_layout_jobs_landscape);
        } else {
            view.setBackgroundResource(R.drawable.shape_layout_jobs);
        }
        addView(view, layoutParams);
        // A panel that implements Observer is entered in storageMap with the current status and
        // added to both lists. The cast means such a panel must also implement INotifyCMD.
        if (view instanceof Observer) {
            storageMap.put(view.getClass(), status);
            /**
             * 通知view改变mask状态
             */
            observerList.add((Observer) view);
            notifyCMDS.add((INotifyCMD) view);
        }
    }

    public void generateDetailView(GetDetailResponse response) {
        if (null == response)
            return;
        // The detail panel keeps the statusType that was current when it was created, even if a
        // later generateDetail passes another one.
        if (null == liveDetailView) {
            liveDetailView = new LiveDetailView(getContext(), statusType);
        }
        if (liveDetailView.getParent() != null) return;
        // An exception while attaching is printed and ignored; filling and opening still go ahead.
        try {
            addChildView(liveDetailView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        liveDetailView.fillData(response);
        LPLog.d("openDrawer", "MyDrawerLayout:generateDetailView:");
        openDrawer(liveDetailView);
    }

    /**
     * 展开抽屉
     */
    public void openDrawer(View view) {
        // Returns at once if the drawer is already open. Otherwise status turns 2 on the first
        // animation frame, so storageMap and the observers are told once per opening.
        if (status == 2) return;
        //上滑展开岗位列表
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Over 100 ms the fraction runs from 0 to 1. In portrait, height = closeHeight +
                // (openHeight - closeHeight) * fraction, so with 116 and 513 the height at
                // fraction 0.5 is 314. In landscape the height is full and width = 118 +
                // dp2px(296) * fraction.
                float fraction = (float) animation.getAnimatedValue();
                float heightDiff = openHeight - closeHeight;

                // The cast requires this layout to sit directly inside a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                int ori = getResources().getConfiguration().orientation; //获取屏幕方向
                if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横向
                    layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.width = (int) (118 + SizeUtils.dp2px(296) * fraction);
                } else {
                    layoutParams.height = (int) (closeHeight + heightDiff * fraction);
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                }
                setLayoutParams(layoutParams);
                if (status != 2) {
                    status = 2;
                    storageMap.put(view.getClass(), status);
                    notifyToObservers(storageMap);
                }
                // Logs the caller's stack on every frame, for tracing what opened the drawer.
                LPLog.d("openDrawer","openDraw"+Log.getStackTraceString(new Throwable()));
            }
        });
        valueAnimator.setDuration(100);
        valueAnimator.start();


    }

    private void notifyToObservers(Map map) {
        for (Observer observer : observerList) {
            // Each observer gets the whole static map; the Observable argument is null because no
            // Observable is involved.
            observer.update(null, map);
        }
    }

    public void removeChildView(View view) {


        // When statusType is 2, a job or course panel last recorded as open (2) reopens this
        // layout, and one recorded as closed (4) collapses it, before the given view is removed.
        if (2 == statusType && storageMap.containsKey(JobsListView.class) && storageMap.get(JobsListView.class) == 2) {
            LPLog.d("openDrawer", "MyDrawerLayout:removeChildView:JobsListView");
            openDrawer(view);
        } else if (2 == statusType && storageMap.containsKey(JobsListView.class) && storageMap.get(JobsListView.class) == 4) {
            closeDrawer(view);
        }

        if (2 == statusType && storageMap.containsKey(SellCoursesView.class) && storageMap.get(SellCoursesView.class) == 2) {
            LPLog.d("openDrawer", "MyDrawerLayout:removeChildView:SellCoursesView:");
            openDrawer(view);
        } else if (2 == statusType && storageMap.containsKey(SellCoursesView.class) && storageMap.get(SellCoursesView.class) == 4) {
            closeDrawer(view);
        }

        // Afterwards status is 8, the matching panel reference is cleared so it can be rebuilt,
        // and its map entry and list registrations are dropped.
        status = 8;
        if (view instanceof JobsListView) {
            jobsListView = null;
        } else if (view instanceof LiveDetailView) {
            liveDetailView = null;
        } else if (view instanceof SellCoursesView) {
            sellCoursesView = null;
        }

        if (storageMap.containsKey(view.getClass()))
            storageMap.remove(view.getClass());
        observerList.remove(view);
        notifyCMDS.remove(view);
        removeView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childHeightSpec;

        // While status is 1, children get closeHeight as their height size; in any other state
        // they get the full height the parent offers, with the parent's mode.
        childHeightSpec = MeasureSpec.makeMeasureSpec(status == 1 ? closeHeight : MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec));

        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横向
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

            // In landscape the width is capped, as AT_MOST, at the first child's width from its
            // last measure, or at the parent's width when there are no children.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : maxWidth, MeasureSpec.AT_MOST);
        }


        measureChildren(widthMeasureSpec, childHeightSpec);
        setMeasuredDimension(widthMeasureSpec, childHeightSpec);

    }

    /**
     * 收起抽屉
     */
    public void closeDrawer(View view) {
        // Returns at once if the drawer is already closed. The height runs from openHeight down to
        // closeHeight: with 513 and 116, fraction 0.25 gives 513 - 397 * 0.25 = 413. The width
        // stays as opening left it, and status turns 4 on the first frame.
        if (status == 4) return;
        //下滑收起岗位列表
        ValueAnimator backAnimator = ValueAnimator.ofFloat(0, 1);
        backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                float heightDiff = openHeight - closeHeight;
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
                layoutParams.height = (int) (openHeight - heightDiff * fraction);
                setLayoutParams(layoutParams);
                if (status != 4) {
                    status = 4;
                    storageMap.put(view.getClass(), status);
                    notifyToObservers(storageMap);
                }
            }
        });
        backAnimator.setDuration(100);
        backAnimator.start();
    }

    public void removeAllChildViews() {
        // With no children nothing changes. Otherwise every panel reference, the static
        // storageMap, both lists and status are reset, and status 1 makes onMeasure collapse the
        // layout.
        if (getChildCount() == 0) return;
        removeAllViews();
        jobsListView = null;
        liveDetailView = null;
        sellCoursesView = null;
        storageMap.clear();
        observerList.clear();
        notifyCMDS.clear();
        status = 1;
    }

    public void onReceiveCMD(LPLiveMessage message) {

        LPLog.d("CMD", "MyDrawerLayout:onReceiveCMD:msg:" + message.toString());
        LiveLog.d("ws", message.toString());
        this.message = message;
        // Nothing is patched or forwarded unless goods data with data and ext exists. isFromCMD is
        // set as soon as goods data exists, even if data or ext then turn out to be missing.
        GetGoodsResponse getGoodsResponse = myDrawerViewModel.goodsResponseMutableLiveData.getValue();
        if (null == getGoodsResponse)
            return;
        isFromCMD = true;
        GetGoodsResponse.DataDTO dataDTO = getGoodsResponse.getData();
        if (null == dataDTO)
            return;
        GetGoodsResponse.DataDTO.Ext ext = dataDTO.getExt();
        if (null == ext)
            return;
        try {
            int bizType = LiveMsgUtils.getBizType(message);
            JSONObject jsonObject = new JSONObject(message.getBizData().toString());

            // For bizType 100, jobId and jobKind go into ext; for 103, outerLinkId becomes ext's
            // id. Both re-post the same response so the observers run again. optLong gives 0 for a
            // missing key, and the int cast keeps only the low 32 bits, so 4294967297 becomes 1.
            if (100 == bizType) {//推送岗位的cmd
                long jobId = jsonObject.optLong("jobId");
                String jobKind = jsonObject.optString("jobKind");
                ext.setJobId((int) jobId);
                ext.setJobKind(jobKind);
                myDrawerViewModel.goodsResponseMutableLiveData.setValue(getGoodsResponse);
                LPLog.d("CMD", "MyDrawerLayout:onReceiveCMD:msg:jobId:jobKind " + jobId+"  "+jobKind);

            } else if (103 == bizType) {//推送课程的cmd
                long outerLinkId = jsonObject.optLong("outerLinkId");
                ext.setId((int) outerLinkId);
                myDrawerViewModel.goodsResponseMutableLiveData.setValue(getGoodsResponse);
                LPLog.d("CMD", "MyDrawerLayout:onReceiveCMD:outerLinkId " + outerLinkId+"  "+ext.getId());
            }
        } catch (Exception e) {
            // A bizData that cannot be parsed is printed and skipped; the message is still
            // forwarded below.
            e.printStackTrace();
        }
        // Every registered panel gets the message, whatever its bizType.
        for (INotifyCMD iNotifyCMD : notifyCMDS) {
            iNotifyCMD.notifyCMD(message);
        }
    }

    public void setOpenHeight(int openHeight) {
        // Only animation frames that run after this call use the new value, since each frame reads
        // openHeight.
        this.openHeight = openHeight;
    }

    /**
     * Each call replaces the previous observer. LiveData delivers the current value at once while the owner
     * is active. Repeat deliveries are harmless because generateDetailView skips an attached view.
     */
    public void getStoredDetailData() {
        // Needs setOwner first, because the observer is bound to lifecycleOwner.
        LiveAppViewModel liveAppViewModel = LiveApplication.getInstance().applicationViewModel(LiveAppViewModel.class);
        if (null != storedDetailObserver)
            liveAppViewModel.liveRoomViewModel().liveRoomDetailLiveData.removeObserver(storedDetailObserver);
        storedDetailObserver = new androidx.lifecycle.Observer<LiveRoomDetailBean>() {
            @Override
            public void onChanged(LiveRoomDetailBean liveRoomDetailBean) {
                if (null == liveRoomDetailBean)
                    return;
                mDetailResponse = adaptyResponse(liveRoomDetailBean);
                generateDetailView(mDetailResponse);
            }
        };
        liveAppViewModel.liveRoomViewModel().liveRoomDetailLiveData.observe(lifecycleOwner, storedDetailObserver);
    }

    /**
     * Copies the title, description and lecturers into a GetDetailResponse, storing any text that
     * StringUtils.isEmpty reports as empty as an empty string. With no lecturers, the data's
     * lecturer list is left unset rather than set to an empty list.
     */
    private GetDetailResponse adaptyResponse(LiveRoomDetailBean liveRoomDetailBean) {
        GetDetailResponse getDetailResponse = new GetDetailResponse();
        GetDetailResponse.Data data = new GetDetailResponse.Data();
        data.setTitle(StringUtils.isEmpty(liveRoomDetailBean.getTitle()) ? "" : liveRoomDetailBean.getTitle());
        data.setDescr(StringUtils.isEmpty(liveRoomDetailBean.getDescr()) ? "" : liveRoomDetailBean.getDescr());
        List<GetDetailResponse.Lecturers> lecturersList = new ArrayList<>();
        if (!ListUtils.isEmpty(liveRoomDetailBean.getLecturers())) {
            for (LiveTeacherBean liveTeacherBean : liveRoomDetailBean.getLecturers()) {
                GetDetailResponse.Lecturers lecturers = new GetDetailResponse.Lecturers();
                lecturers.setId(liveTeacherBean.getId());
                lecturers.setName(StringUtils.isEmpty(liveTeacherBean.getName()) ? "" : liveTeacherBean.getName());
                lecturers.setTitle(StringUtils.isEmpty(liveTeacherBean.getTitle()) ? "" : liveTeacherBean.getTitle());
                lecturers.setPhoto(StringUtils.isEmpty(liveTeacherBean.getPhoto()) ? "" : liveTeacherBean.getPhoto());
                lecturersList.add(lecturers);
            }
            data.setLecturers(lecturersList);
        }
        getDetailResponse.setData(data);
        // the room's detail loaded, which the description view asks of the flag before it fills
        getDetailResponse.flag = 1;
        return getDetailResponse;
    }


    public int getCloseHeight() {
        return closeHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Clips all drawing to a rounded rectangle over the first child's area. In portrait it
        // covers the child's height anchored at the bottom, with the top corners rounded; in
        // landscape it covers the child's width anchored at the right, with the left corners
        // rounded. With no children the whole layout is used. save and restore keep the clip from
        // reaching later drawing on the canvas.
        canvas.save();
        rectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // 只保留当前这一帧的圆角裁剪区域
        path.reset();
        int ori = getResources().getConfiguration().orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横向
            if (getChildCount() > 0)
                rectF.set(getMeasuredWidth() - getChildAt(0).getMeasuredWidth(), 0, getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, leftCorner, Path.Direction.CW);
        } else {
            if (getChildCount() > 0)
                rectF.set(0, getMeasuredHeight() - getChildAt(0).getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
            path.addRoundRect(rectF, topCorner, Path.Direction.CW);
        }
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();

    }

}
