/*
 * A title bar view built from a layout with a left icon, left and centre text, an LPButton on the
 * right and two right icon slots. initView copies text and icon resource ids from XML into fields
 * and looks up the child views. createLPTitleBar then applies the navigation style from the
 * component manager if one exists, and always ends by calling setTitleBarConfig. That method fills
 * in the text and reveals only the parts that were configured. Click listeners are attached
 * afterwards through the public setters.
 */
package com.ellaria.xid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.xid.R;
import com.ellaria.xid.manager.XIDComponentManager;
import com.ellaria.xid.model.NavigationXidModel;
import com.ellaria.xid.model.XIDComponentResultModel;
import com.ellaria.uicomponent.utils.DensityUtil;

public class LPTitleBar extends FrameLayout {

    private Context context;
    private RelativeLayout rl_lp_titlebar;
    private LPButton lpbtn_titlebar_right_button;
    private LinearLayout ll_titlebar_left_icon;
    private ImageView iv_titlebar_left_icon;
    private LinearLayout ll_titlebar_right_first;
    private TextView tv_titlebar_left_text;
    private TextView tv_titlebar_center_text;
    /**
     * Title text from XML; it is shown in the left text view, not the centre one.
     */
    private String title;
    private String rightButtonText;
    /**
     * Drawable resource ids; 0 means the attribute was absent, and the slot then stays as the
     * layout defines it.
     */
    private int leftIcon;
    private ImageView iv_titlebar_right_first;
    private ImageView iv_titlebar_right_second;
    private TextView tv_titlebar_right_first;
    private TextView tv_titlebar_right_second;
    private LinearLayout ll_titlebar_right_second;
    private int rightFirstIcon;
    private int rightSecondIcon;

