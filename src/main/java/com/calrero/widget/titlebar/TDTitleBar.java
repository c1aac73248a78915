/*
 * A title bar with left, middle and right slots, set up from XML attributes in init and
 * replaceable later through setters. In each slot a custom layout wins; otherwise the left shows
 * text or a default back image, the middle an image or bold text, and the right text or an image.
 * The getters return a slot's view only when it is of the requested type. Each setter reuses a
 * view of the right type, or builds a fresh one and passes it to setLeftRootView,
 * setMiddleRootView or setRightRootView. Margins and widths for the three slots come from
 * onDefaultTitleBarStructureConfig.
 */
package com.calrero.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.widget.R;

public class TDTitleBar extends BaseTitleBar {
    private static final String TAG = TDTitleBar.class.getSimpleName();

    //左侧按钮默认图片->返回黑
    private static final int LEFT_DEFAULT_DRAWABLE = R.drawable.icon_title_bar_back_black;
    //左边默认文本颜色
    private static final int LEFT_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;
    //中间默认文本颜色
    private static final int MIDDLE_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;
    //右边默认文本颜色
    private static final int RIGHT_DEFAULT_TEXT_COLOR = R.color.color_neutrals_333333;

    public TDTitleBar(Context context) {
        this(context, null, 0);
    }

