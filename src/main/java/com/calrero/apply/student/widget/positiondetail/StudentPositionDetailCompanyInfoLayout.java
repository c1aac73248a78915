/*
 * Fills a card with a company's logo, name and welfare tags from a StudentPositionCompanyBean.
 * Each of the three constructors ends up in the three-argument one, which inflates the layout and
 * caches the child views. After that, loadViewData can be called any number of times to refresh
 * the card.
 */
package com.calrero.apply.student.widget.positiondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentPositionCompanyBean;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.base.widget.RoundImageView;

public class StudentPositionDetailCompanyInfoLayout extends CardFrameLayout {

    private RoundImageView ivLogo;
    private TextView tvName;
    private TextView tvWelfare;

    public StudentPositionDetailCompanyInfoLayout(Context context) {
        this(context, null);
    }

    public StudentPositionDetailCompanyInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailCompanyInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.student_include_position_detail_company_info, this, true);
        ivLogo = findViewById(R.id.iv_logo);
        tvName = findViewById(R.id.tv_name);
        tvWelfare = findViewById(R.id.tv_welfare);
    }

    public void loadViewData(StudentPositionCompanyBean bean) {
        if (bean != null) {
            // The logo URL is Global.DEFAULT_LOGO with the bean's logo value appended, and
            // hot_company_logo is passed for both drawable arguments.
            ImageLoader.loadImage(getContext(), Global.DEFAULT_LOGO + bean.getCompLogo(),
                    ivLogo, R.drawable.hot_company_logo, R.drawable.hot_company_logo);

            tvName.setText(bean.getCompName());

            // A null tag list skips this update, so the welfare text from an earlier call, or the
            // layout's default, stays on screen.
            if(bean.getEcompTags() != null){
                tvWelfare.setText(Utils.generateMarkString(bean.getEcompTags()));
            }
        }
    }
}
