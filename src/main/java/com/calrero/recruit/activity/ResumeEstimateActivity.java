/*
 * Shows a bottom-sheet style screen where the user rates a resume as appropriate or inappropriate,
 * picks suggested tags and writes a comment. The launcher puts the resume id and the initial
 * rating into the intent. onCreate sets up the window and views, then reads those extras. Each
 * rating switch asks the presenter for a tag list, which comes back through loadTagSuccess and is
 * drawn as clickable labels. Tapping a label appends it to the comment box. A live character
 * counter moves with the soft keyboard. Submitting sends the id, rating and text to the presenter,
 * and submitSuccess closes the screen.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.presenter.ResumeEstimatePresenter;
import com.calrero.recruit.util.KeyboardHeightProvider;
import com.calrero.recruit.util.KeyboardUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IResumeEstimateView;
import com.calrero.recruit.widget.RecruitFlowLayout;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;
import com.ellaria.uicomponent.widget.button.LPTenoButton;
import com.ellaria.uicomponent.widget.tag.LPTenoFilterTagTextview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件描述：简历评价Activity
 */
public class ResumeEstimateActivity extends AutoTLogAppCompatActivity implements IResumeEstimateView {

    public NBSTraceUnit _nbs_trace;
    /**
     * The views below are bound once in initView and used by the listeners, the keyboard observer
     * and exit.
     */
    private RecruitFlowLayout mFlowTagsLayout;
    private EditText mInputEt;
    private RelativeLayout mFrontView;
    private LinearLayout mRootView;
    private LPTenoFilterTagTextview mAppropriateBtn, mInappropriateBtn;
    private LPTenoButton mSubmitBtn;
    private ImageView mCancelIv;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    private InputMethodManager mInputManager;
    private TextView mTvInputCount;
    private int mInputCountTextColor;
    /**
     * Reused by the text watcher so each edit rebuilds the counter text without allocating a new
     * builder.
     */
    private StringBuilder mInputCountStringBuilder = new StringBuilder();

    private static final String RESUME_ID = "res_id";
    private static final String APPROPRIATE_TAG = "appropriate_tag";

    /**
     * Filled from the intent extras in initData; mAppropriate is then changed by the two rating
     * buttons.
     */
    private String mResId;
    private boolean mAppropriate;
    /**
     * The most recently clicked tag, used to decide whether the next tag needs a separating comma.
     */
    private String mLastChooseTag;
    /**
     * Holds a copy of the last non-empty tag list returned by the presenter.
     */
    private List<String> mList = new ArrayList<>();
    private ResumeEstimatePresenter mPresenter;

