/*
 * Shows a share sheet and also serves as the WeChat SDK callback target. onCreate registers the
 * app with the WeChat API, passes the launching intent to the SDK so onReq or onResp can fire, and
 * copies share parameters from intent extras into fields. Unless the link is already short, it
 * also asks the server for a short link. A tap on either share icon first requests the SDK
 * permission through the top activity, then sends the share through an LPUtilities helper chosen
 * by isMiniShare, isCompany, mediaType and fromPage. jobId and belongToId are static, so the last
 * values written stay available to onResp in any instance.
 */
package com.calrero.apply.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.ResumeDownloadModel;
import com.calrero.apply.model.ShareFeedsData;
import com.calrero.apply.net.param.DownloadSelfResumeParam;
import com.calrero.apply.net.param.ShortConnectionParam;
import com.calrero.apply.net.result.DownloadSelfResumeResult;
import com.calrero.apply.net.result.ShortConnectionResult;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Res;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ShareUtils;
import com.calrero.base.utils.share.SendMailActivity;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.LogUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享返回页面
 */
@SuppressWarnings("deprecation")
public class WXEntryActivity extends FragmentActivity implements View.OnClickListener, IWXAPIEventHandler {

    /**
     * When true, the share goes out as a mini-program share, and this check comes before the
     * company, image and link branches in both share paths.
     */
    private boolean isMiniShare;
    /**
     * Read from the "type" extra and passed unchanged to shareImageWX.
     */
    private int type = 0;
    private String mTitle;
    private String mContent;
    /**
     * Chooses in generateUrl which id and shareType are sent for a short link; sources 1, 5 and 6
     * send no request.
     */
    private int source;
    /**
     * Passed to shareImageWX; for pages 8 and 99 the same "resId" key is also read as a string
     * into mResId.
     */
    private int resId;
    /**
     * Used as the shareId for short links when source is 0 or 2.
     */
    private int qqId;
    private String companyLogoUrl;
    private boolean isCompany;
    private boolean isEventsShare = false;
    private boolean isEventsDetail = false;
    private boolean isShortUrl = false;
    /**
     * A value of 1 selects LPUtilities.shareImage with iconUrl and thumdurl instead of a link
     * share.
     */
    private int mediaType;
    private String thumdurl;
    private String mShareTitle;
    /**
     * Set only when fromPage is 8 or 99, and sent with the resume download request.
     */
    public String mLocaleLanguage;//语言的国际化类型
    /**
     * Sent in the refresh broadcast when the email row is tapped on pages other than 99.
     */
    private String mResId;//当前要携带过去的简历id
    private boolean isNoLPFriend;
    // 用户ID
    private String mUserId;
    // 用户名称
    private String mUserName;
    // 用户所属企业id
    private String mBelongToId;
    // 职位名称
    private String mJobTitle;
    private String friendTLogCode;
    private String friendsTLogCode;

