/*
 * Registers named callbacks with BaseFunctionManager so other code can reach app features by
 * string name: opening screens, starting chats, sharing to DingTalk or WeChat, asking for
 * permissions, checking server results and reading IM or contact data. init adds all of these
 * registrations. Most callbacks look up the top activity from RecruitApplication at call time and
 * do nothing when there is none. The public methods branch on TestingManager's
 * "useNewResumeModule" flag. When it is on, they forward the call to BaseFunctionManager under a
 * fixed name. Otherwise they run the in-app path, which keeps ResumeViewModel instances in the
 * Store's ResumeModel keyed by an integer tag.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.google.gson.Gson;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.CreateJobActivity;
import com.calrero.recruit.activity.EmailActivity;
import com.calrero.recruit.activity.ProductPayActivity;
import com.calrero.recruit.activity.RecommendWorkmateActivity;
import com.calrero.recruit.activity.SelectToChatJobActivityV5;
import com.calrero.recruit.activity.SelectToChatJobWithResumeActivityV5;
import com.calrero.recruit.activity.UnReadContactsActivity;
import com.calrero.recruit.base.store.Model;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.ChatJob;
import com.calrero.recruit.bean.ConversationExt;
import com.calrero.recruit.bean.NewShareInfo;
import com.calrero.recruit.bean.PagedLoadStatus;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.ResumeModelBean;
import com.calrero.recruit.bean.StartChatBean;
import com.calrero.recruit.bean.StartReportWebPageBean;
import com.calrero.recruit.bean.VIPChatBean;
import com.calrero.recruit.bean.data.RevokableConfig;
import com.calrero.recruit.bean.model.ResumeModel;
import com.calrero.recruit.bean.model.ResumeViewModel;
import com.calrero.recruit.inter.IResumeListOperator;
import com.calrero.recruit.net.param.ImidParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.ImidResult;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.recruit.presenter.ResumeDetailPresenter;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.util.scheme.tasks.BackResumeDetail;
import com.calrero.recruit.util.share.OtherResumeShareUtils;
import com.calrero.recruit.util.share.ShareUtils;
import com.calrero.recruit.util.share.fs.ShareFSFromWeb;
import com.calrero.recruit.util.share.fs.ShareFSFromWebBean;
import com.calrero.recruit.widget.dialog.ResumeDetailPayUnlockDialog;
import com.calrero.recruit.widget.im.RecruitToBeProcessedContactsView;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.manager.function.BaseFunctionManager;
import com.calrero.td.base.manager.function.FunctionNoParamNoCallBackResult;
import com.calrero.td.base.manager.function.FunctionNoParamNoResult;
import com.calrero.td.base.manager.function.FunctionNoParamWithResult;
import com.calrero.td.base.manager.function.FunctionWithParamNoCallBackResult;
import com.calrero.td.base.manager.function.FunctionWithParamNoResult;
import com.calrero.td.base.manager.function.FunctionWithParamWithCallBackResult;
import com.calrero.td.base.manager.function.FunctionWithParamWithResult;
import com.calrero.widget.toast.LPToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历详情页统一入口
 * 包括初始化调用、非初始化调用
 */
public class RecruitResumeManager {
    /**
     * Eager singleton, built when the class loads; getInstance always returns this one object.
     */
    private final static RecruitResumeManager manager = new RecruitResumeManager();
    private boolean abtest = true;

    public static RecruitResumeManager getInstance() {
        return manager;
    }

    /**
     * 初始化
     */
    public void init() {
        // Each init method adds one anonymous function under a fixed string name, so a caller must
        // use exactly that name, such as "StartChat", to reach it.
        initCheckNetStatus();
        initSelectToChatJobWithResume();
        initJumpRecord();
        initResumeDetailPayUnlockDialog();
        initCommonWebViewActivity();
        initGetWorksChatWord();
        initStartChat();
        initSelectToChatJobWithResumeActivityV5();
        initScheme();
        initRPermission();
        initCreateJobActivity();
        initChatOpen();
        initShareFSFromWeb();
        initShareResumeDD();
        initIMInfoManagerGetImID();
        initStartReportWebPage();
        initStartProductPayActivity();
        initStartEmailActivity();
        initShareResumeWXMiniAPP();
        initGetContactsData();
        initGetLastConnect();
        initCheckNetStatusNoToast();
    }

