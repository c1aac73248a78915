/*
 * Turns an incoming link into an action. execute sends http and https links to
 * CommonWebViewActivity, drops links with no last path segment, and while
 * ChatVideoActivity.isVideo is set just reopens that activity. Otherwise it looks up the last path
 * segment in one of two tables of ISchemeTask classes, a short one while Global.isCertificating()
 * is true and a full one otherwise, builds that table lazily, and runs a new instance of the
 * matched class. Unmatched segments go to SchemeDefault, but only outside certification.
 */
package com.calrero.recruit.util.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.interviewfast.SchemeInterviewFast;
import com.calrero.recruit.util.scheme.tasks.AuthorizedPayFlagGet;
import com.calrero.recruit.util.scheme.tasks.AuthorizedPayFlagSet;
import com.calrero.recruit.util.scheme.tasks.BackResumeDetail;
import com.calrero.recruit.util.scheme.tasks.BatchExecutor;
import com.calrero.recruit.util.scheme.tasks.EditJob;
import com.calrero.recruit.util.scheme.tasks.FireHotRefresh;
import com.calrero.recruit.util.scheme.tasks.MineInterviewRecord;
import com.calrero.recruit.util.scheme.tasks.PayMethod;
import com.calrero.recruit.util.scheme.tasks.SchemeArtificialVideoCheck;
import com.calrero.recruit.util.scheme.tasks.SchemeAuthHome;
import com.calrero.recruit.util.scheme.tasks.SchemeAuthPublishJob;
import com.calrero.recruit.util.scheme.tasks.SchemeBackgroundInvestigationDetail;
import com.calrero.recruit.util.scheme.tasks.SchemeBackgroundInvestigationLaunch;
import com.calrero.recruit.util.scheme.tasks.SchemeBackgroundInvestigationList;
import com.calrero.recruit.util.scheme.tasks.SchemeBatchInviteCardPay;
import com.calrero.recruit.util.scheme.tasks.SchemeBusiness;
import com.calrero.recruit.util.scheme.tasks.SchemeBusinessProps;
import com.calrero.recruit.util.scheme.tasks.SchemeCallPhone;
import com.calrero.recruit.util.scheme.tasks.SchemeChangeCertification;
import com.calrero.recruit.util.scheme.tasks.SchemeChangeToApply;
import com.calrero.recruit.util.scheme.tasks.SchemeChatActivity;
import com.calrero.recruit.util.scheme.tasks.SchemeChatSpecialFavour;
import com.calrero.recruit.util.scheme.tasks.SchemeCloseCurrentH5;
import com.calrero.recruit.util.scheme.tasks.SchemeCompany;
import com.calrero.recruit.util.scheme.tasks.SchemeCompanyHomepage;
import com.calrero.recruit.util.scheme.tasks.SchemeCompanyManager;
import com.calrero.recruit.util.scheme.tasks.SchemeCompanyPhoto;
import com.calrero.recruit.util.scheme.tasks.SchemeCompanyProduct;
import com.calrero.recruit.util.scheme.tasks.SchemeCompanyVideo;
import com.calrero.recruit.util.scheme.tasks.SchemeDayTextAndImg;
import com.calrero.recruit.util.scheme.tasks.SchemeDefault;
import com.calrero.recruit.util.scheme.tasks.SchemeEditCompany;
import com.calrero.recruit.util.scheme.tasks.SchemeEditCompanyDesc;
import com.calrero.recruit.util.scheme.tasks.SchemeEmpty;
import com.calrero.recruit.util.scheme.tasks.SchemeFeedbackActivity;
import com.calrero.recruit.util.scheme.tasks.SchemeGatewayRequest;
import com.calrero.recruit.util.scheme.tasks.SchemeHome;
import com.calrero.recruit.util.scheme.tasks.SchemeHomeJob;
import com.calrero.recruit.util.scheme.tasks.SchemeHomeMessage;
import com.calrero.recruit.util.scheme.tasks.SchemeImSeenMe;
import com.calrero.recruit.util.scheme.tasks.SchemeInteractList;
import com.calrero.recruit.util.scheme.tasks.SchemeInterestedInMe;
import com.calrero.recruit.util.scheme.tasks.SchemeInterviewDetail;
import com.calrero.recruit.util.scheme.tasks.SchemeJobBrowse;
import com.calrero.recruit.util.scheme.tasks.SchemeJobList;
import com.calrero.recruit.util.scheme.tasks.SchemeLiveRoom;
import com.calrero.recruit.util.scheme.tasks.SchemeLiveSquare;
import com.calrero.recruit.util.scheme.tasks.SchemeLogout;
import com.calrero.recruit.util.scheme.tasks.SchemeMine;
import com.calrero.recruit.util.scheme.tasks.SchemeMineProp;
import com.calrero.recruit.util.scheme.tasks.SchemeMineRecruitHome;
import com.calrero.recruit.util.scheme.tasks.SchemeModifySayHello;
import com.calrero.recruit.util.scheme.tasks.SchemeMyInfo;
import com.calrero.recruit.util.scheme.tasks.SchemeNewSeekers;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenBatchInvite;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenBatchInviteByResourceType;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenQuickApplication;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenQuickApplicationByResourceType;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenQuickConnection;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenQuickConnectionByResourceType;
import com.calrero.recruit.util.scheme.tasks.SchemeOpenScan;
import com.calrero.recruit.util.scheme.tasks.SchemeParamsWebView;
import com.calrero.recruit.util.scheme.tasks.SchemePay;
import com.calrero.recruit.util.scheme.tasks.SchemePublishJob;
import com.calrero.recruit.util.scheme.tasks.SchemeQuickApplicationCardPay;
import com.calrero.recruit.util.scheme.tasks.SchemeQuickConnectionCardPay;
import com.calrero.recruit.util.scheme.tasks.SchemeRePublishJob;
import com.calrero.recruit.util.scheme.tasks.SchemeResumeDetail;
import com.calrero.recruit.util.scheme.tasks.SchemeResumeDownload;
import com.calrero.recruit.util.scheme.tasks.SchemeResumeInterview;
import com.calrero.recruit.util.scheme.tasks.SchemeResumeReview;
import com.calrero.recruit.util.scheme.tasks.SchemeSimpleGatewayRequest;
import com.calrero.recruit.util.scheme.tasks.SchemeSystemSecretary;
import com.calrero.recruit.util.scheme.tasks.SchemeToChat;
import com.calrero.recruit.util.scheme.tasks.SchemeToast;
import com.calrero.recruit.util.scheme.tasks.SchemeUserHead;
import com.calrero.recruit.util.scheme.tasks.SchemeWakeUp;
import com.calrero.recruit.util.scheme.tasks.SchemeWallet;
import com.calrero.recruit.util.scheme.tasks.SchemeWeChatAuth;
import com.calrero.recruit.util.scheme.tasks.SearchResumeTask;
import com.calrero.recruit.util.scheme.tasks.SendTLog;
import com.calrero.recruit.util.scheme.tasks.ShareFromWeb;
import com.calrero.recruit.util.scheme.tasks.ShareFromWebWithUi;
import com.calrero.recruit.util.scheme.tasks.ShowVideoInterviewDialog;
import com.calrero.recruit.util.scheme.tasks.StartBusinessWebview;
import com.calrero.recruit.util.scheme.tasks.StartPayVerify;
import com.calrero.recruit.util.scheme.tasks.StartProductPay;
import com.calrero.recruit.util.scheme.tasks.StartProductPayBack;
import com.calrero.recruit.util.scheme.tasks.ToChatVideo;
import com.ellaria.analytics.LPAutoTLog;

