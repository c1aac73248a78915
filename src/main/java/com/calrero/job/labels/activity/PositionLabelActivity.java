/*
 * Hosts a screen where the user picks position labels from a recommended flow, from titled fixed
 * groups and, when enabled, from search suggestions, and then submits them. The activity acts as
 * the view for PositionLabelPresenter: UI events go to the presenter, which calls back through
 * IPositionLabelView methods such as loadLabelUI, updateSelectedLabelUI and updateSearchList. A
 * PositionLabelBridge fetched by an intent token supplies configuration (limits, colors, flags,
 * texts) and is released on destroy. Every flow layout is kept in sync by mirroring each select or
 * unselect to all of them, and the selected count is shown as a (count/max) indicator.
 */
package com.calrero.job.labels.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.job.labels.PositionLabelBridge;
import com.calrero.job.labels.PositionLabelHelper;
import com.calrero.job.labels.R;
import com.calrero.job.labels.adapter.PositionLabelSearchAdapter;
import com.calrero.job.labels.adapter.PositionLabelSelectedAdapter;
import com.calrero.job.labels.flow.FlowAdapter;
import com.calrero.job.labels.flow.FlowParams;
import com.calrero.job.labels.flow.OnLabelClickListener;
import com.calrero.job.labels.flow.OnLabelSelectListener;
import com.calrero.job.labels.flow.widget.FlowFixedLayout;
import com.calrero.job.labels.flow.widget.FlowLayout;
import com.calrero.job.labels.presenter.PositionLabelPresenter;
import com.calrero.job.labels.util.CommonUtils;
import com.calrero.job.labels.util.OnMultiClickListener;
import com.calrero.job.labels.view.IPositionLabelView;
import com.calrero.job.labels.widget.MyScrollView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.widget.activity.AutoTLogAppCompatActivity;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Besides being the presenter's view, it receives item clicks from the search adapter and close
 * clicks from the horizontal selected-labels adapter.
 */
