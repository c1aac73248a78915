/*
 * A card for the job being explained during a live stream, showing an icon, a number, a title, a
 * description and a salary, with an animated "讲解中" badge and a close button. Setters return the
 * card so calls can be chained, and an empty title, description or salary hides its row. show
 * opens the card by growing its height from zero to a fixed dimension and reports the end of that
 * animation to an optional listener. The close button hides the card at once, without animation.
 */
package com.calrero.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrero.live.R;
import com.calrero.widget.circleview.RoundImageView;

public class LiveExplainingCardView extends FrameLayout {
    private final Context mContext;
    private RoundImageView mImgIcon;
    private TextView mTvNumber;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private TextView mTvSalary;
    private LiveCardViewAnimatorListenerAdapter listenerAdapter;

    public LiveExplainingCardView(@NonNull Context context) {
        this(context, null);
    }

    public LiveExplainingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveExplainingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(@NonNull Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.live_view_explaining_card_view, this);
        mImgIcon = rootView.findViewById(R.id.img_icon);
        mTvNumber = rootView.findViewById(R.id.tv_num);
        // The badge views are set once here and kept in no field.
        ImageView imgExplainingIcon = rootView.findViewById(R.id.img_explaining_icon);
        TextView tvExplainingText = rootView.findViewById(R.id.tv_explaining_text);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvDesc = rootView.findViewById(R.id.tv_desc);
        mTvSalary = rootView.findViewById(R.id.tv_salary);
        ImageView imgClose = rootView.findViewById(R.id.img_close);
        // The badge is an animated GIF loaded from resources; only the decoded resource is cached
        // on disk.
        Glide.with(mContext).asGif().load(R.mipmap.live_explaining_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgExplainingIcon);
        tvExplainingText.setText("讲解中");
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public LiveExplainingCardView setImgIcon(String icon) {
        // Loads asynchronously, so the card is returned before the picture arrives.
        Glide.with(mContext).load(icon).into(mImgIcon);
        return this;
    }

    public LiveExplainingCardView setTvNumber(String number) {
        mTvNumber.setText(number);
        return this;
    }

    public LiveExplainingCardView setTvTitle(String title) {
        mTvTitle.setText(title);
        // Empty or null text hides the row so it takes no space.
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        return this;
    }

    public LiveExplainingCardView setTvDesc(String desc) {
        mTvDesc.setText(desc);
        mTvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);

        return this;
    }

    public LiveExplainingCardView setTvSalary(String salary) {
        mTvSalary.setText(salary);
        mTvSalary.setVisibility(TextUtils.isEmpty(salary) ? GONE : VISIBLE);

        return this;
    }

    /**
     * 点击卡片
     */
    public LiveExplainingCardView setOnclickContent(OnClickListener listener) {
        // The listener goes on the whole card, so taps on parts without their own click handling
        // reach it; the close button keeps its own listener.
        setOnClickListener(listener);
        return this;
    }

    public LiveExplainingCardView setListenerAdapter(LiveCardViewAnimatorListenerAdapter listenerAdapter) {
        this.listenerAdapter = listenerAdapter;
        return this;
    }

    public void show() {
        // A card that is already visible is not animated again; show only runs after dismiss or if
        // the card started hidden.
        if (getVisibility() == VISIBLE) {
            return;
        }
        // Height goes from 0 px to live_explaining_card_view_height. Each frame writes it into the
        // layout params, which must exist, so the card has to be in a parent first.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, getResources().getDimensionPixelOffset(R.dimen.live_explaining_card_view_height));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = value.intValue();
                setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listenerAdapter != null){
                    listenerAdapter.onAnimationEnd();
                }
            }
        });
        valueAnimator.start();
        // Made visible right after the animator starts, while the height is still near zero, so
        // the card grows in from nothing.
        setVisibility(VISIBLE);
    }

    private void dismiss() {
        // Hides without animating and leaves the last height in the layout params; the next show
        // starts again from 0.
        setVisibility(GONE);
    }

    /**
     * Told when the opening animation ends; not told on dismiss.
     */
    public interface LiveCardViewAnimatorListenerAdapter {
        void onAnimationEnd();
    }
}