    /**
     * Order matters: the status bar colour and task-list registration come first, and init runs
     * before initViews because the row visibility depends on fromPage, which init sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts a trace that activityCreateEndIns closes at the end of onCreate.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, so older devices keep the default bar.
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

        // 添加Activity到任务栈
        SwiftActivity.getActivities().add(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        init();
        initViews();
        NBSAppInstrumentation.activityCreateEndIns();

    }

    /**
     * Any exception thrown here is caught and printed, so fields after the failing step keep their
     * defaults and generateUrl may not run.
     */
    private void init() {
        try {
            // Signature checking is off; registerApp must come before handleIntent, which sends a
            // WeChat payload in the intent to onReq or onResp on this activity.
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.handleIntent(getIntent(), this);

            // Extras are read only when present, so a launch with no extras leaves every share
            // field at its default.
            if (getIntent() != null && getIntent().getExtras() != null) {
                isMiniShare = getIntent().getBooleanExtra("isMiniShare", false);
                // title
                mTitle = getIntent().getStringExtra("title");
                // content 描述内容
                mContent = getIntent().getStringExtra("content");
                mUrl = getIntent().getStringExtra("url");
                isCompany = getIntent().getBooleanExtra("company", false);
                // The logo URL is assigned only when the extra is non-null, so the field keeps its
                // earlier value otherwise.
                if (getIntent().getExtras().getString("companylogourl") != null) {
                    companyLogoUrl = getIntent().getExtras().getString("companylogourl");
                }
                source = getIntent().getIntExtra("source", 0);
                qqId = getIntent().getIntExtra("qq_id", 0);
                // jobId and belongToId are static and are overwritten on each launch that carries
                // extras; onResp compares them after a successful share.
                jobId = getIntent().getIntExtra("job_id", 0);
                belongToId = getIntent().getStringExtra("belongto_id");
                jobKind = getIntent().getStringExtra("job_kind");
                feedId = getIntent().getIntExtra("feedId", 0);
                iconUrl = getIntent().getStringExtra("iconUrl");
                type = getIntent().getIntExtra("type", 0);
                // Pages 8 and 99 read extra fields below and change which rows initViews shows.
                fromPage = getIntent().getIntExtra("frompage", 0);
                mFrom = getIntent().getStringExtra("from");
                topicId = getIntent().getLongExtra("topicId", 0);
                shareFeedsData = (ShareFeedsData) getIntent().getSerializableExtra("shareFeeds");
                isEventsShare = getIntent().getBooleanExtra("isEventsShare", false);
                extraContent = getIntent().getStringExtra("extra_content");
                isEventsDetail = getIntent().getBooleanExtra("isEventsDetail", false);
                resId = getIntent().getIntExtra("resId", 0);
                isShortUrl = getIntent().getBooleanExtra("isShortUrl", false);
                mediaType = getIntent().getIntExtra("mediaType", 0);
                thumdurl = getIntent().getStringExtra("thumdurl");
                mShareTitle = getIntent().getStringExtra("shareTitle");
                isNoLPFriend = getIntent().getBooleanExtra("isNoLPFriend", false);

                // Page 8 shares the user's own resume, so it needs the language for the download
                // and the resume id for the refresh broadcast.
                if (8 == fromPage) {
                    mLocaleLanguage = getIntent().getStringExtra("language");
                    mResId = getIntent().getStringExtra("resId");
                }
                // Page 99 also reads the enterprise id, candidate name, user id and job title used
                // by the mini-program share and the mail composer.
                if (99 == fromPage) {
                    mLocaleLanguage = getIntent().getStringExtra("language");
                    mBelongToId = getIntent().getStringExtra("belongToID");
                    mUserName = getIntent().getStringExtra("name");
                    mUserId = getIntent().getStringExtra("replyuserid");
                    mJobTitle = getIntent().getStringExtra("jobTitle");
                    mResId = getIntent().getStringExtra("resId");
                }
                if (TextUtils.isEmpty(friendTLogCode)) {
                    friendTLogCode = getIntent().getStringExtra("friendTLogCode");
                }
                if (TextUtils.isEmpty(friendsTLogCode)) {
                    friendsTLogCode = getIntent().getStringExtra("friendsTLogCode");
                }
            }
            // A true isShortUrl means the "url" extra is used as given, with no short-link
            // request.
            if (!isShortUrl) {
                generateUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On page 8 the email row is shown and the friends row hidden; page 99 does the same when the
     * app kind is not 1; on other pages only the email row is hidden.
     */
    private void initViews() {
        try {
            if (fromPage == 8) {
                Res.l(this, R.id.ll_email).setVisibility(View.VISIBLE);
                Res.l(this, R.id.ll_share_friends).setVisibility(View.GONE);
            } else {// 普通分享类型
                Res.l(this, R.id.ll_email).setVisibility(View.GONE);
            }
            if (Global.getAppKind() != 1) {
                if(fromPage == 99){
                    Res.l(this, R.id.ll_share_friends).setVisibility(View.GONE);
                    Res.l(this, R.id.ll_email).setVisibility(View.VISIBLE);
                }
            }
            // Listeners are attached to all four views whatever their visibility; a missing view
            // throws, and the catch then skips the listeners after it.
            Res.l(this, R.id.ll_email).setOnClickListener(this);
            Res.i(this, R.id.iv_share_friend).setOnClickListener(this);
            Res.i(this, R.id.iv_share_friends).setOnClickListener(this);
            Res.b(this, R.id.bt_cancel).setOnClickListener(this);
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }

    }

    /**
     * Any touch that no child view consumes closes the sheet, and returning true marks the event
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Every exit path calls onClickEventExit to close the onClickEventEnter block, including the
     * early returns.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
    	try {
            // Exceptions from the analytics hook are swallowed so they cannot block the share.
            AspectExecution.onViewClick(view);
        } catch (Exception e) {
            //not to do
        }

        int i = view.getId();
        // This icon passes true as the flag argument to the share helpers, while iv_share_friends
        // passes false; LPUtilities decides what the flag selects.
        if (i == R.id.iv_share_friend) {
            // The permission dialog is hosted by the current top activity, which may differ from
            // this one; if it is not usable or not a FragmentActivity, the tap does nothing.
            Activity mActivity = LPActivityStackManager.getInstance().getTopActivity();
            if (!BaseUtils.isActivitySafe(mActivity)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(!(mActivity instanceof FragmentActivity)){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PermissionManager.requestSDKPermission((FragmentActivity) mActivity, "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"),
                    "c-app-简历预览-简历分享老方案", new ICommonCallback<Boolean>() {
                        @Override
                        public void onCommonCallback(Boolean aboolean) {
                            // Only an explicit TRUE continues; null or false leaves the sheet open
                            // with nothing sent.
                            if(aboolean != null && aboolean){
            		// Page 8 without a mini share downloads the resume first; saveFileAndShare
            		// then sends the file and closes the sheet.
            		if (fromPage == 8 && !isMiniShare) {
            			downLoadResume();  //下载个人简历后分享
            		} else {
            			// Text longer than 100 characters is cut to its first 99: a 150-character
            			// title becomes 99 characters, while exactly 100 stays unchanged.
            			if (!TextUtils.isEmpty(mTitle) && mTitle.length() > 100) {
            				mTitle = mTitle.substring(0, 100 - 1);
            			}
            			if (!TextUtils.isEmpty(mContent) && mContent.length() > 100) {
            				mContent = mContent.substring(0, 100 - 1);
            			}
            			// On pages 8 and 99, return exits the callback before finish so the sheet
            			// stays open; other pages start the thread and reach finish.
            			if (isMiniShare) {
            				if (fromPage == 8) {
            					LPUtilities.sendWxMiniShareForC(WXEntryActivity.this);
            					return;
            				} else if (fromPage == 99) {
            					LPUtilities.sendWxMiniShareForB(WXEntryActivity.this, mBelongToId, mUserName);
            					return;
            				} else {
            					new Thread(new Runnable() {
            		                @Override
            		                public void run() {
            		                	// The ShareInfo extra is stored under the simple class
            		                	// name of ShareInfo.
            		                	ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra(ShareInfo.class.getSimpleName());
            		                	LPUtilities.shareWXMiniAPP(WXEntryActivity.this, shareInfo);
            		                }
            		            }).start();
            				}
            			} else if (isCompany) {
            				// The helper runs on a new thread and finish is called right after
            				// start, so the sheet can close while the share is still being built.
            				new Thread(new Runnable() {
            					@Override
            					public void run() {
            						LPUtilities.shareImageWXCompany(WXEntryActivity.this, mTitle, mContent, mUrl, true, companyLogoUrl);
            					}
            				}).start();
            			} else if (mediaType == 1) {
            				// Unlike the other branches, the image share runs on the current
            				// thread before finish.
            				LPUtilities.shareImage(WXEntryActivity.this, iconUrl, thumdurl, R.drawable.icon_company_80, true);
            			} else {
            				new Thread(new Runnable() {
            					@Override
            					public void run() {
            						// A non-empty shareTitle is used in place of mTitle for the
            						// link title.
            						LPUtilities.shareImageWX(WXEntryActivity.this, TextUtils.isEmpty(mShareTitle) ? mTitle : mShareTitle, mContent, mUrl, true, iconUrl, type, resId);
            					}
            				}).start();
            			}
            			finish();
            		}
            	}
            }
                    });
        } else if (i == R.id.iv_share_friends) {
            Activity mActivity = LPActivityStackManager.getInstance().getTopActivity();
            if (!BaseUtils.isActivitySafe(mActivity)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if(!(mActivity instanceof FragmentActivity)){
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PermissionManager.requestSDKPermission((FragmentActivity) mActivity, "NAME_SDK_WX_SHARE", PermissionManager.getSDKContent("NAME_SDK_WX_SHARE"),
                    "c-app-简历预览-简历分享老方案", new ICommonCallback<Boolean>() {
                        @Override
                        public void onCommonCallback(Boolean aboolean) {
                            if(aboolean != null && aboolean){
            		// Same 99-character cut as in the other share path.
            		if (!TextUtils.isEmpty(mTitle) && mTitle.length() > 100) {
            			mTitle = mTitle.substring(0, 100 - 1);
            		}
            		if (!TextUtils.isEmpty(mContent) && mContent.length() > 100) {
            			mContent = mContent.substring(0, 100 - 1);
            		}
            		// The mini-program share returns before finish, so the sheet stays open.
            		if (isMiniShare) {
            			ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra(ShareInfo.class.getSimpleName());
            			LPUtilities.startShareWXFriends(WXEntryActivity.this, shareInfo);
            			return;
            		} else if (isCompany) {
            			new Thread(new Runnable() {
            				@Override
            				public void run() {
            					LPUtilities.shareImageWXCompany(WXEntryActivity.this, mTitle, mContent, mUrl, false, companyLogoUrl);
            				}
            			}).start();
            		} else if (mediaType == 1) {
            			LPUtilities.shareImage(WXEntryActivity.this, iconUrl, thumdurl, R.drawable.icon_company_80, false);
            		} else {
            			new Thread(new Runnable() {
            				@Override
            				public void run() {
            					LPUtilities.shareImageWX(WXEntryActivity.this, TextUtils.isEmpty(mShareTitle) ? mTitle : mShareTitle, mContent, mUrl, false, iconUrl, type, resId);
            				}
            			}).start();
            		}
            		finish();
            	}
            }
                    });
        } else if (i == R.id.bt_cancel) {
            // Cancel closes the sheet with nothing sent.
            finish();
        } else if (i == R.id.ll_email) {
            // Page 99 opens the mail composer with the candidate's id, job title and name; other
            // pages broadcast the refresh action with mResId; both close the sheet.
            if (fromPage == 99) {
                Intent intent = new Intent(this, SendMailActivity.class);
                intent.putExtra("replyuserid", mUserId);
                intent.putExtra("jobTitle", mJobTitle);
                intent.putExtra("name", mUserName);
                startActivity(intent);
            } else {
                IntentUtils.sendBroadcast(this, "com.calrero.refresh.action", mResId, true);
            }
            finish();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Requests that start in WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }


    @Override
    public void onResume() {
        // The begin and end instrumentation calls wrap super.onResume so it can be timed.
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 微信回调结果处理
     *
     * @param baseResp 回调结果BaseResp
     */
    @Override
    public void onResp(BaseResp baseResp) {
        // Auth responses go to startAuth and then close. For other responses, a success with jobId
        // > 0 and a belongToId equal to the current dynamic user id keeps the sheet open; every
        // other code closes it. Example: errCode 0, jobId 5, and belongToId equal to the user id
        // leave it open.
        int result = R.string.errcode_unknown;
        if (baseResp != null) {
            if (baseResp instanceof SendAuth.Resp) {
                startAuth((SendAuth.Resp) baseResp);
                finish();
            } else {
                switch (baseResp.errCode) {
                    case -4:
                        result = R.string.errcode_deny;
                        finish();
                        break;
                    case -2:
                        result = R.string.errcode_cancel;
                        finish();
                        break;
                    case 0:
                        result = R.string.errcode_success;
                        if (!Global.getDynamicUserId().equals(belongToId) || jobId <= 0) {
                            finish();
                        }
                        break;
                    default:
                        result = R.string.errcode_unknown;
                        finish();
                        break;
                }
            }
        }
    }


    /**
     * <p>Description:授权返回码处理</p>
     *
     * @param resp 授权结果
     */
    private void startAuth(SendAuth.Resp resp) {
        // Success posts the auth response on the EventBus so a subscriber can use the returned
        // code; cancel, denial and any other code show a toast instead.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                EventBus.getDefault().post(resp);

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                LPAlert.showToast(this, "取消授权");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                LPAlert.showToast(this, "授权被拒绝");
                break;
            default:
                LPAlert.showToast(this, "未知错误");
                break;
        }
    }

    //微信分享长链接
    private String mUrl;

    //来源标识
    private String mFrom;
    //来源页面
    private int fromPage;
    //职位id
    private static int jobId;
    //企业ID
    private static String belongToId;
    // 主题id
    private long topicId;
    //职位kind
    private String jobKind;
    //分享的feedId
    private int feedId;

    private String iconUrl;
    //分享的实体
    private ShareFeedsData shareFeedsData;
    //分享事件实体
    private String extraContent;

    /**
     * Maps the source to a short-link request: 3 or 7 sends feedId with type 1; 0 sends qqId with
     * type 3; 2 sends qqId with type 4; 4 sends jobId with type 5. Example: source 4 and job_id 42
     * give shareId 42 and type 5.
     */
    public void generateUrl() {
        // Page 4 keeps the "url" extra as it is.
        if(fromPage == 4){
            return;
        }
        if (source == 1) {
            return;
        }
        //根据来源获取分享的短链接
        ShortConnectionParam param;
        if (source == 3 || source == 7) {
            param = new ShortConnectionParam();
            param.shareId = feedId;
            param.shareType = 1;
        } else {
            if (source == 0) {
                param = new ShortConnectionParam();
                param.shareId = qqId;
                param.shareType = 3;
            } else if (source == 2) {
                param = new ShortConnectionParam();
                param.shareId = qqId;
                param.shareType = 4;
            } else if (source == 4) {
                param = new ShortConnectionParam();
                param.shareId = jobId;
                param.shareType = 5;
            } else if (source == 5) {
                return;
            } else if (source == 6) {
                return;
            } else {
                // Any other source value, such as 9, sends a request with default field values.
                param = new ShortConnectionParam();
            }
        }

        // The reply arrives asynchronously, and mUrl is replaced only when the status passes and
        // data is non-empty; a share tapped earlier, or after an error, uses the original URL.
        new ApplyModel(this).toShortConnection(param, new NetOperate.SimpleRequestCallBack<ShortConnectionResult>() {
            @Override
            public void onResponse(ShortConnectionResult result) {
                if (!Utils.handleStatus(WXEntryActivity.this, result)) return;
                if (!TextUtils.isEmpty(result.data)) {
                    mUrl = result.data;
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        });
    }

    /**
     * The request depends on mLocaleLanguage, which only page 8 sets before this runs; on failure,
     * a bad status or null data, nothing more happens and the sheet stays open.
     */
    public void downLoadResume() {
        DownloadSelfResumeParam param = new DownloadSelfResumeParam(mLocaleLanguage);
        new ResumeDownloadModel(this).downloadSelfResume(param, new NetOperate.SimpleRequestCallBack<DownloadSelfResumeResult>() {
            @Override
            public void onResponse(DownloadSelfResumeResult result) {
                if (!Utils.handleStatus(WXEntryActivity.this, result)) return;
                if (result.data != null) {
                    saveFileAndShare(result.data.content, result.data.name);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        });
    }

    /**
     * Runs on a worker thread. If external storage is not mounted, it shows a toast and stops;
     * otherwise it writes the bytes from Utils.BaseToInputStream into an empty file made by
     * ShareUtils, sends the file, and closes the sheet.
     */
    private void saveFileAndShare(final String content, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String defaultStr = getString(R.string.tip_input_sdcard);
                    LPAlert.showToast(defaultStr);
                    return;
                }
                String path;
                File file = ShareUtils.createWeChatShareEmptyFile(fileName);
                byte[] bytes = Utils.BaseToInputStream(content);
                Utils.createFileWithByte(bytes, file);
                // A null byte array stops here, so no file is sent and the sheet is not closed.
                if (bytes == null) return;
                // The path used for sending comes from ShareUtils.getFilePath, not straight from
                // the File object.
                path = ShareUtils.getFilePath(file);
                LPUtilities.SendResumeFile(WXEntryActivity.this, fileName, bytes, path);
                finish();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate, after the superclass has torn down.
        SwiftActivity.getActivities().remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for instrumentation, then keeps the default key handling, so Back
        // still closes the sheet.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Instrumentation calls wrap super.onRestart, the same way as in onResume.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The start and stop reports to the application state monitor let it tell whether the app
        // is in the foreground.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop before the superclass handles it, mirroring onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
