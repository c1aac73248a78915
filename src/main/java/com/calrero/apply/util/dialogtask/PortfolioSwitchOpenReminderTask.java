/*
 * Decides from the cached window-check entry "portfolio_switch" whether to show a two-button
 * reminder dialog that cannot be dismissed by cancel or outside touch. A missing entry or any code
 * other than "15" hands control to the next task through mNext. Otherwise the dialog is shown.
 * Either button reports the window back through ApplyModel.toWindowCheck with the same key. The
 * left button then also opens the portfolio page.
 */
package com.calrero.apply.util.dialogtask;

import com.calrero.apply.Global;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.base.net.param.WindowCheckParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

/**
 * 产品功能升级更新提示
 */
public class PortfolioSwitchOpenReminderTask extends BaseTask {

    @Override
    protected void onStart() {
        WindowCheckBean bean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("portfolio_switch");
        if (bean == null) {
            mNext.onNext(PortfolioSwitchOpenReminderTask.class);
            return;
        }
        String code = bean.getCode();
        // Only code "15" reaches the dialog. Every other code is handled like the missing bean
        // above and advances the chain without showing anything.
        if (!BaseUtils.equals(code, "15")) {
            mNext.onNext(PortfolioSwitchOpenReminderTask.class);
            return;
        }
        showReminderDialog();
    }

    private void showReminderDialog() {
        // Both cancel flags are set false, which leaves the two buttons as the way to answer.
        // setClickAutoDismiss(true) is passed so a button click dismisses the dialog.
        new LPTenoCommonDialog.Builder()
                .setLeftBtnText("去删除")
                .setRightBtnText("同意")
                .setContent("尊敬的用户，由于产品功能升级，如你已在简历内上传个人作品，你在平台内主动投递简历将包含你已上传的个人作品附件。"
                        + "\n" + "如果你不希望投递简历时同时投递作品，可点击“去删除”进行管理。")
                .setContentAlign(-1)
                .setCancelable(false)
                .setOutCancelable(false)
                .setClickAutoDismiss(true)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                        // The report is sent before the portfolio page opens. It uses the same key
                        // that was read from the cache, so the report goes out whichever button is
                        // pressed.
                        new ApplyModel(Global.getContext()).toWindowCheck(new WindowCheckParam("portfolio_switch"));
                        SchemeUtils.startPortFoilActivity();
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        new ApplyModel(Global.getContext()).toWindowCheck(new WindowCheckParam("portfolio_switch"));
                    }
                }).show(mContext);
    }
}
