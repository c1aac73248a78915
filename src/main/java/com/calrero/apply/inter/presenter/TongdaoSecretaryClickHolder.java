/*
 * Routes a tap on a secretary message item to the screen that item points at. OnClick ignores
 * rapid repeat taps and records a tap statistic. It then dispatches on msgType to a per-type
 * handler, and most of these handlers end in handleLink. handleLink first lets RouterManager try
 * linkUrl, and only if that returns false does it switch on linkTargetType. One LPJobDetailModel
 * is built in the constructor and shared by every path that opens a job, and each such path
 * overwrites its job_id and job_kind before passing it on.
 */
package com.calrero.apply.inter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.LPHttpApi;
import com.calrero.apply.R;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.JobDetailFragmentActivity;
import com.calrero.apply.activity.ValidateTelephoneActivity;
import com.calrero.apply.listener.CheckWorkDutyListener;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.listener.ValidateStatusListener;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.JobCardDto;
import com.calrero.apply.model.SecretaryMessageDto;
import com.calrero.apply.net.result.WorkDutyResult;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.cardview.SecretaryPositionLayout;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.ellaria.analytics.PushEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 通道通知 item 的点击处理类
 */
public class TongdaoSecretaryClickHolder {

    private final String FROM_WHO_HAS_READ_MY_RESUME = "who_has_read_my_resume";
    private Activity mContext;
    /**
     * Tracking model handed to the job detail screens. The same instance is reused for every
     * click, so its job fields always hold the values from the most recent job opened through this
     * holder.
     */
    private LPJobDetailModel mJobModel;
    //通道秘书的类型
    private int mSecretaryType;

    /**
     * Seeds the shared tracking model with the head and ck ids. secretaryType is kept for
     * handleMessageUser, where the value 2 sends every user message through handleLink.
     */
    public TongdaoSecretaryClickHolder(Activity context, String headId, String ckId, int secretaryType) {
        this.mContext = context;
        mJobModel = new LPJobDetailModel();
        // The initWith arguments are the same for every instance; only head_id, ck_id and the job
        // fields set later differ between clicks.
        mJobModel.initWith(0, 300, "search_subscribe");
        mJobModel.head_id = headId;
        mJobModel.ck_id = ckId;
        mSecretaryType = secretaryType;
    }

    public void OnClick(View view, SecretaryMessageDto item) {
        // A tap that Utils.isFastClick reports as too soon after the previous one is dropped
        // before any statistic or navigation, so a double tap opens only one screen.
        if (Utils.isFastClick()) {
            return;
        }
        // Set only for the code C000010019, which is not logged here. The flag reaches only
        // handleMessagePosition, where it chooses card_type 1 instead of 0.
        boolean isSecretaryRec = false;
        if (!TextUtils.isEmpty(item.statisticsCode)) {
            //点击次数统计
            if ("C000010019".equals(item.statisticsCode)) {
                isSecretaryRec = true;
            } else {
                // Every other non-empty code is logged under PushEnum.SECRET; an item with an
                // empty code logs nothing.
                TDAnalyticsUtils.insertAutoTLogWithPushKey(item.statisticsCode, PushEnum.SECRET, false);
            }
        }

        // msgType values 1 to 7 each have a handler, and any other value does nothing. Types 3 to
        // 6 all delegate straight to handleLink.
        switch (item.msgType) {
            case 1:
                handleMessagePosition(item, isSecretaryRec);
                break;
            case 2:
                handleMessageUser(item);
                break;
            case 3:
                handleMessageText(item);
                break;
            case 4:
                handleMessageNotifaction(item);
                break;
            case 5:
                handleMessageVip(item);
                break;
            case 6:
                handleMessageActivity(item);
                break;
            case 7:
                handleMessageJobList(view, item);
                break;

            default:
        }

    }

