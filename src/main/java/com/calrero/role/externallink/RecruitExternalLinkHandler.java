/*
 * Recruit link handler in the external-link chain, mirroring the job-seeking handler. In the
 * recruit role, a supported link succeeds without a switch and an unsupported one goes to the next
 * handler. In the job-seeking role, an unsupported link fails, and a supported one triggers a
 * switch to recruiting once the apply-side config lets it continue.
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
 * 招人端外链处理
 */
public class RecruitExternalLinkHandler extends ExternalLinkHandler{
    RecruitExternalLinkHandler(Context context, IExternalLinkConfig selfLinkConfig, IExternalLinkConfig nextLinkConfig){
        super(context, selfLinkConfig, nextLinkConfig);
    }

    @Override
    public void onHandleExternalLink(final Uri uri, final IJudgeRoleListener listener){
        // Without a recruit config, the link goes straight to the next handler.
        if(null== linkConfig){
            toNext(uri, listener);
            return;
        }
        if(RoleBeanUtils.isRecruitSeriesRoleNow()){
            //当前已经是招人身份
            if (!linkConfig.isSupportCurrentLink(uri)) {
                //当前身份不支持此外链跳转
                RoleLog.log("onHandleExternalLink 当前是招人身份，但招人不支持改外链->交给求职处理");
                toNext(uri, listener);
            } else {
                //当前身份支持此外链跳转
                if (listener != null) {
                    listener.onRoleProcessSuccess(false);
                }
            }
        }else if(RoleBeanUtils.isApplySeriesRoleNow()){
            // In the job-seeking role this handler runs second, after the apply handler passed the
            // link on. That is why failure here means neither side handles it.
            if (!linkConfig.isSupportCurrentLink(uri)) {
                //招人端也不支持此外链跳转
                if (listener != null) {
                    listener.onRoleProcessFail("当前在求职端, 收到的外链求职端和招人端都不支持");
                }
                return;
            }
            ILinkInterceptListener interceptListener = new ILinkInterceptListener() {
                @Override
                public void onContinue() {
                    RoleManager.getInstance().switchToRecruit(context, new IRoleSwitchListener() {
                        @Override
                        public void onSwitchSuccess() {
                            if (listener != null) {
                                // true marks that the role changed to recruiting.
                                listener.onRoleProcessSuccess(true);
                            }
                        }

                        @Override
                        public void onSwitchFail(String errorInfo) {
                            if (listener != null) {
                                listener.onRoleProcessFail("当前在求职端, 收到招人端的外链，" +
                                        "招人端支持该外链，且需要自动切换到招人端, 但切换身份时出错：" + errorInfo);
                            }
                        }
                    });
                }
            };
            // nextLinkConfig is the apply-side config. When present, it decides through
            // onInterceptNonSelfRoleLink whether onContinue, and with it the switch, happens.
            if (null == nextLinkConfig) {
                interceptListener.onContinue();
            } else {
                nextLinkConfig.onInterceptNonSelfRoleLink(interceptListener);
            }
        }
    }
}