    /**
     * Only attribute-set constructors exist, so the bar cannot be built from a Context alone.
     */
    public LPTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public LPTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LPTitleBar);
        title = ta.getString(R.styleable.LPTitleBar_LPTitleBarTitle);
        rightButtonText = ta.getString(R.styleable.LPTitleBar_LPTitleBarRightButtonText);
        leftIcon = ta.getResourceId(R.styleable.LPTitleBar_LPTitleBarLeftIcon, 0);
        rightFirstIcon = ta.getResourceId(R.styleable.LPTitleBar_LPTitleBarRightFirstIcon, 0);
        rightSecondIcon = ta.getResourceId(R.styleable.LPTitleBar_LPTitleBarRightSecondIcon, 0);
        int titleBarType = ta.getInt(R.styleable.LPTitleBar_LPTitleBarType, 1);
        // Recycled only after every attribute has been copied into fields for setTitleBarConfig.
        ta.recycle();
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_lp_titlebar, this);
        rl_lp_titlebar = (RelativeLayout) inflate.findViewById(R.id.rl_lp_titlebar);
        ll_titlebar_left_icon = (LinearLayout) inflate.findViewById(R.id.ll_titlebar_left_icon);
        iv_titlebar_left_icon = (ImageView) inflate.findViewById(R.id.iv_titlebar_left_icon);
        tv_titlebar_left_text = (TextView) inflate.findViewById(R.id.tv_titlebar_left_text);
        tv_titlebar_center_text = (TextView) inflate.findViewById(R.id.tv_titlebar_center_text);
        lpbtn_titlebar_right_button = (LPButton) inflate.findViewById(R.id.lpbtn_titlebar_right_button);
        ll_titlebar_right_first = (LinearLayout) inflate.findViewById(R.id.ll_titlebar_right_first);
        iv_titlebar_right_first = (ImageView) inflate.findViewById(R.id.iv_titlebar_right_first);
        tv_titlebar_right_first = (TextView) inflate.findViewById(R.id.tv_titlebar_right_first);
        ll_titlebar_right_second = (LinearLayout) inflate.findViewById(R.id.ll_titlebar_right_second);
        iv_titlebar_right_second = (ImageView) inflate.findViewById(R.id.iv_titlebar_right_second);
        tv_titlebar_right_second = (TextView) inflate.findViewById(R.id.tv_titlebar_right_second);
        createLPTitleBar(convertType(titleBarType));
    }

    private void createLPTitleBar(String type) {
        // The style is optional. Without a manager model or navigation entry the layout keeps its
        // default colours and sizes, but setTitleBarConfig still runs.
        if (!TextUtils.isEmpty(type)) {
            XIDComponentResultModel xidComponentResultModel = XIDComponentManager.getInstance().getXidComponentResultModel();
            if (xidComponentResultModel != null) {
                NavigationXidModel navigation = xidComponentResultModel.getNavigation(type);
                if (navigation != null) {
                    if (tv_titlebar_left_text != null) {
                        if (navigation.getFontSize() != 0) {
                            // The model size is in dp; it is converted to pixels and passed with
                            // the pixel unit so TextView does not scale it again as sp.
                            tv_titlebar_left_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(context, navigation.getFontSize()));
                        }
                        if (navigation.getFontColor() != 0) {
                            tv_titlebar_left_text.setTextColor(navigation.getFontColor());
                        }
                    }
                    // Only the left text and the bar background are styled; the centre text and
                    // right-hand views keep their layout styling.
                    if (rl_lp_titlebar != null) {
                        if (navigation.getBackgroundColor() != 0) {
                            rl_lp_titlebar.setBackgroundColor(navigation.getBackgroundColor());
                        }
                    }
                }
            }
        }
        // Called outside the checks above, so XML text and icons are applied even when no style is
        // available.
        setTitleBarConfig();
    }

    private void setTitleBarConfig() {
        if (!TextUtils.isEmpty(title)) {
            if (tv_titlebar_left_text != null) {
                tv_titlebar_left_text.setText(title);
            }
        }
        // LPButton.setButtonText checks the visibility of its inner Button, not of the LPButton
        // itself, so setting the text before making the button visible still takes effect.
        if (!TextUtils.isEmpty(rightButtonText)) {
            if (lpbtn_titlebar_right_button != null) {
                lpbtn_titlebar_right_button.setButtonText(rightButtonText);
                lpbtn_titlebar_right_button.setVisibility(VISIBLE);
            }
        }
        if (leftIcon != 0) {
            if (iv_titlebar_left_icon != null && ll_titlebar_left_icon != null) {
                // Icons are applied as backgrounds, so they stretch to the ImageView's bounds
                // rather than following its scale type.
                iv_titlebar_left_icon.setBackgroundResource(leftIcon);
                iv_titlebar_left_icon.setVisibility(VISIBLE);
                // Both the image and its wrapper are revealed; the wrapper is the view that later
                // receives the click listener.
                ll_titlebar_left_icon.setVisibility(VISIBLE);
            }
        }
        if (rightFirstIcon != 0) {
            if (iv_titlebar_right_first != null && ll_titlebar_right_first != null) {
                iv_titlebar_right_first.setBackgroundResource(rightFirstIcon);
                iv_titlebar_right_first.setVisibility(VISIBLE);
                ll_titlebar_right_first.setVisibility(VISIBLE);
            }
        }
        if (rightSecondIcon != 0) {
            if (iv_titlebar_right_second != null && ll_titlebar_right_second != null) {
                iv_titlebar_right_second.setBackgroundResource(rightSecondIcon);
                iv_titlebar_right_second.setVisibility(VISIBLE);
                ll_titlebar_right_second.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Listeners go on the wrapper layouts found in initView, not on the ImageViews, so the whole
     * wrapper becomes clickable.
     */
    public void setLeftIconClick(OnClickListener leftIconClick) {
        ll_titlebar_left_icon.setOnClickListener(leftIconClick);
    }

    public void setRightFirstClick(OnClickListener rightFirstClick) {
        ll_titlebar_right_first.setOnClickListener(rightFirstClick);
    }

    public void setRightSecondClick(OnClickListener rightSecondClick) {
        ll_titlebar_right_second.setOnClickListener(rightSecondClick);
    }

    public void setRightBtnClick(OnClickListener rightBtnClick) {
        // Goes through LPButton.setOnClickListener, which hands the listener to its inner Button.
        lpbtn_titlebar_right_button.setOnClickListener(rightBtnClick);
    }

    // Every title bar type maps to the same navigation style
    private String convertType(int titleBarType) {
        String type = "navigation_bar";
        return type;
    }
}
