/*
 * Lets the user choose one of three formal-employee options from a dialog and shows the choice,
 * keeping its display text and a type code. A tap creates a SmoothDialogInitiator builder on first
 * use, with this view as its init callback, and onInitView wires the three option labels and
 * colours the current one. Picking an option closes the dialog and calls setFormalJober, which
 * stores the values, updates the text and notifies the listener given in isShowView. The view is
 * visible only for recruitType 2.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CreateJobFormalJoberView extends FrameLayout implements SmoothDialogInitiator.SmoothDialogInitView {

    private Context mContext;
    private TextView mFormalJober;
    /**
     * Builder created on the first tap and reused; build() is called on it for every tap.
     */
    private SmoothDialogInitiator.Builder mDialog;
    private String mFormalValue;
    /**
     * Last chosen type code; onInitView uses it to decide which option to highlight.
     */
    private String mFormalType;
    private OnClickPeopleListener mListener;

    public CreateJobFormalJoberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateJobFormalJoberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(context, R.layout.recruit_layout_create_job_formal_jober, this);
        initView();
    }

    private void initView() {
        mFormalJober = (TextView) findViewById(R.id.formal_jober);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                showDialog();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showDialog() {
        if (mDialog==null) {
            mDialog = new SmoothDialogInitiator.Builder().
                    setContext(mContext).
                    setLayoutId(R.layout.recruit_dialog_create_job_format).
                    setOnInitView(this);
        }
        mDialog.build().show();
    }

    @Override
    public void onInitView( final ViewWrapper viewWrapper) {
        // Declared final so the anonymous click listeners can read the tapped label from it.
        final TextView[] textViews = new TextView[3];
        ViewGroup rootView = viewWrapper.getRootView();
        textViews[0] = (TextView) rootView.findViewById(R.id.tv_format_type1);
        textViews[1] = (TextView) rootView.findViewById(R.id.tv_format_type2);
        textViews[2] = (TextView) rootView.findViewById(R.id.tv_format_type3);
        for (int i = 0; i < textViews.length; i++) {
            final int finalI = i;
            textViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    viewWrapper.exit();
                    // the third option maps to type "0", the others to their 1-based position
                    String formalType = finalI == 2 ? String.valueOf(0) : String.valueOf(finalI + 1);
                    setFormalJober(textViews[finalI].getText().toString(), formalType);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The option matching mFormalType turns blue and the others grey; e.g. type "2" makes
            // the second label blue and the first and third grey. When the type is "0", every pass
            // sets the third label blue and the first two are not recoloured, so they keep the
            // layout's colour. With no type yet, all three are grey.
            if (!TextUtils.isEmpty(mFormalType)) {
                if (mFormalType.equals("0")) {
                    textViews[2].setTextColor(Color.parseColor("#0058FF"));
                }else if (mFormalType.equals(String.valueOf(i + 1))) {
                    textViews[i].setTextColor(Color.parseColor("#0058FF"));
                }else {
                    textViews[i].setTextColor(Color.parseColor("#333333"));
                }
            }else {
                textViews[i].setTextColor(Color.parseColor("#333333"));
            }
        }

        // Giving the title a click listener makes it clickable, so taps on it are consumed there
        // and do not reach the views behind; the handler only records the click.
        rootView.findViewById(R.id.tv_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface OnClickPeopleListener {
        void sure(String formalValue,String formalType);
    }

    /**
     * Visible only for recruitType 2; the listener is stored either way.
     */
    public void isShowView(int recruitType,OnClickPeopleListener listener) {
        this.mListener = listener;
        if (2 == recruitType) {
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
    }

    /**
     * @param formalValue 选择的正式员工显示文字
     * @param formalType 选择的正式员工类型
     */
    public void setFormalJober(String formalValue,String formalType) {
        // Storing the type here lets the next dialog opening highlight this choice; calling this
        // method to prefill a value also fires the listener.
        mFormalValue = formalValue;
        mFormalType = formalType;
        mFormalJober.setText(mFormalValue);
        if (mListener != null) {
            mListener.sure(mFormalValue,mFormalType);
        }
    }
}
