/*
 * Shows the remarks saved on one resume as a sheet that slides up from the bottom, with an input
 * box below the list, and lets the user add, edit, delete, copy and page through remarks.
 * startRemarksActivity opens it with a resume id. initData passes that id to
 * ResumeRemarksPresenter and asks for page 0, and results arrive through the IResumeRemarksView
 * methods this class implements. mCurPage and mHasNext are shared by the refresh, load-more and
 * result callbacks. mWillModifyId tells the send button whether the text edits an existing remark.
 * onCreate runs initView before initData, because loading shows the status view and results fill
 * the adapter.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ResumeRemarksAdapter;
import com.calrero.recruit.net.result.ResumeRemarksResult;
import com.calrero.recruit.presenter.ResumeRemarksPresenter;
import com.calrero.recruit.util.AndroidBug5497Workaround;
import com.calrero.recruit.util.KeyboardHeightProvider;
import com.calrero.recruit.util.KeyboardUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IResumeRemarksView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.swift.util.ListUtils;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;
import com.ellaria.ui.ptr.PtrFrameLayout;
import com.ellaria.ui.ptr.PtrHandler;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;
import com.ellaria.uicomponent.widget.ptr.LPTenoPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeRemarksActivity extends AutoTLogAppCompatActivity implements IResumeRemarksView {

    /**
     * Intent extra keys written by startRemarksActivity.
     */
    private static final String RESUME_ID = "res_id";
    private static final String RESUME_AUTO = "res_auto";
    /**
     * Row-count threshold used after a delete: if fewer rows than this remain and more pages
     * exist, deleteRemarkSuccess requests the current page again so the list refills.
     */
    private static final int PAGE_NUM = 10;
    public NBSTraceUnit _nbs_trace;
    private ConstraintLayout mFrontView;
    private LPTenoPullToRefresh mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ResumeRemarksAdapter mAdapter;
    private LinearLayout mRootView;
    private StatusView mStatusView;
    private InputMethodManager mInputManager;
    private ResumeRemarksPresenter mPresenter;
    private TextView mTvInputCount;
    /**
     * Reused buffer for the counter text such as "12/400"; it is cleared and refilled on every
     * edit instead of allocating a new builder.
     */
    private StringBuilder mInputCountStringBuilder = new StringBuilder();
    private EditText mMarksET;
    private int mInputCountTextColor;
    private ImageView mCancelIV;
    private TextView mSendTV;
    /**
     * Zero-based page last requested. Refresh, retry and send reset it to 0, load-more raises it
     * before requesting, and a failed later page lowers it again.
     */
    private int mCurPage = 0;
    /**
     * Whether the last successful page reported more data; it gates load-more and the refill after
     * a deletion.
     */
    private boolean mHasNext = true;
    private KeyboardHeightProvider mKeyboardHeightProvider;
    /**
     * Id of the remark being edited, or 0 when the input holds a new remark; the send button
     * passes it to createNewRemarks.
     */
    private long mWillModifyId;
    private KeyboardHeightProvider.KeyboardHeightObserver mKeyboardHeightObserver = new KeyboardHeightProvider.KeyboardHeightObserver() {
        @Override
        public void onKeyboardHeightChanged(boolean isShow, int keyboardHeight, int navBarHeight) {
            // Closing the keyboard during an edit abandons it: the id returns to 0 and the
            // prefilled text is cleared, so a later send does not carry the old remark's id.
            if (!isShow && mWillModifyId != 0) {
                mWillModifyId = 0;
                mMarksET.setText(null);
            }
        }
    };

    /**
     * Takes an Activity because it starts the screen from that activity's own task; autoInput is
     * stored under RESUME_AUTO.
     */
    public static void startRemarksActivity(Activity context, String id, boolean autoInput) {
        Intent intent = new Intent();
        intent.setClass(context, ResumeRemarksActivity.class);
        intent.putExtra(RESUME_ID, id);
        intent.putExtra(RESUME_AUTO, autoInput);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed by activityCreateEndIns at the end,
        // so the traced span covers the whole setup.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Window flags are applied before setContentView, so the layout is inflated into the
        // full-screen window with a transparent status bar.
        initWindow();
        setContentView(R.layout.recruit_activity_resume_remarks);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        // Detaches the observer that initView registered, so the provider stops calling back into
        // this finished activity.
        mKeyboardHeightProvider.removeKeyboardHeightObserver(mKeyboardHeightObserver);
        super.onDestroy();
    }

    private void initView() {
        mMarksET = findViewById(R.id.et_marks);
        mRootView = findViewById(R.id.root_view);
        mCancelIV = findViewById(R.id.iv_cancel);
        mFrontView = findViewById(R.id.parent);
        mStatusView = findViewById(R.id.status_view);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSendTV = findViewById(R.id.tv_send);
        mRefreshLayout = findViewById(R.id.pull_refresh);
        mTvInputCount = findViewById(R.id.tv_input_count);
        // Slide-in entry animation for the sheet; exit plays the matching slide-out.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_in);
        mFrontView.startAnimation(animation);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ResumeRemarksAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // ptrHandler is a field initializer, so it already exists when onCreate reaches this line.
        mRefreshLayout.setPtrHandler(ptrHandler);
        mRefreshLayout.useTenoAnimationHeader();
        mRefreshLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
            }
        });
        // Load-more raises mCurPage before the request. If that page fails, loadDataError or
        // loadDataNoNet steps it back, so the same page is requested next time. When mHasNext is
        // false, nothing is requested.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mHasNext) {
                    mCurPage++;
                    loadData(mCurPage);
                }
            }
        }, mRecyclerView);
        // Taps that reach the root layout close the screen. The sheet, the refresh layout and the
        // rows have their own listeners, which only hide the keyboard.
        mRootView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exit();
            }
        });
        mFrontView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by adapter position in the adapter's own data list; each
                // row offers a delete view and a modify view.
                final ResumeRemarksResult.ResumeRemarkBean data = (ResumeRemarksResult.ResumeRemarkBean) mAdapter.getData().get(position);
                int viewId = view.getId();
                if (viewId == R.id.tv_delete) {
                    // Deletion waits for a dialog that neither back nor an outside touch can
                    // dismiss. The left button deletes; the right button does nothing beyond the
                    // automatic dismiss on click.
                    new LPTenoCommonDialog.Builder()
                            .setContent("确认删除该条评估？")
                            .setLeftBtnText("确认删除")
                            .setRightBtnText("我再想想")
                            .setCancelable(false)
                            .setOutCancelable(false)
                            .setClickAutoDismiss(true)
                            .setContentAlign(0)
                            .setListener(new LPCommonDialogListener() {
                                @Override
                                public void onRightBtnClick(LPTenoCommonDialog dialog) {
                                }

                                @Override
                                public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                                    //删除操作
                                    mMarksET.setText(null);
                                    // The field is emptied and unfocused before the delete request
                                    // is sent.
                                    mMarksET.clearFocus();
                                    mPresenter.deleteRemarks(ResumeRemarksActivity.this, data);
                                }
                            })
                            .show(ResumeRemarksActivity.this);
                } else if (viewId == R.id.tv_modify) {
                    // Enters edit mode: it remembers the remark's id, loads its text with the
                    // cursor at the end, and opens the keyboard. Closing the keyboard without
                    // sending cancels the edit through mKeyboardHeightObserver.
                    mWillModifyId = data.id;
                    mMarksET.setText(data.context);
                    mMarksET.setSelection(data.context.length());
                    KeyboardUtils.showKeyboard(mMarksET);
                }

            }
        });

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ResumeRemarksResult.ResumeRemarkBean data = (ResumeRemarksResult.ResumeRemarkBean) mAdapter.getData().get(position);
                // A long press copies the remark text and returns true to consume the event.
                mPresenter.copyContentToClipboard(ResumeRemarksActivity.this, data.context);
                return true;
            }
        });
        mCancelIV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                exit();
            }
        });

        // Color for the typed-count part of the counter.
        mInputCountTextColor = Color.parseColor("#0058FF");
        mMarksET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads typed/400 with the typed count colored; for example, 12
                // characters give "12/400" with "12" in mInputCountTextColor.
                String length = String.valueOf(s.length());
                mInputCountStringBuilder.delete(0, mInputCountStringBuilder.length());
                mInputCountStringBuilder.append(length).append("/400");
                LPSpanStringBuilder.newBuilder(mInputCountStringBuilder.toString())
                        .addSpan(new ForegroundColorStyle(mInputCountTextColor), length, 0)
                        .bindView(mTvInputCount);
                // The send button is visible only while the field holds text, so it cannot send an
                // empty remark.
                if (TextUtils.isEmpty(s)) {
                    mSendTV.setVisibility(View.GONE);
                } else {
                    mSendTV.setVisibility(View.VISIBLE);
                }
            }
        });
        // Sets the counter before the first edit, because afterTextChanged runs only when the text
        // changes.
        LPSpanStringBuilder.newBuilder("0/400")
                .addSpan(new ForegroundColorStyle(mInputCountTextColor), "0", 0)
                .bindView(mTvInputCount);

        // Sends the current text together with mWillModifyId, so the presenter gets the id of the
        // remark being edited, or 0 when none is.
        mSendTV.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //发送
                mPresenter.createNewRemarks(ResumeRemarksActivity.this, mMarksET.getText().toString(), mWillModifyId);

            }
        });
        mStatusView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Retrying from the status view restarts at page 0; the assignment resets mCurPage
                // and passes 0 in one step.
                loadData(mCurPage = 0);
            }
        });
        // Created here and detached again in onDestroy.
        mKeyboardHeightProvider = new KeyboardHeightProvider(this);
        mKeyboardHeightProvider.addKeyboardHeightObserver(mKeyboardHeightObserver);
    }

    private void initData() {
        // A missing or empty id is not handed to the presenter.
        String resumeId = getIntent().getStringExtra(RESUME_ID);
        mPresenter = new ResumeRemarksPresenter(this);
        if (!TextUtils.isEmpty(resumeId)) {
            mPresenter.setResId(resumeId);
        }
        // The loading state stays until one of the result callbacks switches the status view.
        mStatusView.showLoading();
        mCurPage = 0;
        loadData(0);

    }

    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Pull-to-refresh starts only when the list cannot scroll further up (direction -1),
            // that is, when it is at its top.
            return !mRecyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh always restarts at page 0, so loadDataSuccess replaces the rows instead of
            // appending.
            mCurPage = 0;
            loadData(mCurPage);
        }
    };

    private void loadData(int page) {
        mPresenter.loadData(this, page);
    }

    @Override
    public void loadDataSuccess(List<ResumeRemarksResult.ResumeRemarkBean> remarkList, boolean hasNext) {
        // Stops both the pull indicator and the load-more footer, whichever of them started the
        // request.
        mRefreshLayout.refreshComplete();
        mAdapter.loadMoreComplete();
        // An empty page 0 shows the empty state on a white background, and tapping it hides the
        // keyboard. An empty later page leaves the existing rows showing.
        if (ListUtils.isEmpty(remarkList)) {
            if (mCurPage == 0) {
                mStatusView.showEmpty();
                mStatusView.setContentTeno("还没有对当前简历添加过评估");
                View view = mStatusView.getCurrentView();
                view.setBackgroundResource(R.color.white);
                view.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
                    }
                });
            } else {
                mStatusView.showContent();
            }
        } else {
            mStatusView.showContent();
            // Page 0 replaces the data and jumps to the top, so a refresh made while viewing row
            // 25 returns to row 0. Later pages are appended.
            if (mCurPage == 0) {
                mAdapter.setNewData(remarkList);
                mRecyclerView.scrollToPosition(0);
            } else {
                mAdapter.addData(remarkList);
            }
        }
        // Without a next page, the adapter is told load-more has ended, so it stops requesting
        // more.
        mHasNext = hasNext;
        if (!hasNext) {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadDataError(String msg) {
        mRefreshLayout.refreshComplete();
        mAdapter.loadMoreComplete();
        // A failure on page 0 replaces the list with the error state, hides its button and shows
        // msg when it is non-empty. A failure on a later page steps mCurPage back, for example
        // from 2 to 1, so the next load-more asks for page 2 again, and the rows stay shown.
        if (mCurPage == 0) {
            mStatusView.showError();
            mStatusView.getCurrentView().setBackgroundResource(R.color.white);
            mStatusView.getCurrentView().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
                }
            });
            if (!TextUtils.isEmpty(msg)) {
                mStatusView.setContentTeno(msg);
            }
            mStatusView.showButtonTeno(false);
        } else {
            mCurPage--;
            mStatusView.showContent();
        }
    }

    @Override
    public void loadDataNoNet(String msg) {
        mRefreshLayout.refreshComplete();
        mAdapter.loadMoreComplete();
        // Follows the same split as loadDataError, but page 0 shows the no-network state and skips
        // the showButtonTeno(false) call.
        if (mCurPage == 0) {
            mStatusView.showNoNet();
            mStatusView.getCurrentView().setBackgroundResource(R.color.white);
            mStatusView.getCurrentView().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
                }
            });
            if (!TextUtils.isEmpty(msg)) {
                mStatusView.setContentTeno(msg);
            }
        } else {
            mCurPage--;
            mStatusView.showContent();
        }
    }

    @Override
    public void sendRemarkSuccess() {
        // A successful send ends any edit, clears the input, hides the keyboard and reloads from
        // page 0, so the list reflects the new or changed remark.
        mWillModifyId = 0;
        LPToast.success("评估成功");
        mMarksET.setText("");
        KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
        mCurPage = 0;
        loadData(mCurPage);
    }

    @Override
    public void deleteRemarkSuccess(ResumeRemarksResult.ResumeRemarkBean remarkBean) {
        // The bean is found with indexOf, so this depends on receiving the same bean, or an equal
        // one, that onItemChildClick took from the adapter's list.
        int pos = mAdapter.getData().indexOf(remarkBean);
        mAdapter.notifyItemRemoved(pos);
        mAdapter.getData().remove(pos);
        // Removing the last row shows the empty state, as loadDataSuccess does. For example,
        // deleting 2 of 10 rows on page 0 leaves 8, which is below PAGE_NUM, so if more pages
        // exist loadData(0) fetches a fresh page 0 that replaces the list.
        if (mAdapter.getItemCount() == 0) {
            mStatusView.showEmpty();
            View currentView = mStatusView.getCurrentView();
            currentView.setBackgroundResource(R.color.white);
            mStatusView.setContentTeno("还没有对当前简历添加过评估");
            currentView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
                }
            });
        } else if (mAdapter.getItemCount() < PAGE_NUM && mHasNext) {
            loadData(mCurPage);
        }
    }

    /**
     * 设置透明状态栏，并在非 Android 8.0 上锁定竖屏
     */
    private void initWindow() {
        Window window = getWindow();
        // Lets the content extend under the status bar while keeping stable insets.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // From API 21 the window draws the bar background itself, which allows a transparent
        // color; older versions fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public Object getDataInfo() {
        // Returns a map with one entry, "key", holding the simple class name
        // "ResumeRemarksActivity".
        Map<String, Object> map = new HashMap<>();
        map.put("key", getClass().getSimpleName());
        return map;
    }

    /**
     * Shared close path for back, the cancel icon and outside taps. It hides the keyboard, starts
     * the slide-out with fill-after so the sheet stays at its end position, then finishes.
     */
    public void exit() {
        KeyboardUtils.hideSoftInputKeyBoard(mMarksET);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.recruit_anim_bottom_out);
        animation.setFillAfter(true);
        mFrontView.startAnimation(animation);
        finish();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void finish() {
        // Every finish, exit included, replaces the default transition with the alpha fade pair;
        // the call comes after super.finish() so it applies to this close.
        super.finish();
        overridePendingTransition(R.anim.recruit_anim_alpha_in, R.anim.recruit_anim_alpha_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override below brackets its super call with tracing calls.
     */
    @Override
    public void onRestart() {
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
        // Start and stop are reported to the application state monitor before the super calls.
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
