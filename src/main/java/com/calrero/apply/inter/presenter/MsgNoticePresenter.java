/*
 * Holds the user's message-notification settings in a status bean while they are edited, and sends
 * them to the server once, from onDestroy. The switch and time setters only change the bean. The
 * save copies the flat flags, flattens every module's switch list into one list, and posts only if
 * the param passes its own check. After a successful status it stores the sound flag locally,
 * writes the bean into the user info and posts two events so other screens refresh.
 */
package com.calrero.apply.inter.presenter;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.model.MsgNoticeModel;
import com.calrero.apply.net.param.MsgNoticeSaveParam;
import com.calrero.apply.net.param.MsgNoticeSaveParam1;
import com.calrero.apply.net.param.SwitchValuesParam;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;
import com.calrero.base.bean.userinfo.NoticeModuleSettingBean;
import com.calrero.base.bean.userinfo.PushSwitchBean;
import com.calrero.base.event.ExactRecommendEvent;
import com.calrero.base.event.RefreshMsgNoticeLayout;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.UserInfoManager;
import com.calrero.base.mvp.presenter.BasePresenter;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgNoticePresenter extends BasePresenter {

    private MsgNoticeModel noticeModel;
    /**
     * Starts as an empty bean. setStatusBean swaps in another one, and the click, update and save
     * methods all work on whichever bean is current.
     */
    private MsgNoticeStatusBean statusBean;

    public MsgNoticePresenter() {
        statusBean = new MsgNoticeStatusBean();
        noticeModel = new MsgNoticeModel();
    }

    /**
     * Only the SMS and call setters check for a null bean; the other setters and the save use it
     * directly.
     */
    public void setStatusBean(MsgNoticeStatusBean statusBean) {
        this.statusBean = statusBean;
    }

    public void clickMsgDetailSwitch(boolean isChecked) {
        statusBean.setPushDetail(isChecked);
    }

    public void clickRecommendSwitch(boolean isChecked) {
        statusBean.setAllowRecommend(isChecked);
    }

    public void clickSoundSwitch(boolean isChecked) {
        statusBean.setSoundOn(isChecked);
    }

    public void updateStartTime(String startTime) {
        statusBean.setReceiveStart(startTime);
    }

    public void updateEndTime(String endTime) {
        statusBean.setReceiveEnd(endTime);
    }

    public void updateSMSSwitch(boolean sms) {
        if (statusBean != null) {
            statusBean.setSmsNoticeStatus(sms);
        }
    }

    public void updateAudioSwitch(boolean audio) {
        if (statusBean != null) {
            statusBean.setTelNoticeStatus(audio);
        }
    }

    /**
     * This is the only place a save starts, so changes made after onDestroy are never sent.
     */
    public void onDestroy() {
        saveMsgNoticeStatus();
    }

    /**
     * 保存消息通知配置信息
     */
    private void saveMsgNoticeStatus() {
        // The flat settings go inside pushSwitchParamVo of an outer param, which is what the model
        // sends.
        MsgNoticeSaveParam1 param = new MsgNoticeSaveParam1();
        MsgNoticeSaveParam p = new MsgNoticeSaveParam();
        param.pushSwitchParamVo = p;
        p.soundOn = statusBean.isSoundOn();
        p.receiveStart = statusBean.getReceiveStart();
        p.receiveEnd = statusBean.getReceiveEnd();
        p.pushDetail = statusBean.isPushDetail();
        p.allowRecommend = statusBean.isAllowRecommend();
        p.switchValueList = composeNoticeListParam();
        p.smsNoticeStatus = statusBean.isSmsNoticeStatus();
        p.telNoticeStatus = statusBean.isTelNoticeStatus();
        // If isParamValid fails, nothing is sent, nothing is stored and no event is posted.
        if (p.isParamValid()) {
            noticeModel.saveMsgNoticeStatus(param, new RequestCallbackAdapter<BaseResult>() {
                @Override
                public void onResponse(BaseResult baseResult) {
                    super.onResponse(baseResult);
                    // Local updates and events happen only after the server accepts the save. A
                    // failed save leaves the stored sound flag and the user info as they were.
                    if (Utils.handleStatus(ApplyApplication.getAppContext(), false, baseResult)) {
                        SPUtils.put("sound_open", statusBean.isSoundOn());
                        // 更新消息通知的开关状态到用户信息
                        UserInfoManager.getInstance().saveUserSettingInfo(statusBean);
                        // 刷新UI（消息通知UI顺延）
                        EventBus.getDefault().post(new RefreshMsgNoticeLayout());
                        // p.allowRecommend was copied from the bean before the request, so the
                        // event carries the value that was actually saved.
                        EventBus.getDefault().post(new ExactRecommendEvent(p.allowRecommend));
                    }
                }
            });
        }

    }

    /**
     * Returns an empty list, never null, when the bean has no modules. Each switch becomes one
     * key/status pair, in module order and then switch order.
     */
    private List<SwitchValuesParam> composeNoticeListParam() {
        final List<SwitchValuesParam> list = new ArrayList<SwitchValuesParam>();
        if (statusBean.userModuleSettingVoList == null) {
            return list;
        }
        // Both loops walk copies of the lists, so they read a snapshot taken at this moment.
        List<NoticeModuleSettingBean> noticeData = new ArrayList<>(statusBean.userModuleSettingVoList);
        for (int i = 0; i < noticeData.size(); i++) {
            NoticeModuleSettingBean moduleInfo = noticeData.get(i);
            // A module with a null switch list is skipped and the walk goes on. For example,
            // modules A (2 switches), B (null) and C (3 switches) give 5 entries.
            if (moduleInfo.pushSwitchVoList == null) {
                continue;
            }
            List<PushSwitchBean> settingList = new ArrayList<>(moduleInfo.pushSwitchVoList);
            for (int j = 0; j < settingList.size(); j++) {
                SwitchValuesParam param = new SwitchValuesParam();
                PushSwitchBean pushSwitchBean = settingList.get(j);
                param.switchKey = pushSwitchBean.switchKey;
                param.switchStatus = pushSwitchBean.switchStatus;
                list.add(param);
            }
        }
        return list;
    }


}
