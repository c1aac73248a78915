/*
 * Renders the top card of the resume home screen from the inherited infoBean: a name line, a mark
 * line of work status, age and education, an avatar, a gold badge and a self-description preview.
 * renderUI draws the basic-info block and then the advantage block, and updateMark is public so
 * the mark line alone can be redrawn. initView binds the views and click handlers, so it must run
 * before renderUI or any tap. The top block opens the personal information editor and the bottom
 * block opens the self-description screen.
 */
package com.calrero.resume.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.UserInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CircleImageView;
import com.calrero.resume.R;
import com.calrero.resume.activity.PersonalInformationActivity;
import com.calrero.resume.utils.ImageUtils;
import com.calrero.resume.utils.LanguageSettings;

public class ResumeHomeBasicInfoLayout extends ResumeHomeBaseCardLayout {

    private TextView tvName;
    private TextView tvUnCompleteMark;
    private TextView tvMark;
    private CircleImageView ivAvatar;
    private ImageView ivGoldMark;
    private TextView tvAdvantage;

    public ResumeHomeBasicInfoLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeBasicInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeBasicInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_layout_home_basic_info;
    }

    @Override
    protected void initView() {
        tvName = findViewById(R.id.tvName);
        tvUnCompleteMark = findViewById(R.id.tvUnCompleteMark);
        tvMark = findViewById(R.id.tvMark);
        ivAvatar = findViewById(R.id.ivAvatar);
        ivGoldMark = findViewById(R.id.ivGoldMark);
        tvAdvantage = findViewById(R.id.tvAdvantage);
        findViewById(R.id.llTopInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPersonalInformationActivity();
            }
        });
        findViewById(R.id.llBottomInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSelfDescriptionViewActivity();
            }
        });
    }

    /**
     * In the parse scene the editor receives the current baseInfo, hides phone, email and
     * identity, and always gets "0" for setIsChinese. Otherwise it gets only the resume id, with
     * infoBean.isEnglish mapped to "1" or "0".
     */
    private void startPersonalInformationActivity() {
        if (isParseScene()) {
            PersonalInformationActivity.startActivity(hostActivity,
                    new PersonalInformationActivity.Builder()
                            .setData(infoBean.baseInfo)
                            .setResId(infoBean.resId)
                            .setShowPhoneAndEmail(false)
                            .setShowIdentity(false)
                            .setIsChinese("0"));
        } else {
            PersonalInformationActivity.startActivity(hostActivity,
                    new PersonalInformationActivity.Builder()
                            .setResId(infoBean.resId)
                            .setIsChinese(infoBean.isEnglish ? "1" : "0"));
        }
    }

    @Override
    public void renderUI() {
        renderBasicInfoUI();
        renderAdvantageUI();
    }

    /**
     * Returns early on a null infoBean or baseInfo and leaves the views as they were, so nothing
     * below needs its own null check.
     */
    private void renderBasicInfoUI() {
        if (infoBean == null || infoBean.baseInfo == null) {
            return;
        }
        UserInfoBean baseInfo = infoBean.baseInfo;
        // showName wins over realName, and both are drawn at 20sp bold in the filled colour. With
        // neither set and a non-Chinese language, an English placeholder is shown at 14sp normal
        // weight in a lighter colour. With a Chinese language the view keeps its earlier text and
        // style.
        if (!TextUtils.isEmpty(infoBean.baseInfo.showName)) {
            tvName.setText(infoBean.baseInfo.showName);
            tvName.setTextColor(Color.parseColor("#FF07132B"));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (!TextUtils.isEmpty(infoBean.baseInfo.realName)) {
            tvName.setText(infoBean.baseInfo.realName);
            tvName.setTextColor(Color.parseColor("#FF07132B"));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            if (!LanguageSettings.currentIsChinese(getContext())) {
                tvName.setText("Please input name");
                tvName.setTextColor(Color.parseColor("#FF8B98A9"));
                tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

        }
        updateMark();
        // The avatar URL is the middle-size image domain with baseInfo.photo appended.
        ImageUtils.loadImage(BaseApplication.getGlobalContext(), BaseUrlConstants.IMG_DOMAIN_MIDDLE + baseInfo.photo, ivAvatar);
        ivGoldMark.setVisibility(UserInfoStore.isGoldCard() ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins three parts with " · ": the student label when UserInfoStore.isStudent() is true,
     * otherwise the work-age text; then the age, or an empty string when it is 0 or below; then
     * eduLevel. For a non-student with workAge 2, no months and age 25, the parts are the two-year
     * string, "25" and the education level.
     */
    public void updateMark() {
        if (infoBean == null || infoBean.baseInfo == null) {
            return;
        }
        tvMark.setText(BaseUtils.generateMarkGapString(" \u00B7 ",
                UserInfoStore.isStudent() ? getString(R.string.resume_student) : getWorkAge(infoBean.baseInfo),
                infoBean.baseInfo.age <= 0 ? "" : String.valueOf(infoBean.baseInfo.age),
                infoBean.baseInfo.eduLevel
        ));
    }

    /**
     * The colour is set in both branches, so a card re-rendered after the text is filled in or
     * cleared does not keep the other state's colour.
     */
    private void renderAdvantageUI() {
        if (TextUtils.isEmpty(infoBean.selfDescr)) {
            tvAdvantage.setTextColor(Color.parseColor("#FFABB7C6"));
            tvAdvantage.setText(getString(R.string.resume_advantage_placeholder));
        } else {
            tvAdvantage.setTextColor(Color.parseColor("#FF07132B"));
            tvAdvantage.setText(infoBean.selfDescr);

        }
    }

    /**
     * For workAge 3 and workAgeMonth 5 it formats years and months with "3" and "5". workAge 3
     * with months null or 0 gives the years-only string, and workAge 0 with months 4 gives the
     * months-only string. With neither positive it returns resume_work_year with no arguments. The
     * null check is needed because workAgeMonth is a boxed value.
     */
    private String getWorkAge(UserInfoBean baseinfo) {
        if (baseinfo.workAge > 0 && baseinfo.workAgeMonth != null && baseinfo.workAgeMonth > 0) {
            return getContext().getString(R.string.resume_work_years_months, String.valueOf(baseinfo.workAge), String.valueOf(baseinfo.workAgeMonth));
        } else if (baseinfo.workAge > 0) {
            return getContext().getString(R.string.resume_work_years, String.valueOf(baseinfo.workAge));
        } else if (baseinfo.workAgeMonth != null && baseinfo.workAgeMonth > 0) {
            return getContext().getString(R.string.resume_work_months, String.valueOf(baseinfo.workAgeMonth));
        } else {
            return getContext().getString(R.string.resume_work_year);
        }
    }

    /**
     * Passes up to two fixed codes to TDAnalyticsUtils.addLogRequest: the first only when
     * isStudent() is false, and the second picked by infoBean.isEnglish. It then opens the
     * self-description screen with the resume id and current text.
     */
    private void startSelfDescriptionViewActivity() {
        if (!isStudent()) {
            TDAnalyticsUtils.addLogRequest("P000010584");
        }
        if (infoBean.isEnglish) {
            TDAnalyticsUtils.addLogRequest("C000010227");
        } else {
            TDAnalyticsUtils.addLogRequest("C000010247");
        }
        SchemeUtils.startSelfDescActivity(infoBean.resId, infoBean.selfDescr);
    }


}
