/*
 * A badge view that inflates a single TextView and styles it from the badge entry the component
 * manager holds for the type given in XML. initView maps the integer type to a key.
 * createLPRedPoint then sets the size, rounded background, border, padding and text style, and
 * records whether the badge shows a number. setRedPointNum later shows, hides or fills the text
 * according to that flag, so styling must run before counts are set, which the constructors
 * ensure.
 */
package com.ellaria.xid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellaria.xid.R;
import com.ellaria.xid.manager.XIDComponentManager;
import com.ellaria.xid.model.BadgeXidModel;
import com.ellaria.xid.model.XIDComponentResultModel;
import com.ellaria.uicomponent.utils.DensityUtil;

public class LPRedPoint extends FrameLayout {
    private TextView tv_lp_redpoint;
    private Context context;
    /**
     * Whether counts are drawn as text. It starts true and is replaced only when a badge model is
     * found, so without one setRedPointNum still writes numbers.
     */
    private boolean isShowNum;
    /**
     * Height in dp from the model; 0 selects the 18 dp fallback size.
     */
    private int height;

    public LPRedPoint(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public LPRedPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public LPRedPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LPRedPoint);
        // The default 0 maps to the number badge key in convertType.
        int redPointType = ta.getInt(R.styleable.LPRedPoint_LPRedPointType, 0);
        ta.recycle();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_lp_redpoint, this);
        tv_lp_redpoint = (TextView) inflate.findViewById(R.id.tv_lp_redpoint);
        isShowNum = true;
        createLPRedPoint(convertType(redPointType));
    }

    private void createLPRedPoint(String type) {
        if (!TextUtils.isEmpty(type)) {
            XIDComponentResultModel xidComponentResultModel = XIDComponentManager.getInstance().getXidComponentResultModel();
            if (xidComponentResultModel != null) {
                BadgeXidModel badge = xidComponentResultModel.getBadge(type);
                if (badge != null) {
                    if (badge.getHeight() > 0) {
                        height = badge.getHeight();
                    }
                    GradientDrawable dotDrawable = new GradientDrawable();
                    if (badge.getBackgroundColor() != 0) {
                        // A zero model colour falls back to a fixed colour, so once a model entry
                        // exists the badge always gets a filled background.
                        dotDrawable.setColor(badge.getBackgroundColor());
                    } else {
                        dotDrawable.setColor(Color.parseColor("#FF450A"));
                    }
                    // With a model height, the view is that tall and at least that wide, so a
                    // single digit sits in a circle. The fallback sets an 18 dp height and a 9 dp
                    // radius but no minimum width.
                    if (height > 0) {
                        if (tv_lp_redpoint != null) {
                            tv_lp_redpoint.getLayoutParams().height = DensityUtil.dip2px(context, height);
                            tv_lp_redpoint.setMinWidth(DensityUtil.dip2px(context, height));
                        }
                        dotDrawable.setCornerRadius(DensityUtil.dip2px(context, height >> 1));
                    } else {
                        if (tv_lp_redpoint != null) {
                            tv_lp_redpoint.getLayoutParams().height = DensityUtil.dip2px(context, 18);
                        }
                        dotDrawable.setCornerRadius(DensityUtil.dip2px(context, 9));
                    }
                    if (badge.getBorderWidth() > 0 && badge.getBorderColor() != 0) {
                        dotDrawable.setStroke(DensityUtil.dip2px(context, badge.getBorderWidth()), badge.getBorderColor());
                    }
                    if (tv_lp_redpoint != null) {
                        tv_lp_redpoint.setBackground(dotDrawable);
                    }
                    // In text mode, 5 dp side padding lets multi-digit counts stretch the
                    // background into a pill. In dot mode the padding is cleared and only the
                    // background shows.
                    isShowNum = badge.isShowTitle();
                    if (isShowNum) {
                        if (tv_lp_redpoint != null) {
                            tv_lp_redpoint.setPadding(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
                            if (badge.getFontSize() > 0) {
                                // TextView.setTextSize(float) reads the value as sp, so no dp
                                // conversion is done here.
                                tv_lp_redpoint.setTextSize(badge.getFontSize());
                            }
                            if (badge.getFontColor() != 0) {
                                tv_lp_redpoint.setTextColor(badge.getFontColor());
                            }
                        }
                    } else {
                        if (tv_lp_redpoint != null) {
                            tv_lp_redpoint.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * In number mode, a num of 0 or below hides the badge, 7 shows "7", 99 shows "99", and 100 or
     * more shows the three-dot text. In dot mode only visibility follows num > 0, and the text is
     * left unchanged.
     */
    public void setRedPointNum(int num) {
        if (tv_lp_redpoint != null) {
            if (isShowNum) {
                if (num < 1) {
                    tv_lp_redpoint.setVisibility(GONE);
                } else if (num < 100) {
                    tv_lp_redpoint.setVisibility(VISIBLE);
                    tv_lp_redpoint.setText(String.valueOf(num));
                } else {
                    tv_lp_redpoint.setVisibility(VISIBLE);
                    tv_lp_redpoint.setText("•••");
                }
            } else {
                if (num > 0) {
                    tv_lp_redpoint.setVisibility(VISIBLE);
                } else {
                    tv_lp_redpoint.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * 默认数字角标
     */
    private String convertType(int redPointType) {
        // Types 0 and 1 keep the number badge key (case 1 breaks without changing it), 2 selects
        // the plain dot, and any other value also falls back to the number badge.
        String type = "badge_number_dot";
        switch (redPointType) {
            case 1:
                break;
            case 2:
                type = "badge_red_dot";
                break;
        }
        return type;
    }

}
