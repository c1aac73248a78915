/*
 * Shows a search screen over chat conversations. Each edit to the keyword field is trimmed and
 * passed to LetterSearchPresenter, which reports back through searchComplete with the results and
 * the keyword they were searched for. Results for a keyword that no longer matches the field are
 * dropped, so only the newest search reaches the list. Tapping a result opens that chat through
 * ChatOpenHelper. While the activity is alive it is registered with LPChat as a conversation
 * listener for the current IM id, and conversation changes redraw the list. The keyboard opens 300
 * ms after creation and closes on cancel or when the list is dragged.
 */
package com.calrero.recruit.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.LetterAdapter;
import com.calrero.recruit.adapter.LetterSearchAdapter;
import com.calrero.recruit.presenter.LetterSearchPresenter;
import com.calrero.recruit.util.ChatOpenHelper;
import com.calrero.recruit.util.KeyboardUtils;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ILetterSearchView;
import com.calrero.recruit.widget.StatusView;
import com.calrero.recruit.widget.TextWatcherWrapper;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The activity is its own presenter view, chat conversation listener and adapter click listener,
 * so all three callbacks land on this instance.
 */
public class ChatSearchActivity extends BaseActivityV2 implements ILetterSearchView, LPEMConversationListener , BaseQuickAdapter.OnItemClickListener {
    public static final String DATA = "DATA";
    public NBSTraceUnit _nbs_trace;

    private TextView mTvCancel;

    private EditText mKeyword;

    private ImageView mClear;

    private RecyclerView mRecycleView;

    private StatusView mStatusView;

    private LetterAdapter mAdapter;

    private LetterSearchPresenter mPresenter;

    /**
     * Last trimmed keyword seen by the text watcher; an empty value means the screen is in its
     * cleared state.
     */
    private String mStringEdText;
    /**
     * Kept so onDestroy can remove the delayed focus task if it has not run yet.
     */
    private EdRunnable mEdRunnable;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChatSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_chat_search);
        // initView must run first, because initData and registerListener use the views and adapter
        // it creates.
        initView();
        initData();
        registerListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initData() {
        // The activity is passed as the ILetterSearchView, so results come back through
        // searchComplete.
        mPresenter = new LetterSearchPresenter(this, this);
        // The task is posted on the keyword view's queue and runs after 300 ms. Assigning it
        // inside the call keeps a reference for removal in onDestroy.
        mKeyword.postDelayed(mEdRunnable = new EdRunnable(mKeyword), 300);
    }

    private void initView() {
        mKeyword = findViewById(R.id.keyword);
        mClear = findViewById(R.id.clear);
        mTvCancel = findViewById(R.id.tv_cancel);
        mStatusView = findViewById(R.id.status_view);
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecycleView = findViewById(R.id.recycler_view);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The field is declared with the LetterAdapter type, so the next line casts back to
        // LetterSearchAdapter when setting it on the RecyclerView.
        mAdapter = new LetterSearchAdapter();
        mRecycleView.setAdapter((LetterSearchAdapter) mAdapter);
    }

    private void registerListener() {
        // The listener is keyed by the IM id returned here, and onDestroy removes it by looking up
        // the id the same way.
        LPChat.getInstance().addLPEMConversationListener( IMInfoManager.getInstance().getImId(), this);
        mAdapter.setOnItemClickListener(this);
        mRecycleView.addOnScrollListener(keyBoardHideListener);
        mClear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // setText with an empty string also fires the text watcher below with empty text.
                // The direct call resets the views without depending on that.
                mKeyword.setText("");
                clearEdText();
            }
        });
        mTvCancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The keyboard is hidden before finishing, so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideSoftInputKeyBoard(mKeyword);
                finish();
            }
        });
        mKeyword.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Trimming makes whitespace-only input count as empty. For example, "  java " is
                // searched as "java".
                mStringEdText = s.toString().trim();
                if (TextUtils.isEmpty(mStringEdText)) {
                    clearEdText();
                } else {
                    mClear.setVisibility(View.VISIBLE);
                    // A search is started on every change that leaves non-empty text. Replies may
                    // arrive after the text has changed again, which searchComplete handles.
                    mPresenter.search(mStringEdText);
                }
            }
        });

    }

    /**
     * Only the views are reset here. The adapter keeps its old rows until the next searchComplete
     * replaces them.
     */
    private void clearEdText() {
        mClear.setVisibility(View.GONE);
        mRecycleView.setVisibility(View.GONE);
        mStatusView.showContent();
    }

    @Override
    public void searchComplete(List<IBaseConversationInfo> data, String keyword) {
        // Stale replies are ignored. If the user types "ja" and then "jav", a late reply for "ja"
        // no longer equals the field text and returns here without touching the list.
        if(!mKeyword.getText().toString().trim().equals(keyword)) return;
        mRecycleView.setVisibility(View.VISIBLE);
        mStatusView.showContent();
        mAdapter.setNewData(data);
        // The count is read after setNewData, so an empty result set switches the status view to
        // its empty state with the no-data image and text.
        if (mAdapter.getData().size() == 0) {
            mStatusView.showEmpty();
            mStatusView.setImageTeno(R.drawable.recruit_im_search_nodata_ic);
            mStatusView.setContentTeno("搜索无数据");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IBaseConversationInfo data = mAdapter.getItem(position);
        // Nothing opens when no item is found at the tapped position.
        if (data == null) return;
        // The chat is opened with this class's simple name as its origin, plus the opposite IM id,
        // chat type and conversation type taken from the tapped item.
        ChatOpenHelper.create()
                .setChatFrom(ChatSearchActivity.class.getSimpleName())
                .setToImId(data.oppositeImId())
                .setChatType(data.getChatType())
                .setConversationType(data.conversationType())
                .start(getActivity());
    }

    @Override
    public void onConversationAdd(String imId, List<EMConversation> conversations) {

    }

    @Override
    public void onConversationDelete(String imId, List<EMConversation> conversations) {

    }

    @Override
    public void onConversationChange(String imId, List<EMConversation> conversations) {
        // Existing rows are redrawn with the data already held. The search is not run again.
        mAdapter.notifyDataSetChanged();
    }

    // Focuses the keyword field and opens the soft keyboard
    public static class EdRunnable implements Runnable {
        /**
         * A weak reference, together with the static nested class, keeps the pending task from
         * holding the EditText and its activity alive.
         */
        WeakReference<EditText> weakReference;

        EdRunnable(EditText editText) {
            weakReference = new WeakReference<>(editText);
        }

        @Override
        public void run() {
            EditText editText = weakReference.get();
            if (editText != null) {
                // Focus is requested first because the input method shows the keyboard for the
                // focused view. Flag 0 requests no special show mode.
                editText.requestFocus();
                InputMethodManager cmtrInputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                cmtrInputMethodManager.showSoftInput(editText, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This cancels the focus task when the activity is destroyed within the 300 ms delay.
        if (mEdRunnable != null) mKeyword.removeCallbacks(mEdRunnable);
        LPChat.getInstance().removeLPEMConversationListener(IMInfoManager.getInstance().getImId(), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * This listener is set when the field is declared, so it already exists when registerListener
     * adds it during onCreate.
     */
    private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) { // 拖动隐藏键盘
                KeyboardUtils.hideSoftInputKeyBoard(mKeyword);
            }
        }
    };


}
