/*
 * Shows a dialog that compares the salary the user expects with a suggested range; both come from
 * the builder and are shown in thousands per month. Each of the two buttons closes the dialog and
 * then tells the optional listener which one was pressed. The close icon only closes the dialog.
 * All displayed values are read from the builder in initView.
 */
package com.calrero.resume.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.resume.R;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.Locale;

public class ResumeCorrectSalaryDialogFragment extends BaseDialogFragment<ResumeCorrectSalaryDialogFragment.Builder> {
    private TextView mTvTitle;
    private ImageView mIvClose;
    private TextView mTvSuggestSalary;
    private TextView mTvExceptSalary;
    private TextView mTvBtnLeft;
    private TextView mTvBtnRight;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_dialog_eorrect_expect_salary;
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    protected void initParam() {
    }

    @Override
    protected void initView() {
        initTitleBar();
        initSalaryView();
        initBtn();
        // Registers the root view for exposure tracking, tagged with the title under layer_name.
        AutoTlogHelper.enableExposure(findView(R.id.cl_root), BaseUtils.getQuickMap("layer_name", builder.title), 1500L);
    }

    private void initBtn() {
        mTvBtnLeft = findView(R.id.tv_btn_left);
        mTvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the listener runs after the dismiss call. With no
                // listener set, the button only closes the dialog.
                safeDismiss();
                if (builder.correctSalaryListener != null) {
                    builder.correctSalaryListener.onIgnoreSuggest();
                }
            }
        });
        mTvBtnRight = findView(R.id.tv_btn_right);
        mTvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                safeDismiss();
                if (builder.correctSalaryListener != null) {
                    builder.correctSalaryListener.onContinueCorrect();
                }
            }
        });
    }

    private void initTitleBar() {
        mTvTitle = findView(R.id.tv_title);
        mTvTitle.setText(builder.title);
        mIvClose = findView(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                safeDismiss();
            }
        });
    }

    private void initSalaryView() {
        mTvExceptSalary = findView(R.id.tv_except_salary);
        mTvSuggestSalary = findView(R.id.tv_suggest_salary);
        mTvExceptSalary.setText(getFormatSalaryText(builder.wantSalaryLow, builder.wantSalaryHigh));
        mTvSuggestSalary.setText(getFormatSalaryText(builder.guideSalaryLow, builder.guideSalaryHigh));
    }

    private String getFormatSalaryText(int salaryLow, int salaryHigh) {
        // Divides by 1000 and truncates toward zero. For example, 8500 and 12000 give 8k-12k /月,
        // and 999 gives 0k. Unset builder values are 0 and show as 0k.
        return String.format(Locale.getDefault(), "%dk-%dk /月", (int) (salaryLow / 1000f), (int) (salaryHigh / 1000f));
    }

    /**
     * Reports which button closed the dialog; the close icon calls neither method.
     */
    public interface CorrectSalaryListener {

        /**
         * 点击右侧按钮
         */
        void onContinueCorrect();

        /**
         * 点击左侧按钮
         */
        void onIgnoreSuggest();

    }

    public static class Builder extends BaseDialogBuilder<Builder> {

        private String title;
        /**
         * Amounts in the unit that the formatter divides by 1000. All four stay 0 unless
         * setWantSalary and setGuideSalary are called.
         */
        private int wantSalaryLow;
        private int wantSalaryHigh;
        private int guideSalaryLow;
        private int guideSalaryHigh;

        /**
         * Optional; when it is null, both buttons only dismiss the dialog.
         */
        private CorrectSalaryListener correctSalaryListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCorrectSalaryListener(CorrectSalaryListener correctSalaryListener) {
            this.correctSalaryListener = correctSalaryListener;
            return this;
        }

        public Builder setWantSalary(int salaryLow, int salaryHigh) {
            wantSalaryLow = salaryLow;
            wantSalaryHigh = salaryHigh;
            return this;
        }

        public Builder setGuideSalary(int salaryLow, int salaryHigh) {
            guideSalaryLow = salaryLow;
            guideSalaryHigh = salaryHigh;
            return this;
        }


        @Override
        protected ResumeCorrectSalaryDialogFragment createDialog() {
            return new ResumeCorrectSalaryDialogFragment();
        }
    }


}
