/*
 * Draws a spinning loading indicator: a full gray ring with a short orange arc that turns at a
 * steady rate. Each onDraw draws one frame and schedules the next redraw, so the animation keeps
 * going for as long as the view is drawn.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc：这是圆形加载的进度条
 */
public class RecruitLoadingView extends View {
    private Paint paint;
    /**
     * 画弧形的角度
     */
    private float angle = 45;

    /**
     * 开始绘制的角度，按时间匀速增长
     */
    private float startAngle;

    /**
     * 圆环的宽度，即paint的线宽
     */
    private float circleWidth;
    /**
     * 每毫秒转动的角度
     */
    private float speed = 0.4f;

    /**
     * 重绘间隔（毫秒）
     */
    private int delayTimes = 15;

    private RectF rectF = new RectF();
    private int normalColor;
    private int orangeColor;
    /**
     * Time of the previous frame. It stays 0 until the first onDraw sets it, so the first frame
     * moves the arc by nothing.
     */
    private long currentTime;

    public RecruitLoadingView(Context context) {
        super(context);
        init();
    }

    public RecruitLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecruitLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 绘制空心圆
        //根据手机分辨率去计算设置paint的线宽，这里设置为2dp的宽度
        circleWidth = 2 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(circleWidth);
        normalColor = Color.parseColor("#cccccc");
        orangeColor = Color.parseColor("#f46700");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTime == 0) {
            currentTime = System.currentTimeMillis();
        }
        //画圆弧
        drawCircle(canvas);
    }

    private void drawCircle(Canvas canvas) {
        final float viewWidth = getMeasuredWidth();
        final float viewHeight = getMeasuredHeight();

        // 圆环的半径
        final float delta = Math.min(viewWidth, viewHeight) / 2 - circleWidth;
        rectF.left = viewWidth / 2 - delta;
        rectF.top = viewHeight / 2 - delta;
        rectF.right = rectF.left + delta * 2;
        rectF.bottom = rectF.top + delta * 2;
        paint.setColor(normalColor);
        //画底圈
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(orangeColor);
        /*
         * 第一个参数为圆弧所在的矩形区域
         * 第二个参数为圆弧起始角度，单位为度，0度在x轴方向，即3点钟方向，顺时针为正向
         * 第三个参数为圆弧扫过的角度，顺时针为正向
         * 第四个参数表示是否经过圆心，true为用弧线把起点和终点连接到圆心，false为起点和终点直接相连
         * 第五个参数为绘制用的Paint
         */
        startAngle += (System.currentTimeMillis() - currentTime) * speed;
        currentTime = System.currentTimeMillis();
        // Wrapping keeps the angle within one turn so it does not grow without bound.
        startAngle = startAngle % 360;
        canvas.drawArc(rectF, startAngle, angle, false, paint);
        //不断更新圆环的位置，以达到转动的效果
        postInvalidateDelayed(delayTimes);
    }
}