    /**
     * Builds the intent with the two extras that initData reads back under the same keys.
     */
    public static void startEstimateActivity(Activity activity, String resId, boolean appropriate) {
        Intent intent = new Intent();
        intent.setClass(activity, ResumeEstimateActivity.class);
        intent.putExtra(RESUME_ID, resId);
        intent.putExtra(APPROPRIATE_TAG, appropriate);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The window setup runs before the layout is inflated. initView must run before initData,
        // because switchAppropriateType updates the two rating buttons.
        initWindow();
        setContentView(R.layout.recruit_activity_resume_estimate);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    private void initView() {
        mRootView = (LinearLayout) findViewById(R.id.root_view);
        mFrontView = (RelativeLayout) findViewById(R.id.parent);
        mFlowTagsLayout = (RecruitFlowLayout) findViewById(R.id.flow_layout);
        mInputEt = (EditText) findViewById(R.id.et_input);
        mAppropriateBtn = (LPTenoFilterTagTextview) findViewById(R.id.btn_appropriate);
        mInappropriateBtn = (LPTenoFilterTagTextview) findViewById(R.id.btn_inappropriate);
        mSubmitBtn = (LPTenoButton) findViewById(R.id.btn_submit);
        mCancelIv = (ImageView) findViewById(R.id.iv_cancel);
        mTvInputCount = (TextView) findViewById(R.id.tv_input_count);
        mInputCountTextColor = Color.parseColor("#0058FF");

        // Only afterTextChanged does work. It counts characters of the whole text, so typing "abc"
        // shows "3/400" with "3" colored.
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String count = String.valueOf(s.toString().length());
                // Clears the shared builder so the previous count is not carried into the new
                // string.
                mInputCountStringBuilder.delete(0, mInputCountStringBuilder.length());
                mInputCountStringBuilder.append(count).append("/400");

                LPSpanStringBuilder.newBuilder(mInputCountStringBuilder.toString())
                        .addSpan(new ForegroundColorStyle(mInputCountTextColor), count, new int[]{0})
                        .bindView(mTvInputCount);
            }
        });
        // Sets the starting "0/400" text, because the watcher fires only after the first edit.
        LPSpanStringBuilder.newBuilder("0/400")
                .addSpan(new ForegroundColorStyle(mInputCountTextColor), "0", new int[]{0})
                .bindView(mTvInputCount);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_in);
        mFrontView.startAnimation(animation);
        // A tap on the dimmed root area outside the panel closes the screen.
        mRootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exit();
            }
        });

        mCancelIv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exit();
            }
        });

        // Giving the panel its own click listener makes it consume taps, so taps inside it only
        // hide the keyboard and do not reach the root's exit handler.
        mFrontView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                KeyboardUtils.hideSoftInputKeyBoard(mInputEt);
            }
        });
        // Each rating button sets the flag first, because switchAppropriateType reads it to
        // request the matching tags and to highlight the buttons.
        mAppropriateBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                KeyboardUtils.hideSoftInputKeyBoard(mInputEt);
                mAppropriate = true;
                switchAppropriateType();
            }
        });

        mInappropriateBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                KeyboardUtils.hideSoftInputKeyBoard(mInputEt);
                mAppropriate = false;
                switchAppropriateType();
            }
        });

        mSubmitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                submit();
            }
        });

        // Registers the observer that repositions the counter when the keyboard opens or closes;
        // exit unregisters it.
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.addKeyboardHeightObserver(mKeyboardHeightObserver);
    }


    private void initData() {
        mPresenter = new ResumeEstimatePresenter(this);
        mResId = getIntent().getStringExtra(RESUME_ID);
        // When the boolean extra is missing, the screen defaults to the appropriate rating.
        mAppropriate = getIntent().getBooleanExtra(APPROPRIATE_TAG, true);

        switchAppropriateType();
    }


    private void switchAppropriateType() {

        // Requests a new tag list for the current rating on every switch, including the first one
        // from initData. The two buttons are then set to opposite pressed states.
        mPresenter.getTagList(this, mAppropriate);

        mAppropriateBtn.showFilterTag(mAppropriate ? LPTenoFilterTagTextview.LPTenoFilterTagEnum.PRESSED :
                LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
        mInappropriateBtn.showFilterTag(mAppropriate ? LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL :
                LPTenoFilterTagTextview.LPTenoFilterTagEnum.PRESSED);
    }

    private void submit() {
        // The comment is sent exactly as typed, including any tags that clicks appended.
        String comment = mInputEt.getText().toString();
        mPresenter.submit(this, mResId, mAppropriate, comment);
    }


    @Override
    public void loadTagSuccess(List<String> tags) {

        // A null or empty result returns early, so the previously shown tags stay on screen.
        if (tags == null || tags.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(tags);

        // Clears the old labels before inflating one label per tag, so switching the rating
        // replaces the tags instead of adding to them.
        mFlowTagsLayout.removeAllViews();
        for (String s : tags) {
            buildTagsLabels(s);
        }
    }

    @Override
    public void submitSuccess() {
        LPToast.success("评估提交成功");
        exit();
    }


    @Override
    public void submitFailure(String errorMessage) {

    }

    @Override
    public Object getDataInfo() {
        // Returns a one-entry map whose "key" value is this class's simple name.
        Map<String, String> objects = new HashMap<>();
        objects.put("key", getClass().getSimpleName());
        return objects;
    }

    private void initWindow() {
        Window window = getWindow();
        // Lets the layout extend under the status bar. On Lollipop and later the bar is drawn
        // transparent; older versions use the translucent status flag instead.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        //Android 8.0上不锁定竖屏
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Hides the keyboard, starts the slide-out animation and unregisters the keyboard observer
     * before finishing. All exit paths go through here: root tap, cancel icon, back key and a
     * successful submit.
     */
    public void exit() {
        KeyboardUtils.hideSoftInputKeyBoard(mInputEt);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_out);
        // Keeps the panel at the animation's end position instead of jumping back when the
        // animation stops.
        animation.setFillAfter(true);
        mFrontView.startAnimation(animation);
        mKeyboardHeightProvider.removeKeyboardHeightObserver(mKeyboardHeightObserver);
        finish();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Applies the fade transition on every finish, including the one called from exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
    }

    /**
     * Moves the counter between two places. With the keyboard open it is pinned to the parent
     * bottom with a margin that lifts it above the keyboard. With the keyboard closed it sits
     * above the tag scroll view with a 16dp margin.
     */
    private KeyboardHeightProvider.KeyboardHeightObserver mKeyboardHeightObserver = new KeyboardHeightProvider.KeyboardHeightObserver() {
        int bottomMargin = SizeUtils.dp2px(16.0F);
        int hideKeyboardHeight;

        @Override
        public void onKeyboardHeightChanged(boolean opened, int keyboardHeightInPx, int rotation) {
            // A closed event saves the absolute reported height. This value is added as an offset
            // the next time the keyboard opens.
            if (!opened) {
                hideKeyboardHeight = Math.abs(keyboardHeightInPx);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvInputCount.getLayoutParams();
            if (opened) {
                // Removes the opposite rule first, because ABOVE and ALIGN_PARENT_BOTTOM would
                // conflict if both stayed set.
                layoutParams.removeRule(RelativeLayout.ABOVE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // For example, if a closed event reported -48, an open event reporting 800 gives a
                // margin of 800 + 48 + the 16dp margin in pixels.
                layoutParams.bottomMargin = keyboardHeightInPx + hideKeyboardHeight + bottomMargin;
            } else {
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.sv_tags);
                layoutParams.bottomMargin = bottomMargin;
            }
            mTvInputCount.setLayoutParams(layoutParams);
        }
    };

    /**
     * Inflates one label for a tag and adds it to the flow layout. A click appends the tag text to
     * the comment.
     */
    private void buildTagsLabels(final String item) {
        View view = View.inflate(this, R.layout.recruit_item_resume_estimate_tag, null);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(item);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracing enter and exit calls wrap the click body. The analytics hook is
                // inside try/catch so a failure there cannot stop the tag from being appended.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                String content = mInputEt.getText().toString();
                StringBuilder sb = new StringBuilder();
                sb.append(content);
                // A comma is added only when the text still ends with the last chosen tag. With
                // "Good", clicking "Fast" gives "Good,Fast". If the user typed " ok" after "Good",
                // the result is "Good okFast".
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(mLastChooseTag) && content.endsWith(mLastChooseTag)) {
                    sb.append(",");
                }
                mLastChooseTag = item;
                sb.append(mLastChooseTag);
                mInputEt.setText(sb.toString());
                // Moves the cursor to the end, because setText would otherwise leave it at the
                // start.
                mInputEt.setSelection(sb.length());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mFlowTagsLayout.addView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the tracing library and then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the super call with begin and end tracing calls and adds
        // no other behavior.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
