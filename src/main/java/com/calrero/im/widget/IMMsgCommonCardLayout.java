/*
 * Renders a card-style chat message made of a logo, an optional title row, body text, and up to
 * two buttons. Each setter changes the text and the visibility of its part and returns this for
 * chaining. The title setter swaps the title row for a top gap view. The left-button and
 * single-button helpers toggle a pair of placeholder views on both sides of the buttons. Because
 * several setters touch the same placeholders, the final layout depends on the order of calls.
 * Button clicks are passed to an optional OnCardClickListener together with the clicked view.
 */
package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 通用卡片式消息:
 * 一张图 + 标题 + 描述文字 + 一到两个功能按钮
 *
 */
public class IMMsgCommonCardLayout extends BaseLinearLayout {
    private ImageView ivLogo;
    private TextView tvTitle;
    private LinearLayout llTitle;
    /**
     * Shown only while the title row is hidden, so the card keeps spacing above the content.
     */
    private View viewTopGap;
    private TextView tvContent;
    /**
     * The left and right placeholders are always shown or hidden together by showPlaceView.
     */
    private View viewLeftPlaceHolder;
    private TextView tvLeftBtn;
    private TextView tvRightBtn;
    private View viewRightPlaceHolder;

    /**
     * May be null; each button handler checks for null before dispatching.
     */
    private OnCardClickListener clickListener;

    public IMMsgCommonCardLayout(Context context) {
        this(context, null);
    }

