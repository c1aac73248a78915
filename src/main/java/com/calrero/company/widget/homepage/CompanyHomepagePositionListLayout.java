/*
 * Company homepage job-list section with two modes. Normal mode shows a hot-job count header.
 * Search mode shows a keyword box above a suggestion list. Each edit asks CompanyModel for
 * suggestions. Search submit, a suggestion tap and cancel all call startSearch, which passes the
 * keyword to the embedded CompanyHotJobFragment and reloads it. That fragment exists only after
 * renderUI sees a positive job count, the view has a height and setFragmentManager was called
 * earlier; before that, hotJobFragment is null and every search step does nothing.
 */
package com.calrero.company.widget.homepage;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.company.R;
import com.calrero.company.fragment.CompanyHotJobFragment;
import com.calrero.company.model.CompanyModel;
import com.calrero.company.net.param.CompanyPositionSuggestParam;
import com.calrero.company.net.result.CompanyPositionSuggestResult;
import com.calrero.company.utils.CompanyUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.ui.xrecyclerview.XRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 公司主页-职位列表
 */
public class CompanyHomepagePositionListLayout extends CompanyHomepageBaseLayout {

    /**
     * switchMode keeps exactly one of these two containers visible: normal mode shows the count
     * header, search mode shows the input row.
     */
    private LinearLayout llNormalMode;//主页 职位列表 正常模式下布局
    private LinearLayout llSearchMode;//主页 职位列表 搜索模式下布局

    private EditText edInput;//主页 职位列表 输入框
    /**
     * Kept in a field so it can be detached while a chosen suggestion is written into the box, and
     * invoked directly again when the keyboard reappears.
     */
    private TextWatcherAdapter watcherAdapter;
    private TextView tvCount;//主页 职位列表 热招职位数量
    private ImageView ivDelete;//主页 职位列表 清空输入框

    /**
     * The visibility of this list is the only record of whether suggestions are shown;
     * isSuggestListShown reads it.
     */
    private XRecyclerView xRecyclerView;
    //联想词列表适配器
    private Adapter adapter;
    //fragment
    private CompanyHotJobFragment hotJobFragment;

    /**
     * Called with no null check from the search icon and from the keyboard listener, so
     * setPositionListLayoutListener must run before either can fire.
     */
    private OnPositionListLayoutListener clickListener;

    private CompanyModel companyModel;

    /**
     * Must be supplied through setFragmentManager before loadFragment runs; otherwise the hot-job
     * fragment is never created and searches have nothing to reload.
     */
    private FragmentManager fragmentManager;

