/*
 * Fetches the home-page recommended job list, keeps it in one in-memory list, and tells the view
 * to show data, an empty screen, an error or a no-network state. loadRecommendJobs picks an
 * endpoint from the student status and type, and hands the request an inner callback. That
 * callback routes to onSuccessResponse or onFailResponse and then to onRequestComplete. The
 * gesture bean decides whether a result is appended or replaces the list. When needCache holds, a
 * file cache in PositionCacheManager is the fallback for an empty list and is rewritten after each
 * non-empty success. As a scroll listener, the class logs the deepest visible item when scrolling
 * stops. It also wraps side requests for negative feedback, live ad cards, the label window check
 * and the identity window check.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.Global;
import com.calrero.apply.inter.view.IMainPositionRecommendView;
import com.calrero.apply.manager.MainRecommendManager;
import com.calrero.apply.manager.PositionCacheManager;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.Position;
import com.calrero.apply.model.PositionModel;
import com.calrero.apply.model.WindowCheckCallModel;
import com.calrero.apply.model.bean.MainRecommendData;
import com.calrero.apply.model.bean.MainRecommendRefreshGestureBean;
import com.calrero.apply.net.param.JobWantLabelWindowCheckParam;
import com.calrero.apply.net.param.LiveAdCardsParam;
import com.calrero.apply.net.param.MainPositionRecommendParam;
import com.calrero.apply.net.result.JobWantLabelWindowCheckResult;
import com.calrero.apply.net.result.LiveAdCardsResult;
import com.calrero.apply.net.result.MainPositionRecommendResult;
import com.calrero.apply.net.result.WindowCheckResult;
import com.calrero.apply.util.MainPositionRecommendParamUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseConstants;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.NoticeManager;
import com.calrero.base.mvp.model.ApplyBaseModel;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.net.param.PositionNegativeFeedbackParam;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.net.result.NegativeFeedbackResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.JobArrayList;
import com.calrero.base.utils.NetUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.ad.lp.feed.LPFeedAdManager;
import com.calrero.swift.ad.lp.feed.LPFeedAdRecyclerViewAdapter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onScrollStateChanged only runs when an instance is registered on the RecyclerView as its scroll
 * listener.
 */
public class MainPositionRecommendPresenter extends RecyclerView.OnScrollListener {
    /**
     * Starts true and is set to false by onRequestComplete, both when a request finishes and when
     * loadRecommendJobs refuses to send one.
     */
    public boolean isFirst = true;
    private final IMainPositionRecommendView mView;
    private final Context mContext;
    private final PositionModel positionModel;
    /**
     * Every display path in this class passes this same instance to the view through
     * getSuitableList. Only updateSuitableList, on non-up-pull gestures, and clearMemoryCacheList
     * empty it.
     */
    private final JobArrayList<Position> positionList = new JobArrayList<>();
    /**
     * The is*Gesture helpers tolerate null, but updateSuitableList reads this field without a null
     * check. It must therefore be non-null whenever a success response arrives.
     */
    private MainRecommendRefreshGestureBean gestureBean;
    /**
     * While false, loadRecommendJobs sends no request and goes straight to the empty or no-network
     * screen.
     */
    private boolean allowRecommend;
    /**
     * Set on each request from the comparison with the previous request string. clearAllCache
     * reads it so the file cache is wiped only when the parameters changed.
     */
    private boolean isDifferRequest;

    // 学生身份的类型
    private String studentType = null;

    //服务端推荐的头部置顶数据
    private List<Position> topPositionList;
    //位置信息流的Ad code
    private String feedAdCode;

    /**
     * 上一次请求内容，用于对比
     */
    private String lastRequestParamString;

    // 请求完成后随事件发送，用于区分是哪个请求
    private String jobsRequestKey;
    public boolean isDefault = true;

    public MainPositionRecommendPresenter(Context context, IMainPositionRecommendView view) {
        mContext = context;
        mView = view;
        positionModel = new PositionModel(context);
        gestureBean = MainRecommendRefreshGestureBean.getAutoRefreshGestureBean();
        positionList.clear();
        // The notice switch is read only once, here. Later changes must come through
        // setAllowRecommend.
        allowRecommend = NoticeManager.getInstance().isExactRecommendOpen();
    }

