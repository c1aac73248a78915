/*
 * Binds one CompanyInfoBean to a company card. The logo, name and mark line are set for every
 * bean, and the style string then decides whether welfare chips, a matched-position count and a
 * divider line appear. The view fields are looked up in initView and used by every other method,
 * so loadUI needs initView to have run first. setStyle only affects the next loadUI call, because
 * the style is read inside loadUIByStyle and in showDividerLine. Welfare text is split on "·", and
 * at most three chips are built from it.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.bean.CompanyInfoBean;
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
 * 公司卡片
 */
public class CompanyCardView extends BaseCardView<CompanyInfoBean> {

    private ImageView iv_company_logo;
    private TextView tv_company_name;
    private TextView tv_marks;
    private TextView tv_position_num;
    private View dividerLine;

    private FlowLayout2 company_welfare_container;
    /**
     * Compared by string equality in loadUIByStyle and showDividerLine. Any value other than the
     * three known names renders like STYLE_NORMAL.
     */
    private String style = "STYLE_NORMAL"; //样式

    public CompanyCardView(Context context) {
        this(context, null);
    }

    public CompanyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.basemodule_view_card_company;
    }

    /**
     * Resolves each child view once from the inflated layout. The ids must exist in
     * basemodule_view_card_company, or findViewById leaves the field null.
     */
    @Override
    protected void initView() {
        iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_marks = (TextView) findViewById(R.id.tv_marks);
        tv_position_num = (TextView) findViewById(R.id.tv_position_num);
        company_welfare_container = (FlowLayout2) findViewById(R.id.company_welfare_container);
        dividerLine = findViewById(R.id.divider_line);

    }

    public void loadUI(CompanyInfoBean bean) {
        // A null bean changes nothing, so the card keeps whatever an earlier bind showed.
        if (bean != null) {
            ImageLoader.loadCompanyLogo(getContext(), bean.compLogo, iv_company_logo);
            tv_company_name.setText(bean.compName);
            //公司标签
            String markStr = !ListUtils.isEmpty(bean.tags)
                    ? BaseUtils.generateMarkString(bean.tags)
                    : BaseUtils.generateMarkString(bean.getIndustryName(), bean.ecompStage, bean.ecompScaleName);
            // Tags take priority. Only when ListUtils reports the tag list empty are the industry
            // name, stage and scale name joined instead.
            tv_marks.setText(markStr);

            // Runs after the common fields, so each style only has to adjust the optional parts.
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
        // Hides all three optional parts. Chips from an earlier bind stay inside the container but
        // are not visible.
        company_welfare_container.setVisibility(GONE);
        tv_position_num.setVisibility(GONE);
        dividerLine.setVisibility(GONE);

    }

    /**
     * Hides the same two views as the simple style but leaves the divider alone, so it keeps
     * whatever visibility it already had.
     */
    private void loadSimpleStyleWithDivider() {
        company_welfare_container.setVisibility(GONE);
        tv_position_num.setVisibility(GONE);

    }

    /**
     * 加载正常风格
     */
    private void loadNormalStyle(CompanyInfoBean bean) {
        // Both views are made visible first because an earlier bind may have hidden them. The
        // count is hidden again below when matchMe is 0.
        tv_position_num.setVisibility(VISIBLE);
        dividerLine.setVisibility(VISIBLE);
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
     * empty. String.split drops trailing empty parts, so "A·" gives [A].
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
        // An empty list removes the old chips and hides the container, so no chips from a previous
        // bean remain.
        if (ListUtils.isEmpty(wList)) {
            company_welfare_container.removeAllViews();
            company_welfare_container.setVisibility(GONE);
            return;
        } else {
            // Only the first three tags are shown: five tags A to E render as A, B and C.
            if (wList.size() > 3) {
                wList = wList.subList(0, 3);
            }
            company_welfare_container.setVisibility(VISIBLE);
        }

        // Old chips are removed before new ones are added, so repeated binds do not stack chips.
        company_welfare_container.removeAllViews();
        int horizontalPadding = dp2px(5);
        int verticalPadding = dp2px(3);
        // Passed to setTextSize(float), which treats the value as sp.
        float textSize = 12;

        for (int i = 0; i < wList.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundColor(getResources().getColor(R.color.color_neutrals_F6F6F6));
            tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tv.setTextSize(textSize);
            tv.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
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

    /**
     * Hides the divider whatever the current style is.
     */
    public void hideDividerLine() {
        dividerLine.setVisibility(GONE);

    }

    public void showDividerLine() {
        // Skipped in STYLE_SIMPLE, so the divider that style hides is not shown again. Every other
        // style, including unknown ones, shows it.
        if (!"STYLE_SIMPLE".equals(style)) {
            dividerLine.setVisibility(VISIBLE);
        }

    }
}
