/*
 * A rounded button view that inflates a layout holding a Button and an overlay mask, then reads
 * its text, style type and enabled flag from XML attributes. It styles itself from the button
 * entry that the shared component manager holds for that type. Every constructor funnels into
 * initView, which maps the integer type to a style key with convertType and passes it to
 * setLPButtonType. If the manager has no model or no entry for the key, the layout's default look
 * is kept. Pressing shows the mask over the button, and releasing or cancelling hides it; the
 * public setters act on the inner Button rather than on this frame.
 */
package com.ellaria.xid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ellaria.xid.R;
import com.ellaria.xid.manager.XIDComponentManager;
import com.ellaria.xid.model.ButtonXidModel;
import com.ellaria.xid.model.XIDComponentResultModel;
import com.ellaria.uicomponent.utils.DensityUtil;

public class LPButton extends FrameLayout {

    /**
     * Inner button that receives the text, the enabled state, the click listener and the
     * state-list background.
     */
    private Button customBtn;
    /**
     * Overlay shown only while a finger is down; its background is the highlight drawable, so it
     * supplies the pressed colour.
     */
    private View v_btn_mask;
    private Context context;
    /**
     * Height in dp taken from the style model; it stays 0 when the model gives none, which leaves
     * view heights and corner radii untouched.
     */
    private int height;
    /**
     * Width in pixels copied from the inner button's layout params, not from the model.
     */
    private int width;
    /**
     * Enabled flag read from XML; it also decides which of the two text colours the style applies.
     */
    private boolean enable;

    public LPButton(Context context) {
        super(context);
        this.context = context;
        // With a null attribute set the lookups below return their defaults: type 1, enabled true
        // and a null text.
        initView(null);
    }

