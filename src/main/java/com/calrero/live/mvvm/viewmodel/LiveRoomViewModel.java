/*
 * Keeps the state of one live room for its screen. It loads room details, applies live push
 * commands and batches local likes for upload. Room details, like count, video quality and goods
 * content are exposed as LiveData, and one-off events go to an attached ILiveRoomView. takeView
 * and init(liveId) must come first: the load and every like report use liveId, and view callbacks
 * are skipped while no view is attached. Likes are added to a local counter right away and
 * uploaded by a delayed Handler message, so the count shown is the server count plus likes not yet
 * reported.
 */
package com.calrero.live.mvvm.viewmodel;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calrero.live.bean.LiveRoomDetailBean;
import com.calrero.live.bean.LiveRoomNoticeBean;
import com.calrero.live.mvp.beans.request.LiveLikeRequest;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.mvp.model.LiveModel;
import com.calrero.live.mvp.view.ILiveRoomView;
import com.calrero.live.net.param.LiveDetailParam;
import com.calrero.live.net.result.LiveDetailRequest;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import calrero.live.room.LPLiveMessage;

import org.json.JSONObject;

public class LiveRoomViewModel extends ViewModel {
    /**
     * Attached by takeView and cleared by dropView or onCleared, so each use below checks it for
     * null.
     */
    private ILiveRoomView liveRoomView;

    /**
     * 直播间详情
     */
    public MutableLiveData<LiveRoomDetailBean> liveRoomDetailLiveData = new MutableLiveData<>();
    /**
     * 是否显示点赞动画
     */
    public boolean needShowLikeAnimator;
    /**
     * 点赞数据报上去前，本地先累计一下，下次减掉要传上去的数量
     */
    private long localIncreaseLiveLikeNum = 0;
    /**
     * Starts at 0 so increaseLocalLiveLikeNumber can add to it before any details arrive.
     */
    public MutableLiveData<Long> liveLikeNumLiveData = new MutableLiveData<>(0L);

    public MutableLiveData<String> liveVideoQualityLiveData = new MutableLiveData<>("");

    /**
     * 直播间商品内容
     */
    public MutableLiveData<GetGoodsResponse.DataDTO> liveContentLiveData = new MutableLiveData<>(null);

    /**
     * Bound to the Looper of the thread that builds the view model; message 1 is the delayed like
     * report set up by increaseLocalLiveLikeNumber.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                reportLiveLikeNumber();
            }
            return false;
        }
    });

    private String liveId;
    private LiveModel liveModel = new LiveModel();


    public LiveRoomViewModel() {
    }

    public void takeView(ILiveRoomView liveRoomView) {
        this.liveRoomView = liveRoomView;
    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Stores the id before loading, because getLiveDetail and reportLiveLikeNumber both read
     * liveId.
     */
    public void init(String liveId) {
        this.liveId = liveId;
        LPLog.d("openDrawer", "LiveRoomViewModel:init准备getLiveDetail");
        getLiveDetail();
    }


