/*
 * Runs a two-step agreement consent popup from a cached AgreementPopResult and records the user's
 * acceptance. onStart passes control on with mNext.onNext when the cached result fails
 * Utils.handleStatus, has no data, has no context, or does not ask for a popup. Otherwise it opens
 * the main dialog. Declining that dialog opens the sub dialog built from the same config, and
 * declining the sub dialog quits through SettingsActivity. Accepting either dialog saves the same
 * agreement log and agreement version, and both dialogs show the clickable link text from
 * getAgreement.
 */
package com.calrero.apply.util.dialogtask;

import android.app.Activity;
import android.text.SpannableString;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.model.LoginModel;
import com.calrero.apply.net.param.SaveAgreementVersionParam;
import com.calrero.apply.net.result.AgreementPopResult;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.AgreementDialogFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementLogParam;

public class AgreementPopupTask extends BaseTask {

    @Override
    protected void onStart() {
        // The result is read from PositionTabDialogCacheHelper rather than requested here, so this
        // task makes no network call before deciding.
        AgreementPopResult result = PositionTabDialogCacheHelper.getInstance().getAgreementPopResult();
        if(Utils.handleStatus(mContext, result)) {
            if(result.data != null) {
                boolean popUpFlag = result.data.popUpFlag;
                if(mContext != null) {
                    // The popup needs both popUpFlag and a non-null agreementConfigDto. A true
                    // flag with no config goes to the next task, just like a false flag.
                    if(popUpFlag && result.data.agreementConfigDto != null) {
                        showAgreementPopupMain(result.data.agreementConfigDto);
                    } else {
                        mNext.onNext(AgreementPopupTask.class);
                    }
                } else {
                    mNext.onNext(AgreementPopupTask.class);
                }
            } else {
                mNext.onNext(AgreementPopupTask.class);
            }
        } else {
            mNext.onNext(AgreementPopupTask.class);
        }
    }

    /**
     * Builds the first consent dialog from mainTitle and mainDigest and requests it as
     * non-cancelable. A true callback saves consent, and false opens the sub dialog instead of
     * ending the flow.
     */
    private void showAgreementPopupMain(AgreementPopResult.AgreementConfig confirmConfig) {
        new AgreementDialogFragment.Builder()
         .setTitle(confirmConfig.mainTitle)
         .setContent(confirmConfig.mainDigest)
         .setType("main")
         .setAgreement(getAgreement())
         .setCancelable(false)
         .setCallback(new ICommonCallback<Boolean>() {
             @Override
             public void onCommonCallback(Boolean b) {
                 // Acceptance logs code S0069 with value 1 and saves agreement version 2. The sub
                 // dialog repeats these exact values, so a change here must be made there too.
                 if(b) {
                     SaveModel model = new SaveModel();
                     model.toSaveAgreementLog(mContext, new AgreementLogParam("S0069", 1));
                     LoginModel loginModel = new LoginModel();
                     loginModel.doSaveAgreementVersion(new SaveAgreementVersionParam(2));
                 } else {
                     showAgreementPopupSub(confirmConfig);
                 }
             }
         }).create().safeShow(mContext);
    }

    private void showAgreementPopupSub(AgreementPopResult.AgreementConfig confirmConfig) {
        new AgreementDialogFragment.Builder()
         .setTitle(confirmConfig.subTitle)
         .setContent(confirmConfig.subDigest)
         .setType("sub")
         .setAgreement(getAgreement())
         .setCancelable(false)
         .setLeftText("不同意并退出")
         .setCallback(new ICommonCallback<Boolean>() {
             @Override
             public void onCommonCallback(Boolean b) {
                 if(b) {
                     SaveModel model = new SaveModel();
                     model.toSaveAgreementLog(mContext, new AgreementLogParam("S0069", 1));
                     LoginModel loginModel = new LoginModel();
                     loginModel.doSaveAgreementVersion(new SaveAgreementVersionParam(2));
                 } else {
                     // The quit uses the current top activity from LPActivityStackManager, not
                     // mContext. It happens only when BaseUtils.isActivitySafe accepts that
                     // activity and it is a FragmentActivity; otherwise declining does nothing
                     // more.
                     Activity currentActivity = LPActivityStackManager.getInstance().getTopActivity();
                     if (BaseUtils.isActivitySafe(currentActivity)) {
                         if (currentActivity instanceof FragmentActivity) {
                             SettingsActivity.quit(currentActivity);
                         }
                     }
                 }
             }
         }).create().safeShow(mContext);
    }

    /**
     * Each bracketed title passed as a highlight target becomes clickable. The click handler
     * compares the clicked text with the same literals, so each title's three copies must stay
     * identical or its page will not open.
     */
    private SpannableString getAgreement() {
        return SpannableStringUtils.getHighLightText("查看完整版《示例用户服务协议》和《个人信息保护政策》", null, new SpannableStringUtils.OnSpanClickListener() {
            @Override
            public void onSpanClick(String selectedStr) {
                if("《示例用户服务协议》".equals(selectedStr)) {
                    SchemeUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                } else if("《个人信息保护政策》".equals(selectedStr)) {
                    SchemeUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                }
            }
        },"《示例用户服务协议》","《个人信息保护政策》");
    }
}
