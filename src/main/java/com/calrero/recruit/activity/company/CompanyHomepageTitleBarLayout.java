/*
 * Title bar overlaid on the company homepage, with back, share and edit icons and a second title
 * text. initChildView forwards each icon tap to the OnHomepageTitleBarClickListener set through
 * setClickListener. renderUI starts both the background colour and the title fully transparent.
 * The host then raises the title with setTitleAlpha and toggles the edit icon with setShowEdit.
 */
package com.calrero.recruit.activity.company;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.recruit.R;
import com.calrero.recruit.inter.OnHomepageTitleBarClickListener;
import com.calrero.recruit.util.OnMultiClickListener;

public class CompanyHomepageTitleBarLayout extends CompanyHomepageBaseLayout {

    private ImageView mBackIv;
    private ImageView mShareIv;
    private ImageView mEditIv;
    private TextView mTitleTv2;
    /**
     * Null until setClickListener is called; taps before that are ignored by the null checks.
     */
    private OnHomepageTitleBarClickListener clickListener;

    public CompanyHomepageTitleBarLayout(@NonNull Context context) {
        this(context, null);
    }

    public CompanyHomepageTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHomepageTitleBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.recruit_layout_company_homepage_titlebar;
    }

    @Override
    public boolean isNeedShow() {
        // Always shown, whether or not company data is present.
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }

    @Override
    public void initChildView() {
        mBackIv = findViewById(R.id.iv_back);
        mShareIv = findViewById(R.id.iv_share);
        mEditIv = findViewById(R.id.iv_edit);
        mTitleTv2 = findViewById(R.id.tv_title2);
        mBackIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickBack(v);
                }
            }
        });
        mShareIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickShare(v);
                }
            }
        });
        mEditIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickEdit(v);
                }
            }
        });
    }

    @Override
    public void renderUI() {
        // Color.parseColor expects a #RRGGBB or #AARRGGBB string. The colour is kept, but the
        // background alpha is then set to 0 on a 0 to 255 scale, so the bar starts invisible.
        setBackgroundColor(Color.parseColor(mInfoBean.getBgColor()));
        getBackground().setAlpha(0);
        setTitle(mInfoBean.getCompShowName());
        // The title starts hidden; alpha here runs from 0.0 to 1.0.
        setTitleAlpha(0.0f);
    }

    public void setTitle(CharSequence title) {
        mTitleTv2.setText(title);
    }

    public void setTitleAlpha(float alpha) {
        // Skips the call when the value is unchanged, so repeated calls with the same alpha do no
        // view work.
        if (mTitleTv2.getAlpha() != alpha) {
            mTitleTv2.setAlpha(alpha);
        }
    }

    public void setShowEdit(boolean showEdit) {
        // GONE rather than INVISIBLE, so the hidden edit icon takes up no space in the bar.
        mEditIv.setVisibility(showEdit ? VISIBLE : GONE);
    }

    public void setClickListener(OnHomepageTitleBarClickListener listener) {
        this.clickListener = listener;
    }
}
