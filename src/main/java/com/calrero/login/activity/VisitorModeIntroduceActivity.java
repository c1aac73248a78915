/*
 * Builds the visitor-mode introduction page in code rather than from a layout. initView fills the
 * inherited llRoot with a padded explanatory text and a button that enters visitor mode. initData
 * has nothing to load.
 */
package com.calrero.login.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.login.utils.LoginUtils;

/**
 * 游客模式介绍：说明游客模式能做什么，确认后进入游客模式
 */
public class VisitorModeIntroduceActivity extends LoginModuleBaseActivity {

    @Override
    protected CharSequence onPageTitle() {
        return "游客模式";
    }

    /**
     * The page is two views, built in initView.
     */
    @Override
    protected int onContentLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The dp2px(24) value is used as padding on all four sides of the text.
        int padding = LoginUtils.dp2px(24);
        // Centres both children horizontally in llRoot; this is what centres the wrap-content
        // button.
        llRoot.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView tvIntroduce = new TextView(this);
        tvIntroduce.setText("游客模式下可以浏览推荐职位，但不能投递简历或与招聘方沟通。登录后可使用全部功能。");
        tvIntroduce.setPadding(padding, padding, padding, padding);
        llRoot.addView(tvIntroduce, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btnEnter = new Button(this);
        btnEnter.setText("进入游客模式");
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the visitor page, then finishes this one, so pressing back does not return
                // to the introduction.
                LoginUtils.startVisitorPage();
                finish();
            }
        });
        llRoot.addView(btnEnter, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
