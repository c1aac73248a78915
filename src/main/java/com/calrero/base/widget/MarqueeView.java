/*
 * A ViewFlipper that cycles through a list of notices, showing each in a TextView, with in and out
 * animations chosen from XML attributes. startWithList copies the data and posts start, which
 * shows the first notice and starts flipping when there are at least two. Each end of an
 * in-animation then advances the shared position index and prepares the TextView for the next
 * notice. Each TextView carries its notice index as its tag, and click handling and getPosition
 * read that tag back.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calrero.base.R;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播公告控件
 */
public class MarqueeView extends ViewFlipper {
   /**
    * 轮播的时间间隔
    */
   private int interval = 3000;
   /**
    * 是否动画需要配置的时间
    */
   private boolean hasSetAnimDuration = false;
   /**
    * 动画ms
    */
   private int animDuration = 1000;
   /**
    * 文本字号
    */
   private int textSize = 14;
   /**
    * 文本的颜色
    */
   private int textColor = 0xffffffff;
   /**
    * 是否单行显示
    */
   private boolean singleLine = false;
   /**
    * 文本对齐方式
    */
   private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
   /**
    * 是否设置动画的运动方向
    */
   private boolean hasSetDirection = false;
   /**
    * 动画的运动方向，支持向上翻页切换，向下翻页切换，以及向左滚动，向右滚动
    * 默认向上翻页切换
    */
   private int direction = 0;


   /**
    * 默认动画,由下到上消失
    */
   private int inAnimResId = R.anim.base_marquee_anim_bottom_in;
   private int outAnimResId = R.anim.base_marquee_anim_top_out;


   /**
    * 点击事件监听器
    */
   private OnItemClickListener onItemClickListener;
   /**
    * 通告列表
    */
   private List<IMarqueeText> notices = new ArrayList<>();

   public MarqueeView(Context context) {
      this(context, null);
   }

