/*
 * Turns this RelativeLayout into a full-screen dimmed overlay that shows one onboarding guide,
 * chosen by a type string passed to setGuideParam. Image-only types go through initGuide, which
 * adds one positioned image and arms a 6 s auto-dismiss. The refresh-resume type adds a looping
 * Lottie on top of that same image path. The search, my-fragment and apply types inflate layouts
 * whose taps step through screens until gone() hides the overlay. The apply guide runs a hand,
 * line and spot animation that keeps scheduling its own reverse pass. The type field outlives
 * setup so pushEventBus can chain the job_lens guide to job_apply_c after dismissal.
 */
package com.calrero.base.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calrero.base.R;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.ellaria.analytics.view.AutoTlogHelper;

/**
 * Must already sit in a parent before setGuideParam runs, because that method edits the existing
 * layout params in place.
 */
public class LPGuideLayout extends RelativeLayout {
    /**
     * Last type given to setGuideParam; pushEventBus reads it at dismiss time to decide whether to
     * post a follow-up guide event.
     */
    private String type;
    /**
     * Most recent auto-dismiss task posted by initGuide, kept so stop() can remove it; each
     * initGuide call overwrites it.
     */
    private Runnable runnable;
    public static String GUIDE_SHOW_MY_FRAGMENT="guide_show_my_fragment";
    public LPGuideLayout(Context context) {
        this(context,null);
    }

    public LPGuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LPGuideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 设置布局背景色
     * @param color 颜色值
     */
    public void setBackgroundCol(int color){
        // The argument is a color resource id, not an ARGB value, because it is resolved through
        // ContextCompat.getColor.
        setBackgroundColor(ContextCompat.getColor(getContext(),color));
    }

