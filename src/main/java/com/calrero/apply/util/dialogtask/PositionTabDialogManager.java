/*
 * Builds and starts the ordered chain of dialog tasks for the position tab. Each showDialog call
 * creates a fresh TaskManager bound to the host activity, registers sixteen task classes in
 * display order and starts the first. Each task either shows its dialog or passes control on. When
 * the last task hands off, the complete listener empties PositionTabDialogCacheHelper so its
 * results are not reused by a later run.
 */
package com.calrero.apply.util.dialogtask;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.util.ApplyLogUtils;
import com.calrero.core.interfaces.OnCompleteListener;

/**
 * 岗位Tab弹窗任务栈
 * 每个任务应该继承BaseTask实现，如果需要加入任务栈，需要在{@link #showDialog()}中增加任务即可
 */
public class PositionTabDialogManager {

    private final FragmentActivity dialogHostActivity;

    public PositionTabDialogManager(FragmentActivity dialogHostActivity) {
        this.dialogHostActivity = dialogHostActivity;
    }

    public void showDialog() {
        // The order of the add calls is the order the tasks run. The agreement popup stays first,
        // and a new task goes in at the position where it should be shown.
        new TaskManager(dialogHostActivity)
                .add(AgreementPopupTask.class)//权益协议弹窗，保留作为第一个
                .add(VersionUpdateTask.class)//升级
                .add(PortfolioSwitchOpenReminderTask.class)//产品功能升级更新提示
                .add(WorldCupTask.class)//世界杯-洲际杯弹窗
                .add(GoldCardNPSTask.class)//金卡问卷
                .add(OnlineH5ActivityTask.class)//在线 H5 活动通用配置,活动引导
                .add(ApplyWishUpdateTask.class)//附件简历：意向单提示
                .add(GuideCareerDialogTask.class)//福利投给你弹窗
                .add(ResumeUserReturnGuideTask.class)//用户回流引导
                .add(ResumeAuditFailedTask.class)//简历审核未通过
                .add(ResumePrivacyTask.class)//手机号隐私设置提示
                .add(MainWindowUpdateJobTitleDialogTask.class)//首页更新求职意向弹窗
                .add(ShieldCompTask.class)//是否去屏蔽当前公司
                .add(WorkStatusTask.class)//未登录情况下的工作状态弹框
                .add(TaojinPositionTask.class)//淘金岗位弹窗
                .add(RemindOpenNotificationTask.class)//引导打开通知开关
                .setCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        //如果所有的任务都执行完了，清空所有缓存
                        ApplyLogUtils.i("tab home dialog end, clear memory cache");
                        // Runs only when the final class, RemindOpenNotificationTask, calls
                        // onNext, because only its index plus one equals the list size.
                        PositionTabDialogCacheHelper.getInstance().clearAllCache();
                    }
                }).onStart();
    }

}