    public IMMsgCommonCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMMsgCommonCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_common_card_msg;
    }

    @Override
    protected void initView() {
        ivLogo =  findViewById(R.id.ivLogo);

        tvTitle =  findViewById(R.id.tvTitle);
        llTitle =  findViewById(R.id.llTitle);
        viewTopGap =  findViewById(R.id.viewTopGap);

        tvContent =  findViewById(R.id.tvContent);

        viewLeftPlaceHolder =  findViewById(R.id.viewLeftPlaceHolder);
        tvLeftBtn =  findViewById(R.id.tvLeftBtn);
        tvRightBtn =  findViewById(R.id.tvRightBtn);
        viewRightPlaceHolder =  findViewById(R.id.viewRightPlaceHolder);

        // Both buttons start enabled and clickable, before their click listeners are attached.
        setLeftBtnEnable(true);
        setRightBtnEnable(true);

        tvLeftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    // The clicked view is passed through, so one listener can tell which button
                    // fired.
                    clickListener.onClickLeftBtn(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvRightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (clickListener != null) {
                    clickListener.onClickRightBtn(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    /**
     * 设置图片Logo
     */
    public IMMsgCommonCardLayout setLogo(String logo) {
        // The logo is made visible the first time a URL is set, then the image is loaded through
        // ImageLoader.
        if (ivLogo.getVisibility() != VISIBLE) {
            ivLogo.setVisibility(VISIBLE);
        }
        ImageLoader.loadImage(logo, ivLogo);
        return this;
    }

    /**
     * 设置卡片title,单独隐藏title区域
     */
    public IMMsgCommonCardLayout setTitle(CharSequence title) {
        // An empty title hides the whole title row and shows viewTopGap; a non-empty title does
        // the reverse and sets the text.
        if (BaseUtils.isEmpty(title)) {
            llTitle.setVisibility(GONE);
            viewTopGap.setVisibility(VISIBLE);
        } else {
            llTitle.setVisibility(VISIBLE);
            viewTopGap.setVisibility(GONE);
            tvTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置卡片content文案
     * 文案一定存在,不会隐藏
     */
    public IMMsgCommonCardLayout setContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    /**
     * 设置左侧Btn按钮文案
     * 空时，会隐藏布局，并显示placeholder
     */
    public IMMsgCommonCardLayout setLeftBtnContent(CharSequence leftBtnContent) {
        // Empty text hides the left button and shows both placeholders. Non-empty text shows the
        // button, hides the placeholders, then sets its text.
        if (BaseUtils.isEmpty(leftBtnContent)) {
            showLeftBtn(false);
            showPlaceView(true);
            return this;
        }
        showLeftBtn(true);
        showPlaceView(false);
        setLeftBtnContentOnly(leftBtnContent);
        return this;
    }

    /**
     * 显示左侧Btn按钮
     */
    public IMMsgCommonCardLayout showLeftBtn(boolean isShow) {
        tvLeftBtn.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * 仅显示左侧Btn按钮
     */
    public IMMsgCommonCardLayout showOnlyLeftBtn() {
        // Shows the placeholders as well, so the single button sits between them.
        tvLeftBtn.setVisibility(VISIBLE);
        tvRightBtn.setVisibility(GONE);
        showPlaceView(true);
        return this;
    }

    /**
     * 设置左侧Btn按钮是否可点击
     */
    public void setLeftBtnEnable(boolean isEnabled) {
        setTextViewEnable(tvLeftBtn, isEnabled);
    }

    /**
     * 设置左侧Btn按钮文案
     * 一定存在，不会隐藏
     *
     * @see #setLeftBtnContent(CharSequence)
     */
    public IMMsgCommonCardLayout setLeftBtnContentOnly(CharSequence leftBtnContent) {
        tvLeftBtn.setText(leftBtnContent);
        return this;
    }

    /**
     * 设置右侧Btn按钮文案
     * 空时，会隐藏右侧按钮布局
     */
    public IMMsgCommonCardLayout setRightBtnContent(CharSequence rightBtnContent) {
        // Unlike the left variant, this never touches the placeholders. For example,
        // setLeftBtnContent("A") followed by setRightBtnContent("") leaves only the left button
        // and no placeholders, while showOnlyLeftBtn shows them.
        if (BaseUtils.isEmpty(rightBtnContent)) {
            showRightBtn(false);
            return this;
        }
        showRightBtn(true);
        setRightBtnContentOnly(rightBtnContent);
        return this;
    }

    /**
     * 显示右侧Btn按钮
     */
    public IMMsgCommonCardLayout showRightBtn(boolean isShow) {
        tvRightBtn.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置右侧Btn按钮是否可点击
     */
    public void setRightBtnEnable(boolean isEnabled) {
        setTextViewEnable(tvRightBtn, isEnabled);
    }

    /**
     * 设置右侧Btn按钮点击埋点参数
     */
    public IMMsgCommonCardLayout showRightBtnClickDataInfo(Object dataInfo) {
        // Attaches analytics click data to the right button only; the left button gets none from
        // this class.
        TDAnalyticsUtils.setClickDataInfo(tvRightBtn, dataInfo);
        return this;
    }

    /**
     * 仅显示右侧Btn按钮
     */
    public IMMsgCommonCardLayout showOnlyRightBtn() {
        tvLeftBtn.setVisibility(GONE);
        tvRightBtn.setVisibility(VISIBLE);
        showPlaceView(true);
        return this;
    }

    /**
     * 设置右侧Btn按钮文案
     * 一定存在，不会隐藏
     *
     * @see #setRightBtnContent(CharSequence)
     */
    public IMMsgCommonCardLayout setRightBtnContentOnly(CharSequence rightBtnContent) {
        tvRightBtn.setText(rightBtnContent);
        return this;
    }

    public IMMsgCommonCardLayout setCardClickListener(OnCardClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    /**
     * One flag drives both placeholders, so they are never in different states.
     */
    private void showPlaceView(boolean isShow) {
        viewLeftPlaceHolder.setVisibility(isShow ? VISIBLE : GONE);
        viewRightPlaceHolder.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * TextView是否可点击
     */
    private void setTextViewEnable(TextView view, boolean isEnabled) {
        // Clickable and enabled are set together, so a disabled button both stops taking clicks
        // and shows its disabled state.
        view.setClickable(isEnabled);
        view.setEnabled(isEnabled);
    }

    /**
     * Empty defaults, so a subclass overrides only the button it cares about.
     */
    public static abstract class CardClickListenerAdapter implements OnCardClickListener {

        @Override
        public void onClickLeftBtn(View view) {

        }

        @Override
        public void onClickRightBtn(View view) {

        }
    }

    public interface OnCardClickListener {
        void onClickLeftBtn(View view);

        void onClickRightBtn(View view);
    }

}