    public void updateGestureBean(MainRecommendRefreshGestureBean gestureBean) {
        this.gestureBean = gestureBean;
    }

    public boolean isUpPullGesture() {
        return gestureBean != null && gestureBean.isUpPullRefreshGesture();
    }

    public boolean isDownPullGesture() {
        return gestureBean != null && gestureBean.isDownPullRefreshGesture();
    }

    /**
     * True for auto, switch and click refreshes. False for up-pull and down-pull gestures and when
     * no bean is set.
     */
    public boolean isRefreshGesture() {
        return gestureBean != null && (gestureBean.isAutoRefreshGesture()
                || gestureBean.isSwitchRefreshGesture()
                || gestureBean.isClickRefreshGesture());
    }

    public void setAllowRecommend(boolean allowRecommend) {
        this.allowRecommend = allowRecommend;
    }

    public boolean isAllowRecommend() {
        return allowRecommend;
    }

    public void setJobsRequestKey(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
    }

    /**
     * Compares the string built by MainPositionRecommendParamUtils with the string stored by the
     * previous loadRecommendJobs call.
     */
    public boolean isSameRequest(MainPositionRecommendParam param) {
        String currentParam = MainPositionRecommendParamUtils.getRequestString(param);
        return BaseUtils.equals(currentParam, lastRequestParamString);
    }

    public void setFeedAdCode(String feedAdCode) {
        this.feedAdCode = feedAdCode;
    }

    /**
     * Non-students use the general list request. Students are routed by studentType to one of
     * three gateway URLs. A student whose type matches none of the three constants sends nothing,
     * and this method does not call onRequestComplete for that case.
     */
    public void loadRecommendJobs(final MainPositionRecommendParam param) {
        if (!allowRecommend) {
            // The view's loading state is closed first, and only then is the empty or no-network
            // screen shown.
            onRequestComplete();
            if (hasNet()) {
                mView.showEmpty("");
            } else {
                mView.showNoNet();
            }
            return;
        }
        // Stored before branching because getASFromType and uploadNewTlog read it later, when the
        // response is handled.
        studentType = param.studentType;
        if (!UserInfoStore.isStudent()) {
            // The difference is computed before the next line overwrites lastRequestParamString.
            // Swapping the two lines would compare the request mostly with itself.
            isDifferRequest = !isSameRequest(param);
            lastRequestParamString = param.getRequestString();
            positionModel.loadMainRecommendPositionList(param, new OnRecommendPositionListAdapter(param));
        } else {
            //学生
            if (TextUtils.equals(BaseConstants.STUDENT_TUI_JIAN, studentType)) {
                isDifferRequest = !isSameRequest(param);
                lastRequestParamString = param.getRequestString();
                positionModel.loadStudentMainRecommendPositionList(BaseUrlConstants.GATE_WAY_STU_HOME_PAGE, param, new OnRecommendPositionListAdapter(param));
            } else if (TextUtils.equals(BaseConstants.STUDENT_YING_JIE, studentType)) {
                isDifferRequest = !isSameRequest(param);
                lastRequestParamString = param.getRequestString();
                positionModel.loadStudentMainRecommendPositionList(BaseUrlConstants.GATE_WAY_YINGJIE_PAGE, param, new OnRecommendPositionListAdapter(param));
            } else if (TextUtils.equals(BaseConstants.STUDENT_SHI_XI, studentType)) {
                isDifferRequest = !isSameRequest(param);
                lastRequestParamString = param.getRequestString();
                positionModel.loadStudentMainRecommendPositionList(BaseUrlConstants.GATE_WAY_SHIXI_PAGE, param, new OnRecommendPositionListAdapter(param));
            }
        }
    }

    /**
     * Keeps the request param so that a failed request whose operateKind is "LOGIN" can reset the
     * login gesture in MainRecommendManager.
     */
    private class OnRecommendPositionListAdapter extends RequestCallbackAdapter<MainPositionRecommendResult> {
        private MainPositionRecommendParam param;

        public OnRecommendPositionListAdapter(MainPositionRecommendParam param) {
            this.param = param;
        }

