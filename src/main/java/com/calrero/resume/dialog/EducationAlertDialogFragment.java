/*
 * Shows an alert about the school or major name entered in an education entry, with the builder's
 * content text and those two terms highlighted. The left button hands control to the caller's
 * IClickListener without closing the dialog. The right button and the close icon both dismiss it.
 * The close icon, both buttons and the root layout carry analytics data that records which field
 * triggered the alert.
 */
package com.calrero.resume.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.commtool.ResourceUtils;
import com.calrero.resume.R;
import com.calrero.resume.interfaces.IClickListener;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;

import java.util.HashMap;
import java.util.Map;

public class EducationAlertDialogFragment extends BaseDialogFragment<EducationAlertDialogFragment.Builder> implements View.OnClickListener {

    private ImageView iv_close;
    private TextView tv_content;
    private LPTenoButtonCombination combination;
    ConstraintLayout cl_edu_alert;

    @Override protected int onLayoutId() {
        return R.layout.fragment_dia_education_save;
    }

    @Override protected void initView() {
        iv_close = findView(R.id.iv_close);
        tv_content = findView(R.id.tv_content);
        combination = findView(R.id.lptbc);

        cl_edu_alert = findView(R.id.cl_edu_alert);
        combination.setLeftButtonText("继续保存");
        combination.setRightButtonText("立刻修改");

        Map<String, String> clickData = new HashMap<>();
        // An eduGuideType of 1 tags the analytics with the school name and 2 tags it with the
        // major name. Any other value leaves the map empty, so the views get no pop_text.
        if (1 == builder.eduGuideType) {
            clickData.put("pop_text", "学校名称");
        }else if (2 == builder.eduGuideType) {
            clickData.put("pop_text", "专业名称");
        }
        TDAnalyticsUtils.setClickDataInfo(iv_close, clickData);
        TDAnalyticsUtils.setClickDataInfo(combination.getLeftButton(), clickData);
        TDAnalyticsUtils.setClickDataInfo(combination.getRightButton(), clickData);
        TDAnalyticsUtils.enableExposure(cl_edu_alert,clickData);

        registerListener();
    }

    private void registerListener() {
        iv_close.setOnClickListener(this);
        // The continue-saving button does not dismiss the dialog, and the caller's onLeftClick
        // decides what happens next. It requires setListener to have been called before the dialog
        // is shown.
        combination.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.iClickListener.onLeftClick();
            }
        });
        // The modify-now button only closes the dialog, which returns the user to editing.
        combination.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safeDismiss();
            }
        });
    }

    @Override protected void initParam() {
        // Colours every occurrence of the two field names in the content. Text that contains
        // neither name is shown without highlighting.
        SpannableStringUtils.setHightLight(tv_content, builder.content, ResourceUtils.getColor(R.color.apply_color_ff6400),
                "学校名称", "专业名称");
    }

    @Override protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    /**
     * Only the close icon is registered with this listener, so this is the only id it checks.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            safeDismiss();
        }
    }

    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        /**
         * Used as the message text, and both field names inside it are highlighted.
         */
        private String content;

        private int eduGuideType;

        private IClickListener iClickListener;

        public Builder setListener(IClickListener iClickListener) {
            this.iClickListener = iClickListener;
            return this;
        }

        public Builder setEduGuideType(int eduGuideType) {
            this.eduGuideType = eduGuideType;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        @Override protected BaseDialogFragment createDialog() {
            return new EducationAlertDialogFragment();
        }
    }
}
