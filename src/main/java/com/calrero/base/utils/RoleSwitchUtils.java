/*
 * Switches the user between the recruiting side and the social or campus job-seeking roles.
 * Recruiting is reached either by opening its activity directly or by handing a scheme link to
 * RoleApplication. The two job-seeking switches go through RoleProviderManager, and each result is
 * forwarded to an optional caller listener, whose methods are skipped when it is null.
 */
package com.calrero.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.ProcessResultListenerAdapter;
import com.calrero.base.interfaces.SocialCampusSwitchListenerAdapter;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.role.RoleApplication;
import com.calrero.role.interfaces.IRoleSwitchListener;

public class RoleSwitchUtils {

    public static void switchToRecruit() {
        // Passes an empty scheme, so this always goes to the direct-activity path with a no-op
        // listener.
        switchToRecruit("", new ProcessResultListenerAdapter() {});
    }

    public static void switchToRecruit(String schemeUrl, ProcessResultListenerAdapter processResultListener) {
        try {
            // An empty or null scheme skips link handling and opens the recruit activity straight
            // away.
            if (TextUtils.isEmpty(schemeUrl)) {
                SchemeUtils.startSwitchToRecruitActivity();
                return;
            }

            Uri uri = Uri.parse(schemeUrl);
            RoleApplication.getInstance().onReceiveExternalLink(BaseApplication.getGlobalContext(), uri, processResultListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing the link or from handling it falls back to opening the
            // recruit activity, so the user still reaches recruiting.
            SchemeUtils.startSwitchToRecruitActivity();
        }
    }

    public static void autoSwitchSocialCampusRole(final SocialCampusSwitchListenerAdapter listener) {
        // The direction depends on the current role: true switches to the campus role, and false
        // switches to the social role.
        boolean isApplyRole = RoleProviderManager.getInstance().isSocialApplyRole();
        switchSocialCampusRole(isApplyRole, listener);
    }

    public static void switchSocialCampusRole(boolean isToCampus, final SocialCampusSwitchListenerAdapter listener) {
        if (isToCampus) {
            socialToCampus(listener);
        } else {
            campusToSocial(listener);
        }
    }

    // 切换校园求职角色
    public static void socialToCampus(final SocialCampusSwitchListenerAdapter listener) {
        RoleProviderManager.getInstance().switchToCampusApply(new IRoleSwitchListener() {
            @Override
            public void onSwitchSuccess() {
                if (listener != null) {
                    listener.onSwitchSuccess();
                }
            }

            @Override
            public void onSwitchFail(String errMsg) {
                if (listener != null) {
                    listener.onSwitchFail(errMsg);
                }
            }
        });
    }

    //切换职业求职角色
    public static void campusToSocial(final SocialCampusSwitchListenerAdapter listener) {
        RoleProviderManager.getInstance().switchToSocialRole(new IRoleSwitchListener() {
            @Override
            public void onSwitchSuccess() {
                if (listener != null) {
                    listener.onSwitchSuccess();
                }
            }

            @Override
            public void onSwitchFail(String errMsg) {
                if (listener != null) {
                    listener.onSwitchFail(errMsg);
                }
            }
        });
    }

}
