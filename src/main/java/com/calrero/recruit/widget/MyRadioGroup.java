/*
 * RadioGroup that arranges its children in left-to-right rows and wraps to a new row when the next
 * child would pass the right padding. onMeasure and onLayout walk the children in the same order
 * and count margins in the same way, so the placed rows match the measured ones. Each child's
 * params are read as MarginLayoutParams, which RadioGroup's own params extend. Positions come only
 * from this onLayout, which does not call the RadioGroup layout.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    private static final String TAG = "RadioGroupEx";
    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //存储行高
        int lineHeight = 0;
        //存储行宽
        int lineWidth = 0;
        //存储总高度
        int measuredHeight = 0;
        //存储总宽度
        int measuredWidth = 0;

        // All children are measured against the group's own specs before their sizes are read
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int cCount = getChildCount();

        // Example: width 300, padding 10 on each side, and children 120 wide including margins.
        // Two children fit (140, then 260). The third gives 380 > 300 and starts a new row, so the
        // first row adds its height and records width 240.
        for (int i = 0; i < cCount; i++) {

            View child = getChildAt(i);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            //childWidth 为子view占据的实际宽度 = view实际宽度 + 左右边距
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            //childHeight 为子view占据的实际高度 = view实际高度 + 上下边距
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            //如果宽度加上cWidth 大于 父布局的可用宽度
            if (getPaddingLeft() + lineWidth + childWidth + getPaddingRight() > width) {

                //新起一行
                measuredWidth = Math.max(lineWidth, measuredWidth);

                measuredHeight += lineHeight;
                //重置记录的行高 = 新行的第一个view的高度
                lineHeight = childHeight;
                // A child wider than a whole row still gets a row to itself. If it is the first
                // child, the row closed before it adds a height of 0.
                lineWidth = childWidth;
            } else {
                //否则在同一行

                //重置记录的行宽 = 旧的行宽 + 新加入子view的宽度
                lineWidth += childWidth;

                //从最大的子view高度 和 新加入的子view高度中取出最大值重新赋值为行高
                //因为一行中的子view高度不一定相同 所以要找到最大的值进行互相比较再重新赋值
                lineHeight = Math.max(lineHeight, childHeight);
            }

            //如果当前子view的位置为最后一个子view 则再计算一次
            //因为前面的算法是判断什么时候换行 所以不可能将最后一个子view作为判断换行的东西 所以单独拎出来再处理
            if (i == cCount - 1) {

                measuredHeight += lineHeight;

                measuredWidth = Math.max(lineWidth, measuredWidth);

            }
        }
        // Padding is added once, after the widest row and the summed row heights are known.
        measuredWidth += getPaddingLeft() + getPaddingRight();
        measuredHeight += getPaddingTop() + getPaddingBottom();

        // EXACTLY keeps the size the parent gave. Other modes, such as wrap_content, use the
        // content size, which with no children is just the padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : measuredWidth,
                heightMode == MeasureSpec.EXACTLY ? height : measuredHeight);


    }

    @Override
    protected void onLayout(boolean changed, int leftPos, int topPos, int rightPos, int bottomPos) {
        int cCount = getChildCount();

        int lineHeight = 0;

        int left = getPaddingLeft();
        int top = getPaddingTop();

        for (int j = 0; j < cCount; j++) {

            View child = getChildAt(j);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // The wrap test uses the real laid-out width. left already includes the left padding,
            // so only the right padding is added here.
            if (left + lp.leftMargin + childWidth + lp.rightMargin + getPaddingRight() > rightPos - leftPos) {

                left = getPaddingLeft();
                top +=lineHeight;
                // The new row's height starts from this child's height plus its vertical margins.
                lineHeight = getChildAt(j).getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            } else {

                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

            }
            int l1 = left + lp.leftMargin;
            int t = top + lp.topMargin;
            int r = l1 + childWidth;
            int b = t + childHeight;
            child.layout(l1,t,r,b);

            // The next child starts after this child's width and both of its horizontal margins.
            left +=lp.leftMargin + childWidth + lp.rightMargin;
        }

    }
}
