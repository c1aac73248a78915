/*
 * Draws a vertical column of index labels spread evenly over the view's height, and maps a
 * finger's vertical position to one of them. Touch handling and drawing share the choose index:
 * dispatchTouchEvent sets it from the touched row and invalidates, and onDraw then bolds that row.
 * Each change of row goes to an optional listener and to an optional TextView, which is hidden
 * again when the gesture ends or is cancelled.
 */
package com.calrero.widget.sidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrero.widget.R;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    // 26个字母和#
    public String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Row of the label now under the finger, or -1 when no gesture is active; UP and CANCEL set it
     * back to -1.
     */
    private int choose = -1;// 选中
    /**
     * One Paint is shared by all labels and reset after each, so onDraw sets every property again
     * on each pass.
     */
    private Paint paint = new Paint();

    /**
     * Optional overlay showing the touched label; while null, touches only update the selection
     * and the listener.
     */
    private TextView mTextDialog;
    private Context context;
    private int mSideBarTextColor; // 字母的字体颜色

    /**
     * 为SideBar设置显示字母的TextView
     *
     * @param mTextDialog
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
        init(context, null);

    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // The one-argument constructor passes null attrs, so the colour then comes from the
        // default resource given to getColor.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SideBar);
        if (ta != null) {
            mSideBarTextColor = ta.getColor(R.styleable.SideBar_lpSideBarTextColor, context.getResources().getColor(R.color.color_neutrals_666666));
            ta.recycle();
        }
    }

    /**
     * Drawing and hit testing both divide by letter.length, so the new array changes row sizes on
     * the next draw.
     */
    public void setLetterArray(String[] letter) {
        this.letter = letter;
        postInvalidate();
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth(); // 获取对应宽度
        // Integer division: a 550 px view with 27 labels gets 20 px rows, and the 10 px left over
        // stay empty at the bottom.
        int singleHeight = height / letter.length;// 获取每一个字母的高度

        for (int i = 0; i < letter.length; i++) {

            // Typeface, size and colour are set again here because the reset at the end of each
            // pass clears them; the chosen row also gets fake bold.
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(sp2px(context, 12));
            paint.setColor(mSideBarTextColor);
            if (i == choose) {
                paint.setFakeBoldText(true); // 设置字母加粗
            }
            // x坐标等于中间位置减去字母宽度的一半
            float xPos = width / 2 - paint.measureText(letter[i]) / 2;
            // The baseline sits at the bottom of row i, so label 0 has its baseline at
            // singleHeight and the last label at 27 * 20 = 540 px.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letter[i], xPos, yPos, paint);
            paint.reset();// 重置画笔
        }

    }

    /**
     * Scales sp by the font scale and adds 0.5 so the int cast rounds to nearest: 12 sp at scale
     * 2.625 gives 31.5 + 0.5, so 32 px.
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Uses the exact ratio rather than singleHeight: y 300 on a 540 px view with 27 labels
        // gives 15, the 16th label. The cast truncates toward zero, so a touch just above the top
        // still maps to row 0.
        final int index = (int) ((y / getHeight()) * letter.length);// 点击y坐标所占总高度的比例*letter数组的长度就等于点击letter中的个数.

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(INVISIBLE);
                }
                break;

            // Every action except UP and CANCEL, including DOWN and MOVE, selects the row under
            // the finger.
            default:
                // Moving inside the same row neither notifies again nor redraws.
                if (oldChoose == index) {
                    break;
                }
                // An index past the last row is ignored and the previous selection stays.
                if (index >= 0 && index < letter.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letter[index]);
                        mTextDialog.setVisibility(VISIBLE);
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, its MOVE and UP events, coming to
        // this view.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口 触摸 字母改变时的监听方法
     */
    public interface OnTouchingLetterChangedListener{
        void onTouchingLetterChanged(String s);
    }
}
