/*
 * Shows a bottom consent dialog whose body text makes the two bracketed agreement titles clickable
 * links to web pages. Button clicks are forwarded to the caller's listener, and accepting also
 * records an agreement log when a parameter was supplied and the activity is still alive. The
 * click callbacks reach the activity only through a weak reference, so the shown dialog does not
 * keep it from being collected.
 */
package com.calrero.login.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.dialog.TDBottomDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.dialog.interfaces.OnDialogLeftRightBtnClickListener;
import com.calrero.td.base.model.SaveModel;
import com.calrero.td.base.net.param.AgreementLogParam;

import java.lang.ref.WeakReference;

public class DialogUtils {

    /**
     * Does nothing when the activity is null, finishing or destroyed. The activity must be a
     * FragmentActivity, since it is cast to one to show the dialog; a null listener or param is
     * allowed.
     */
    public static void showProtocolDia(final Activity activity, final AgreementLogParam param, final OnDialogLeftRightBtnClickListener<TDBottomDialogFragment> listener) {
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            new TDBottomDialogFragment.Builder()
                    .setTitle("服务协议及个人信息保护")
                    .setContent(getAgreement(weakReference.get()))
                    .setLeftBtnContent("不同意")
                    .setRightBtnContent("同意并继续")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment>() {
                        @Override
                        public void onLeftBtnClick(TDBottomDialogFragment dialog, View v) {
                            if (null != listener) {
                                listener.onLeftBtnClick(dialog, v);
                            }
                        }

                        @Override
                        public void onRightBtnClick(TDBottomDialogFragment dialog, View v) {
                            // The caller's listener runs before the log is saved, and the save is
                            // skipped when the weakly held activity has been collected, is
                            // finishing or is destroyed.
                            if (null != listener) {
                                listener.onRightBtnClick(dialog, v);
                            }
                            if (param != null) {
                                if ((weakReference.get() != null && !weakReference.get().isFinishing() && !weakReference.get().isDestroyed())) {
                                    new SaveModel().toSaveAgreementLog((Context) weakReference.get(), param);
                                }
                            }
                        }
                    })
                    .create()
                    .safeShow((FragmentActivity) activity);
        }
    }

    /**
     * Builds the highlighted text for the two titles; a click on one opens its license or privacy
     * page, choosing the recruiting-app variant of each URL when LoginUtils.isRecruitApp() is
     * true, and any other clicked content is ignored.
     */
    private static SpannableString getAgreement(Activity activity) {
        String content = "为了更好的保障您的合法权益，请您阅读并同意以下协议《猎聘用户服务协议》《个人信息保护政策》";
        return SpannableHighLightAndClickUtils.getHighLightText(
                activity,
                content,
                new SpannableHighLightAndClickUtils.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String itemClickContent) {
                        if ("《猎聘用户服务协议》".equals(itemClickContent)) {
                            LoginUtils.startWebViewActivity(
                                    LoginUtils.isRecruitApp()
                                            ? TDBaseUrlConstants.CALRERO_LICENSE_R
                                            : TDBaseUrlConstants.CALRERO_LICENSE);
                        } else if ("《个人信息保护政策》".equals(itemClickContent)) {
                            LoginUtils.startWebViewActivity(
                                    LoginUtils.isRecruitApp()
                                            ? TDBaseUrlConstants.CALRERO_PRIVACY_R
                                            : TDBaseUrlConstants.CALRERO_PRIVACY);
                        }
                    }
                },
                "《猎聘用户服务协议》", "《个人信息保护政策》"
        );
    }
}