import java.util.HashMap;

/**
 * 根据 uri 的最后一段路径分发到对应的 ISchemeTask
 */
public class SchemeManager {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static SchemeManager mClient;
    /**
     * Path-segment table; null until the first dispatch and reset to null whenever the
     * certification state flips, because both fill methods keep an existing table.
     */
    private HashMap<String, Class<? extends ISchemeTask>> mTasks;
    /**
     * Certification state seen at the previous dispatch; it starts false, and on a first call the
     * table is null anyway, so either state builds the right table.
     */
    private boolean mLastStatus;

    public static SchemeManager getInstance() {
        if (mClient == null) {
            mClient = new SchemeManager();
        }

        return mClient;
    }

    /**
     * Builds the full table for accounts not in certification; the early return makes repeated
     * calls cost nothing, so execute must null mTasks to switch tables.
     */
    private void insertTasks() {
        if (mTasks != null) {
            return;
        }
        mTasks = new HashMap<>();
        // Keys are matched case-sensitively against the last path segment, so wakeUp matches but
        // wakeup does not.
        mTasks.put("toast", SchemeToast.class);
        mTasks.put("wakeUp", SchemeWakeUp.class);
        mTasks.put("recharge", SchemePay.class);
        mTasks.put("job_list", SchemeJobList.class);
        mTasks.put("auth", SchemeChangeCertification.class);
        mTasks.put("company_page", SchemeCompany.class);
        mTasks.put("logout", SchemeLogout.class);
        mTasks.put("auth_publishjob", SchemeRePublishJob.class);
        mTasks.put("launch_jobHunting", SchemeChangeToApply.class);
        mTasks.put("close_currentWebview", SchemeCloseCurrentH5.class);
        mTasks.put("openScanCode", SchemeOpenScan.class);
        mTasks.put("resumeDetailEnlargeUserIcon", SchemeUserHead.class);
        mTasks.put("chat", SchemeToChat.class);
        mTasks.put("openModifySayHello", SchemeModifySayHello.class);
        mTasks.put("quickConnectionCardPay", SchemeQuickConnectionCardPay.class);
        mTasks.put("openQuickConnection", SchemeOpenQuickConnection.class);
        mTasks.put("quickApplicationCardPay", SchemeQuickApplicationCardPay.class);
        mTasks.put("openQuickApplication", SchemeOpenQuickApplication.class);
        mTasks.put("jobBrowse", SchemeJobBrowse.class);
        mTasks.put("openBatchInvite", SchemeOpenBatchInvite.class);
        mTasks.put("batchInviteCardPay", SchemeBatchInviteCardPay.class);
        mTasks.put("resumeDetail", SchemeResumeDetail.class);
        mTasks.put("systemSecretary", SchemeSystemSecretary.class);
        mTasks.put("publishJob", SchemePublishJob.class);
        mTasks.put("openQuickConnectionByResourceType", SchemeOpenQuickConnectionByResourceType.class);
        mTasks.put("openQuickApplicationByResourceType", SchemeOpenQuickApplicationByResourceType.class);
        mTasks.put("openBatchInviteByResourceType", SchemeOpenBatchInviteByResourceType.class);
        mTasks.put("business", SchemeBusiness.class);
        mTasks.put("businessProps", SchemeBusinessProps.class);
        mTasks.put("mine", SchemeMine.class);
        mTasks.put("myInfo", SchemeMyInfo.class);
        mTasks.put("wallet", SchemeWallet.class);
        mTasks.put("webview", SchemeParamsWebView.class);
        mTasks.put("edit_company_page", SchemeEditCompany.class);
        mTasks.put("company_page_preview", SchemeCompanyHomepage.class);
        mTasks.put("edit_company_desc", SchemeEditCompanyDesc.class);
        mTasks.put("home", SchemeHome.class);
        mTasks.put("message_list", SchemeHomeMessage.class);
        mTasks.put("interact_list", SchemeInteractList.class);
        mTasks.put("manage_job", SchemeHomeJob.class);
        mTasks.put("imSeenMe", SchemeImSeenMe.class);
        mTasks.put("newSeekers", SchemeNewSeekers.class);
        mTasks.put("interestedInMe", SchemeInterestedInMe.class);
        mTasks.put("searchResume", SearchResumeTask.class);
        mTasks.put("shareWithUI", ShareFromWebWithUi.class);
        mTasks.put("shareContent", ShareFromWeb.class);
        mTasks.put("interviewDetails", SchemeInterviewDetail.class);
        mTasks.put("resumeCollections", MineInterviewRecord.class);
        mTasks.put("toInterviewReady", ToChatVideo.class);
        mTasks.put("requestAppPay", PayMethod.class);
        mTasks.put("editJob", EditJob.class);
        mTasks.put("autoTLogWithXPath", SendTLog.class);
        mTasks.put("jobRefresh", FireHotRefresh.class);
        mTasks.put("launchVideoInterview", ShowVideoInterviewDialog.class);
        mTasks.put("confirmOrder", StartPayVerify.class);
        mTasks.put("openNewOrder", StartProductPay.class);
        mTasks.put("backBusinessEntrance", StartProductPayBack.class);
        mTasks.put("businessWebview", StartBusinessWebview.class);
        // The same SchemeAuthHome class handles this key in both tables.
        mTasks.put("saftycheckpassed", SchemeAuthHome.class);

        mTasks.put("backResumeDetail", BackResumeDetail.class);
        mTasks.put("companyVideoList", SchemeCompanyVideo.class);
        mTasks.put("companyPhotoList", SchemeCompanyPhoto.class);
        mTasks.put("companyProductList", SchemeCompanyProduct.class);
        mTasks.put("dayTextAndImg", SchemeDayTextAndImg.class);
        mTasks.put("resumeReviews", SchemeResumeReview.class);
        mTasks.put("resumeDownload", SchemeResumeDownload.class);
        mTasks.put("resumeInterview", SchemeResumeInterview.class);
        mTasks.put("mineProp", SchemeMineProp.class);
        mTasks.put("mineRecruitHome", SchemeMineRecruitHome.class);
        mTasks.put("sendWXAuthRequest", SchemeWeChatAuth.class);
        mTasks.put("openChat", SchemeChatActivity.class);
        mTasks.put("batchChatList", BatchExecutor.class);
        // This key, httpRequest and shortUrl map to SchemeEmpty; being listed keeps them from
        // falling through to SchemeDefault.
        mTasks.put("authOnJobLiveReview", SchemeEmpty.class);
        mTasks.put("getAuthorizedPayFlag", AuthorizedPayFlagGet.class);
        mTasks.put("setAuthorizedPayFlag", AuthorizedPayFlagSet.class);
        mTasks.put("feedback", SchemeFeedbackActivity.class);
        mTasks.put("httpRequest", SchemeEmpty.class);
        mTasks.put("gatewayHttpRequest", SchemeGatewayRequest.class);
        mTasks.put("shortUrl", SchemeEmpty.class);
        mTasks.put("gatewayUrl", SchemeSimpleGatewayRequest.class);
        mTasks.put("callPhone", SchemeCallPhone.class);
        // test maps to SchemeTest, whose execute has an empty body.
        mTasks.put("test", SchemeTest.class);
        mTasks.put("inputAlert", SchemeIMInputTask.class);
        mTasks.put("openEM", SchemeCompanyManager.class);
        mTasks.put("openMSK", SchemeInterviewFast.class);
        mTasks.put("openSSCompAuth", SchemeArtificialVideoCheck.class);
        mTasks.put("openSpecialFavor", SchemeChatSpecialFavour.class);
        mTasks.put("openBIOrderLaunch", SchemeBackgroundInvestigationLaunch.class);
        mTasks.put("openBIOrderDetail", SchemeBackgroundInvestigationDetail.class);
        mTasks.put("openBIOrderList", SchemeBackgroundInvestigationList.class);
        mTasks.put("openLiveSquare", SchemeLiveSquare.class);
        mTasks.put("openLiveRoom", SchemeLiveRoom.class);
    }

