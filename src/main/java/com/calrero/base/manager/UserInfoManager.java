/*
 * Singleton that loads a user's basic info, work info and profile status through UserInfoModel,
 * then copies good results into UserInfoStore, SPUtils, ResumeDataManager and NoticeManager. A
 * response counts as success only when BaseUtils.handleStatus passes and its data is non-null. The
 * data is saved before the listener is called, so listeners can read the stored values. Any other
 * response, and any HTTP error, goes to the listener's fail path, and listeners may be null. After
 * saving, UpdateAddSelfInformationEvent is posted so subscribers can refresh.
 */
package com.calrero.base.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;
import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.base.bean.userinfo.UserInfoStatusBean;
import com.calrero.base.bean.userinfo.UserWorkInfoBean;
import com.calrero.base.event.UpdateAddSelfInformationEvent;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.mvp.model.UserInfoModel;
import com.calrero.base.net.result.PerfectInfoResult;
import com.calrero.base.net.result.UserBasicInfoResult;
import com.calrero.base.net.result.UserWorkInfoResult;
import com.calrero.base.utils.TimeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.SPUtils;

import java.util.Calendar;
import java.util.Date;

public class UserInfoManager extends BaseManager {

    /**
     * Callback for the basic-info and work-info loads. loadComplete receives the whole result,
     * while loadFail carries no error detail.
     */
    public interface LoadInfoListener<T extends BaseResult> {
        void loadComplete(T t);

        void loadFail();
    }

    /**
     * Built when the class initialises, so the constructor's BaseApplication.getGlobalContext()
     * must already return a usable context at that point.
     */
    private static final UserInfoManager manager = new UserInfoManager();
    private final UserInfoModel userInfoModel;

    private UserInfoManager() {
        userInfoModel = new UserInfoModel(BaseApplication.getGlobalContext());
    }

    public static UserInfoManager getInstance() {
        return manager;
    }

    public void updateUserBasicInfo(final LoadInfoListener<UserBasicInfoResult> loadInfoListener) {
        userInfoModel.loadUserBasicInfo(new NetOperate.SimpleRequestCallBack<UserBasicInfoResult>() {
            @Override
            public void onResponse(UserBasicInfoResult response) {
                // Saving comes before loadComplete, so a listener reading UserInfoStore sees the
                // new values.
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response) && response.data != null) {
                    saveUserBasicInfo(response.data);
                    if (loadInfoListener != null) {
                        loadInfoListener.loadComplete(response);
                    }
                } else {
                    if (loadInfoListener != null) {
                        loadInfoListener.loadFail();
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                if (loadInfoListener != null) {
                    loadInfoListener.loadFail();
                }
            }
        });
    }


    /**
     * Requires a non-null bean. Every field is written to UserInfoStore or SPUtils first, and the
     * event is posted last, so subscribers see the full set of updates.
     */
    public void saveUserBasicInfo(@NonNull UserBasicInfoBean userInfoBean) {
        UserInfoStore.setUserImId(userInfoBean.imId);
        UserInfoStore.setGoldCard(userInfoBean.goldCardUser);
        UserInfoStore.setUserName(userInfoBean.userName);
        UserInfoStore.setNewActiveUser(userInfoBean.newAppUser); //标记为新用户
        //标记是为新用户的话，开启新用户首邀推送
        if (userInfoBean.newAppUser) {
            // The flag is keyed by the stored user id and is only ever turned on here. A later
            // response with newAppUser false does not clear it.
            UserInfoStore.setNewUserPush(UserInfoStore.getUserId(), true);
        }
        // Runs only while the load-guide flag is false. setLoadGuide(true) at its end means later
        // calls skip this block, so the guide flags keep the values from the first load.
        if (!UserInfoStore.isLoadGuide()) {
            //标记为新APP用户，岗位详情投递第一次提示框
            UserInfoStore.setNewAppUserFirstInJobDetail(userInfoBean.newAppUser);
            //标记为新用户的话，岗位详情投递第一次提示框也要显示
            UserInfoStore.setShowJobDetailApplyFirstGuide(userInfoBean.newAppUser);
            //标记为新用户的话，岗位详情投递第五次提示框
            UserInfoStore.setShowJobDetailApplyFifthGuide(userInfoBean.newAppUser);
            //标记为新用户的话，筛选引导
            UserInfoStore.setShowSearchFilterGuide(userInfoBean.newAppUser);
            UserInfoStore.setLoadGuide(true);
        }
        // Stored directly in SPUtils under a fixed key, not through UserInfoStore like the other
        // fields.
        SPUtils.put("encoded_id", userInfoBean.encodedId);
        UserInfoStore.setUserPhoto(userInfoBean.userPhoto);
        UserInfoStore.setIdentityKind(userInfoBean.identityKind);
        UserInfoStore.setBvEcompId(userInfoBean.bvEcompId);
        UserInfoStore.setIsStudent(userInfoBean.studentUser);
        UserInfoStore.setUserBasicInfo(userInfoBean);
        //清空本地头像地址
        UserInfoStore.setUserLocalAvatarUrl("");
        UserInfoStore.setStudentSchoolName(userInfoBean.schoolName);
        UserInfoStore.setBirthDate(userInfoBean.birthDate);
        UserInfoStore.setShowName(userInfoBean.userShowName);
        UserInfoStore.setAboardMobile(userInfoBean.isAboardMobile());
        EventBus.getDefault().post(new UpdateAddSelfInformationEvent());
    }

