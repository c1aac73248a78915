/*
 * Shows a dialog that lists organization types, each with the registration certificate it uses,
 * built at runtime from a fixed table. show opens the layout through SmoothDialogInitiator with
 * this object as the view initializer. onInitView wires the back button to exit, appends a bold
 * title and a grey caption to the content layout for every table row, and replaces the layout's
 * subtitle only when one was set. setSubTitleString must be called before the view is initialized
 * to take effect.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class EnterpriseTypesClassificationMenu implements SmoothDialogInitiator.SmoothDialogInitView {

    /**
     * Null or empty leaves the subtitle text from the layout untouched.
     */
    private String mSubTitleString = null;

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getFrontView().findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception from the analytics hook is swallowed so the dialog still exits.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        LinearLayout mContentLayout = viewWrapper.getFrontView().findViewById(R.id.content_layout);

        final Context tContext = viewWrapper.getContext();
        String[][] tContents = getContent();
        // Each row adds two views, so the fourteen rows of getContent append twenty-eight children
        // in table order.
        for (int i = 0; i < tContents.length; i++) {
            String[] contents = tContents[i];

            TextView tv_title = new TextView(tContext);
            // No margins are set here; the spacing between rows comes from the caption's bottom
            // margin.
            ViewGroup.LayoutParams tp1 = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_title.setLayoutParams(tp1);
            tv_title.setTextColor(tContext.getResources().getColor(R.color.color_neutrals_000000));
            tv_title.setTextSize(16);
            tv_title.setText(contents[0]);
            tv_title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            mContentLayout.addView(tv_title);

            TextView tv_sub_title = new TextView(tContext);
            tv_sub_title.setTextColor(tContext.getResources().getColor(R.color.recruit_color_5F5F5F));
            tv_sub_title.setTextSize(14);
            tv_sub_title.setText(contents[1]);
            ViewGroup.MarginLayoutParams tp2 = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // SizeUtils.dp2px(4) separates the caption from its title, and dp2px(20) separates it
            // from the next row's title.
            tp2.topMargin = SizeUtils.dp2px(4);
            tp2.bottomMargin = SizeUtils.dp2px(20);
            tv_sub_title.setLayoutParams(tp2);
            mContentLayout.addView(tv_sub_title);
        }

        if (!TextUtils.isEmpty(mSubTitleString)){
            TextView mContentSubTitle = viewWrapper.getFrontView().findViewById(R.id.content_sub_title);
            mContentSubTitle.setText(mSubTitleString);
        }
    }

    /**
     * Returns a new 14-by-2 array on each call. Column 0 is the type label shown in bold, and
     * column 1 is the certificate text shown beneath it, with alternatives joined by slashes.
     */
    private String[][] getContent(){
        String[][] tContents = new String[14][2];
        tContents[0][0] = "企业";
        tContents[0][1] = "营业执照";

        tContents[1][0] = "事业单位";
        tContents[1][1] = "事业单位法人证书";

        tContents[2][0] = "国家机关";
        tContents[2][1] = "统一社会信用代码证书";

        tContents[3][0] = "社会团体";
        tContents[3][1] = "社会团体法人登记证书";

        tContents[4][0] = "香港/澳门企业";
        tContents[4][1] = "商业登记证";

        tContents[5][0] = "台湾企业";
        tContents[5][1] = "营利事业登记证书";

        tContents[6][0] = "医疗机构";
        tContents[6][1] = "营业执照/民办非企业登记证书/事业单位法人证书";

        tContents[7][0] = "学校";
        tContents[7][1] = "民办非企业登记证书/事业单位法人证书";

        tContents[8][0] = "幼儿园";
        tContents[8][1] = "民办非企业登记证书";

        tContents[9][0] = "律师事务所";
        tContents[9][1] = "律师事务所执业许可证/基层法律服务所执业证";

        tContents[10][0] = "报纸/杂志出版社";
        tContents[10][1] = "营业执照/民办非企业登记证书/事业单位法人证书";

        tContents[11][0] = "司法鉴定";
        tContents[11][1] = "司法鉴定许可证";

        tContents[12][0] = "工会";
        tContents[12][1] = "工会法人资格证书";

        tContents[13][0] = "基金会";
        tContents[13][1] = "基金会法人登记证书";

        return tContents;
    }

    /**
     * A new dialog is built on every call, so repeated calls rebuild the list from scratch.
     */
    public void show(Context mContext) {
        new SmoothDialogInitiator.Builder(mContext, R.layout.recruit_menu_enterprise_types_classification, this)
                .build()
                .show();
    }

    /**
     * Returns this so it can be chained before show.
     */
    public EnterpriseTypesClassificationMenu setSubTitleString(String mSubTitleString) {
        this.mSubTitleString = mSubTitleString;
        return this;
    }
}