    public void getLiveDetail() {
        LPLog.d("openDrawer", "LiveRoomViewModel:getLiveDetail:liveModel.getLiveDetail");
        liveModel.getLiveDetail(new LiveDetailParam(liveId), new NetOperate.SimpleRequestCallBack<LiveDetailRequest>() {
            @Override
            public void onResponse(LiveDetailRequest request) {
                // Runs the login check on the raw details before the status is changed or the
                // details are posted.
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), request) && request.data != null) {
                    checkWatchStrategy(request.data);

                    LiveRoomDetailBean detailBean = request.data;
                    // A status of 2 with a positive launch time and zero seconds left is turned
                    // into 6, the value isLiveRoomStatusLiving checks for.
                    if (detailBean.getStatus() == 2 && ((detailBean.getLaunchTime() > 0)
                            && detailBean.getBeforeLaunchSecond() == 0)) {
                        detailBean.setStatus(6);
                    }
                    LPLog.d("openDrawer", "LiveRoomViewModel:getLiveDetail:liveRoomDetailLiveData.postValue");

                    liveRoomDetailLiveData.postValue(request.data);


                    // Cleared before posting so that observers do not animate a count that came
                    // from a reload.
                    needShowLikeAnimator = false;
                    // Adds the likes not yet reported, so a reload does not drop taps still
                    // waiting for upload; for example 120 from the server plus 4 pending shows
                    // 124.
                    liveLikeNumLiveData.postValue(request.data.getLikeCnt() + localIncreaseLiveLikeNum);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                LPToast.normal(!TextUtils.isEmpty(error.getMessage()) ? error.getMessage() : "请连接网络!");
            }
        });
    }


    /**
     * Handles each live command by its biz type, then forwards the raw message to the view. Any
     * exception during parsing is caught and printed, and the message is then not forwarded.
     */
    public void parseLiveCmdMsg(LPLiveMessage liveMessage) {
        Log.d("LiveRoomViewModel", "onCMD() called with: message = [" + liveMessage + "]");
        LPLog.d("CMD", "parseLiveCmdMsg ==  msg " + liveMessage);

        try {
            int bizType = LiveMsgUtils.getBizType(liveMessage);
            JSONObject bizData = liveMessage.getBizData();
            // Rebuilds the biz data from its string form, so the fields below are read from a
            // fresh JSONObject.
            JSONObject jsonObject = new JSONObject(bizData instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) bizData) : bizData.toString());

            if (106 == bizType) {

                long likeCount = jsonObject.optLong("likeCnt");
                MutableLiveData<Long> likeNumLiveData = this.liveLikeNumLiveData;

                // Keeps the larger of the shown and pushed counts, so an older push cannot lower a
                // count that already includes local taps; shown 130 and pushed 125 stays 130.
                Long oldData = likeNumLiveData.getValue();

                Long newData;

                if (oldData == null) {
                    newData = likeCount;
                } else {
                    newData = Math.max(oldData, likeCount);

                }
                needShowLikeAnimator = true;
                liveLikeNumLiveData.postValue(newData);
            } else if (101 == bizType) {
                /**
                 * 更新热门数量
                 */
                long hot = jsonObject.optLong("hot");
                if (liveRoomView != null) {
                    liveRoomView.onLiveHotChanged(hot);
                }
            } else if (102 == bizType) {
                boolean top = jsonObject.optBoolean("top");
                LiveRoomNoticeBean liveRoomNoticeBean = new LiveRoomNoticeBean();

                // When top is false, content and link are not read and the notice is only hidden.
                if (top) {
                    String content = jsonObject.optString("content");
                    String link = jsonObject.optString("link");
                    liveRoomNoticeBean.setShowNotice(true);
                    liveRoomNoticeBean.setNoticeLink(link);
                    liveRoomNoticeBean.setNoticeContent(content);

                } else {
                    liveRoomNoticeBean.setShowNotice(false);
                }
                if (liveRoomView != null) {
                    liveRoomView.onLiveRoomNoticeChanged(liveRoomNoticeBean);
                }

            } else if (104 == bizType) {
                String pendantImgUrl = null;
                // The image URL is passed only when status is 1; otherwise null is passed, while
                // link is passed in both cases.
                if (jsonObject.optInt("status") == 1) {
                    pendantImgUrl = jsonObject.optString("image");
                }
                String link = jsonObject.optString("link");
                if (liveRoomView != null) {
                    liveRoomView.onLiveRoomPendantChanged(pendantImgUrl, link);
                }
            }


            LPLog.d("CMD", "parseLiveCmdMsg liveRoomView==" + liveRoomView);

            // Every parsed message reaches the view here, including types with no case above.
            if (liveRoomView != null) {
                liveRoomView.onLiveRoomCmdMsg(liveMessage);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void startLive() {
        if (liveRoomView != null) {
            liveRoomView.onLiveStarted(liveRoomDetailLiveData.getValue());
        }
    }

    public boolean isLiveRoomStatusOrdering() {
        return isLiveRoomStatusOrdering(getLiveStatus());
    }

    public static boolean isLiveRoomStatusOrdering(int status) {
        return 2 == status;
    }

    public boolean isLiveRoomStatusEnded() {
        return isLiveRoomStatusEnded(getLiveStatus());
    }

    public static boolean isLiveRoomStatusEnded(int status) {
        return 4 == status;
    }

    public boolean isLiveRoomStatusCancelled() {
        return isLiveRoomStatusCancelled(getLiveStatus());
    }

    public static boolean isLiveRoomStatusCancelled(int status) {
        return 5 == status;
    }

    public boolean isLiveRoomStatusLiving() {
        return isLiveRoomStatusLiving(getLiveStatus());
    }

    public static boolean isLiveRoomStatusLiving(int status) {
        return 6 == status;
    }

    public boolean isLiveRoomStatusPlayBack() {
        return isLiveRoomStatusPlayBack(getLiveStatus());
    }

    public static boolean isLiveRoomStatusPlayBack(int status) {
        return 7 == status;
    }

    /**
     * Returns -1 while no details are loaded, so every status check above is false then.
     */
    public int getLiveStatus() {
        return liveRoomDetailLiveData.getValue() == null ? -1 : liveRoomDetailLiveData.getValue().getStatus();
    }

    public boolean isContentOther(String content) {
        return "102".equals(content);
    }

    public boolean isContentPosition(String content) {
        return "101".equals(content);
    }

    /**
     * Adds taps to the local counter and starts at most one pending report, 3000 ms later, while
     * the counter is positive. The shown count only rises when it already has a value and num is
     * positive.
     */
    public void increaseLocalLiveLikeNumber(long num) {
        localIncreaseLiveLikeNum += num;
        if (!mHandler.hasMessages(1) && localIncreaseLiveLikeNum > 0) {
            mHandler.sendEmptyMessageDelayed(1, 3000);
        }
        if (liveLikeNumLiveData.getValue() != null && num > 0) {
            needShowLikeAnimator = false;
            liveLikeNumLiveData.postValue(liveLikeNumLiveData.getValue() + num);
        }
    }

    /**
     * 每隔3s，上报赞数数据
     */
    private void reportLiveLikeNumber() {
        // Nothing to send when every tap has already been reported.
        if (localIncreaseLiveLikeNum == 0) {
            return;
        }
        LiveLikeRequest request = new LiveLikeRequest();
        request.liveId = liveId;
        request.incrementCnt = localIncreaseLiveLikeNum;
        liveModel.liveLike(request, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (BaseUtils.handleStatus(LPBaseApplication.getApplication(), response)) {

                    // Subtracts only the amount that was sent, so taps made while the request ran
                    // stay counted; with 5 sent and 3 more taps, 8 becomes 3 and another report is
                    // scheduled.
                    localIncreaseLiveLikeNum = localIncreaseLiveLikeNum - request.incrementCnt;
                    if (!mHandler.hasMessages(1) && localIncreaseLiveLikeNum > 0) {
                        mHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {

            }
        });
    }

    private void checkWatchStrategy(LiveRoomDetailBean result) {
        int watchStrategy = result.getWatchStrategy();
        // Strategies 1 and 2 need a login; the prompt is shown only when neither the details nor
        // the bridge login manager report a logged-in user.
        if ((watchStrategy == 1 || watchStrategy == 2)
                && (!result.isLoggedIn() && !BridgeLoginProviderManager.getInstance().hasLogin())) {
            /**
             * 如果是 登录后可观看 并且未登录，显示登录提示页面
             */
            if (liveRoomView != null) {
                liveRoomView.showWatchStrategyNeedLogin();
            }

        }
    }

    /**
     * Clears the view only when it is the attached one or null, so an old screen dropping itself
     * does not detach a newer one.
     */
    public void dropView(ILiveRoomView view) {
        if (liveRoomView == view || view == null) {
            liveRoomView = null;
        }
    }

    /**
     * 格式化直播中点赞量
     */
    public static String formattedLiveLikeNum(long num) {
        // Counts up to 10000 are shown in full; 12345 becomes 1.2345, rounds half up to 1.2 and
        // gives "1.2W".
        if (num <= 10000) {
            return String.valueOf(num);
        } else {
            BigDecimal bigDecimal = BigDecimal.valueOf(num).divide(BigDecimal.valueOf(10000));
            return String.format(Locale.getDefault(), "%.1fW", bigDecimal.setScale(1, RoundingMode.HALF_UP).floatValue());
        }
    }

    @Override
    protected void onCleared() {
        dropView(null);
        // Removes any pending report message so the handler does not call back after the view
        // model is cleared.
        mHandler.removeCallbacksAndMessages(null);
        super.onCleared();
    }
}
