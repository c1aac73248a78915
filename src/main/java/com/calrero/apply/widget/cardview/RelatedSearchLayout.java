/*
 * Inflates a related-search panel of two rows and fills them with six tags, three per row, from a
 * list of strings. Each tag shows its text cut to a width-based character limit, keeps the full
 * text as its code, and posts a "related_search" BaseEvent with that full text on the EventBus
 * when clicked. The divider below can be hidden or shown.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.util.Utils;
import com.calrero.commtool.SizeUtils;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.BaseEvent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class RelatedSearchLayout extends LinearLayout {

    private LinearLayout layout_1, layout_2;
    private View divider_line;


    public RelatedSearchLayout(Context context) {
        super(context);
        initUI();
    }

    public RelatedSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public RelatedSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    public void initUI() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_related_search,this);

        layout_1 = (LinearLayout) findViewById(R.id.layout_1);
        layout_2 = (LinearLayout) findViewById(R.id.layout_2);
        divider_line = findViewById(R.id.divider_line);

        // t is the characters that fit per tag: screen width minus fixed margins, split three
        // ways, divided by the 13sp text size; e.g. 1080px at density 3 gives (1080-336)/3=248,
        // and 248/39 is 6.
        t = (Utils.getScreenWidth(getContext())- (size11 * 2 + size8*6+size5 * 6)) / 3 / SizeUtils.sp2px(13);
    }

    /**
     * These initializers run right after the super constructor call and before initUI, so the
     * sizes are ready when t is computed.
     */
    private int size5 = SizeUtils.dp2px(7),
            size8 = SizeUtils.dp2px(8),
            size7 = SizeUtils.dp2px(7),
            size11 = SizeUtils.dp2px(11);
    private int t = 0;

    /**
     * Needs at least six entries; fewer throws, and entries past the sixth are ignored. Both rows
     * are cleared first so repeated calls do not stack tags.
     */
    public void loadViewData(List<String> positions) {
        layout_1.removeAllViews();
        layout_2.removeAllViews();
        for (int i = 0; i < 6; i++) {
            String name = positions.get(i);
            NameCodeForm tagForm=new NameCodeForm();
            // Only the shown name is cut; e.g. with t=6 "Senior Android Engineer" displays
            // "Senior" but the event still sends the full string.
            if (name.length() > t) {
                tagForm.code=name;
                tagForm.name=name.substring(0, t);
            } else {
                tagForm.code=name;
                tagForm.name=name;
            }
            TextView item= Utils.createTagItem(getContext(), tagForm, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    //发送相关搜索的event
                    EventBus.getDefault().post(new BaseEvent("related_search", tagForm.code));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            //设置边距和背景

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,1);
            // Width MATCH_PARENT with weight 1 makes the three tags in a row share its width
            // equally.
            params.setMargins(size5, 0, size5, 0);
            item.setBackgroundResource(R.drawable.search_info_little_padding_bg);
            item.setLayoutParams(params);
            item.setGravity(Gravity.CENTER);
            item.setSingleLine();
            // Indexes 0 to 2 go to the top row and 3 to 5 to the bottom row.
            if(i<=2){
                layout_1.addView(item);
            }else {
                layout_2.addView(item);
            }
        }
    }

    public void hideDividerLine(){
        divider_line.setVisibility(View.GONE);
    }

    public void showDividerLine(){
        divider_line.setVisibility(View.VISIBLE);
    }

}