    /**
     * 构造方法
     *
     * @param context Context
     */
    public CompanyHomepagePositionListLayout(final Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public CompanyHomepagePositionListLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle defStyle
     */
    public CompanyHomepagePositionListLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_layout_homepage_position_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Makes the root fill its parent in both directions, using FrameLayout layout params.
        llRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initChildView() {
        llNormalMode = findViewById(R.id.llNormalMode);
        llSearchMode = findViewById(R.id.llSearchMode);
        tvCount = findViewById(R.id.tvCount);
        ivDelete = findViewById(R.id.ivDelete);
        initEdieText();
        initXRecyclerView();
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Clearing the text fires the watcher, which hides the suggestions and the delete
                // icon and sends a suggestion request with the emptied keyword.
                edInput.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.ivSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Notifies the listener first, then enters search mode, which shows the keyboard.
                clickListener.onExpand();
                switchMode(true);
                hideSearchConditionList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // Leaving search mode clears the text, which fires the watcher; the next two calls
                // then hide and empty any suggestions it triggered.
                switchMode(false);
                showSuggestList(false);
                updateSuggestList(null);
                hideSearchConditionList();
                // The list is reloaded only when the fragment's last request carried a keyword;
                // after an unfiltered search, cancelling sends no request.
                if (needReSearch()) {
                    if (hotJobFragment != null) {
                        hotJobFragment.updateScene("init");
                    }
                    startSearch(null);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * True only when the fragment exists, has a request parameter, and that parameter's keyword is
     * non-empty.
     */
    private boolean needReSearch() {
        if (hotJobFragment != null) {
            if (hotJobFragment.getRequestParam() != null) {
                return !TextUtils.isEmpty(hotJobFragment.getRequestParam().keyword);
            }
        }
        return false;
    }

    private void initEdieText() {
        edInput = findViewById(R.id.edInput);
        AutoTlogHelper.setClickDataInfo(edInput, getDataInfo());
        // Caps the input at 30 characters; longer typed or pasted text is cut to 30.
        edInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        watcherAdapter = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each edit first clears the old suggestions, so results for earlier text stay
                // hidden until a new reply is accepted.
                hideSearchConditionList();
                showSuggestList(false);
                updateSuggestList(null);
                boolean hasInput = BaseUtils.editTextHasContent(s);
                ivDelete.setVisibility(hasInput ? View.VISIBLE : View.GONE);
                // Final so the callback can compare the keyword it asked for against the box's
                // text when the reply arrives.
                final CompanyPositionSuggestParam param = new CompanyPositionSuggestParam();
                param.keyword = BaseUtils.getInputValidContent(edInput);
                companyModel.suggestPosition(param, new RequestCallbackAdapter<CompanyPositionSuggestResult>() {
                    @Override
                    public void onResponse(final CompanyPositionSuggestResult result) {
                        super.onResponse(result);
                        // The reply is dropped once the host activity is no longer usable.
                        if (!BaseUtils.isActivitySafe(hostActivity)) return;
                        // The reply is used only when it passes the provider filter, has a
                        // non-empty match list, and BaseUtils.equals finds the requested keyword
                        // equal to the live Editable s. For example, a reply for "a" that arrives
                        // after the text became "ab" is ignored.
                        if (ApplyProviderManager.getInstance().filterResult(hostActivity, result)
                                && result.data != null
                                && !ListUtils.isEmpty(result.data.matches)
                                && BaseUtils.equals(param.keyword, s)) {
                            // The keyword is set before the data so the rows bind with the right
                            // highlight.
                            adapter.keyword = param.keyword;
                            showSuggestList(true);
                            updateSuggestList(result.data.matches);
                        }
                    }
                });
            }
        };
        edInput.addTextChangedListener(watcherAdapter);
        //软键盘搜索键点击事件
        edInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, int actionId, final KeyEvent keyEvent) {
                // Only the search action starts a search, tagged with the "input" scene and the
                // trimmed input text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    updateSuggestList(null);
                    showSuggestList(false);
                    hideSearchConditionList();
                    if (hotJobFragment != null) {
                        hotJobFragment.updateScene("input");
                    }
                    startSearch(BaseUtils.getInputValidContent(edInput));
                }
                // For every editor action, search or not, the keyboard is hidden and the event is
                // consumed by returning true.
                showKeyboard(false);
                return true;
            }
        });
    }

    /**
     * Builds the analytics data attached to the input: a map holding comp_id. Any exception while
     * reading the id is printed and leaves the map empty.
     */
    private Object getDataInfo() {
        Map<String, Object> map = new HashMap<>();
        try {
            map.put("comp_id", infoBean.getCompId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void initXRecyclerView() {
        adapter = new Adapter();
        xRecyclerView = findViewById(R.id.xRecyclerView);
        BaseUtils.initXRecyclerView(xRecyclerView, false, false);
        xRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                showSuggestList(false);
                showKeyboard(false);
                // Reads the data from this class's adapter field, not from the callback parameter
                // of the same name.
                final List<String> suggest = CompanyHomepagePositionListLayout.this.adapter.getData();
                if (ListUtils.isEmpty(suggest)) {
                    return;
                }
                // Rejects taps past the end. Position is treated as one-based: position 1 reads
                // index 0, and position size reads the last item.
                if (suggest.size() < position) {
                    return;
                }
                String keyword = suggest.get(position - 1);
                // The watcher is detached while the chosen keyword is written in, so no new
                // suggestion request starts; it is reattached right after.
                edInput.removeTextChangedListener(watcherAdapter);
                edInput.setText(keyword);
                // Moves the cursor to the end of the inserted keyword.
                edInput.setSelection(keyword.length());
                edInput.addTextChangedListener(watcherAdapter);
                hideSearchConditionList();
                if (hotJobFragment != null) {
                    hotJobFragment.updateScene("suggest");
                }
                startSearch(keyword);
                // The suggestion data is cleared only after the search has been handed to the
                // fragment.
                updateSuggestList(null);
            }
        });
        xRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard(false);
                // Returning false lets the list still scroll and take item taps after the keyboard
                // is hidden.
                return false;
            }
        });
    }

    private void showSuggestList(boolean show) {
        xRecyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isSuggestListShown() {
        return xRecyclerView != null && xRecyclerView.getVisibility() == View.VISIBLE;
    }

    private void showKeyboard(boolean needShow) {
        if (needShow) {
            BaseUtils.autoShowKeyBoard(hostActivity, edInput);
        } else {
            BaseUtils.hideSoftInputKeyBoard(hostActivity, edInput);
        }
    }

    /**
     * Without the fragment this does nothing. Otherwise the keyword (null from cancel) is passed
     * on and loadData(true) reloads the list.
     */
    private void startSearch(String keyword) {
        if (hotJobFragment != null) {
            hotJobFragment.updateKeyword(keyword);
            hotJobFragment.loadData(true);
        }
    }

    /**
     * Search mode shows the input row and raises the keyboard. Normal mode clears the text, which
     * fires the watcher, and hides the keyboard.
     */
    private void switchMode(boolean isSearchMode) {
        if (isSearchMode) {
            llNormalMode.setVisibility(View.GONE);
            llSearchMode.setVisibility(View.VISIBLE);
            BaseUtils.autoShowKeyBoard(hostActivity, edInput);
        } else {
            llNormalMode.setVisibility(View.VISIBLE);
            llSearchMode.setVisibility(View.GONE);
            edInput.setText("");
            BaseUtils.hideSoftInputKeyBoard(hostActivity, edInput);
        }
    }

    private void initData() {
        companyModel = new CompanyModel();
    }

    private void updateSuggestList(List<String> list) {
        adapter.setNewData(list);
    }

    @Override
    public boolean isNeedShow() {
        return true;
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }

    @Override
    public void renderUI() {
        // With zero or fewer jobs, the fragment, title and keyboard listener are never set up.
        if (infoBean.getJobCount() <= 0) {
            return;
        }
        initSize();
        initKeyBoardListener();
    }

    private void initKeyBoardListener() {
        // The listener stays registered until canRemoveListener reports the host activity
        // unusable.
        SoftKeyboardUtils.registerKeyBoardPopListener(hostActivity, new OnSoftKeyBoardPopListener() {

            @Override
            public boolean canRemoveListener() {
                //页面已消失，则移除
                return !BaseUtils.isActivitySafe(hostActivity);
            }

            @Override
            public void onSoftKeyBoardPop(final int height) {
                //弹出软键盘
                if (height > 0) {
                    // A positive height means the keyboard opened. The section is expanded, and
                    // the delete icon and cursor follow the current text.
                    clickListener.onExpand();
                    ivDelete.setVisibility(BaseUtils.editTextHasContent(edInput) ? View.VISIBLE : View.GONE);
                    edInput.setCursorVisible(true);
                    // Nothing is refetched when suggestions are already visible or the box is
                    // empty.
                    if (isSuggestListShown() || !BaseUtils.editTextHasContent(edInput)) {
                        return;
                    }
                    //联想列表未显示且有输入内容时，重新请求联想词
                    watcherAdapter.afterTextChanged(edInput.getText());
                    return;
                }
                //关闭软键盘
                ivDelete.setVisibility(View.GONE);
                edInput.setCursorVisible(false);
            }
        });
    }

    private void initSize() {
        // A zero height means the view is not laid out yet, so setup is posted to run after the
        // pending layout pass.
        if (getHeight() > 0) {
            afterLocate();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    afterLocate();
                }
            });
        }
    }

    private void afterLocate() {
        setTitle();
        loadFragment();
        // Sets the CompanyUtils flag on the first run only; later runs find it already set.
        if (CompanyUtils.hasMind() == false) {
            CompanyUtils.setHasMind();
        }
    }

    public void setTitle() {
        // Counts below 9999 show as is, e.g. 120 gives "热招职位·120". 9999 and above show "9999+".
        tvCount.setText("热招职位·" + (infoBean.getJobCount() < 9999 ? infoBean.getJobCount() : "9999+"));
    }

    private void loadFragment() {
        // Skipped when no manager was given or it is destroyed. Each run creates a new fragment
        // for this company id and replaces whatever is in flPositionContainer.
        if (fragmentManager != null && !fragmentManager.isDestroyed()) {
            hotJobFragment = CompanyHotJobFragment.instance().initData(infoBean.getCompId(), "");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.flPositionContainer, hotJobFragment);
            // Commits even after the host saved its state; in that case the replacement can be
            // lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Null until loadFragment has created the fragment. Otherwise the fragment's scroll view is
     * cast to RecyclerView.
     */
    public RecyclerView getPositionRecyclerView() {
        if (hotJobFragment == null) {
            return null;
        }
        return (RecyclerView) hotJobFragment.getScrollView();
    }

    public boolean isFilterExpand() {
        // Needs the fragment to exist, so call this only after loadFragment has run.
        return hotJobFragment.isFilterExpand();
    }

    public void setPositionListLayoutListener(OnPositionListLayoutListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnPositionListLayoutListener {
        void onExpand();
    }

    /**
     * Suggestion rows. Each row highlights the keyword that the accepted request was made with.
     */
    static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private String keyword;

        public Adapter() {
            super(R.layout.company_item_position_suggest);
        }

        /**
         * Binds one suggestion, highlighting keyword inside item through SpannableStringUtils.
         */
        @Override
        protected void convert(final BaseViewHolder helper, final String item) {
            ((TextView) helper.getView(R.id.tvPositionName)).setText(SpannableStringUtils.getHighLightText(item, keyword));
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Hides the fragment's search dialog with its animation, only when the fragment exists and the
     * dialog is showing.
     */
    private void hideSearchConditionList() {
        if (hotJobFragment != null && hotJobFragment.isShowHotJobDialog()) {
            hotJobFragment.hideSearchDialogAnimation();
        }
    }

    /**
     * Collapsing hides the keyboard; expanding changes nothing here.
     */
    public void whenExpand(boolean isExpand) {
        if (!isExpand) {
            showKeyboard(false);
        }
    }
}