    /**
     * Same flow as updateUserBasicInfo, but with the work-info request and saveUserBasicWorkInfo.
     */
    public void updateUserWorkInfo(final LoadInfoListener<UserWorkInfoResult> loadInfoListener) {
        userInfoModel.loadUserBasicWorkInfo(new NetOperate.SimpleRequestCallBack<UserWorkInfoResult>() {
            @Override
            public void onResponse(UserWorkInfoResult response) {
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response) && response.data != null) {
                    saveUserBasicWorkInfo(response.data);
                    if (loadInfoListener != null) {
                        loadInfoListener.loadComplete(response);
                    }
                } else {
                    if (loadInfoListener != null) {
                        loadInfoListener.loadFail();
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                if (loadInfoListener != null) {
                    loadInfoListener.loadFail();
                }
            }
        });
    }

    /**
     * Stores only the current job title, the company and the whole bean, then posts the same
     * refresh event as the basic-info save.
     */
    public void saveUserBasicWorkInfo(@NonNull UserWorkInfoBean userWorkInfoBean) {
        UserInfoStore.setUserJobTitle(userWorkInfoBean.curJobPosition);
        UserInfoStore.setCompanyName(userWorkInfoBean.curCompany);
        UserInfoStore.setUserWorkInfo(userWorkInfoBean);
        //通知消息发生变化
        EventBus.getDefault().post(new UpdateAddSelfInformationEvent());
    }

    /**
     * A null bean is ignored. Otherwise each notice setting is passed to NoticeManager, starting
     * with the receive window, which savePushTime skips if either end is empty.
     */
    public void saveUserSettingInfo(MsgNoticeStatusBean statusInfo) {
        if (statusInfo != null) {
            //保存推送时间
            savePushTime(statusInfo.getReceiveStart(), statusInfo.getReceiveEnd());
            //保存全局推送
            savePushInfo(statusInfo.isOpen(), statusInfo.isSoundOn());
            //保存岗位详情推送提醒
            NoticeManager.getInstance().setPushDetailStatus(statusInfo.isPushDetail());
            //保存及时通讯相关提醒
            NoticeManager.getInstance().setIMPushStatus(statusInfo.isImPush());
            //保存投递相关提醒
            NoticeManager.getInstance().setApplyPushStatus(statusInfo.isJobWantPush());
            //保存营销推送
            NoticeManager.getInstance().setMarketPushStatus(statusInfo.isMarketPush());
            //保存系统消息
            NoticeManager.getInstance().setSystemPushStatus(statusInfo.isSystemPush());
            //保存视频通话相关提醒
            NoticeManager.getInstance().setVideoPushStatus(statusInfo.isAudioAndVideoPush());
            //是否允许推荐
            NoticeManager.getInstance().setExactRecommendStatus(statusInfo.isAllowRecommend());
        }
    }