    public TDTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors land here with null attrs and defStyleAttr 0. defStyleAttr goes
     * only to the base class, because init reads its attributes without a default style.
     */
    public TDTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    //region 初始化其它
    private void init(Context context, AttributeSet attrs) {
        // Every read below must happen before the a.recycle() call near the end of init.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.TDTitleBar);

        //region 左侧按钮
        //<editor-fold desc="左侧按钮">
        int leftViewLayoutId = a.getResourceId(R.styleable.TDTitleBar_leftViewLayout, 0);
        // The left image always has a value: when it is unset it falls back to the black back
        // drawable, so the left slot always ends up with a view.
        int leftImageResId = a.getResourceId(R.styleable.TDTitleBar_leftImageResource, LEFT_DEFAULT_DRAWABLE);
        String leftText = a.getString(R.styleable.TDTitleBar_leftText);

        // Left precedence is a layout id first, then non-empty text, then the image. Example:
        // leftText "Cancel" together with leftImageResource still gives a TextView, and the image
        // is ignored.
        if (leftViewLayoutId > 0) {
            leftRootView = inflateView(leftViewLayoutId, this);
        } else if (!TextUtils.isEmpty(leftText)) {
            leftRootView = new TextView(getContext());
            int leftTextColor = a.getColor(R.styleable.TDTitleBar_leftTextColor, getResources().getColor(LEFT_DEFAULT_TEXT_COLOR));
            // 15 sp applies only when leftTextSize is not set; the middle default is 17 sp.
            float leftTextSize = a.getDimension(R.styleable.TDTitleBar_leftTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            ((TextView) leftRootView).setText(leftText);
            ((TextView) leftRootView).setSingleLine(true);
            ((TextView) leftRootView).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView) leftRootView).setTextColor(leftTextColor);
            ((TextView) leftRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        } else {
            //设置为默认样式的Left,并非为空
            leftRootView = new ImageView(getContext());
            ((ImageView) leftRootView).setImageResource(leftImageResId);
        }
        //</editor-fold>
        //endregion

        //region 中间按钮
        //<editor-fold desc="中间按钮">
        int middleViewLayoutId = a.getResourceId(R.styleable.TDTitleBar_middleViewLayout, 0);
        // 0 means no middle image, and any positive id selects the image branch below.
        int middleImageResId = a.getResourceId(R.styleable.TDTitleBar_middleImageResource, 0);
        String middleText = a.getString(R.styleable.TDTitleBar_middleText);

        // The middle order differs from the sides: layout, then image, then text. The text branch
        // runs even when middleText is null, so with no layout or image the middle is always a
        // bold TextView, possibly empty.
        if (middleViewLayoutId > 0) {
            middleRootView = inflateView(middleViewLayoutId, this);
        } else if (middleImageResId > 0) {
            //显示图片
            middleRootView = new ImageView(getContext());
            ((ImageView) middleRootView).setImageResource(middleImageResId);
        } else {
            //显示文字
            float middleTextSize = a.getDimension(R.styleable.TDTitleBar_middleTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
            // onDefaultTextView applies its size in sp, so the pixel value computed above would be
            // scaled a second time; the next call resets it as px. Example at scaledDensity 3: 17
            // sp is 51 px, 51 read as sp would give 153 px, and the px call brings it back to 51.
            middleRootView = onDefaultTextView(a.getColor(R.styleable.TDTitleBar_middleTextColor, getResources().getColor(MIDDLE_DEFAULT_TEXT_COLOR)),
                    middleTextSize);
            ((TextView) middleRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
            ((TextView) middleRootView).setText(middleText);
            ((TextView) middleRootView).setTypeface(((TextView) middleRootView).getTypeface(), Typeface.BOLD);//加粗
        }
        //</editor-fold>
        //endregion

        //region 右侧按钮
        //<editor-fold desc="右侧按钮">
        int rightViewLayoutId = a.getResourceId(R.styleable.TDTitleBar_rightViewLayout, 0);
        // As in the middle slot, 0 means unset.
        int rightImageResId = a.getResourceId(R.styleable.TDTitleBar_rightImageResource, 0);
        String rightText = a.getString(R.styleable.TDTitleBar_rightText);

        // Right precedence is layout, then text, then image. When none of the three is given, no
        // branch assigns rightRootView, so it keeps whatever value the base class gave it.
        if (rightViewLayoutId > 0) {
            rightRootView = inflateView(rightViewLayoutId, this);
        } else if (!TextUtils.isEmpty(rightText)) {
            //显示文字
            rightRootView = new TextView(getContext());
            int rightTextColor = a.getColor(R.styleable.TDTitleBar_rightTextColor, getResources().getColor(RIGHT_DEFAULT_TEXT_COLOR));
            // The 15 sp default matches the left slot's text.
            float rightTextSize = a.getDimension(R.styleable.TDTitleBar_rightTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));

            ((TextView) rightRootView).setText(rightText);
            ((TextView) rightRootView).setSingleLine(true);
            ((TextView) rightRootView).setEllipsize(TextUtils.TruncateAt.END);
            ((TextView) rightRootView).setTextColor(rightTextColor);
            ((TextView) rightRootView).setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        } else if (rightImageResId > 0) {
            //显示图片
            rightRootView = new ImageView(getContext());
            ((ImageView) rightRootView).setImageResource(rightImageResId);
        }
        //</editor-fold>
        //endregion
        //回收资源
        a.recycle();
        // A bar of its own, as LPTitleBar's (48dp, white unless the layout gives a background), so
        // a page scrolling below it doesn't show through it.
        setMinimumHeight((int) dp2px(48));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }
    //endregion

    //region 获取按钮
    //<editor-fold desc="获取按钮">
    //返回左侧文字控件
    public TextView getLeftTextView() {
        // Null whenever the left slot holds anything other than a TextView, such as the default
        // back ImageView, so callers must check the result.
        return leftRootView instanceof TextView ? (TextView) leftRootView : null;
    }

    //返回左侧图片控件
    public ImageView getLeftImageView() {
        // Non-null in the default setup, since the left slot falls back to an ImageView. Null once
        // text, or a layout whose root is not an ImageView, has taken the slot.
        return leftRootView instanceof ImageView ? (ImageView) leftRootView : null;
    }

    //返回中间文字控件
    public TextView getMiddleTextView() {
        return middleRootView instanceof TextView ? (TextView) middleRootView : null;
    }

    //返回中间图片控件
    public ImageView getMiddleImageView() {
        // Null unless a middle image was set or a layout root is an ImageView, because the default
        // middle is a TextView.
        return middleRootView instanceof ImageView ? (ImageView) middleRootView : null;
    }

    //返回右侧文字控件
    public TextView getRightTextView() {
        // Null whenever the right slot does not hold a TextView, including when init assigned it
        // nothing.
        return rightRootView instanceof TextView ? (TextView) rightRootView : null;
    }

    //返回右侧图片控件
    public ImageView getRightImageView() {
        return rightRootView instanceof ImageView ? (ImageView) rightRootView : null;
    }

    //</editor-fold>
    //endregion

    //region 外部设置控件
    //region 设置左侧文字控件
    public void setLeftText(CharSequence text) {
        // Null becomes empty text, and empty text still creates or keeps a left TextView. So
        // passing null replaces the default back image with a blank TextView.
        if (text == null)//容错
            text = "";

        // A TextView already in the slot, from init or an earlier call, keeps its color and size
        // and only gets new text. Anything else is replaced by a new default TextView.
        if (!(leftRootView instanceof TextView)) {
            // 15 is in sp here, because onDefaultTextView sets the size without a unit; this
            // matches the 15 sp XML default for left text.
            TextView textView = onDefaultTextView(getResources().getColor(LEFT_DEFAULT_TEXT_COLOR), 15);
            textView.setText(text);
            setLeftRootView(textView);
        } else {
            //设置文本内容
            ((TextView) leftRootView).setText(text);
        }
    }
    //endregion

    //region 设置Left图片控件,不可自定义图片外的控件
    public void setLeftImageResource(int resId) {
        // Replacing a text or custom left view builds a CENTER_INSIDE ImageView. An ImageView
        // already in the slot, including the one made in init, keeps its own scale type and only
        // swaps the drawable.
        if (!(leftRootView instanceof ImageView)) {
            ImageView iv = onDefaultImageView();
            iv.setImageResource(resId);
            setLeftRootView(iv);
        } else {
            ((ImageView) leftRootView).setImageResource(resId);
        }
    }

    //endregion

    //region 设置中间文字控件
    public void setMiddleText(CharSequence text) {
        if (text == null)//容错
            text = "";
        if (!(middleRootView instanceof TextView)) {//若不是默认的中间文字控件
            // 17 sp matches the XML default for the title, but unlike the title built in init,
            // this replacement TextView is not bold.
            TextView textView = onDefaultTextView(getResources().getColor(MIDDLE_DEFAULT_TEXT_COLOR), 17);
            textView.setText(text);
            setMiddleRootView(textView);
        } else {
            //直接设置文字
            ((TextView) middleRootView).setText(text);
        }
    }

    //设置中间图片,不是图片控件就新建一个
    public void setMiddleImageResource(int resId) {
        // On a default bar the first call always takes this branch, since init makes the middle a
        // TextView unless an image or layout was given.
        if (!(middleRootView instanceof ImageView)) {
            ImageView iv = onDefaultImageView();
            iv.setImageResource(resId);
            setMiddleRootView(iv);
        } else {
            ((ImageView) middleRootView).setImageResource(resId);
        }
    }

    //endregion

    //region 设置右侧文字控件
    public void setRightText(CharSequence text) {
        if (text == null)//容错
            text = "";
        if (!(rightRootView instanceof TextView)) {//若不是默认的右侧文字控件
            // 15 sp, as for the left slot.
            TextView textView = onDefaultTextView(getResources().getColor(RIGHT_DEFAULT_TEXT_COLOR), 15);
            textView.setText(text);
            setRightRootView(textView);
        } else {
            //直接设置文字
            ((TextView) rightRootView).setText(text);
        }
    }

    public void setRightImageResource(int resId) {
        // The first image call on a right slot with no ImageView creates one; later calls only
        // swap the drawable.
        if (!(rightRootView instanceof ImageView)) {
            ImageView iv = onDefaultImageView();
            iv.setImageResource(resId);
            setRightRootView(iv);
        } else {
            ((ImageView) rightRootView).setImageResource(resId);
        }
    }

    //endregion

    //endregion

    //region 生成默认控件
    private TextView onDefaultTextView(int color, float textSize) {
        final TextView textView = new TextView(getContext());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(color);
        // setTextSize(float) takes sp, so a caller holding pixels must reset the size with
        // COMPLEX_UNIT_PX, as init does for the middle title.
        textView.setTextSize(textSize);
        return textView;
    }

    private ImageView onDefaultImageView() {
        ImageView iv = new ImageView(getContext());
        // CENTER_INSIDE only shrinks an oversized drawable and never enlarges it. ImageViews built
        // in init keep the ImageView default, FIT_CENTER.
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return iv;
    }
    //endregion

    //region 标题栏结构布局配置
    @Override
    protected OnTitleBarStructureConfig onDefaultTitleBarStructureConfig() {
        // dp2px results are cast to int, which drops any fraction. Both side slots get a max width
        // of 0, and the middle gets 15 dp on each side.
        return new OnTitleBarStructureConfig()
                //左侧控件布局Margin左值
                .setLeftRootViewLeftMargin((int) (dp2px(16)))
                .setLeftRootViewMaxWidth(0)//左侧使用自适应宽度
                //中间控件布局Margin两侧值
                .setMiddleRootViewLeftMargin((int) (dp2px(15)))
                .setMiddleRootViewRightMargin((int) (dp2px(15)))
                //右侧控件布局Margin右值
                .setRightRootViewRightMargin((int) (dp2px(18)))
                .setRightRootViewMaxWidth(0);//右侧使用自适应宽度
    }
    //endregion

    //region 异常打印
    @Override
    protected void onUIException(UIException e) {
        // Exceptions reaching this override are only logged at info level with their message, and
        // nothing is rethrown.
        Log.i(TAG, "异常咯：" + e.getMessage());
    }
    //endregion
}