    /**
     * @param type 类型
     * @param height 高度
     * job_apply_a = 求职过滤器 双向可用
     * job_apply_b = 求职投递 单向可用
     * job_lens = 求职包包
     * job_apply_c = 求职投递引导
     * search_guide = 搜索筛选引导
     * guide_refresh_resume = 刷新在线简历
     * job_label = 猜职位标签引导
     * my_fragment = 我的 + 标
     */
    public void setGuideParam(String type,int height){
        // The dim background is applied before the type is checked, so an unknown type also
        // changes the background before being hidden.
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_black_cc000000));

        this.type=type;
        // getLayoutParams returns null until the view has params, which would make the next line
        // throw; both sizes are forced to MATCH_PARENT so the overlay covers the parent.
        ViewGroup.LayoutParams layoutParams=getLayoutParams();
        layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height=ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(layoutParams);
        // 8 dp in pixels, reused as the margin for the bottom-anchored image guides.
        int dp=BaseUtils.dp2px(8);
        int index=-1;
        // A String switch throws NullPointerException on a null type; unmatched strings leave
        // index at -1.
        switch (type){
            case "job_apply_a":
                index=0;
                break;
            case "job_apply_b":
                index=1;
                break;
            case "job_label":
                index=2;
                break;
            case "job_lens":
                index=3;
                break;

            case "guide_refresh_resume":
                index=4;
                break;
            case "my_fragment":
                index=5;
                break;
            case "job_apply_c":
                index=6;
                break;
            case "search_guide":
                index=7;
                break;
        }
        // Index -1 falls to default, so an unrecognised type keeps the overlay GONE without adding
        // any child.
        switch (index){
            case 0:
                // Margins are top 0 and 8 dp on bottom, left and right, with the image
                // bottom-aligned and horizontally centred.
                initGuide(R.drawable.basemodule_job_apply_a,0,dp,dp,dp,RelativeLayout.ALIGN_PARENT_BOTTOM);
                setVisibility(VISIBLE);
                break;
            case 1:
                initGuide(R.drawable.basemodule_job_apply_b,0,dp,dp,dp,RelativeLayout.ALIGN_PARENT_BOTTOM);
                setVisibility(VISIBLE);
                break;
            case 2:
                initGuide(R.drawable.basemodule_job_label,0,dp,dp,dp,RelativeLayout.ALIGN_PARENT_BOTTOM);
                setVisibility(VISIBLE);
                break;
            case 3:
                // Centred in the parent, with no bottom margin because vertical centring ignores
                // it.
                initGuide(R.drawable.basemodule_job_lens,0,0,dp,dp,RelativeLayout.CENTER_IN_PARENT);
                setVisibility(VISIBLE);
                break;
            case 4:
                // Here height is treated as the status bar height that offsets the refresh-resume
                // image and animation.
                refreshResume(height);
                setVisibility(VISIBLE);
                break;
            case 5:
                initMyFragmentGuide();
                setVisibility(VISIBLE);
                break;
            case 6:
                initApplyGuide();
                setVisibility(VISIBLE);
                break;
            case 7:
                // Here height is a top offset for the search images; 0 keeps the margins from the
                // layout file.
                initSearchGuide(height);
                setVisibility(VISIBLE);
                break;
            default:
                setVisibility(GONE);
                break;
        }

    }

    /**
     * Tapping anywhere dismisses this guide. It never calls initGuide, so it has no 6 s
     * auto-dismiss and posts no follow-up event.
     */
    public void initApplyGuide() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.basemodule_guide_apply_c,this);
        View hand=view.findViewById(R.id.hand);
        View line=view.findViewById(R.id.line1);
        View spot=view.findViewById(R.id.spot);
        // Hand and spot start together in the forward direction; each later pass is started by the
        // hand animator itself.
        setAnimatorForHand(hand, line, spot,true);
        setAnimatorForSpot(spot,true);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gone();
            }
        });
    }

    /**
     * Pulses the spot's scale through four keyframes in 1 s: forward runs 1, 0.68, 1, 0.68 and
     * ends small, reverse runs 0.68, 1, 0.68, 1 and ends full size.
     */
    private void setAnimatorForSpot(final View spot, final boolean direction) {
        AnimatorSet animatorSet=new AnimatorSet();
        ObjectAnimator valueAnimator1= ObjectAnimator.ofFloat(spot,"scaleX",direction?1f:0.68f, direction?0.68f:1f, direction?1f:0.68f, direction?0.68f:1f);
        ObjectAnimator valueAnimator2= ObjectAnimator.ofFloat(spot,"scaleY",direction?1f:0.68f, direction?0.68f:1f, direction?1f:0.68f, direction?0.68f:1f);
        // A duration set on the AnimatorSet overrides each child's duration, so both axes take
        // 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.play(valueAnimator1).with(valueAnimator2);
        animatorSet.start();
    }

    /**
     * Moves the hand between 0 and 120 dp over 700 ms while the line grows from 12 dp to 132 dp in
     * either direction. At each end it re-anchors the line to the hand's side, shrinks it again
     * and posts the opposite pass 300 ms later.
     */
    private void setAnimatorForHand(final View hand, final View line, final View spot, final boolean direction) {
        ValueAnimator valueAnimator;
        if (direction){
            valueAnimator= ValueAnimator.ofFloat(0,1);
        }else {
            valueAnimator= ValueAnimator.ofFloat(1,0);
        }
        // The same params object is changed and reapplied on every frame. The gravity casts below
        // require line's parent to be a FrameLayout, or a ClassCastException is thrown.
        final ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) line.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val= (float) animation.getAnimatedValue();
                // Example: val 0.5 shifts the hand 60 dp to the right; the reverse pass runs val
                // from 1 back to 0, returning it to its start.
                hand.setTranslationX(val* BaseUtils.dp2px(120));
                // The line grows during both passes: forward at val 0.25 gives 12 + 120 × 0.25 =
                // 42 dp, and reverse at val 0.25 gives 12 + 120 × 0.75 = 102 dp.
                layoutParams.width= (int) (BaseUtils.dp2px(12)+BaseUtils.dp2px(120)*(direction?val:Math.abs(val-1)));
                // The exact comparisons rely on the interpolator mapping 0 to 0 and 1 to 1, so the
                // last frame reports the end value. Each end schedules the opposite pass 300 ms
                // later, which runs only while the overlay is shown and attached.
                if (direction&&val==1){
                    hand.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getVisibility()!=VISIBLE||!ViewCompat.isAttachedToWindow(LPGuideLayout.this)){
                                return;
                            }
                            setAnimatorForHand(hand,line,spot,false);
                            setAnimatorForSpot(spot,false);
                        }
                    },300);
                    // Anchoring to END with a 39 dp right margin keeps the line's right edge
                    // fixed, so setAnimatorForLine retracts it toward the hand's new position.
                    layoutParams.leftMargin=0;
                    layoutParams.rightMargin= BaseUtils.dp2px(39);
                    ((FrameLayout.LayoutParams)layoutParams).gravity= Gravity.END;
                    line.setLayoutParams(layoutParams);
                    setAnimatorForLine(line);
                }
                else if (!direction&&val==0){
                    hand.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getVisibility()!=VISIBLE||!ViewCompat.isAttachedToWindow(LPGuideLayout.this)){
                                return;
                            }
                            setAnimatorForHand(hand,line,spot,true);
                            setAnimatorForSpot(spot,true);
                        }
                    },300);

                    // Mirror of the forward end: anchoring to START with a 17 dp left margin keeps
                    // the left edge fixed while the line shrinks back.
                    layoutParams.leftMargin= BaseUtils.dp2px(17);
                    layoutParams.rightMargin=0;
                    ((FrameLayout.LayoutParams)layoutParams).gravity= Gravity.START;
                    line.setLayoutParams(layoutParams);
                    setAnimatorForLine(line);
                }else {
                    // Intermediate frames only reapply the mutated params so the new width is laid
                    // out.
                    line.setLayoutParams(layoutParams);
                }
            }
        });
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.setDuration(700);
        // An interpolator set on the AnimatorSet is passed to its children, so the cosine
        // ease-in-out shapes val.
        animatorSet.setInterpolator(new SpringScaleInterpolatorV1());
        animatorSet.playTogether(valueAnimator);
        animatorSet.start();
    }

    /**
     * Shrinks the line from 132 dp to 12 dp in 300 ms, which equals the delay before the next hand
     * pass begins.
     */
    private void setAnimatorForLine(final View line) {
        ValueAnimator valueAnimator;
        valueAnimator= ValueAnimator.ofFloat(1,0);
        final ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) line.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val= (float) animation.getAnimatedValue();
                // At val 1 the width is 12 + 120 = 132 dp, matching the end of a hand pass; at val
                // 0 it is back to 12 dp.
                layoutParams.width= (int) (BaseUtils.dp2px(12)+BaseUtils.dp2px(120)*val);
                line.setLayoutParams(layoutParams);
            }
        });
        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new SpringScaleInterpolatorV1());
        animatorSet.playTogether(valueAnimator);
        animatorSet.start();
    }

    /**
     * 搜索引导界面
     * @param height
     */
    public void initSearchGuide(int height) {
        // Three-step guide: tapping guide1 plays a one-shot GIF, and guide2 appears 2 s after the
        // GIF is ready. Tapping the GIF or guide2 jumps to guide3, and tapping guide3 hides the
        // overlay.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.basemodule_guide_search,this);
        final View guide1=view.findViewById(R.id.guide_1);
        final View guide2=view.findViewById(R.id.guide_2);
        final View guide3=view.findViewById(R.id.guide_3);
        final ImageView guide2Gif=(ImageView)view.findViewById(R.id.guide_2_gif);
        // The GIF sits 40 dp lower than the two full images when an offset is given.
        if (height!=0){
            MarginLayoutParams params= (MarginLayoutParams) guide1.getLayoutParams();
            params.topMargin=height;
            MarginLayoutParams params2= (MarginLayoutParams) guide2Gif.getLayoutParams();
            params2.topMargin=height+BaseUtils.dp2px(40);
            MarginLayoutParams params3= (MarginLayoutParams) guide3.getLayoutParams();
            params3.topMargin=height;
            guide1.requestLayout();
            guide2Gif.requestLayout();
            guide3.requestLayout();
        }
        BaseUtils.updateViewHeightForWindowWidth(guide1,1125f,759f);
        BaseUtils.updateViewHeightForWindowWidth(guide2,1125f,729f);
        BaseUtils.updateViewHeightForWindowWidth(guide3,1125f,768f);
        BaseUtils.updateViewHeightForWindowWidth(guide2Gif,1077f,204f);

        //  曝光
        AutoTlogHelper.enableExposure(guide1, null, 1500L);
        AutoTlogHelper.enableExposure(guide2, null, 1500L);
        AutoTlogHelper.enableExposure(guide3, null, 1500L);
        AutoTlogHelper.enableExposure(guide2Gif, null, 1500L);

        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide1.setVisibility(GONE);
                guide2Gif.setVisibility(VISIBLE);
                // The GIF is loaded without disk caching. Both listener callbacks return false, so
                // Glide still handles the result itself and sets the drawable into guide2Gif.
                Glide.with(getContext()).asGif()
                        .load(R.drawable.basemodule_guide_search_02_gif)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // On failure guide2 is never revealed by the timer; the empty GIF
                                // view is still tappable and leads to guide3.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                try{
                                    // A loop count of 1 makes the GIF play once. The visibility
                                    // check keeps guide2 hidden if a tap already skipped to
                                    // guide3, since that hides the GIF.
                                    resource.setLoopCount(1);
                                    guide2Gif.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (guide2Gif.getVisibility()==VISIBLE){
                                                guide2.setVisibility(VISIBLE);
                                            }
                                        }
                                    },2000);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        })
                        .into(guide2Gif);

            }
        });

        guide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide2Gif.setVisibility(GONE);
                guide2.setVisibility(GONE);
                guide3.setVisibility(VISIBLE);
            }
        });

        guide2Gif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide2Gif.setVisibility(GONE);
                guide2.setVisibility(GONE);
                guide3.setVisibility(VISIBLE);
            }
        });

        guide3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gone();
            }
        });
        // An empty listener still makes the overlay clickable, so taps outside the step images are
        // consumed without dismissing it or reaching views below.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Tapping guide1 shows guide2, tapping guide2 shows guide3, and tapping guide3 hides the
     * overlay; nothing here auto-dismisses.
     */
    public void initMyFragmentGuide() {
        View view= LayoutInflater.from(getContext()).inflate(R.layout.basemodule_guide_my_fragment,this);
        final View guide1=view.findViewById(R.id.guide_1);
        final View guide2=view.findViewById(R.id.guide_2);
        final View guide3=view.findViewById(R.id.guide_3);
        BaseUtils.updateViewHeightForWindowWidth(guide1,1125f,1011f);
        BaseUtils.updateViewHeightForWindowWidth(guide2,1125f,1380f);
        BaseUtils.updateViewHeightForWindowWidth(guide3,1125f,1260f);

        //  曝光
        AutoTlogHelper.enableExposure(guide1, null, 1500L);
        AutoTlogHelper.enableExposure(guide2, null, 1500L);
        AutoTlogHelper.enableExposure(guide3, null, 1500L);

        guide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide1.setVisibility(GONE);
                guide2.setVisibility(VISIBLE);
            }
        });

        guide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide2.setVisibility(GONE);
                guide3.setVisibility(VISIBLE);
            }
        });

        guide3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone();
            }
        });
        // Same as in the search guide: the overlay swallows taps off the step images so only the
        // steps advance it.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * @param type 类型
     * job_apply_a = 求职过滤器 双向可用
     * job_apply_b = 求职投递 单向可用
     * job_lens = 求职包包
     */
    public void setGuideParam(String type){
        // Equivalent to passing height 0, which for the search guide keeps the layout's own
        // margins.
        setGuideParam(type,0);

    }

    /**
     * 刷新在线简历引导
     *
     * @param statusHeight 状态栏高度
     */
    @SuppressLint("WrongConstant")
    private void refreshResume(int statusHeight) {
        // Combines an initGuide image with a looping 64 dp Lottie button. Tapping the Lottie posts
        // the guide_refresh_resume event and hides the overlay. Tapping elsewhere, or the 6 s
        // timer, hides it without that event, since pushEventBus only acts for job_lens.
        int dp20=BaseUtils.dp2px(20);
        int dpLottie=BaseUtils.dp2px(64);
        // ALIGN_PARENT_RIGHT makes initGuide pin the image bottom-right, 20 dp from the right and
        // 34 dp plus the status height above the bottom.
        initGuide(R.drawable.basemodule_my_refresh_resume,0,statusHeight+BaseUtils.dp2px(34),0, dp20,ALIGN_PARENT_RIGHT);
        LottieAnimationView anim=new LottieAnimationView(getContext());
        RelativeLayout.LayoutParams p=new RelativeLayout.LayoutParams(dpLottie,dpLottie);
        anim.setAnimation(R.raw.refresh_resume);
        anim.loop(true);
        anim.playAnimation();
        // The Lottie sits 24 dp plus the status height above the bottom and 34 dp from the right.
        p.bottomMargin=statusHeight + BaseUtils.dp2px(24);
        p.rightMargin=BaseUtils.dp2px(34);
        p.addRule(ALIGN_PARENT_BOTTOM);
        p.addRule(ALIGN_PARENT_RIGHT);
        anim.setLayoutParams(p);
        anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new BaseEvent("guide_refresh_resume"));
                gone();
            }
        });
        addView(anim);
        setVisibility(VISIBLE);
    }


    /**
     * Adds one WRAP_CONTENT image with the given margins and placement. It also makes any overlay
     * tap dismiss and post the follow-up event, and schedules the same dismissal after 6 s.
     */
    private void initGuide(int resId, int topMargin, int bottomMargin, int leftMargin, int rightMargin, int cencel) {
        LayoutParams layoutParams=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView imageView=new ImageView(getContext());
        imageView.setImageResource(resId);
        layoutParams.topMargin=topMargin;
        layoutParams.bottomMargin=bottomMargin;
        layoutParams.leftMargin=leftMargin;
        layoutParams.rightMargin=rightMargin;
        // Only CENTER_IN_PARENT, ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT are recognised; any
        // other value adds no rule, so the image stays at the top-left.
        if (cencel==RelativeLayout.CENTER_IN_PARENT){
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }else if (cencel==ALIGN_PARENT_BOTTOM){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // -1 is RelativeLayout.TRUE, the subject value used for rules that do not name another
            // view.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        }else if (cencel==ALIGN_PARENT_RIGHT){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        imageView.setLayoutParams(layoutParams);
        addView(imageView);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gone();
                pushEventBus();
            }
        });

        postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                // The check stops the timer from posting the follow-up event a second time when a
                // tap already dismissed the overlay.
                if (getVisibility()!=GONE) {
                    gone();
                    pushEventBus();
                }
            }
        },6000);
    }

    /**
     * Only a dismissed job_lens guide asks, through the event bus, for the job_apply_c guide to be
     * shown next.
     */
    private void pushEventBus() {
        if ("job_lens".equals(type)){
            EventBus.getDefault().post(new BaseEvent("show_guide","job_apply_c"));
        }
    }

    /**
     * Hiding also ends the apply animation loop, because its delayed passes return early once
     * visibility is not VISIBLE.
     */
    private void gone() {
        setVisibility(GONE);
        setOnClickListener(null);
    }

    /**
     * Cosine ease-in-out: input 0 gives 0.5 + cos(π)/2 = 0, input 0.5 gives 0.5, and input 1 gives
     * 0.5 + cos(2π)/2 = 1.
     */
    private static class SpringScaleInterpolatorV1 implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            return (float) (0.5D + Math.cos(3.141592653589793D * (input + 1.0F)) / 2.0D);
        }
    }

    /**
     * Cancels only the 6 s auto-dismiss. The hand and spot loop ends by itself once the overlay
     * is hidden or detached.
     */
    public void stop() {
        // runnable is null until initGuide has run; only the most recently posted timer is
        // removed.
        if (runnable!=null){
            removeCallbacks(runnable);
        }
    }
}
