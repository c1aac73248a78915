/*
 * A ViewGroup that builds its children from a BaseAdapter and flows them left to right, starting a
 * new row when the next child would pass the measured width. setAdapter and notifyDataSetChanged
 * rebuild the children. onMeasure fixes the width from the spec, measures each child at natural
 * size, then walks the children to count rows and sets the height to rows times a fixed item
 * height. onLayout repeats the same wrapping walk to place them. The fields left, top, rowCount
 * and rowHeight are shared by both passes and reset at the first child. When the adapter is empty,
 * a single centred grey hint is shown instead.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class EditView extends ViewGroup implements View.OnClickListener  {
    /**
     * Row height in dp, converted by Utils.dip2px when the height is measured; for example, 3 rows
     * give 3 * dip2px(45) pixels.
     */
    private static final int ITEMHEIGHT = 45;
    //最大行数
    private int rowCount = 1;
    //临时变量，用于计算左边的位置  
    private int left = 0;
    //临时变量，用于计算顶部的位置  
    private int top = 0;
    //临时变量，用于计算每行的高度  
    private int rowHeight = 0;
    //screen的最大宽度  
    private int mScreenWidth;
    //screen的最大高度  
    private int mScreenHeight;
    
    private BaseAdapter adapter;
    private Context context;
    
    private WindowManager wm;
    private Display display;
    
    public EditView(Context context) {
        super(context);
        init(context);
    }
    
    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public EditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        wm =(WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The display width is the fallback width when no size is given, and it is also the span
        // used to centre the hint child.
        display = wm.getDefaultDisplay();
    }

    /**
     * Expects a non-null adapter, because addChildViews reads its count at once.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        addChildViews();
    }

    /**
     * Old children are removed first so that the rebuilt views are not appended after stale ones;
     * setAdapter must have been called before this.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        adapter.notifyDataSetChanged();
        addChildViews();
    }

    private void addChildViews() {
        // When the adapter is empty, the hint becomes child 0, which onLayout centres on its own.
        if (adapter.getCount() < 1) {
            TextView mTitleView = new TextView(context);
            mTitleView.setText(getContext().getString(R.string.recruit_tip_unselect_position));
            mTitleView.setTextSize(18);
            mTitleView.setTextColor(Color.parseColor("#999999"));
            LayoutParams mParam = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            mTitleView.setLayoutParams(mParam);
            mTitleView.setGravity(Gravity.CENTER);
            addView(mTitleView);
        }else {
            for(int count = 0; count < adapter.getCount(); count++) {
                // With a null convertView and a null parent, the adapter builds a fresh view for
                // every position and none are recycled.
                View view = adapter.getView(count, null, null);
                addView(view);
            }
        }
    }

   /**  
    * 逐个载入我们的子View,逐个进行摆放  
    */ 
   @Override  
   protected void onLayout(boolean changed, int l, int t, int r, int b) {
       if(null != adapter) {
           if (adapter.getCount() < 1) {
               rowCount = 1;
               View childView = getChildAt(0);
               // Centres the child horizontally across the display and vertically in a 39dp band;
               // >>1 halves, so a 1080 display and a 300 child give a left edge of 390.
               childView.layout((display.getWidth() - childView.getMeasuredWidth()) >> 1, 
                       (Utils.dip2px(context, 39) - childView.getMeasuredHeight()) >> 1, 
                       ((display.getWidth() - childView.getMeasuredWidth()) >> 1) + childView.getMeasuredWidth(),
                       ((Utils.dip2px(context, 39) - childView.getMeasuredHeight()) >> 1) + childView.getMeasuredHeight());
           }else {
               //遍历所有childView根据其宽和高进行布局  
               for(int i = 0; i < adapter.getCount(); i++) {
                   View childView = getChildAt(i);
                   if(null != childView) {
                       // The fields keep their values from the previous pass, so the first child
                       // resets the row walk.
                       if(i > 0) {
                           rowHeight = childView.getMeasuredHeight();
                       } else {
                           left = 0;
                           top = 0;
                           rowCount = 1;
                           rowHeight = 0;
                       }
                       //如果加上自己的宽高则超出了最大宽度，则需要换行  
                       if(left + childView.getMeasuredWidth() > mScreenWidth) {
                           left = 0;
                           top += childView.getMeasuredHeight();
                           rowCount++;
                       }
                       
                       childView.layout(left, top, left + childView.getMeasuredWidth(), top + childView.getMeasuredHeight());
                       left += childView.getMeasuredWidth();
                   }
               }
           }
       } else {
           rowCount = 1;
           // With no adapter there may be no child at all, hence the null check.
           View childView = getChildAt(0);
           if(null != childView) {
               childView.layout((display.getWidth() - childView.getMeasuredWidth()) >> 1, 
                       (Utils.dip2px(context, 39) - childView.getMeasuredHeight()) >> 1, 
                       ((display.getWidth() - childView.getMeasuredWidth()) >> 1) + childView.getMeasuredWidth(),
                       ((Utils.dip2px(context, 39) - childView.getMeasuredHeight()) >> 1) + childView.getMeasuredHeight());
           }
       }
   }


   @Override  
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
       // Its measured size is replaced by setMeasuredDimension below.
       super.onMeasure(widthMeasureSpec, heightMeasureSpec);

       int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
       int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

       int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
       int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

       // Must run before acknowledgeHeightSize, which reads mScreenWidth and the child sizes that
       // measureChildren gives in this pass.
       int width = acknowledgeWidthSize(modeWidth, sizeWidth, display);
       mScreenWidth = width;

       // A spec of 0 is UNSPECIFIED with size 0, so each child takes its natural size with no
       // width limit.
       measureChildren(0, 0);

       int height = acknowledgeHeightSize(modeHeight, sizeHeight, display);
       mScreenHeight = height;

       setMeasuredDimension(width, height);
   }

   /**
    * Counts rows with the same wrapping test as onLayout; only rowCount affects the height, so the
    * extra top increment here has no effect on the result.
    */
   public int acknowledgeHeightSize(int modeHeight, int sizeHeight, Display display) {
       int height = sizeHeight;
       // Any exception leaves height at sizeHeight.
       try {
         if(null != adapter) {
            if(adapter.getCount() < 1) {
                rowCount = 1; 
            } else {
                for(int i = 0; i < adapter.getCount(); i++) {
                    View childView = getChildAt(i);
                    if(null != childView) {
                        if(i > 0) {
                            rowHeight = childView.getMeasuredHeight();
                        } else {
                            left = 0;
                            top = 0;
                            rowCount = 1;
                            rowHeight = 0;
                        }
                        //如果加上自己的宽高则超出了最大宽度，则需要换行
                        if(left + childView.getMeasuredWidth() > mScreenWidth) {
                            left = 0;
                            top += childView.getMeasuredHeight();
                            rowCount++;
                        }
                        left += childView.getMeasuredWidth();
                        top += childView.getMeasuredHeight();
                        
                    }
                }
            }
         } else {
           rowCount = 1;
         }
         
       // Both EXACTLY and AT_MOST ignore the spec size once an adapter is set: 2 rows give 2 *
       // dip2px(45) pixels.
       if(modeHeight == MeasureSpec.EXACTLY) {
           height = adapter==null?sizeHeight:rowCount * Utils.dip2px(context, ITEMHEIGHT);
       } else if(modeHeight == MeasureSpec.AT_MOST) {
           height = adapter==null?sizeHeight:rowCount * Utils.dip2px(context, ITEMHEIGHT);
       } else {
           // UNSPECIFIED takes the full display height.
           height = display.getHeight();
       }
       } catch (Exception e) {
        
       }
       return height;
   }

   /**
    * EXACTLY and AT_MOST take the spec size, and UNSPECIFIED falls back to the display width.
    */
   public int acknowledgeWidthSize(int modeWidth, int sizeWidth, Display display) {
       int width = 0;

       if(modeWidth == MeasureSpec.EXACTLY) {
           width = sizeWidth;
       } else if(modeWidth == MeasureSpec.AT_MOST) {
           width = sizeWidth;
       } else {
           width = display.getWidth();
       }
       
       return width;
   }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exceptions from the analytics hook are swallowed, so onClickEventExit always follows
        // onClickEventEnter.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
