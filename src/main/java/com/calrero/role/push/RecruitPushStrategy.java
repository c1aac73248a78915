/*
 * Decides, for a push meant for the recruit side, whether the role must change before the push is
 * dispatched, and reports the outcome to an IJudgeRoleListener. If the current role is already
 * recruit-series, it reports success without a switch. Otherwise it refuses while the apply-side
 * config reports a video interview in progress. Failing that, it lets nextPushConfig intercept the
 * push, and only when the interceptor calls onContinue does it ask RoleManager to switch to
 * recruit. Each callback is skipped when the listener is null.
 */
package com.calrero.role.push;

import android.content.Context;

import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IPushInterceptListener;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

class RecruitPushStrategy extends IPushStrategy {

    RecruitPushStrategy(Context context, IPushConfig iPushConfig, IPushConfig nextPushConfig) {
        super(context, iPushConfig, nextPushConfig);
    }

    /**
     * 处理push对应的身份分发问题
     *
     * @param pushUserType 接收方身份
     * @param pushRole     接收方小身份
     * @param listener     结果回调
     */
    @Override
    void onHandlePush(String pushUserType, int pushRole, final IJudgeRoleListener listener) {
        // The push's pushUserType and pushRole are not read here; the branch depends only on the
        // role currently held.
        if (RoleBeanUtils.isRecruitSeriesRoleNow()) {
            RoleLog.log("RecruitPushStrategy onHandlePush：当前就是招人身份，push接收方也是招人身份->不用切身份 直接分发");
            // Being on the recruit side is not enough: a missing recruit config is reported as a
            // failure instead of a dispatch.
            if (iPushConfig == null) {
                if (listener != null) {
                    listener.onRoleProcessFail("当前在招人端，但config=null");
                }
                return;
            }
            if (listener != null) {
                // false tells the caller that no role switch took place.
                listener.onRoleProcessSuccess(false);
            }
        } else {
            //判断求职是否在视频面试
            if (ApplyRoleProviderManager.getInstance().getApplyPushConfig() != null && ApplyRoleProviderManager.getInstance().getApplyPushConfig().isVideoInterviewing()) {
                RoleLog.log("RecruitPushStrategy onHandlePush：当前是求职身份，但push接收方是招人身份 但 当前求职正在视频面试--不切身份");
                if (listener != null) {
                    listener.onRoleProcessFail("当前是求职身份，但push接收方是招人身份 但 当前求职正在视频面试--不切身份");
                }
                return;
            }

            // If the interceptor never calls onContinue, this method sends the listener no
            // callback at all.
            nextPushConfig.onInterceptNonSelfRolePush(new IPushInterceptListener() {
                @Override
                public void onContinue() {
                    RoleLog.log("RecruitPushStrategy onHandlePush：当前是求职身份，但push接收方是招人身份 且 招人需要切身份->先切身份");
                    RoleManager.getInstance().switchToRecruit(context, new IRoleSwitchListener() {
                        @Override
                        public void onSwitchSuccess() {
                            if (listener != null) {
                                // true tells the caller that the role was switched before
                                // dispatch.
                                listener.onRoleProcessSuccess(true);
                            }
                        }

                        @Override
                        public void onSwitchFail(String errorMsg) {
                            if (listener != null) {
                                listener.onRoleProcessFail("当前在求职端，push是招人的 且招人要求自动切换身份，但身份切换时出错：" + errorMsg);
                            }
                        }
                    });
                }
            });

        }
    }
}
