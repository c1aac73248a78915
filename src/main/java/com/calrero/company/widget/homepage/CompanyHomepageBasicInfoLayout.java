/*
 * Renders the basic-info header of a company homepage (logo, name, label line, work time, welfare
 * tags and honours) from the infoBean held by the base layout. initChildView binds the views and
 * wires the work-time row to open the welfare dialog. renderUI then pushes each part of infoBean
 * into its view, so infoBean must be set before renderUI runs. The name is drawn with a trailing
 * image span, either an activity icon loaded through Glide or no bitmap. A posted layout check
 * trims the name until it fits in two lines. Welfare tags fill a RecyclerView whose adapter is
 * created once and reused on later renders.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.widget.RoundImageView;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.company.bean.CompanyTagInfoBean;
import com.calrero.company.dialog.CompanyHomepageWelfareDialogFragment;
import com.calrero.company.widget.CompanyHornorListLayout;
import com.calrero.company.widget.VerticalImageSpan;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class CompanyHomepageBasicInfoLayout extends CompanyHomepageBaseLayout {

    private RoundImageView ivLogo;
    private TextView tvName, tvMark;
    private RecyclerView rcWelfare;
    /**
     * Created on the first non-empty welfare list and reused afterwards, so repeated renders only
     * swap its data.
     */
    private CompanyWelfareAdapter adapter;
    private CompanyHomepageWorkTimeLayout llWorkTime;
    private CompanyHornorListLayout hornorLayout;

    public CompanyHomepageBasicInfoLayout(Context context) {
        this(context, null);
    }

    public CompanyHomepageBasicInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageBasicInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_layout_homepage_basic_info;
    }

    @Override
    public void initChildView() {

        ivLogo = (RoundImageView) findViewById(R.id.ivLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMark = (TextView) findViewById(R.id.tvMark);
        llWorkTime = (CompanyHomepageWorkTimeLayout) findViewById(R.id.llWorkTime);
        rcWelfare = (RecyclerView) findViewById(R.id.rcWelfare);
        hornorLayout = (CompanyHornorListLayout) findViewById(R.id.hornorLayout);
        BaseUtils.initRecyclerView(rcWelfare, true);
        rcWelfare.addItemDecoration(new SimpleItemViewDecoration(18, 12, 18, false));
        llWorkTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click handling; the
                // analytics call is wrapped so an exception there does not stop the dialog from
                // opening.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // infoBean can still be null if the row is tapped before data arrives; the tap
                // then does nothing.
                if (infoBean != null) {
                    new CompanyHomepageWelfareDialogFragment.Builder().setCompanyDetailInfoBean(infoBean).create().safeShow(hostActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void renderUI() {
        // The logo URL is the image domain prefix joined directly to the logo id from the bean.
        renderCompanyLogo(BaseUrlConstants.IMG_DOMAIN_WHITE_200 + infoBean.getCompLogo());
        renderCompanyName(infoBean.getCompShowName());
        // Labels are joined with " · " between them to form one line of text.
        renderCompanyMark(BaseUtils.generateMarkGapString(" · ", infoBean.getCompLabels()));
        renderCompanyWorkTime();
        renderCompanyWelfare(infoBean.getCompTags());
        renderCompHornor(infoBean);
    }

    /**
     * 荣誉
     *
     * @param bean
     */
    private void renderCompHornor(CompanyDetailInfoBean bean) {
        hornorLayout.init(hostActivity,bean);
    }

    /**
     * 企业logo
     *
     * @param logoUrl
     */
    public void renderCompanyLogo(String logoUrl) {
        ImageLoader.loadCompanyLogo(getContext(), logoUrl, ivLogo);
    }

    /**
     * 企业名称
     *
     * @param companyName
     */
    public void renderCompanyName(CharSequence companyName) {
        // INVISIBLE keeps the view's space but hides the text until show's posted check confirms
        // it fits in two lines, so an overflowing name is never shown untrimmed.
        tvName.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(infoBean.getActivityIcon())) {
            show(tvName, companyName.toString(), null, "");
        } else {
            // With an activity icon the text is set only once the bitmap loads or fails; on
            // failure the name is shown the same way as when there is no icon.
            Glide.with(getContext())
                    .asBitmap()
                    .load(BaseUrlConstants.IMG_DOMAIN_NORMAL + infoBean.getActivityIcon())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            show(tvName, companyName.toString(), resource, "");
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            show(tvName, companyName.toString(), null, "");
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * Appends the suffix (if any) plus three spaces and puts the image span over the last two
     * characters, e.g. "Acme" becomes "Acme   " (length 7) with the span on indexes 5 to 7,
     * leaving one plain space before the icon.
     */
    private void show(TextView tvNameTemp, String showTextTemp, Bitmap bitmapTemp, String suffix) {
        SpannableString spaStr;
        if (!TextUtils.isEmpty(suffix)) {
            spaStr = new SpannableString(showTextTemp + suffix + "   ");
        } else {
            spaStr = new SpannableString(showTextTemp + "   ");
        }
        spaStr.setSpan(new VerticalImageSpan(getContext(), bitmapTemp), spaStr.length() - 2, spaStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNameTemp.setText(spaStr);

        // Posted so the check runs after the new text has been laid out; getLayout is null before
        // that, and the check is then skipped.
        tvNameTemp.post(new Runnable() {
            @Override
            public void run() {
                if (tvNameTemp != null && tvNameTemp.getLayout() != null) {
                    // One line gets a 35dp tall view and two lines get 70dp, so the header height
                    // tracks the line count.
                    if (tvNameTemp.getLayout().getLineCount() <= 2) {
                        tvNameTemp.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams paramsT = (LinearLayout.LayoutParams) tvNameTemp.getLayoutParams();
                        if (tvNameTemp.getLayout().getLineCount() == 1) {
                            paramsT.height = Utils.dip2px(getContext(), 35);
                        } else {
                            paramsT.height = Utils.dip2px(getContext(), 70);
                        }
                        tvNameTemp.setLayoutParams(paramsT);
                    } else if (tvNameTemp.getLayout().getLineCount() > 2) {
                        // drop one character at a time until the name fits in two lines
                        String filterString = showTextTemp.substring(0, showTextTemp.length() - 1);
                        // Each pass trims the untrimmed text by one more character and re-adds
                        // "..." before the icon, e.g. "ABCDEFG" that overflows becomes "ABCDEF..."
                        // then "ABCDE...", and the view stays invisible until a pass fits.
                        show(tvNameTemp, filterString, bitmapTemp, "...");
                    }
                }
            }
        });
    }

    /**
     * 企业标签
     *
     * @param mark
     */
    public void renderCompanyMark(CharSequence mark) {
        tvMark.setText(mark);
    }

    /**
     * 工作时间
     */
    public void renderCompanyWorkTime() {
        llWorkTime.renderUI(infoBean);
    }

    /**
     * 福利
     *
     * @param welfareList
     */
    public void renderCompanyWelfare(final List<CompanyTagInfoBean> welfareList) {
        // A null or empty list hides the tag row with GONE so it takes no space, and leaves the
        // adapter untouched.
        if (ListUtils.isEmpty(welfareList)) {
            rcWelfare.setVisibility(GONE);
            return;
        }
        if (rcWelfare.getVisibility() != VISIBLE) {
            rcWelfare.setVisibility(VISIBLE);
        }
        if (adapter == null) {
            adapter = new CompanyWelfareAdapter(hostActivity);
            rcWelfare.setAdapter(adapter);
        }
        adapter.setNewData(welfareList);
        // The listener is replaced on every render so it captures the latest list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!ListUtils.isEmpty(welfareList) || position < welfareList.size()) {
                    // Every tag opens the same welfare dialog as the work-time row, whichever
                    // position was tapped.
                    new CompanyHomepageWelfareDialogFragment.Builder().setCompanyDetailInfoBean(infoBean).create().safeShow(hostActivity);
                }
            }
        });
    }

    public int getTitleHeight() {
        // Returns the name view's current height, which is 0 until it has been laid out.
        return tvName.getHeight();
    }

    @Override
    public boolean isNeedShow() {
        // This section is always shown.
        return true;
    }

    @Override
    public CharSequence onTitle() {
        // This section has no title.
        return null;
    }

    private static class CompanyWelfareAdapter extends BaseQuickAdapter<CompanyTagInfoBean, BaseViewHolder> {

        private Context context;

        public CompanyWelfareAdapter(Context context) {
            super(R.layout.company_item_homepage_welfare);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyTagInfoBean item) {
            ImageView ivIcon = helper.getView(R.id.ivIcon);
            TextView tvWelfare = helper.getView(R.id.tvWelfare);
            tvWelfare.setText(item.getName());
            // The icon URL is the normal image domain joined to the tag's image id, with the
            // default white mark drawable passed to the loader.
            ImageLoader.loadImage(context, BaseUrlConstants.IMG_DOMAIN_NORMAL + item.getImgId(), ivIcon, R.drawable.company_icon_homepage_mark_default_white);
        }
    }
}