    /**
     * Unlike the LoadInfoListener methods, failures here pass an error message to onFail, taken
     * from either the response or the HTTP error.
     */
    public void updateUserInfoStatus(final OnRequestListener<UserInfoStatusBean> listener) {
        userInfoModel.getUserInfoStatus(new NetOperate.SimpleRequestCallBack<PerfectInfoResult>() {
            @Override
            public void onResponse(PerfectInfoResult response) {
                // On success the data is saved and the listener is told first, and the refresh
                // event is posted after that.
                if (BaseUtils.handleStatus(BaseApplication.getGlobalContext(), response) && response.data != null) {
                    saveUserInfoStatus(response.data);
                    if (listener != null) {
                        listener.onSuccess(response.data);
                    }

                    //发通知，刷新用户的状态
                    EventBus.getDefault().post(new UpdateAddSelfInformationEvent());
                } else {
                    if (listener != null) {
                        // The fully qualified name is needed because the imported BaseUtils
                        // belongs to another package. This one builds the error message.
                        listener.onFail(com.calrero.base.utils.BaseUtils.getErrorMsg(response));
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                if (listener != null) {
                    listener.onFail(com.calrero.base.utils.BaseUtils.getErrorMsg(httpErrorProxy));
                }
            }
        });
    }

    /**
     * A null bean is ignored. ResumeDataManager.setInfo also resets its timestamp, so its
     * needReload returns false for about one second afterwards.
     */
    public void saveUserInfoStatus(final UserInfoStatusBean userStatusBean) {
        if (userStatusBean == null) {
            return;
        }
        ResumeDataManager.setInfo(userStatusBean);
        UserInfoStore.setNeedTel(userStatusBean.needTel);
        UserInfoStore.setNeedDq(userStatusBean.needDq);
        UserInfoStore.setTelBind(userStatusBean.telVerified);
        UserInfoStore.setNeedPerfect(userStatusBean.isNeedCompleteBaseInfo());
        UserInfoStore.setIsShowEntryResume(userStatusBean.showParse);
        UserInfoStore.setResumeResolvingStatus(userStatusBean.parseStatus);
        // A recruitPerfectInfo of 0 sets the flag to true, and any other value sets it to false.
        UserInfoStore.setRecruitNeedPerfect(userStatusBean.recruitPerfectInfo == 0);
        UserInfoStore.setPriorityRecruiter(userStatusBean.priorityRecruiter);
        UserInfoStore.setShowLabel(userStatusBean.showLabel);
        UserInfoStore.setAB(userStatusBean.showNewFiveStep);
    }

    // 提醒时间的设置
    public void savePushTime(String pushStartTime, String pushEndTime) {
        // If either end is empty, nothing is saved and NoticeManager keeps its earlier window.
        if (TextUtils.isEmpty(pushStartTime) || TextUtils.isEmpty(pushEndTime)) {
            return;
        }
        // Both times are placed on today's date. Seconds are set to 0, but milliseconds keep the
        // current value. Example: "22:30" becomes today at 22:30:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        Date startDate = TimeUtils.toDateByFormat(pushStartTime, "HH:mm");
        calendar.set(Calendar.HOUR_OF_DAY, TimeUtils.getField(startDate, Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, TimeUtils.getField(startDate, Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        NoticeManager.getInstance().setReceivePushStartTime(calendar.getTimeInMillis());

        // The same calendar is reused, and only hour, minute and second are overwritten. Example:
        // a window of "22:00" to "08:00" gives an end time earlier than the start time on the same
        // day.
        Date endDate = TimeUtils.toDateByFormat(pushEndTime, "HH:mm");
        calendar.set(Calendar.HOUR_OF_DAY, TimeUtils.getField(endDate, Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, TimeUtils.getField(endDate, Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        NoticeManager.getInstance().setReceivePushEndTime(calendar.getTimeInMillis());

    }

    /**
     * The two switches are stored separately, so sound can be on while push is off.
     */
    public void savePushInfo(boolean open, boolean voice) {
        NoticeManager.getInstance().setPushStatus(open);
        NoticeManager.getInstance().setSoundStatus(voice);
    }
}
