/*
 * Builds a TaskManager from the activity and adds the home popup tasks in the listed order. Each
 * task calls onNext with its own class when it shows nothing. Moving an entry therefore changes
 * which popups can keep later ones from running.
 */
package com.calrero.recruit.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

/**
 * 首页弹窗管理类，按顺序依次执行各弹窗任务
 */
public class RecruitmentDialogManager {

    private final FragmentActivity mContext;

    public RecruitmentDialogManager(FragmentActivity context) {
        mContext = context;
    }

    public void showDialog() {
        new TaskManager(mContext)
                .add(UploadBusinessLicenseTask.class)   // 营业执照
                .add(RecruitmentActivityTask.class)  // 运营弹框，仅在首页展示
                .add(MysteryToyBoxTask.class)       // 神秘玩具箱
                .add(PlatformDialogTast.class)      // 平台政策公告
                .add(SelectSexDialogTask.class)     // 性别
                .add(UploadPhotoTask.class)   // 头像上传
                .add(PushPermissionDialogTask.class)  // PUSH权限开关弹窗
                .add(RecruitmentADDialogTask.class)  // 运营弹框
                .add(MainSortGuideTask.class)  // 看板一键设置guide
                .onStart();
    }
}