    public LPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public LPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LPButton);
        String buttonText = ta.getString(R.styleable.LPButton_LPButtonText);
        int buttonType = ta.getInt(R.styleable.LPButton_LPButtonType, 1);
        enable = ta.getBoolean(R.styleable.LPButton_LPButtonEnabled, true);
        // Recycled before inflation; every attribute needed later has already been copied into
        // locals or fields.
        ta.recycle();
        // Inflating with this view as root attaches the layout to the frame, so the lookups on the
        // result find its children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_lp_button, this);
        v_btn_mask = inflate.findViewById(R.id.v_btn_mask);
        customBtn = (Button) inflate.findViewById(R.id.btn_lp_button);
        customBtn.setText(buttonText);
        customBtn.setEnabled(enable);
        customBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v_btn_mask.setVisibility(VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v_btn_mask.setVisibility(GONE);
                        break;
                }
                // Returning false leaves the event unconsumed, so the Button still runs its own
                // press and click handling.
                return false;
            }
        });
        // Styling runs last because it resizes the layout params of the views found above.
        setLPButtonType(convertType(buttonType));
    }

    /**
     * Looks up the style entry for the key and builds three drawables from it: a highlight for the
     * mask, plus disabled and normal drawables for the button's state list. A zero colour, size or
     * width in the model means unset, so that property is skipped and the drawable or view keeps
     * its default.
     */
    private void setLPButtonType(String type) {
        if (!TextUtils.isEmpty(type)) {
            XIDComponentResultModel xidComponentResultModel = XIDComponentManager.getInstance().getXidComponentResultModel();
            if (xidComponentResultModel != null) {
                ButtonXidModel button = xidComponentResultModel.getButton(type);
                if (button != null) {
                    if (button.getHeight() > 0) {
                        height = button.getHeight();
                    }
                    GradientDrawable highlightDrawable = new GradientDrawable();
                    if (button.getHighlightedColor() != 0) {
                        highlightDrawable.setColor(button.getHighlightedColor());
                    }
                    GradientDrawable disableDrawable = new GradientDrawable();
                    if (button.getDisBackgroundColor() != 0) {
                        disableDrawable.setColor(button.getDisBackgroundColor());
                    }
                    GradientDrawable backgroundDrawable = new GradientDrawable();
                    if (button.getBackgroundColor() != 0) {
                        backgroundDrawable.setColor(button.getBackgroundColor());
                    }
                    // The border stroke goes only on the normal drawable, not on the disabled or
                    // highlight ones.
                    if (button.getBorderWidth() > 0 && button.getBorderColor() != 0) {
                        backgroundDrawable.setStroke(DensityUtil.dip2px(context, button.getBorderWidth()), button.getBorderColor());
                    }
                    // The corner radius is half the height, giving round ends. For example, height
                    // 44 gives a radius of dip2px(22) and a view height of dip2px(44).
                    if (height > 0) {
                        highlightDrawable.setCornerRadius(DensityUtil.dip2px(context, height >> 1));
                        v_btn_mask.getLayoutParams().height = DensityUtil.dip2px(context, height);
                        if (customBtn != null) {
                            customBtn.getLayoutParams().height = DensityUtil.dip2px(context, height);
                        }
                        disableDrawable.setCornerRadius(DensityUtil.dip2px(context, height >> 1));
                        backgroundDrawable.setCornerRadius(DensityUtil.dip2px(context, height >> 1));
                    }
                    if (customBtn != null) {
                        // Layout-param width can be MATCH_PARENT or WRAP_CONTENT, both negative,
                        // in which case the width > 0 test skips resizing the mask.
                        width = customBtn.getLayoutParams().width;
                    }
                    if (width > 0) {
                        v_btn_mask.getLayoutParams().width = width;
                    }
                    v_btn_mask.setBackground(highlightDrawable);
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    // StateListDrawable uses the first matching entry, so the not-enabled entry
                    // must come before the empty set, which matches every state.
                    stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
                    stateListDrawable.addState(new int[]{}, backgroundDrawable);
                    if (button.getFontSize() > 0) {
                        // Text size set on the Paint is in pixels, hence the dp conversion.
                        customBtn.getPaint().setTextSize(DensityUtil.dip2px(context, button.getFontSize()));
                    }
                    // The text colour is picked once from the flag read at inflation. A later
                    // setEnable switches the background state but does not re-apply a colour.
                    if (enable) {
                        if (button.getFontColor() != 0) {
                            customBtn.setTextColor(button.getFontColor());
                        }
                    } else {
                        if (button.getDisFontColor() != 0) {
                            customBtn.setTextColor(button.getDisFontColor());
                        }
                    }
                    customBtn.setBackground(stateListDrawable);
                }
            }
        }
    }

    /**
     * This setter and the ones below act only while the inner Button is visible and otherwise do
     * nothing; the check is on the inner Button, not on this frame.
     */
    public void setButtonText(CharSequence buttonText) {
        if (customBtn.getVisibility() == View.VISIBLE) {
            customBtn.setText(buttonText);
        }
    }

    public void setEnable(boolean enable) {
        if (customBtn.getVisibility() == View.VISIBLE) {
            customBtn.setEnabled(enable);
        }
    }

    public void setButtonTextSize(float textSize) {
        if (customBtn.getVisibility() == View.VISIBLE) {
            // The Paint size is raw pixels, unlike TextView.setTextSize(float), which takes sp.
            customBtn.getPaint().setTextSize(textSize);
        }
    }

    public void setButtonTextColor(int color) {
        if (customBtn.getVisibility() == View.VISIBLE) {
            customBtn.setTextColor(color);
        }
    }

    public void setButtonTextBold(CharSequence buttonText) {
        if (customBtn.getVisibility() == View.VISIBLE) {
            // Fake bold is turned on together with the text and is never turned off by this class.
            customBtn.getPaint().setFakeBoldText(true);
            customBtn.setText(buttonText);
        }
    }

    public String getButtonText() {
        if (customBtn.getVisibility() == View.VISIBLE) {
            return customBtn.getText().toString().trim();
        }
        // Null is returned when the inner Button is not visible; otherwise its text comes back
        // trimmed.
        return null;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        // Forwards to the inner Button instead of registering on the frame, so the listener
        // receives the Button's clicks.
        customBtn.setOnClickListener(clickListener);
    }

    /**
     * 默认是主按钮
     *
     * @param types 按钮类型
     */
    private String convertType(int types) {
        // Values outside 1 to 5 keep this key, as does 1, so the big orange style is the fallback.
        String type = "button_big_orange";
        switch (types) {
            case 1:
                type = "button_big_orange";
                break;
            case 2:
                type = "button_big_dark";
                break;
            case 3:
                type = "button_big_outlined";
                break;
            case 4:
                type = "button_big_gray";
                break;
            case 5:
                type = "button_small_orange";
                break;
        }
        return type;
    }
}
