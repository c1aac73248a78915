/*
 * Shows an app-update dialog based on the cached VersionUpdateResult, checking the cases in order.
 * A forced update shows a dialog that cannot be closed. Recommended and test-flight updates show a
 * closable dialog only while VersionUpdateUtils reports them as not yet shown, and they are marked
 * shown first. Anything else, including no cached result, passes control to the next task.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.td.base.versionupdate.VersionUpdateBean;
import com.calrero.td.base.versionupdate.VersionUpdateResult;
import com.calrero.td.base.versionupdate.VersionUpdateUtils;
import com.calrero.united.widget.UpdateDialogHelper;

/**
 * 升级
 */
public class VersionUpdateTask extends BaseTask {

    @Override
    protected void onStart() {
        VersionUpdateResult result = PositionTabDialogCacheHelper.getInstance().getVersionUpdateResult();
        // A missing result becomes a null bean, which is passed as is to the VersionUpdateUtils
        // checks.
        VersionUpdateBean bean = result == null ? null : result.data;
        if (VersionUpdateUtils.isForceUpdate(bean)) {
            //强制更新
            updateDialog(bean, false);
        } else if (VersionUpdateUtils.isRecommendUpdate(bean)) {
            //建议更新
            if (!VersionUpdateUtils.isRecommendUpdateDialogShown(bean)) {
                // The shown flag is set before the dialog appears, so a later run takes the skip
                // branch even if this dialog goes unanswered.
                VersionUpdateUtils.setRecommendUpdateDialogShown(bean);
                updateDialog(bean, true);
            } else {
                mNext.onNext(VersionUpdateTask.class);
            }
        } else if (VersionUpdateUtils.isTestFlight(bean)) {
            if (!VersionUpdateUtils.isTestFlightUpdateDialogShown(bean)) {
                // Same pattern as the recommended case, but with the test-flight flag.
                VersionUpdateUtils.setTestFlightUpdateDialogShown(bean);
                updateDialog(bean, true);
            } else {
                mNext.onNext(VersionUpdateTask.class);
            }
        } else {
            mNext.onNext(VersionUpdateTask.class);
        }
    }

    /**
     * 升级
     *
     * @param bean              升级信息
     * @param outsideCancelable 是否可关闭
     */
    private void updateDialog(VersionUpdateBean bean, boolean outsideCancelable) {
        // Uses the host activity's fragment manager. canClose receives false only in the forced
        // case.
        UpdateDialogHelper updateDialog = new UpdateDialogHelper(mContext.getSupportFragmentManager());
        updateDialog.setTitle(bean.getTitle())
                .setContent(bean.getChangeLog())
                .setButton(bean.getButtonName())
                .canClose(outsideCancelable)
                .show();
    }

}
