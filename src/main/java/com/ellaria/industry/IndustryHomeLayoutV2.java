/*
 * Hosts an industry picker with a two-level cascading list, a search bar with debounced keyword
 * suggestions, a row of tags for the current selections, and a feedback entry. Industry data
 * arrives through onLoadIndustriesSuccess. initIndustries turns it into a tree in cascadeDatas and
 * collects any pre-selections, then processCallbackItem applies them on the view's thread. Typing
 * in the editor goes through afterTextChanged to MyHandler, which asks the presenter for
 * suggestions, and the results come back in onFetchSuggestSuccess. Picking a suggestion or a
 * cascade item changes the IndustryAdapter's selection, which calls onSelectionChange to redraw
 * the tags and enable the buttons.
 */
package com.ellaria.industry;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellaria.analytics.view.AutoTlogLinearLayout;
import com.ellaria.bussui.R;
import com.ellaria.industry.global.OnIndustryCallback;
import com.ellaria.industry.model.IndustryData;
import com.ellaria.industry.model.IndustryNode;
import com.ellaria.industry.model.result.IndustrySuggestForm;
import com.ellaria.industry.presenter.IndustryPresenter;
import com.ellaria.uicomponent.utils.ColorBrandUtil;
import com.ellaria.uicomponent.widget.cascade.BaseAdapter;
import com.ellaria.uicomponent.widget.cascade.CascadeGlobal;
import com.ellaria.uicomponent.widget.cascade.CascaderAdapter;
import com.ellaria.uicomponent.widget.cascade.CascaderGradeAdapter;
import com.ellaria.uicomponent.widget.cascade.CascaderNode;
import com.ellaria.uicomponent.widget.cascade.LPTenoCascader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class IndustryHomeLayoutV2 extends AutoTlogLinearLayout implements TextWatcher, IIndustryView, IndustrySuggestAdapter.OnItemClickListener, BaseAdapter.SelectionObserver<IndustryNode>, LPTenoCascader.OnScrollChangeListener {

    /**
     * Read once in the constructor and used for every string choice in this view; initIndustries
     * reads its own local copy instead.
     */
    private boolean isEnglish = false;


    /**
     * The presenter is created before the handler because MyHandler keeps that presenter to run
     * suggestion loads. Only the list stub is inflated here; the search bar and suggestion stubs
     * are inflated on the first showList or showSuggest.
     */
    public IndustryHomeLayoutV2(Context context) {
        super(context);
        isEnglish = IndustryRunner.runner().isEnglish();
        this.presenter = new IndustryPresenter(this);
        mainHandler = new MyHandler(presenter);

        LayoutInflater.from(context).inflate(R.layout.coe_m_industry_home_main_content, this, true);
        View viewList = getListView();
        viewList.setVisibility(VISIBLE);
    }

    /**
     * Returns true when the touch falls outside the editor's on-screen rectangle. The comparisons
     * are strict, so a touch exactly on an edge counts as outside. A null editor returns false.
     */
    private boolean isShouldHideKeyboard(EditText v, MotionEvent event) {
        if (v != null) {
            // 获得View当前位置的左上角坐标
            int[] l = new int[2];
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // touch outside the editor hides the keyboard
            return !(event.getRawX() > left
                    && event.getRawX() < right
                    && event.getRawY() > top
                    && event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * Only ACTION_DOWN is checked, so the keyboard hides once per gesture. The super result is
     * returned unchanged, so the touch still goes to the children as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (searchEdit != null && isShouldHideKeyboard(searchEdit, ev)) {
                Utils.hideSoftInput(searchEdit);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Static and bound to the main looper, so suggestion requests always run on the UI thread. It
     * holds the presenter rather than the layout.
     */
    private static class MyHandler extends Handler {
        IndustryPresenter presenter;

        private void handleSuggest(String keyword) {
            if (presenter != null)
                presenter.loadSuggest(keyword);
        }

        protected MyHandler(IndustryPresenter presenter) {
            super(Looper.getMainLooper());
            this.presenter = presenter;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 2 (a suggestion request carrying the keyword in obj) is handled; any
            // other message is ignored.
            switch (msg.what) {
                case 2:
                    handleSuggest((String) msg.obj);
                    break;
            }
        }

        /**
         * Debounce: any pending request is dropped before the new one is queued 100 ms later. If
         * "a", "ab" and "abc" are typed less than 100 ms apart, only "abc" reaches the presenter.
         */
        public void fetchSuggest(String keyword) {
            removeMessages(2);
            sendMessageDelayed(obtainMessage(2, keyword), 100);
        }

        public void onDestroy() {
            removeMessages(1);
            removeMessages(2);
        }
    }

    private EditText searchEdit;
    private View searchClear;
    private TextView searchFeedback;

    private LPTenoCascader cascaderView;
    private TextView cascaderCount;
    private LinearLayout cascaderSelViews;
    private View buttonsView;
    private View shadowView;
    private View casCountParent;

    /**
     * Each selected node is first passed to counting(false, ...) so the adapter's counters drop,
     * and then the list is emptied. onSelectionChange with the empty list hides the count row,
     * removes the tags and disables the buttons. refreshAll then redraws the columns.
     */
    public void resetSelections() {
        IndustryAdapter industriesAdapter = adapter;
        if (industriesAdapter != null) {
            List<IndustryNode> selectedList = industriesAdapter.selectedList();
            for (IndustryNode global : selectedList) {
                adapter.counting(false, global);
            }
            selectedList.clear();
            onSelectionChange(selectedList);
            adapter.refreshAll();
        }
    }

    /**
     * Hands the adapter's current selection to the runner's callback, if one is set, and returns
     * it. The result is null when the list adapter has not been built yet.
     */
    public List<IndustryNode> confirm() {
        OnIndustryCallback callback = IndustryRunner.runner().getCallback();
        List<IndustryNode> selected = adapter == null ? null : adapter.selectedList();
        if (callback != null) {
            callback.onSelected(selected);
        }
        return selected;
    }

    public void loadAllIndustries() {
        presenter.loadIndustries();
    }

    private View searchView;
    private View suggestView;
    private RecyclerView suggestContentView;
    private View listView;

    /**
     * Should be the last call on this view. Afterwards the presenter and handler are null, and
     * afterTextChanged stops scheduling suggestion loads because it checks the handler.
     */
    public void onDestroy() {
        mainHandler.onDestroy();
        mainHandler = null;

        presenter.onDestroy();
        presenter = null;
    }

    /**
     * In single-selection mode the buttons stay hidden whatever isShow is, because a tap on an
     * item confirms at once.
     */
    public final void showButtonGroupView(boolean isShow) {
        if (buttonsView == null) {
            return;
        }
        if (!CascadeGlobal.get().displayConfig.multiSelectionSupport) {
            buttonsView.setVisibility(GONE);
            return;
        }
        if (isShow) {
            buttonsView.setVisibility(VISIBLE);
        } else {
            buttonsView.setVisibility(GONE);
        }
    }

    @Override
    public Context myContext() {
        return getContext();
    }

    private IndustryPresenter presenter;
    private MyHandler mainHandler;

    /**
     * If the editor was emptied before the reply arrived, the results are dropped. That way, stale
     * suggestions never replace the plain list.
     */
    @Override
    public void onFetchSuggestSuccess(String keyword, List<IndustrySuggestForm.IndustrySuggestData> nodes) {
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            if (nodes != null) {
                nodes.clear();
            }
        }
        // With no results, the list stays on screen and the feedback link shows. The search bar's
        // bottom padding is set equal to its top padding so the link has room; otherwise the
        // bottom padding is 0.
        if (nodes == null || nodes.size() == 0) {
            showList();
            if (searchFeedback != null) {
                searchFeedback.setVisibility(VISIBLE);
                searchView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                        getPaddingTop());
            }
            return;
        }
        if (searchFeedback != null) {
            searchFeedback.setVisibility(GONE);
            searchView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        }
        showSuggest();
        // The suggestion adapter is created on first use and reused afterwards. It is reattached
        // on every reply.
        IndustrySuggestAdapter adapter = (IndustrySuggestAdapter) suggestContentView.getAdapter();
        if (adapter == null) {
            adapter = new IndustrySuggestAdapter();
            adapter.setOnItemClickListener(this);
        }
        adapter.setDataList(nodes);
        suggestContentView.setAdapter(adapter);
    }

    /**
     * Inflated lazily, and a ViewStub can inflate only once, so the null check on searchView must
     * guard all of this setup.
     */
    private final View getSearchBar() {
        if (searchView == null) {
            ViewStub stub = findViewById(R.id.vs_search_bar);
            searchView = stub.inflate();

            searchEdit = searchView.findViewById(R.id.editor);
            searchClear = searchView.findViewById(R.id.clear);
            searchFeedback = searchView.findViewById(R.id.feedback);

            // When the editor gains focus, the text-change handling runs again for the text
            // already there, so suggestions reappear for an existing keyword.
            searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b && searchEdit == view) {
                        afterTextChanged(searchEdit.getEditableText());
                    }
                }
            });

            searchClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Emptying the text triggers afterTextChanged, which already returns to the
                    // list; the suggestion data is then cleared and focus dropped.
                    searchEdit.setText("");
                    if (suggestContentView == null) {
                        return;
                    }
                    IndustrySuggestAdapter adapter = (IndustrySuggestAdapter) suggestContentView.getAdapter();
                    if (adapter != null) {
                        adapter.setDataList(null);
                    }
                    searchEdit.clearFocus();
                }
            });

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.linkColor = CascadeGlobal.get().textThemeColor;
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    IndustryRunner.runner().getPanel().toFeedback();
                }
            };

            // In each language only the trailing call to action is colored and clickable. For the
            // Chinese text that is the last four characters (7 to 11). For the English text,
            // offset 19 skips "No industry match, " and 36 is the full length, so "click to
            // feedback" is the link.
            SpannableString spannableString = null;
            int startIdx = 0, endIdx = 0;
            if (!isEnglish) {
                spannableString = new SpannableString("暂无行业匹配，点击反馈");
                startIdx = 7;
                endIdx = 11;
                spannableString.setSpan(new ForegroundColorSpan(CascadeGlobal.get().textThemeColor), startIdx, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString("No industry match, click to feedback");
                startIdx = 19;
                endIdx = 36;
                spannableString.setSpan(new ForegroundColorSpan(CascadeGlobal.get().textThemeColor), startIdx, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            searchFeedback.setText(spannableString);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps inside a
            // TextView.
            searchFeedback.setMovementMethod(LinkMovementMethod.getInstance());
            searchFeedback.setVisibility(GONE);
            searchView.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);

            searchEdit.setHint(isEnglish ? getContext().getString(R.string.search_industries_hint_en) : getContext().getString(R.string.search_industries_hint));
            // This layout is itself the TextWatcher, so afterTextChanged below drives searching.
            searchEdit.addTextChangedListener(this);
            searchEdit.setFocusableInTouchMode(true);
        }
        return searchView;
    }

    /**
     * Buttons start disabled and are enabled only once a selection exists, by onSelectionChange or
     * processCallbackItem.
     */
    public void setButtonsView(View view) {
        buttonsView = view;
        setButtonsEnabled(false);
    }

    public void setButtonsEnabled(boolean enabled) {
        if (buttonsView == null)
            return;
        // The buttons view must be a ViewGroup. Only its direct children are enabled or disabled.
        ViewGroup viewGroup = (ViewGroup) buttonsView;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View btnView = viewGroup.getChildAt(i);
            btnView.setEnabled(enabled);
        }
    }

    /**
     * Lazily inflated like the search bar. The RecyclerView gets a vertical LinearLayoutManager
     * here, before any adapter is set.
     */
    private final View getSuggestView() {
        if (suggestView == null) {
            ViewStub stub = findViewById(R.id.vs_search);
            suggestView = stub.inflate();
            suggestContentView = suggestView.findViewById(R.id.search_content_list);
            suggestContentView.setLayoutManager(new LinearLayoutManager(suggestView.getContext()));
        }
        return suggestView;
    }

    private IndustryAdapter adapter;

    /**
     * Inflating the list also registers this view for scroll callbacks, which drive the shadow in
     * onScrollChanged.
     */
    private final View getListView() {
        if (listView == null) {
            ViewStub stub = findViewById(R.id.vs_list);
            listView = stub.inflate();
            cascaderView = listView.findViewById(R.id.cascades);
            cascaderCount = listView.findViewById(R.id.title);
            cascaderSelViews = listView.findViewById(R.id.selected_list);
            casCountParent = listView.findViewById(R.id.vg_selected);
            shadowView = listView.findViewById(R.id.shadow_view);
            cascaderView.setScrollChangeListener(this);
        }
        return listView;
    }

    /**
     * Suggestions replace the cascading list and the buttons, while the search bar stays.
     */
    private void showSuggest() {
        getSearchBar().setVisibility(VISIBLE);
        getSuggestView().setVisibility(VISIBLE);
        getListView().setVisibility(GONE);
        showButtonGroupView(false);

        // The clear button is shown only when the editor has text.
        searchClear.setVisibility(searchEdit.getText().length() <= 0 ? GONE : VISIBLE);
    }

    private void showList() {
        showList(true);
    }


    /**
     * With true it switches to the list screen. With false it only makes sure all three stubs are
     * inflated and leaves visibility alone. Either way the IndustryAdapter is built once, over
     * cascadeDatas. initIndustries later refills that same list object rather than replacing it.
     */
    private void showList(boolean setDataRawList) {
        if (setDataRawList) {
            getListView().setVisibility(VISIBLE);
            getSearchBar().setVisibility(VISIBLE);
            getSuggestView().setVisibility(GONE);
            showButtonGroupView(true);
            clearFocus();
        } else {
            getListView();
            getSearchBar();
            getSuggestView();
        }
        searchClear.setVisibility(searchEdit.getText().length() <= 0 ? GONE : VISIBLE);
        if (adapter == null) {
            adapter = new IndustryAdapter();
            adapter.registerSelectionObserver(this);
            adapter.setData(cascadeDatas, 0);
            cascaderView.setAdatper(adapter);
        }
    }

    /**
     * Root (first-column) nodes of the tree built by initIndustries. Each root's children form the
     * second column.
     */
    private List<IndustryNode> cascadeDatas;

    /**
     * Posted so that the list and selection updates run on the view's message queue, after the
     * tree has been built.
     */
    private final void processCallbackItem(CallbackItem item) {
        post(new Runnable() {
            @Override
            public void run() {
                showList();
                // With nothing pre-selected, the buttons only reflect whatever the adapter already
                // holds.
                if (item == null || item.selected == null || item.selected.size() == 0) {
                    setButtonsEnabled(adapter.selectedList().size() > 0);
                } else {
                    // In multi-selection mode, pre-selections are added in scan order until
                    // getMaxCount is reached. With a maximum of 3 and 5 matches, only the first 3
                    // are added.
                    if (IndustryRunner.runner().cascaderConfig().multiSelectionSupport) {
                        for (IndustryNode node : item.selected) {
                            if (adapter.selectedList().size() < IndustryRunner.runner().getMaxCount()) {
                                adapter.addSelectedNode(node);
                            }
                        }
                        adapter.callSelectionChange();
                    } else {
                        // In single-selection mode only the first match is used. The first column
                        // is set to that match's parent, and the columns are scrolled to it by
                        // positioning.
                        adapter.addSelectedNode(item.selected.get(0));
                        adapter.getAdapter(0).setCurrent(item.selected.get(0).getParent(), false);
                        adapter.callSelectionChange();
                        adapter.refreshAll();
                        positioning(item);
                    }
                }
            }
        });
    }

    /**
     * Delayed by 100 ms so the refreshed columns exist before scrolling. It does nothing when no
     * child index was found (posCol2 is -1).
     */
    private void positioning(CallbackItem item) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (item.posCol2 >= 0) {
                    cascaderView.positioning(item.posCol1, item.posCol2);
                }
            }
        }, 100L);
    }

    @Override
    public void onLoadIndustriesSuccess(int totalCount, List<IndustryData> nodes) {
        // The tree building is handed to Utils.async. The result is applied through
        // processCallbackItem, which posts back to the view.
        Utils.async(new Runnable() {
            @Override
            public void run() {
                CallbackItem item = initIndustries(nodes);
                processCallbackItem(item);
            }
        });
    }

    /**
     * Builds the tree in several passes: the server roots and their children, each with a trailing
     * feedback row; an optional "all industries" root at the front; an optional select-all child
     * at the head of each root; and, in multi-selection mode, a blank last root. It then finds the
     * nodes whose sourceCode is among the runner's pre-selections and returns them with their
     * column positions.
     */
    private CallbackItem initIndustries(List<IndustryData> nodes) {
        boolean isEnglish = IndustryRunner.runner().isEnglish();
        // A null input is treated as an empty list, which gives no server roots.
        if (nodes == null) {
            nodes = new ArrayList<>();
        }
        if (cascadeDatas == null) {
            cascadeDatas = new ArrayList<>();
        }
        cascadeDatas.clear();
        for (int g1 = 0; g1 < nodes.size(); ++g1) {
            IndustryData grand1Node = nodes.get(g1);
            // grand1Node is each node of total roots

            // initialize the root node data
            IndustryNode root = new IndustryNode();
            // code takes matchingCode() while sourceCode keeps the raw code; pre-selection and
            // suggestion lookups compare sourceCode.
            root.code = grand1Node.matchingCode();
            root.sourceCode = grand1Node.code;
            root.mappingCode = grand1Node.mappingCode;
            root.pinyin = grand1Node.pinyin;
            root.spelling = grand1Node.spelling;
            root.desc = grand1Node.getName();
            root.parentCode = grand1Node.parentCode;
            root.setParent(null);
            //default is not true
            root.setCanSelectAll(false);
            cascadeDatas.add(root);


            // initialize the all children
            List<CascaderNode> g2List = new ArrayList<>();
            List<IndustryData> grand2List = grand1Node.children;
            // grand2List is all children of root, grand2Node is each child
            for (int g2 = 0; g2 < grand2List.size(); ++g2) {
                IndustryData grand2Node = grand2List.get(g2);

                // g2 node data initialization
                IndustryNode g2Node = new IndustryNode();
                g2Node.code = grand2Node.matchingCode();
                g2Node.sourceCode = grand2Node.code;
                g2Node.mappingCode = grand2Node.mappingCode;
                g2Node.pinyin = grand2Node.pinyin;
                g2Node.spelling = grand2Node.spelling;
                g2Node.parentCode = grand2Node.parentCode;
                g2Node.desc = grand2Node.getName();
                g2Node.setParent(root);
                // in the internal children, it is not the data of all in all
                g2Node.setChildren(null);
                g2Node.setCanSelectAll(false);

                g2List.add(g2Node);
            }


            // 添加行业建议节点，追加布局。
            IndustryNode suggestNode = new IndustryNode();
            // The code combines the root index and the row's position after the real children. For
            // root 2 with 5 children it is "2-5", which keeps the code distinct across roots.
            suggestNode.code = String.format("%d-%d", g1, g2List.size());
            suggestNode.sourceCode = suggestNode.code;
            suggestNode.mappingCode = suggestNode.code;
            suggestNode.pinyin = "";
            suggestNode.spelling = "";
            suggestNode.parentCode = "";
            // View type 3 marks this row for the adapter's custom layout, whose holder
            // (MyCustomHolder) opens feedback when tapped.
            suggestNode.setViewType(3);
            suggestNode.desc = getResources().getString(isEnglish ? R.string.industries_suggest_empty_click_to_feedback_en : R.string.industries_suggest_empty_click_to_feedback);
            suggestNode.setParent(root);
            suggestNode.setChildren(null);
            suggestNode.setCanSelectAll(false);
            g2List.add(suggestNode);



            // add all into root
            root.setChildren(g2List);
            // go to next root
        }
        // release the raw data
        nodes.clear();

        // The "all industries" root goes in at index 0 and so shifts every server root's column
        // index by one. Its single child can select all and is stored in CascadeGlobal as
        // theAllInAllNode.
        if (IndustryRunner.runner().isCanShowAllIndustries()) {
            IndustryNode top = new IndustryNode();
            top.code = "000";
            top.sourceCode = "000";
            top.pinyin = "quanbuhangye";
            top.spelling = "qbhy";
            top.desc = getResources().getString(isEnglish ? R.string.all_industries_en : R.string.all_industries);
            top.setParent(null);
            List<CascaderNode> g2List = new ArrayList<>();
            top.setChildren(g2List);

            cascadeDatas.add(0, top);

            for (int i = 0; i < 1; ++i) {
                IndustryNode g1 = new IndustryNode();
                g1.code = "000";
                g1.sourceCode = "000";
                g1.spelling = "qbhy";
                g1.desc = getResources().getString(isEnglish ? R.string.all_industries_en : R.string.all_industries);
                g1.shortName = g1.desc;
                g1.pinyin = "quanbuhangye";
                g1.setParent(cascadeDatas.get(0));
                //default is not true, but here it is
                g1.setCanSelectAll(true);
                g1.setChildren(null);
                g2List.add(g1);
                CascadeGlobal.get().displayConfig.theAllInAllNode = g1;
            }
        }

        // Each root gets a select-all child at position 0 that carries the root's own sourceCode.
        // Picking it therefore stands for the whole root. Roots whose first child already can
        // select all, such as the "all industries" root, are skipped.
        if (IndustryRunner.runner().isCanShowAllParentIndustry()) {
            //添加所有的一级行业节点 用一级行业作为2行业 且需要能够被选择
            for (IndustryNode node : cascadeDatas) {
                List<CascaderNode> children = node.getChildren();
                if (children == null) {
                    children = new ArrayList<>();
                    node.getParent().setChildren(children);
                } else if (children.size() > 0) {
                    IndustryNode node0 = (IndustryNode) children.get(0);
                    if (node0 != null && node0.canSelectAll()) {
                        continue;
                    }
                }
                //添加一个第二个行业
                IndustryNode childNode = new IndustryNode();
                childNode.code = node.sourceCode;
                childNode.sourceCode = node.sourceCode;
                childNode.parentCode = node.parentCode;
                childNode.shortName = node.desc;
                childNode.pinyin = node.pinyin;
                childNode.spelling = node.spelling;
                childNode.desc = getResources().getString(isEnglish ? R.string._industries_select_means_all_en : R.string._industries_select_means_all);
                childNode.setParent(node);
                //default is not true, but here it is
                childNode.setCanSelectAll(true);
                childNode.setChildren(null);
                children.add(0, childNode);

            }
        }

        //加入一个特殊的blank节点，为了布局旳美观，用于在屏幕最下面留出其他功能组合的占位
        if (cascadeDatas != null && cascadeDatas.size() > 0 && CascadeGlobal.get().displayConfig.multiSelectionSupport) {
            IndustryNode suggestNode = new IndustryNode();
            suggestNode.code = String.format("_grade-1-blank_");
            suggestNode.sourceCode = suggestNode.code;
            suggestNode.mappingCode = suggestNode.code;
            suggestNode.pinyin = "";
            suggestNode.spelling = "";
            suggestNode.desc = "";
            suggestNode.parentCode = "";
            suggestNode.setViewType(3);
            suggestNode.setParent(null);
            suggestNode.setChildren(null);
            suggestNode.setCanSelectAll(false);
            cascadeDatas.add(suggestNode);
        }

        // set pre-selected data
        CallbackItem item = new CallbackItem();
        item.selected = new ArrayList<>();

        // Both positions start at -1 and are raised before each check, so they end as zero-based
        // indexes. A match on the third child of the second root gives posCol1 = 1 and posCol2 =
        // 2.
        item.posCol1 = -1;
        item.posCol2 = -1;

        Set<String> preSelections = IndustryRunner.runner().getPreSelections();
        // Several pre-selections in single-selection mode are ignored completely, and an empty
        // item is returned.
        if (!IndustryRunner.runner().cascaderConfig().multiSelectionSupport && preSelections.size() > 1) {
            return item;
        }
        if (preSelections.size() == 0) {
            return item;
        }
        for (IndustryNode grand1 : cascadeDatas) {
            item.posCol1++;
            item.posCol2 = -1;
            List<CascaderNode> g2List = grand1.getChildren();
            if (g2List == null) {
                continue;
            }
            for (int g2Index = 0; g2Index < g2List.size(); ++g2Index) {
                IndustryNode grand2Node = (IndustryNode) g2List.get(g2Index);
                ++item.posCol2;
                // Only second-level nodes are matched against pre-selections, so select-all
                // children match through their root's sourceCode.
                if (preSelections.contains(grand2Node.sourceCode)) {
                    item.selected.add(grand2Node);

                    // In single mode the scan stops at the first match, so the positions still
                    // point at it for positioning.
                    if (!CascadeGlobal.get().displayConfig.multiSelectionSupport) {
                        return item;
                    }
                }
            }
        }
        return item;
    }

    /**
     * Returns true, consuming the back press, only when suggestions are showing; it then switches
     * back to the list.
     */
    public boolean onBack() {
        if (getSuggestView().getVisibility() == VISIBLE) {
            showList();
            return true;
        }
        return false;
    }

    @Override
    public void onSelectionChange(List<IndustryNode> selected) {
        // Buttons are enabled only for a non-empty selection.
        setButtonsEnabled(selected != null && !selected.isEmpty());
        if (selected == null || selected.size() == 0) {
            casCountParent.setVisibility(GONE);
            cascaderSelViews.removeAllViews();
            return;
        }

        // The count row and tags are shown only in multi-selection mode, but the tags are still
        // built in single mode.
        if (!CascadeGlobal.get().displayConfig.multiSelectionSupport) {
            casCountParent.setVisibility(GONE);
        } else {
            casCountParent.setVisibility(VISIBLE);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp10);
        // Tag views are reused by index, and extra ones are hidden rather than removed. With 3
        // existing tags and 2 selections, the first two are reused and the third becomes GONE.
        int i = 0;
        for (; i < selected.size(); ++i) {
            IndustryNode node = selected.get(i);
            TextView view = (TextView) cascaderSelViews.getChildAt(i);
            if (view == null) {
                view = new TextView(cascaderSelViews.getContext());
                view.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp6));
                int drawable = IndustryRunner.runner().tagCloseDrawable();
                // A tag gets a trailing close icon only when the runner supplies a positive
                // drawable id.
                if (drawable > 0) {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                int ver = getResources().getDimensionPixelSize(R.dimen.dp8);
                int hor = getResources().getDimensionPixelSize(R.dimen.dp12);
                view.setPadding(hor, ver, hor, ver);
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ColorBrandUtil.getBrandColor(getContext(), "brand_1"));
                gradientDrawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dp8));
                view.setBackground(gradientDrawable);
                view.setTextColor(ColorBrandUtil.getBrandColor(getContext(), "brand_6"));

                cascaderSelViews.addView(view, params);
            } else {
                view.setVisibility(VISIBLE);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's child index equals the node's index in the selection list, so
                    // tapping the tag removes that node and rebuilds the tags.
                    int pos = cascaderSelViews.indexOfChild(v);
                    IndustryNode node = (IndustryNode) adapter.selectedList().get(pos);
                    adapter.removeSelectedNode(node);
                    onSelectionChange(adapter.selectedList());
                    adapter.notifyDataSetChanged();
                }
            });

            view.setText(node.getDescription());
        }
        while (i < cascaderSelViews.getChildCount()) {
            cascaderSelViews.getChildAt(i).setVisibility(GONE);
            ++i;
        }

        String countFormat = isEnglish ? getResources().getString(R.string.industries_selected_en) : getResources().getString(R.string.industries_selected);
        // The format receives the selected count and the configured maximum, for example 2 and 5.
        cascaderCount.setText(String.format(countFormat, selected.size(), CascadeGlobal.get().displayConfig.maxCountSelection));
    }

    @Override
    public void onOverload(int maxCount) {
        // The format string receives the maximum count, picked in the current language.
        String format = isEnglish ? String.format(getContext().getString(R.string._industries_toast_en), maxCount) : String.format(getContext().getString(R.string._industries_toast), maxCount);
        Toast.makeText(myContext(), format, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty keyword clears the suggestion data and returns to the list. Only a non-empty
     * keyword schedules a debounced fetch. The clear button follows the text length either way.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        if (TextUtils.isEmpty(keyword)) {
            // When no adapter is attached yet, a fresh one is created just to be cleared; it is
            // not set on the RecyclerView here.
            IndustrySuggestAdapter adapter = (IndustrySuggestAdapter) suggestContentView.getAdapter();
            if (adapter == null) {
                adapter = new IndustrySuggestAdapter();
                adapter.setOnItemClickListener(this);
            }
            adapter.setDataList(null);
            showList();
            if (searchFeedback != null) {
                searchFeedback.setVisibility(GONE);
            }
        }
        if (mainHandler != null && !TextUtils.isEmpty(keyword)) {
            mainHandler.fetchSuggest(keyword);
        }
        if (searchClear != null) {
            if (keyword != null && keyword.length() > 0) {
                searchClear.setVisibility(VISIBLE);
            } else {
                searchClear.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onItemClick(IndustrySuggestForm.IndustrySuggestData data) {
        // The list is shown first and focus moves to the clear button so the keyboard can be
        // hidden before the selection changes.
        showList();
        searchEdit.clearFocus();
        searchClear.requestFocus();
        Utils.hideSoftInput(searchEdit);
        List<IndustryNode> selectedNodes = adapter.selectedList();
        if (selectedNodes == null) {
            return;
        }
        int sz = selectedNodes.size();
        // In multi-selection mode a pick is refused once the maximum is reached, or when its code
        // is already selected.
        if (CascadeGlobal.get().displayConfig.multiSelectionSupport) {
            if (sz >= CascadeGlobal.get().displayConfig.maxCountSelection) {
                onOverload(CascadeGlobal.get().displayConfig.maxCountSelection);
                return;
            }
            for (IndustryNode selectedNode : selectedNodes) {
                if (TextUtils.equals(selectedNode.sourceCode, data.code)) {
                    Toast.makeText(getContext(), getResources().getString(isEnglish ? R.string._industries_already_selected_en : R.string._industries_already_selected), Toast.LENGTH_LONG).show();
                    return;
                }
            }
        }

        // The pick goes through the second-column adapter so that it follows the same path as a
        // tap in the list.
        CascaderGradeAdapter adp = adapter.getAdapter(1);
        if (adp == null) {
            return;
        }
        // The suggestion is found by matching its parentCode to a root's sourceCode and its code
        // to a child's sourceCode. If no child matches, nothing happens.
        for (IndustryNode g1 : cascadeDatas) {
            if (!TextUtils.equals(g1.sourceCode, data.parentCode)) {
                continue;
            }
            List grand2List = g1.getChildren();
            if (grand2List == null) {
                return;
            }
            for (IndustryNode g2 : (List<IndustryNode>) grand2List) {
                if (!TextUtils.equals(g2.sourceCode, data.code)) {
                    continue;
                }
                // select g2
                adapter.onItemClicked(adp, 0, g2);
                return;
            }
        }
    }

    @Override
    public void onScrollChanged(RecyclerView view, int dx, int dy) {
        // The shadow shows when the first reported offset is at least 5 and hides otherwise.
        Log.d("RCV", String.format("maxY: %d, minY: %d", dx, dy));
        if (dx >= 5) {
            shadowView.setVisibility(VISIBLE);
        } else {
            shadowView.setVisibility(GONE);
        }
    }

    /**
     * Left empty, so the clearFocus call in showList has no effect on this layout.
     */
    @Override
    public void clearFocus() {
    }

    /**
     * Holder for the feedback rows (view type 3) and the blank root. Tapping it opens the feedback
     * screen.
     */
    private class MyCustomHolder extends CascaderGradeAdapter.AbsGradeHolder implements OnClickListener {
        private TextView titleView;

        public MyCustomHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            titleView.setTextColor(CascadeGlobal.get().textThemeColor);
            itemView.setOnClickListener(this);
            View buttons = buttonsView;
            // In multi-selection mode the row gets extra bottom padding equal to the buttons'
            // measured height, so it can scroll clear of the button bar.
            if (buttons != null && CascadeGlobal.get().displayConfig.multiSelectionSupport) {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                        itemView.getPaddingRight(), itemView.getPaddingBottom() + buttons.getMeasuredHeight());
            }
        }

        @Override
        public void bind(int g1Index, CascaderNode g1, CascaderNode g2, int g2Index) {
            if ("_grade-1-blank_".equals(g1.code)) {
                titleView.setVisibility(GONE);
                itemView.setOnClickListener(null);
            } else {
                titleView.setText(g1.desc);
                titleView.setVisibility(VISIBLE);
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            IndustryRunner.runner().getPanel().toFeedback();
        }
    }

    /**
     * The adapter used for the cascading list. It supplies the feedback row layout and holder.
     */
    private class IndustryAdapter extends CascaderAdapter<IndustryNode> {
        @Override
        public void onCascadeClick(int g1Index, IndustryNode g1) {
            // In single-selection mode a tap replaces the whole selection with the tapped node,
            // reports it through confirm, and dismisses the panel. In multi-selection mode nothing
            // happens here.
            if (!CascadeGlobal.get().displayConfig.multiSelectionSupport) {
                List<IndustryNode> sels = selectedList();
                for (IndustryNode global : selectedList()) {
                    counting(false, global);
                }
                sels.clear();
                sels.add(g1);
                confirm();
                IndustryRunner.runner().getPanel().dismiss();
            }
        }

        @Override
        public int layout() {
            return R.layout.coe_m_industry_home_custom_cascade_feedback_view;
        }

        @Override
        public CascaderGradeAdapter.AbsGradeHolder customHolder(View view) {
            return new MyCustomHolder(view);
        }

        @Override
        protected int selectedBackgroundDrawable() {
            return -1;
        }
    }

    /**
     * Carries the result of initIndustries to processCallbackItem: the matched nodes and, for
     * single selection, the zero-based root and child indexes of the first match.
     */
    private static class CallbackItem {
        List<IndustryNode> selected = null;
        int posCol1;
        int posCol2;
    }
}