    /**
     * 通知 - 职位列表
     */
    private void handleMessageJobList(View view, SecretaryMessageDto item) {
        // The same item can be tapped in two places: its more button or a single job card. Any
        // exception while reading the tag or launching is caught and printed, so a bad item fails
        // without feedback.
        try {
            // For the more button, an empty linkUrl means nothing opens.
            if (view.getId() == R.id.button) {// 查看更多按钮
                if (!TextUtils.isEmpty(item.linkUrl)) {
                    Utils.intentForUrl(mContext, item.linkUrl, item.title, "search_job_subscribe");
                }

            } else if (view instanceof SecretaryPositionLayout && view.getTag() != null) {
                // 点击单个 职位条目
                if (view.getTag() instanceof JobCardDto) {
                    // The job card view carries its JobCardDto as a tag; a tag of any other type
                    // is ignored.
                    JobCardDto jobCardModel = (JobCardDto) view.getTag();
                    // jobId is unboxed below with longValue(), so both fields must be present
                    // before anything is written or launched.
                    if (jobCardModel.jobId == null || jobCardModel.jobKind == null) {
                        return;
                    }
                    // 配置TLOG
                    if (mJobModel != null) {
                        // The clicked job is written into the shared model before the launch, so
                        // the detail screen is given this card's id and kind.
                        mJobModel.job_id = jobCardModel.jobId;
                        mJobModel.job_kind = String.valueOf(jobCardModel.jobKind);
                    }

                    JobDetailFragmentActivity.startSingleActivity(mContext, jobCardModel.jobId.longValue(), String.valueOf(jobCardModel.jobKind), mJobModel);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    // 活动消息
    private void handleMessageActivity(SecretaryMessageDto item) {
        handleLink(item);
    }


    // vip跳转
    private void handleMessageVip(SecretaryMessageDto item) {
        handleLink(item);
    }


    // 上线提醒
    private void handleMessageNotifaction(SecretaryMessageDto item) {
        handleLink(item);
    }


    // 热点资讯
    private void handleMessageText(SecretaryMessageDto item) {
        handleLink(item);
    }


    //系统推荐
    private void handleMessageUser(SecretaryMessageDto item) {
        try {
            // Type 2 secretaries, and any message with a linkUrl, go through handleLink. Otherwise
            // kind is parsed as a number: 0 opens VIP contact, 1 the company home page, 2 the
            // hunter home page. Any other number does nothing. A non-numeric kind throws, and the
            // outer catch swallows it.
            if (mSecretaryType == 2) {
                handleLink(item);
            } else if (!TextUtils.isEmpty(item.linkUrl)) {
                handleLink(item);
            } else {
                if (TextUtils.isEmpty(item.kind)) {
                    return;
                }
                int type = Integer.parseInt(item.kind);
                switch (type) {
                    case 0: // VIP联系我
                        Utils.intentVipActivity(mContext, item.identityKind, item.bizId, item.bvEcompId);
                        break;
                    case 1: {// 公司主页
                        // The company id falls back to 0 when bizId is not a number. The inner
                        // catch keeps the launch going, so bizId "abc" still starts the company
                        // page, with id 0.
                        long companyId = 0;
                        try {
                            companyId = Long.parseLong(item.bizId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SchemeUtils.startCompanyHomePageActivity(companyId, null);

                    }
                    break;
                    case 2: // 猎头主页
                        Utils.toHunterHomePage(mContext, item.bizId);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 职位推荐
    private void handleMessagePosition(SecretaryMessageDto item, boolean isSecretaryRec) {
        try {
            // A true result from RouterManager means linkUrl was handled, and kind is not
            // consulted. Any parse or launch exception below is only logged through LogUtils.
            if (RouterManager.jumpTo(item.linkUrl, mContext)) {
                return;
            }
            // kind serves both as the branch selector and as the job kind passed on. Kinds 1 and 5
            // use startSingleActivity with the TONGDAO_SECRETARY referer, kind 2 builds its own
            // intent, and kind 4 goes through handleLink. Any other kind does nothing. For
            // example, kind "2" with bizId "123" sends job_id 123L and job_kind "2".
            int msgType = Integer.parseInt(item.kind);
            switch (msgType) {
                case 1:// 推荐职位
                    JobDetailFragmentActivity.startSingleActivity(mContext, Long.parseLong(item.bizId), item.kind, mJobModel, "TONGDAO_SECRETARY");
                    break;
                case 2:// 详情
                    Intent intent = new Intent(mContext, JobDetailFragmentActivity.class);
                    intent.putExtra("job_id", Long.parseLong(item.bizId));
                    intent.putExtra("job_title", item.title);
                    intent.putExtra("job_kind", item.kind);
                    intent.putExtra("referer", "TONGDAO_SECRETARY");
                    // card_type marks whether the tap came from the C000010019 recommendation
                    // statistic.
                    if (isSecretaryRec) {
                        intent.putExtra("card_type", 1);
                    } else {
                        intent.putExtra("card_type", 0);
                    }
                    // 配置TLOG
                    mJobModel.job_id = Long.parseLong(item.bizId);
                    // The job fields are written into the shared model just before it is attached
                    // as detailTlog, so this intent carries this item's job.
                    mJobModel.job_kind = item.kind;
                    intent.putExtra("detailTlog", mJobModel);
                    mContext.startActivity(intent);
                    // In this method only the kind 2 branch applies the transition animation,
                    // because only it calls startActivity itself.
                    IntentUtil.openActivityAnim(mContext);
                    break;
                case 4:// 职位认领
                    handleLink(item);
                    break;
                case 5:
                    JobDetailFragmentActivity.startSingleActivity(mContext, Long.parseLong(item.bizId), item.kind, mJobModel, "TONGDAO_SECRETARY");
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
    }

    /**
     * 跳转链接
     */
    private void handleLink(SecretaryMessageDto item) {
        // Router handling always takes precedence: a recognised linkUrl opens directly, and
        // linkTargetType is checked only when jumpTo returns false.
        if (RouterManager.jumpTo(item.linkUrl, mContext)) {
            return;
        }
        int linkTargetType = item.linkTargetType;
        // 999 不做任何处理
        if (linkTargetType == 999) {
            return;
        }
        // Any linkTargetType without a case, including negative numbers, falls to
        // handleLinkDefault and shows the no_response toast. 21 exits the switch without doing
        // anything.
        switch (linkTargetType) {
            case 0:// 我的主页
                handleLinkMyPage(item);
                break;
            case 1:// 我的同事
                handleLinkWorkMate(item);
                break;
            case 2:// 我关注的人
                handleLinkInterested(item);
                break;
            case 3:// 我的简历
                handleLinkMyResume(item);
                break;
            case 4:// 验证手机号
                handleLinkCheckPhoneNum(item);
                break;
            case 5:// 详情页面
                handleLinkPositionDetail(item);
                break;
            case 6:// 公共的个人主页
                handleLinkUserPage(item);
                break;
            case 7:// 活动详情
                handleLinkWeb(item);
                break;
            case 8:// 我的简历和手机的验证
                handleLinkMyResumeAndPhoneNum(item);
                break;
            case 9:// 申请 V/交朋友
                handleLinkAddV(item);
                break;
            case 10:// 获取适合您的好友
                handleLinkSuitFriend(item);
                break;
            case 11: // 他人简历预览
                handleLinkOtherResume(item);
                break;
            case 12:// 职业身份
                handleLinkIdentityAuthentication(item);
                break;
            case 13:// 职位分享
                handleLinkPositionShare(item);
                break;
            case 14:// 职位编辑
                handleLinkPositionEdit(item);
                break;
            case 15:// 职业活动 单个活动
                handleLinkActivityDetail(item);
                break;
            case 16:// 职业活动流
                handleLinkActivityStream(item);
                break;
            case 17:// 特权
                handleLinkPrivilege(item);
                break;
            case 18:// 工作职责
                handleLinkJobResponsibilities(item);
                break;
            case 19:// 职位订阅
                handleLinkPositionSubscription(item);
                break;
            case 20:// 职位认领
                handleLinkWorkAuth(item);
                break;
            case 21:
                break;
            case 22://发布者的其它职位
                handleLinkPositionPublisher(item);
                break;
            case 23://开启简历
                handleLinkOpenResume(item);
                break;
            case 24://聊天页面
                // Type 24 hands linkUrl to RouterManager again, this time with no context.
                RouterManager.jumpTo(item.linkUrl, null);
                break;
            default:// 不可知
                handleLinkDefault(item);
                break;
        }

    }

    /*****************************************************************/
    /*********************************各类跳转处理**********************/
    /*****************************************************************/

    /**
     * 没有找到相应的处理
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkDefault(SecretaryMessageDto item) {
        // Feedback for target types this holder does not recognise, read from the no_response
        // string resource.
        LPAlert.showToast(mContext, mContext.getString(R.string.no_response));
    }

    /**
     * 0:我的主页
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkMyPage(SecretaryMessageDto item) {
    }

    /**
     * 1:我的同事
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkWorkMate(SecretaryMessageDto item) {
    }

    /**
     * 2:我关注的人
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkInterested(SecretaryMessageDto item) {
    }

    /**
     * 3:我的简历
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkMyResume(SecretaryMessageDto item) {
        // Stamps the current time in Global before opening the resume home screen. Type 8 does the
        // same.
        Global.setFreshResumeTimeInTongDaoMsg(System.currentTimeMillis());
        SchemeUtils.startResumeHomeActivity();

    }

    /**
     * 4:验证手机号
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkCheckPhoneNum(SecretaryMessageDto item) {
        // The validation screen is opened without extras; nothing from the message is passed.
        Intent intent = new Intent(mContext, ValidateTelephoneActivity.class);
        mContext.startActivity(intent);
        IntentUtil.openActivityAnim(mContext);
    }

    /**
     * 5:详情页面
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPositionDetail(SecretaryMessageDto item) {
        try {
            // Both fields are required; a bizId that is not numeric throws below and is swallowed,
            // so nothing opens.
            if (TextUtils.isEmpty(item.bizId) || TextUtils.isEmpty(item.kind)) {
                return;
            }
            // The shared model is filled first and its own fields are then passed as the id and
            // kind, so the launch arguments and the tracking data always match.
            mJobModel.job_id = Long.parseLong(item.bizId);
            mJobModel.job_kind = item.kind;
            JobDetailFragmentActivity.startSingleActivity(mContext, mJobModel.job_id, mJobModel.job_kind, mJobModel);
            IntentUtil.openActivityAnim(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 6:公共的个人主页
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkUserPage(SecretaryMessageDto item) {
    }

    /**
     * 7:活动详情
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkWeb(SecretaryMessageDto item) {
        // Logs event C000000300 with the user id and msgId before opening the page. An analytics
        // failure is swallowed, so the web page still opens.
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("ecUserId", Global.getDynamicUserId());
        eventMap.put("msgId", String.valueOf(item.msgId));
        try {
            TDAnalyticsUtils.addLogRequest("C000000300",
                    eventMap);
        } catch (Exception e) {
        }
        // title, message and icon are passed along with linkUrl for the web page; the last
        // argument is always empty here.
        Utils.intentForUrl(mContext, item.title, item.message, item.icon, item.linkUrl, "");
    }

    /**
     * 8:我的简历和手机的验证
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkMyResumeAndPhoneNum(SecretaryMessageDto item) {
        // Unlike type 3, this opens the resume home for the Chinese resume id held by
        // ResumeInfoManager.
        Global.setFreshResumeTimeInTongDaoMsg(System.currentTimeMillis());
        SchemeUtils.startResumeHomeActivity(ResumeInfoManager.getInstance().getChineseResId());
    }

    /**
     * 9:申请 V/交朋友
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkAddV(SecretaryMessageDto item) {
        // Always opens the V_GUIDE page from Global in the common web view, whatever the message
        // holds, and without the transition animation.
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("redirectUrl", Global.V_GUIDE);
        mContext.startActivity(intent);
    }

    /**
     * 10:获取适合您的好友
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkSuitFriend(SecretaryMessageDto item) {
    }

    /**
     * 11:他人简历预览
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkOtherResume(SecretaryMessageDto item) {
    }

    /**
     * 12:职业身份
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkIdentityAuthentication(SecretaryMessageDto item) {
        // The status arrives asynchronously. -1 is ignored, 2 shows a toast saying the identity is
        // already verified, and 1 shows an under-review dialog whose confirm does nothing. Any
        // other status, such as 0, gets no response from this callback.
        LPHttpApi.checkUserProfessional(mContext, new ValidateStatusListener() {
            @Override
            public void onStatus(int status) {
                if (status == -1) {
                    return;
                }
                if (status == 2) {
                    LPAlert.showToast(mContext, "您的职业身份已经验证成功，无需重新申请");
                    return;
                }
                if (status == 1) {
                    LPAlert.showSingleAlert(mContext, "提示", "您的职业身份验证申请正在审核\n我们会尽快处理，请耐心等待", "确定", new OnDialogListener() {

                        @Override
                        public void execute() {

                        }
                    });
                    return;
                }
            }


        });

    }

    /**
     * 13:职位分享
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPositionShare(SecretaryMessageDto item) {
        // Opens the job named by bizId and kind, with the same checks as type 5.
        try {
            if (TextUtils.isEmpty(item.bizId) || TextUtils.isEmpty(item.kind)) {
                return;
            }
            mJobModel.job_id = Long.parseLong(item.bizId);
            mJobModel.job_kind = item.kind;
            // Differs from type 5 only in the trailing true argument and in not calling the
            // transition animation.
            JobDetailFragmentActivity.startSingleActivity(mContext, mJobModel.job_id, mJobModel.job_kind, mJobModel, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 14:职位编辑
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPositionEdit(SecretaryMessageDto item) {
        // Type 14 shares the whole type 5 path, including its checks on bizId and kind and the
        // shared model update.
        handleLinkPositionDetail(item);
    }

    /**
     * 15:职业活动 单个活动
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkActivityDetail(SecretaryMessageDto item) {
        if (TextUtils.isEmpty(item.bizId)) {
            return;
        }
        // bizId is inserted as it stands between single quotes in the route's params. bizId 42
        // gives params={activityId:'42'}. The router is called with no context.
        String url = "lpcp://lp/p/career_activity?s=app&params={activityId:'" + item.bizId + "'}";
        RouterManager.jumpTo(url, null);//跳转
    }

    /**
     * 16:职业活动流
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkActivityStream(SecretaryMessageDto item) {
    }

    /**
     * 17:特权
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPrivilege(SecretaryMessageDto item) {
    }

    /**
     * 18:工作职责
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkJobResponsibilities(final SecretaryMessageDto item) {
        // Without a network or without a default resume, the tap ends here with no feedback. Only
        // after both checks pass is the work duty request made.
        if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
            return;
        }
        if (Global.getDefaultResume() == null) {
            return;
        }

        LPHttpApi.checkWorkDuty(mContext, new CheckWorkDutyListener() {
            @Override
            public void onNeedToPerfect(WorkDutyResult.SegDto segDto) {
                // The server's segment supplies the old description, resume id, rwd id, company
                // and job name to the screen for completing job performance. When no completion is
                // needed, the resume home opens instead.
                ResumeProviderManager.getInstance().startPerfectPerformanceActivity(mContext,
                        segDto.oldDesc, segDto.resId, segDto.rwdId,
                        segDto.company, segDto.jobName);
            }

            @Override
            public void onNotNeedToPerfect() {
                SchemeUtils.startResumeHomeActivity();
            }
        });
    }


    /**
     * 19:职位订阅
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPositionSubscription(SecretaryMessageDto item) {
    }

    /**
     * 20:职位认领
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkWorkAuth(SecretaryMessageDto item) {
    }

    /**
     * 22:职位的发布者
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkPositionPublisher(SecretaryMessageDto item) {
    }

    /**
     * 23:开启简历
     *
     * @param item 系统推荐的bean
     */
    private void handleLinkOpenResume(SecretaryMessageDto item) {
        // Opens the resume privacy screen; the message's fields are not used.
        SchemeUtils.startResPrivacyActivity();
    }


}
