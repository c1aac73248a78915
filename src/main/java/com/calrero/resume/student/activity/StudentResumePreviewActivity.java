/*
 * Resume preview screen. onCreate inflates the layout and sets mActivity, then init wires the
 * title bar and looks up the web view. initData then chooses one of two view states by network
 * availability. With a connection, onView shows the web view and title and getData is called.
 * Without one, hiddenView shows the empty view, whose retry and close buttons get click handlers.
 */
package com.calrero.resume.student.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calrero.base.utils.IntentUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.resume.R;
import com.calrero.resume.activity.BaseActivity;
import com.calrero.webview.LPWebView;

/**
 * 校园招聘简历预览
 */
public class StudentResumePreviewActivity extends BaseActivity {

    private Activity mActivity;

    private View mStudentEmpty;
    private LPWebView mWebView;
    private View title;

    /**
     * Launch helper: the caller's activity is both the Intent context and the target of the open
     * transition, which is applied after startActivity.
     */
    public static void startStudentResumePreviewActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, StudentResumePreviewActivity.class);
        mActivity.startActivity(intent);
        IntentUtils.openActivityAnim(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_activity_resume_preview);
        // mActivity must be set before init, because initData passes it to the network check and
        // the empty-view close handler uses it for the exit transition.
        mActivity = this;
        init();
    }

    private void init() {
        title = findViewById(R.id.title_layout);
        mStudentEmpty = findViewById(R.id.student_empty);


        // The overflow button is not used on this screen, so it is removed from the layout rather
        // than just made invisible.
        findViewById(R.id.iv_more).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.student_resume));
        mWebView = (LPWebView) findViewById(R.id.wv_content);
        initData();
    }

    private void initData() {
        // This network check runs once, at creation; nothing here repeats it later.
        if (ResumeUtils.hasNetWork(mActivity)) {
            onView();
            getData();
        } else {
            hiddenView();
        }
    }

    public void onView() {
        mStudentEmpty.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
    }

    public void hiddenView() {
        mStudentEmpty.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);

        // Retry calls getData directly and does not repeat the network check from initData.
        mStudentEmpty.findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Closing from the empty state also plays the exit transition, unlike the title bar back
        // button, which only finishes.
        findViewById(R.id.empty_title_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                IntentUtils.finishActivityAnim(mActivity);
            }
        });
        mWebView.setVisibility(View.GONE);
    }

    private void getData() {
    }
}
