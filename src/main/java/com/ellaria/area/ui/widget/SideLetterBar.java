/*
 * Draws a vertical strip of 27 index labels, a marker followed by A to Z, and turns touches on it
 * into letter picks. A touch maps its y position to a label index. When the index changes and a
 * listener is set, the listener gets the label, the pick is drawn bold, and an optional overlay
 * TextView shows the label beside the finger. Lifting or cancelling the touch clears the pick and
 * hides the overlay. The height of one label row is recomputed on every draw and reused by the
 * touch code.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellaria.area.R;

public class SideLetterBar extends View {
    public static final String[] indexList={"▲","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
    /**
     * Index of the picked label, or -1 when none is picked.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Height of one label row; 0 until the first draw.
     */
    private int singleHeight;
    private boolean showBg = false;
    private TextView overlay;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context) {
        super(context);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBg) {
            canvas.drawColor(Color.TRANSPARENT);
        }

        int height = getHeight();
        int width = getWidth();
        singleHeight = height / indexList.length;

        for (int i = 0; i < indexList.length; i++) {
            paint.setTextSize(getResources().getDimension(R.dimen.side_letter_bar_letter_size));
            paint.setColor(getResources().getColor(R.color.color_ff333333));
            paint.setAntiAlias(true);
            if (i == choose) {
                paint.setColor(getResources().getColor(R.color.color_ff333333));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(indexList[i]) / 2;
            // Each label's baseline sits at the bottom of its row.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(indexList[i], xPos, yPos, paint);
            // Resets the paint so the bold style of a picked label does not carry over to the next
            // label.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnLetterChangedListener listener = onLetterChangedListener;
        // Example: a height of 540 and a y of 110 give 110 / 540 * 27 = 5.5, which truncates to
        // index 5, the label E. A y slightly above the top truncates to 0, and a y at or past the
        // bottom gives 27, which the checks below reject.
        final int newChoose = (int) ((y / getHeight()) * indexList.length);
        // Center of the new row: with a singleHeight of 20, index 5 puts the overlay top at 110.
        final float overlayTop = (float) ((singleHeight * newChoose) + (singleHeight >> 1));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBg = true;
                // Without a listener the pick never changes and the overlay is not shown.
                if (oldChoose != newChoose && listener != null && newChoose >= 0 && newChoose < indexList.length) {
                    listener.onLetterChanged(indexList[newChoose]);
                    choose = newChoose;
                    invalidate();

                    if (overlay != null) {
                        showOverlayView(overlayTop, newChoose);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != newChoose && listener != null && newChoose >= 0 && newChoose < indexList.length) {
                    listener.onLetterChanged(indexList[newChoose]);
                    choose = newChoose;
                    invalidate();

                    if (overlay != null) {
                        showOverlayView(overlayTop, newChoose);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBg = false;
                choose = -1;
                invalidate();
                if (overlay != null)
                    overlay.setVisibility(View.GONE);
                break;
        }
        // Returns true for every event, so the later events of the gesture keep coming to this
        // view.
        return true;
    }

    private void showOverlayView(float overlayTop, int newChoose) {
        if (indexList.length <= newChoose) return;
        if (overlay != null) {
            if (overlay.getVisibility() != View.VISIBLE) overlay.setVisibility(View.VISIBLE);
            overlay.setY(overlayTop);
            String text = indexList[newChoose];
            // The text is set only when it differs, which skips a needless text update for the
            // same label.
            if (!overlay.getText().equals(text)) overlay.setText(text);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        onLetterChangedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
