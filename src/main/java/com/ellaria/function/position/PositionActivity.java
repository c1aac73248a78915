/*
 * Runs a job-title picker driven by the static Position configuration. It loads a code-keyed tree
 * of job titles, falling back to a locally cached copy when the request fails or returns no data.
 * Top-level categories show in a left cascade list, their children in a right list, and the picks
 * as chips with a running count. Typed text triggers remote searches whose replies fill a
 * suggestion list: a radio flavour when the max is 1, a multi-select flavour otherwise. Saving, or
 * any pick in single-select mode, hands deduplicated PositionForm results to the configured
 * listener before the screen closes.
 */
package com.ellaria.function.position;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.widget.SoftKeyboardSizeWatchLayout;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.swift.util.MD5Util;
import com.calrero.widget.toast.LPToast;
import com.calrero.widget.verticalpicker.DensityUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.function.LPPositionBaseActivity;
import com.ellaria.function.LPPositionBaseUtils;
import com.ellaria.function.R;
import com.ellaria.function.calback.PositionCommonCallBack;
import com.ellaria.function.position.adapter.LPPositionCustomGridChildrenListAdapter;
import com.ellaria.function.position.cascade.LPPositionCascadeItem;
import com.ellaria.function.position.cascade.LPPositionCascadeView;
import com.ellaria.function.position.model.position.LPNewPositionData;
import com.ellaria.function.position.model.position.LPNewPositionForm;
import com.ellaria.function.position.model.position.LPPositionModel;
import com.ellaria.function.position.model.position.search.LPPositionSearchModel;
import com.ellaria.function.position.model.position.search.LPPositionTitleJobtitleForm;
import com.ellaria.function.position.selected.LPPositionSelectedItem;
import com.ellaria.function.position.selected.LPPositionSelectedItemContainer;
import com.ellaria.function.position.suggest.LPPositionSuggestItem;
import com.ellaria.function.position.suggest.LPPositionSuggestView;
import com.ellaria.function.utils.LPPositionObjectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps all picker state in instance fields. The tree forms are changed in place (isSelelcted,
 * childSelectedCount, sublist, functionName), so the same form objects are shared between the
 * maps, the lists and the adapters below.
 */
public class PositionActivity extends LPPositionBaseActivity {

    private SoftKeyboardSizeWatchLayout mSoftKeyboardSizeWatchLayout; //输入框可见监听
    private TextView mSelectedCount; //选中职位
    private TextView mTitleTv; //标题
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private RelativeLayout mPositionSelected;
    private LPPositionSelectedItemContainer mLPPositionSelectedItemContainer;
    private TextView mSuggestEmptyTv;
    private LPPositionSuggestView mSuggestView;
    private LPPositionCascadeView mLeftList;
    private ListView mChildList;


    /**
     * Top-level forms in the order of the "root" relation; built by packageAllPosition and read by
     * the left cascade list.
     */
    private List<LPNewPositionForm> mFirstList;
    /**
     * Children of the left item last clicked, handed as-is to the child adapter.
     */
    private List<LPNewPositionForm> mSecondList;
    private LPPositionCustomGridChildrenListAdapter mChildrenListAdapter;

    /**
     * Left item currently highlighted; starts as the first top-level form and is compared by code
     * rather than by identity.
     */
    private LPNewPositionForm mFirstCurrentForm;
    /**
     * Chip stroke and accent colour; a configured value of 0 falls back to the color_ff6400
     * resource.
     */
    private int mThemeColor;
    private TextView mSaveTv;

    private List<LPPositionTitleJobtitleForm> mRadioSuggestList = new ArrayList<>();//单选建议框
    //入参
    private ArrayList<String> mSelectedCodes = new ArrayList<>();
    /**
     * Chosen form objects, changed together with mSelectedCodes by selected and unselected;
     * setResult reads from here.
     */
    private List<LPNewPositionForm> mSelectedList = new ArrayList<>();

    /**
     * Code-to-form index of every tree node, filled only in single-select mode so radio
     * suggestions can be mapped back to tree forms.
     */
    private HashMap<String, LPNewPositionForm> mLastAllItem = new HashMap<>();
    /**
     * Rows of the multi-select suggestion list; it may end with a synthetic row of feedtype 2 that
     * renders as the feedback entry.
     */
    private List<LPNewPositionForm> mMultiSelectSuggestList = new ArrayList<>();
    /**
     * Every node from the loaded data keyed by code; also used to walk from a form to its parent
     * and grandparent through parentCode.
     */
    private HashMap<String, LPNewPositionForm> mPositionMap = new HashMap<>();
    /**
     * Parent code to ordered child codes; the key "root" lists the top-level categories.
     */
    private HashMap<String, List<String>> mRelations = new HashMap<>();

    /**
     * Set by the keyboard resize listener; keyBoardHideListener hides the keyboard only while this
     * is true.
     */
    private boolean mIsKeyboardShow;
    /**
     * Depth reported by the data: 2 builds categories plus one grouping node each, and any other
     * value builds three real levels.
     */
    private int mStorey;
    /**
     * Overwritten in onCreate. A value of 1 means single-select, and new picks stop once
     * mSelectedCodes reaches exactly this size.
     */
    private int mMaxCount = 10;
    private String mInputText;
    private LPNewPositionData mLocalPositionData;
    /**
     * Result size sent with every search request.
     */
    private int mSearchSize = 0;
    private Position mPosition;
    private LPPositionSearchModel mPositionSearchModel;
    /**
     * Single-thread executor created on the first multi-select reply, so queued suggestion tasks
     * run one at a time in submission order.
     */
    private ExecutorService mExecutorService;
    /**
     * Analytics attributes attached to each normal suggestion row view.
     */
    private Map<String, String> mItemClickInfo = new HashMap<>();
    private boolean mOpenOtherCategories = true;
    private boolean mIsChinese = true;

