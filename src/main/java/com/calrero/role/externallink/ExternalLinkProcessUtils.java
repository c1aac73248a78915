/*
 * Builds a two-handler chain for an external link and starts it, putting the handler for the
 * current role first and the other side's handler second. Each handler receives its own config and
 * the other side's config, because before a role switch it hands its interceptor to the other
 * side's config.
 */
package com.calrero.role.externallink;

import android.content.Context;
import android.net.Uri;

import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IJudgeRoleListener;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

/**
 * 外链处理类
 */
public class ExternalLinkProcessUtils {

    public static void processExternalLink(Context context, final Uri uri, final IJudgeRoleListener listener){
        IExternalLinkConfig recruitExternalLink = RecruitRoleProviderManager.getInstance().getRecruitExternalLinkConfig();
        IExternalLinkConfig applyExternalLink = ApplyRoleProviderManager.getInstance().getApplyExternalLinkConfig();
        ExternalLinkHandler applyExternalLinkHandler = new ApplyExternalLinkHandler(context, applyExternalLink, recruitExternalLink);
        ExternalLinkHandler recruitExternalLinkHandler = new RecruitExternalLinkHandler(context, recruitExternalLink, applyExternalLink);

        //按照当前身份指定处理流程顺序
        if(RoleBeanUtils.isRecruitSeriesRoleNow()){
            RoleLog.log("processExternalLink 当前是招人身份，先由招人处理 再由求职处理");
            recruitExternalLinkHandler.setNextHandler(applyExternalLinkHandler);
            recruitExternalLinkHandler.onHandleExternalLink(uri, listener);
        }else if(RoleBeanUtils.isApplySeriesRoleNow()){
            RoleLog.log("processExternalLink 当前是求职身份，先由求职处理 再由招人处理");
            applyExternalLinkHandler.setNextHandler(recruitExternalLinkHandler);
            applyExternalLinkHandler.onHandleExternalLink(uri, listener);
        }else {
            // When the current role is in neither series, no chain is started and failure is
            // reported directly.
            if (listener != null) {
                listener.onRoleProcessFail("身份出错，当前既不是求职也不是招人");
            }
        }
    }
}
