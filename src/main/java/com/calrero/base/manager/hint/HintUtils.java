/*
 * Fixed string keys that name hint scenes. HintListener.getSceneList returns these keys, and
 * HintSceneBean maps them to items.
 */
package com.calrero.base.manager.hint;

/**
 * 提示场景的 key
 */
public class HintUtils {

    /**
     * Each getter returns a constant literal, so keys from different call sites compare equal with
     * equals. Changing a literal changes which scene data a listener matches.
     */
    public static String getWhoSeeMeKey() {
        return "who_see_me";
    }

    public static String getInviteApplyKey() {
        return "invite_apply";
    }

    public static String getNewPositionKey() {
        return "new_position";
    }

    public static String getTodayMatchKey() {
        return "today_match";
    }

    public static String getApplyHistoryKey() {
        return "apply_history";
    }

    public static String getApplySecretaryKey() {
        return "apply_secretary";
    }

    public static String getLPSecretaryKey() {
        return "lp_secretary";
    }

    public static String getInterviewInviteKey() {
        return "interview_invite";
    }

    public static String getFolPositionKey() {
        return "fol_position";
    }

    public static String getFolCompKey() {
        return "fol_comp";
    }

    public static String getDiscoverKey() {
        return "discover";
    }

    public static String getWorkStatus() {
        return "work_status";
    }

    public static String getCheckJobWant() {
        return "check_job_want";
    }
}
