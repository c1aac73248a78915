/*
 * Flow layout that shows tag chips, plus an add item while there are fewer tags than MAX_COUNT.
 * setData rebuilds the views from a LinkedHashSet, which drops duplicates (by equals) and keeps
 * first-seen order. Each chip is tagged with its form, and both the chips and the add item route
 * clicks to onClick, which hands the clicked view's tag to the callback. getData returns the names
 * of stored forms whose type is 4102.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.activity.choice.CheckCallback;
import com.calrero.apply.model.PositionNameCodeForm;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class KeyTittleFlowLayout extends FlowLayout2 implements View.OnClickListener{
    /**
     * Public, static and mutable, so every instance shares it, and a change affects only later
     * refreshes.
     */
    public static int MAX_COUNT = 3;
    private LinkedHashSet<PositionNameCodeForm> mKeyWordsNameCodeForms;
    private CheckCallback mCheckCallback;
    public KeyTittleFlowLayout(Context context) {
        super(context);
    }

    public KeyTittleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyTittleFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCheckedCallback(CheckCallback checkedCallback){
        this.mCheckCallback = checkedCallback;
    }
    public void setData(List<PositionNameCodeForm> list){
        refresh(list);
    }
    public List<String> getData(){
        List<String> words = new ArrayList<>();
        // Until a non-null list has been set, the result is an empty list.
        if (mKeyWordsNameCodeForms == null){
            return words;
        }
        for (PositionNameCodeForm form:mKeyWordsNameCodeForms){
           if (4102 == form.type){
               words.add(form.name);
           }
        }
        return words;
    }

    private void refresh(List<PositionNameCodeForm> list){
        removeAllViews();
        // A null list removes the views but leaves the previous set intact, so getData still
        // returns the old names.
        if (list == null){
            return;
        }
        if (mKeyWordsNameCodeForms == null){
            mKeyWordsNameCodeForms = new LinkedHashSet<>();
        }else {
            mKeyWordsNameCodeForms.clear();
        }
        mKeyWordsNameCodeForms.addAll(list);
        for (PositionNameCodeForm form:mKeyWordsNameCodeForms){
            addView(createTextView(form, this));
        }
        // Counts after duplicates are removed. With MAX_COUNT 3, two tags get an add item and
        // three get none.
        if (mKeyWordsNameCodeForms.size() < MAX_COUNT) {
            View v = View.inflate(getContext(), R.layout.app_include_position_subscribe_add_new_tag, null);
            v.setOnClickListener(this);
            addView(v);
        }
    }

    private View createTextView(PositionNameCodeForm form,View.OnClickListener listener){
        if (form == null){
            return null;
        }
        View v = View.inflate(getContext(), R.layout.include_subscrbie_tag_item, null);
        TextView text = (TextView) v.findViewById(R.id.subscribe_tag_item);
        v.setOnClickListener(listener);
        v.setTag(form);
        text.setText(form.name);
        return v;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (mCheckCallback != null){
            // A chip passes its form; the add item passes whatever tag its inflated view carries.
            mCheckCallback.onClick(v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
