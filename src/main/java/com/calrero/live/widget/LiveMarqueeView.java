/*
 * Shows queued live-room notices one at a time as a flipping marquee: either horizontal banners
 * with a type-specific background and icon, or vertical text lines. The public add methods push
 * Data items onto a shared queue capped at 100 entries and call checkUpdate. checkUpdate claims
 * the head item and posts start to the UI thread only when no run is active. start seeds up to two
 * children, and animation listeners then pull one more item per flip. When the queue drains,
 * flipping stops and isAnimStart is cleared, so the next add restarts the cycle.
 */
package com.calrero.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.calrero.live.R;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.td.base.LPBaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveMarqueeView extends ViewFlipper {

    /**
     * Read from the liveDirection attribute in init, where the values 0 to 3 each pick one in/out
     * animation pair.
     */
    private int direction = 0;
    /**
     * Set by whichever add method ran last, not per item; the animation listeners branch on it to
     * decide how a run ends, while createItemView uses each Data's own orientation.
     */
    private int orientation;//0 水平，1 垂直

    private int inAnimResId = R.anim.live_marquee_anim_bottom_in;
    private int outAnimResId = R.anim.live_marquee_anim_top_out;
    /**
     * True from the moment checkUpdate claims an item until a listener finds the queue empty; it
     * keeps a second run from starting on top of the first.
     */
    private boolean isAnimStart = false;
    /**
     * Items not yet turned into views, consumed from the head; in horizontal mode
     * addLiveWithHorizontal keeps an isLast sentinel at the tail.
     */
    private final List<LiveMarqueeView.Data> dataList = Collections.synchronizedList(new ArrayList());

    public LiveMarqueeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LiveMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is always 0 from the constructors, so only attrs and the theme supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveMarqueeViewStyle, defStyle, 0);
        boolean isDirection = typedArray.hasValue(R.styleable.LiveMarqueeViewStyle_liveDirection);
        this.direction = typedArray.getInt(R.styleable.LiveMarqueeViewStyle_liveDirection, this.direction);
        // A direction outside 0 to 3 matches no case and keeps the bottom-in/top-out pair from the
        // field initializers.
        if (isDirection) {
            switch (this.direction) {
                case 0:
                    this.inAnimResId = R.anim.live_marquee_anim_bottom_in;
                    this.outAnimResId = R.anim.live_marquee_anim_top_out;
                    break;
                case 1:
                    this.inAnimResId = R.anim.live_marquee_anim_top_in;
                    this.outAnimResId = R.anim.live_marquee_anim_bottom_out;
                    break;
                case 2:
                    this.inAnimResId = R.anim.live_marquee_anim_right_in;
                    this.outAnimResId = R.anim.live_marquee_anim_left_out;
                    break;
                case 3:
                    this.inAnimResId = R.anim.live_marquee_anim_left_in;
                    this.outAnimResId = R.anim.live_marquee_anim_right_out;
            }
        } else {
            this.inAnimResId = R.anim.live_marquee_anim_bottom_in;
            this.outAnimResId = R.anim.live_marquee_anim_top_out;
        }

        typedArray.recycle();
        // Each item stays 3000 ms between flips; the in and out animations set in start run for
        // 500 ms of that.
        this.setFlipInterval(3000);
    }

    /**
     * Resets the flipper to a child showing data, with the next queued item as a second child, then
     * lets the listeners feed the rest of the queue one item per in-animation. Failures are printed and swallowed so the live room
     * keeps running.
     */
    private void start(final LiveMarqueeView.Data data, int inAnimResId, int outAnimResId) {
        try {
            // Clearing the children first means createItemView's getChildAt lookup finds nothing,
            // so both seeded items get freshly inflated views.
            this.removeAllViews();
            this.clearAnimation();
            this.addView(this.createItemView(data));
            // Seeds a second child so the first flip shows the next item; in horizontal mode this
            // second item is often the isLast sentinel.
            if (this.dataList.size() > 0) {
                this.addView(this.createItemView(this.dataList.remove(0)));
            }
            this.setInAndOutAnimation(inAnimResId, outAnimResId);
            this.startFlipping();
            // The listener sits on the Animation object the flipper reuses for every flip, so
            // onAnimationEnd runs once per item shown.
            if (this.getInAnimation() != null) {
                this.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            // Horizontal mode only refills here; stopping that run is handled by
                            // the out-animation listener below.
                            if (orientation == 0) {
                                if (dataList.size() > 0) {
                                    LiveMarqueeView.Data data = dataList.remove(0);
                                    View view = createItemView(data);
                                    // A recycled child that is already attached is only refilled
                                    // in place, because addView throws for a view that already has
                                    // a parent.
                                    if (view.getParent() == null) {
                                        addView(view);
                                    }
                                }
                            } else if (orientation == 1) {
                                if (dataList.size() > 0) {
                                    LiveMarqueeView.Data data = dataList.remove(0);
                                    View view = createItemView(data);
                                    if (view.getParent() == null) {
                                        addView(view);
                                    }
                                } else {
                                    //垂直队列动画结束
                                    animation.cancel();
                                    // Clearing the flag lets the next addLiveWithVertical call
                                    // start a new run through checkUpdate.
                                    isAnimStart = false;
                                    stopFlipping();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
                if (this.getOutAnimation() != null) {
                    this.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            try {
                                // Trace for queue [A, sentinel]: start shows A and adds the
                                // sentinel as the second child, leaving the queue empty. At the
                                // flip, A's out-animation ends with nothing queued, so the run
                                // stops with the blank sentinel showing.
                                if (orientation == 0) {
                                    //横向队列动画结束
                                    if (dataList.size() == 0) {
                                        animation.cancel();
                                        isAnimStart = false;
                                        stopFlipping();
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses the layout by the item's own orientation, not by the view's orientation field.
     */
    private View createItemView(LiveMarqueeView.Data data) {
        if (data.orientation == 0) {
            return this.createHorizontalView(data);
        } else {
            return this.createVerticalView(data);
        }
    }

    private View createHorizontalView(LiveMarqueeView.Data data) {
        int type = data.type;
        String currData = data.titleStr;
        // Reuses the child after the displayed one, wrapping at 3: displayed child 0 gives index
        // 1, and displayed 2 gives index 0. getChildAt returns null past the last child, which
        // triggers inflation.
        View view = this.getChildAt((this.getDisplayedChild() + 1) % 3);
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.live_view_live_chat_marquee, (ViewGroup) null);
        }
        View viewBg = view.findViewById(R.id.content);
        ImageView startImg = view.findViewById(R.id.startImg);
        TextView title = view.findViewById(R.id.title);
        // The isLast sentinel hides the banner's content view and leaves its title and icon
        // untouched, so the marquee shows empty space when the queue runs out.
        if (data.isLast) {
            viewBg.setVisibility(View.GONE);
            return view;
        } else {
            viewBg.setVisibility(View.VISIBLE);
        }
        //设置文本内容
        title.setText(currData);
        // Types other than 2, 3 and 5 set no background or icon, so a recycled view keeps those
        // from its previous item.
        switch (type) {
            case 2:
                viewBg.setBackgroundResource(R.drawable.live_bg_chat_marquee_2);
                startImg.setImageResource(R.mipmap.ic_chat_apply);
                break;
            case 3:
                viewBg.setBackgroundResource(R.drawable.live_bg_chat_marquee_1);
                startImg.setImageResource(R.mipmap.ic_chat_to_chat);
                break;
            case 5:
                viewBg.setBackgroundResource(R.drawable.live_bg_chat_marquee_3);
                startImg.setImageResource(R.mipmap.ic_chat_search);
                break;
        }
        return view;
    }

    private View createVerticalView(LiveMarqueeView.Data data) {
        // Same slot reuse as the horizontal view; getChildAt returns null when that slot doesn't
        // exist yet, which triggers inflation.
        View view = this.getChildAt((this.getDisplayedChild() + 1) % 3);
        if (view == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.live_view_live_chat_vertical_marquee, (ViewGroup) null);
        }
        String currData = data.titleStr;
        TextView title = view.findViewById(R.id.title);
        if (data.isLast) {
            title.setVisibility(View.GONE);
            return view;
        }
        title.setVisibility(View.VISIBLE);
        //设置文本内容
        String keyword = "进入直播间了";
        // Styles the text through LiveBaseUtils.getHighLightText with a fixed keyword and white,
        // using the application context rather than the view's.
        CharSequence charSequence = LiveBaseUtils.getHighLightText(LPBaseApplication.getApplication(), currData, keyword, ContextCompat.getColor(LPBaseApplication.getApplication(), R.color.white));
        title.setText(charSequence);
        return view;
    }

    private void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
        Animation inAnim = AnimationUtils.loadAnimation(this.getContext(), inAnimResId);
        // 500 ms overrides whatever duration the animation resource declares, for both the in and
        // the out animation.
        inAnim.setDuration(500);
        this.setInAnimation(inAnim);
        Animation outAnim = AnimationUtils.loadAnimation(this.getContext(), outAnimResId);
        outAnim.setDuration(500);
        this.setOutAnimation(outAnim);
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Always passes 0 (View.VISIBLE) to ViewFlipper, so window visibility changes never pause
        // flipping; only stopFlipping in the listeners ends a run.
        super.onWindowVisibilityChanged(0);
    }

    /**
     * Inserts a banner item ahead of the isLast sentinel. On an empty queue the sentinel goes in
     * first, giving [S]; the item then goes in at index size-1 = 0, giving [A, S], and a second
     * call gives [A, B, S]. Once the queue holds 100 entries, sentinel included, new items are
     * dropped.
     */
    public void addLiveWithHorizontal(int type, String currData) {
        orientation = 0;
        if (dataList.size() >= 100) return;

        if (dataList.size() <= 0) {
            Data data = new Data("");
            data.orientation = 0;
            data.isLast = true;
            dataList.add(data);
        }

        if (dataList.size() > 0) {
            Data data = new Data(currData);
            data.type = type;
            data.orientation = 0;
            dataList.add(dataList.size() - 1, data);
        }
        this.checkUpdate();
    }

    /**
     * Appends a plain text line with no sentinel; a vertical run stops when an in-animation ends
     * with the queue empty.
     */
    public void addLiveWithVertical(String currData) {
        orientation = 1;
        if (dataList.size() >= 100) return;

        Data data = new Data(currData);
        data.orientation = 1;
        dataList.add(data);
        this.checkUpdate();
    }

    private void checkUpdate() {
        // isAnimStart is set before posting, so any adds that arrive before start runs see a run
        // in progress and only enqueue.
        if (this.dataList.size() > 0 && !this.isAnimStart) {
            this.isAnimStart = true;
            // The head is removed now, on the calling thread, and handed to start, which takes the
            // next item itself as its second child.
            final LiveMarqueeView.Data data = this.dataList.remove(0);
            this.post(new Runnable() {
                @Override
                public void run() {
                    LiveMarqueeView.this.start(data, LiveMarqueeView.this.inAnimResId, LiveMarqueeView.this.outAnimResId);
                }
            });
        }
    }

    /**
     * One queued marquee entry: type picks the banner styling and isLast marks the empty sentinel.
     */
    static class Data {
        String titleStr;
        int orientation;//0 水平，1 垂直
        int type;
        boolean isLast;

        public Data(String currData) {
            this.titleStr = currData;
        }
    }
}
