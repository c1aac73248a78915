/*
 * Entry point for role handling of an incoming push. It classifies pushRole as recruit or apply
 * and builds the matching strategy. That side's push config goes in as iPushConfig and the other
 * side's as nextPushConfig. The strategy runs through a PushProcessor, with a listener wrapper
 * that logs failures before forwarding them. A role in neither series fails right away without
 * running any strategy.
 */
package com.calrero.role.push;

import android.content.Context;

import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

/**
 * 类描述：处理push的工具类
 */
public class PushProcessUtils {

    /**
     * 按push里的接收方角色选择处理策略并处理push
     */
    public static void processPush(Context context, String pushRole, int pushType, final IJudgeRoleListener iJudgeRoleListener) {
        PushProcessor pushProcessor = null;

        // Recruit is tested first, so a role that matched both checks would take the recruit path.
        if (RoleBeanUtils.isRecruitSeriesRole(pushRole)) {
            // push接收方是招人端
            RoleLog.log("processPush push里的接收方角色是：招人");
            pushProcessor = new PushProcessor(new RecruitPushStrategy(context, RecruitRoleProviderManager.getInstance().getRecruitPushConfig(),
                    ApplyRoleProviderManager.getInstance().getApplyPushConfig()));
        } else if (RoleBeanUtils.isApplySeriesRole(pushRole)) {
            // push接收方是求职
            RoleLog.log("processPush push里的接收方角色是：求职");
            pushProcessor = new PushProcessor(new ApplyPushStrategy(context, ApplyRoleProviderManager.getInstance().getApplyPushConfig(),
                    RecruitRoleProviderManager.getInstance().getRecruitPushConfig()));
        } else {
            // pushProcessor stays null here, so the block below is skipped and only this failure
            // callback reaches the caller.
            RoleLog.log("processPush push里的接收方角色是：未知-push发的有问题");
            if (iJudgeRoleListener != null) {
                iJudgeRoleListener.onRoleProcessFail("身份出错，当前既不是求职也不是招人");
            }
        }

        if (pushProcessor != null) {
            // The wrapper forwards needDelay unchanged and logs each failure; the caller's
            // listener may be null.
            pushProcessor.onHandlePush(pushRole, pushType, new IJudgeRoleListener() {
                @Override
                public void onRoleProcessSuccess(boolean needDelay) {
                    if (iJudgeRoleListener != null) {
                        iJudgeRoleListener.onRoleProcessSuccess(needDelay);
                    }
                }

                @Override
                public void onRoleProcessFail(String errMsg) {
                    RoleLog.log("RecruitPushStrategy push处理失败：" + errMsg);

                    if (iJudgeRoleListener != null) {
                        iJudgeRoleListener.onRoleProcessFail(errMsg);
                    }
                }
            });
        }
    }
}
