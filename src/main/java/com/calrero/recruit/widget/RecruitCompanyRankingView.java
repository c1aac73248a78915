/*
 * Shows one company ranking entry as an icon beside a title and reports the entry's link when
 * tapped. Construction inflates the layout into this view and looks up the image and text once.
 * setData stores the bean, sizes the icon from the bean's dimensions, loads it with Glide and
 * applies the title and its colour. The tap handler reads the stored bean and listener, so a tap
 * before both setData and setOnRankingListener have been called does nothing.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.company.CompanyHomepageBasicInfoLayout;
import com.calrero.recruit.bean.CompanyRankingInfoBean;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;

public class RecruitCompanyRankingView extends ConstraintLayout {
    private Context mContext;
    private CompanyRankingInfoBean mBean;
    private ImageView mIV;
    private TextView mTV;
    private CompanyHomepageBasicInfoLayout.OnRankingClickListener mListener;

    public RecruitCompanyRankingView(Context context) {
        super(context);
        initView(context);
    }

    public RecruitCompanyRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecruitCompanyRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated views directly to this layout, which is
        // why findViewById on this finds them on the next lines.
        LayoutInflater.from(context).inflate(R.layout.recruit_layout_company_ranking,this);
        mIV = findViewById(R.id.iv_company_ranking);
        mTV = findViewById(R.id.tv_company_ranking);

        setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The link is read from mBean at tap time, so it always follows the most recent
                // non-null setData call.
                if (mListener != null && mBean != null) {
                    mListener.onClick(mBean.getLink());
                }
            }
        });
    }

    public void setOnRankingListener(CompanyHomepageBasicInfoLayout.OnRankingClickListener listener) {
        mListener = listener;
    }

    public void setData(CompanyRankingInfoBean bean) {
        // A null bean is ignored, leaving the previous bean, icon size, image and title in place.
        if (bean == null) {
            return;
        }

        mBean = bean;

        if (mIV != null) {
            ViewGroup.LayoutParams layoutParams = mIV.getLayoutParams();

            // A zero length or height keeps the layout's current size for that side; non-zero
            // values go through Utils.dip2px before being set.
            if (bean.getIconLength() != 0) {
                layoutParams.width = Utils.dip2px(getContext(),bean.getIconLength());
            }

            if (bean.getIconHigh() != 0) {
                layoutParams.height = Utils.dip2px(getContext(),bean.getIconHigh());
            }

            mIV.setLayoutParams(layoutParams);

            // With an empty icon no request is made and the image keeps whatever it showed before;
            // otherwise the ranking logo is shown while loading and when the load fails.
            if (!TextUtils.isEmpty(bean.getIcon())) {
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.IMG_URL, bean.getIcon()))
                        .dontAnimate()
                        .placeholder(R.drawable.recruit_ic_company_ranking_logo)
                        .error(R.drawable.recruit_ic_company_ranking_logo)
                        .into(mIV);
            }
        }

        if (mTV != null && !TextUtils.isEmpty(bean.getTitle())) {
            mTV.setText(bean.getTitle());
        }

        // An empty title or colour leaves the previous text or colour unchanged; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse, such as one without a
        // leading '#'.
        if (mTV != null && !TextUtils.isEmpty(bean.getTitleColor())) {
            mTV.setTextColor(Color.parseColor(bean.getTitleColor()));
        }
    }

}
