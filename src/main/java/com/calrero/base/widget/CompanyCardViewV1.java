/*
 * Binds one CompanyInfoBean to the V1 card layout. The logo, name and mark line are set for every
 * bean, and the style string then decides whether welfare chips and a matched-position count
 * appear. Unlike CompanyCardView, this card has no divider line, and the mark line is built with a
 * drawable separator. The view fields are found in initView and used by every other method, so
 * loadUI needs initView to have run first. Welfare text is split on "·", and at most three chips
 * are built from it.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.bean.CompanyInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 公司卡片 VERSION_1
 */
public class CompanyCardViewV1 extends BaseCardView<CompanyInfoBean> {

    private ImageView iv_company_logo;
    private TextView tv_company_name;
    private TextView tv_marks;
    private TextView tv_position_num;

    private FlowLayout2 company_welfare_container;
    /**
     * Read only in loadUIByStyle during loadUI. Any value other than the three known names renders
     * like STYLE_NORMAL.
     */
    private String style = "STYLE_NORMAL"; //样式

    public CompanyCardViewV1(Context context) {
        this(context, null);
    }

    public CompanyCardViewV1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyCardViewV1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_card_company_v1;
    }

    /**
     * Each id must exist in basemodule_view_card_company_v1, or findViewById leaves the field
     * null.
     */
    @Override
    protected void initView() {
        iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_marks = (TextView) findViewById(R.id.tv_marks);
        tv_position_num = (TextView) findViewById(R.id.tv_position_num);
        company_welfare_container = (FlowLayout2) findViewById(R.id.company_welfare_container);

    }

    public void loadUI(CompanyInfoBean bean) {
        // A null bean changes nothing, so the card keeps the content of an earlier bind.
        if (bean != null) {
            // The logo path is prefixed with IMG_DOMAIN_120 to form the image address.
            // icon_company_default is passed for both drawable arguments.
            ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_120 + bean.compLogo, iv_company_logo, R.drawable.icon_company_default, R.drawable.icon_company_default);
            tv_company_name.setText(bean.compName);
            //公司标签
            if (!ListUtils.isEmpty(bean.tags)) {
                // Tags take priority, and the line uses apply_icon_item_text_line as the drawable
                // argument to getTextPic. Only when ListUtils reports no tags are industry name,
                // stage and scale name used instead.
                tv_marks.setText(BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, bean.tags));
            } else {
                tv_marks.setText(BaseUtils.getTextPic(R.drawable.apply_icon_item_text_line, bean.getIndustryName(), bean.ecompStage, bean.ecompScaleName));
            }

            // Runs after the common fields, so each style only adjusts the optional parts.
            loadUIByStyle(bean);

        }
    }

    private void loadUIByStyle(CompanyInfoBean bean) {

        switch (style) {
            case "STYLE_NORMAL":
                loadNormalStyle(bean);
                break;
            case "STYLE_SIMPLE":
                loadSimpleStyle();
                break;
            case "STYLE_SIMPLE_WITH_DIVIDER":

                loadSimpleStyleWithDivider();
                break;
            default:
                loadNormalStyle(bean);
                break;

        }


    }

    /**
     * 加载简洁风格
     */
    private void loadSimpleStyle() {
        // Simple and simple-with-divider do the same thing here, because this layout has no
        // divider to manage. Chips from an earlier bind stay in the hidden container.
        company_welfare_container.setVisibility(GONE);
        tv_position_num.setVisibility(GONE);

    }

    private void loadSimpleStyleWithDivider() {
        company_welfare_container.setVisibility(GONE);
        tv_position_num.setVisibility(GONE);

    }

    /**
     * 加载正常风格
     */
    private void loadNormalStyle(CompanyInfoBean bean) {
        // Made visible first because an earlier bind may have hidden it. It is hidden again below
        // when matchMe is 0.
        tv_position_num.setVisibility(VISIBLE);
        //公司福利
        loadCompanyWelfare(getWelfareListFromString(bean.ecompTags));

        //岗位数
        if (bean.matchMe == 0) {
            tv_position_num.setVisibility(GONE);
        } else {
            loadSuitablePositionCount(bean.matchMe);
        }
    }

    /**
     * Turns the "·"-separated tag string into a list. "A·B·C" gives [A, B, C], "A" gives [A], and
     * null or empty gives an empty ArrayList. A lone "·" splits into no parts, so the list stays
     * empty, and trailing empty parts are dropped by String.split.
     */
    protected static List<String> getWelfareListFromString(String ecompTags) {
        List<String> welfareList = new ArrayList<>();
        if (!TextUtils.isEmpty(ecompTags)) {
            if (ecompTags.contains("·")) {
                String[] arr = ecompTags.split("·");
                if (arr.length > 0) {
                    // Arrays.asList gives a fixed-size list backed by the split array.
                    welfareList = Arrays.asList(arr);
                }
            } else {
                welfareList = new ArrayList<>();
                welfareList.add(ecompTags);
            }
        }

        return welfareList;

    }

    /**
     * 公司福利
     *
     * @param wList
     */
    private void loadCompanyWelfare(List<String> wList) {
        // An empty list removes the previous chips and hides the container.
        if (ListUtils.isEmpty(wList)) {
            company_welfare_container.removeAllViews();
            company_welfare_container.setVisibility(GONE);
            return;
        } else {
            // Only the first three tags are shown: tags A to E render as A, B and C.
            if (wList.size() > 3) {
                wList = wList.subList(0, 3);
            }
            company_welfare_container.setVisibility(VISIBLE);
        }

        // Old chips are removed before new ones are added, so repeated binds do not stack chips.
        company_welfare_container.removeAllViews();
        int horizontalPadding = dp2px(8);
        int verticalPadding = dp2px(3);
        float textSize = 11;

        for (int i = 0; i < wList.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundColor(getResources().getColor(R.color.base_color_f8f9fb));
            // Right padding is 9dp against 8dp on the left, and the text size is given explicitly
            // in sp.
            tv.setPadding(horizontalPadding, verticalPadding, dp2px(9), verticalPadding);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setTextColor(getResources().getColor(R.color.color_617185));
            String L = wList.get(i);
            tv.setText(L);
            company_welfare_container.addView(tv);
        }

    }

    /**
     * 匹配岗位
     *
     * @param matchMe
     */
    private void loadSuitablePositionCount(int matchMe) {

        //用户职位名称
        String jobTitle = UserInfoStore.getUserJobTitle();

        // For matchMe 5 and a stored job title T, this builds "5个T相关职位" and passes "5" as the text
        // to highlight.
        String num = matchMe + "个" + jobTitle + "相关职位";
        SpannableString spannableString = SpannableStringUtils.getHighLightText(getContext(), num, matchMe + "");
        tv_position_num.setText(spannableString);

    }


    public void setStyle(String style) {
        this.style = style;
    }
}
