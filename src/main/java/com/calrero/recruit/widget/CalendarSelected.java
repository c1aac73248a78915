/*
 * Draws a four-row calendar strip under a row of weekday headers, starting on the Sunday of the
 * current week, and lets the user pick a day from today through the following twenty days.
 * onMeasure fixes the column width and total height. onDraw rebuilds the grid from the current
 * time on every pass. onTouchEvent maps a tap back to a row and column using the same paddings and
 * font heights. mSelected and mSelectedMonth hold the chosen day, set either by taps or by
 * setSelected; both paths reject past days, and today from 18:00 on, before notifying the
 * listener.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;

import java.util.Calendar;

public class CalendarSelected extends View {
  /**
   * Column order is Calendar.DAY_OF_WEEK minus one, Sunday first, which both the grid and the
   * touch math assume.
   */
  private final Character[] mWeek = { '日', '一', '二', '三', '四', '五', '六' };
  /**
   * Replaced with a fresh instance at the start of every onDraw and then walked forward one day
   * per cell, so it keeps no value between draws.
   */
  private Calendar mCalendar;
  /**
   * Width of one of the seven columns, set in onMeasure and zero until the first measure pass.
   */
  private int mChildWidth;
  private int mPadding = SizeUtils.dp2px(16.0F);
  private int mToday;
  /**
   * The selection is kept only as a day of month plus a month, with no year, and drawing matches
   * cells against both.
   */
  private int mSelected;
  private int mSelectedMonth;
  private Paint mPaint = new Paint();
  private int mPaddingTop;
  private int mHorizontalSpacing;
  private Rect mRect;

  public CalendarSelected(Context context) {
    this(context, null);
  }

  public CalendarSelected(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CalendarSelected(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mPaint.setAntiAlias(true);
    mCalendar = Calendar.getInstance();
    // 1 is Calendar.SUNDAY, matching the Sunday-first header.
    mCalendar.setFirstDayOfWeek(1);
    // Read once here; onDraw and onTouchEvent never refresh it.
    mToday = mCalendar.get(Calendar.DAY_OF_MONTH);
    mSelected = mToday;
    mSelectedMonth = mCalendar.get(Calendar.MONTH);
    mRect = new Rect();
    mPaddingTop = SizeUtils.dp2px(20.0F);
    mHorizontalSpacing = SizeUtils.dp2px(26.0F);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    setMeasuredDimension(width, getMeasureHeight());
    // Example: a 1080 px width with 48 px side padding gives (1080 - 96) / 7 = 140 px per column;
    // the remainder of the division is left unused.
    mChildWidth = (width - mPadding * 2) / 7;
  }

  public int getMeasureHeight() {
    //星期字体高度
    mPaint.setTextSize(SizeUtils.dp2px(16.0F));
    float weekTextHeight = mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top;
    //日期字体高度
    mPaint.setTextSize(SizeUtils.dp2px(14.0F));
    float dateTextHeight = mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top;
    // One header line, four date lines and five gaps: one below the header, three between date
    // rows and one below the last row, where small labels are drawn under dates. The paint is left
    // at 14dp afterwards.
    return (int) (mPaddingTop + weekTextHeight + dateTextHeight * 4 + mHorizontalSpacing * 5);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // A fresh instance anchors the grid on the current week whatever calendar setSelected stored.
    mCalendar = Calendar.getInstance();
    int padding = mPadding;
    int paddingTop = mPaddingTop;
    mPaint.setTextSize(SizeUtils.dp2px(16.0F));
    mPaint.setFakeBoldText(true);
    mPaint.setColor(Color.parseColor("#333333"));
    for (Character aMWeek : mWeek) {
      //将周文字画在每一列的中间
      int length = (int) mPaint.measureText(aMWeek.toString());
      int left = (mChildWidth - length) / 2 + padding;
      Paint.FontMetricsInt metricsInt = mPaint.getFontMetricsInt();
      // This baseline puts the vertical centre of the glyphs on paddingTop.
      canvas.drawText(aMWeek.toString(), left,
          (metricsInt.descent - metricsInt.ascent) / 2 - metricsInt.descent + paddingTop, mPaint);
      //移动到下一列
      padding += mChildWidth;
    }

    //文字高度
    float baseLine = paddingTop + (mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top);
    // paddingTop now becomes the vertical centre of the first date row; each later row adds one
    // date-line height plus one spacing.
    paddingTop = (int) baseLine + mHorizontalSpacing;
    mPaint.setTextSize(SizeUtils.dp2px(14.0F));
    //获取当前是星期几，1-7，星期天是1
    int day = mCalendar.get(Calendar.DAY_OF_WEEK);
    int ss = mCalendar.get(Calendar.DAY_OF_MONTH);
    int currentMonth = mCalendar.get(Calendar.MONTH);
    int hour_now = mCalendar.get(Calendar.HOUR_OF_DAY);
    //回到本周的星期日
    mCalendar.set(Calendar.DAY_OF_MONTH, ss - day + 1);
    Paint.FontMetricsInt metricsInt = mPaint.getFontMetricsInt();
    // Counts cells from today onward, starting at one on today's cell, so cells 22 and later lie
    // outside the 21-day window.
    int every = 0;
    //四行 每行日期
    for (int i = 0; i < 4; i++) {
      padding = mPadding;
      //填充星期
      for (int j = 1; j <= 7; j++) {
        int currentDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        int month = mCalendar.get(Calendar.MONTH);
        //将日期文字画在每一列的中间
        int length = (int) mPaint.measureText(String.valueOf(currentDay));
        int left = (mChildWidth - length) / 2 + padding;
        // The short-circuit skips ++every for past cells in the first row, so every counts only
        // today and later. With today a Wednesday (day = 4), the first three cells are grey past
        // days, today is count 1, and the last four cells of row four reach 22 to 25 and are also
        // greyed.
        if ((i == 0 && j < day) || ++every > 21) {
          mPaint.setColor(Color.parseColor("#CCCCCC"));
        } else {
          if (mSelected == currentDay && mToday == currentDay && month == mSelectedMonth) {
            mPaint.setColor(getResources().getColor(R.color.recruit_color_0058FF));
            // The 15dp circle is centred on the number's horizontal middle and on the row centre,
            // and the number is then drawn white on top of it.
            canvas.drawCircle(length / 2 + left, paddingTop, SizeUtils.dp2px(15.0F), mPaint);
            mPaint.setColor(Color.WHITE);
          } else if (mSelected == currentDay && mSelectedMonth == month) {
            mPaint.setColor(getResources().getColor(R.color.recruit_color_0058FF));
            canvas.drawCircle(length / 2 + left, paddingTop, SizeUtils.dp2px(15.0F), mPaint);
            mPaint.setColor(Color.WHITE);
          } else {
            mPaint.setColor(Color.parseColor("#333333"));
          }
        }
        // When a different day is selected, today's number is drawn blue instead of circled.
        if (mSelected != mToday && currentDay == mToday) {
          mPaint.setColor(getResources().getColor(R.color.recruit_color_0058FF));
        }

        // From 18:00 on, today's number is greyed, overriding every colour set above; onTouchEvent
        // and setSelected refuse today from the same hour.
        if (currentDay == mToday && hour_now >= 18) {
          mPaint.setColor(Color.parseColor("#CCCCCC"));
        }
        //将文字画在每一列的中间
        canvas.drawText(String.valueOf(currentDay), left,
            (metricsInt.descent - metricsInt.ascent) / 2 - metricsInt.descent + paddingTop,
            mPaint);
        //画”今天“
        if (ss == currentDay && currentMonth == month) {
          // The label is drawn 27dp below the row centre in 12dp plain text, and the size and bold
          // settings are restored afterwards for the next date; the colour is reset by the next
          // cell's branches.
          mPaint.setFakeBoldText(false);
          mPaint.setTextSize(SizeUtils.dp2px(12.0F));
          if (hour_now >= 18) {
            mPaint.setColor(getResources().getColor(R.color.color_neutrals_CCCCCC));
          } else {
            mPaint.setColor(getResources().getColor(R.color.recruit_color_0058FF));
          }
          mPaint.getTextBounds("今天", 0, 2, mRect);
          int w2 = mRect.width();
          canvas.drawText("今天", (mChildWidth - w2) / 2 + padding,
              SizeUtils.dp2px(27.0F) + paddingTop, mPaint);
          mPaint.setTextSize(SizeUtils.dp2px(14.0F));
          mPaint.setFakeBoldText(true);
        }
        //画月份
        if (currentMonth != month) {
          // currentMonth starts as today's month and moves to each month that gets labelled, so a
          // name appears once at every month change. For example, when the first Sunday falls in
          // the previous month, that cell is labelled and then the 1st is labelled too.
          mPaint.setFakeBoldText(false);
          mPaint.setTextSize(SizeUtils.dp2px(12.0F));
          mPaint.setColor(Color.parseColor("#333333"));
          // Only the first two characters are measured for centring, and the label is then moved
          // 5dp to the left.
          mPaint.getTextBounds(currentMonthToString(month), 0, 2, mRect);
          int w2 = mRect.width();
          canvas.drawText(currentMonthToString(month),
              (mChildWidth - w2) / 2 + padding - SizeUtils.dp2px(5.0F),
              SizeUtils.dp2px(27.0F) + paddingTop, mPaint);
          mPaint.setTextSize(SizeUtils.dp2px(14.0F));
          mPaint.setFakeBoldText(true);
          currentMonth = month;
        }

        //移动到下一列
        padding += mChildWidth;
        //日期进一
        mCalendar.add(Calendar.DAY_OF_MONTH, 1);
      }
      //进入下一行
      paddingTop += (metricsInt.bottom - metricsInt.top) + mHorizontalSpacing;
    }
  }

  /**
   * Every return is true, so the view receives the whole gesture. Each accepted touch action
   * updates the selection and redraws, but the listener hears only ACTION_UP.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    float touchLeft = event.getX();
    float touchTop = event.getY();
    //星期高度
    mPaint.setTextSize(SizeUtils.dp2px(16.0F));
    int weekHeight = mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top;
    mPaint.setTextSize(SizeUtils.dp2px(14.0F));
    int dateHeight = mPaint.getFontMetricsInt().bottom - mPaint.getFontMetricsInt().top;
    //周与日期之间的间隔也参与比较
    int weekBottom = mPaddingTop + weekHeight + (mHorizontalSpacing / 2);
    //计算各行日期距离顶部的距离
    int row2_dateSelf_top = mPaddingTop + weekHeight + dateHeight + mHorizontalSpacing * 2
        - (mHorizontalSpacing / 2);
    // Each boundary sits half a spacing above the date row it opens, so a tap in a gap goes to the
    // nearer row. Row N's top is the header bottom plus N-1 date heights and N spacings, less half
    // a spacing; row5 is the bottom of the fourth row.
    int row3_dateSelf_top = mPaddingTop + weekHeight + dateHeight * 2 + mHorizontalSpacing * 3
        - (mHorizontalSpacing / 2);
    int row4_dateSelf_top = mPaddingTop + weekHeight + dateHeight * 3 + mHorizontalSpacing * 4
        - (mHorizontalSpacing / 2);
    int row5_dateSelf_top = mPaddingTop + weekHeight + dateHeight * 4 + mHorizontalSpacing * 5
        - (mHorizontalSpacing / 2);
    //点击不了的区域:
    //今天以前与今天晚6点以后都不允许选择
    Calendar calendar = Calendar.getInstance();
    int day1 = calendar.get(Calendar.DAY_OF_YEAR);
    int day2 = calendar.get(Calendar.DAY_OF_WEEK);
    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    // Left edge of today's column; for example, a Wednesday (day2 = 4) with 140 px columns and 48
    // px padding gives 140 * 3 + 48 = 468. Both limits use this value.
    int limit_1 = mChildWidth * (day2 - 1) + mPadding;
    int limit_2 = mChildWidth * (day2 - 1) + mPadding;
    int row;
    if (touchLeft < mPadding) {
      return true;
    }
    if (touchLeft > getWidth() - mPadding) {
      return true;
    }
    if (touchTop < weekBottom) {
      return true;
    }
    // In row one, cells left of today's column are past days.
    if (touchTop < row2_dateSelf_top && touchLeft < limit_1) {
      //以上空白区域
      return true;
    }
    // Row-four cells from today's column onward are beyond the 21-day window and drawn grey; the
    // cell in today's column in that row is count 22.
    if (touchTop > row4_dateSelf_top && touchLeft > limit_2) {
      //以下空白区域
      return true;
    }
    if (touchTop > row5_dateSelf_top) {
      //以下空白区域
      return true;
    }
    //判断点击在第几行
    if (touchTop > row4_dateSelf_top) {
      row = 4;
    } else if (touchTop > row3_dateSelf_top) {
      row = 3;
    } else if (touchTop > row2_dateSelf_top) {
      row = 2;
    } else {
      row = 1;
    }

    //获取点击在第几列
    int touchColumn = (int) ((touchLeft - mPadding) / mChildWidth);
    int touchPosition = touchColumn + (row - 1) * 7;
    //计算点击之后的日期，避免自己添加日期之后出现月份变化等，使得计算错乱
    calendar.add(Calendar.DAY_OF_MONTH, touchPosition - day2 + 1);
    int day3 = calendar.get(Calendar.DAY_OF_YEAR);
    // An unchanged day of year means the tap hit today's cell, which is refused from 18:00 on.
    if (day3 == day1) {
      //选中今天之后
      if (hours >= 18) {
        return true;
      }
    }
    mSelected = calendar.get(Calendar.DAY_OF_MONTH);
    //记录选中的月份
    mSelectedMonth = calendar.get(Calendar.MONTH);
    invalidate();
    if (mListener != null) {
      // Taps report false as the second argument, while setSelected reports true.
      if(event.getAction() == MotionEvent.ACTION_UP){
        mListener.onSelected(calendar.getTimeInMillis(), false);
      }
    }
    return true;
  }

  public interface onDateSelectListener {
    void onSelected(long time, boolean isHistory);
  }

  private onDateSelectListener mListener;

  public void setListener(onDateSelectListener listener) {
    this.mListener = listener;
  }

  /**
   * Overloads View.setSelected(boolean) rather than overriding it. Dates compare as year * 12 +
   * month, so months order correctly across years, and a rejected date leaves the selection and
   * the listener untouched.
   */
  public void setSelected(Calendar calendar) {
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int month = calendar.get(Calendar.MONTH);
    //当前日期
    Calendar calendarNow = Calendar.getInstance();
    //判断是否匹配当前日期，不可点击昨天以及今天6点以后的日期
    if (calendarNow.get(Calendar.YEAR) * 12 + calendarNow.get(Calendar.MONTH)
        > calendar.get(Calendar.YEAR) * 12 + month) {
      return;
    }
    if (calendarNow.get(Calendar.YEAR) * 12 + calendarNow.get(Calendar.MONTH)
        == calendar.get(Calendar.YEAR) * 12 + month) {
      if (calendarNow.get(Calendar.DAY_OF_MONTH) > day) {
        return;
      }
    }
    if (calendar.get(Calendar.DAY_OF_YEAR)==calendarNow.get(Calendar.DAY_OF_YEAR)&&calendar.get(Calendar.YEAR)==calendarNow.get(Calendar.YEAR)) {
      if (calendarNow.get(Calendar.HOUR_OF_DAY) >= 18) {
        return;
      }
    }
    // Only the day and month are stored; the listener is called before the redraw is requested.
    mSelected = day;
    mSelectedMonth = month;
    mCalendar = calendar;
    if (mListener != null) {
      mListener.onSelected(calendar.getTimeInMillis(), true);
    }
    invalidate();
  }

  /**
   * Maps a zero-based Calendar month constant to its Chinese name; any other value yields an empty
   * string.
   */
  public String currentMonthToString(int month) {
    String s = "";
    switch (month) {
      case Calendar.JANUARY:
        s = "一月";
        break;
      case Calendar.FEBRUARY:
        s = "二月";
        break;
      case Calendar.MARCH:
        s = "三月";
        break;
      case Calendar.APRIL:
        s = "四月";
        break;
      case Calendar.MAY:
        s = "五月";
        break;
      case Calendar.JUNE:
        s = "六月";
        break;
      case Calendar.JULY:
        s = "七月";
        break;
      case Calendar.AUGUST:
        s = "八月";
        break;
      case Calendar.SEPTEMBER:
        s = "九月";
        break;
      case Calendar.OCTOBER:
        s = "十月";
        break;
      case Calendar.NOVEMBER:
        s = "十一月";
        break;
      case Calendar.DECEMBER:
        s = "十二月";
        break;
    }
    return s;
  }
}
