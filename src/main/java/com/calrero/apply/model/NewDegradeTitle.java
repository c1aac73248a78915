/*
 * Builds a list of styled TextViews from NameCode conditions, led by a fixed prefix label, and
 * stores them in title. Each view's colour comes from its code: "0" dark text, "1" orange, "2"
 * grey with strike-through. The views get FlowLayout2 layout params and are created after
 * construction through parse() or createTextView().
 */
package com.calrero.apply.model;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.NameCode;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.ArrayList;
import java.util.List;

public class NewDegradeTitle {

    public List<NameCode> conditions;
    public List<TextView> title;
    private Context context;

    public NewDegradeTitle(Context context, List<NameCode> conditions) {
        this.conditions = conditions;
        this.context = context;
    }

    /**
     * Returns this so calls can be chained. When conditions is empty, title is left as it was,
     * which is null unless an earlier call built it.
     */
    public NewDegradeTitle parse() {
        if (ListUtils.isEmpty(conditions)) {
            return this;
        }

        createTextView();

        return this;
    }

    /**
     * Replaces title on every call. The prefix view comes first, with code "0", followed by one
     * view per condition in order, so 3 conditions give 4 views.
     */
    public List<TextView> createTextView() {
        if (ListUtils.isEmpty(conditions)) {
            return null;
        }
        title = new ArrayList<>();
        title.add(setParam(new TextView(context), new NameCode("为您找到: ", "0")));
        for (NameCode nameCode : conditions) {
            title.add(setParam(new TextView(context), nameCode));
        }
        return title;
    }

    private TextView setParam(TextView view, NameCode nameCode) {
        view.setLayoutParams(new FlowLayout2.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(nameCode.name);
        // A switch on a String throws NullPointerException when the value is null, so every code
        // must be non-null. Any code other than the three cases keeps the TextView's default
        // colour.
        switch (nameCode.code) {
            case "0":
                view.setTextColor(context.getResources().getColor(R.color.text_333));
                break;
            case "1":
                view.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case "2"://删除内容
                view.setTextColor(context.getResources().getColor(R.color.text_999));
                view.getPaint().setAntiAlias(true);
                // OR-ing in STRIKE_THRU_TEXT_FLAG adds the strike-through while keeping the paint
                // flags already set, including anti-aliasing.
                view.getPaint().setFlags(view.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                break;
        }
        return view;
    }
}
