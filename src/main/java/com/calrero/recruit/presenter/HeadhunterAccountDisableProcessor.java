/*
 * Fills a warning page for a disabled account. onCreate keeps the activity, looks up the title,
 * content and button views in the window's decor view, then sets the title from a string resource,
 * shows the intent's "MSG" extra as the content when it is present, and hides the button. initView
 * has to run before initData, because initData writes to the views it looks up.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.certification.AuthWarningActivity;
import com.calrero.widget.button.CustomButton;

public class HeadhunterAccountDisableProcessor implements AuthWarningActivity.WarningPagerProcessor {
    private Activity mActivity;
    private TextView mVContent;
    private CustomButton mVButton;
    private TextView mVTitle;


    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Window window) {
        mActivity = activity;

        initView(window);
        initData();
    }


    @Override
    public void onDestroy() {

    }


    private void initView(Window window) {
        mVContent = window.getDecorView().findViewById(R.id.content);
        mVButton = window.getDecorView().findViewById(R.id.button);
        mVTitle = window.getDecorView().findViewById(R.id.title);
    }


    private void initData() {
        // If there is no "MSG" extra, the content view keeps whatever text the layout already gave
        // it.
        String msg = mActivity.getIntent().getStringExtra("MSG");
        if (msg != null) {
            mVContent.setText(msg);
        }
        mVTitle.setText(mActivity.getString(R.string.recruit_account_disabled));
        mVButton.setVisibility(View.GONE);
    }
}
