/*
 * Asks the user whether to block their current company, using a bottom dialog. It shows only when
 * the cached entry "shield_comp" has code "10", canShow() allows it and a context is set. One
 * tracking object from SocialPositionApplyUtils is attached to the show log and to both click
 * logs. The right button opens the company-blocking page through SchemeUtils, while the left
 * button only runs the adapter's default handling. Each refusal before the dialog passes control
 * to the next task.
 */
package com.calrero.apply.util.dialogtask;

import android.view.View;

import com.calrero.apply.model.bean.WindowCheckBean;
import com.calrero.apply.util.SocialPositionApplyUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.td.base.dialog.TDBottomDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;

/**
 * 是否去屏蔽当前公司
 */
public class ShieldCompTask extends BaseTask {

    @Override
    protected void onStart() {
        WindowCheckBean bean = PositionTabDialogCacheHelper.getInstance().getWindowCheckBean("shield_comp");
        if (bean == null) {
            mNext.onNext(ShieldCompTask.class);
            return;
        }
        String code = bean.getCode();
        if (!BaseUtils.equals(code, "10")) {
            mNext.onNext(ShieldCompTask.class);
            return;
        }
        // Even with the right code, the dialog is skipped and the chain moves on when canShow() is
        // false or mContext is null.
        if (canShow() && null != mContext) {
            showShieldCompTaskDialog();
        } else {
            mNext.onNext(ShieldCompTask.class);
        }
    }

    /**
     * 是否去屏蔽弹窗
     */
    private void showShieldCompTaskDialog() {
        // Built once, so the show event and both button clicks are logged with the same data
        // object.
        Object stSocial = SocialPositionApplyUtils.getShieldDialogDataInfo("是否去屏蔽当前公司");
        new TDBottomDialogFragment.Builder()
                .setTitle("是否要去屏蔽当前所在公司？")
                .setShowAutoTLogDataInfo(stSocial)
                .setContent("为了保护你的隐私，保障你的求职体验，建议你先去屏蔽当前所在的公司。")
                .setLeftBtnContent("取消")
                .setLeftClickAutoTLogDataInfo(stSocial)
                .setRightBtnContent("去屏蔽")
                .setRightClickAutoTLogDataInfo(stSocial)
                .setShowCloseBtn(false)
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDBottomDialogFragment>(){
                    @Override
                    public void onLeftBtnClick(TDBottomDialogFragment dialog, View view) {
                        // Cancel adds nothing of its own. Only the adapter's default handling
                        // runs.
                        super.onLeftBtnClick(dialog, view);
                    }

                    @Override
                    public void onRightBtnClick(TDBottomDialogFragment dialog, View view) {
                        // The blocking page is started before the adapter's default right-click
                        // handling runs.
                        goToShieldCompanyActivity();
                        super.onRightBtnClick(dialog, view);
                    }
                }).create().safeShow(mContext);
    }

    /**
     * 进入屏蔽公司页面
     */
    private void goToShieldCompanyActivity() {
        SchemeUtils.startShieldCompanyActivity();
    }
}
