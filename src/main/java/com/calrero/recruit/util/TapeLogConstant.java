/*
 * String constants grouped as biz ids, codes and types. Each value equals its field name, except
 * module_resume_proportion, whose value uses hyphens instead of underscores.
 */
package com.calrero.recruit.util;

public interface TapeLogConstant {
    interface BizId {
        String RERecommend = "RERecommend";
        String REResume = "REResume";
        String REWebView = "REWebView";
        String REIM = "REIM";
        String REAuth = "REAuth";
    }

    interface Code {

        String re_android_custom = "re_android_custom";
        String webview_load_failed = "webview_load_failed";     // Webview加载失败
        String webview_js_type = "webview_js_type";             // Webview js调用过程中失败
        String module_resume_proportion = "module-resume-proportion";
        String realname_face_failed = "realname_face_failed";
    }

    interface Type {
        String realname_face_1 = "realname_face_1";
        String realname_face_2 = "realname_face_2";
        String realname_face_3 = "realname_face_3";
        String realname_face_4 = "realname_face_4";
        String realname_face_5 = "realname_face_5";
    }
}
