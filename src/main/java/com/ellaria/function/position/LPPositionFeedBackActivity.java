/*
 * Shows a feedback form where the user names a job category with live suggestions, describes a
 * problem and can leave contact details, then sends it through LPPositionModel. Language, scene
 * code, user id and search size are read from the static Position instance. When that instance is
 * null, most texts keep their layout values and nothing is sent on submit. Text typed in the
 * category field drives getSearchData, whose results fill radioSuggestList, and the suggestion
 * view reads that list by index through its converter. Picking a suggestion sets jobtitleCode.
 * onResume and afterTextChanged enable the submit button, and onClick checks input lengths before
 * sending and finishing.
 */
package com.ellaria.function.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sellanor.widget.SoftKeyboardSizeWatchLayout;
import com.calrero.commtool.KeyboardUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.StringUtils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.button.CustomButton;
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
import com.ellaria.function.calback.PositionCommonCallBack;
import com.ellaria.function.position.model.position.LPPositionModel;
import com.ellaria.function.position.model.position.search.LPPositionSearchModel;
import com.ellaria.function.position.model.position.search.LPPositionTitleJobtitleForm;
import com.ellaria.function.position.search.LPSelectSearchView;
import com.ellaria.function.position.suggest.LPPositionSuggestItem;
import com.ellaria.function.position.suggest.LPPositionSuggestView;
import com.ellaria.function.utils.LPPositionMultiInputView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈界面
 **/

public class LPPositionFeedBackActivity extends AutoTLogSwiftActivity implements TextWatcher, View.OnClickListener {

