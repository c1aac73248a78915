/*
 * Builds a search box that grows out of a search icon. Tapping the icon animates the edit field's
 * width from zero to nearly the full view width, shows a close button and brings up the keyboard.
 * Tapping close runs the reverse, clears the text and hides the keyboard. Both directions go
 * through startAnimaOpen, whose start and end callbacks swap which of the icon and the close
 * button is visible. Every text change goes to the KeyWordListener set by setListener, and
 * setFocusEditView tracks which position last took focus by touch.
 */
package com.calrero.apply.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calrero.apply.R;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.ellaria.analytics.aspect.AspectExecution;

public class StretchLayoutView extends RelativeLayout {
    /**
     * Position recorded by setFocusEditView when the field is touched; it starts at 0, so position
     * 0 gets focus before any touch.
     */
    private int index;//保存当前已经获取焦点的index

    public StretchLayoutView(Context context) {
        this(context, null);
    }

    public StretchLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private View mLayoutView;

    private EditText mEditText;
    private ImageView mCloseView;
    private ImageView imageView;


    private void initView() {
        LayoutInflater from = LayoutInflater.from(getContext());
        // Inflated without attaching and then added, so the lookups below find the close button
        // and edit field as children of this view.
        mLayoutView = from.inflate(R.layout.stretch_edit_view_layout, this, false);
        addView(mLayoutView);
        mCloseView = (ImageView) findViewById(R.id.stretch_close);
        mEditText = (EditText) findViewById(R.id.stretch_edit);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation calls bracket the handler, and any exception from the
                // analytics hook is dropped so the close animation still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startAnimaOpen(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The search icon is built in code and placed over the inflated layout at the right edge,
        // vertically centered; its 45 by 45 size is in raw pixels, while the right margin is
        // converted from 10 dp.
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.search_icon_new);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = 45;
        layoutParams.width = 45;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.setMargins(0,0, Utils.dip2px(getContext(),10),0);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                startAnimaOpen(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including the setText("") made when the box closes, so the
                // listener also receives an empty keyword then.
                if (null != listener) {
                    listener.onKeyWordChange(s.toString(), mEditText);
                }
                // Focus is requested again after each change so the field keeps it while text is
                // entered.
                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
            }
        });
    }

    /**
     * 设置EditView的焦点
     *
     * @param position
     */
    public void setFocusEditView(final int position) {
        if (null == mEditText) {
            return;
        }
        // Returning false lets the edit field handle the touch as usual; the listener only notes
        // the position on ACTION_UP.
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = position;
                }
                return false;
            }
        });
        // Only the position that was last touched gets focus back: after the field bound as 3 is
        // touched, a later call with 3 requests focus and a call with 2 does not.
        if (index == position) {
            mEditText.requestFocus();
        }
    }


    /**
     * 开关动画
     *
     * @param open
     */
    public void startAnimaOpen(final boolean open) {
        int start;
        int end;
        if (open) {
            // Needs the view to be laid out: with a width of 300 px the field grows from 0 to 280,
            // while before layout getWidth() is 0 and the range becomes 0 to -20.
            end = getWidth() - 20;
            start = 0;
        } else {
            start = (getWidth() - 20);
            end = 0;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value straight into the edit field's layout
                // width.
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) mEditText.getLayoutParams();
                layoutParams.width = animatedValue;
                mEditText.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Opening hides the search icon as soon as the animation starts; closing clears
                // the hint first, so the shrinking field shows no hint.
                if (open) {
                    imageView.setVisibility(GONE);
                } else {
                    mEditText.setHint("");
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (open) {
                    // After a 2 ms delay the close button and hint appear and the soft keyboard is
                    // asked to show for the edit field.
                    mCloseView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCloseView.setVisibility(VISIBLE);
                            mEditText.setHint("请输入关键字");
                            InputMethodManager inputManager = (InputMethodManager) getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            //输入键盘
                            inputManager.showSoftInput(mEditText, 2);
                        }
                    }, 2);
                } else {
                    // Closing clears the text, which also fires afterTextChanged, and hides the
                    // keyboard; the cast needs the view's context to be an Activity, or it throws
                    // ClassCastException.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCloseView.setVisibility(GONE);
                            imageView.setVisibility(VISIBLE);
                            mEditText.setText("");
                            LPUtilities.hideScreen((Activity) getContext(), mEditText);
                        }
                    }, 2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 500 ms in each direction; the animator drives the width only through the update listener
        // above.
        valueAnimator.setDuration(500);
        valueAnimator.setTarget(mEditText);
        valueAnimator.start();
    }

    /**
     * Receives each keyword change; while it is null, changes are not reported.
     */
    private KeyWordListener listener;

    public void setListener(KeyWordListener listener) {
        this.listener = listener;
    }

    public interface KeyWordListener {
        void onKeyWordChange(String keyWord, EditText editText);
    }


}
