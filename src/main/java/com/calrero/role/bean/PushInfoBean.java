/*
 * Holds a push payload whose nested CB object carries the message type, receiver flags, icon and
 * jump link. Besides plain getters, it decides which role, "ROLE_RECRUIT" or "ROLE_APPLY", a push
 * is meant for. Without a link it reads the IM receiver flag or the source flag. With a link it
 * asks the recruit and apply external-link configs whether they accept the decoded URI, checking
 * the current role's config first. An empty string means the role could not be decided.
 */
package com.calrero.role.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.manager.ApplyRoleProviderManager;
import com.calrero.role.manager.RecruitRoleProviderManager;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;
import com.calrero.role.utils.RoleUtils;

import java.io.Serializable;
import java.net.URLDecoder;

/**
 * 推送信息
 */
public class PushInfoBean implements Serializable {
    private String tl;
    private String mc;
    private String msgid;

    private CB cb;

    @Override
    public String toString() {
        return "PushInfoBean{" +
                "tl='" + tl + '\'' +
                ", mc='" + mc + '\'' +
                ", msgid='" + msgid + '\'' +
                ", cb=" + cb +
                '}';
    }

    public int getPushType(){
        // -1 stands for a push without a CB; otherwise the raw message type is returned.
        return cb==null ? -1 : cb.mt;
    }

    public CB getCb() {
        return cb;
    }

    public String getTl() {
        return tl;
    }

    public String getMc() {
        return mc;
    }
    /**
     * 获取当前推送的接受者对应的身份
     */
    public String getPushReceiverType(){
        if(cb!= null){
            //link为空时，看消息类型中的身份参数
            if(TextUtils.isEmpty(cb.link)){
                // Example: mt 99 with t_ut "1" gives "ROLE_RECRUIT", and any other t_ut value
                // gives "ROLE_APPLY".
                if(isIMPush(cb.mt)){
                    //当前推送是IM消息
                    if(RoleUtils.equals(cb.t_ut,"1")){
                        return "ROLE_RECRUIT";
                    }else {
                        return "ROLE_APPLY";
                    }
                }else {
                    // Non-IM pushes use oc instead. oc 1 gives "ROLE_RECRUIT", and any other
                    // value, including the default 0, gives "ROLE_APPLY".
                    if(1==cb.oc) {
                        return "ROLE_RECRUIT";
                    }else {
                        return "ROLE_APPLY";
                    }
                }
            }else {
                // The link is URL-decoded before parsing, so the configs see the plain URI. Either
                // provider config may be null, and the checks below allow for that.
                Uri uri = Uri.parse(URLDecoder.decode(cb.link));
                IExternalLinkConfig recruitExternalLinkConfig = RecruitRoleProviderManager.getInstance()
                        .getRecruitExternalLinkConfig();
                IExternalLinkConfig applyExternalLinkConfig = ApplyRoleProviderManager.getInstance()
                        .getApplyExternalLinkConfig();
                // The current role's own config is asked first, so a link that both sides accept
                // resolves to the current role.
                if(RoleBeanUtils.isRecruitSeriesRoleNow()){
                    //当前是招人身份
                    if(null!=recruitExternalLinkConfig && recruitExternalLinkConfig.isSupportCurrentLink(uri)){
                        //当前身份是招人，且link支持
                        RoleLog.log("getPushReceiverType 当前是招人身份，且是招人的link");
                        return "ROLE_RECRUIT";
                    }else if(null!=applyExternalLinkConfig && applyExternalLinkConfig.isSupportCurrentLink(uri)){
                        //当前身份是招人，但是link支持求职
                        RoleLog.log("getPushReceiverType 当前是招人身份，但是求职的link");
                        return "ROLE_APPLY";
                    }
                }else {
                    //当前是求职身份
                    if(null!=applyExternalLinkConfig && applyExternalLinkConfig.isSupportCurrentLink(uri)){
                        //当前身份是求职，且link支持
                        RoleLog.log("getPushReceiverType 当前是求职身份，且是求职的link");
                        return "ROLE_APPLY";
                    }else if(null!=recruitExternalLinkConfig && recruitExternalLinkConfig.isSupportCurrentLink(uri)){
                        //当前身份是求职，但是link支持招人
                        RoleLog.log("getPushReceiverType 当前是求职身份，但是招人的link");
                        return "ROLE_RECRUIT";
                    }
                }
            }
        }
        // Reached when cb is null, or when a link matches neither config.
        return "";
    }

    /**
     * Message type 99 marks an IM push.
     */
    private boolean isIMPush(int msgType){
        return 99 == msgType;
    }

    /**
     * Must be Serializable because the Serializable outer bean holds it as a field.
     */
    public static class CB implements Serializable{
        /**
         * 消息类型
         */
        private int mt;

        /**
         * 接收者身份，IM push 中使用
         */
        private String t_ut;

        /**
         * 消息来源，1 为招人端
         */
        private int oc;

        /**
         * 推送图标
         */
        private String icon;

        private String uk;

        /**
         * 跳转连接
         */
        private String link;

        public int getMt(){
            return  mt;
        }

        public String getIcon() {
            return icon;
        }

        public String getUk() {
            return uk;
        }

        @Override
        public String toString() {
            return "CB{" +
                    "mt=" + mt +
                    ", t_ut='" + t_ut + '\'' +
                    ", oc=" + oc +
                    ", icon='" + icon + '\'' +
                    ", uk='" + uk + '\'' +
                    ", link='" + link + '\'' +
                    '}';
        }
    }
}
