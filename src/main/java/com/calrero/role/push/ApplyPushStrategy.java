/*
 * Push strategy for pushes addressed to the apply side. If the current role is already in the
 * apply series, it succeeds without a switch as long as the apply config exists. Otherwise the
 * current role is recruit. It refuses while a recruit video interview is running; if not, it asks
 * nextPushConfig whether to continue, and only then switches to apply and reports success with
 * needDelay true.
 */
package com.calrero.role.push;

import android.content.Context;

import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IPushInterceptListener;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.role.manager.RoleManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

/**
 * 类描述：求职身份的Push处理
 */
class ApplyPushStrategy extends IPushStrategy {

    ApplyPushStrategy(Context context, IPushConfig iPushConfig, IPushConfig nextPushConfig) {
        super(context, iPushConfig, nextPushConfig);
    }

    @Override
    void onHandlePush(final String pushRole, final int pushType, final IJudgeRoleListener iJudgeRoleListener) {
        if (RoleBeanUtils.isApplySeriesRoleWithCurrent(pushRole)) {
            RoleLog.log("ApplyPushStrategy onHandlePush：当前就是求职身份，push接收方也是求职身份->不用切身份 直接分发");
            // iPushConfig is the apply side's config here; without it the push cannot be handed to
            // that side, so the push fails.
            if (iPushConfig == null) {
                if (iJudgeRoleListener != null) {
                    iJudgeRoleListener.onRoleProcessFail("当前在求职端，但求职config=null");
                }
            } else {
                if (iJudgeRoleListener != null) {
                    // false: no role switch happened, so the push can be dispatched without
                    // waiting.
                    iJudgeRoleListener.onRoleProcessSuccess(false);
                }
            }
        } else {
            // A null recruit config counts as not interviewing, so the check cannot block the
            // switch in that case.
            if (RecruitRoleProviderManager.getInstance().getRecruitPushConfig() != null
                    && RecruitRoleProviderManager.getInstance().getRecruitPushConfig().isVideoInterviewing()) {
                RoleLog.log("ApplyPushStrategy onHandlePush：当前是招人身份，但push接收方是求职身份 但 当前招人正在视频面试--不切身份");
                if (iJudgeRoleListener != null) {
                    iJudgeRoleListener.onRoleProcessFail("当前是招人身份，但push接收方是求职身份 但 当前招人正在视频面试--不切身份");
                }
                // Returning keeps the interview from being broken by a role switch.
                return;
            }

            // 当前招人身份，接收方是求职， config先检索下
            nextPushConfig.onInterceptNonSelfRolePush(new IPushInterceptListener() {
                @Override
                public void onContinue() {
                    RoleLog.log("ApplyPushStrategy onHandlePush：当前是招人身份，但push接收方是求职身份 且 求职需要切身份->先切身份");
                    RoleManager.getInstance().switchToApply(context, new IRoleSwitchListener() {
                        @Override
                        public void onSwitchSuccess() {
                            if (iJudgeRoleListener != null) {
                                // true tells the caller that a role switch happened before
                                // dispatch.
                                iJudgeRoleListener.onRoleProcessSuccess(true);
                            }
                        }

                        @Override
                        public void onSwitchFail(String errMsg) {
                            if (iJudgeRoleListener != null) {
                                iJudgeRoleListener.onRoleProcessFail("当前在招人端，push是求职的 且求职要求自动切换身份，但身份切换时出错：" + errMsg);
                            }
                        }
                    });
                }
            });
        }
    }
}