    /**
     * Restricted table used during certification; any segment not listed here is dropped without
     * running SchemeDefault.
     */
    private void insertOnlyCertificating() {
        if (mTasks != null) {
            return;
        }
        mTasks = new HashMap<>();
        mTasks.put("toast", SchemeToast.class);
        mTasks.put("wakeUp", SchemeWakeUp.class);
        mTasks.put("launch_jobHunting", SchemeChangeToApply.class);
        // auth_publishjob maps to SchemeAuthPublishJob here but to SchemeRePublishJob in the full
        // table.
        mTasks.put("auth_publishjob", SchemeAuthPublishJob.class);
        mTasks.put("logout", SchemeLogout.class);
        mTasks.put("home", SchemeAuthHome.class);
        mTasks.put("close_currentWebview", SchemeCloseCurrentH5.class);
        mTasks.put("openScanCode", SchemeOpenScan.class);
        mTasks.put("webview", SchemeParamsWebView.class);
        mTasks.put("autoTLogWithXPath", SendTLog.class);
        mTasks.put("confirmOrder", StartPayVerify.class);
        mTasks.put("saftycheckpassed", SchemeAuthHome.class);
    }

    /**
     * Dispatch entry point; a null uri returns before anything else, including the analytics call.
     */
    public void execute(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        // Every non-null link, web links included, reaches LPAutoTLog before any filtering.
        LPAutoTLog.getInstance().handMscid(uri.toString());
        String scheme = uri.getScheme();
        // The substring test matches any scheme containing http in any case, so both HTTP and
        // https open in the web view and never reach the task table.
        if (scheme != null && scheme.toLowerCase().contains("http")) {
            CommonWebViewActivity.startActivity(context, uri.toString());
            return;
        }

        String lastPathSegment = uri.getLastPathSegment();
        if (TextUtils.isEmpty(lastPathSegment)) {
            return;
        }

        // While this static flag is set, every remaining link just brings ChatVideoActivity
        // forward and the link's own action is dropped.
        if (ChatVideoActivity.isVideo) {
            context.startActivity(new Intent(context, ChatVideoActivity.class));
            return;
        }
        // Read on every call, so a change in certification state takes effect on the next link.
        boolean currentState = Global.isCertificating();
        // Clearing the table on a state change lets the fill method below rebuild it; without this
        // a table built before certification started or ended would stay in use.
        if (mLastStatus != currentState) {
            mTasks = null;
        }
        mLastStatus = currentState;
        //认证中时只注册有限的任务
        if (currentState) {
            insertOnlyCertificating();
        } else {
            insertTasks();
        }

        //按最后一段路径查找对应任务
        if (mTasks.containsKey(lastPathSegment)) {
            Class<? extends ISchemeTask> taskUri = mTasks.get(lastPathSegment);
            if (taskUri != null) {
                try {
                    // A new task is built through its no-arg constructor for each link, so fields
                    // a task sets for one link do not reach the next; the two reflective
                    // construction exceptions are only logged.
                    taskUri.newInstance().execute(context, uri);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Unknown segments reach SchemeDefault only outside certification; during
            // certification they do nothing.
            if (!currentState) {
                ISchemeTask task = new SchemeDefault();
                task.execute(context, uri);
            }
        }
    }
}
