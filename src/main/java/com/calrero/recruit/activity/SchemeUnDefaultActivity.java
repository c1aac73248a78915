/*
 * Fallback screen for links the app cannot handle, built in code: a centered upgrade message and a
 * back label that closes the screen.
 */
package com.calrero.recruit.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 未识别的跳转链接：提示当前版本不支持，点击返回
 */
public class SchemeUnDefaultActivity extends BaseActivityV2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView hint = new TextView(this);
        hint.setText("当前版本暂不支持此功能，请升级到最新版本");
        hint.setGravity(Gravity.CENTER);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        // 16 dp in pixels, truncated toward zero; e.g. density 2.0 gives 32 and density 1.5 gives
        // 24.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the only action here, returning to the previous screen.
                finish();
            }
        });
        layout.addView(hint);
        layout.addView(back);
        // The view tree is built in code, so this screen needs no XML layout resource.
        setContentView(layout);
    }

    @Override
    public boolean showFullScreen() {
        return false;
    }
}
