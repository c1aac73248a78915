/*
 * Stores true under a key prefixed with the current user id, so the shown mark is kept per user.
 */
package com.calrero.resume.utils;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.utils.SPUtils;

/**
 * @desc function: 默认标识
 */
public class ResumeSpUtils {
    public static void setChooseRoleDialogShown() {
        SPUtils.put(UserInfoStore.getUserId() + "_RESUME_PARSE_POP_DIALOG_CHOOSE_ROLE", true);
    }
}
