/*
 * A dialog that shows the privacy text with two tappable agreement titles and asks the user to
 * accept. Tapping a title opens the matching web page. The left button only shows a toast and
 * leaves the dialog open. The right button dismisses the dialog, appends the builder's account to
 * a JSON string list kept in shared preferences, and reports true to the callback. The list is
 * cached in a static field shared by all instances and is loaded from preferences on the first
 * accept.
 */
package com.calrero.login.widget;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.login.R;
import com.calrero.login.interfaces.OnSpanClickListener;
import com.calrero.login.utils.LoginUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.widget.LeftRightBtnLayout;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class LoginPrivacyDialogFragment extends BaseDialogFragment<LoginPrivacyDialogFragment.Builder>{

    /**
     * Holds the account that is recorded on accept and the callback that is told of the
     * acceptance. The fragment reads both through its builder field.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private ICommonCallback<Boolean> callback;
        private String account;
        @Override
        public BaseDialogFragment createDialog() {
            return new LoginPrivacyDialogFragment();
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.login_privacy;
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setHorizontalDistanceDp(100)
                .setWindowAnimation(-1)
                .setLocation(2);
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findView(R.id.tv_privacy_desc);
        // Without the link movement method, the clickable spans built below would not receive
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        String privacyProtocol = getString(R.string.login_privacy);
        CharSequence charSequence = LoginUtils.getHighLightText(privacyProtocol, new OnSpanClickListener() {
            @Override
            public void onSpanClick(String text) {
                // The clicked span is matched with contains, so each title passed to
                // getHighLightText needs a branch here to open a page. A span that matches neither
                // branch does nothing.
                if(text.contains("《猎聘用户服务协议》")){
                    LoginUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_LICENSE);
                }
                else if(text.contains("《个人信息保护政策》")){
                    LoginUtils.startWebViewActivity(TDBaseUrlConstants.CALRERO_PRIVACY);
                }
            }
        }, "《猎聘用户服务协议》", "《个人信息保护政策》");
        textView.setText(charSequence);

        LeftRightBtnLayout layout = (LeftRightBtnLayout) findView(R.id.lefRightBtnLayout);
        layout.setOnLeftRightBtnClickListener(new LeftRightBtnLayout.OnLeftRightBtnClickListener() {
            @Override
            public void onLeftBtnClick(View v) {
                LPToast.normal("鉴于猎聘的服务需要，猎聘平台需要您对猎聘用户服务协议和个人信息保护政策的相应授权，请确认");
            }

            @Override
            public void onRightBtnClick(View v) {
                safeDismiss();
                // Remember accounts that accepted the privacy terms
                if(accountList == null) accountList = new Gson().fromJson(SPUtils.getString("KEY_ACCOUNT", "[]"), new TypeToken<ArrayList<String>>(){}.getType());
                // No duplicate check is made, so accepting twice with the same account stores it
                // twice in the saved array.
                accountList.add(builder.account);
                String accountJsonStr = new Gson().toJson(accountList);
                // The whole list is rewritten under the same key each time, replacing the previous
                // JSON array.
                SPUtils.put("KEY_ACCOUNT", accountJsonStr);
                // The callback is optional; when it is null, the accept is saved and nothing is
                // reported.
                if(null != builder.callback) builder.callback.onCommonCallback(true);
            }
        });
    }

    private static List<String> accountList;
}