    /**
     * The configuration is read first, and the screen closes at once if none is set. The init
     * calls depend on this order: setActionBar creates mSaveTv, which initView's hint setup writes
     * to; initData resolves the theme colour that initView applies; the search wiring needs the
     * views found by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        mPosition = Position.getPosition();
        setContentView(R.layout.activity_lp_position);
        super.onCreate(savedInstanceState);
        if (mPosition == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        mOpenOtherCategories = mPosition.isOpenOtherCategories();
        // Only language "0" is Chinese; any other value gives English titles, counters and toasts.
        mIsChinese = "0".equals(mPosition.getLanguage());
        mMaxCount = mPosition.getMaxCount();
        setActionBar();
        initData();
        initView();
        setSelectSearchView();
        initSelectSearch();
        // Loads the tree last. Until it arrives, mPositionMap is empty, so typed text starts no
        // search.
        getPositionData();
        setSwipeBackEnable(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Installs the white custom action bar with a save button that starts hidden until setTitleTv
     * decides. Tapping save reports the current selection through setResult.
     */
    private void setActionBar() {
        // 设置Support Actionbar
        LPPositionBaseUtils.setActionBarLayout(this, getSupportActionBar(), getMTitle(), true, false, R.layout.position_base_actionbar);
        findViewById(R.id.actionbarLayoutId).setBackgroundColor(Color.WHITE);//设置actionbar为白色
        mSaveTv = findViewById(R.id.tv_menu);
        mSaveTv.setVisibility(View.GONE);
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                setResult();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private String getMTitle() {
        String title;
        if (mIsChinese) {
            title = getResources().getString(R.string._position_title_new);
        } else {
            title = getResources().getString(R.string._position_title_en_new);
        }
        return title;
    }

    private void initData() {
        mThemeColor = mPosition.getThemeColor();
        if (mThemeColor == 0) {
            mThemeColor = getResources().getColor(R.color.color_ff6400);
        }
        mSearchSize = mPosition.getSearchSize();
        // Page source and the A/B flag are recorded only when the configuration provides them; the
        // flag becomes "1" or "0".
        if (mPosition.getFrom() != null) {
            mItemClickInfo.put("page_info", mPosition.getFrom());
        }
        if (mPosition.isEnterAbtest() != null) {
            mItemClickInfo.put("abtest_flag", mPosition.isEnterAbtest() ? "1" : "0");
        }
    }

    private void initView() {
        mSoftKeyboardSizeWatchLayout = findViewById(R.id.skswl_position_keyboard);
        mSearchEdit = findViewById(R.id.et_search);
        mSearchClear = findViewById(R.id.iv_search_clear);
        mSelectedCount = findViewById(R.id.tv_position_selected_count);
        mPositionSelected = findViewById(R.id.rl_position_selected);
        mLPPositionSelectedItemContainer = findViewById(R.id.sic_position_selected_item_container);
        mSuggestView = findViewById(R.id.suggest_view);
        mLeftList = findViewById(R.id.position_left_list);
        mChildList = findViewById(R.id.lv_position_children);
        // Starting a drag on the children list hides the keyboard, the same way
        // keyBoardHideListener does for the recycler-based lists.
        mChildList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {//拖动同时隐藏键盘
                    hideKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mTitleTv = findViewById(R.id.tv_menu_title);
        mSuggestEmptyTv = findViewById(R.id.suggest_empty_tv);
        mSuggestEmptyTv.setTextColor(mThemeColor);
        setHintWithLang();
        mTitleTv.setTypeface(mTitleTv.getTypeface(), Typeface.BOLD);
    }

    /**
     * Hints switch to English only for language "1", while mIsChinese is true only for "0". Other
     * language values therefore get Chinese hints alongside English titles and counters.
     */
    private void setHintWithLang() {
        if ("1".equals(mPosition.getLanguage())) {
            mSuggestEmptyTv.setText(R.string._position_suggest_tip_new_en);//设置无建议
            mSaveTv.setText(R.string._search_save_en);
            mSearchEdit.setHint(getResources().getString(R.string.search_input_position_name_en));
            mSuggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation_en));
        } else {
            mSuggestEmptyTv.setText(R.string._position_suggest_tip_new);//设置无建议
            mSaveTv.setText(R.string._search_save);
            mSearchEdit.setHint(getResources().getString(R.string.search_input_position_name));
            mSuggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
        }
    }

