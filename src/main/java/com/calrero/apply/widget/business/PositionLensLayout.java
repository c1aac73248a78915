/*
 * Shows up to two highlighted messages about the current job, each with the user's photo, in a
 * ViewFlipper that rotates every 2.5 seconds when both are present. renderUi rebuilds the flipper
 * from the job's matchText and pkText and hides the whole card when neither exists; the card
 * starts hidden until then. Taps on the card are forwarded to the listener set with
 * setLensLayoutClickListener, and onDestroy stops the rotation.
 */
package com.calrero.apply.widget.business;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.apply.R;
import com.calrero.apply.model.CJobBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CardLinearLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 镜职位
 *
 */
public class PositionLensLayout extends CardLinearLayout {

    /**
     * Holds the message views that renderUi builds.
     */
    private ViewFlipper viewFlipper;

    public interface OnLensLayoutClickListener {
        void onLensLayoutClick(View view);
    }

    /**
     * Null until set; a tap with no listener does nothing beyond the analytics hooks.
     */
    private OnLensLayoutClickListener clickListener;

    public PositionLensLayout(@NonNull Context context) {
        this(context, null);
    }

    public PositionLensLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs before initAttr, so the flipper and the click handling exist before any
     * attribute handling.
     */
    public PositionLensLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs, defStyleAttr);
    }

    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    protected void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_position_lens, this);
        // Hidden until renderUi finds at least one message to show.
        setVisibility(GONE);
        setOrientation(VERTICAL);
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        // Interval between automatic flips, in milliseconds.
        viewFlipper.setFlipInterval(2500);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (clickListener != null) {
                    clickListener.onLensLayoutClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void renderUi(CJobBean cJobBean) {
        if (cJobBean == null) {
            setVisibility(GONE);
            return;
        }
        // Old messages are removed first, so repeated calls do not stack views.
        viewFlipper.removeAllViews();
        // The matchText message is added before the pkText message, and each uses its own item
        // layout.
        if (cJobBean.matchText!=null) {
            View itemTextView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_position_lens_two, viewFlipper, false);
            TextView tvContent = itemTextView.findViewById(R.id.tvContent);
            tvContent.setText(getSpannableString(cJobBean.matchText.getText(), cJobBean.matchText.getHighlight()));
            ImageView ivLogo = itemTextView.findViewById(R.id.ivLogo);
            // The photo URL is the middle image domain constant followed by the stored user photo
            // path.
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE+ UserInfoStore.getUserPhoto(), ivLogo);
            viewFlipper.addView(itemTextView);
        }
        if (cJobBean.pkText!=null) {
            View itemTextView = LayoutInflater.from(getContext()).inflate(R.layout.item_view_position_lens_one, viewFlipper, false);
            TextView tvContent = itemTextView.findViewById(R.id.tvContent);
            tvContent.setText(getSpannableString(cJobBean.pkText.getText(), cJobBean.pkText.getHighlight()));
            ImageView ivLogo = itemTextView.findViewById(R.id.ivLogo);
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_MIDDLE+ UserInfoStore.getUserPhoto(), ivLogo);
            viewFlipper.addView(itemTextView);
        }

        int showCount = viewFlipper.getChildCount();
        // With no message the card is hidden and flipping is not started.
        if (showCount == 0) {
            setVisibility(GONE);
            return;
        }else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }
        // Rotation starts only when both messages are present; a single message just stays shown.
        if (showCount > 1) {
            viewFlipper.startFlipping();
        }
    }

    private SpannableStringBuilder getSpannableString(String text, String keyWord) {
        // An empty or null keyword is passed as an empty string. The result is the text, a space,
        // then the keyword span: text "A" with keyword "B" gives "A B", with B styled by the
        // helper.
        SpannableString mKeyword = SpannableStringUtils.getHighLightTextWithBold(TextUtils.isEmpty(keyWord)?"":keyWord);
        SpannableString mText = new SpannableString(text+" ");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(mText).append(mKeyword == null? "": mKeyword);
        return spannableStringBuilder;
    }

    public void setLensLayoutClickListener(OnLensLayoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stops the automatic rotation; the null check covers a flipper that was not found.
     */
    public void onDestroy() {
        if (viewFlipper!=null) {
            viewFlipper.stopFlipping();
        }
    }
}
