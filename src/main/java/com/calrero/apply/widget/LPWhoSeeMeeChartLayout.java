/*
 * Draws a line chart comparing the user's own view counts with a peer average for each time slot,
 * with one tappable column and label per slot. setData builds every chart line and every column
 * and label from the same list, so index i in froms, in bgContent's children, in chartXText's
 * children and in each line's entries always means the same slot. Tapping a column shows that
 * slot's two numbers and moves a marker image onto the user's point through setDrawable. Shortly
 * after the data is set, the slots flagged as selected are clicked in code. abTest then switches
 * the text blocks around the chart based on the data's type.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.calrero.apply.R;
import com.calrero.apply.net.result.ResumeViewDistributionResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我头部拆现
 */
public class LPWhoSeeMeeChartLayout extends RelativeLayout {
    /**
     * This field is public so callers can reach the chart; setData replaces its data and the click
     * handler reads the user's line back from it.
     */
    public LineChart chart;
    private TextView myNum;
    private TextView allNum;
    /**
     * Vertical padding applied to each slot label in createChartTextView.
     */
    private final int paddingTop = BaseUtils.dp2px(5);
    private final int paddingBottom = BaseUtils.dp2px(2);
    private LinearLayout bgContent;
    private LinearLayout chartXText;
    private FrameLayout frameLayout;
    private ImageView imageView;
    /**
     * Field initializers run after the super constructor, so getContext() already works here;
     * index 0 colours the points of the user's line and index 1 those of the average line.
     */
    private int[] circleColors = new int[]{
            ContextCompat.getColor(getContext(), R.color.FF876C),
            ContextCompat.getColor(getContext(), R.color.FFCE99)
    };
    /**
     * Holds the slots from the last setData call; the click handler depends on its index i
     * matching column i, label i and entry i of each line.
     */
    private List<ResumeViewDistributionResult.ViewForm> froms;
    /**
     * Half of 13dp in pixels, rounded down by integer division; setDrawable moves the marker's
     * corner up and left by this amount.
     */
    int size = BaseUtils.dp2px(13) / 2;
    private TextView titleTv;
    private TextView resumeVisitTv;
    private TextView showMeTv;
    private TextView bottomOldTv;
    private RelativeLayout bottomNewRl;

    public LPWhoSeeMeeChartLayout(Context context) {
        this(context, null);
    }

    public LPWhoSeeMeeChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so the layout is inflated exactly once whichever
     * constructor is used.
     */
    public LPWhoSeeMeeChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as this view's children, so the
        // lookups below search inside it.
        View view = inflater.inflate(R.layout.multipl_chart_layout, this);
        chart = view.findViewById(R.id.chart1);
        myNum = view.findViewById(R.id.my_num);
        allNum = view.findViewById(R.id.all_num);
        titleTv = view.findViewById(R.id.tv_whoseeme_title);
        bgContent = view.findViewById(R.id.bg_content);
        chartXText = view.findViewById(R.id.chart_x);
        frameLayout = view.findViewById(R.id.selected_chart);
        resumeVisitTv = view.findViewById(R.id.tv_resume_visit);
        showMeTv = view.findViewById(R.id.tv_show_me);
        bottomNewRl = view.findViewById(R.id.rl_bottom_new);
        bottomOldTv = view.findViewById(R.id.tv_bottom_old);