    /**
     * Applies to multi-select only (max above 1). With picks, the save button and chip bar show.
     * With none, the bar hides and save shows only if an empty result is allowed. The counter
     * formats selected against max, e.g. 3 and 10. Single-select never shows save, because a pick
     * closes the screen.
     */
    private void setTitleTv() {
        if (mMaxCount > 1) {
            if (mSelectedCodes.size() > 0) {
                mSaveTv.setVisibility(View.VISIBLE);
                mPositionSelected.setVisibility(View.VISIBLE);
            } else {
                mSaveTv.setVisibility(mPosition.isAllowReturnNull() ? View.VISIBLE : View.GONE);
                mPositionSelected.setVisibility(View.GONE);
            }
            String selectedCountStr;
            if (mIsChinese) {
                selectedCountStr = getResources().getString(R.string.position_selected, mSelectedCodes.size(), mMaxCount);
            } else {
                selectedCountStr = getResources().getString(R.string.position_selected_en, mSelectedCodes.size(), mMaxCount);
            }
            mSelectedCount.setText(selectedCountStr);
        } else {
            mSaveTv.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the chip container, the search box, the clear button, the keyboard watcher and an
     * optional custom cursor.
     */
    private void setSelectSearchView() {
        mLPPositionSelectedItemContainer.setConvert(new LPPositionSelectedItemContainer.DefaultItemConvert<LPNewPositionForm>() {

            @Override
            public int getCount() {
                // No chips are drawn when the max is 1 or less.
                return mMaxCount <= 1 ? 0 : mSelectedList.size();
            }

            @Override
            public void onDeleteClick(LPNewPositionForm data) {
                hideKeyBoard();
                // The chip index is read before unselected removes the code, since getPostion
                // looks it up in mSelectedCodes.
                int postion = getPostion(data);
                // Walks backwards so that removals inside unselected do not skip entries. Every
                // selected form with the deleted code is dropped, not just the first.
                for (int index = mSelectedList.size() - 1; index >= 0; index--) {
                    LPNewPositionForm form = mSelectedList.get(index);
                    if (data.code.equals(form.code)) {
                        unselected(form);
                    }
                }
                if (postion >= 0) {
                    mLPPositionSelectedItemContainer.removeItem(postion);
                    mLeftList.refreshUI();
                    if (mChildrenListAdapter != null) {
                        mChildrenListAdapter.notifyDataSetChanged();
                    }
                    setTitleTv();
                }
            }

            @Override
            public LPNewPositionForm getData(int position) {
                return mSelectedList.get(position);
            }

            @Override
            public int getType(int datePosition) {
                return  0;
            }

            @Override
            public void bindData(LPNewPositionForm data, LPPositionSelectedItem itemView) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Each chip gets an outlined rounded background: a 1 dp stroke in the theme
                // colour, white fill and 16 dp corners.
                gradientDrawable.setStroke(DensityUtil.dip2px(mContext, 1), mThemeColor);
                gradientDrawable.setColor(mContext.getResources().getColor(R.color._base_view_FFFFFF));
                gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 16));
                itemView.setBackgrounds(gradientDrawable);
                itemView.setThemeColor(mThemeColor);
                itemView.setContent(mIsChinese ? data.chName : data.enName);
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String inputText = s.toString();
                // mInputText always holds the latest text; search replies compare against it to
                // drop stale results.
                mInputText = inputText;
                // Clearing the box empties only the active mode's suggestion list and hides the
                // no-result tip.
                if (TextUtils.isEmpty(inputText)) {
                    mSearchClear.setVisibility(View.GONE);
                    if (isMultiSelect()) {
                        mMultiSelectSuggestList.clear();
                    } else {
                        mRadioSuggestList.clear();
                    }
                    hideSuggestEmpty();
                    mSuggestView.refreshUI();
                } else {
                    mSearchClear.setVisibility(View.VISIBLE);
                    // Searches wait until the tree data has filled mPositionMap.
                    if (!mPositionMap.isEmpty()) {
                        getSearchData(inputText);
                    }
                }
            }
        });
        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus with leftover text runs the search again, so the suggestion list
                // matches the box.
                if (hasFocus && !TextUtils.isEmpty(mInputText)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                    if (!mPositionMap.isEmpty()) {
                        getSearchData(mInputText);
                    }
                }
            }
        });
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // Setting empty text passes through afterTextChanged, which clears suggestions and
                // hides this button.
                mSearchEdit.setText("");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mSoftKeyboardSizeWatchLayout.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int keyboardHeight) {
                mIsKeyboardShow = true;
            }

            @Override
            public void OnSoftClose() {
                mIsKeyboardShow = false;
                // Moves focus off the search box when the keyboard closes, so focusing the box
                // again fires the focus listener and repeats the search.
                mLeftList.requestFocus();
            }
        });
        // A custom cursor is applied by walking up from the EditText's class to
        // android.widget.TextView and writing its private mCursorDrawableRes field by reflection.
        // Any exception, such as the field being absent, is logged and the default cursor stays.
        if (mPosition.getCursorDrawableRes() != 0) {
            try {
                Class editorClass = mSearchEdit.getClass();
                while (true) {
                    Class superClass = editorClass.getSuperclass();
                    if ("android.widget.TextView".equals(superClass.getName()) || superClass == null) {
                        Field field = superClass.getDeclaredField("mCursorDrawableRes");
                        field.setAccessible(true);
                        field.set(mSearchEdit, mPosition.getCursorDrawableRes());
                        field.setAccessible(false);
                        break;
                    }
                    editorClass = superClass;
                }
            } catch (Exception e) {
                Log.i("LPPositionSearchView", "------", e);
            }
        }
    }

    //如果仅能选择一个，则采用只有建议框情况
    private boolean isMultiSelect() {
        // True for any max other than 1, including 0. Single-select uses the radio suggestion list
        // and closes the screen on the first pick.
        return mPosition != null && mMaxCount != 1;
    }

    //获取匹配数据
    private void getSearchData(final String text) {
        // Hides the recommendation tip until a reply marks it as wanted with result "2".
        mSuggestView.setIsShow(false);
        if (isMultiSelect()) {
            if (mPositionSearchModel == null) {
                mPositionSearchModel = new LPPositionSearchModel(this);
            }
            mPositionSearchModel.getPositionData(text, mSearchSize, mPosition.getSceneCode(), new LPPositionSearchModel.PositionSearchCallback() {
                @Override
                public void onSuccess(List<LPPositionTitleJobtitleForm> list, final String result) {
                    // Results are converted here, then deduplicated and applied by
                    // findOutSuggestData on the executor. The refresh here redraws the current
                    // list before that task lands.
                    final List<LPNewPositionForm> forms = getPositionForm(list);
                    findOutSuggestData(text, forms, result);
                    mSuggestView.refreshUI();
                }

                @Override
                public void onFailed(String code, String message) {
                    showSuggestEmpty();
                }
            });
        } else {
            // Single-select waits until mLastAllItem is filled, because a radio pick is mapped
            // back to a tree form through it.
            if (mLastAllItem.size() == 0) return;
            if (mPositionSearchModel == null) {
                mPositionSearchModel = new LPPositionSearchModel(this);
            }
            mPositionSearchModel.getPositionData(text, mSearchSize, mPosition.getSceneCode(), new LPPositionSearchModel.PositionSearchCallback() {
                @Override
                public void onSuccess(List<LPPositionTitleJobtitleForm> list, String result) {
                    // A reply for text that is no longer typed is ignored.
                    if (mInputText == null || !mInputText.equals(text)) {
                        return;
                    }
                    // Result "2" switches the configuration to the old type and shows the
                    // recommendation tip. When results exist, it also appends a feedtype 2 row
                    // that renders as the feedback entry. Any other result sets the new type and
                    // hides the tip.
                    if (result.equals("2")) {
                        if (mPosition != null) {
                            mPosition.setIsUseNewType(false);
                        }
                        mSuggestView.setIsShow(true);
                    } else {
                        if (mPosition != null) {
                            mPosition.setIsUseNewType(true);
                        }
                        mSuggestView.setIsShow(false);
                    }
                    if (mInputText != null && mInputText.equals(text)) {
                        mRadioSuggestList.clear();
                        if (list != null) {
                            mRadioSuggestList.addAll(list);
                        }
                        // An empty result shows the no-result tip and adds no feedback row.
                        if (mRadioSuggestList.isEmpty()) {
                            showSuggestEmpty();
                        } else {
                            if ("2".equals(result)) {
                                LPPositionTitleJobtitleForm position = new LPPositionTitleJobtitleForm();
                                position.feedtype = 2;
                                mRadioSuggestList.add(position);
                            }
                            hideSuggestEmpty();
                        }
                    } else {
                        mRadioSuggestList.clear();
                        hideSuggestEmpty();
                    }
                    mSuggestView.refreshUI();
                }

                @Override
                public void onFailed(String code, String message) {
                    showSuggestEmpty();
                }
            });
        }
    }

    private void initSelectSearch() {
        if (isMultiSelect()) {
            setMultiSelect();
        } else {
            setRadioSuggestView();
        }
    }

    /**
     * Copies the results into a LinkedHashSet off the UI thread, which drops forms equal by their
     * equals and hashCode while keeping order, then applies them on the UI thread. It uses the
     * same stale-text check as single-select, and result "2" appends a feedtype 2 row and shows
     * the recommendation tip.
     */
    private void findOutSuggestData(final String text, final List<LPNewPositionForm> leftData, final String result) {
        if (this.mExecutorService == null) {
            this.mExecutorService = Executors.newSingleThreadExecutor();
        }
        final LinkedHashSet tempResult = new LinkedHashSet();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (leftData != null) {
                    tempResult.addAll(leftData);
                }
                // The list and views are changed only on the UI thread; the background step just
                // builds the set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response is applied only if the text is still the one it was requested
                        // for. Otherwise the reply is ignored and the list is left as it is.
                        if (mInputText == null || !mInputText.equals(text)) {
                            return;
                        }
                        if (mInputText != null && mInputText.equals(text)) {
                            mMultiSelectSuggestList.clear();
                            mMultiSelectSuggestList.addAll(tempResult);

                            if (mMultiSelectSuggestList.isEmpty()) {
                                showSuggestEmpty();
                            } else {
                                if ("2".equals(result)) {
                                    LPNewPositionForm position = new LPNewPositionForm();
                                    position.feedtype = 2;
                                    mMultiSelectSuggestList.add(position);
                                    // The tip language follows mIsChinese only while a
                                    // configuration is still set; otherwise the Chinese tip is
                                    // used.
                                    if (Position.getPosition() != null) {
                                        if (mIsChinese) {
                                            mSuggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
                                        } else {
                                            mSuggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation_en));
                                        }
                                    } else {
                                        mSuggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
                                    }
                                    mSuggestView.setIsShow(true);
                                }
                                hideSuggestEmpty();
                            }
                        } else {
                            mMultiSelectSuggestList.clear();
                            hideSuggestEmpty();
                        }
                        mSuggestView.refreshUI();
                    }
                });
            }
        };
        this.mExecutorService.execute(task);
    }

    private void showSuggestEmpty() {
        mSuggestEmptyTv.setVisibility(View.VISIBLE);
    }

    private void hideSuggestEmpty() {
        mSuggestEmptyTv.setVisibility(View.GONE);
    }

    /**
     * Fetches the whole tree for the configured industry and scene. A reply with data is cached
     * under the MD5 of the all-jobtitle URL plus the scene code, with a fixed suffix. A reply
     * without data, or a failure, reads that cache instead, so the list can still build after one
     * earlier success. A missing cache leaves the screen empty, since initListData ignores null.
     */
    private void getPositionData() {
        final String finalUrl = LPNewPositionClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.v2.a.get-all-jobtitle";
        new LPPositionModel(this).getNewPositionData(mPosition.getIndustryListcode(), mPosition.getSceneCode(), new PositionCommonCallBack<LPNewPositionData>() {
            @Override
            public void onSuccess(LPNewPositionData positionData) {
                if (positionData.data != null) {
                    LPPositionObjectUtils.writeObject(mContext, positionData, MD5Util.toMd5(finalUrl + mPosition.getSceneCode()) + "_LPAllPositionData");
                    initListData(positionData);
                } else {
                    mLocalPositionData = (LPNewPositionData) LPPositionObjectUtils.readObject(mContext, MD5Util.toMd5(finalUrl + mPosition.getSceneCode()) + "_LPAllPositionData");
                    initListData(mLocalPositionData);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                mLocalPositionData = (LPNewPositionData) LPPositionObjectUtils.readObject(mContext, MD5Util.toMd5(finalUrl + mPosition.getSceneCode()) + "_LPAllPositionData");
                initListData(mLocalPositionData);
            }
        });
    }

    /**
     * Returns with no change on null data. Otherwise it merges nodes and relations, then builds
     * the tree and selection before binding the lists and chips, because setPositionList and the
     * container read what packageAllPosition produced.
     */
    private void initListData(LPNewPositionData positionData) {
        if (positionData == null || positionData.data == null) return;
        if (positionData.data.list != null && !positionData.data.list.isEmpty()) {
            mPositionMap.putAll(positionData.data.list);
        }
        if (positionData.data.relations != null && !positionData.data.relations.isEmpty()) {
            mRelations.putAll(positionData.data.relations);
        }
        mStorey = positionData.data.storey;
        packageAllPosition();
        setPositionList();
        mLPPositionSelectedItemContainer.refreshUI();
        setTitleTv();
    }

    //封装所有的选择列表
    private void packageAllPosition() {
        // The given codes are added first. When relations or nodes are empty the method stops here
        // and the codes stay as given; otherwise they are replaced at the end.
        List<String> selectedCodes = mPosition.getSelectedCodes();
        if (selectedCodes != null) {
            this.mSelectedCodes.addAll(selectedCodes);
        }
        if (mRelations.isEmpty() || mPositionMap.isEmpty()) return;
        this.mFirstList = new ArrayList<>();
        final List<String> firstList = mRelations.get("root");
        if (firstList != null && !firstList.isEmpty()) {
            // Codes already marked, so a code listed twice, or found under two parents, is picked
            // once; the first place met in traversal wins.
            final Set selectSet = new HashSet();
            // 计数在每一项开始时重置
            int firstSelectCount = 0;
            int childSelectCount = 0;
            for (String firstCode : firstList) {
                final LPNewPositionForm firstPosition = mPositionMap.get(firstCode);
                if (firstPosition == null) continue;
                firstSelectCount = 0;
                mFirstList.add(firstPosition);
                firstPosition.sublist = new ArrayList<>();
                // Two-level data: each category gets one unnamed grouping form as its only child,
                // and the real second-level forms sit in that grouping's sublist. Example: root
                // [A], A -> [a1, a2] and given codes [a2] give A.sublist [group] and group.sublist
                // [a1, a2], with a2 selected and both group and A counting 1.
                if (mStorey == 2) {
                    final List<String> secondList = mRelations.get(firstCode);
                    final LPNewPositionForm other = new LPNewPositionForm();
                    firstPosition.sublist.add(other);
                    other.sublist = new ArrayList<>();
                    if (secondList != null && !secondList.isEmpty()) {
                        childSelectCount = 0;
                        for (String secondCode : secondList) {
                            final LPNewPositionForm secondPosition = mPositionMap.get(secondCode);
                            if (secondPosition == null) continue;
                            other.sublist.add(secondPosition);
                            // functionName takes the display name in the active language;
                            // setResult passes it on.
                            secondPosition.functionName = mIsChinese ? secondPosition.chName : secondPosition.enName;
                            if (mSelectedCodes.contains(secondPosition.code) && !selectSet.contains(secondPosition.code)) {
                                childSelectCount++;
                                secondPosition.isSelelcted = true;
                                mSelectedList.add(secondPosition);
                                selectSet.add(secondPosition.code);
                            }
                            // Single-select indexes every node, the grouping form included, for
                            // radio lookups.
                            if (!isMultiSelect()) {
                                mLastAllItem.put(secondPosition.code, secondPosition);
                            }
                        }
                        other.childSelectedCount = childSelectCount;
                        firstSelectCount = childSelectCount;
                        if (!isMultiSelect()) {
                            mLastAllItem.put(other.code, other);
                        }
                    }
                } else {
                    // Three-level data: second-level forms are selectable only when show-all is
                    // on, and each adds 1 to its category on top of its children. Example: F ->
                    // [S1, S2], S1 -> [p1, p2], given [p1, p2, S2] with show-all, gives S1 count
                    // 2, S2 count 0 and F count 3.
                    final List<String> secondList = mRelations.get(firstCode);
                    if (secondList != null && !secondList.isEmpty()) {
                        firstSelectCount = 0;
                        for (String secondCode : secondList) {
                            final LPNewPositionForm secondPosition = mPositionMap.get(secondCode);
                            if (secondPosition == null) continue;
                            firstPosition.sublist.add(secondPosition);
                            secondPosition.sublist = new ArrayList<>();
                            if (mPosition.isShowAll() && mSelectedCodes.contains(secondPosition.code) && !selectSet.contains(secondPosition.code)) {
                                firstSelectCount++;
                                secondPosition.isSelelcted = true;
                                mSelectedList.add(secondPosition);
                                selectSet.add(secondPosition.code);
                            }
                            childSelectCount = 0;
                            final List<String> playList = mRelations.get(secondCode);
                            if (playList != null && !playList.isEmpty()) {
                                childSelectCount = 0;
                                for (String playCode : playList) {
                                    final LPNewPositionForm playForm = mPositionMap.get(playCode);
                                    if (null == playForm) continue;
                                    secondPosition.sublist.add(playForm);
                                    playForm.functionName = mIsChinese ? playForm.chName : playForm.enName;
                                    if (mSelectedCodes.contains(playForm.code) && !selectSet.contains(playForm.code)) {
                                        childSelectCount++;
                                        playForm.isSelelcted = true;
                                        mSelectedList.add(playForm);
                                        selectSet.add(playForm.code);
                                    }
                                    if (!isMultiSelect()) {
                                        mLastAllItem.put(playForm.code, playForm);
                                    }
                                }
                            }
                            secondPosition.childSelectedCount = childSelectCount;
                            firstSelectCount += childSelectCount;
                            if (!isMultiSelect()) {
                                mLastAllItem.put(secondPosition.code, secondPosition);
                            }
                        }
                    }
                }
                firstPosition.childSelectedCount = firstSelectCount;
                if (!isMultiSelect()) {
                    mLastAllItem.put(firstPosition.code, firstPosition);
                }
            }
        }
        // Rebuilds the codes from the forms actually marked. Codes not found in the tree, and
        // repeated codes, drop out, and the order becomes traversal order rather than the given
        // order.
        mSelectedCodes.clear();
        for (LPNewPositionForm selectForm : mSelectedList) {
            mSelectedCodes.add(selectForm.code);
        }
    }

    /**
     * Maps each non-null search item to a new form: the code, the job-title name as both names,
     * the search title as functionName and the subtitle. A null or empty input gives an empty
     * list.
     */
    private List<LPNewPositionForm> getPositionForm(List<LPPositionTitleJobtitleForm> list) {
        List<LPNewPositionForm> result = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (LPPositionTitleJobtitleForm jobtitleForm : list) {
                if (jobtitleForm == null) continue;
                LPNewPositionForm form = new LPNewPositionForm();
                form.code = jobtitleForm.jobtitleCode;
                form.chName = jobtitleForm.jobtitleName;
                form.enName = jobtitleForm.jobtitleName;
                form.functionName = jobtitleForm.title;
                form.subTitle = jobtitleForm.subTitle;
                result.add(form);
            }
        }
        return result;
    }

    /**
     * Returns null when the code is no tree node, and always in multi-select mode, where
     * mLastAllItem stays empty.
     */
    private LPNewPositionForm findSelect(LPPositionTitleJobtitleForm radioItem) {
        return mLastAllItem.get(radioItem.jobtitleCode);
    }

    private void setMultiSelect() {
        mSuggestView.setIsShow(false);
        mSuggestView.setConvert(new LPPositionSuggestView.DefaultItemConvert<LPNewPositionForm>() {
            @Override
            public int getCount() {
                return mMultiSelectSuggestList.size();
            }

            @Override
            public LPNewPositionForm getData(int position) {
                return mMultiSelectSuggestList.get(position);
            }

            @Override
            public void onItemClick(LPNewPositionForm data) {
                hideKeyBoard();
                mSuggestView.hide();
                // Feedback rows (feedtype not 0) and null entries do nothing beyond closing the
                // list.
                if (data == null || data.feedtype != 0) return;
                // The search result is a new object, so the tree form with the same code is looked
                // up. Selecting that form keeps the tree flags, badges and chips consistent.
                final LPNewPositionForm suggetForm = mPositionMap.get(data.code);
                if (suggetForm == null) {
                    // A code that is no tree node is selected as the search-result form itself,
                    // after the max check, and its chip is appended at the last index.
                    if (isMaxCount(data)) return;
                    selected(data);
                    mLPPositionSelectedItemContainer.addItem(mSelectedCodes.size() - 1);
                    setTitleTv();
                    return;
                }
                //其他选项
                if (mOpenOtherCategories && suggetForm.otherJobtitle.equals("1")) {
                    LPPositionOtherOptionFeedBackActivity.startActivity(PositionActivity.this, suggetForm.code, mSelectedCodes);
                    return;
                }
                if (suggetForm.isSelelcted) {
                    Position position = Position.getPosition();
                    if (position != null) {
                        LPToast.normal(mIsChinese ? "该职类已选择" : "Duplicate Selection");
                    } else {
                        LPToast.normal("该职类已选择");
                    }
                } else {
                    setPositionFormSelectStatus(suggetForm, true);
                }
            }

            @Override
            public void onItemFeedback() {
                hideKeyBoard();
                if (mContext != null) {
                    mSuggestView.hide();
                    LPPositionFeedBackActivity.startActivity(mContext);
                }
            }

            @Override
            public void bindData(LPNewPositionForm data, LPPositionSuggestItem itemView) {
                // Type 0 rows show the search title and subtitle. The feedback row shows a prompt
                // in the current language, with the typed text as its title.
                if (itemView.getType() == 0) {
                    AutoTlogHelper.setClickDataInfo(itemView, mItemClickInfo);
                    itemView.setContent(data.functionName, data.subTitle);
                } else {
                    if (Position.getPosition() != null) {
                        if (mIsChinese) {
                            itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_2)
                                    , getResources().getString(R.string._click_jobname_2));
                        } else {
                            itemView.setFeedBackContent("Can't find your occupation?", getResources().getString(R.string._click_jobname_en));
                        }
                    } else {
                        itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_2)
                                , getResources().getString(R.string._click_jobname_2));
                    }
                    itemView.setTitle(mInputText == null ? "" : mInputText);
                }
            }

            // The row type is the form's feedtype, so the synthetic feedtype 2 row renders as the
            // feedback item.
            @Override
            public int getType(int datePosition) {
                int type = 0;
                LPNewPositionForm data = mMultiSelectSuggestList.get(datePosition);
                if (data != null) {
                    type = data.feedtype;
                }
                return type;
            }
        });
        mSuggestView.setOnScrollListener(keyBoardHideListener);
    }

    private void setRadioSuggestView() {
        mSuggestView.setConvert(new LPPositionSuggestView.DefaultItemConvert<LPPositionTitleJobtitleForm>() {
            @Override
            public int getCount() {
                return mRadioSuggestList.size();
            }

            @Override
            public LPPositionTitleJobtitleForm getData(int position) {
                return mRadioSuggestList.get(position);
            }

            @Override
            public void onItemClick(LPPositionTitleJobtitleForm data) {
                hideKeyBoard();
                if (mOpenOtherCategories && "1".equals(data.otherJobtitle)) {//点击其他选项，跳转到二级页面
                    mSuggestView.hide();
                    LPPositionOtherOptionFeedBackActivity.startActivity(PositionActivity.this, data.jobtitleCode, null);
                } else {
                    // A pick replaces the whole selection and closes the screen, with the tree
                    // form given the search title as functionName. If the code is no tree node,
                    // setResult reports an empty list.
                    if (data.feedtype != 0) return;
                    mSelectedCodes.clear();
                    mSelectedList.clear();
                    final LPNewPositionForm form = findSelect(data);
                    if (form != null) {
                        form.functionName = data.title;
                        mSelectedList.add(form);
                    }
                    setResult();
                }
            }

            @Override
            public void onItemFeedback() {
                hideKeyBoard();
                if (mContext != null) {
                    mSuggestView.hide();
                    LPPositionFeedBackActivity.startActivity(mContext);
                }
            }

            @Override
            public void bindData(LPPositionTitleJobtitleForm data, LPPositionSuggestItem itemView) {
                if (itemView.getType() == 0) {
                    AutoTlogHelper.setClickDataInfo(itemView, mItemClickInfo);
                    itemView.setContent(data.title, data.subTitle);
                } else {
                    if (Position.getPosition() != null) {
                        if (mIsChinese) {
                            itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_2)
                                    , getResources().getString(R.string._click_jobname_2));
                        } else {
                            itemView.setFeedBackContent("Can't find your occupation?", getResources().getString(R.string._click_jobname_en));
                        }
                    } else {
                        itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_2)
                                , getResources().getString(R.string._click_jobname_2));
                    }
                    itemView.setTitle(mInputText == null ? "" : mInputText);
                }
            }

            @Override
            public int getType(int datePosition) {
                int type = 0;
                LPPositionTitleJobtitleForm data = mRadioSuggestList.get(datePosition);
                if (data != null) {
                    type = data.feedtype;
                }
                return type;
            }
        });
        mSuggestView.setOnScrollListener(keyBoardHideListener);
    }

    private void setPositionList() {
        if (mFirstList != null && mFirstList.size() > 0) {
            // The first category starts highlighted, and its sublist fills the child list.
            mFirstCurrentForm = mFirstList.get(0);
        }
        mLeftList.addOnScrollListener(keyBoardHideListener);
        mLeftList.setConvert(new LPPositionCascadeView.DefaultItemCovert<LPNewPositionForm>() {
            @Override
            public int getCount() {
                return mFirstList == null ? 0 : mFirstList.size();
            }

            @Override
            public LPNewPositionForm getData(int position) {
                return mFirstList.get(position);
            }

            @Override
            public void onItemClick(LPNewPositionForm data) {
                hideKeyBoard();
                // Feedback rows (feedtype 1) open the feedback screen, other-category rows are
                // ignored, and clicking the highlighted item does nothing.
                if (data.feedtype == 1) {
                    LPPositionFeedBackActivity.startActivity(PositionActivity.this);
                } else if (!data.otherJobtitle.equals("1")) {//其他选项不添加到筛选框中
                    if (isCurrent(data)) return;
                    mFirstCurrentForm = data;
                    // The child list shows the clicked category's sublist directly, so selection
                    // flags already set on those forms appear on redraw.
                    mSecondList = data.sublist;
                    if (mChildrenListAdapter != null) {
                        mChildrenListAdapter.setPositionForms(mSecondList);
                        mChildrenListAdapter.notifyDataSetChanged();
                    }
                    mLeftList.refreshUI();
                }
            }

            // Matches by code and only for normal rows, so feedback rows are never highlighted.
            private boolean isCurrent(LPNewPositionForm data) {
                return data.feedtype == 0 && mFirstCurrentForm != null && mFirstCurrentForm.code.equals(data.code);
            }

            @Override
            public int getType(int datePosition) {
                int type = 0;
                LPNewPositionForm data = mFirstList.get(datePosition);
                if (data != null) {
                    type = data.feedtype;
                }
                return type;
            }

            @Override
            public void bindData(LPNewPositionForm data, LPPositionCascadeItem itemView) {
                if (itemView.getType() == 0) {
                    if (isCurrent(data)) {
                        itemView.setItemText(mIsChinese ? data.chName : data.enName, true);
                        itemView.setBackground(getResources().getDrawable(R.drawable.shape_position_cascade_selected));
                        itemView.setTextBold();
                    } else {
                        itemView.setItemText(mIsChinese ? data.chName : data.enName, false);
                        itemView.setBackgroundColor(getResources().getColor(R.color._base_view_FFFFFF));
                        itemView.removeTextBold();
                    }
                    // A badge colour of 0 keeps the item's default badge.
                    if (mPosition.getBadgeColor() != 0) {
                        itemView.setSelectedNumBg(mPosition.getBadgeColor());
                    }
                    setNewCascadeItem(itemView);
                }
            }
        });

        mChildrenListAdapter = new LPPositionCustomGridChildrenListAdapter(this, mPosition);
        if (mFirstCurrentForm != null) {
            mChildrenListAdapter.setPositionForms(mFirstCurrentForm.sublist);
        }
        mChildrenListAdapter.setOnPositionClickListener(new LPPositionCustomGridChildrenListAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(LPNewPositionForm form) {
                hideKeyBoard();
                // Child taps go through the shared selection path with isFromUser true, so
                // other-category rows can open the feedback screen.
                setPositionFormSelectStatus(form, true);
                mChildrenListAdapter.notifyDataSetChanged();
            }
        });
        mChildList.setAdapter(mChildrenListAdapter);
        mLeftList.refreshUI();
        if (mChildrenListAdapter != null) {
            mChildrenListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Initialised as a field at construction, before onCreate hands it to the cascade and
     * suggestion lists. It hides the keyboard at the start of a drag, and only while the resize
     * watcher reports it shown.
     */
    private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {//拖动同时隐藏键盘
                if (mIsKeyboardShow) {
                    hideKeyBoard();
                }
            }
        }
    };

    /**
     * Central toggle for a form. Single-select replaces the selection and reports it at once.
     * Multi-select first clears conflicts for a form about to be picked: entries with the same
     * code, entries sharing its non-empty mappingCode, its selected parent and its selected
     * children. Only then is the max checked, so freed slots count: with max 3 and [P, x, y],
     * where P is f's parent, picking f gives [x, y, f].
     */
    public void setPositionFormSelectStatus(LPNewPositionForm form, boolean isFromUser) {
        if (form == null) {
            return;
        }
        if (mMaxCount == 1) {//只选1个
            // Only user taps open the other-category feedback screen; codes coming back from it
            // pass isFromUser false and are selected directly.
            if (mOpenOtherCategories && form.otherJobtitle.equals("1") && isFromUser) {//其他较选项
                LPPositionOtherOptionFeedBackActivity.startActivity(this, form.code, null);
                return;
            }
            mSelectedCodes.clear();
            mSelectedList.clear();
            form.functionName = mIsChinese ? form.chName : form.enName;
            mSelectedList.add(form);
            setResult();
            return;
        }
        //点击父级，选中子不选中
        if ((!mOpenOtherCategories || !form.otherJobtitle.equals("1")) && !form.isSelelcted) {
            //移除编码相同的已选项
            if(this.mSelectedCodes.contains(form.code)){
                final List<LPNewPositionForm> unSelectList01=new ArrayList<>();
                for(final LPNewPositionForm selectForm:this.mSelectedList){
                    if(form.code.equals(selectForm.code)){
                        unSelectList01.add(selectForm);
                    }
                }
                if(unSelectList01.size()>0){
                    for(final LPNewPositionForm unSelect:unSelectList01){
                        removeSelectedForm(unSelect);
                    }
                }
            }
            final List<LPNewPositionForm> unSelectList02=new ArrayList<>();
            for(final LPNewPositionForm selectForm:mSelectedList){
                if(!TextUtils.isEmpty(form.mappingCode)&&form.mappingCode.equals(selectForm.mappingCode)){
                   unSelectList02.add(selectForm);
                }
            }
            if(unSelectList02.size()>0){
                for (final LPNewPositionForm unSelect : unSelectList02) {
                    removeSelectedForm(unSelect);
                }
            }
            // Picking a child drops its selected parent. The chip goes only if no entry with the
            // parent's code remains, and its index is read before the removal.
            final LPNewPositionForm parentForm = mPositionMap.get(form.parentCode);
            if (parentForm != null && mSelectedCodes.contains(parentForm.code)) {
                int parentPosition = getPostion(parentForm);
                unselected(parentForm);
                boolean unSelect = true;
                for (String code : mSelectedCodes) {
                    if (code != null && code.equals(parentForm.code)) {
                        unSelect = false;
                        break;
                    }
                }
                if (unSelect) {
                    mLPPositionSelectedItemContainer.removeItem(parentPosition);
                }
            }
            // Picking a parent likewise drops any of its direct children that are selected, one
            // chip at a time.
            if (form.sublist != null && form.sublist.size() > 0) {
                List<LPNewPositionForm> cancelList = new ArrayList<>();
                for (LPNewPositionForm itemForm : form.sublist) {
                    if (mSelectedCodes.contains(itemForm.code)) {
                        cancelList.add(itemForm);
                    }
                }

                for (LPNewPositionForm cancelForm : cancelList) {
                    int cencelPosition = getPostion(cancelForm);
                    unselected(cancelForm);
                    boolean cancelSelected = true;
                    for (String code : mSelectedCodes) {
                        if (code != null && code.equals(cancelForm.code)) {
                            cancelSelected = false;
                            break;
                        }
                    }
                    if (cancelSelected) {
                        mLPPositionSelectedItemContainer.removeItem(cencelPosition);
                    }
                }
            }
        }

        // The max check follows the conflict removal, so it sees the count after slots were freed.
        if (isMaxCount(form)) return;

        if (mOpenOtherCategories && form.otherJobtitle.equals("1") && !form.isSelelcted && isFromUser) {//其他较选项
            LPPositionOtherOptionFeedBackActivity.startActivity(this, form.code, mSelectedCodes);
            return;
        }
        // A selected form is toggled off, and its chip goes only when no entry with its code
        // remains.
        if (form.isSelelcted) {
            int position = getPostion(form);
            unselected(form);
            boolean unSelected = true;
            for (String code : mSelectedCodes) {
                if (code != null && code.equals(form.code)) {
                    unSelected = false;
                    break;
                }
            }
            if (unSelected) {
                mLPPositionSelectedItemContainer.removeItem(position);
            }
        } else {
            // After adding, a chip is appended at the last index unless the code now appears more
            // than once in mSelectedCodes, which means a chip for it already exists.
            selected(form);
            int codeCount = 0;
            boolean select = true;
            for (String code : mSelectedCodes) {
                if (code != null && code.equals(form.code)) {
                    codeCount++;
                }
                if (codeCount > 1) {
                    select = false;
                    break;
                }
            }
            if (select) {
                mLPPositionSelectedItemContainer.addItem(mSelectedCodes.size() - 1);
            }
        }
        // Redraws badges, child checks and the counter after every multi-select change.
        mLeftList.refreshUI();
        if (mChildrenListAdapter != null) {
            mChildrenListAdapter.notifyDataSetChanged();
        }
        setTitleTv();
    }



    /**
     * Reads the chip index before unselected drops the code, then removes that chip.
     */
    private void removeSelectedForm(LPNewPositionForm unSelect) {
        if (null != unSelect) {
            int forPosition = getPostion(unSelect);
            unselected(unSelect);
            if (null != mLPPositionSelectedItemContainer) {
                mLPPositionSelectedItemContainer.removeItem(forPosition);
            }
        }
    }

    /**
     * Index of the first matching code in mSelectedCodes, which matches the chip index. It returns
     * the list size when the code is absent and 0 for null. Example: codes [a, b, c] and form b
     * give 1.
     */
    public int getPostion(LPNewPositionForm selectedForm) {
        if (selectedForm == null) return 0;
        int position = 0;
        for (String key : mSelectedCodes) {
            if (key.equals(selectedForm.code)) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * Badges show only outside single-select mode, with the category's childSelectedCount when it
     * is above 0.
     */
    private void setNewCascadeItem(LPPositionCascadeItem<LPNewPositionForm> itemView) {
        LPNewPositionForm data = itemView.getData();
        if (mMaxCount != 1) {
            if (data.childSelectedCount > 0) {
                itemView.showSelectedNum(String.valueOf(data.childSelectedCount));
            } else {
                itemView.hideSelelctedNum();
            }
        }
    }

    /**
     * Blocks only new picks, and only when the count equals the max exactly; toggling off a
     * selected form is always allowed. Example: max 10 with 10 codes blocks an unselected form and
     * shows the max toast.
     */
    private boolean isMaxCount(LPNewPositionForm form) {
        if (!form.isSelelcted && mSelectedCodes.size() == mMaxCount) {
            LPToast.normal(getToastMax());
            return true;
        }
        return false;
    }

    private String getToastMax() {
        if (mIsChinese) {
            return this.getResources().getString(R.string._position_toast, mMaxCount);
        } else {
            return this.getResources().getString(R.string._position_toast_en, mMaxCount);
        }
    }


    /**
     * selected and unselected change the code list, the form list, the isSelelcted flag and the
     * ancestor counts together; chip updates are left to the callers.
     */
    private synchronized void selected(LPNewPositionForm form) {
        mSelectedCodes.add(form.code);
        mSelectedList.add(form);
        form.isSelelcted = true;
        increaseSelectedCount(form);
    }

    private synchronized void unselected(LPNewPositionForm form) {
        // Removes the last occurrence of the code, while List.remove drops the first form equal to
        // this one.
        for (int index = mSelectedCodes.size() - 1; index >= 0; index--) {
            if (mSelectedCodes.get(index).equals(form.code)) {
                mSelectedCodes.remove(index);
                break;
            }
        }
        mSelectedList.remove(form);
        form.isSelelcted = false;
        decreaseSelectedCount(form);
    }

    /**
     * Walks up at most two levels through parentCode in mPositionMap, adding 1 to the parent and
     * the grandparent. A parent code not in the map stops the walk, so such forms change no badge.
     */
    private void increaseSelectedCount(LPNewPositionForm form) {
        if (form == null) {
            return;
        }
        LPNewPositionForm parenForm = mPositionMap.get(form.parentCode);
        if (parenForm != null) {
            parenForm.childSelectedCount++;
            LPNewPositionForm grandForm = mPositionMap.get(parenForm.parentCode);
            if (grandForm != null) {
                grandForm.childSelectedCount++;
            }
        }
    }

    /**
     * Mirror of increaseSelectedCount: subtracts 1 from the parent and grandparent found through
     * mPositionMap.
     */
    private void decreaseSelectedCount(LPNewPositionForm form) {
        if (form == null) {
            return;
        }
        LPNewPositionForm parenForm = mPositionMap.get(form.parentCode);
        if (parenForm != null) {
            parenForm.childSelectedCount--;
            LPNewPositionForm grandForm = mPositionMap.get(parenForm.parentCode);
            if (grandForm != null) {
                grandForm.childSelectedCount--;
            }
        }
    }


    /**
     * Builds one PositionForm per distinct code in selection order, using the name in the active
     * language and the stored functionName. Example: forms a, b, a give two results, a and b. The
     * listener is optional; an interceptor, if set, decides how the screen closes, and otherwise
     * it finishes.
     */
    private void setResult() {
        Position.OnPositionSelectedListener listener = mPosition.getListener();
        if (listener != null) {
            HashSet set = new HashSet();
            List<PositionForm> list = new ArrayList<>();
            for (LPNewPositionForm form : mSelectedList) {
                if (form == null || set.contains(form.code)) {
                    continue;
                }
                PositionForm positionForm = new PositionForm();
                positionForm.name = mIsChinese ? form.chName : form.enName;
                positionForm.code = form.code;
                positionForm.functionName = form.functionName;
                list.add(positionForm);
                set.add(form.code);
            }
            listener.onSelected(list);
        }
        Position.OnPositionCloseInterceptor interceptor = mPosition.getInterceptor();
        if (interceptor != null) {
            interceptor.onCloseProcess(this);
        } else {
            finish();
        }
    }

    /**
     * Calls destroy on the configuration and stops any pending suggestion tasks. The executor is
     * only created on the multi-select path, hence the mode check.
     */
    @Override
    protected void onDestroy() {
        if (mPosition != null) {
            mPosition.destroy();
        }
        if (isMultiSelect()) {
            if (mExecutorService != null) {
                mExecutorService.shutdownNow();
            }
        }
        super.onDestroy();
    }

    /**
     * Handles request 100 returning 102 with a selectCodes list. Each code not yet selected goes
     * through setPositionFormSelectStatus with isFromUser false, so the feedback screen is not
     * reopened; unknown codes map to null and are ignored there. In single-select, a code that is
     * already selected is reported and handling stops.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 102) {
            if (data != null) {
                ArrayList<String> selectCodes = data.getStringArrayListExtra("selectCodes");
                if (selectCodes != null && selectCodes.size() > 0) {//批量修改选中状态
                    for (String selectCode : selectCodes) {
                        // With nothing selected yet, the code is selected without the membership
                        // scan below.
                        if (mSelectedCodes == null || mSelectedCodes.size() == 0) {
                            LPNewPositionForm form = mPositionMap.get(selectCode);//刷新选中状态
                            setPositionFormSelectStatus(form, false);
                            continue;
                        }
                        boolean selectState = false;
                        for (int i = 0; i < mSelectedCodes.size(); i++) {
                            if (selectCode != null && selectCode.equals(mSelectedCodes.get(i))) {
                                selectState = true;
                                break;
                            }
                        }
                        //old节点，重新选择时，选中新节点
                        if (!selectState) {
                            LPNewPositionForm form = mPositionMap.get(selectCode);//刷新选中状态
                            setPositionFormSelectStatus(form, false);
                        } else {
                            if (mMaxCount == 1) {
                                setResult();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    private void hideKeyBoard() {
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * The key, restart, resume, start and stop overrides only report lifecycle events to the
     * monitoring agent around the base behaviour.
     */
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
}
