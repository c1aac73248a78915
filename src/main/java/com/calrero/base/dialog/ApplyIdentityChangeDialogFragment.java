/*
 * Shows a style-A dialog offering a role switch, with its title, subtitle, icon and right-hand
 * button text chosen by the builder's isStudentToSocial flag. True presents the switch from
 * student to working professional, false the reverse. The Builder carries the flag and creates the
 * fragment, and both initParam and initView read the flag from it.
 */
package com.calrero.base.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

public class ApplyIdentityChangeDialogFragment extends LPDialogStyleA<ApplyIdentityChangeDialogFragment.Builder> {

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.student_dialog_fragment_change_apply_identity;
    }

    @Override
    protected void initView() {
        // Called first so the base class can set up titleDividerLine and bottomRightBtn, which are
        // used just below.
        super.initView();

        TextView tvTitle = findView(R.id.tvTitle);
        TextView tvSubtitle = findView(R.id.tvSubtitle);
        ImageView ivLogo = findView(R.id.ivLogo);

        titleDividerLine.setVisibility(View.GONE);

        // The flag is a plain boolean field that defaults to false, so a builder never given
        // setStudentToSocial(true) shows the switch-to-student texts.
        if (builder.isStudentToSocial) {
            tvTitle.setText("你当前为学生");
            tvSubtitle.setText("更新工作经历后可切换为职场人，届时将为你推荐社招职位");
            ivLogo.setImageResource(R.drawable.icon_role_student);
            bottomRightBtn.setText("切换为职场人");
        } else {
            tvTitle.setText("你当前为职场人");
            tvSubtitle.setText("要找实习及应届生工作可切换为学生");
            ivLogo.setImageResource(R.drawable.icon_role_social);
            bottomRightBtn.setText("切换为学生");
        }

        setMaxHeightRadio(1.0F);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Repeats the button label set in initView, so the label matches the flag whichever of the
        // two hooks runs first.
        if (builder.isStudentToSocial) {
            bottomRightBtn.setText("切换为职场人");
        } else {
            bottomRightBtn.setText("切换为学生");
        }
    }


    public static class Builder extends StyleABuilder<Builder> {

        private boolean isStudentToSocial;

        public Builder setStudentToSocial(boolean isStudentToSocial) {
            this.isStudentToSocial = isStudentToSocial;
            return this;
        }

        @Override
        protected ApplyIdentityChangeDialogFragment createDialog() {
            return new ApplyIdentityChangeDialogFragment();
        }
    }
}