        // This button and tv_show_me open the same web page. The analytics hook is wrapped in a
        // try block so that an exception in it cannot stop the navigation.
        findViewById(R.id.btn_vip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeUtils.startWebViewActivity(BaseUrlConstants.WHO_SEE_ME_JK);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.tv_show_me).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeUtils.startWebViewActivity(BaseUrlConstants.WHO_SEE_ME_JK);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Changes appearance only: it hides the axes, description and legend and turns off touch and
     * pinch zoom. setData does not call it, so it has to be called separately.
     */
    public void setWhoSeeMeStyle() {
        XAxis xAxis = chart.getXAxis();
        YAxis leftYAxis = chart.getAxisLeft();
        YAxis rightYAxis = chart.getAxisRight();
        xAxis.setEnabled(false);
        leftYAxis.setEnabled(false);
        rightYAxis.setEnabled(false);
        chart.setPinchZoom(false);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    /**
     * Sets how far the shadow line sits below the user's line. A value of -1 means it has not been
     * computed yet, and setData resets it so getFork works it out again from the new max.
     */
    private float fork = -1;

    public void setData(ResumeViewDistributionResult.Data viewDistributions) {
        froms = viewDistributions.views;
        // Clearing the chart and both view rows first keeps the count of columns and labels equal
        // to froms.size() when setData is called more than once.
        chart.resetTracking();
        chart.clear();
        fork = -1;
        max = -1;
        bgContent.removeAllViews();
        chartXText.removeAllViews();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Pass 0 builds the user's line from viewCount and also adds one column and one label per
        // slot. Pass 1 builds the average line from avgCount. Both passes update max.
        for (int i = 0; i < 2; i++) {
            ArrayList<Entry> values = new ArrayList<>();
            for (int j = 0; j < froms.size(); j++) {
                ResumeViewDistributionResult.ViewForm viewForm = froms.get(j);
                if (i == 0) {
                    Entry entry = new Entry(j, viewForm.viewCount);
                    values.add(entry);
                    View bgView = createChartBgView();
                    TextView datTextView = (TextView) createChartTextView(viewForm.viewTime);
                    bgContent.addView(bgView);
                    chartXText.addView(datTextView);
                    // max is reset at the start of setData, so it keeps the largest count in
                    // this data.
                    max = Math.max(max, viewForm.viewCount);
                } else {
                    Entry entry = new Entry(j, viewForm.avgCount);
                    values.add(entry);
                    max = Math.max(max, viewForm.avgCount);
                }
            }
            LineDataSet lineDataSet = getLineDataSet(values, "DataSet " + (i + 1), i);
            // Inserting at index 0 reverses the order, so after the loop index 0 holds the average
            // line and index 1 the user's line.
            dataSets.add(0, lineDataSet);
        }
        ArrayList<Entry> backValues = new ArrayList<>();
        // Copies the user's line and moves each point down by getFork(), giving a thicker, paler
        // line under it. Example: a max of 200 gives a fork of 6, so a point at 50 is copied at
        // 44.
        List<Entry> backList = ((LineDataSet) dataSets.get(1)).getValues();
        for (Entry entry : backList) {
            backValues.add(new Entry(entry.getX(), entry.getY() - getFork()));
        }
        LineDataSet lineDataSet = new LineDataSet(backValues, "DataSet " + (2));
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(2.5f);
        lineDataSet.setColor(getResources().getColor(R.color.FFEFEC));
        // Also inserted at index 0, which makes the final order shadow, average, user line.
        // Datasets are drawn in list order, so the user's line ends up on top, and it sits at
        // index 2.
        dataSets.add(0, lineDataSet);

        LineData data = new LineData(dataSets);
        chart.setData(data);
        chart.invalidate();
        chart.animateX(1500);
        // Selects the initial slot 100 ms after the chart gets its data. Every slot flagged as
        // selected is clicked in turn; since each click deselects the others, the last flagged
        // slot is the one left showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < froms.size(); i++) {
                    if (froms.get(i).selected) {
                        bgContent.getChildAt(i).callOnClick();
                    }
                }
            }
        }, 100);
        abTest(viewDistributions);

    }

    /**
     * Builds one equal-weight column for the slot row. Its generated id is how the click handler
     * tells which column was tapped.
     */
    private View createChartBgView() {
        View view = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        view.setId(View.generateViewId());
        view.setBackground(getResources().getDrawable(R.drawable.bg_who_see_me_chart_selector));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Walks through all the columns so that only the tapped one is selected. That
                // column gets a bold dark label, its numbers in myNum and allNum, and the marker;
                // every other column goes back to a normal grey label.
                for (int i = 0; i < bgContent.getChildCount(); i++) {
                    ResumeViewDistributionResult.ViewForm viewForm = froms.get(i);
                    View view = bgContent.getChildAt(i);
                    TextView textView = (TextView) chartXText.getChildAt(i);
                    if (view.getId() == v.getId()) {
                        view.setSelected(true);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        myNum.setText(getText("我的：" + viewForm.viewCount, viewForm.viewCount + ""));
                        allNum.setText(getText("同行平均：" + viewForm.avgCount, viewForm.avgCount + ""));
                        LineData cLineData = chart.getData();
                        // Index 2 is the user's viewCount line. Its entry i is converted to screen
                        // pixels against the left axis so the marker can be placed on it.
                        LineDataSet lineData = (LineDataSet) cLineData.getDataSets().get(2);
                        Entry entry = lineData.getValues().get(i);
                        MPPointD mpPointD = chart.getPixelForValues(entry.getX(), entry.getY(), YAxis.AxisDependency.LEFT);
                        double x = mpPointD.x;
                        double y = mpPointD.y;
                        setDrawable((int) x, (int) y);
                    } else {
                        view.setSelected(false);
                        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }


    /**
     * Builds the label shown under one column; it has the same weight as the columns so that each
     * label lines up with its column.
     */
    private View createChartTextView(String text) {
        View view = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        view.setLayoutParams(layoutParams);
        view.setId(View.generateViewId());
        ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        ((TextView) view).setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        ((TextView) view).setText(text);
        ((TextView) view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((TextView) view).setGravity(Gravity.CENTER);
        ((TextView) view).setPadding(0, paddingTop, 0, paddingBottom);
        return view;
    }

    /**
     * Makes s bold and dark from the first place a appears up to the end of s. Example: s 我的：12
     * with a 12 gives start 3 and end 5, so only the number is styled. Both calls here pass a as
     * the tail of s.
     */
    public SpannableString getText(String s, String a) {
        int start = s.indexOf(a);
        int end = s.length();
        int style = Typeface.BOLD;
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_333333)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Styles one line: an i of 0 gets the strong line colour and any other value gets the pale
     * one. The point colour comes from circleColors, or is 0 when i falls outside that array.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> values, String name, int i) {

        LineDataSet lineDataSet1 = new LineDataSet(values, name);
        lineDataSet1.setDrawValues(false);//是否显示数值
        lineDataSet1.setDrawCircles(true);// 是否画折点
        lineDataSet1.setDrawCircleHole(false);
        int c = 0;
        if (i >= 0 && i < circleColors.length) {
            c = circleColors[i];
        }
        lineDataSet1.setLineWidth(2f);// 折线宽度
        lineDataSet1.setCircleRadius(3f);
        if (i == 0)
            lineDataSet1.setColor(ContextCompat.getColor(getContext(), R.color.color_base_FF6644));
        else
            lineDataSet1.setColor(ContextCompat.getColor(getContext(), R.color.FEE6D7));
        lineDataSet1.setCircleColor(c);
        return lineDataSet1;
    }

    /**
     * Creates the marker image inside frameLayout on first use and reuses it after that. Each call
     * only sets its top-left margins to the point's pixel minus size and then asks for a new
     * layout.
     */
    public void setDrawable(int x, int y) {

        if (imageView == null) {
            imageView = new ImageView(getContext());
            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(marginLayoutParams);
            imageView.setImageResource(R.drawable.icon_origin_3);
            frameLayout.addView(imageView);
        }
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.setMargins(x - size, y - size, 0, 0);
        imageView.requestLayout();
    }

    /**
     * Holds the largest viewCount or avgCount in the current data; it stays -1 until setData reads
     * an entry.
     */
    private float max = -1;

    /**
     * Computes fork once as 3% of max and keeps it. With no slots, max stays -1 and fork comes out
     * negative, which is returned as 0; data that is all zero also gives 0.
     */
    public float getFork() {
        if (fork < 0) {
            fork = max * 0.03f;
        }
        return fork > 0 ? fork : 0;
    }

    /**
     * A type of 0 shows the newer bottom block and resumeVisitTv and hides tv_show_me; any other
     * type shows tv_show_me and the older bottom text. In both cases a text view is hidden when
     * its highlighted text is empty.
     */
    private void abTest(ResumeViewDistributionResult.Data viewDistributions) {

        if (viewDistributions.type == 0) {
            titleTv.setVisibility(View.VISIBLE);
            showMeTv.setVisibility(View.GONE);
            bottomNewRl.setVisibility(View.VISIBLE);
            bottomOldTv.setVisibility(View.GONE);
            // The type 0 title uses a different highlight colour from the one in the other branch.
            SpannableString highLightText = SpannableStringUtils.getHighLightText(getContext(), viewDistributions.optimizeContent, viewDistributions.highlightOptimize, getContext().getResources().getColor(R.color.color_ffff450a));
            if (!TextUtils.isEmpty(highLightText)){
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(highLightText);
            }else {
                titleTv.setVisibility(View.GONE);
            }

            SpannableString spannableString = SpannableStringUtils.getHighLightText(getContext(), viewDistributions.bottomContent, viewDistributions.highlightBottom, getContext().getResources().getColor(R.color.color_base_FF6644));
            if (!TextUtils.isEmpty(spannableString)){
                resumeVisitTv.setVisibility(View.VISIBLE);
                resumeVisitTv.setText(spannableString);
            }else {
                resumeVisitTv.setVisibility(View.GONE);
            }

        } else {
            titleTv.setVisibility(View.VISIBLE);
            showMeTv.setVisibility(View.VISIBLE);
            bottomNewRl.setVisibility(View.GONE);
            bottomOldTv.setVisibility(View.VISIBLE);
            SpannableString highLightText = SpannableStringUtils.getHighLightText(getContext(), viewDistributions.optimizeContent, viewDistributions.highlightOptimize, getContext().getResources().getColor(R.color.color_base_FF6644));
            if (!TextUtils.isEmpty(highLightText)){
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(highLightText);
            }else {
                titleTv.setVisibility(View.GONE);
            }

            SpannableString spannableString = SpannableStringUtils.getHighLightText(getContext(), viewDistributions.bottomContent, viewDistributions.highlightBottom, getContext().getResources().getColor(R.color.color_base_FF6644));
            if (!TextUtils.isEmpty(spannableString)){
                bottomOldTv.setVisibility(View.VISIBLE);
                bottomOldTv.setText(spannableString);
            }else {
                bottomOldTv.setVisibility(View.GONE);
            }

        }
    }
}