   public MarqueeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      init(context, attrs, 0);
   }

   private void init(Context context, AttributeSet attrs, int defStyleAttr) {
      // Only the two-argument constructor reaches here, so defStyleAttr is always 0.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
      interval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
      // This is recorded separately so that an animation keeps the duration from its resource
      // unless mvAnimDuration is given.
      hasSetAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
      animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
      singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
      if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
         // getDimension returns pixels, while TextView.setTextSize(float) takes sp, so the value
         // is converted back; without the attribute, the default of 14 is already in sp.
         textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
         textSize = SizeUtils.px2sp(textSize);
      }
      textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
      // Values 0, 1 and 2 select left, center and right; any other value keeps the left,
      // vertically centered default.
      int gravityType = typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
      switch (gravityType) {
         case 0: {
            gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            break;
         }
         case 1: {
            gravity = Gravity.CENTER;
            break;
         }
         case 2: {
            gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            break;
         }
      }
      hasSetDirection = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);
      direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);

      // Directions 0 to 3 are up, down, left and right; an unset attribute or any other value
      // keeps the bottom-in, top-out pair.
      if (hasSetDirection) {
         switch (direction){
            case 0:{
               inAnimResId = R.anim.base_marquee_anim_bottom_in;
               outAnimResId = R.anim.base_marquee_anim_top_out;
               break;
            }
            case 1:{
               inAnimResId = R.anim.base_marquee_anim_top_in;
               outAnimResId = R.anim.base_marquee_anim_bottom_out;
               break;
            }
            case 2:{
               inAnimResId = R.anim.base_marquee_anim_right_in;
               outAnimResId = R.anim.base_marquee_anim_left_out;
               break;
            }
            case 3:{
               inAnimResId = R.anim.base_marquee_anim_left_in;
               outAnimResId = R.anim.base_marquee_anim_right_out;
               break;
            }
         }
      }else {
         inAnimResId = R.anim.base_marquee_anim_bottom_in;
         outAnimResId = R.anim.base_marquee_anim_top_out;
      }

      typedArray.recycle();
      setFlipInterval(interval);
   }


   /**
    * 通过下标形式添加新数据
    */
   public void startWithList(List<? extends IMarqueeText> list) {
      // When two or more notices are already cycling, only the data is swapped and flipping goes
      // on; an empty or single-notice list gets a full restart with the XML animations. Example: 3
      // notices are showing and a list of 5 arrives, so position becomes 4 and the next animation
      // end wraps it to 0, showing the new first notice.
      if (!ListUtils.isEmpty(getNotices()) && getNotices().size() != 1) {
         addNewList(list);
      } else {
         startWithList(list, inAnimResId, outAnimResId);
      }
   }

   private int position;

   private synchronized void addNewList(List<? extends IMarqueeText> list) {
      // An empty replacement is ignored, and the old notices keep cycling.
      if (ListUtils.isEmpty(list)) {
         return;
      }
      notices = new ArrayList<>(list);
      int index = list.size() - 1;
      position = index;
   }

   /**
    * 设置在循环展示的数据
    */
   public void startWithList(List<? extends IMarqueeText> list, int inAnimResId, int outAnimResId) {
      // An empty list changes nothing; otherwise the list is copied and playback restarts at index
      // 0.
      if (ListUtils.isEmpty(list)) {
         return;
      }
      setNotices(list);
      postStart(inAnimResId, outAnimResId);
   }

   /**
    * Posting defers start to the view's message queue, so it runs after the current call returns.
    * mPosition must be a valid index into notices, because start reads that notice directly.
    */
   public void postStart(final int mPosition,final int inAnimResId, final int outAnimResID) {
      post(new Runnable() {
        @Override
        public void run() {
           start(mPosition,inAnimResId, outAnimResID);
        }
      });

   }

   private void postStart(int inAnimResId, int outAnimResID) {
      postStart(0,inAnimResId,outAnimResID);
   }

   private void start(int position, int inAnimResId, int outAnimResID) {
      // Because the children are cleared first, createTextView below finds no child to reuse and
      // builds a new TextView.
      removeAllViews();
      clearAnimation();

      this.position = position;
      //先增加第一条数据
      View view = createTextView(notices.get(position).textString());
      addView(view);
      //如果有第二条，则开始动画并循环，否则不开始动画
      if (notices.size() > 1) {
         //第一条到第二条的切换动画
         setInAndOutAnimation(inAnimResId, outAnimResID);
         startFlipping();
      }

      // 上一次进入动画未结束时取消本次动画，动画结束后准备下一条
      if (getInAnimation() != null) {
         getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
               if (isAnimStart) {
                  animation.cancel();
               }
               isAnimStart = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               updateOnAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
         });
      }
   }

   private boolean isAnimStart = false;

   private synchronized void updateOnAnimationEnd() {
      // The index wraps to 0 after the last notice; for example, with 3 notices, 2 becomes 0.
      position++;
      if (position >= notices.size()) {
         position = 0;
      }

      View view = createTextView(notices.get(position).textString());
      // A recycled child already has this view as its parent and is only updated; a newly built
      // one is added.
      if (view.getParent() == null) {
         addView(view);
      }
      isAnimStart = false;
   }

   private TextView createTextView(CharSequence text) {
      // This reuses the child in the slot after the displayed one, modulo 3. A new TextView is
      // made only when that slot is empty, which can happen only while fewer than three children
      // exist, so the flipper never holds more than three.
      TextView tv = (TextView) getChildAt((getDisplayedChild() + 1) % 3);

      if (tv == null) {
         tv = new TextView(getContext());
         tv.setGravity(gravity);
         tv.setTextColor(textColor);
         tv.setTextSize(textSize);
         tv.setSingleLine(singleLine);
         tv.setEllipsize(TextUtils.TruncateAt.END);
      }
      tv.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
               AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            // Clicks on the automatic carousel report type 0.
            dispatchOnClickListener((Integer) v.getTag(), 0);
            NBSActionInstrumentation.onClickEventExit();
         }
      });

      tv.setText(text.toString());
      // The tag is the current position field, the index of the notice this view shows; click
      // dispatch and getPosition depend on it.
      tv.setTag(position);

      return tv;
   }

   private void dispatchOnClickListener(int position, int type) {

      // Indices out of range, such as a tag set before a shorter list replaced the data, are
      // dropped silently.
      if (notices == null || notices.isEmpty() || position < 0 || position >= notices.size()) {
         return;
      }
      if (onItemClickListener != null) {
         onItemClickListener.onItemClick(notices.get(position), position, type);
      }
   }

   public int getPosition() {
      // This reads the tag of the view currently shown, not the position field, which may already
      // point at the next notice.
      return (Integer) getCurrentView().getTag();
   }

   public List<? extends IMarqueeText> getNotices() {
      return notices;
   }

   public void setNotices(List<? extends IMarqueeText> notices) {
      this.notices = new ArrayList<>(notices);
   }

   public void setOnItemClickListener(OnItemClickListener listener) {
      this.onItemClickListener = listener;
   }

   /**
    * 设置进入退出的动画
    */
   private void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
      Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);

      if (hasSetAnimDuration) {
         inAnim.setDuration(animDuration);
      }
      setInAnimation(inAnim);
      Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);

      if (hasSetAnimDuration) {
         outAnim.setDuration(animDuration);
      }
      setOutAnimation(outAnim);
   }

   /**
    * 公告点击接口,根据tag判断,点击的是第几个
    */
   public interface OnItemClickListener {
      void onItemClick(IMarqueeText notice, int position, int type);
   }

   /**
    * type 为 0 时候为自动轮播时的点击事件
    */
   public void performItemClick(int type) {
      if (null != onItemClickListener) {
         // The index comes from the displayed child's tag, and the caller's type is passed through
         // unchanged.
         TextView tv = (TextView) this.getChildAt(this.getDisplayedChild());
         int position = (Integer) tv.getTag();
         dispatchOnClickListener(position, type);
      }
   }

   /**
    * 实现能够滚动广播
    */
   @Override
   protected void onWindowVisibilityChanged(int visibility) {
      // Forwarding VISIBLE, whatever the real value is, keeps ViewFlipper from pausing the
      // flipping when the window is hidden, so the carousel keeps running.
      super.onWindowVisibilityChanged(View.VISIBLE);
   }

   public interface IMarqueeText {
      String textString();
   }
}
