/*
 * Intro screen for manual video verification, laid out in code: a top bar with a back label on the
 * left and a centered title, a description, and a start action. Starting opens the verification
 * tips screen and finishes this one, so Back from the tips does not return here.
 */
package com.calrero.recruit.activity.artificialvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.util.OnMultiClickListener;

/**
 * 人工视频认证入口：尚未认证或认证未通过时进入，说明后进入认证说明页（选择面谈地址、开始视频）
 */
public class ArtificialVideoCheckActivity extends BaseActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels, used for the outer padding and, halved, for the start action's vertical
        // padding; e.g. density 2.0 gives 48 and 24.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("人工视频认证");
        title.setTextSize(20);
        TextView des = new TextView(this);
        des.setText("为保障求职者权益，需要与客服进行一次视频通话，核实您的身份与在职信息");
        des.setPadding(0, padding, 0, padding);
        TextView start = new TextView(this);
        start.setText("开始认证");
        start.setGravity(Gravity.CENTER);
        start.setPadding(padding, padding / 2, padding, padding / 2);
        start.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(getActivity(), ArtificialVideoAuthTipsActivity.class));
                // Finishing right after starting the next screen removes this intro from the back
                // stack.
                finish();
            }
        });
        TextView back = new TextView(this);
        back.setText("返回");
        back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Hands the tapped view to the base class's Back method.
                Back(v);
            }
        });
        FrameLayout bar = new FrameLayout(this);
        // In a FrameLayout each child is placed by its own gravity, so the title stays centered on
        // the bar whatever the back label's width.
        bar.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        bar.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Full width is needed so the centered title sits in the middle of the screen rather than
        // in a bar shrunk to its content.
        layout.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(des);
        layout.addView(start);
        setContentView(layout);
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