    private void initCheckNetStatus() {
        // Takes a server BaseResult and returns whatever NetStatus.checkStatus decides for it.
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamWithResult<BaseResult, Boolean>("CheckNetStatus") {

            @Override
            protected Boolean function(BaseResult baseResult) {
              return NetStatus.checkStatus(baseResult);
            }
        });
    }

    private void initCheckNetStatusNoToast() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamWithResult<BaseResult, Boolean>("CheckNetStatusNoToast") {

            @Override
            protected Boolean function(BaseResult baseResult) {
                // Passes false as the second argument to checkStatus; that is the only difference
                // from the "CheckNetStatus" function.
                return NetStatus.checkStatus(baseResult,false);
            }
        });
    }

    private void initSelectToChatJobWithResume() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("SelectToChatJobWithResume") {
            @Override
            protected void function(String uri) {
                // The parameter is JSON for a VIPChatBean, not a URI; an empty or null string
                // returns before Gson parses anything.
                if (TextUtils.isEmpty(uri)) {
                    return;
                }
                Gson gson = new Gson();
                VIPChatBean bean = gson.fromJson(uri, VIPChatBean.class);
                // The screen is launched from whichever activity is on top right now; with none,
                // the parsed bean is dropped and nothing starts.
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                SelectToChatJobWithResumeActivityV5.Builder builder = SelectToChatJobWithResumeActivityV5.builder()
                        .setRefer(bean.refer)
                        .setChatType(bean.chatType)
                        .setUserId(bean.encodeOppositeUserId)
                        .setTitle("选择开聊职位");
                // The message is set only when it is non-empty, so an empty value leaves the
                // builder's own default in place.
                String toChatMessage = bean.toChatMessage;
                if (!TextUtils.isEmpty(toChatMessage)) {
                    builder.setToChatMessage(toChatMessage);
                }
                builder.startActivity(topActivity);
            }
        });
    }

    private void initJumpRecord() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<Activity>("JumpRecord") {
            @Override
            protected void function(Activity input) {
                // The replace flag is set before recordJump, so this recording runs with
                // replacement switched on.
                JumpRecordManager.get().setReplaceJumpRecord(true);
                JumpRecordManager.get().recordJump(input);
            }
        });
    }

    private void initResumeDetailPayUnlockDialog() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("ResumeDetailPayUnlockDialog") {
            @Override
            protected void function(String json) {
                // The JSON string goes to the dialog unparsed; reading it is left to
                // ResumeDetailPayUnlockDialog.
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity != null) {
                    new ResumeDetailPayUnlockDialog().show(topActivity, json);
                }
            }
        });
    }

    private void initCommonWebViewActivity() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("CommonWebViewActivity") {
            @Override
            protected void function(String input) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity != null) {
                    CommonWebViewActivity.startActivity(topActivity, input);
                }
            }
        });
    }

    private void initGetWorksChatWord() {
        BaseFunctionManager.getInstance().addFunction(new FunctionNoParamWithResult<String>("GetWorksChatWord") {
            @Override
            protected String function() {
                // Takes no input and returns the configured chat phrase from RevokableConfig.
                return RevokableConfig.getWorksChatWord();
            }
        });
    }

    private void initStartChat() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("StartChat") {
            @Override
            protected void function(String json) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                // The JSON is parsed before the request so that bean.usercId can build the
                // ImidParam. The same bean is later captured by the callback for its msg.
                StartChatBean bean = gson.fromJson(json, StartChatBean.class);
                // Asks the imid endpoint to resolve the user's IM id. Only onSuccess is
                // overridden, so a failed request opens no chat here.
                new ENet<ImidResult>(topActivity)
                        .url("/api/com.calrero.im.crecruit.base.imid")
                        .param(new ImidParam(bean.usercId))
                        .doRequest(new INet.RequestCallBack<ImidResult>() {
                            @Override
                            public void onSuccess(ImidResult result) {
                                // A success result with no data is ignored; nothing is shown to
                                // the user.
                                if (result.data != null) {
                                    // The top activity is fetched again because the request is
                                    // asynchronous. The activity captured before it may no longer
                                    // be on top when the reply arrives.
                                    Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                                    if (topActivity == null) {
                                        return;
                                    }
                                    // Opens a single chat with the resolved IM id and prefilled
                                    // message. ResumeDetailPresenter's simple class name is
                                    // recorded as the chat origin.
                                    ChatOpenHelper.create()
                                            .setChatFrom(ResumeDetailPresenter.class.getSimpleName())
                                            .setToImId(result.data.imId)
                                            .setChatType(ChatType.SINGLE)
                                            .setToChatMessage(bean.msg)
                                            .start(topActivity);
                                }
                            }
                        });
            }
        });
    }

    private void initChatOpen() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("ChatOpen") {
            @Override
            protected void function(String json) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                // The whole ChatOpenHelper is built by Gson from the JSON, so the JSON fields
                // alone set up the chat before start is called.
                ChatOpenHelper chatOpenHelper = gson.fromJson(json, ChatOpenHelper.class);
                chatOpenHelper.start(topActivity);
            }
        });
    }

    private void initSelectToChatJobWithResumeActivityV5() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("SelectToChatJobWithResumeActivityV5") {
            @Override
            protected void function(String json) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                // ChatJob carries every builder setting. The plain hint set below is replaced
                // later when highlighting applies.
                ChatJob mChatJob = gson.fromJson(json, ChatJob.class);
                SelectToChatJobActivityV5.Builder builder = SelectToChatJobWithResumeActivityV5.builder()
                        .setScene(mChatJob.getScene())
                        .setChatType(mChatJob.getChatType())
                        .setToChatMessage(mChatJob.getToChatMessage())
                        .setHint(mChatJob.getHint())
                        .setTitle(mChatJob.getTitle())
                        .setUserId(mChatJob.getUserId());
                // Highlighting applies only when the hint, costRights and leftRights are all
                // non-empty. For example, with hint "used 1, 9 left", costRights "1" and
                // leftRights "9", both substrings are passed for highlighting.
                if (!TextUtils.isEmpty(mChatJob.getHint())) {
                    if (!TextUtils.isEmpty(mChatJob.getCostRights()) && !TextUtils.isEmpty(mChatJob.getLeftRights())) {
                        // getHighLightText is nested: the inner call works on the raw hint with
                        // costRights, and the outer call works on that result with leftRights.
                        // Both use color_base_FF6644.
                        builder.setHint(SpannableStringUtils.getHighLightText(topActivity
                                , SpannableStringUtils.getHighLightText(topActivity
                                        , mChatJob.getHint()
                                        , mChatJob.getCostRights()
                                        , topActivity.getResources().getColor(R.color.color_base_FF6644))
                                , mChatJob.getLeftRights()
                                , topActivity.getResources().getColor(R.color.color_base_FF6644)));
                    }
                }
                builder.startActivity(topActivity);
            }
        });
    }

    private void initScheme() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("SchemeForUri") {
            @Override
            protected void function(String uri) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                // An empty string or no top activity ends the call, so Uri.parse never sees empty
                // input here.
                if (topActivity == null || TextUtils.isEmpty(uri)) {
                    return;
                }
                // Parses the string into a Uri and hands it, with the top activity, to
                // SchemeManager.
                SchemeManager.getInstance().execute(topActivity, Uri.parse(uri));
            }
        });
    }

    private void initRPermission() {
        // The String array is the list of permissions to request, and the Boolean result comes
        // back through the callback listener.
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoCallBackResult<String[], Boolean>("RPermission") {
            @Override
            protected void function(String[] input, CallBackListener<Boolean> callBackListener) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                // With no top activity the callback is never invoked, so a caller waiting on it
                // gets no answer.
                if (topActivity == null) {
                    return;
                }

                RPermission.with(topActivity)
                        .permission(input)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                // Reports true once RPermission signals success; the granted list
                                // is not passed on.
                                callBackListener.onCallBack(true);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions, boolean doNotAskAgain) {
                                // False is reported before the denied-permission dialog. The
                                // caller is told even when no activity remains to host that
                                // dialog.
                                callBackListener.onCallBack(false);

                                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                                if (topActivity == null) {
                                    return;
                                }

                                // Shows the dialog listing the denied permissions on the current
                                // top activity, which is looked up again after the permission
                                // flow.
                                Utils.showAlwaysDeniedPermissionDialog(topActivity, deniedPermissions);
                            }
                        })
                        .start();
            }
        });
    }

    private void initCreateJobActivity() {
        BaseFunctionManager.getInstance().addFunction(new FunctionNoParamNoResult("CreateJobActivity") {
            @Override
            protected void function() {
                // Takes no input; it only opens the job creation screen when an activity is on
                // top.
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                CreateJobActivity.startActivity(topActivity);
            }
        });
    }

    private void initShareFSFromWeb() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("ShareFSFromWeb") {
            @Override
            protected void function(String uri) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                // The parameter named uri holds JSON for ShareFSFromWebBean. Each of its five
                // fields is copied onto the share action before onAction runs.
                ShareFSFromWebBean bean = gson.fromJson(uri, ShareFSFromWebBean.class);
                new ShareFSFromWeb(topActivity)
                        .setWebUrl(bean.getWebUrl())
                        .setContent(bean.getContent())
                        .setThumbImg(bean.getThumbImg())
                        .setTitle(bean.getTitle())
                        .setMemo(bean.getMemo())
                        .onAction();
            }
        });
    }

    private void initShareResumeDD() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("ShareResumeDD") {
            @Override
            protected void function(String json) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                ResumeSharingForBResult.Data mData = gson.fromJson(json, ResumeSharingForBResult.Data.class);
                // ThirdSDKManager.checkToLaunch gets 2 here and 1 in the WeChat share. The share
                // itself runs inside its callback.
                ThirdSDKManager.checkToLaunch(topActivity, 2, new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean ever) {
                        // When the callback reports true, a security SDK log is uploaded before
                        // sharing. It holds an agreement title and content built from string
                        // resources and is tagged "B-APP-简历转发".
                        if (ever) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", Utils.getResString(R.string.recruit_dtsharekit_agreement_title));
                            map.put("content", "平台将调用钉钉"
                                    + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                            new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-简历转发", map));
                        }
                        // Looked up again because the callback may run after the top activity has
                        // changed.
                        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                        if (topActivity == null) {
                            return;
                        }

                        // Builds the DingTalk share API with the app id from ShareUtils. If
                        // DingTalk is not installed, a toast is shown and nothing is sent.
                        IDDShareApi api = DDShareApiFactory.createDDShareApi(topActivity, ShareUtils.getDDAppId(),
                            true);
                        if (!api.isDDAppInstalled()) {
                            LPToast.normal("您还没有安装钉钉");
                            return;
                        }

                        // The share is a web page card: url from mData, title, content and
                        // thumbnail URL from icon, wrapped in a SendMessageToDD request.
                        DDWebpageMessage webPageObject = new DDWebpageMessage();
                        webPageObject.mUrl = mData.url;
                        DDMediaMessage mediaMessage = new DDMediaMessage();
                        mediaMessage.mMediaObject = webPageObject;
                        mediaMessage.mTitle = mData.title;
                        mediaMessage.mContent = mData.content;
                        mediaMessage.mThumbUrl = mData.icon;
                        SendMessageToDD.Req req = new SendMessageToDD.Req();
                        req.mMediaMessage = mediaMessage;
                        api.sendReq(req);
                    }
                });
            }
        });
    }

    private void initIMInfoManagerGetImID() {
        BaseFunctionManager.getInstance().addFunction(new FunctionNoParamWithResult<String>("IMInfoManagerGetImID") {
            @Override
            protected String function() {
                // Returns the current IM id held by IMInfoManager.
                return IMInfoManager.getInstance().getImId();
            }
        });
    }

    private void initStartReportWebPage() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("StartReportWebPage") {
            @Override
            protected void function(String path) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                Gson gson = new Gson();
                // The JSON gives userId and resId. The report page is opened with the fixed first
                // argument "1" ahead of them.
                StartReportWebPageBean mStartReportWebPageBean = gson.fromJson(path, StartReportWebPageBean.class);
                IntentUtil.startReportWebPage(topActivity,"1", mStartReportWebPageBean.userId, mStartReportWebPageBean .resId);
            }
        });
    }

    private void initStartProductPayActivity() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("StartProductPayActivity") {
            @Override
            protected void function(String path) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                // The string is passed to ProductPayActivity unchanged; its meaning is set there.
                ProductPayActivity.startActivity(topActivity, path);
            }
        });
    }

    private void initStartEmailActivity() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamNoResult<String>("StartEmailActivity") {
            @Override
            protected void function(String resumeJson) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                // The resume JSON is forwarded unparsed to EmailActivity.
                EmailActivity.startActivity(topActivity, resumeJson);
            }
        });
    }

    private void initShareResumeWXMiniAPP() {
        // The callback only ever receives true. With no top activity, or with WeChat not
        // installed, it is never called at all.
        BaseFunctionManager.getInstance().addFunction(new FunctionNoParamNoCallBackResult<Boolean>("ShareResumeWXMiniAPP") {
            @Override
            protected void function(CallBackListener callBackListener) {
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if (topActivity == null) {
                    return;
                }
                ThirdSDKManager.checkToLaunch(topActivity, 1, new ThirdSDKManager.Callback() {
                    @Override
                    public void next(boolean ever) {
                        // Logs the WeChat SDK agreement the same way the DingTalk share does,
                        // differing only in the title resource and the platform name in the
                        // content.
                        if (ever) {
                            Map<String, String> map = new HashMap<>();
                            map.put("title", Utils.getResString(R.string.recruit_wechatopensdk_agreement_title));
                            map.put("content", "平台将调用微信"
                                    + Utils.getResString(R.string.recruit_sharesdk_agreement_content));
                            new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-简历转发", map));
                        }
                        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                        if (topActivity == null) {
                            return;
                        }
                        // No message is shown when WeChat is missing; the call simply ends without
                        // a callback.
                        if (!LPUtilities.isInstallWx(topActivity)) {
                            return;
                        }
                        // A true result tells the caller that WeChat is available; the share
                        // itself is done by the caller.
                        callBackListener.onCallBack(true);
                    }
                });
            }
        });
    }

    private void initGetContactsData() {
        BaseFunctionManager.getInstance().addFunction(new FunctionNoParamWithResult<List<EMConversation>>("GetContactsData") {
            @Override
            protected List<EMConversation> function() {
                // Returns the static list field held by RecruitToBeProcessedContactsView. Callers
                // see that same list reference.
                return RecruitToBeProcessedContactsView.mContactsData;
            }
        });
    }

    private void initGetLastConnect() {
        BaseFunctionManager.getInstance().addFunction(new FunctionWithParamWithResult<EMConversation, CharSequence>("GetLastConnect") {
            @Override
            protected CharSequence function(EMConversation baseInfoUnread) {
                // Builds the conversation extension first so the opposite user's name can be
                // combined with the last message into the preview text.
                ConversationExt ext = ConversationExt.fromConversation(baseInfoUnread);
                return LetterItemFormatFactory.getLastConnect(baseInfoUnread.getLastMessage(), ext.getOppositeUserName());
            }
        });
    }

    /**
     * 简历详情
     */
    public void startResume(ResumeManager.Builder builder) {
        // Nothing happens without a top activity, not even the TapeLog event.
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            // Both branches send the "module-resume-proportion" event, with resumeModule set to
            // "1" for the new module and "0" for the in-app path, so the split can be counted.
            if (isAbtest()) {
                TapeLog.create("REResume")
                        .setCode("module-resume-proportion")
                        .add("resumeModule", "1")
                        .send();
                // The builder is serialized with Gson and passed as JSON, so only its serializable
                // fields reach the "StartResume" function.
                BaseFunctionManager.getInstance().invokeFunction("StartResume", new Gson().toJson(builder));
            } else {
                TapeLog.create("REResume")
                        .setCode("module-resume-proportion")
                        .add("resumeModule", "0")
                        .send();
                // The in-app path builds the ResumeManager and opens the older resume screen from
                // the current top activity.
                builder.build().toOldResume(topActivity);
            }
        }
    }

    public void startUnReadContactsActivity() {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            if (isAbtest()) {
                // The new path passes no activity; the in-app path starts UnReadContactsActivity
                // with an explicit Intent.
                BaseFunctionManager.getInstance().invokeFunction("StartUnReadContactsActivity");
            } else {
                topActivity.startActivity(new Intent(topActivity, UnReadContactsActivity.class));
            }
        }
    }

    public void readStatusCacheHelperInit(Context context) {
        // The Context is used only on the in-app path; the named function gets no argument.
        if (isAbtest()) {
            BaseFunctionManager.getInstance().invokeFunction("ReadStatusCacheHelperInit");
        } else {
            ReadStatusCacheHelper.getInstance().init(context);
        }
    }

    public void readStatusCacheHelperCurrentUser(Context context, String userId) {
        if (isAbtest()) {
            // Only userId is forwarded on the new path; the Context is dropped there.
            BaseFunctionManager.getInstance().invokeFunction("ReadStatusCacheHelperCurrentUser", userId);
        } else {
            ReadStatusCacheHelper.getInstance().setCurrentUser(context, userId);
        }
    }

    public void readStatusCacheHelperClearMemoryCache() {
        if (isAbtest()) {
            BaseFunctionManager.getInstance().invokeFunction("ReadStatusCacheHelperClearMemoryCache");
        } else {
            ReadStatusCacheHelper.getInstance().clearMemoryCache();
        }
    }

    public boolean readStatusCacheHelperIsRead(String resId) {
        // Starts false and is overwritten by whichever branch runs. On the new path the result is
        // requested as Boolean.class.
        boolean isRead = false;
        if (isAbtest()) {
            isRead = BaseFunctionManager.getInstance().invokeFunction("ReadStatusCacheHelperIsRead", resId, Boolean.class);
        } else {
            isRead = ReadStatusCacheHelper.getInstance().isRead(resId);
        }
        return isRead;
    }

    public void readStatusCacheHelperSaveRead(String resId) {
        if (isAbtest()) {
            BaseFunctionManager.getInstance().invokeFunction("ReadStatusCacheHelperSaveRead", resId);
        } else {
            ReadStatusCacheHelper.getInstance().saveRead(resId);
        }
    }

    public void checkBackResumeDetail(List<Activity> activities) {
        if (isAbtest()) {
            // The activity list is passed as is to either "CheckBackResumeDetail" or
            // BackResumeDetail.
            BaseFunctionManager.getInstance().invokeFunction("CheckBackResumeDetail", activities);
        } else {
            BackResumeDetail.checkBackResumeDetail(activities);
        }
    }

    /**
     * 跳转推荐同事页面
     */
    public void startRecommendWorkmateActivity(String enterpriseWechat) {
        // Both branches need a top activity, even though the new path does not pass it on.
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        if (topActivity != null) {
            if (isAbtest()) {
                BaseFunctionManager.getInstance().invokeFunction("StartRecommendWorkmateActivity", enterpriseWechat);
            } else {
                RecommendWorkmateActivity.oldStartRecommendWorkmateActivity(topActivity,enterpriseWechat);
            }
        }
    }

    /**
     * 简历转发
     */
    public void startOtherResumeShare(NewShareInfo info) {
        Activity topActivity = RecruitApplication.getInstance().getTopActivity();
        // Requires the top activity to be a FragmentActivity on both paths. The in-app share casts
        // to it, and the new path serializes the whole NewShareInfo.
        if (topActivity != null && topActivity instanceof FragmentActivity) {
            if (isAbtest()) {
                BaseFunctionManager.getInstance().invokeFunction("OtherResumeShare", new Gson().toJson(info));
            } else {
                new OtherResumeShareUtils((FragmentActivity) topActivity)
                        .setData(info.oppositeUserId, info.resumeId)
                        .share();
            }
        }
    }

    public Integer getResumeTag() {
        if (isAbtest()) {
            // Each call asks for a fresh tag. The tag then keys the view model used by the
            // tag-based methods below.
            return BaseFunctionManager.getInstance().invokeFunction("GetResumeTag", Integer.class);
        } else {
            return ResumeModel.newTag();
        }
    }

    /**
     * Returns this so the tag-based setup calls can be chained. The in-app path creates the view
     * model if it is missing and discards the returned reference.
     */
    public RecruitResumeManager initViewModelByTag(int tag) {
        if (isAbtest()) {
            BaseFunctionManager.getInstance().invokeFunction("InitViewModelByTag", tag);
        } else {
            getOldViewModelByTag(tag);
        }
        return this;
    }

    public RecruitResumeManager setModelHolderByTag(int tag, LifecycleOwner owner) {
        if (isAbtest()) {
            // The new path passes the owner through a callback that returns it when invoked with a
            // Boolean.
            BaseFunctionManager.getInstance().invokeCallBackFunction("SetModelHolderByTag", tag, new FunctionWithParamWithCallBackResult.CallBackListener<Boolean, LifecycleOwner>() {

                @Override
                public LifecycleOwner onCallBack(Boolean result) {
                    return owner;
                }
            });
        } else {
            setOldModelHolderByTag(tag, owner);
        }
        return this;
    }

    public RecruitResumeManager setDataOperatorByTag(int tag, final IResumeListOperator operator) {
        if (isAbtest()) {
            // On the new path the operator is not handed over. Instead its loadMore runs each time
            // the callback fires, whatever Boolean is passed. The in-app path stores the operator
            // on the view model.
            BaseFunctionManager.getInstance().invokeCallBackFunction("SetDataOperatorByTag", tag, new FunctionWithParamNoCallBackResult.CallBackListener<Boolean>() {
                @Override
                public void onCallBack(Boolean result) {
                    operator.loadMore();
                }
            });
        } else {
            setOldDataOperatorByTag(tag, operator);
        }
        return this;
    }

    public void updateStatusForResumeViewModelAction(int tag, @PagedLoadStatus int status) {
        if (isAbtest()) {
            // Tag and status are wrapped in a ResumeModelBean and sent as JSON, because the named
            // function takes a single string.
            BaseFunctionManager.getInstance().invokeFunction("UpdateStatusForResumeViewModelAction", new Gson().toJson(new ResumeModelBean(tag, status)));
        } else {
            updateOldStatusForResumeViewModelAction(tag, status);
        }
    }

    public void replaceAllForResumeViewModelAction(int tag, List<ResumeCardBean> datas) {
        if (isAbtest()) {
            // Same wrapping as the status update, but the bean carries the card list, so every
            // ResumeCardBean is serialized.
            BaseFunctionManager.getInstance().invokeFunction("ReplaceAllForResumeViewModelAction", new Gson().toJson(new ResumeModelBean(tag, datas)));
        } else {
            replaceAllOldForResumeViewModelAction(tag, datas);
        }
    }

    public void addAllForResumeViewModelAction(int tag, List<ResumeCardBean> datas) {
        if (isAbtest()) {
            BaseFunctionManager.getInstance().invokeFunction("AddAllForResumeViewModelAction", new Gson().toJson(new ResumeModelBean(tag, datas)));
        } else {
            addOldAllForResumeViewModelAction(tag, datas);
        }
    }

    public void removeResumeModelAction(int tag) {
        if (isAbtest()) {
            // The new path forwards the raw tag. The in-app path ignores tag 0 and removes nothing
            // else but that tag.
            BaseFunctionManager.getInstance().invokeFunction("RemoveResumeModelAction", tag);
        } else {
            removeOldResumeModelAction(tag);
        }
    }

    public void clearResumeModelAction(Integer tag) {
        if (isAbtest()) {
            // The Integer tag is unboxed for the in-app call.
            BaseFunctionManager.getInstance().invokeFunction("ClearResumeModelAction", tag);
        } else {
            clearOldResumeViewModelAction(tag);
        }
    }

    public Map<String, Boolean> getReadResumeList(int tag) {
        if (isAbtest()) {
            // The result is requested as a raw Map and returned as Map<String, Boolean> without
            // checking its entries.
            return BaseFunctionManager.getInstance().invokeFunction("GetReadResumeList", tag, Map.class);
        } else {
            return getOldReadResumeList(tag);
        }
    }

    /**
     * Only read cards appear in the map, keyed by param.resId and always mapped to true. With
     * cards A read and B unread, the result is {A: true}.
     */
    private Map<String, Boolean> getOldReadResumeList(int tag) {
        Map<String, Boolean> map = new HashMap<>();
        // Looks the tag up in the model's data directly and, unlike getOldViewModelByTag, does not
        // create a view model when none exists.
        ResumeViewModel viewModel = getResumeModel().getData().get(tag);
        List<ResumeCardBean> datas = viewModel.getData().get();
        for (ResumeCardBean bean : datas) {
            if (bean.beenRead) {
                map.put(bean.param.resId, true);
            }
        }
        return map;
    }

    private ResumeViewModel clearOldResumeViewModelAction(int tag) {
        // Tag 0 means no tag on every in-app path: getters return null and actions return early.
        if (tag == 0) {
            return null;
        }
        ResumeViewModel cv = getResumeModel().getData().get(tag);
        if (cv == null) {
            // A missing view model is created first, so clearing always acts on an existing
            // instance.
            cv = initResumeViewModel(tag);
        }
        cv.getActions().clear();
        return cv;
    }

    private RecruitResumeManager setOldModelHolderByTag(int tag, LifecycleOwner owner) {
        if (tag == 0) {
            return this;
        }
        // A null owner is ignored, while the view model is still not created in that case.
        if (owner != null) {
            getOldViewModelByTag(tag).addObserver(owner);
        }
        return this;
    }

    private RecruitResumeManager setOldDataOperatorByTag(int tag, IResumeListOperator operator) {
        if (tag == 0) {
            return this;
        }
        // Creates the view model for the tag if needed, then attaches the operator to it.
        getOldViewModelByTag(tag).setDataOperator(operator);
        return this;
    }

    private ResumeViewModel getOldViewModelByTag(int tag) {
        if (tag == 0) {
            return null;
        }
        // Get-or-create: the model's data is checked first, and initResumeViewModel is called only
        // when the tag has no entry.
        ResumeViewModel cv = getResumeModel().getData().get(tag);
        if (cv == null) {
            cv = initResumeViewModel(tag);
        }
        return cv;
    }

    private ResumeViewModel initResumeViewModel(int tag) {
        ResumeViewModel cv = null;
        try {
            cv = new ResumeViewModel();
            // Restores the new view model, passing the inverse of its needClear answer.
            cv.restore(!cv.needClear());
            //通过反射设置初始化标志
            Field field = Model.class.getDeclaredField("isInited");
            if (field != null) {
                field.setAccessible(true);
                field.set(cv, true);
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
        }
        // Registers the new view model under its tag through the model's actions.
        getResumeModel().getActions().put(tag, cv);
        return cv;
    }

    private void replaceAllOldForResumeViewModelAction(int tag, List<ResumeCardBean> datas) {
        if (tag == 0) {
            return;
        }
        // Tag 0 is ignored; otherwise the view model is created if missing, and its actions
        // replace the whole card list.
        getOldViewModelByTag(tag).getActions().replaceAll(datas);
    }

    private void updateOldStatusForResumeViewModelAction(int tag, @PagedLoadStatus int status) {
        if (tag == 0) {
            return;
        }
        // Same get-or-create rule, but only the paged load status is updated.
        getOldViewModelByTag(tag).getActions().updateStatus(status);
    }

    private void addOldAllForResumeViewModelAction(int tag, List<ResumeCardBean> datas) {
        if (tag == 0) {
            return;
        }
        // Appends the cards to the view model's list, for example for a later page, instead of
        // replacing it.
        getOldViewModelByTag(tag).getActions().addAll(datas);
    }

    private void removeOldResumeModelAction(int tag) {
        if (tag == 0) {
            return;
        }
        // Removes only through the model's actions and never creates a view model first.
        getResumeModel().getActions().remove(tag);
    }

    private ResumeModel getResumeModel() {
        // The one ResumeModel comes from the Store, keyed by its class. All in-app methods share
        // it.
        return Store.get().get(ResumeModel.class);
    }

    private boolean isAbtest() {
        // Queried on every call rather than cached, so each public method reads the
        // "useNewResumeModule" flag's current value.
        return TestingManager.isTesting("useNewResumeModule");
    }
}
