/*
 * Handles the accept and refuse buttons of a job-invitation alert message in a chat.
 * accessPosition reads a PositionBean from the message's biz data. Job kind "4" goes to
 * acceptCPosition, which can stop with a resume-completeness dialog. Any other kind submits an
 * apply request built from the chat activity's intent extras and the message's bs data. When the
 * server reports a complete resume, a kind "2" job also logs an analytics event, and the right
 * button is marked clicked. refusePosition sends a system text to the other side, posts it on the
 * EventBus and marks the left button clicked. updateMessage keeps these flags in the message's
 * payload extension, saves them through the IM client and asks the view to redraw.
 */
package com.calrero.im.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.param.SocialApplyParam;
import com.calrero.base.net.result.SocialApplyResult;
import com.calrero.base.provider.manager.ApplyTempProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.im.bean.PositionBean;
import com.calrero.im.manager.MsgSenderManager;
import com.calrero.im.manager.constructor.ExpandMsgConstructorManager;
import com.calrero.im.mvp.view.AlertBinderView;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMBuilder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleC;
import com.calrero.widget.toast.LPToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertChangePositionPresenter {
    /**
     * Supplies both the message being acted on and the hosting chat activity; every method reads
     * through it, so it must be non-null before any public method is called.
     */
    private AlertBinderView mView;

    public AlertChangePositionPresenter(AlertBinderView view) {
        mView = view;
    }


    /**
     * Returns quietly when the message has no PositionBean biz data or an empty job id; the outer
     * catch also swallows parse failures, so a job id such as "12a" makes Long.parseLong throw and
     * no request is sent.
     */
    public void accessPosition() {
        try {
            EMMessage emMessage = mView.getEMMessage();
            PositionBean positionBean = IMUtils.getBizData(emMessage, PositionBean.class);
            if (positionBean == null) return;
            if (TextUtils.isEmpty(positionBean.getJobId()) || TextUtils.isEmpty(positionBean.getJobId())) {
                return;
            }
            if ("4".equals(positionBean.getJobKind())) {//C端职位
                acceptCPosition();
            } else {//企业职位
                // refer and sfrom come from the intent that opened the chat activity and are
                // passed on unchanged, so they are null when those extras were never set.
                Intent i = mView.getChatActivity().getIntent();
                String refer = i.getStringExtra("refer");
                String sfrom = i.getStringExtra("sfrom");
                String bsData = IMUtils.getBsDataValue(emMessage);
                // The request uses the default resume id from ResumeInfoManager and the job id
                // parsed to a long; the two false flags and the empty trailing string are passed
                // as they stand.
                SocialApplyParam applyParam = SocialApplyParam.getApplyParamInJobApplyScene(ResumeInfoManager.getInstance().getDefaultResumeId(),
                        Long.parseLong(positionBean.getJobId()), positionBean.getJobKind(), false, false, bsData, refer, sfrom, "");
                ApplyTempProviderManager.getInstance().applySocialPosition(applyParam, new NetOperate.SimpleRequestCallBack<SocialApplyResult>() {
                    @Override
                    public void onResponse(SocialApplyResult response) {
                        // BaseUtils.handleStatus gates on the response status using the chat
                        // activity; only a passing status with non-null data goes on to change the
                        // message.
                        if (BaseUtils.handleStatus(mView.getChatActivity(), response)) {
                            if (response.data == null) return;
                            try {
                                // When resIsUnintegrity is 1 only the server's reason is toasted
                                // and no click flag is written, so the buttons stay active for
                                // another try.
                                if (1 == response.data.resIsUnintegrity) {
                                    LPToast.normal(response.data.reason);
                                } else {
                                    if ("2".equals(positionBean.getJobKind())) {
                                        sendApplyPositionTLog(positionBean.getJobId(), positionBean.getJobKind(), bsData);
                                    }
                                    updateMessage(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Network failures are only logged; no toast is shown and the message
                        // keeps its unclicked state.
                        LPLog.i("ChatActivityPresenter", "静默应聘失败 原因：网络问题");
                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the analytics payload for a successful apply with a fixed as_from value of
     * "im_recom", together with the job id, kind and bs data passed in.
     */
    private void sendApplyPositionTLog(String jobId, String jobKind, String companyBsData) {
        Map<String, String> extraMap2 = new HashMap<>();
        extraMap2.put("job_id", jobId);
        extraMap2.put("job_kind", jobKind);
        extraMap2.put("bs_data", companyBsData);
        extraMap2.put("as_from", "im_recom");
        TDAnalyticsUtils.addLogRequest("C000011023", extraMap2);  //应聘成功
    }


    /**
     * right true writes "RIGHT_HAS_CLICK" and false writes "LEFT_HAS_CLICK"; flags are only ever
     * set to true here and never cleared.
     */
    private void updateMessage(boolean right) {
        try {
            EMMessage emMessage = mView.getEMMessage();
            JSONObject extBody = emMessage.getPayLoadExt();
            // If the payload has no "extBody" object, this lookup throws JSONException, and the
            // catch skips the write, save and redraw.
            extBody.getJSONObject("extBody");
            String key = "LEFT_HAS_CLICK";
            if (right) {
                key = "RIGHT_HAS_CLICK";
            } else {
                key = "LEFT_HAS_CLICK";
            }
            extBody.put(key, true);
            emMessage.setPayLoadExt(extBody);

            // The updated message is saved through the IM client before the view redraws from it,
            // so the redraw reflects the saved flag.
            IM.getClient().updateMessage(emMessage);
            mView.reflate(emMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the completeness dialog and stops when the default resume is the Chinese social resume
     * and integrity is below 65. For example, integrity 60 shows the dialog and 70 falls through.
     * An empty Chinese resume id skips the check whatever the integrity.
     */
    private void acceptCPosition() {
        final int resIntegrity = ResumeInfoManager.getInstance().getDefaultResIntegrity();
        if (!TextUtils.isEmpty(getChineseResumeId()) && getChineseResumeId().equals(ResumeInfoManager.getInstance().getDefaultResumeId())//默认简历是中文简历
                && resIntegrity < 65// 判断不完整的标准是低于65%
        ) {
            sendImperfectTheCV();
            return;
        }

        // Past the resume check, the other user's userImType is parsed as an integer; a parse
        // failure is only printed.
        IMUserInfoBean info = mView.getChatActivity().getOppositeInfo();
        try {
            Integer.parseInt(info.userImType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getChineseResumeId() {
        String resId = ResumeInfoManager.getInstance().getSocialChineseResumeId();
        return resId;
    }


    /**
     * 弹出简历不完整提示框
     */
    private void sendImperfectTheCV() {
        //弹出通用提示框
        LPDialogStyleC.Builder builder = new LPDialogStyleC.Builder()
                .setTitle("您的简历不完整，请先完善简历后再发送")
                .setBottomLeftBtnContent("取消")
                .setBottomRightBtnContent("确定")
                .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                    @Override
                    public void OnBtnClick(DialogFragment dialog, View view) {
                        SchemeUtils.startCompleteInformation();
                    }
                });
        // Only the right button has a listener, and it opens the complete-information scheme; the
        // left button just uses the dialog's default handling.
        builder.create().safeShow(mView.getChatActivity());
    }

    /**
     * Builds a SELF text message addressed to the alert message's peer id, turns it into a system
     * message and sends it with no callback. It then posts the message on the EventBus and marks
     * the left button. An exception at any step is printed, and the steps after it are skipped.
     */
    public void refusePosition() {
        try {
            EMMessage emMessage = IMBuilder.createTextMsg()
                    .setToImId(mView.getEMMessage().getToImId())
                    .setText("拒绝了对方的应聘邀请")
                    .setBussType(EMMessage.BussType.SELF)
                    .build()
                    .createEMMessage();
            ExpandMsgConstructorManager.getInstance().createSystemMsg(emMessage);
            MsgSenderManager.getInstance().sendMessage(emMessage, null);

            EventBus.getDefault().post(emMessage);
            updateMessage(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
