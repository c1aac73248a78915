/*
 * Presenter for business-license certification by company email. As the user types, it fetches
 * email-suffix suggestions, checks the address on the server and requests a verification code,
 * which starts the view's countdown. It uploads the license image and converts it into a token,
 * reads the company name by OCR, and submits the email certification, sending the result to
 * RecruitDispatchManager. Every request uses the constructor context except getNameByOCR, which
 * takes its own. takePhoto hands this presenter to IntentUtil as the Extractable, and extract()
 * stores the Uri it receives for getTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.param.auth.BusinessLicenseEmailParam;
import com.calrero.recruit.net.param.auth.EmailCheckParam;
import com.calrero.recruit.net.param.auth.GetEmailParam;
import com.calrero.recruit.net.param.auth.OcrGetNameParam;
import com.calrero.recruit.net.param.auth.SendEmailCodeParam;
import com.calrero.recruit.net.result.auth.CheckEmailResult;
import com.calrero.recruit.net.result.auth.CompanyCertifyResult;
import com.calrero.recruit.net.result.auth.GetEmailResult;
import com.calrero.recruit.net.result.auth.OcrGetNameResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.RecruitDispatchManager;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IBusinessLicenseEmailView;
import com.calrero.recruit.view.IGetCompanyNameByOcrView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.Arrays;
import java.util.List;

public class BusinessLicenseEmailPresenter implements Extractable<Uri> {

    /**
     * Called without a null check in the suggestion, code, email-check and upload-success paths.
     */
    private IBusinessLicenseEmailView mView;
    private Uri mTakeUri;
    private Context mContext;

    private IGetCompanyNameByOcrView mOcrView;

    public BusinessLicenseEmailPresenter(Context ctx, IBusinessLicenseEmailView view, IGetCompanyNameByOcrView ocrView) {
        mContext = ctx;
        mView = view;
        mOcrView = ocrView;
    }

    /**
     * 功能描述: 获取邮箱后缀提示
     *
     * @param start 邮箱前缀部分
     */
    public void getSuggestEmailTail(String start) {
        // Sends the typed prefix. Only the success callback is handled.
        new ENet<GetEmailResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.get-comp-email-suffix-list")
                .param(new GetEmailParam(start))
                .clazz(GetEmailResult.class)
                .doRequest(new INet.RequestCallBack<GetEmailResult>() {
                    @Override
                    public void onSuccess(GetEmailResult getEmailResult) {
                        // The view is called only for a non-empty list. A null or empty list
                        // leaves the view untouched, so it keeps whatever it showed before.
                        if (getEmailResult.data != null && getEmailResult.data.emailSuffixList != null && getEmailResult.data.emailSuffixList.size() > 0) {
                            mView.getEmailTailSuccess(getEmailResult.data.emailSuffixList);
                        }
                    }
                });

    }

    public void takePhoto(Activity activity) {
        IntentUtil.takePhotoByCamera(activity, this);
    }

    public void openAlbum(Activity activity) {
        // Passes null as the Extractable, so picking from the album leaves mTakeUri as it was.
        IntentUtil.pickPhoto(activity, null);
    }

    /**
     * Returns the Uri last given to extract(), or null if there was none.
     */
    public Uri getTakeUri() {
        return mTakeUri;
    }

    @Override
    public void extract(Uri takeUri) {
        mTakeUri = takeUri;
    }

    /**
     * 功能描述: 获取验证码
     *
     * @param email 邮箱
     */
    public void getCode(String email) {
        // No result class is set, and only success is handled. The countdown starts only after the
        // server accepts the send request, so a failed request never blocks a retry.
        new ENet<BaseResult>(mContext)
                .url("/api/com.calrero.rcert.incumbency.send-message-code-to-mail")
                .param(new SendEmailCodeParam(email))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        mView.startCountDownTimer();
                    }
                });
    }

    /**
     * 功能描述: 提交邮箱认证
     */
    public void submitEmailAuth(BusinessLicenseEmailParam param) {
        // Only the success callback is handled. The reply is routed by its incumbency status.
        new ENet<CompanyCertifyResult>(mContext)
                .param(param)
                .clazz(CompanyCertifyResult.class)
                .url("/api/com.calrero.rcert.incumbency.submit-inc-license-mail-cert")
                .doRequest(new INet.RequestCallBack<CompanyCertifyResult>() {
                    @Override
                    public void onSuccess(CompanyCertifyResult companyCertifyResult) {
                        // A missing data object or an empty status triggers a fresh
                        // incumbency-info fetch. Otherwise the returned data goes to
                        // dispatchIncumbencyResult.
                        if (companyCertifyResult.data == null || TextUtils.isEmpty(companyCertifyResult.data.incumbencyCertifyStatus)) {
                            RecruitDispatchManager.getIncumbencyInfo(mContext);
                        } else {
                            RecruitDispatchManager.dispatchIncumbencyResult(mContext, companyCertifyResult.data);
                        }

                    }
                });

    }


    /**
     * For one request, at most one of ocrSuccess or ocrFailed reaches the OCR view, and every
     * outcome removes the Loading indicator. Unlike the other requests, this one uses the context
     * argument, not mContext.
     */
    public void getNameByOCR(Context context, String licenseKey) {
        new ENet<OcrGetNameResult>(context)
                .param(new OcrGetNameParam(licenseKey))
                .url("/api/com.calrero.rcert.incumbency.business-license-ocr")
                .clazz(OcrGetNameResult.class)
                .locker(context)
                .doRequest(new INet.RequestCallBack<OcrGetNameResult>() {
                    @Override
                    public void onSuccess(OcrGetNameResult ocrGetNameResult) {
                        Loading.getInstance().remove();
                        if (mOcrView != null) {
                            // A null data object or an empty name is treated as an OCR failure.
                            if (ocrGetNameResult.data != null && !TextUtils.isEmpty(ocrGetNameResult.data.name)) {
                                mOcrView.ocrSuccess(ocrGetNameResult.data.name);
                                return;
                            }
                            mOcrView.ocrFailed();
                        }
                    }

                    @Override
                    public void onFail(OcrGetNameResult ocrGetNameResult) {
                        super.onFail(ocrGetNameResult);
                        Loading.getInstance().remove();
                        if (mOcrView != null)
                            mOcrView.ocrFailed();
                    }

                    @Override
                    public void noNet(HttpErrorProxy httpErrorProxy) {
                        super.noNet(httpErrorProxy);
                        Loading.getInstance().remove();
                        if (mOcrView != null)
                            mOcrView.ocrFailed();
                    }
                });
    }

    /**
     * Uploads one path and converts it into a token. Unlike the authorization presenter, no type
     * is passed through, so onLoadSuccess receives only the token.
     */
    public void uploadAuthenticationImage(String path) {
        UploadHelper.uploadPrivate(mContext, new String[]{path}, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] tmpUrls) {
                // With no view or no URLs, the loading indicator is removed but no failure is
                // reported.
                if (mView == null || tmpUrls == null || tmpUrls.length <= 0) {
                    Loading.getInstance().remove();
                    return;
                }
                List<String> tmpPath = Arrays.asList(tmpUrls);
                TokenFactory.transition(mContext, tmpPath, new TokenFactory.Listener() {
                    @Override
                    public void onSuccess(List<String> tmpTokens) {
                        // Only the first token is used, since a single path was uploaded. Loading
                        // is left for the view to clear on success.
                        if (tmpTokens.size() > 0) {
                            mView.onLoadSuccess(tmpTokens.get(0));
                        } else {
                            Loading.getInstance().remove();
                            if (mView != null)
                                mView.onLoadFailure("请检查网络！");
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        Loading.getInstance().remove();
                        if (mView != null)
                            mView.onLoadFailure("请检查网络！");
                    }
                });
            }

            @Override
            public void onFail(boolean isNoNet) {
                Loading.getInstance().remove();
                if (mView != null && isNoNet)
                    mView.onLoadFailure("请检查网络！");
            }
        });
    }

    /**
     * Sends the prefix and domain to the server for checking. ex is passed back unchanged to
     * checkEmailStyle so the view knows which action the check belonged to.
     */
    public void checkEmailStyle(String email, String emailTail, final int ex) {
        new ENet<CheckEmailResult>(mContext)
                .param(new EmailCheckParam(email, emailTail))
                .clazz(CheckEmailResult.class)
                .url("/api/com.calrero.rcert.incumbency.check-comp-email")
                .doRequest(new INet.RequestCallBack<CheckEmailResult>() {
                    @Override
                    public void onSuccess(CheckEmailResult checkEmailResult) {
                        // A response without data does nothing. A passing check calls
                        // checkEmailStyle(ex), and a failing one shows the email-format dialog.
                        if (checkEmailResult.data == null) return;
                        if (checkEmailResult.data.pass) {
                            mView.checkEmailStyle(ex);
                        } else {
                            mView.showEmailStyleDialog();
                        }
                    }
                });
    }
}
