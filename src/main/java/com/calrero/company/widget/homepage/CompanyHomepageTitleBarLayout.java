/*
 * Company homepage title bar with back, report, collect and ignore icons, plus a second title.
 * Each icon click goes to an OnHomepageTitleBarClickListener. renderUI fills it from infoBean: the
 * background colour, followed and shielded states, and the company name. It starts with a fully
 * transparent background and title alpha 0, so a caller raises them later through setTitleAlpha
 * and the background drawable. Back, report and collect check the listener for null; ignore does
 * not, so setClickListener must be called before that icon can be tapped.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.company.R;
import com.calrero.company.interfaces.OnHomepageTitleBarClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <p>
 * 公司主页 title title2
 */
public class CompanyHomepageTitleBarLayout extends CompanyHomepageBaseLayout {

    private ImageView ivBack;//title 返回
    private TextView tvTitle;//title 标题2
    private ImageView ivReport;//title 举报
    private ImageView ivCollect;//title 收藏
    private ImageView ivIgnore;//title 屏蔽

    /**
     * Set through setClickListener. It stays null until then, so the ignore handler requires it.
     */
    private OnHomepageTitleBarClickListener clickListener;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public CompanyHomepageTitleBarLayout(final Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public CompanyHomepageTitleBarLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle defStyle
     */
    public CompanyHomepageTitleBarLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_layout_homepage_titlebar;
    }

    @Override
    public void initChildView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle2);
        ivReport = findViewById(R.id.ivReport);
        ivCollect = findViewById(R.id.ivCollect);
        ivIgnore = findViewById(R.id.ivIgnore);
        // Each handler runs between the instrumentation enter and exit calls. Exceptions from the
        // analytics hook are swallowed, so the click still reaches the listener.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickBack(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickReport(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickCollect(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ivIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // No null check here, unlike the other three icons.
                clickListener.onClickIgnore(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    public boolean isNeedShow() {
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }

    @Override
    public void renderUI() {
        // parseColor throws IllegalArgumentException when getBgColor is not a parseable colour.
        // The drawable just set then gets alpha 0, so the bar starts fully transparent.
        setBackgroundColor(Color.parseColor(infoBean.getBgColor()));
        getBackground().setAlpha(0);
        setCollectionIcon(infoBean.isFollowed());
        setIgnoreIcon(infoBean.isShielded());
        setTitle(infoBean.getCompShowName());
        // The second title starts invisible.
        setTitleAlpha(0);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setTitleAlpha(float alpha) {
        // Equal alpha values are skipped, so repeated calls with the same value do no work.
        if (tvTitle.getAlpha() == alpha) return;
        tvTitle.setAlpha(alpha);
    }

    public void setCollectionIcon(boolean collected) {
        // Both the selected state and the image are set, so each matches the collected flag.
        ivCollect.setSelected(collected);
        ivCollect.setImageResource(collected ? R.drawable.company_home_page_collected : R.drawable.company_home_page_collect);
    }

    public void setIgnoreIcon(boolean ignored) {
        ivIgnore.setSelected(ignored);
        ivIgnore.setImageResource(ignored ? R.drawable.company_home_page_ignored : R.drawable.company_home_page_ignore);
    }

    public void setClickListener(final OnHomepageTitleBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
