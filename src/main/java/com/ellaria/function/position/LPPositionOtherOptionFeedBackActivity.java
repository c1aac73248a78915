/*
 * Runs a job-category search screen. The user types into a search box, matches from a position
 * search model fill a suggestion list, and tapping an entry returns the chosen codes to the caller
 * with result code 102 and closes the screen. All settings come from the shared object returned by
 * Position.getPosition(), and the screen finishes at once when that is null. Its maxCount picks
 * the mode: any value other than 1 uses the multi-select list, which is filled through a
 * background de-duplication step. A value of 1 uses the single-choice list, which is filled
 * directly in the search callback, and inputText lets both paths drop replies for text the user
 * has since changed.
 */
package com.ellaria.function.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.widget.SoftKeyboardSizeWatchLayout;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.swift.util.StringUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.widget.activity.AutoTLogSwiftActivity;
import com.ellaria.function.R;
import com.ellaria.function.position.model.position.LPNewPositionForm;
import com.ellaria.function.position.model.position.search.LPPositionSearchModel;
import com.ellaria.function.position.model.position.search.LPPositionTitleJobtitleForm;
import com.ellaria.function.position.search.LPSelectSearchView;
import com.ellaria.function.position.suggest.LPPositionSuggestItem;
import com.ellaria.function.position.suggest.LPPositionSuggestView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LPPositionOtherOptionFeedBackActivity extends AutoTLogSwiftActivity {
    /**
     * Tracks the soft keyboard through its resize callbacks so that isKeyboardShow can be kept
     * current for the scroll listener.
     */
    private SoftKeyboardSizeWatchLayout watchLayout;
    /**
     * Set by the keyboard watcher's pop and close callbacks, and read when a list drag starts so
     * the keyboard is hidden only when it is open.
     */
    private boolean isKeyboardShow;
    private int themeColor;
    private TextView suggestEmptyTv;
    private LPSelectSearchView selectSearchView;
    private LPPositionSuggestView suggestView;

    /**
     * True when the position language is "0". It picks the string resources and toast text for the
     * title, duplicate toast, limit toast, tips and feedback rows.
     */
    private boolean isChinese = true;
    private Position position;
    private String jobCode;
    /**
     * Search type of the latest reply. getSearchData resets it to "3" before each request, and a
     * reply overwrites it with the type it reports.
     */
    private String searchtype = "3";
    /**
     * Backing list for the multi-select suggestion adapter. Rows with feedtype 1 are feedback rows
     * appended after or instead of results.
     */
    private List<LPNewPositionForm> multiSelectsuggestList = new ArrayList<>();
    /**
     * Backing list for the single-choice adapter. It holds the model's forms directly, plus an
     * optional feedtype-1 feedback row.
     */
    private List<LPPositionTitleJobtitleForm> radioSuggestList = new ArrayList<>();
    /**
     * Codes already chosen, read from the launch intent or created empty. New picks are appended,
     * and the list is sent back as the result.
     */
    private ArrayList<String> selectedCodes = null;
    /**
     * Replaced in onCreate by the position's limit. It decides multi-select versus single choice
     * and caps how many codes may be chosen.
     */
    private int maxCount = 10;

    /**
     * Latest text typed into the search box. Search replies are applied only while it still equals
     * the text they were requested for.
     */
    private String inputText;

    /**
     * Created on first use as a single-thread executor, so de-duplication jobs run one at a time
     * in the order they were submitted.
     */
    private ExecutorService executorService;
    /**
     * Tracking data attached to every result row in bindData. page_info and abtest_flag are added
     * only when the position supplies them.
     */
    private Map<String, String> itemClickInfo = new HashMap<>();
    /**
     * Result size passed to every search request, taken from the position in initData.
     */
    private int mSearchSize = 0;
    private LPPositionSearchModel positionSearchModel = null;

    @Override
    public void onCreate(Bundle bundle) {
        // Start tracing before super.onCreate so the whole creation is measured. Each early return
        // must also call activityCreateEndIns to close it.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        position = Position.getPosition();
        // Every later step reads position, so without it the screen closes before any layout is
        // set.
        if (position == null) {
            finish();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        isChinese = "0".equals(position.getLanguage());
        maxCount = position.getMaxCount();
        // The job code passed in by startActivity. It is shown on feedback rows and returned by
        // clickUpload.
        jobCode = getIntent().getStringExtra("jobcode");
        selectedCodes = getIntent().getStringArrayListExtra("selectCodes");
        if (selectedCodes == null) {
            selectedCodes = new ArrayList<>();
        }
        // The layout must be set before any findViewById call here or in initViews. Those views
        // are used by setSelectSearchView and the adapter setup.
        setContentView(R.layout.bizui_activity_otheroption_feedback);
        TDTitleBar titleBar = findViewById(R.id.base_title_bar);
        if (isChinese) {
            titleBar.setMiddleText(getResources().getString(R.string._other_jobkind));
        } else {
            titleBar.setMiddleText(getResources().getString(R.string._other_jobkind_en));
        }
        ImageView leftView = titleBar.getLeftImageView();
        if (leftView != null) {
            leftView.setClickable(true);
            // The back icon closes the screen without calling setResult, so no codes are returned.
            titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The click-tracking call is wrapped so that an exception it throws cannot
                    // stop finish() from running.
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Order matters: initViews assigns the views that setSelectSearchView and initSelectSearch
        // use, and initData fills mSearchSize before the first search can be sent.
        initViews();
        initData();
        setSelectSearchView();
        initSelectSearch();
        setSwipeBackEnable(false);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        StatusBarCompat.setLightStatusBar(getWindow(), true);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up the views, colors the empty-result text with the theme color, and sets up the
     * adapter for the current mode.
     */
    private void initViews() {
        //主题颜色
        themeColor = position.getThemeColor();
        // A theme color of 0 means the position gave none, so the resource color is used instead.
        if (themeColor == 0) {
            themeColor = this.getResources().getColor(R.color.color_base_FF6644);
        }
        watchLayout = findViewById(R.id.key_board_layout);
        selectSearchView = findViewById(R.id.select_top);
        // Passes 24 to the search view's input count.
        selectSearchView.setInputCount(24);
        suggestView = findViewById(R.id.suggest_view);
        suggestEmptyTv = findViewById(R.id.suggest_empty_tv);
        suggestEmptyTv.setTextColor(themeColor);

        initSelectSearch();
        initData();
    }

    //初始化主题色、搜索数量、埋点信息
    private void initData() {
        themeColor = position.getThemeColor();
        if (themeColor == 0) {
            themeColor = this.getResources().getColor(R.color.color_base_FF6644);
        }
        mSearchSize = position.getSearchSize();
        if (position.getFrom() != null) {
            itemClickInfo.put("page_info", position.getFrom());
        }
        // isEnterAbtest can be null. It is written as "1" or "0" only when it has a value,
        // otherwise the key stays absent.
        if (position.isEnterAbtest() != null) {
            itemClickInfo.put("abtest_flag", position.isEnterAbtest() ? "1" : "0");
        }
    }

    /**
     * Appends a code and returns the whole list. With isMulti true, a code that is already chosen
     * is refused with a toast and the screen stays open. With isMulti false there is no duplicate
     * check. A blank code is not added, but the current list is still returned and the screen
     * still finishes.
     */
    private synchronized void selected(String code, boolean isMulti) {
        if (isMulti) {
            if (isSelectCode(code)) {
                Position currentPosition = Position.getPosition();
                // With no shared position the language cannot be trusted, so the Chinese text is
                // used as the fallback, as it is for the feedback rows.
                if (currentPosition != null) {
                    if (isChinese) {
                        LPToast.normal("该职类已选择");
                    } else {
                        LPToast.normal("Duplicate Selection");
                    }
                } else {
                    LPToast.normal("该职类已选择");
                }
                return;
            }
        }

        if (!StringUtils.isBlank(code)) {
            selectedCodes.add(code);
        }

        // The caller receives the full list of selected codes, old and new, under the same
        // "selectCodes" key used to launch the screen.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectCodes", selectedCodes);
        setResult(102, intent);
        finish();

    }

    /**
     * Single-choice return path. It does no duplicate or limit check. It appends a non-blank code,
     * then sends the list back with result 102 and finishes.
     */
    private synchronized void selectedRadio(String code) {
        if (!StringUtils.isBlank(code)) {
            selectedCodes.add(code);
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectCodes", selectedCodes);
        setResult(102, intent);
        finish();
    }

    /**
     * Formats maxCount into the limit message. For example, maxCount 10 puts 10 into the
     * language-specific template.
     */
    private String getToastMax() {
        if (isChinese) {
            return getResources().getString(R.string._position_toast, maxCount);
        } else {
            return getResources().getString(R.string._position_toast_en, maxCount);
        }
    }

    /**
     * Blocks a pick only when the form is not yet selected and exactly maxCount codes are already
     * held. For example, with maxCount 10 and 10 codes chosen, an unselected form shows the limit
     * toast and returns true.
     */
    private boolean isMaxCount(LPNewPositionForm form) {
        if (!form.isSelelcted && this.selectedCodes.size() == maxCount) {
            LPToast.normal(getToastMax());
            return true;
        }
        return false;
    }

    //判断职位是否已经被选择
    public boolean isSelectCode(String position) {
        if (!StringUtils.isBlank(position)) {
            if (selectedCodes != null) {
                for (String item : selectedCodes) {
                    if (position.equals(item)) {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Returns the job code the screen was opened with. In multi mode it goes through selected with
     * isMulti false, so it skips the duplicate check.
     */
    public void clickUpload() {
        if (isMultiSelect()) {
            selected(jobCode, false);
        } else {
            selectedRadio(jobCode);
        }
    }

    /**
     * Adapter for multi-select mode. It reads multiSelectsuggestList by index and only starts a
     * pick for feedtype-0 rows that pass the limit check.
     */
    private void setMultiSelect() {
        // The tip is hidden until a reply with search type "2" turns it on in findOutSuggestData.
        suggestView.setIsShow(false);
        suggestView.setConvert(new LPPositionSuggestView.DefaultItemConvert<LPNewPositionForm>() {
            @Override
            public int getType(int index) {
                // The row type is the form's feedtype, and a null element counts as an ordinary
                // row (type 0).
                LPNewPositionForm form = multiSelectsuggestList.get(index);
                if (form != null) {
                    return form.feedtype;
                }
                return 0;
            }

            @Override
            public void onItemClick(LPNewPositionForm form) {
                // Feedback rows (feedtype 1) do nothing when tapped. For an ordinary row the limit
                // is checked first, then selected refuses a code that is already chosen.
                if (form.feedtype == 0 && !isMaxCount(form)) {
                    selected(form.code, true);
                }
            }

            @Override
            public LPNewPositionForm getData(int index) {
                return multiSelectsuggestList.get(index);
            }


            @Override
            public void onItemFeedback() {
            }

            @Override
            public void bindData(LPNewPositionForm form, LPPositionSuggestItem item) {
                // Type 0 rows show the function name and subtitle and carry the tracking data.
                // Other rows become the feedback row described below.
                if (item.getType() == 0) {
                    AutoTlogHelper.setClickDataInfo(item, itemClickInfo);
                    item.setContent(form.functionName, form.subTitle);
                } else {
                    //反馈UI
                    Position currentPosition = Position.getPosition();
                    if (currentPosition != null) {
                        if (isChinese) {
                            // A list of size 1 or less means the feedback row is the only entry,
                            // as after an empty reply, so the _1 string variant is used. English
                            // has a single pair of strings.
                            if (multiSelectsuggestList.size() <= 1) {
                                item.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                            } else {
                                item.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                            }
                        } else {
                            item.setFeedBackContent(getResources().getString(R.string._current_jobname_en), getResources().getString(R.string._click_jobname_en));
                        }
                    } else if (multiSelectsuggestList.size() <= 1) {
                        item.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                    } else {
                        item.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                    }
                    // The feedback row carries the typed text and the launch job code, with null
                    // replaced by an empty string.
                    item.setTitle(inputText == null ? "" : inputText);
                    item.setTitleJobCode(jobCode == null ? "" : jobCode);
                }
            }

            @Override
            public int getCount() {
                return multiSelectsuggestList.size();
            }

        });
        // keyBoardHideListener is a field initialized at construction, so it is already set when
        // onCreate reaches this point.
        suggestView.setOnScrollListener(keyBoardHideListener);
    }


    /**
     * Adapter for single-choice mode, backed by radioSuggestList. It mirrors the multi-select
     * adapter but uses title and jobtitleCode.
     */
    private void setRadioSuggestView() {
        suggestView.setConvert(new LPPositionSuggestView.DefaultItemConvert<LPPositionTitleJobtitleForm>() {
            @Override
            public int getType(int index) {
                LPPositionTitleJobtitleForm form = radioSuggestList.get(index);
                if (form != null) {
                    return form.feedtype;
                }
                return 0;
            }

            @Override
            public void onItemClick(LPPositionTitleJobtitleForm form) {
                // Clearing first means the returned list holds exactly the one tapped code, which
                // replaces any codes passed in at launch.
                if (form.feedtype == 0) {
                    selectedCodes.clear();
                    selectedRadio(form.jobtitleCode);
                }
            }

            @Override
            public LPPositionTitleJobtitleForm getData(int index) {
                return radioSuggestList.get(index);
            }


            @Override
            public void onItemFeedback() {
            }

            @Override
            public void bindData(LPPositionTitleJobtitleForm form, LPPositionSuggestItem item) {
                if (item.getType() == 0) {
                    AutoTlogHelper.setClickDataInfo(item, itemClickInfo);
                    item.setContent(form.title, form.subTitle);
                } else {
                    //反馈UI
                    Position currentPosition = Position.getPosition();
                    if (currentPosition != null) {
                        if (isChinese) {
                            // Size 1 or less means only the feedback row is present, so the _1
                            // string variant applies, as in multi mode.
                            if (radioSuggestList.size() <= 1) {
                                item.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                            } else {
                                item.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                            }
                        } else {
                            item.setFeedBackContent(getResources().getString(R.string._current_jobname_en), getResources().getString(R.string._click_jobname_en));
                        }
                    } else if (radioSuggestList.size() <= 1) {
                        item.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                    } else {
                        item.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                    }

                    item.setTitle(inputText == null ? "" : inputText);
                    item.setTitleJobCode(jobCode == null ? "" : jobCode);

                }
            }

            @Override
            public int getCount() {
                return radioSuggestList.size();
            }

        });
        suggestView.setOnScrollListener(keyBoardHideListener);
    }

    /**
     * 单选、多选建议的UI设置
     */
    private void initSelectSearch() {
        if (isMultiSelect()) {
            setMultiSelect();
        } else {
            setRadioSuggestView();
        }
    }

    /**
     * 判断是否是多选
     */
    private boolean isMultiSelect() {
        // Single choice only when the limit is exactly 1. For example, maxCount 0 or 10 both give
        // multi-select, and a null position gives false.
        return position != null && position.getMaxCount() != 1;
    }

    /**
     * 对搜索建议数据去重后刷新列表
     */
    private void findOutSuggestData(final String text, final List<LPNewPositionForm> leftData, final String searchtype) {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        // Each call gets its own set, so jobs for different texts never share partial results.
        final LinkedHashSet<LPNewPositionForm> tempResult = new LinkedHashSet<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (leftData != null) {
                    tempResult.addAll(leftData);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Responses can arrive after the user has typed more. Results are applied
                        // only while inputText still equals the text this request was sent for.
                        // Otherwise the reply is ignored and the list is left as it is.
                        if (inputText == null || !inputText.equals(text)) {
                            return;
                        }
                        if (inputText != null && inputText.equals(text)) {
                            // The list is replaced as a whole, never merged, so rows from an older
                            // reply cannot mix with the new ones.
                            multiSelectsuggestList.clear();
                            multiSelectsuggestList.addAll(tempResult);
                            // For an empty reply the empty text is shown and a single feedback row
                            // is added, so the adapter sees size 1 and picks the _1 strings.
                            if (multiSelectsuggestList.isEmpty()) {
                                showSuggestEmpty();
                                LPNewPositionForm suggestEmptyForm = new LPNewPositionForm();
                                suggestEmptyForm.feedtype = 1;
                                multiSelectsuggestList.add(suggestEmptyForm);
                            } else {
                                // Type "2" replies keep their results and also get a trailing
                                // feedback row plus a tip above the list.
                                if ("2".equals(searchtype)) {
                                    LPNewPositionForm suggestEmptyForm = new LPNewPositionForm();
                                    suggestEmptyForm.feedtype = 1;
                                    multiSelectsuggestList.add(suggestEmptyForm);

                                    Position currentPosition = Position.getPosition();
                                    if (currentPosition != null) {
                                        if (isChinese) {
                                            suggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
                                        } else {
                                            suggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation_en));
                                        }
                                    } else {
                                        suggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
                                    }
                                    suggestView.setIsShow(true);
                                }
                                hideSuggestEmpty();
                            }
                        } else {
                            multiSelectsuggestList.clear();
                            if ("3".equals(searchtype)) {
                                LPNewPositionForm suggestEmptyForm = new LPNewPositionForm();
                                suggestEmptyForm.feedtype = 1;
                                multiSelectsuggestList.add(suggestEmptyForm);
                            }
                            hideSuggestEmpty();
                        }
                        // The adapter is refreshed only after the list is rebuilt on the UI
                        // thread, which is when the new rows appear.
                        suggestView.refreshUI();
                    }
                });
            }
        };
        executorService.execute(runnable);
    }

    private void showSuggestEmpty() {
        suggestEmptyTv.setVisibility(View.VISIBLE);
    }

    private void hideSuggestEmpty() {
        suggestEmptyTv.setVisibility(View.GONE);
    }

    /**
     * Sends one search for the typed text through a lazily created model. The mode decides how the
     * reply is stored, and replies for text that is no longer current are dropped.
     */
    private void getSearchData(final String text) {
        searchtype = "3";
        // The tip from the previous reply is hidden until the new reply shows whether it applies.
        suggestView.setIsShow(false);
        if (isMultiSelect()) {
            if (positionSearchModel == null) {
                positionSearchModel = new LPPositionSearchModel(this);
            }
            positionSearchModel.getPositionData(text, mSearchSize, position.getSceneCode(), new LPPositionSearchModel.PositionSearchCallback() {
                @Override
                public void onSuccess(List<LPPositionTitleJobtitleForm> list, final String searchType) {
                    searchtype = searchType;
                    // Forms with null entries or blank codes are dropped before the de-duplication
                    // job runs.
                    List<LPNewPositionForm> positionForms = getPositionForm(text, list);
                    findOutSuggestData(text, positionForms, searchType);
                    // This refresh runs before the background job finishes, so it redraws the
                    // current list. The rebuilt rows come from the refresh posted by
                    // findOutSuggestData.
                    suggestView.refreshUI();
                }

                @Override
                public void onFailed(String code, String msg) {
                    // A failed multi-select search only shows the empty text and leaves the
                    // current list in place.
                    showSuggestEmpty();
                }
            });
        } else {
            if (positionSearchModel == null) {
                positionSearchModel = new LPPositionSearchModel(this);
            }
            positionSearchModel.getPositionData(text, mSearchSize, position.getSceneCode(), new LPPositionSearchModel.PositionSearchCallback() {
                @Override
                public void onSuccess(List<LPPositionTitleJobtitleForm> list, final String searchType) {
                    // A reply for text that is no longer typed is ignored.
                    if (inputText == null || !inputText.equals(text)) {
                        return;
                    }
                    searchtype = searchType;
                    // The reply type is stored on the shared position as well: type "2" sets the
                    // new-type flag false and shows the tip, and any other type sets it true and
                    // hides it.
                    if (searchType.equals("2")) {
                        if (position != null) {
                            position.setIsUseNewType(false);
                        }
                        suggestView.setIsShow(true);
                    } else {
                        if (position != null) {
                            position.setIsUseNewType(true);
                        }
                        suggestView.setIsShow(false);
                    }
                    if (inputText != null && inputText.equals(text)) {
                        radioSuggestList.clear();
                        if (list != null) {
                            radioSuggestList.addAll(list);
                        }
                        // An empty or null reply shows the empty text and leaves one feedback row,
                        // so the list has size 1.
                        if (radioSuggestList.isEmpty()) {
                            showSuggestEmpty();
                            LPPositionTitleJobtitleForm suggestEmptyForm = new LPPositionTitleJobtitleForm();
                            suggestEmptyForm.feedtype = 1;
                            radioSuggestList.add(suggestEmptyForm);
                        } else {
                            if ("2".equals(searchtype)) {
                                LPPositionTitleJobtitleForm suggestEmptyForm = new LPPositionTitleJobtitleForm();
                                suggestEmptyForm.feedtype = 1;
                                radioSuggestList.add(suggestEmptyForm);
                            }
                            hideSuggestEmpty();
                        }
                    } else {
                        radioSuggestList.clear();
                        if ("3".equals(searchtype)) {
                            LPPositionTitleJobtitleForm suggestEmptyForm = new LPPositionTitleJobtitleForm();
                            suggestEmptyForm.feedtype = 1;
                            radioSuggestList.add(suggestEmptyForm);
                        }
                        hideSuggestEmpty();
                    }
                    suggestView.refreshUI();

                }

                @Override
                public void onFailed(String code, String msg) {
                    // A failed single-choice search empties the list and shows the empty text.
                    radioSuggestList.clear();
                    suggestView.refreshUI();
                    showSuggestEmpty();
                }
            });
        }
    }


    private void setSelectSearchView() {
        selectSearchView.setSearchListener(new LPSelectSearchView.OnSearchListener() {
            @Override
            public void onTextInput(String text) {
                // Clearing the box also clears inputText, so any reply still in flight fails the
                // match check and is dropped.
                if (TextUtils.isEmpty(text)) {
                    inputText = text;
                    if (isMultiSelect()) {
                        multiSelectsuggestList.clear();
                    } else {
                        radioSuggestList.clear();
                    }
                    suggestView.refreshUI();
                    hideSuggestEmpty();
                } else {
                    // inputText must be set before the request is sent, because reply handling
                    // compares against it.
                    inputText = text;
                    getSearchData(text);
                }
            }

            @Override
            public void onSearchClick(String text) {

            }
        });
        // The resize callbacks keep isKeyboardShow in step with the keyboard for the drag
        // listener.
        watchLayout.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int i) {
                isKeyboardShow = true;
            }

            @Override
            public void OnSoftClose() {
                isKeyboardShow = false;
            }
        });

        selectSearchView.showSoftKeyBoard();//打开软键盘

        // A cursor drawable of 0 means none was given, so the default cursor is kept.
        if (position.getCursorDrawableRes() != 0) {
            selectSearchView.setEditTextCursor(position.getCursorDrawableRes());//光标皮肤
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * A null job code is sent as an empty string. From an Activity the screen starts for a result
     * with request code 100. Any other Context starts it plainly, so no result can come back.
     */
    public static void startActivity(Context context, String jobCode, ArrayList<String> selectCodes) {
        Intent intent = new Intent(context, LPPositionOtherOptionFeedBackActivity.class);
        intent.putExtra("jobcode", jobCode == null ? "" : jobCode);
        intent.putStringArrayListExtra("selectCodes", selectCodes);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Converts single-choice forms into multi-select forms, skipping null entries and blank codes.
     * For example, three entries with one null and one blank code give a one-item list.
     * jobtitleName fills both the Chinese and English names, and title becomes the functionName
     * shown in the row.
     */
    private List<LPNewPositionForm> getPositionForm(String text, List<LPPositionTitleJobtitleForm> list) {
        List<LPNewPositionForm> positionFormList = new ArrayList<>();

        if (list != null && list.size() != 0) {
            for (LPPositionTitleJobtitleForm titleForm : list) {
                if (titleForm == null) {
                    continue;
                }
                String jobtitleCode = titleForm.jobtitleCode;
                if (!StringUtils.isBlank(jobtitleCode)) {
                    LPNewPositionForm positionForm = new LPNewPositionForm();
                    positionForm.code = jobtitleCode;
                    positionForm.chName = titleForm.jobtitleName;
                    positionForm.enName = titleForm.jobtitleName;
                    positionForm.functionName = titleForm.title;
                    positionForm.subTitle = titleForm.subTitle;
                    positionFormList.add(positionForm);
                }
            }
        }
        return positionFormList;
    }


    private void hideKeyBoard() {
        KeyboardUtils.hideSoftInput(this);

    }

    /**
     * Hides the keyboard once, when the user starts dragging the list, and leaves it alone for
     * settling or idle states.
     */
    private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // 1 表示开始进行滑动
            if (newState == 1) {
                if (isKeyboardShow) {
                    hideKeyBoard();
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Records the key press for instrumentation, then leaves all key handling to the
        // superclass.
        NBSActionInstrumentation.onKeyDownAction(i, this.getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the state monitor before the lifecycle call, and onStop reports the
        // matching stop.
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
