/*
 * Company summary card that inflates its own layout, caches the child views and fills them from
 * one of two data shapes. The CJobBean overload uses the job's company data and tags, and the
 * ConnectionJobDetailDto overload builds the name, region, industry and scale itself. Both hide
 * the whole card when the data is null. The remaining setters let callers override the info line,
 * the arrow or the click target, or fill the embedded location block.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.apply.net.result.PersonalJobResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;

import java.util.List;
import java.util.Map;

public class CompanyBriefIntroductionLayout extends CardFrameLayout {
    private View mView;
    private ImageView mCompanyIco;
    private TextView mCompanyName;
    private TextView mCompanyInfo;
    private TextView mCompanyOtherInfo;
    private PositionLocationLayout mLocationLayout;
    private View mNext;

    public CompanyBriefIntroductionLayout(Context context) {
        this(context, null);
    }

    public CompanyBriefIntroductionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyBriefIntroductionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout and returns this same view, so mView is
        // the card itself.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.include_company_brief_introduction, this);
        mCompanyIco = (ImageView) mView.findViewById(R.id.iv_pic);
        mCompanyName = (TextView) mView.findViewById(R.id.tv_detail_name);
        mCompanyInfo = (TextView) mView.findViewById(R.id.tv_conmay_info);
        mCompanyOtherInfo = (TextView) mView.findViewById(R.id.tv_conmay_other_info);
        mNext = mView.findViewById(R.id.iv_arrow_company);
        // A default logo is shown until setData loads a real one.
        mCompanyIco.setImageResource(R.drawable.hot_company_logo);
        mLocationLayout = (PositionLocationLayout) mView.findViewById(R.id.work_location);
    }

    public void setData(CJobBean bean, boolean isRecommedUser) {
        // A missing company object hides the card just as a missing bean does.
        if (bean == null || bean.ecompDto == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            ImageLoader.loadCompanyLogo(getContext(), bean.ecompDto.compLogo, mCompanyIco);
            String strCompName = "";
            if (TextUtils.isEmpty(bean.ecompDto.compName)) {
                strCompName = "";
            } else {
                strCompName = bean.ecompDto.compName;
            }
            mCompanyName.setText(strCompName);
            // Tags take priority; without tags the fixed label appears only for recommended users,
            // and otherwise the info text keeps whatever it already held.
            if (bean.ecompDto.ecompTags != null) {
                mCompanyInfo.setText(Utils.generateMarkString(bean.ecompDto.ecompTags));
            } else if (isRecommedUser) {
                mCompanyInfo.setText("猎聘代发职位");
            }
            if (bean.ecompDto.ecompId != 0) {
                mNext.setVisibility(VISIBLE);
            } else {
                mNext.setVisibility(GONE);
            }
            // For a jobcnt of "12" the count is placed inside a fixed phrase and the "12" is
            // highlighted. An empty jobcnt leaves this view's text and visibility unchanged.
            if (!TextUtils.isEmpty(bean.ecompDto.jobcnt)) {
                String text = "在招职位" + bean.ecompDto.jobcnt + "个";
                mCompanyOtherInfo.setVisibility(VISIBLE);
                mCompanyOtherInfo.setText(SpannableStringUtils.getHighLightText(text, String.valueOf(bean.ecompDto.jobcnt)));
            }
        }
    }

    public void setData(PersonalJobResult.ConnectionJobDetailDto data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            // The arrow is shown only when a company page exists.
            if (data.compPageExist) {
                mNext.setVisibility(VISIBLE);
            } else {
                mNext.setVisibility(GONE);
            }
            String companyName = "";
            // Company name "X" with short name "Y" gives "X(Y)". A short name without a full name
            // gives an empty string, and setText is then skipped, so the previous name stays.
            if (!TextUtils.isEmpty(data.companyName) && !TextUtils.isEmpty(data.ecompShortName)) {
                companyName += data.companyName + "(" + data.ecompShortName + ")";
            } else if (!TextUtils.isEmpty(data.companyName) && TextUtils.isEmpty(data.ecompShortName)) {
                companyName += data.companyName;
            }
            if (!TextUtils.isEmpty(companyName)) {
                mCompanyName.setText(companyName);
            }
            List<Map<String, String>> companyIndustrys = null;
            // Company industries are preferred and general industries are the fallback. Only the
            // first entry's "name" value is used, and it stays null if that key is missing.
            if (!ListUtils.isEmpty(data.ecompIndustrys)) {
                companyIndustrys = data.ecompIndustrys;
            } else if (!ListUtils.isEmpty(data.industrys)) {
                companyIndustrys = data.industrys;
            }
            String compIndustrys = null;
            if (!ListUtils.isEmpty(companyIndustrys)) {
                Map<String, String> map = companyIndustrys.get(0);
                if (!MapUtils.isEmpty(map) && map.containsKey("name")) {
                    compIndustrys = map.get("name");
                }
            }
            String info = Utils.generateMarkString(data.dqName, compIndustrys, data.ecompScale);
            mCompanyInfo.setText(info);
            // An empty logo path shows the placeholder. Otherwise the path is appended to the
            // white 120 image domain, and the same placeholder drawable is passed for both
            // fallback arguments.
            if (TextUtils.isEmpty(data.ecompLogo)) {
                mCompanyIco.setImageResource(R.drawable.job_recruit);
            } else {
                com.calrero.apply.util.glide.ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_WHITE_120 + data.ecompLogo, this.mCompanyIco, R.drawable.job_recruit, R.drawable.job_recruit);
            }
        }
    }

    public void setCompanyInfo(String info) {
        mCompanyInfo.setText(info);
    }

    public void setNextVisibility(int visibility) {
        mNext.setVisibility(visibility);
    }

    public void setCompPageClickListener(OnClickListener listener) {
        // Because mView is the card, the listener covers the whole card and not just the arrow.
        mView.setOnClickListener(listener);
    }


    public void fillPositionLocationLayout(String workAddress, String upTrafficTxt, String downTrafficTxt){
        mLocationLayout.setData(workAddress, upTrafficTxt, downTrafficTxt);
    }
}
