/*
 * Job-seeking link handler in the external-link chain. When the app is already in the job-seeking
 * role, it either accepts a supported link without switching or passes the link on. When the app
 * is in the recruit role, it either reports failure or, once the recruit-side config lets it
 * continue, switches to job seeking and reports success with a switched flag.
 */
package com.calrero.role.externallink;

import android.content.Context;
import android.net.Uri;

import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.interfaces.ILinkInterceptListener;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.manager.RoleManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

/**
 * 求职端外链处理
 */
public class ApplyExternalLinkHandler extends ExternalLinkHandler {

    ApplyExternalLinkHandler(Context context, IExternalLinkConfig selfLinkConfig, IExternalLinkConfig nextLinkConfig) {
        super(context, selfLinkConfig, nextLinkConfig);
    }

    @Override
    public void onHandleExternalLink(final Uri uri, final IJudgeRoleListener listener){
        // Without an apply-side config, this handler makes no decision and defers to the next
        // handler.
        if(null== linkConfig){
            toNext(uri, listener);
            return;
        }
        // If the current role is in neither series, no branch runs and the listener is never
        // called.
        if(RoleBeanUtils.isApplySeriesRoleNow()){
            //当前已经是求职身份
            if (!linkConfig.isSupportCurrentLink(uri)) {
                //当前身份不支持此外链跳转
                RoleLog.log("onHandleExternalLink 当前是求职身份，但求职不支持改外链->交给招人处理");
                //求职端不支持，交给招人端处理
                toNext(uri, listener);
            } else {
                //求职端支持，直接处理
                if (listener != null) {
                    // false tells the listener that no role switch was needed.
                    listener.onRoleProcessSuccess(false);
                }
            }
        }else if(RoleBeanUtils.isRecruitSeriesRoleNow()){
            // In the recruit role this handler runs second, after the recruit handler passed the
            // link on.
            if (!linkConfig.isSupportCurrentLink(uri)) {
                //求职端不支持此外链跳转
                if (listener != null) {
                    listener.onRoleProcessFail("当前在招人端, 收到求职端的外链，但求职端不支持该外链");
                }
            } else {
                //求职端支持此外链跳转，看当前身份是否能够跳转
                ILinkInterceptListener interceptListener = new ILinkInterceptListener() {
                    @Override
                    public void onContinue() {
                        // On success the listener gets true, which marks that the role changed to
                        // job seeking.
                        RoleManager.getInstance().switchToApply(context, new IRoleSwitchListener() {
                            @Override
                            public void onSwitchSuccess() {
                                if (listener != null) {
                                    listener.onRoleProcessSuccess(true);
                                }
                            }

                            @Override
                            public void onSwitchFail(String errorInfo) {
                                if (listener != null) {
                                    listener.onRoleProcessFail("当前在招人端, 收到求职端的外链，" +
                                            "求职支持该外链，且需要自动切换到求职, 但切换身份时出错：" + errorInfo);
                                }
                            }
                        });
                    }
                };
                // nextLinkConfig is the recruit-side config. Without it the switch starts at once;
                // otherwise that config receives the interceptor and decides whether onContinue
                // runs.
                if (null == nextLinkConfig) {
                    interceptListener.onContinue();
                } else {
                    nextLinkConfig.onInterceptNonSelfRoleLink(interceptListener);
                }
            }
        }
    }
}