        @Override
        public void onResponse(final MainPositionRecommendResult result) {
            // Success handling runs first because onSuccessResponse recomputes mHasNextPage.
            // JobsModel.setStatus below therefore stores the recomputed flag, and listeners of the
            // event see the updated list.
            onSuccessResponse(result, param);
            if (!TextUtils.isEmpty(jobsRequestKey)) {
                JobsModel.setStatus(jobsRequestKey, result.data != null && result.data.mHasNextPage);
                EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_JOB_RESPONSE, jobsRequestKey));
                // Clearing the key means only the first response after setJobsRequestKey posts
                // KEY_JOB_RESPONSE.
                jobsRequestKey = null;
            }
            super.onResponse(result);
        }

        @Override
        public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
            super.onErrorResponse(httpErrorProxy);
            if (param != null && BaseUtils.equals(param.operateKind, "LOGIN")) {
                MainRecommendManager.getInstance().resetLoginGesture();
            }
            onFailResponse(httpErrorProxy);
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // This runs after either the success or the error branch, so the view's list-complete
            // callback always follows the data or error state.
            onRequestComplete();
        }
    }

    /**
     * Runs the success path in this order: clear a stale file cache, log the results, handle a
     * down-pull gesture that returned nothing, merge into the list, then display. When
     * handleStatus rejects the result or data is null, the error path runs instead.
     */
    private void onSuccessResponse(final MainPositionRecommendResult result, MainPositionRecommendParam param) {
        if (Utils.handleStatus(mContext, result) && result.data != null) {
            final List<Position> datas = avoidNullList(result.data.datas);
            final List<Position> topDatas = avoidNullList(result.data.topRecJobs);
            // The server's paging flag is replaced: more pages are assumed when either list has
            // items. For example, datas empty with two topRecJobs gives true; both lists empty
            // gives false.
            result.data.mHasNextPage = !ListUtils.isEmpty(result.data.datas) || !ListUtils.isEmpty(result.data.topRecJobs);

            // The cache is cleared before checkSuitableList may call loadCache. A request with
            // changed parameters therefore never falls back to positions cached for the old
            // parameters.
            checkClearAllCache();
            //从置顶+常规的结构，用于上传tlog
            toUploadNewTlog(datas, topDatas);

            // A down-pull that returns nothing leaves the current list as it is and skips the
            // merge and the cache save.
            if (checkDownPullGesture(datas, topDatas, result.data.updateNumShow)) {
                return;
            }

            updateSuitableList(datas, topDatas);

            checkSuitableList(result);
        } else {
            // This mirrors the HTTP error path, so a rejected LOGIN request also resets the login
            // gesture.
            if (param != null && BaseUtils.equals(param.operateKind, "LOGIN")) {
                MainRecommendManager.getInstance().resetLoginGesture();
            }
            errorOperate();
        }
    }

    private void checkClearAllCache() {
        if (needCache()) {
            clearAllCache();
        }
    }

    /**
     * Top positions are logged before regular ones, matching the order in which updateSuitableList
     * shows them.
     */
    private void toUploadNewTlog(List<Position> datas, List<Position> topDatas) {
        List<Position> resultList = new ArrayList<>();
        resultList.addAll(topDatas);
        resultList.addAll(datas);
        uploadNewTlog(resultList);
    }

    /**
     * Returns true only when it has handled the response, which is a down-pull with both lists
     * empty. An empty current list shows the empty screen. Otherwise the existing list is shown
     * again with hasMore set to true.
     */
    private boolean checkDownPullGesture(List<Position> datas, List<Position> topDatas, String updateCount) {
        if (isDownPullGesture() && ListUtils.isEmpty(datas) && ListUtils.isEmpty(topDatas)) {
            if (isSourceListEmpty()) {
                mView.showEmpty(getUpdateNumShow(updateCount));
            } else {
                mView.loadDataComplete(new MainRecommendData()
                        .setData(getSuitableList())
                        .setUpdateNumShow(getUpdateNumShow(updateCount))
                        .setPositionCount(getSuitableList().size())
                        .setOtherPositionCount(0)
                        .setHasMore(true)
                );
            }
            return true;
        }
        return false;
    }

    /**
     * An up-pull appends only the regular positions and ignores top positions. Any other gesture
     * rebuilds the list. Example: old top [A], new datas [A,B,C] and new top [D] give [D,B,C]. If
     * the new top list is empty, the result is [B,C] and topPositionList keeps [A].
     */
    private void updateSuitableList(List<Position> datas, List<Position> topDatas) {
        if (gestureBean.isUpPullRefreshGesture()) {
            getSuitableList().addAll(datas);
        } else {
            getSuitableList().clear();
            getSuitableList().addAll(datas);
            // Removal depends on Position equality. It strips positions equal to the previous top
            // set out of the new regular results.
            getSuitableList().removeAll(topPositionList == null ? new ArrayList<Position>() : topPositionList);
            if (!ListUtils.isEmpty(topDatas)) {
                topPositionList = topDatas;
                getSuitableList().addAll(0, topPositionList);
            }
        }
    }

    /**
     * When the merged list is empty, the file cache is tried before the empty screen. A non-empty
     * list is shown with the server page size, and a snapshot is saved when needCache holds.
     */
    private void checkSuitableList(MainPositionRecommendResult result) {
        if (ListUtils.isEmpty(getSuitableList())) {
            // loadCache adds nothing unless needCache holds, so outside that case an empty result
            // always ends on the empty screen.
            loadCache();
            if (isSourceListEmpty()) {
                mView.showEmpty(getUpdateNumShow(result.data.updateNumShow));
            } else {
                mView.loadDataComplete(new MainRecommendData()
                        .setData(getSuitableList())
                        .setUpdateNumShow(getUpdateNumShow(result.data.updateNumShow))
                        .setPositionCount(getSuitableList().size())
                        .setOtherPositionCount(0)
                        .setHasMore(true)
                );
            }
        } else {

            mView.loadDataComplete(new MainRecommendData()
                    .setData(getSuitableList())
                    .setUpdateNumShow(getUpdateNumShow(result.data.updateNumShow))
                    .setPositionCount(getSuitableList().size())
                    .setOtherPositionCount(0)
                    .setPageSize(result.data.pageSize != null ? result.data.pageSize : 10)
                    .setHasMore(result.data.mHasNextPage)
            );
            if (needCache()) {
                // The list is copied so the saved cache is a snapshot that later changes to the
                // in-memory list do not alter.
                List<Position> currentList = new ArrayList<>(getSuitableList());
                PositionCacheManager.getInstance().saveMainRecommendPositionList(currentList);
            }
        }
    }

    // 只有在排序类型为26且首个tab下才需要缓存最后一次成功数据
    private boolean needCache() {
        return MainRecommendManager.getInstance().getSortType() == 26
                && MainRecommendManager.getInstance().getPageSelectedPosition() == 0;
    }

    /**
     * Handles a response whose status was rejected. Unlike onFailResponse, it shows the error
     * screen without checking the network. When the list already has data, the view is only told
     * the request failed, so the existing list stays on screen.
     */
    private void errorOperate() {
        if (isSourceListEmpty()) {
            loadCache();
            if (isSourceListEmpty()) {
                mView.showError();
            } else {
                mView.loadDataComplete(new MainRecommendData()
                        .setData(getSuitableList())
                        .setUpdateNumShow("")
                        .setPositionCount(getSuitableList().size())
                        .setOtherPositionCount(0)
                        .setHasMore(true)
                );
            }
        } else {
            mView.onRequestErrorComplete();
        }
    }

    /**
     * Null and empty both become "", so the view never receives null as the update count.
     */
    private String getUpdateNumShow(String updateNumShow) {
        return TextUtils.isEmpty(updateNumShow) ? "" : updateNumShow;
    }

    private List<Position> avoidNullList(List<Position> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Handles HTTP failures. An empty list first tries the file cache and then chooses the error
     * or no-network screen. A non-empty list stays on screen.
     */
    private void onFailResponse(HttpErrorProxy httpErrorProxy) {
        if (isSourceListEmpty()) {
            loadCache();
            if (isSourceListEmpty()) {
                if (hasNet()) {
                    mView.showError();
                } else {
                    mView.showNoNet();
                }
            } else {
                mView.loadDataComplete(new MainRecommendData()
                        .setData(getSuitableList())
                        .setUpdateNumShow("")
                        .setPositionCount(getSuitableList().size())
                        .setOtherPositionCount(0)
                        .setHasMore(true)
                );
            }
        } else {
            // This toast only appears when data is already shown. The network check here uses
            // NetWorkUtils with the global context, while hasNet uses NetUtils.
            if(!NetWorkUtils.hasNet(BaseApplication.getGlobalContext())){
                LPToast.normal("请连接网络");
            }
            mView.onRequestErrorComplete();
        }
    }

    /**
     * The file cache is emptied by saving an empty list, and only when the current request string
     * differs from the previous one.
     */
    private void clearAllCache() {
        if (isDifferRequest) {
            clearFileCacheList();
        }
    }


    private boolean hasNet() {
        return NetUtils.isConnected();
    }

    /**
     * Appends cached positions to the in-memory list. Every caller checks that the list is empty
     * first, so cached and existing items are never mixed.
     */
    private void loadCache() {
        if (needCache()) {
            List<Position> cacheList = PositionCacheManager.getInstance().getMainRecommendCacheList();
            if (!ListUtils.isEmpty(cacheList)) {
                getSuitableList().addAll(cacheList);
            }
        }
    }

    /**
     * Guards against a null view, unlike most other view calls in this class.
     */
    private void onRequestComplete() {
        isFirst = false;
        if (mView != null) {
            mView.onRequestListComplete();
        }
    }

    //当前数据是否为空
    private boolean isSourceListEmpty() {
        return ListUtils.isEmpty(getSuitableList());
    }


    /**
     * The scene code switches only for students in the graduate or internship types. The first
     * position's headId and ckId are sent, or empty strings when the list is empty.
     */
    private void uploadNewTlog(List<Position> jobList) {
        String asFrom = getASFromType();
        String cjType = "S000010715";
        //学生才有 应届、实习
        if ((UserInfoStore.isStudent())
                && (BaseConstants.STUDENT_YING_JIE.equals(studentType) || BaseConstants.STUDENT_SHI_XI.equals(studentType))) {
            cjType = "S000274402";//应届实习界面
        }
        Position pos0 = null;
        if (!ListUtils.isEmpty(jobList)) {
            pos0 = jobList.get(0);
        }
        Utils.sendNewTlog(mContext, mView.getAdapterData(), jobList, 300, cjType, asFrom, 0, 0, 0, pos0 == null ? "" : pos0.headId, pos0 == null ? "" : pos0.ckId);
    }

    /**
     * Only students get the campus values, chosen by studentType and sort type. For example, a
     * student of type STUDENT_YING_JIE with sort type 31 gets "campus_fresh_new", because only 26
     * is special for that type. Students with an unmatched type, and all non-students, get
     * MainPositionPresenter.getAsFrom().
     */
    public String getASFromType() {
        if (UserInfoStore.isStudent()) {
            if (BaseConstants.STUDENT_TUI_JIAN.equals(studentType)) {
                if (MainRecommendManager.getInstance().getSortType() == 26) {
                    return "campus_recom_hp";
                } else if (MainRecommendManager.getInstance().getSortType() == 31) {
                    return "stu_recom_nb";
                } else {
                    return "campus_recom_new";
                }
            } else if (BaseConstants.STUDENT_YING_JIE.equals(studentType)) {
                if (MainRecommendManager.getInstance().getSortType() == 26) {
                    return "campus_fresh_hp";
                } else {
                    return "campus_fresh_new";
                }
            } else if (BaseConstants.STUDENT_SHI_XI.equals(studentType)) {
                if (MainRecommendManager.getInstance().getSortType() == 26) {
                    return "campus_intern_hp";
                } else {
                    return "campus_intern_new";
                }
            }
        }
        //其他走通用的首页的 asFrom
        return MainPositionPresenter.getAsFrom();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Logging runs when scrolling becomes idle and also for the custom state value 100, which
        // additionally trims partly hidden trailing items.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == 100) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 最后一条可见位置
            int lastPosition = layoutManager.findLastVisibleItemPosition();

            // 排除顶部未完全可见的末尾条目
            if (newState == 100) {
                // Each pass looks up the view at the current lastPosition and steps back by one
                // when that view is missing or its top edge is clipped. Passes whose i is not
                // below getChildCount change nothing. The bound moves down as lastPosition
                // shrinks.
                for(int i = 0; i< lastPosition; i++){
                    if (layoutManager.getChildCount() > i){
                        View view = layoutManager.findViewByPosition(lastPosition);
                        if (!isVisibleLocal(view)){
                            lastPosition--;
                        }
                    }
                }
            }
            // Without a feed ad adapter, the adapter index is used as the data index. With one,
            // getNotAdRealPosition converts it into an index that skips ad items.
            int trueLastPosition = lastPosition;
            LPFeedAdRecyclerViewAdapter feedAdRecyclerViewAdapter = LPFeedAdManager.getFeedAdRecyclerViewAdapter(feedAdCode);
            if (feedAdRecyclerViewAdapter != null) {
                trueLastPosition = feedAdRecyclerViewAdapter.getNotAdRealPosition(lastPosition);
            }
            // When the mapped index is negative, only an error entry with the unmapped index is
            // sent, and the lookup below is skipped. trueLastPosition stays lastPosition when no
            // feed ad adapter is registered for feedAdCode.
            if (trueLastPosition < 0) {
                Position p = new Position();
                p.headId = "error_head_id_ad";
                p.ckId = "error_ck_id_ad";
                p.recIndex = lastPosition;
                sendScrollStopTLog(p);
                return;
            }
            lastPosition = trueLastPosition;
            List<Position> list = mView.getAdapterData();
            if (ListUtils.isEmpty(list)) {
                return;
            }
            // Picks the item to log. Example with 20 items and 1 footer: index 19 gives item 19,
            // index 20 gives item 19, index 21 gives item 19, and index 22 gives an error entry
            // with recIndex 22.
            Position pos = null;
            if (list.size() > lastPosition) {
                pos = list.get(lastPosition);
            } else if (list.size() == lastPosition) {
                // index 超出了一位只能取到最后一位的数据
                pos = list.get(lastPosition - 1);
            } else if (list.size() + mView.getListFooterCount() == lastPosition){
                pos = list.get(list.size() - 1);
            } else {
                pos = new Position();
                pos.headId = "error_head_id_beyond_position";
                pos.ckId = "error_ck_id_beyond_position";
                pos.recIndex = lastPosition;
            }
            sendScrollStopTLog(pos);
        }
    }

    /**
     * Missing ids are sent as "0", and a null position gives max_show_index 0.
     */
    private void sendScrollStopTLog(Position position) {
        Map<String, Object> logParam = new HashMap<>();
        logParam.put("head_id", position == null || TextUtils.isEmpty(position.headId) ? "0" : position.headId);
        logParam.put("ck_id", position == null || TextUtils.isEmpty(position.ckId) ? "0" : position.ckId);
        logParam.put("max_show_index", position == null ? 0 : position.recIndex);
        LPTLogManager.getInstance().sendTlogS("", "", "S000011584", logParam);
    }

    // 判断childview顶部是否可见
    private boolean isVisibleLocal(View rooview) {
        // A null view counts as not visible, so the scroll loop steps back past items that are not
        // laid out.
        if (rooview == null) {
            return false;
        }
        Rect canvasVisible = new Rect();
        rooview.getLocalVisibleRect(canvasVisible);
        // A local visible rect whose top is 0 means the view's top edge is not clipped by the
        // parent.
        return canvasVisible.top == 0;
    }

    /**
     * Returns the live list rather than a copy. Callers that mutate it change what this presenter
     * shows and caches.
     */
    public JobArrayList<Position> getSuitableList() {
        return positionList;
    }

    /**
     * On a successful response with status true, shows a toast and removes the entry at
     * adapterPosition from the file cache when needCache holds. The in-memory list and the view
     * are not changed here. Failures are only logged.
     */
    public void positionNegativeFeedback(long jobId, String jobKind, String negativeFeedbackCode, final int adapterPosition) {
        PositionNegativeFeedbackParam param = new PositionNegativeFeedbackParam();
        param.asFrom = getASFromType();
        param.jobId = jobId;
        param.jobKind = jobKind;
        param.reasonCode = negativeFeedbackCode;
        ApplyBaseModel applyBaseModel = new ApplyBaseModel();
        applyBaseModel.positionNegativeFeedback(param, new NetOperate.SimpleRequestCallBack<NegativeFeedbackResult>() {
            @Override
            public void onResponse(NegativeFeedbackResult result) {
                if (Utils.handleStatus(mContext, result)) {
                    LPLog.d("CalreRo", "positionNegativeFeedback success : " + result.msg);
                    if (result.data != null && result.data.status) {
                        LPToast.normal("反馈成功，将为你优化推荐结果");

                        if (needCache()) {
                            List<Position> list = PositionCacheManager.getInstance().getMainRecommendCacheList();
                            // The bounds check skips the removal when the cache is empty or
                            // shorter than the given position.
                            if (!ListUtils.isEmpty(list) && list.size() > adapterPosition) {
                                list.remove(adapterPosition);
                                PositionCacheManager.getInstance().saveMainRecommendPositionList(list);
                            }
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                LPLog.d("CalreRo", "positionNegativeFeedback error : " + httpErrorProxy.getMessage());
            }
        });
    }

    //获取直播卡片数据
    public void getLiveAdCards(List<String> ids) {
        // The ids are copied so a null argument is handled like an empty one. An empty set reports
        // null to the view at once without sending a request.
        List<String> requestIds = new ArrayList<>();
        if (ids != null) {
            requestIds.addAll(ids);
        }
        if (ListUtils.isEmpty(requestIds)) {
            mView.showLiveAdCards(null);
            return;
        }
        ApplyModel model = new ApplyModel(mContext);
        model.toLiveAdCards(new LiveAdCardsParam(requestIds), new NetOperate.SimpleRequestCallBack<LiveAdCardsResult>() {
            @Override
            public void onResponse(LiveAdCardsResult result) {
                // Every failure, whether a rejected status or an HTTP error, reports null to the
                // view, so it can hide the live cards.
                if (Utils.handleStatus(mContext, result)) {
                    if (mView != null) {
                        mView.showLiveAdCards(result.data.datas);
                    } else {
                        mView.showLiveAdCards(null);
                    }
                } else {
                    mView.showLiveAdCards(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                mView.showLiveAdCards(null);
            }
        });
    }

    public void jobWantLabelWindowCheck() {
        ApplyModel model = new ApplyModel(mContext);
        // The view receives the result on success and null on a rejected status or HTTP error.
        model.toJobWantLabelWindowCheckV2(new JobWantLabelWindowCheckParam(), new NetOperate.SimpleRequestCallBack<JobWantLabelWindowCheckResult>() {
            @Override
            public void onResponse(JobWantLabelWindowCheckResult result) {
                if (Utils.handleStatus(mContext, result)) {
                    if (mView != null) {
                        mView.showJobWantLabelWindowCheck(result);
                    }
                } else {
                    mView.showJobWantLabelWindowCheck(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                mView.showJobWantLabelWindowCheck(null);
            }
        });
    }

    /**
     * Clears only the in-memory list. The file cache is untouched; use clearFileCacheList for
     * that.
     */
    public void clearMemoryCacheList() {
        getSuitableList().clear();
    }

    /**
     * The cache is overwritten with an empty list rather than removed.
     */
    public void clearFileCacheList() {
        PositionCacheManager.getInstance().saveMainRecommendPositionList(new ArrayList<Position>());
    }

    /**
     * 请求window_check接口，更新学生身份切换开关
     */
    public void loadAndSave() {
        // Only codes "2" and "0" update the student switch and broadcast STUDENT_APPLY_ROLE_SWITCH
        // carrying the code. Other codes, rejected statuses and HTTP errors change nothing.
        new WindowCheckCallModel(mContext).getWindowCheck(new WindowCheckParam("user_identify_choose"), new NetOperate.SimpleRequestCallBack<WindowCheckResult>() {
            @Override
            public void onResponse(WindowCheckResult result) {
                if (Utils.handleStatus(mContext, result)) {
                    if (result.data != null) {
                        String code = result.data.code;
                        //主页面开关显示
                        if ("2".equals(code) || "0".equals(code)) {
                            mView.setIsStudentSwitchShow("2".equals(code));
                            //发送通知
                            EventBus.getDefault().post(new BaseEvent(BaseConstants.STUDENT_APPLY_ROLE_SWITCH, code));
                        }
                        // code为2时再次请求window_check
                        if ("2".equals(code)) {
                            // For code "2", the same check is sent again through ApplyModel with
                            // the global context. No callback is passed, so this presenter ignores
                            // its result.
                            new ApplyModel(Global.getContext()).toWindowCheck(new WindowCheckParam("user_identify_choose"));
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {

            }
        });
    }
}