    private LPPositionMultiInputView et;
    private LPPositionMultiInputView contact_content;
    private String content = "";
    private String contact = "";
    private CustomButton mCommit;
    private int themeColor;
    private Position position;
    private LinearLayout linearLayout;
    //职能筛选需要的参数
    private LPSelectSearchView selectSearchView;
    /**
     * Code of the picked suggestion. It is reset to empty whenever the category text is edited by
     * hand, and at submit the raw typed text replaces it if it is still empty.
     */
    private String jobtitleCode;
    private TextView feedback_tip;
    private TextView contact_tip;
    private TextView tv_position_category;
    private String jobCode;
    private String userid = null;
    /**
     * Set by the keyboard resize listener and read by keyBoardHideListener.
     */
    private boolean isKeyboardShow;
    /**
     * Set when a normal suggestion is picked, so the next non-empty text callback only clears the
     * flag and does not start a search or reset jobtitleCode.
     */
    private boolean isClickedSuggestItem;
    /**
     * Latest text of the category field; a search reply for any other text is treated as stale.
     */
    private String inputText;
    private LPPositionSuggestView suggestView;
    private LPPositionSearchModel positionSearchModel;
    /**
     * Suggestion count passed to the search model; 0 when no Position exists.
     */
    private int mSearchSize = 0;
    /**
     * Click-tracking data attached to each normal suggestion row; nothing in this class adds
     * entries to it.
     */
    private Map<String, String> itemClickInfo = new HashMap<>();
    /**
     * Backing list for suggestView, read by index through the converter. After a search that
     * returns results, it ends with one extra feedback row whose feedtype is 3.
     */
    private List<LPPositionTitleJobtitleForm> radioSuggestList = new ArrayList<>();
    private SoftKeyboardSizeWatchLayout watchLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bizui_activity_feedback);
        // initViews must run first, because the next two calls use the views, position and
        // watchLayout it assigns.
        initViews();
        setSelectSearchView();
        initSelectSearch();
        setSwipeBackEnable(false);
        StatusBarCompat.setStatusBarColor(this, 0xFFFFFFFF);
        StatusBarCompat.setLightStatusBar(getWindow(), true);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initViews() {
        TDTitleBar base_title_bar = findViewById(R.id.base_title_bar);
        position = Position.getPosition();
        // With no Position the count is 0, and that value is still sent with every search.
        mSearchSize = position == null ? 0 : position.getSearchSize();
        ImageView leftImageView = base_title_bar.getLeftImageView();
        if (leftImageView != null) {
            leftImageView.setClickable(true);
            // The back arrow closes the screen; errors from click tracking are swallowed so that
            // finish() always runs.
            base_title_bar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    NBSActionInstrumentation.onClickEventEnter(arg0, this);
                    try {
                        AspectExecution.onViewClick(arg0);
                    } catch (Exception e) {
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        et = findViewById(R.id.feedback_content);
        et.addTextChangedListener(this);
        contact_content = findViewById(R.id.contact_content);
        tv_position_category = findViewById(R.id.tv_position_category);
        watchLayout = findViewById(R.id.key_board_layout);
        selectSearchView = findViewById(R.id.lpssv_position_category);
        selectSearchView.setInputCount(24);
        suggestView = findViewById(R.id.lpsv_suggest_view);
        feedback_tip = findViewById(R.id.feedback_tip);
        contact_tip = findViewById(R.id.contact_tip);
        mCommit = findViewById(R.id.commit);

        if (position != null) {

            // Language "0" selects the Chinese resources and the fixed "提交" label. Any other
            // value, including null, selects the English ones.
            if (("0").equals(position.getLanguage())) {
                base_title_bar.setMiddleText(getResources().getString(R.string._jobkind_feedback));
                tv_position_category.setText(getResources().getString(R.string.position_category_name));
                selectSearchView.setSearchHint(getResources().getString(R.string.position_category_input_hint));
                suggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation));
                feedback_tip.setText(getResources().getString(R.string._jobkind_feedback_1));
                contact_tip.setText(getResources().getString(R.string._contact));
                et.setHint(R.string._jobkind_problem);
                contact_content.setHint(R.string.feedback_contact);
                mCommit.setText("提交");
            } else {
                base_title_bar.setMiddleText(getResources().getString(R.string._jobkind_feedback_en));
                tv_position_category.setText(getResources().getString(R.string.position_category_name_en));
                selectSearchView.setSearchHint(getResources().getString(R.string.position_category_input_hint_en));
                suggestView.setTipText(getResources().getString(R.string._position_best_job_recommendation_en));
                feedback_tip.setText(getResources().getString(R.string._jobkind_feedback_en));
                contact_tip.setText(getResources().getString(R.string._contact_en));
                et.setHint(R.string._jobkind_problem_en);
                contact_content.setHint(R.string.feedback_contact_en);
                mCommit.setText("Submit");

            }
            themeColor = this.position.getThemeColor();
        }

        // themeColor stays 0 when Position is null or gives no colour, and then falls back to the
        // base colour resource.
        if (themeColor == 0) {
            themeColor = getResources().getColor(R.color.color_base_FF6644);
        }

        linearLayout = findViewById(R.id.userinfo);
        // With no Position the id is "", so the contact block shows. Otherwise it shows only when
        // isBlank reports the id as blank.
        userid = position == null ? "" : position.getUserid();
        if (StringUtils.isBlank(userid)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

    }

    private void setSelectSearchView() {
        selectSearchView.setSearchListener(new LPSelectSearchView.OnSearchListener() {
            @Override
            public void onTextInput(String text) {
                LPPositionFeedBackActivity.this.inputText = text;
                if (TextUtils.isEmpty(text)) {
                    isClickedSuggestItem = false;
                    jobtitleCode = "";
                    radioSuggestList.clear();
                    suggestView.refreshUI();
                } else if (isClickedSuggestItem) {
                    isClickedSuggestItem = false;
                } else {
                    jobtitleCode = "";
                    getSearchData(inputText);
                }
            }

            @Override
            public void onSearchClick(String text) {
            }

        });
        // Tracks keyboard visibility so that scrolling the suggestions can hide the keyboard only
        // while it is open.
        watchLayout.addOnResizeListener(new SoftKeyboardSizeWatchLayout.OnResizeListener() {
            @Override
            public void OnSoftPop(int height) {
                isKeyboardShow = true;
            }

            @Override
            public void OnSoftClose() {
                isKeyboardShow = false;
            }
        });
        selectSearchView.showSoftKeyBoard();
        // A custom cursor is applied only when Position gives a non-zero drawable resource.
        if (position != null && 0 != position.getCursorDrawableRes()) {
            selectSearchView.setEditTextCursor(position.getCursorDrawableRes());
        }
    }

    private void initSelectSearch() {
        setRadioSuggestView();
    }

    private void setRadioSuggestView() {
        suggestView.setConvert(new LPPositionSuggestView.DefaultItemConvert<LPPositionTitleJobtitleForm>() {
            // The row type is the item's feedtype: 0 for a normal suggestion and 3 for the
            // trailing feedback row. A null entry counts as type 0.
            @Override
            public int getType(int position) {
                LPPositionTitleJobtitleForm item = radioSuggestList.get(position);
                if (item != null) {
                    return item.feedtype;
                }
                return 0;
            }

            @Override
            public void onItemClick(LPPositionTitleJobtitleForm data) {
                // Only a normal suggestion fills the field and jobtitleCode and hides the view.
                // Any click clears the list, so clicking the feedback row just empties the
                // suggestions.
                if (data.feedtype == 0) {
                    isClickedSuggestItem = true;
                    //不发请求，紧接着直接隐藏UI
                    selectSearchView.setInputText(data.jobtitleName);
                    jobtitleCode = data.jobtitleCode;
                    suggestView.setIsShow(false);
                }
                radioSuggestList.clear();
                suggestView.refreshUI();
            }

            @Override
            public LPPositionTitleJobtitleForm getData(int position) {
                return radioSuggestList.get(position);
            }

            @Override
            public void bindData(LPPositionTitleJobtitleForm data, LPPositionSuggestItem itemView) {
                // Type-0 rows show a title and subtitle. Other rows show the feedback prompt with
                // the typed text and jobCode. With language "0" or no Position, a one-entry list
                // uses _current_jobname_1 and larger lists use _current_jobname. For example, two
                // suggestions plus the feedback row give size 3 and the plural text. Other
                // languages always use the English text.
                if (itemView.getType() == 0) {
                    AutoTlogHelper.setClickDataInfo(itemView, LPPositionFeedBackActivity.this.itemClickInfo);
                    itemView.setContent(data.title, data.subTitle);
                } else {
                    Position position = com.ellaria.function.position.Position.getPosition();
                    if (position != null) {
                        if ("0".equals(position.getLanguage())) {
                            int size = radioSuggestList.size();
                            if (size <= 1) {
                                itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                            } else {
                                itemView.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                            }
                        } else {
                            itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_en), getResources().getString(R.string._click_jobname_en));
                        }
                    } else {
                        int size = radioSuggestList.size();
                        if (size <= 1) {
                            itemView.setFeedBackContent(getResources().getString(R.string._current_jobname_1), getResources().getString(R.string._click_jobname));
                        } else {
                            itemView.setFeedBackContent(getResources().getString(R.string._current_jobname), getResources().getString(R.string._click_jobname));
                        }
                    }
                    itemView.setTitle(inputText == null ? "" : inputText);
                    itemView.setTitleJobCode(jobCode == null ? "" : jobCode);
                }
            }

            @Override
            public int getCount() {
                return radioSuggestList.size();
            }

            @Override
            public void onItemFeedback() {
            }
        });


        // Dragging the suggestion list hides an open keyboard.
        suggestView.setOnScrollListener(keyBoardHideListener);
    }


    private void getSearchData(String input) {
        // Suggestions stay hidden while the request runs; the search model is created once and
        // then reused.
        suggestView.setIsShow(false);
        if (positionSearchModel == null) {
            positionSearchModel = new LPPositionSearchModel(this);
        }
        // The scene code is null when no Position exists.
        positionSearchModel.getPositionData(input, mSearchSize, position == null ? null : position.getSceneCode(), new LPPositionSearchModel.PositionSearchCallback() {
            @Override
            public void onSuccess(List<LPPositionTitleJobtitleForm> data, String type) {
                // Reply type "2" shows the suggestion view, and any other type hides it; either
                // way the type is also reported to Position.
                if (type.equals("2")) {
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

                // Stale-reply check. If the user typed "eng" and then "engi" before the reply for
                // "eng" arrived, that reply is dropped and the list is only redrawn.
                if (!(inputText != null && inputText.equals(input))) {
                    suggestView.refreshUI();
                    return;
                }
                radioSuggestList.clear();
                if (data != null) {
                    radioSuggestList.addAll(data);
                }
                // The feedback row is added only when at least one suggestion came back, so an
                // empty or null reply leaves the list empty.
                if (!radioSuggestList.isEmpty()) {
                    LPPositionTitleJobtitleForm SearchEmpty = new LPPositionTitleJobtitleForm();
                    SearchEmpty.feedtype = 3;
                    radioSuggestList.add(SearchEmpty);
                }
                suggestView.refreshUI();
            }

            @Override
            public void onFailed(String code, String message) {
                // A failed search empties the suggestions rather than leaving results for older
                // text.
                radioSuggestList.clear();
                suggestView.refreshUI();
            }

        });
    }


    /**
     * Hides the keyboard when the user starts dragging the list while it is shown.
     */
    private RecyclerView.OnScrollListener keyBoardHideListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState && isKeyboardShow) {
                hideKeyBoard();
            }
        }
    };

    /**
     * Only afterTextChanged of this watcher on the feedback field does any work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Recomputes the button state whenever the screen returns to the front, for example with
        // restored text.
        boolean canCommit = hasContent();
        checkCanCommit(canCommit);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Re-attaches this activity as the click listener on every call and matches the enabled state
     * to canCommit. A null button returns early.
     */
    private void checkCanCommit(boolean canCommit) {
        if (mCommit == null) {
            return;
        }
        mCommit.setOnClickListener(this);
        if (canCommit) {
            mCommit.setEnabled(true);
        } else {
            mCommit.setEnabled(false);
        }
    }

    private boolean hasContent() {
        // Returns false when the input's EditText is null or its toString() trims to empty;
        // otherwise the widget library's editTextHasContent decides.
        if (et.getEditText() == null || et.getEditText().toString().trim().length() == 0) {
            return false;
        }
        return com.calrero.widget.Utils.TextUtils.editTextHasContent(et.getEditText());
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        if (R.id.commit == v.getId()) {
            // Submit runs only for the commit button; every early return still closes the click
            // trace first.
            if (et == null || et.getEditText() == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (!hasContent()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Position position = com.ellaria.function.position.Position.getPosition();
            // The trimmed text must be 5 to 1000 characters long. For example, "  good " trims to
            // 4 characters and shows the at-least-5 toast. Without a Position, the toast texts are
            // fixed Chinese strings.
            if (et.getEditText().getText().toString().trim().length() < 5) {
                if (position != null) {
                    if ("0".equals(position.getLanguage())) {
                        LPToast.normal(getResources().getString(R.string.at_last_5));
                    } else {
                        LPToast.normal(getResources().getString(R.string.at_last_5_en));
                    }
                } else {
                    LPToast.normal("反馈内容请不要少于5字");
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (1000 < et.getEditText().getText().toString().trim().length()) {
                if (position != null) {
                    if ("0".equals(position.getLanguage())) {
                        LPToast.normal(getResources().getString(R.string.at_most_1000));
                    } else {
                        LPToast.normal(getResources().getString(R.string.at_most_1000_en));
                    }
                } else {
                    LPToast.normal("输入字数不能超过1000，请调整后重试");
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Contact text longer than 100 trimmed characters is rejected; empty contact text is
            // allowed.
            if (null != contact_content && null != contact_content.getEditText() && 100 < contact_content.getEditText().getText().toString().trim().length()) {
                if (position != null) {
                    if ("0".equals(position.getLanguage())) {
                        LPToast.normal(getResources().getString(R.string.at_most_100));
                    } else {
                        LPToast.normal(getResources().getString(R.string.at_most_100_en));
                    }
                } else {
                    LPToast.normal("输入字数不能超过100，请调整后重试");
                }
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The text is sent untrimmed, while the limits above were checked on trimmed text.
            content = et.getEditText().getText().toString();
            if (contact_content != null && contact_content.getEditText() != null) {
                contact = contact_content.getEditText().getText().toString();
            }
            // Without a picked suggestion, the category text typed by hand is sent as the code.
            if (TextUtils.isEmpty(jobtitleCode)) {
                jobtitleCode = selectSearchView.getInputText();
            }
            // Nothing is sent without a Position, and the screen stays open.
            if (position != null) {
                LPPositionModel positionModel = new LPPositionModel(this);
                // Success and failure both close the screen, and only success shows a thank-you
                // toast in the current language.
                positionModel.userFeedback(content, contact == null ? "" : contact, jobtitleCode, "", position.getSceneCode(), new PositionCommonCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal(("0".equals(position.getLanguage())) ? getResources().getString(R.string.thank_feedback) : getResources().getString(R.string._feedback_success_en));
                        finish();
                    }

                    @Override
                    public void onFailed(String error, String failMsg) {
                        finish();
                    }
                });

            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void hideKeyBoard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasContent = hasContent();
        checkCanCommit(hasContent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key presses are reported to the tracing hook before normal handling.
        NBSActionInstrumentation.onKeyDownAction(i, getClass().getName());
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * 统一转跳类
     *
     * @param context 上下文
     */
    public static void startActivity(Context context) {
        // Opens the screen without extras; its settings come only from Position.getPosition().
        Intent intent = new Intent(context, LPPositionFeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The lifecycle overrides below report start and stop to the monitoring library around the
        // superclass calls.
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
