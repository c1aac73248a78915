/*
 * Shows one recommended job as a card. The caller stores a CJobBean with setJobBean and then calls
 * renderUI, which copies the recruiter, greeting, job, company, requirement tags and duty text
 * into the child views that initView found in the apply_layout_card_today_match layout. Storing
 * the bean draws nothing by itself, and rendering a null bean hides the card.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.model.bean.HrDto;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.RoundImageView;
import com.calrero.base.widget.TextImageMarkerLayout;
import com.calrero.base.widget.base.BaseLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TodayMatchCardLayout extends BaseLinearLayout{
    // region ui
    private CircleImageView ivAvatar;
    private TextView tvNameTitle;
    private LinearLayout llHello;
    private TextView tvHello;

    private TextView tvPositionName;
    private TextView tvSalary;
    private RoundImageView ivCompanyLogo;
    private TextView tvCompanyName;
    private TextImageMarkerLayout llMark;
    private TextView tvPositionDesc;

    // endregion

    // region data
    private CJobBean jobBean;
   // endregion

    // region init
    public TodayMatchCardLayout(Context context) {
        this(context, null);
    }

    public TodayMatchCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TodayMatchCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No custom XML attributes are read, so attrs and defStyleAttr are ignored.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected int onLayoutId() {
        // This is the layout whose child views initView looks up by id, so each id used there must
        // exist in it with the cast type.
        return R.layout.apply_layout_card_today_match;
    }

    @Override
    protected void initView() {
        ivAvatar = (CircleImageView) findViewById(R.id.ivAvatar);
        tvNameTitle = (TextView) findViewById(R.id.tvNameTitle);
        llHello = (LinearLayout) findViewById(R.id.llHello);
        tvHello = (TextView) findViewById(R.id.tvHello);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        ivCompanyLogo = (RoundImageView) findViewById(R.id.ivCompanyLogo);
        tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
        llMark = (TextImageMarkerLayout) findViewById(R.id.llMark);
        tvPositionDesc = (TextView) findViewById(R.id.tvPositionDesc);
    }

    /**
     * Only stores the bean; the views keep their old content until renderUI is called.
     */
    public void setJobBean(CJobBean bean) {
        this.jobBean = bean;
    }

    public CJobBean getJobBean() {
        return this.jobBean;
    }

    /**
     * 渲染ui
     */
    public void renderUI() {
        // INVISIBLE rather than GONE, so an empty card keeps its place in the layout. Visibility
        // is set back only when it differs from VISIBLE.
        if (this.jobBean == null){
            this.setVisibility(INVISIBLE);
            return;
        }else{
            if (this.getVisibility()!=VISIBLE){
                this.setVisibility(VISIBLE);
            }
        }
        // hr信息
        HrDto hrDto = this.jobBean.hrDto;
        // A missing recruiter gives an empty image URL and empty name and title parts. Otherwise
        // the portrait path is appended to the IMG_DOMAIN_120 prefix.
        ImageLoader.loadImage(hrDto == null ? "" : BaseUrlConstants.IMG_DOMAIN_120 + hrDto.hrPortrait, this.ivAvatar);
        tvNameTitle.setText(BaseUtils.generateMarkGapString("·", hrDto == null ? "" : hrDto.hrName, hrDto == null ? "" : hrDto.hrTitle));
        // The greeting row is hidden when the recommendation is null or empty, so a card rendered
        // again for another bean does not keep an old greeting.
        if (TextUtils.isEmpty(this.jobBean.recommendation)){
            this.llHello.setVisibility(GONE);
        }else{
            this.llHello.setVisibility(VISIBLE);
            tvHello.setText(this.jobBean.recommendation);
        }
        // 职位
        tvPositionName.setText(this.jobBean.jobTitle);
        tvSalary.setText(this.jobBean.salaryName);
        // 公司
        CJobBean.EcompDto ecompDto = this.jobBean.ecompDto;
        // Company logos use the DEFAULT_LOGO prefix, with hot_company_logo passed as both drawable
        // arguments. A missing company gives an empty URL and an empty name.
        ImageLoader.loadImage(this.getContext(), ecompDto == null ? "" : Global.DEFAULT_LOGO + ecompDto.compLogo, this.ivCompanyLogo,R.drawable.hot_company_logo,R.drawable.hot_company_logo);
        tvCompanyName.setText(ecompDto == null ? "" : ecompDto.compName);
        // 要求
        List<String> markList = new ArrayList<>();
        // There are always three tags in this order: work area, years of experience, education.
        // Fields are added as they are, null included, and llMark.renderUI gets the whole list.
        markList.add(this.jobBean.workArea);
        markList.add(this.jobBean.requireWorkYears);
        markList.add(this.jobBean.requireEduLevel);
        llMark.renderUI(markList);
        // 职位描述
        tvPositionDesc.setText(this.jobBean.jobDuty);
    }
    // endregion
}