public class PositionLabelActivity extends AutoTLogAppCompatActivity
        implements PositionLabelSearchAdapter.onItemClickListener, PositionLabelSelectedAdapter.onItemCloseClickListener, IPositionLabelView {

    private ImageView mIvBack;
    private LPTenoButton mBtnSubmit;

    private TextView mTvLabelTitle;
    private TextView mTvNumText;
    private LinearLayout mLlselected;
    private RecyclerView mRClSelectedTags;

    private MyScrollView mScrollViewTags;
    private TextView mTvRecommandLabelTitle;
    private FlowLayout mFlowLayoutLable;
    private LinearLayout mLlFixTags;
    /**
     * Holds only the fixed-group layouts whose label list was non-empty; select, unselect and
     * limit updates iterate this list alongside the recommended layout.
     */
    private final List<FlowFixedLayout> mFlowFixedLayouts = new ArrayList<>();
    private EditText mEdSearch;
    private LinearLayout mLlSearch;
    private RecyclerView mRClSearch;
    private ImageView mIvDelete;
    private View mScrollShadowView;
    private TextView mTvNoSearchTags;
    private final int mMaxEdLength = 16;//搜索框最大长度

    private PositionLabelPresenter mPresenter;
    private PositionLabelSearchAdapter mPositonSearchLabelAdapter;
    private PositionLabelSelectedAdapter mAdapter;
    /**
     * Shared style object handed to every flow layout; intConfigure fills it before loadLabelUI
     * can run, so all layouts get the same colors.
     */
    private final FlowParams mFlowParams = new FlowParams();
    /**
     * Key used both to look up the bridge and to release it in onDestroy; it stays -1 when the
     * intent carries no token.
     */
    private int mBridgeToken;
    private PositionLabelBridge mLabelBridge;
    private boolean isKeyNull;//搜索key是否为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate, and each exit path below ends it with
        // activityCreateEndIns, including the early return.
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swift_position_label);

        // The bridge is registered elsewhere under this token; without it nothing can be
        // configured, so the activity finishes without building the UI or presenter.
        mBridgeToken = getIntent().getIntExtra("positionlabel_token_key", -1);
        mLabelBridge = PositionLabelHelper.get().getPositionLabelBridge(mBridgeToken);
        if (null == mLabelBridge) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // Order matters: initView binds views that intConfigure and registerListener then use, and
        // the presenter is built last. The listeners only read mPresenter when they fire.
        initStatus();
        initView();
        intConfigure();
        registerListener();

        mPresenter = new PositionLabelPresenter(this, this, mLabelBridge);
        // init presumably drives the first loadLabelUI/updateSelectedLabelUI callbacks, so the
        // views and adapters must already exist.
        mPresenter.init();

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Lets content draw under a transparent status bar with dark icons. A placeholder view is then
     * sized to the status bar height so the layout does not slide under it.
     */
    private void initStatus() {
        Window window = getWindow();
        //添加透明状态栏跟布局颜色同一个颜色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 透明状态栏
        int statusBarHeight;
        // On Lollipop and later the window paints its own bar background in transparent; older
        // versions fall back to the translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Reads the system dimen by name; if the resource is not found (id 0) the placeholder
            // height becomes 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        } else {
            statusBarHeight = 0;
        }
        findViewById(R.id.view_status_bar).getLayoutParams().height = statusBarHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bridge under the same token even when lookup failed, so the helper sees a
        // release for every creation of this screen.
        PositionLabelHelper.get().releasePositionLabelBridge(mBridgeToken);
    }

    /**
     * Binds all views. The search list and its adapter are only created when the bridge enables
     * search, so mPositonSearchLabelAdapter stays null otherwise.
     */
    private void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mBtnSubmit = findViewById(R.id.btn_submit);

        mTvLabelTitle = findViewById(R.id.tv_title);
        mTvNumText = findViewById(R.id.tv_num_text);
        mLlselected = findViewById(R.id.ll_selected);
        mRClSelectedTags = findViewById(R.id.recycle_selected_tags);

        mScrollViewTags = findViewById(R.id.scrollView_tags);
        mTvRecommandLabelTitle = findViewById(R.id.tv_recommand_label_title);
        mFlowLayoutLable = findViewById(R.id.flowlayout_recommand_tags);
        mLlFixTags = findViewById(R.id.ll_fix_tags);
        mEdSearch = findViewById(R.id.ed_search);
        mLlSearch = findViewById(R.id.ll_search);
        mRClSearch = findViewById(R.id.recycle_search_tags);
        mIvDelete = findViewById(R.id.iv_delete);
        mScrollShadowView = findViewById(R.id.view_scroll_shadow);
        mTvNoSearchTags = findViewById(R.id.tv_no_search_tags);

        initRecycleViewFlow();
        if (mLabelBridge.isShowSearchView()) {
            initRecycleViewSearch();
        }
    }

    /**
     * Copies the four label colors into mFlowParams only when params exist; otherwise FlowParams
     * keeps its own defaults.
     */
    private void intConfigure() {
        if (null != mLabelBridge.getPositionLabelParams()) {
            mFlowParams.background = mLabelBridge.getPositionLabelParams().labelBackground;
            mFlowParams.selectBackground = mLabelBridge.getPositionLabelParams().labelSelectBackground;
            mFlowParams.textColor = mLabelBridge.getPositionLabelParams().labelTextColor;
            mFlowParams.selectTextColor = mLabelBridge.getPositionLabelParams().labelSelectTextColor;
        }

        // A save background of -1 means "keep the layout's default button background".
        if (mLabelBridge.getSaveBackground() != -1) {
            mBtnSubmit.setBackgroundResource(mLabelBridge.getSaveBackground());
        }

        if (mLabelBridge.isShowSearchView()) {
            mLlSearch.setVisibility(View.VISIBLE);
            mEdSearch.setHint(mLabelBridge.getSearchHintText());
        } else {
            mLlSearch.setVisibility(View.GONE);
        }
        mTvLabelTitle.setText(mLabelBridge.getPositionLabelTitle());
    }

    /**
     * Vertical suggestion list; dragging it hides the keyboard through keyBoardHideListener, and
     * clicks come back to onItemClick.
     */
    private void initRecycleViewSearch() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRClSearch.setLayoutManager(linearLayoutManager);
        mPositonSearchLabelAdapter = new PositionLabelSearchAdapter(this, mLabelBridge);
        mRClSearch.setAdapter(mPositonSearchLabelAdapter);
        mRClSearch.addOnScrollListener(keyBoardHideListener);
        mPositonSearchLabelAdapter.setOnItemClickListener(this);
    }

    /**
     * Horizontal strip of already-selected labels; its close buttons route to onItemCloseClick and
     * dragging also hides the keyboard.
     */
    private void initRecycleViewFlow() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRClSelectedTags.setLayoutManager(linearLayoutManager);
        mAdapter = new PositionLabelSelectedAdapter(this, mLabelBridge);
        mRClSelectedTags.setAdapter(mAdapter);
        mRClSelectedTags.addOnScrollListener(keyBoardHideListener);
        mAdapter.setOnItemCloseClickListener(this);
    }

    /**
     * Wires back and submit for every configuration; the search field, editor action and delete
     * button are wired only when search is shown.
     */
    private void registerListener() {
        mIvBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.onBackActivity();
            }
        });

        mBtnSubmit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Submit passes the current trimmed search text as well, letting the presenter
                // treat typed but unselected text.
                mPresenter.saveSubmit(mEdSearch.getText().toString().trim());
            }
        });

        if (mLabelBridge.isShowSearchView()) {

            mEdSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Switches between two modes on each change: an empty trimmed key restores the
                    // label browser and clears the presenter's search state, and a non-empty key
                    // hides selected and browsing areas and shows the suggestion list.
                    String key = s.toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        // isKeyNull is read later by updateSearchList to suppress the "no results"
                        // text while the box is empty.
                        isKeyNull = true;
                        showLabelUI();
                        mPresenter.clearEditText();
                    } else {
                        isKeyNull = false;
                        mLlselected.setVisibility(View.GONE);
                        mScrollViewTags.setVisibility(View.GONE);
                        mRClSearch.setVisibility(View.VISIBLE);
                        mIvDelete.setVisibility(View.VISIBLE);
                        mPresenter.searchSuggestLabel(key);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //限制输入长度
                    CommonUtils.textLimit(s, mMaxEdLength);
                }
            });

            mEdSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the done/enter action. Non-empty text becomes a
                    // custom label only when the bridge allows adding labels from search; any
                    // other case just closes the keyboard.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                        String content = mEdSearch.getText().toString().trim();
                        if (mLabelBridge.isShowSearchAddLableView() && !TextUtils.isEmpty(content)) {
                            mPresenter.cusActionDone(content);
                        } else {
                            hideInputMethod();
                        }
                        return true;
                    }
                    return false;
                }
            });

            mIvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instrumentation enter/exit wraps the click; analytics failures are swallowed
                    // so clearSearch always runs.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Setting empty text triggers onTextChanged with an empty key, which restores
                    // the label UI.
                    clearSearch();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        mScrollViewTags.setOnScrollChanged(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The shadow shows only while the tag area is scrolled away from its top (scrollY
                // > 0).
                if (scrollY > 0) {
                    mScrollShadowView.setVisibility(View.VISIBLE);
                } else {
                    mScrollShadowView.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onItemClick(String label, boolean isSelect) {
        // Repeat taps within the 1000 ms window checked by CommonUtils.isFastClick are dropped
        // before reaching the presenter.
        if (CommonUtils.isFastClick(1000)) {
            return;
        }
        mPresenter.clickSuggestListItem(label, isSelect);
    }

    @Override
    public void onItemCloseClick(int position) {
        // The position is the adapter index in the selected strip; the presenter owns the list and
        // updates the UI back.
        mPresenter.deleteSelectedLabel(position);
    }

    @Override
    public void loadLabelUI(final List<String> recommendList, final Map<String, List<String>> fixMap, final List<String> selectLabels) {
        showLabelUI();
        if (!ListUtils.isEmpty(recommendList)) {
            mTvRecommandLabelTitle.setVisibility(View.VISIBLE);
            mFlowLayoutLable.setVisibility(View.VISIBLE);
            mFlowLayoutLable.setLabelParams(mFlowParams);

            mFlowLayoutLable.addFlowAdapter(new FlowAdapter() {
                @Override
                public int getLabelSize() {
                    return recommendList.size();
                }

                @Override
                public String getLabelText(int position) {
                    return recommendList.get(position);
                }

                @Override
                public boolean isSelectLabel(int position) {
                    // Selection is decided by text, so the same label in several groups shows as
                    // selected in each.
                    return selectLabels.contains(recommendList.get(position));
                }
            });

            // The bridge limit caps selection inside this layout; updateFlowLabel later resets it
            // from the remaining capacity.
            mFlowLayoutLable.setMultiSelectMaxNum(mLabelBridge.getMaxSelectSize());

            mFlowLayoutLable.addOnLabelSelectListener(new OnLabelSelectListener() {
                @Override
                public void onSelect(int position, String text, boolean isSelect) {
                    // The presenter is updated first, then selectLabel/unSelectLabel mirror the
                    // change across every flow layout.
                    if (isSelect) {
                        mPresenter.addSelectLabel(text);
                        selectLabel(text);
                    } else {
                        mPresenter.removeSelectLabel(text);
                        unSelectLabel(text);
                    }
                }
            });

            mFlowLayoutLable.addOnLabelClickListener(new OnLabelClickListener() {
                @Override
                public void onClick(int position, String text, boolean isDisable) {
                    // A disabled label is one blocked by the selection limit; tapping it shows a
                    // toast naming the limit instead of selecting.
                    if (isDisable) {
                        LPToast.normal("最多可添加" + mLabelBridge.getMaxSelectSize() + "个标签");
                    }
                }
            });
        } else {
            mTvRecommandLabelTitle.setVisibility(View.GONE);
            mFlowLayoutLable.setVisibility(View.GONE);
        }


        if (fixMap != null) {
            Iterator<Map.Entry<String, List<String>>> iterator = fixMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                // Each entry gets its own inflated block with a title and a FlowFixedLayout.
                View itemView = LayoutInflater.from(this).inflate(R.layout.activity_position_label_fix_flow, null);
                TextView tvJobTitle = itemView.findViewById(R.id.tv_job_title);
                final FlowFixedLayout mFlowFixLlLabel = itemView.findViewById(R.id.flow_fix_label);

                tvJobTitle.setText(entry.getKey());

                final List<String> labelList = entry.getValue();
                // Caps the initial view: lists up to 9 show whole, longer ones show 8. For example
                // 9 labels give 9, 12 labels give 8.
                final int initSize = labelList.size() > 9 ? 8 : labelList.size();

                mFlowFixLlLabel.setLabelParams(mFlowParams);

                mFlowFixLlLabel.addFlowAdapter(new FlowAdapter() {
                    @Override
                    public int getLabelSize() {
                        // The cap applies only when the bridge enables the "open all" view;
                        // otherwise the whole list is shown at once.
                        if (mLabelBridge.isShowOpenAllLableView()) {
                            return initSize;
                        } else {
                            return labelList.size();
                        }
                    }

                    @Override
                    public String getLabelText(int position) {
                        return labelList.get(position);
                    }

                    @Override
                    public boolean isSelectLabel(int position) {
                        return selectLabels.contains(labelList.get(position));
                    }
                });

                mFlowFixLlLabel.setMultiSelectMaxNum(mLabelBridge.getMaxSelectSize());

                mFlowFixLlLabel.addOnLabelSelectListener(new OnLabelSelectListener() {
                    @Override
                    public void onSelect(int position, String text, boolean isSelect) {
                        if (isSelect) {
                            mPresenter.addSelectLabel(text);
                            selectLabel(text);
                        } else {
                            mPresenter.removeSelectLabel(text);
                            unSelectLabel(text);
                        }
                    }
                });

                mFlowFixLlLabel.addOnLabelClickListener(new OnLabelClickListener() {
                    @Override
                    public void onClick(int position, String text, boolean isDisable) {
                        if (isDisable) {
                            LPToast.normal("最多可添加" + mLabelBridge.getMaxSelectSize() + "个标签");
                        }
                    }
                });

                // An expand label is added only when the list was capped (more than 9 labels, so
                // initSize is 8). With exactly 9 labels initSize is 9 and no expand label appears.
                if (mLabelBridge.isShowOpenAllLableView() && initSize == 8 && labelList.size() > 8) {
                    final int expandStart = initSize;
                    mFlowFixLlLabel.addExpandLabel(R.layout.activity_position_label_openall_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                AspectExecution.onViewClick(v);
                            } catch (Exception e) {
                            }
                            // Removes the expand label, which follows the 8 shown labels at index
                            // 8, before adding the rest.
                            mFlowFixLlLabel.removeLabel(8);
                            // The second adapter maps its positions onto the tail of the list:
                            // with 12 labels it has size 12 - 8 = 4 and position 0 reads
                            // labelList.get(8).
                            mFlowFixLlLabel.addFlowAdapter(new FlowAdapter() {
                                @Override
                                public int getLabelSize() {
                                    return labelList.size() - expandStart;
                                }

                                @Override
                                public String getLabelText(int position) {
                                    return labelList.get(expandStart + position);
                                }

                                @Override
                                public boolean isSelectLabel(int position) {
                                    return selectLabels.contains(labelList.get(expandStart + position));
                                }
                            });
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                // Empty groups are never attached or tracked, so they take no space and are
                // skipped by sync loops.
                if (labelList != null && labelList.size() > 0) {
                    mLlFixTags.addView(itemView);
                    mFlowFixedLayouts.add(mFlowFixLlLabel);
                }
            }
        }
    }

    @Override
    public void hideLabelUI() {
        // Only hides the browsing area; the selected strip and search list keep their state.
        mScrollViewTags.setVisibility(View.GONE);
    }

    @Override
    public void showLabelUI() {
        // The selected strip is visible only when the presenter's selection is non-empty. The
        // search list and delete button are always hidden here.
        if (mPresenter.mSelectLabels.size() > 0) {
            mLlselected.setVisibility(View.VISIBLE);
        } else {
            mLlselected.setVisibility(View.GONE);
        }
        mScrollViewTags.setVisibility(View.VISIBLE);
        mRClSearch.setVisibility(View.GONE);
        mIvDelete.setVisibility(View.GONE);
    }

    @Override
    public void clearSearch() {
        // Clearing the text restores the browsing mode through the text watcher, then the keyboard
        // is closed.
        mEdSearch.setText("");
        hideInputMethod();
    }

    @Override
    public void updateSearchList(String key, List<String> list) {
        //说明当前输入框匹配不上，过滤掉过期数据
        if (!mEdSearch.getText().toString().trim().equals(key)) {
            // Results arrive for a key that may no longer match the box; when it differs from the
            // current trimmed text the stale list is dropped.
            return;
        }

        // The "no results" text is hidden for an empty key or when adding custom labels from
        // search is allowed; otherwise it shows only for an empty result list.
        if ((isKeyNull) || mLabelBridge.isShowSearchAddLableView()) {
            mTvNoSearchTags.setVisibility(View.GONE);
        } else {
            if (list.size() == 0) {
                mTvNoSearchTags.setVisibility(View.VISIBLE);
            } else {
                mTvNoSearchTags.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(key)) {
            mPositonSearchLabelAdapter.clearData();
        } else {
            // The key is passed along so the adapter can highlight matching text in each
            // suggestion.
            mPositonSearchLabelAdapter.setLightWord(key);
            mPositonSearchLabelAdapter.setData(list);
        }
    }

    /**
     * Each layout's limit becomes its own selected count plus size. For example a layout with 2
     * selected and size 3 may reach 5.
     */
    @Override
    public void updateFlowLabel(int size) {
        mFlowLayoutLable.setMultiSelectMaxNum(mFlowLayoutLable.getSelectLabelIndexs().size() + size);
        for (FlowFixedLayout flowFixedLayout : mFlowFixedLayouts) {
            flowFixedLayout.setMultiSelectMaxNum(flowFixedLayout.getSelectLabelIndexs().size() + size);
        }
    }

    @Override
    public void unSelectLabel(String text) {
        // Selection is by text, so one call updates every layout that shows this label, whichever
        // layout the change came from.
        mFlowLayoutLable.unSelectLabel(text);

        for (FlowFixedLayout flowFixedLayout : mFlowFixedLayouts) {
            flowFixedLayout.unSelectLabel(text);
        }
    }

    @Override
    public void selectLabel(String text) {
        mFlowLayoutLable.selectLabel(text);

        for (FlowFixedLayout flowFixedLayout : mFlowFixedLayouts) {
            flowFixedLayout.selectLabel(text);
        }
    }

    @Override
    public boolean isDestory() {
        return isDestroyed();
    }

    @Override
    public View getCommitView() {
        return mBtnSubmit;
    }

    @Override
    public void updateSelectedLabelUI(List<String> selectLabels) {
        // Builds "（count/max）"; index 0 is the full-width opening bracket, so the count digits
        // start at index 1.
        SpannableString spannableString = new SpannableString("（" + selectLabels.size() + "/" + mLabelBridge.getMaxSelectSize() + "）");
        // At or over the limit the count digits turn orange. For example "（10/10）" has 2 count
        // digits, so the span covers indices 1 to 3.
        if (selectLabels.size() >= mLabelBridge.getMaxSelectSize()) {
            char[] chars = String.valueOf(selectLabels.size()).toCharArray();
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_base_FF6644)),
                    1, chars.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvNumText.setText(spannableString);
        if (selectLabels != null && selectLabels.size() > 0) {
            mLlselected.setVisibility(View.VISIBLE);
        } else {
            mLlselected.setVisibility(View.GONE);
        }
        // The selected strip gets the same list that drives the count and visibility.
        mAdapter.setData(selectLabels);
    }

    @Override
    public void updateSelectedTagsPosition(List<String> mSelectLabels) {
        // Scrolls the strip to the last entry, where a newly added label appears.
        mRClSelectedTags.smoothScrollToPosition(mSelectLabels.size() - 1);
    }

    /**
     * Shared by both recycler views; only the start of a user drag closes the keyboard, while
     * settling or idle states do nothing. It is a field initializer, so it exists before initView
     * attaches it.
     */
    private final RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    hideInputMethod();
                    break;
            }
        }
    };

    private void hideInputMethod() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the search field's window token, which belongs to the same window whether or
            // not the field has focus.
            imm.hideSoftInputFromWindow(mEdSearch.getWindowToken(), 0);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key-down reporting to instrumentation; handling itself is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Lifecycle overrides below only bracket the superclass call with instrumentation
        // begin/end or state-monitor calls.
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
