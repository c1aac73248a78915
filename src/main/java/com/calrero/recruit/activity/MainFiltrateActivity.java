/*
 * Shows a bottom-sheet filter screen with option grids for experience or graduation year,
 * education, salary, job-seeking status and an optional school grade, plus an optional age slider.
 * When the user finishes, it posts the chosen filters as a MainFiltrateEvent on the EventBus and
 * closes. onCreate looks up the views and wires the listeners, then initData schedules the
 * presenter load. loadComplete fills the adapters, appends a custom salary item, attaches the
 * salary watcher, resets every control and then restores the previous choices passed in the
 * intent. Each change to a selection calls checkTotalCount to refresh the badge of active filters.
 * Salary state is shared by the grid, the two digit-only inputs, the hint and mSpareCount, so the
 * handlers recompute it in a fixed order.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.MainFiltrateAdapter;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.event.MainFiltrateEvent;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.presenter.MainFiltratePresenter;
import com.calrero.recruit.view.IMainFiltrateView;
import com.calrero.recruit.widget.DoubleSlideSeekBar;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.event.EventBus;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view: MainFiltratePresenter reports back through loadComplete,
 * loadError or loadNoNet.
 */
public class MainFiltrateActivity extends BaseActivityV2 implements
        IMainFiltrateView {

    /**
     * Trace handle left public for the NBS instrumentation; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
    private GridView mSchoolGrid;
    private MainFiltratePresenter mPresenter;
    /**
     * There is one adapter per grid. Position 0 of each grid is the "不限" (any) item: resetSelected
     * selects position 0 everywhere, and a tap on position 0 always selects that item alone.
     */
    private MainFiltrateAdapter mWorkYearsAdapter;
    private MainFiltrateAdapter mEduLevelsAdapter;
    /**
     * Holds BatchTinyResult.SalaryRangeForm items, which the handlers cast back from getItem. Its
     * last item is the custom entry appended in loadComplete.
     */
    private MainFiltrateAdapter mYearSalarysAdapter;
    private MainFiltrateAdapter mJobStatusAdapter;
    private MainFiltrateAdapter mSchoolAdapter;
    /**
     * Intent extra key for the MainFiltrateEvent holding the previous choices; inflateData reads
     * it back after the data loads.
     */
    public static final String MAIN_FILTRATE_DATA = "MAIN_FILTRATE_DATA";

    /**
     * 显示学校
     */
    public static final String MAIN_FILTRATE_SHOW_SCHOOL = "MAIN_FILTRATE_SHOW_SCHOOL";
    /**
     * 显示年龄
     */
    public static final String MAIN_FILTRATE_SHOW_AGE = "MAIN_FILTRATE_SHOW_AGE";

    /**
     * Intent extra holding the job type string. Only the value "0" selects the social-recruit
     * labels and lists; any other value, or a missing extra, selects the campus lists.
     */
    public static final String MAIN_FILTRATE_JOBTYPE = "MAIN_FILTRATE_JOBTYPE";
    /**
     * 外层页面来源
     */
    public static final String MAIN_FILTRATE_SOURCE = "MAIN_FILTRATE_SOURCE";

    /**
     * Puts only the previous filter event in the intent. With this helper the show-school and
     * show-age extras default to false, so those sections stay hidden, and the missing job type
     * selects the campus branch.
     */
    public static void startActivity(Context context, MainFiltrateEvent data) {
        Intent intent = new Intent(context, MainFiltrateActivity.class);
        intent.putExtra(MAIN_FILTRATE_DATA, data);
        context.startActivity(intent);
    }

    /**
     * Container for the two custom salary inputs. It is visible only while the custom salary item
     * is chosen or restored.
     */
    private View mInputSalaryParent;/*自定义父布局*/
    private TextView mSalaryHint;
    private EditText mSalaryLow;
    private EditText mSalaryHeight;
    /**
     * Set once in initData. Every later step uses it to choose between the work-year and
     * graduate-year lists and between the two sets of job-hope lists.
     */
    private boolean mIsSocialRecruit;/*是否社会招聘（校园招聘）*/
    private TextView mTotalCount;/*统计个数*/
    private View mSplitPoint;
    private View mBottomBar;
    private View mScrollView;
    /**
     * Cached once in initView. The layout listener compares it with the bottom of the visible
     * frame to detect the soft keyboard.
     */
    private int mScreenHeight;

    private TextView mTvExpTitle;
    private View mSchoolTitle;

    private TextView mAge;
    private TextView mAgeTitle;

    /**
     * Whole-year ages sent in the event. An age above mMaxAgeHigh is stored as mBeyondAgeHigh, the
     * "and above" marker.
     */
    private int mAgeLow;
    private int mAgeHigh;

    /**
     * Raw float thumb positions from the slider. They are sent with the event so that a later
     * launch can put the thumbs back through inflateData.
     */
    private float mMinAgeFloat;
    private float mMaxAgeFloat;
    /**
     * These defaults hold until loadComplete copies the server's ageRange. With them the slider
     * covers 16 to 62, and any age above 60 is stored as 61.
     */
    private int mMinAgeLow = 16;
    private int mMaxAgeHigh = 60;
    private int mBeyondAgeHigh = 61;

    private com.calrero.recruit.widget.StatusView mStatusView;
    /**
     * Written by salary taps, by SalaryWatcher and by resetSelected; complete copies it into the
     * event's spareCount.
     */
    private int mSpareCount;/*0-不限,1-自定义*/
    private com.calrero.recruit.widget.DoubleSlideSeekBar mSlideSeekBar;

    @Override
    public boolean showFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns closes the measurement
        // after the views and the data load are set up.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_filtrate);
        // Slides the sheet in with the same animation pair that onBackPressed applies when the
        // screen closes.
        overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);
        // initView must run first, because initData shows the loading state and toggles views that
        // initView looks up.
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        mStatusView.showLoading();
        mPresenter = new MainFiltratePresenter(this, this);
        // Posting through the slider defers the first load until the slider is attached to the
        // window and onCreate has returned. As a result, loadComplete's calls to setRange and to
        // the thumb-moving methods act on a view that is already attached.
        mSlideSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadData();
            }
        });


        // Both sections stay hidden unless the caller asks for them. The school grid's visibility
        // later also decides whether loadComplete fills that grid and whether complete writes
        // school codes.
        if (this.getIntent().getBooleanExtra(MAIN_FILTRATE_SHOW_SCHOOL, false)) {/*显示学校*/
            mSchoolGrid.setVisibility(View.VISIBLE);
            mSchoolTitle.setVisibility(View.VISIBLE);
        }
        if (this.getIntent().getBooleanExtra(MAIN_FILTRATE_SHOW_AGE, false)) {/*显示年龄*/
            mAgeTitle.setVisibility(View.VISIBLE);
            mSlideSeekBar.setVisibility(View.VISIBLE);
            mAge.setVisibility(View.VISIBLE);
        }

        // The title and every later list choice follow this flag, so the experience grid shows
        // work-year ranges for social recruiting and graduation years otherwise.
        mIsSocialRecruit = TextUtils.equals("0", getIntent().getStringExtra(MAIN_FILTRATE_JOBTYPE));
        if (mIsSocialRecruit) {
            mTvExpTitle.setText("工作经验");
        } else {
            mTvExpTitle.setText("毕业年份");
        }

    }

    private void initView() {
        // The lock is skipped only on API 26. On that version the platform throws if a translucent
        // activity requests a fixed orientation.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/*锁定竖屏*/
        }
        setSwipeBackEnable(false);/*禁用滑动退出*/
        mScreenHeight = ScreenUtils.getScreenHeight();

        // The status bar is white with dark icons. The window background is set to fully
        // transparent, so the area outside the sheet's own layout shows what lies underneath.
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"));
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // Registered before any view lookups; the listener toggles the bottom bar and the scroll
        // margin on every layout pass.
        addLayoutChangeListener();


        mStatusView = (StatusView) findViewById(R.id.status_view);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler is wrapped by the NBS enter and exit calls. Any exception
                // from the analytics hook is swallowed, so the handler's own work still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                onBackPressed();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSplitPoint = findViewById(R.id.split_point);
        mTotalCount = (TextView) findViewById(R.id.total_count);
        mBottomBar = findViewById(R.id.bottom_bar);
        mScrollView = findViewById(R.id.scroll_view);


        GridView workYears = (GridView) findViewById(R.id.work_years);
        workYears.setAdapter(mWorkYearsAdapter = new MainFiltrateAdapter(MainFiltrateActivity.this));
        workYears.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Position 0, the exclusive "any" item, is selected alone. Any other position is
                // toggled by switchSelected, which lets this grid hold several choices.
                if (position == 0) {
                    mWorkYearsAdapter.setSelected(position);
                } else {
                    mWorkYearsAdapter.switchSelected(position);
                }
                // Called after every change, so the badge always matches what the adapters now
                // hold.
                checkTotalCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        GridView eduLevels = (GridView) findViewById(R.id.edu_level);
        eduLevels.setAdapter(mEduLevelsAdapter = new MainFiltrateAdapter(MainFiltrateActivity.this));
        eduLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (position == 0) {
                    mEduLevelsAdapter.setSelected(position);
                } else {
                    mEduLevelsAdapter.switchSelected(position);
                }
                checkTotalCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        GridView salary = (GridView) findViewById(R.id.salary);
        salary.setAdapter(mYearSalarysAdapter = new MainFiltrateAdapter(MainFiltrateActivity.this));
        salary.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Salary is single-choice. Tapping the item that is already selected falls back to
                // position 0 and empties both inputs.
                boolean cleanData = false;
                // The last item is the custom entry. Tapping it while it is selected hides the
                // inputs; tapping it while it is not selected shows them for typing.
                if (position == mYearSalarysAdapter.getCount() - 1) {/*自定义*/
                    if (mYearSalarysAdapter.getSelected().contains(mYearSalarysAdapter.getItem(position))//之前已选中
                            ) {
                        mInputSalaryParent.setVisibility(View.GONE);
                        mSpareCount = 0;
                    } else {
                        mInputSalaryParent.setVisibility(View.VISIBLE);
                        mSpareCount = 1;
                    }
                } else {/*点击选中某项*/
                    mInputSalaryParent.setVisibility(View.GONE);
                    mSpareCount = 0;
                }
                // The range read here fills the inputs below. For example, an item of 10-20 writes
                // "10" and "20".
                BatchTinyResult.SalaryRangeForm salaryRange = (BatchTinyResult.SalaryRangeForm) mYearSalarysAdapter.getItem(position);
                // The pair 0-999 is this class's "any" salary form, so selecting it resets the
                // hint to the single-choice text.
                if (salaryRange.salaryLow == 0 && salaryRange.salaryHigh == 999) {
                    mSalaryHint.setText("（单选）");
                }
                // Deselect path: a second tap on the selected item moves the selection back to
                // position 0.
                if (mYearSalarysAdapter.getSelected().contains(mYearSalarysAdapter.getItem(position))) {//之前已选中，再次点击则置为不限
                    mYearSalarysAdapter.setSelected(0);/*置为不限*/
                    mSalaryHint.setText("（单选）");
                    cleanData = true;
                } else {
                    mYearSalarysAdapter.setSelected(position);
                }

                // Both clearing and filling the inputs fire SalaryWatcher, which rewrites the hint
                // and forces mSpareCount to 1. That is why the hint and mSpareCount are both
                // recomputed after this block.
                if (cleanData) {
                    clearInput(mSalaryLow);
                    clearInput(mSalaryHeight);
                } else {
                    // Example: tapping a 10-20 preset writes "10" and "20". Tapping a 0-999 or 0-0
                    // preset writes the numbers and then clears them again, leaving both inputs
                    // empty.
                    if (position != mYearSalarysAdapter.getCount() - 1) {/*自定义项不填充输入框*/
                        mSalaryLow.setText(String.valueOf(salaryRange.salaryLow));
                        mSalaryHeight.setText(String.valueOf(salaryRange.salaryHigh));
                        if (salaryRange.salaryLow == 0
                                && (salaryRange.salaryHigh == 999 || salaryRange.salaryHigh == 0)) {
                            clearInput(mSalaryLow);
                            clearInput(mSalaryHeight);
                        }
                    }
                }

                // Fills a missing bound and drops focus. After a clear both inputs are empty, so
                // nothing is filled.
                resetSalaryHint();
                // Replaces the 1 left by the watcher, so mSpareCount ends at 1 only while the
                // custom inputs are showing.
                mSpareCount = mInputSalaryParent.getVisibility() == View.VISIBLE ? 1 : 0;
                checkTotalCount();
                NBSActionInstrumentation.onItemClickExit();

            }
        });


        GridView jobStatus = (GridView) findViewById(R.id.status);
        jobStatus.setAdapter(mJobStatusAdapter = new MainFiltrateAdapter(MainFiltrateActivity.this));
        jobStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (position == 0) {
                    mJobStatusAdapter.setSelected(position);
                } else {
                    mJobStatusAdapter.switchSelected(position);
                }
                checkTotalCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        mTvExpTitle = (TextView) findViewById(R.id.tv_exp_title);
        mSchoolTitle = findViewById(R.id.school_title);
        mSchoolGrid = (GridView) findViewById(R.id.school);
        mSchoolGrid.setAdapter(mSchoolAdapter = new MainFiltrateAdapter(MainFiltrateActivity.this));
        mSchoolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (position == 0) {
                    mSchoolAdapter.setSelected(position);
                } else {
                    mSchoolAdapter.switchSelected(position);
                }
                checkTotalCount();
                NBSActionInstrumentation.onItemClickExit();
            }
        });



        /*年龄*/
        mAge = (TextView) findViewById(R.id.age_text);
        mAgeTitle = (TextView) findViewById(R.id.age_title);
        mSlideSeekBar = (DoubleSlideSeekBar) findViewById(R.id.age_slide);
        mSlideSeekBar
                .setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {

                    @Override
                    public void onRange(float lowerRange, float upperRange) {
                        // The raw floats are kept so the thumbs can be restored later; only their
                        // integer parts are used for display and filtering.
                        mMinAgeFloat = lowerRange;
                        mMaxAgeFloat = upperRange;

                        if (mSlideSeekBar != null) {
                            // The overlap flags switch only when both thumbs sit at 21 or below,
                            // or both sit at 56 or above. Between those bounds the flags keep
                            // their previous values.
                            if (lowerRange <= 21 && upperRange <= 21) {
                                mSlideSeekBar.setLowerOverlap(false);
                                mSlideSeekBar.setUpperOverlap(true);
                            } else if (lowerRange >= 56 && upperRange >= 56) {
                                mSlideSeekBar.setLowerOverlap(true);
                                mSlideSeekBar.setUpperOverlap(false);
                            }
                        }

                        // Casting truncates toward zero. Example with max 60 and beyond 61: a
                        // lower value of 35.8 gives 35, an upper value of 61.4 gives 61, and an
                        // upper value of 62.0 gives 62, which is at least 61 and so is stored as
                        // 61.
                        mAgeLow = (int) lowerRange;
                        mAgeHigh = (int) upperRange;
                        if (mAgeLow >= mMaxAgeHigh + 1) {
                            mAgeLow = mBeyondAgeHigh;
                        }
                        if (mAgeHigh >= mMaxAgeHigh + 1) {
                            mAgeHigh = mBeyondAgeHigh;
                        }
                        // The hint is refreshed before the badge, and both read the clamped
                        // integer ages.
                        resetAgeHint();
                        checkTotalCount();

                    }
                });

        /*薪资自定义*/
        mInputSalaryParent = findViewById(R.id.salary_parent);
        mSalaryLow = (EditText) findViewById(R.id.salary_low);
        // Both inputs accept only the digits 0 to 9. A number too long for an int still makes
        // parseInt throw, and SalaryWatcher and complete both catch that.
        NumberKeyListener numListener =
                DigitsKeyListener.getInstance("0123456789");
        mSalaryLow.setKeyListener(numListener);
        mSalaryHeight = (EditText) findViewById(R.id.salary_height);
        mSalaryHeight.setKeyListener(numListener);
        mSalaryHint = (TextView) findViewById(R.id.salary_hint);


        // Reset only changes the controls on screen; no event is posted and the screen stays open.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                resetSelected();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Complete builds the event from the current controls, posts it and closes the screen.
        findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                complete();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Tapping the status view retries the load. A successful retry runs loadComplete again
        // with the new data.
        mStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                mPresenter.loadData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Pressing Done on the upper bound fills a missing bound, drops focus from both inputs and
        // hides the keyboard.
        mSalaryHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetSalaryHint();
                    KeyboardUtils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });
        // Pressing Next on the lower bound moves focus to the upper bound and consumes the action.
        mSalaryLow.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mSalaryHeight.requestFocus();
                    return true;
                }
                return false;
            }
        });
        mSalaryHeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetSalaryHint();
                    KeyboardUtils.hideSoftInput(getActivity());
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Examples with max 60 and beyond 61: 61/61 gives "60岁以上", 25/25 gives "25岁", 20/61 gives
     * "20岁-60岁以上", and 20/45 gives "20岁-45岁".
     */
    private void resetAgeHint() {
        if (mAgeLow == mAgeHigh && mAgeLow > mMaxAgeHigh) {
            mAge.setText(mMaxAgeHigh + "岁以上");
        } else if (mAgeLow == mAgeHigh) {
            mAge.setText(mAgeLow + "岁");
        } else if (mAgeHigh >= mBeyondAgeHigh) {
            mAge.setText(mAgeLow + "岁-" + mMaxAgeHigh + "岁以上");
        } else {
            mAge.setText(mAgeLow + "岁-" + mAgeHigh + "岁");
        }
    }

    /**
     * 添加布局监听，可监听键盘状态
     */
    private void addLayoutChangeListener() {
        // Runs on every layout of the decor view, including the layouts caused by the soft
        // keyboard opening or closing, so the bottom bar can hide while the user types.
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                //计算出可见屏幕的高度
                int displayHeight = rect.bottom;
                //计算出键盘的高度
                int keyboardHeight = mScreenHeight - displayHeight;
                // A zero difference means the visible frame reaches the cached screen height. Any
                // gap, whether from the keyboard or not, is compared with a quarter of the root
                // view's height.
                if (keyboardHeight != 0) {
                    //提示键盘高度已变化
                    int screenHeight = getWindow().getDecorView()
                            .getRootView().getHeight();
                    // Example: with a screen of 2000 px and a visible bottom of 1200, the gap is
                    // 800, which exceeds 2000/4 = 500. The bar then hides and the scroll margin
                    // drops to 0. A smaller gap keeps the bar and the 70dp margin.
                    if (keyboardHeight > screenHeight / 4) {//键盘弹出
                        mBottomBar.setVisibility(View.GONE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView
                                .getLayoutParams();
                        // Only a changed margin is set: setting it requests the next layout, and
                        // this listener runs on every layout.
                        if (params.bottomMargin != 0) {
                            params.bottomMargin = 0;
                            mScrollView.setLayoutParams(params);
                        }
                    } else {
                        mBottomBar.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView
                                .getLayoutParams();
                        // Restores the 70dp bottom margin whenever the bar is shown, setting it
                        // only when it differs.
                        if (params.bottomMargin != SizeUtils.dp2px(70)) {
                            params.bottomMargin = SizeUtils.dp2px(70);
                            mScrollView.setLayoutParams(params);
                        }
                    }
                } else {/*非高度改变时*/
                    mBottomBar.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mScrollView
                            .getLayoutParams();
                    if (params.bottomMargin != SizeUtils.dp2px(70)) {
                        params.bottomMargin = SizeUtils.dp2px(70);
                        mScrollView.setLayoutParams(params);
                    }

                }

            }
        });

    }

    @Override
    public void loadComplete(BatchTinyResult.Data data) {
        // Called once the presenter's load succeeds. The status view switches to the content
        // before any adapter is filled.
        mStatusView.showContent();
        if (mIsSocialRecruit) {
            mWorkYearsAdapter.updateData(data.workYearRanges);
        } else {
            mWorkYearsAdapter.updateData(data.graduateRanges);
        }
        mEduLevelsAdapter.updateData(data.eduLevels);

        // Appends the custom item with code "-1" unless the list already ends with one, so a
        // repeated load does not add it twice. The server's list is changed in place. A null list
        // gets no custom item.
        if (data.salaryRanges != null
                && (data.salaryRanges.size() == 0
                || !TextUtils.equals(data.salaryRanges.get(data.salaryRanges.size() - 1).code, "-1"))) {//自定义
            BatchTinyResult.SalaryRangeForm salaryRange = new BatchTinyResult.SalaryRangeForm();
            salaryRange.name = "自定义";
            salaryRange.code = "-1";
            data.salaryRanges.add(salaryRange);
        }

        mYearSalarysAdapter.updateData(data.salaryRanges);
        if (mIsSocialRecruit) {
            mJobStatusAdapter.updateData(data.usercHopes);
        } else {
            mJobStatusAdapter.updateData(data.studentUsercHopes);
        }

        if (mSchoolGrid.getVisibility() == View.VISIBLE) {/*学校显示时*/
            mSchoolAdapter.updateData(data.schoolGrades);
        }

        // The inputs are enabled only after data arrives. The watcher is attached here, so text
        // written by resetSelected and inflateData below already passes through it.
        mSalaryLow.setEnabled(true);
        mSalaryHeight.setEnabled(true);
        SalaryWatcher salaryWatcher = new SalaryWatcher();
        mSalaryLow.addTextChangedListener(salaryWatcher);
        mSalaryHeight.addTextChangedListener(salaryWatcher);

        // Resetting first puts every grid on "any" and moves the thumbs to the ends before
        // inflateData applies the previous choices.
        resetSelected();

        // Without an ageRange the defaults 16/60/61 remain. The upper age starts at beyondAgeHigh,
        // so the full span reads as "no limit" and checkTotalCount does not count it.
        if (data.ageRange != null) {/*初始化年龄*/
            mMinAgeLow = data.ageRange.ageLow;
            mMaxAgeHigh = data.ageRange.ageHigh;
            mBeyondAgeHigh = data.ageRange.beyondAgeHigh;
            mAgeLow = mMinAgeLow;
            mAgeHigh = data.ageRange.beyondAgeHigh;

            // The slider extends two past the maximum, for example 16 to 62. The span above 60
            // then maps to the "and above" marker in onRange.
            mSlideSeekBar.setRange(mMinAgeLow, mMaxAgeHigh + 2);
            resetAgeHint();
        }

        // Restores the caller's previous filters on top of the reset state.
        inflateData();
    }

    /**
     * Example: a low of "15" with an empty high sets the high to "999"; an empty low with a high
     * of "30" sets the low to "0"; two empty inputs stay empty. Each setText also fires
     * SalaryWatcher.
     */
    private void resetSalaryHint() {
        if (!TextUtils.isEmpty(mSalaryLow.getText().toString())
                && TextUtils.isEmpty(mSalaryHeight.getText().toString())
                ) {/*上限自动填充为999*/
            mSalaryHeight.setText("999");
        }
        if (!TextUtils.isEmpty(mSalaryHeight.getText().toString())
                && TextUtils.isEmpty(mSalaryLow.getText().toString())
                ) {/*下限自动填充为0*/
            mSalaryLow.setText("0");
        }

        mSalaryLow.clearFocus();
        mSalaryHeight.clearFocus();
    }

    /**
     * Reads the event passed at launch. Without that extra nothing is restored and the reset state
     * stays; lists that are null or empty are skipped.
     */
    private void inflateData() {
        MainFiltrateEvent extra = (MainFiltrateEvent) getIntent().getSerializableExtra(MAIN_FILTRATE_DATA);
        if (extra != null) {
            if (mIsSocialRecruit) {
                if (extra.workYearCodes != null && extra.workYearCodes.size() > 0) {
                    mWorkYearsAdapter.updateSelecteds(extra.workYearCodes);
                }
            } else {
                if (extra.graduateRanges != null && extra.graduateRanges.size() > 0) {
                    mWorkYearsAdapter.updateSelecteds(extra.graduateRanges);
                }
            }

            if (extra.eduLevelCodes != null && extra.eduLevelCodes.size() > 0) {
                mEduLevelsAdapter.updateSelecteds(extra.eduLevelCodes);
            }
            if (mIsSocialRecruit) {
                if (extra.usercHopeKinds != null && extra.usercHopeKinds.size() > 0) {
                    mJobStatusAdapter.updateSelecteds(extra.usercHopeKinds);
                }
            } else {
                if (extra.studentUsercHopes != null && extra.studentUsercHopes.size() > 0) {
                    mJobStatusAdapter.updateSelecteds(extra.studentUsercHopes);
                }
            }

            if (extra.schoolGrades != null && extra.schoolGrades.size() > 0) {
                mSchoolAdapter.updateSelecteds(extra.schoolGrades);
            }

            /*薪资*/
            if (extra.salaryLow == 0 && extra.salaryHigh == 999) {/*1,不限*/
                // For the pair 0-999, spareCount tells two cases apart: 0 selects the "any" item,
                // and any other value shows the inputs as a custom entry.
                if (extra.spareCount == 0) {
                    mYearSalarysAdapter.setSelected(0);
                    clearInput(mSalaryLow);
                    clearInput(mSalaryHeight);
                } else {
                    mSalaryLow.setText(String.valueOf(extra.salaryLow));
                    mSalaryHeight.setText(String.valueOf(extra.salaryHigh));
                    mInputSalaryParent.setVisibility(View.VISIBLE);
                }
            } else if (extra.salaryLow != 0 || extra.salaryHigh != 0) {/*2,非初始*/
                mSalaryLow.setText(String.valueOf(extra.salaryLow));
                mSalaryHeight.setText(String.valueOf(extra.salaryHigh));
                mInputSalaryParent.setVisibility(View.VISIBLE);
                boolean found = false;
                for (int i = 0; i < mYearSalarysAdapter.getCount(); i++) {
                    BatchTinyResult.SalaryRangeForm rawForm = (BatchTinyResult.SalaryRangeForm) mYearSalarysAdapter.getItem(i);
                    if (extra.salaryLow == rawForm.salaryLow
                            && extra.salaryHigh == rawForm.salaryHigh
                            ) {/*选中*/
                        mYearSalarysAdapter.setSelected(i);
                        found = true;
                        break;
                    }
                }
                if (!found) {/*找不到则自定义*/
                    mYearSalarysAdapter.setSelected(mYearSalarysAdapter.getCount() - 1);
                    mInputSalaryParent.setVisibility(View.VISIBLE);
                } else {
                    mInputSalaryParent.setVisibility(View.GONE);
                }

            } else {/*3.初始*/
                // The pair 0-0 counts as the initial state and selects position 0.
                mYearSalarysAdapter.setSelected(0);
            }
            // After the branches above, a 0-0 or 0-999 pair always ends with empty inputs, and any
            // other pair is written into both inputs.
            if (extra.salaryLow == 0
                    && (extra.salaryHigh == 0 || extra.salaryHigh == 999)) {
                clearInput(mSalaryLow);
                clearInput(mSalaryHeight);
            } else {
                mSalaryLow.setText(String.valueOf(extra.salaryLow));
                mSalaryHeight.setText(String.valueOf(extra.salaryHigh));
            }

            /*年龄*/
            if (extra.ageLowFloat == 0 || extra.ageHighFloat == 0) {
                // A zero float on either side means no stored age, so the thumbs go to the two
                // ends just as in resetSelected. Otherwise they return to the stored float
                // positions.
                mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(0));
                mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(10000));
            } else {
                mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(extra.ageLowFloat));
                mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(extra.ageHighFloat));
            }
            resetAgeHint();

            // Refreshes the badge from the restored selections and ages.
            checkTotalCount();
        }

    }

    /**
     * 重置
     */
    private void resetSelected() {
        // Puts every grid on position 0, then hides and empties the custom inputs. mSpareCount is
        // set to 0 after the clears because the watcher sets it to 1 on each change. The badge is
        // hidden directly instead of through checkTotalCount.
        mWorkYearsAdapter.setSelected(0);
        mEduLevelsAdapter.setSelected(0);
        mYearSalarysAdapter.setSelected(0);
        mJobStatusAdapter.setSelected(0);
        mSchoolAdapter.setSelected(0);
        mInputSalaryParent.setVisibility(View.GONE);
        clearInput(mSalaryLow);
        clearInput(mSalaryHeight);
        mSpareCount = 0;
        mSplitPoint.setVisibility(View.GONE);
        mTotalCount.setVisibility(View.GONE);
        // The upper thumb moves before the lower one; 10000 and 0 are passed to getRange for the
        // far right and far left ends.
        mSlideSeekBar.upperMovingV1(mSlideSeekBar.getRange(10000));/*滑到最右端*/
        mSlideSeekBar.lowerMovingV1(mSlideSeekBar.getRange(0));

        resetAgeHint();
    }

    @Override
    public void loadError() {
        // The error and no-net states leave the status view tappable, and a tap there reloads
        // through the presenter.
        mStatusView.showError();
    }

    @Override
    public void loadNoNet() {
        mStatusView.showNoNet();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing. The transition is overridden after super, so
        // closing uses the sheet animation; complete also exits through this method.
        KeyboardUtils.hideSoftInput(this);
        super.onBackPressed();
        overridePendingTransition(R.anim.dialog_bottom_in, R.anim.dialog_bottom_out);
    }

    private void complete() {

        // "不限" items are left out of every list, so a grid with only "any" selected produces empty
        // code and name lists.
        MainFiltrateEvent extra = new MainFiltrateEvent();
        // Echoes the caller's source extra so the receiver can tell which screen opened this
        // filter.
        extra.source = getIntent().getStringExtra(MAIN_FILTRATE_SOURCE);
        /*工作/毕业*/
        List<String> workYearCodes = new ArrayList<String>();
        List<String> workYearNames = new ArrayList<String>();

        for (NameCodeModel nameCodeModel : mWorkYearsAdapter.getSelected()) {
            if ("不限".equals(nameCodeModel.name)) {
                continue;
            }
            workYearNames.add(nameCodeModel.name);
            workYearCodes.add(nameCodeModel.code);
        }

        // The same collected codes go to either the work-year fields or the graduate fields,
        // following the recruit type.
        if (mIsSocialRecruit) {
            extra.workYearCodes = workYearCodes;
            extra.workYearNames = workYearNames;
        } else {
            extra.graduateRanges = workYearCodes;
            extra.graduateRangesNames = workYearNames;
        }

        /*学历*/
        List<String> eduLevelCodes = new ArrayList<String>();
        List<String> eduLevelNames = new ArrayList<String>();

        for (NameCodeModel nameCodeModel : mEduLevelsAdapter.getSelected()) {
            if ("不限".equals(nameCodeModel.name)) {
                continue;
            }
            eduLevelNames.add(nameCodeModel.name);
            eduLevelCodes.add(nameCodeModel.code);
        }

        extra.eduLevelCodes = eduLevelCodes;
        extra.eduLevelNames = eduLevelNames;

        /*薪资*/
        String low = mSalaryLow.getText().toString();
        String hight = mSalaryHeight.getText().toString();
        // Example: inputs "30" and "10" are swapped to 10-30. If either input is empty, only
        // salaryHigh is set to 999 and salaryLow keeps the event's own initial value. If parsing
        // throws, both stay unset.
        if (low.length() > 0 && hight.length() > 0) {
            try {
                int salaryLow = Integer.parseInt(low);
                int salaryHigh = Integer.parseInt(hight);
                if (salaryLow > salaryHigh) {
                    int temp = salaryLow;
                    salaryLow = salaryHigh;
                    salaryHigh = temp;
                }
                extra.salaryLow = salaryLow;
                extra.salaryHigh = salaryHigh;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {/*不限且空默认情况置为999*/
            extra.salaryHigh = 999;
        }

        /*求职状态*/
        List<String> jobStatusCodes = new ArrayList<String>();
        List<String> jobStatusNames = new ArrayList<String>();

        for (NameCodeModel nameCodeModel : mJobStatusAdapter.getSelected()) {
            if ("不限".equals(nameCodeModel.name)) {
                continue;
            }
            jobStatusNames.add(nameCodeModel.name);
            jobStatusCodes.add(nameCodeModel.code);
        }
        if (mIsSocialRecruit) {
            extra.usercHopeKinds = jobStatusCodes;
            extra.usercHopeNames = jobStatusNames;
        } else {
            extra.studentUsercHopes = jobStatusCodes;
            extra.studentUsercHopesName = jobStatusNames;
        }

        /*学校*/
        if (mSchoolGrid.getVisibility() == View.VISIBLE) {/*学校显示时*/
            // The school fields are written only when the school grid is shown; otherwise they
            // stay unset on the event.
            List<String> schoolCodes = new ArrayList<String>();
            List<String> schoolNames = new ArrayList<String>();

            for (NameCodeModel nameCodeModel : mSchoolAdapter.getSelected()) {
                if ("不限".equals(nameCodeModel.name)) {
                    continue;
                }
                schoolNames.add(nameCodeModel.name);
                schoolCodes.add(nameCodeModel.code);
            }
            extra.schoolGrades = schoolCodes;
            extra.schoolNames = schoolNames;
        }

        extra.spareCount = mSpareCount;

        /*薪资0-0置为不限*/
        if ((extra.salaryHigh == 999 || extra.salaryHigh == 0) && extra.salaryLow == 0) {
            // A salary of 0-0 or 0-999 is normalised to 0-999 with spareCount 0, the same "any"
            // form that inflateData recognises.
            extra.spareCount = 0;
            extra.salaryHigh = 999;
        }

        /*年龄*/
        extra.ageLow = mAgeLow;
        // The integer ages are the filter values. The floats let inflateData restore the exact
        // thumb positions on the next launch.
        extra.ageHigh = mAgeHigh;
        extra.ageLowFloat = mMinAgeFloat;
        extra.ageHighFloat = mMaxAgeFloat;

        // Posts the filters and then closes the screen through onBackPressed, which also hides the
        // keyboard.
        EventBus.getDefault().post(extra);
        onBackPressed();
    }

    /**
     * Adds the size of each grid's selection unless its first selected item is "不限". Example: two
     * education levels plus one salary preset gives 3. A narrowed age range adds 1.
     */
    private void checkTotalCount() {/*统计筛选条数*/

        int totalCount = 0;
        if (mWorkYearsAdapter != null) {/*工作/毕业*/
            List<NameCodeModel> selects = mWorkYearsAdapter.getSelected();
            if (selects.size() > 0 && !"不限".equals(selects.get(0).name)) {
                totalCount += selects.size();
            }
        }
        if (mEduLevelsAdapter != null) {/*学历*/
            List<NameCodeModel> selects = mEduLevelsAdapter.getSelected();
            if (selects.size() > 0 && !"不限".equals(selects.get(0).name)) {
                totalCount += selects.size();
            }
        }

        if (mYearSalarysAdapter != null) {/*薪资*/
            List<NameCodeModel> selects = mYearSalarysAdapter.getSelected();
            if (selects.size() > 0 && !"不限".equals(selects.get(0).name)) {
                totalCount += selects.size();
            }
        }
        if (mSchoolAdapter != null) {/*学校*/
            List<NameCodeModel> selects = mSchoolAdapter.getSelected();
            if (selects.size() > 0 && !"不限".equals(selects.get(0).name)) {
                totalCount += selects.size();
            }
        }
        if (mJobStatusAdapter != null) {/*求职状态*/
            List<NameCodeModel> selects = mJobStatusAdapter.getSelected();
            if (selects.size() > 0 && !"不限".equals(selects.get(0).name)) {
                totalCount += selects.size();
            }
        }
        // With defaults 16/60, the range 16-61 adds nothing, 16-45 adds 1 and 20-61 adds 1.
        if (mAgeLow != mMinAgeLow || mAgeHigh < mMaxAgeHigh + 1) {//非初始值
            totalCount += 1;
        }

        // A count of zero hides both the dot and the number instead of showing "0".
        if (totalCount > 0) {
            mSplitPoint.setVisibility(View.VISIBLE);
            mTotalCount.setVisibility(View.VISIBLE);
            mTotalCount.setText(String.valueOf(totalCount));

        } else {
            mSplitPoint.setVisibility(View.GONE);
            mTotalCount.setVisibility(View.GONE);
        }
    }


    /**
     * Empties the text while no key listener is attached, then attaches a fresh digits-only
     * listener. The setText still fires SalaryWatcher.
     */
    private void clearInput(EditText input) {
        input.setKeyListener(null);
        input.setText("");
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }


    /**
     * A single instance watches both inputs and reads both fields on each change, whichever input
     * changed. It sets mSpareCount to 1 every time, so callers that change text in code must reset
     * mSpareCount afterwards.
     */
    private class SalaryWatcher extends TextWatcherWrapper {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            int low = 0;
            int height = 0;
            String lowText = mSalaryLow.getText().toString();
            String heightText = mSalaryHeight.getText().toString();

            // A parse failure leaves 0 for the value that failed and for any value after it. For
            // example, an overflowing low gives 0-0, because the high value is never parsed.
            try {
                if (!TextUtils.isEmpty(lowText)) {
                    low = Integer.parseInt(lowText);
                }
                if (!TextUtils.isEmpty(heightText)) {
                    height = Integer.parseInt(heightText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a low of "8" with an empty high shows "（8-0k）". An empty low with a high of
            // "999" is replaced by "（单选）".
            String hint = "（" + low + "-" + height + "k）";
            mSalaryHint.setText(hint);
            if (low == 0 && (height == 999 || height == 0)) {
                mSalaryHint.setText("（单选）");
            }

            mSpareCount = 1;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to the NBS instrumentation and then leaves handling to the default
        // behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart, resume, start and stop each bracket the super call with NBS instrumentation
        // hooks and add no behaviour of their own.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
