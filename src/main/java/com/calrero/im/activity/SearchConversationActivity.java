/*
 * Filters a conversation list as the user types, matching each conversation's name and tag, and
 * shows the matches with highlighted spans. A key containing Chinese characters is matched as a
 * plain substring. Any other key is matched first against the pinyin initials, then against the
 * full pinyin, and each hit is mapped back to positions in the original text. Tapping a result
 * opens a page chosen by the conversation's special type, clears its unread count and saves the
 * current key to a per-user history. That history is stored as JSON in preferences, capped at ten
 * entries, and shown as tappable chips while the search box is empty.
 */
package com.calrero.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.PinyinBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.IntentUtil;
import com.calrero.base.utils.PinyinUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.im.R;
import com.calrero.im.adapter.SearchConversationAdapter;
import com.calrero.im.bean.Conversation;
import com.calrero.im.bean.IMSearchHighLightBean;
import com.calrero.im.manager.IMMemoryCacheManager;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;
import com.calrero.widget.statusview.impl.LPDefaultNoDataView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 会话列表-搜索会话
 */
public class SearchConversationActivity extends BaseActivity {
    private LPStatusFrameLayout statusView;
    private RecyclerView recyclerView;
    private SearchConversationAdapter adapter;
    /**
     * Filled in initData from the memory cache and replaced by an empty list when that is empty,
     * so search can iterate it without a null check. Each search also caches pinyin and highlight
     * data on its elements.
     */
    private List<Conversation> conversationList;

    private EditText searchEdit;
    private View searchClear;
    private View cancel;

    private View history;
    private View cleanHistory;
    private FlowLayout2 historyInfo;
    /**
     * Stays null until updateHistory runs, after which it is never null. saveHistory edits this
     * in-memory list before persisting it.
     */
    private List<String> historyList;
    /**
     * The current user id is appended to this prefix, so each user keeps a separate history.
     */
    private final String KEY_SP_IM_SEARCH_HISTORY = "key_sp_im_search_history";
    /**
     * The last key passed to startSearch. It is what saveHistory records and what each highlight
     * bean is keyed by.
     */
    private String key;


    //是否需要刷新
    private boolean isNeedFresh;

    @Override
    protected int onContentLayoutId() {
        return R.layout.im_activity_search_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        initSearchBar();
        initStatusFrameLayout();
        initRecyclerView();
        initHistory();
    }

    @Override
    protected void initParam() {
        // Needs recyclerView, which initView assigns.
        adapter = new SearchConversationAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position from a list that has since been cleared or shortened.
                if (ListUtils.isEmpty(SearchConversationActivity.this.adapter.getData())
                        || SearchConversationActivity.this.adapter.getData().size() <= position) {
                    return;
                }
                Conversation conversation = SearchConversationActivity.this.adapter.getData().get(position);
                // Special types open fixed pages. Every other type, including ordinary chats,
                // falls to default and opens the chat for the conversation's ToImId.
                switch (conversation.getSpecialType()) {
                    case 3:
                        SchemeUtils.startSecretaryActivity(0);
                        break;
                    case 5:
                        SchemeUtils.startSecretaryActivity(1);
                        break;
                    case 10:
                        SchemeUtils.startInviteApplyActivity();
                        break;
                    case 14://今日匹配
                        SchemeUtils.startTodayMatchActivity();
                        break;
                    case 11://关注新职位
                        SchemeUtils.startNewPositionActivity();
                        break;
                    case 13:
                        SchemeUtils.startInterviewListActivity();
                        break;
                    case 9:
                        SchemeUtils.startWhoSeeMeActivity();
                        break;
                    default:
                        if (conversation.getSpecialFavor()) {
                            conversation.setSpecialFavor(false);
                        }
                        SchemeUtils.startChatActivity(conversation.getToImId());
                        break;
                }
                // Only the local item is changed here. The redraw happens in onResume, and the key
                // that led to this tap is added to history.
                conversation.setUnreadCount(0);
                isNeedFresh = true;
                saveHistory();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses whatever IMMemoryCacheManager.copy returns for the cached conversation list.
        // updateHistory then shows saved keys before anything is typed.
        conversationList = IMMemoryCacheManager.getInstance().copy(IMMemoryCacheManager.getInstance().getConversationList());
        if (ListUtils.isEmpty(conversationList)) {
            conversationList = new ArrayList<>();
        }
        updateHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a chat puts focus and the keyboard back on the
        // search box.
        freshSearchBar();
        if (isNeedFresh) {
            isNeedFresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    private void initSearchBar() {
        searchEdit = findViewById(R.id.search_edit1);
        searchClear = findView(R.id.im_search_clear);
        cancel = findView(R.id.cancel);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search action only hides the keyboard and consumes the event, because
                // results are already updated on every text change.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    BaseUtils.hideKeyBoard(getActivity());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the layout does
                // not shift while typing.
                if (!TextUtils.isEmpty(editable.toString())) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
                // Empty or whitespace-only text, or no conversations, resets the page: results are
                // cleared, the content view is shown and the history chips are rebuilt.
                if (ListUtils.isEmpty(conversationList) || !BaseUtils.editTextHasContent(editable)) {
                    adapter.clear();
                    statusView.showContentView();
                    updateHistory();
                    return;
                }
                // The key is normalised before searching, for example "  ABc " becomes "abc".
                String key = editable.toString().trim().toLowerCase();
                startSearch(key);
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which takes the reset path above.
                searchEdit.setText("");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    private void initStatusFrameLayout() {
        statusView = findViewById(R.id.statusView);
        statusView.setBuilder(new LPStatusFrameLayout.Builder());
        // Preloads the no-data view so getDefaultNoDataView can return it for customisation below.
        // The null check covers the case where it is absent.
        statusView.preLoadNoDataView();
        //设置显示内容
        LPDefaultNoDataView defaultNoDataView = statusView.getDefaultNoDataView();
        if (defaultNoDataView != null) {
            defaultNoDataView.getBtnReload().setVisibility(View.GONE);
            defaultNoDataView.getContentTv().setText("暂无搜索结果");
        }
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);
    }


    private void freshSearchBar() {
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        BaseUtils.showSoftInputKeyBoard(this, searchEdit);
    }

    /**
     * 由于英文有的是两个字母的合并，those->sh 英文的搜索是用首字母缩写abbreviation去做的，
     * 但是英文组合词的界面高亮显示是用开始的字母高亮，这个关系正好完全相反，所以高亮的时候要判断一下校验是否符合
     *
     * @param pinyinBean
     * @param source     pinyinBean的 outAbbreviation outStr
     * @param key        key
     * @param endIndex   已截去部分的偏移量
     * @param isOutStr   是否是outStr
     * @return 有效位置，不存在时为 -1
     */
    private int getValidIndex(PinyinBean pinyinBean, String source, String key, int endIndex, boolean isOutStr) {
        // Recurses past matches that pinyinBean rejects and carries the offset of the cut part.
        // Example: source "abcab", key "ab". If the hit at 0 is invalid, the search moves to
        // "bcab" with endIndex 1, finds a hit at 2 and returns 2+1=3, which is a position in the
        // full source.
        int index = source.indexOf(key);
        if (index == -1) {
            //不存在
            return index;
        }
        if (pinyinBean.isValidIndex(index, isOutStr)) {
            //存在且有效
            return index + endIndex;
        } else {
            return getValidIndex(pinyinBean, source.substring(index + 1), key, index + 1 + endIndex, isOutStr);
        }
    }

    private void startSearch(String key) {
        try {
            this.key = key;
            // One check on the whole key selects either the Chinese path or the pinyin path for
            // every conversation.
            boolean hasChinese = hasChinese(key);
            List<Conversation> searchList = new ArrayList<>();
            for (Conversation conversation : conversationList) {
                String name = TextUtils.isEmpty(conversation.getName()) ? "" : conversation.getName();
                String tag = TextUtils.isEmpty(conversation.getTag()) ? "" : conversation.getTag();

                if (hasChinese) {
                    //中文高亮字母
                    checkTextPinYinForChinese(name, conversation, key, true);
                    checkTextPinYinForChinese(tag, conversation, key, false);
                } else {
                    //英文高亮字母
                    if (!TextUtils.isEmpty(name) && (conversation.getNamePY() == null || !TextUtils.equals(conversation.getNamePY().getInputStr(), name))) {
                        PinyinBean namePinyinBean = PinyinUtils.getPinYin(name, PinyinUtils.Type.LOWERCASE);
                        conversation.setNamePY(namePinyinBean);
                    }
                    if (PinyinBean.isValid(conversation.getNamePY())) {
                        checkTextPinYinForEnglish(conversation, key, true);
                    }

                    if (!TextUtils.isEmpty(tag) && (conversation.getTagPY() == null || !TextUtils.equals(conversation.getTagPY().getInputStr(), tag))) {
                        PinyinBean tagPinyinBean = PinyinUtils.getPinYin(tag, PinyinUtils.Type.LOWERCASE);
                        conversation.setTagPY(tagPinyinBean);
                    }
                    if (PinyinBean.isValid(conversation.getTagPY())) {
                        checkTextPinYinForEnglish(conversation, key, false);
                    }
                }
                // 搜索名称和备注 两者同时满足其一就可以显示
                if (getIMSearchHighLightBean(conversation).isNameValid(this.key) || getIMSearchHighLightBean(conversation).isTagValid(this.key)) {
                    searchList.add(conversation);
                }
            }
            // With matches, the history panel is hidden and the adapter gets both the key and the
            // filtered list.
            if (ListUtils.isEmpty(searchList)) {
                showNoResultView();
            } else {
                statusView.showContentView();
                history.setVisibility(View.GONE);
                adapter.setHighLightString(key);
                adapter.updateData(searchList);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the results already shown stay on screen.
            e.printStackTrace();
        }
    }

    private void checkTextPinYinForChinese(String text, Conversation conversation, String key, boolean isName) {
        try {
            // Matches against the original text with no case folding. Example: name "张三丰", key "三"
            // gives index 1, so characters 1 to 2 are highlighted, with 2 excluded.
            int index = text.indexOf(key);
            if (index != -1) {
                getIMSearchHighLightBean(conversation).setHighLightInfo(this.key, index, index + key.length(), isName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkTextPinYinForEnglish(Conversation conversation, String key, boolean isName) {
        try {
            PinyinBean pinyinBean = isName ? conversation.getNamePY() : conversation.getTagPY();
            // Initials are tried first. Their index is mapped back to a character in the original
            // text, and the highlight covers key.length() characters from there.
            int index = getValidIndex(pinyinBean, pinyinBean.getOutAbbreviation(), key, 0, false);
            if (index != -1) {
                //英文缩写的高亮只有一组，所以取第一个，即便不是所有字母参与缩写，也显示连续的开始，可解释为缩写是根据开始字母来高亮
                int start = Objects.requireNonNull(pinyinBean.getOutAbbreviationInfo().get(index)).getIndex();
                getIMSearchHighLightBean(conversation).setHighLightInfo(this.key, start, start + key.length(), isName);
            } else {
                // Full pinyin is the fallback. Its end comes from getEndIndex, and +1 turns that
                // into an exclusive end.
                index = getValidIndex(pinyinBean, pinyinBean.getOutStr(), key, 0, true);
                if (index != -1) {
                    //缩写不匹配时按完整拼音匹配
                    int start = Objects.requireNonNull(pinyinBean.getOutStrCharInfo().get(index)).getIndex();
                    getIMSearchHighLightBean(conversation).setHighLightInfo(this.key, start, pinyinBean.getEndIndex(index, key) + 1, isName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the bean on first use and keeps it on the conversation, so one bean is reused across
     * later searches.
     */
    private IMSearchHighLightBean getIMSearchHighLightBean(Conversation conversation) {
        if (conversation.getHighLightBean() == null) {
            conversation.setHighLightBean(new IMSearchHighLightBean());
        }
        return conversation.getHighLightBean();
    }

    private boolean hasChinese(String searchKey) {
        boolean hasChinese = false;
        char[] temp = searchKey.toCharArray();
        for (char c : temp) {
            // Any character in the CJK Unified Ideographs range U+4E00 to U+9FA5 counts as
            // Chinese.
            if (c >= 0x4e00 && c <= 0x9fa5) {
                hasChinese = true;
                break;
            }
        }
        return hasChinese;
    }


    private void initHistory() {
        history = findViewById(R.id.history);
        cleanHistory = findViewById(R.id.im_search_clear_history);
        historyInfo = findViewById(R.id.im_search_info_flow);
        cleanHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearHistory empties the stored value. updateHistory then reloads it, so
                // historyList becomes an empty list and the panel stays hidden.
                history.setVisibility(View.GONE);
                clearHistory();
                updateHistory();
            }
        });
    }

    private void updateHistory() {
        historyInfo.removeAllViews();
        historyList = getSearchHistory();
        if (ListUtils.isEmpty(historyList)) {
            // An empty list instead of null lets saveHistory add to it later.
            historyList = new ArrayList<>();
            history.setVisibility(View.GONE);
            return;
        }
        history.setVisibility(View.VISIBLE);
        for (String historyItem : historyList) {
            TextView tagItem = createTagItem(getContext(), historyItem);
            tagItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(historyItem)) {
                        return;
                    }
                    // setText already triggers a normalised search through the text watcher. The
                    // explicit call then searches again with the raw item, so this.key holds that
                    // item exactly.
                    searchEdit.setText(historyItem);
                    searchEdit.setSelection(historyItem.length());
                    startSearch(historyItem);
                }
            });
            historyInfo.addView(tagItem);
        }
    }

    private TextView createTagItem(Context context, String name) {
        TextView textView = new TextView(context);
        // Chips are single-line, limited to 10 ems and ellipsised at the end, so long keys cannot
        // widen the flow layout.
        com.calrero.widget.flowlayout.FlowLayout2.LayoutParams layoutParams = new com.calrero.widget.flowlayout.FlowLayout2.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.bg_tag_normal_v3);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_07132B));
        textView.setMaxEms(10);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setLines(1);
        textView.setText(name);
        return textView;
    }

    /**
     * Moves the key to the front without duplicating it. For example, [x, abc, y] with key "abc"
     * becomes [abc, x, y]. The chips are not rebuilt here.
     */
    private void saveHistory() {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        historyList.remove(key);
        historyList.add(0, key);
        setSearchHistory();
    }

    private List<String> getSearchHistory() {
        // Returns null when nothing is stored or the stored JSON fails to parse. Callers treat
        // null the same as an empty history.
        String historyStr = SPUtils.getString(KEY_SP_IM_SEARCH_HISTORY + UserInfoStore.getUserId());
        if (!TextUtils.isEmpty(historyStr)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> listStr = gson.fromJson(historyStr, type);
                return listStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void clearHistory() {
        // Stores an empty string rather than removing the entry, and getSearchHistory reads that
        // as no history.
        SPUtils.put(KEY_SP_IM_SEARCH_HISTORY + UserInfoStore.getUserId(), "");
    }

    public void setSearchHistory() {
        try {
            List<String> list = new ArrayList<>();
            // Only the first ten entries are persisted and empty strings are skipped. The
            // in-memory list itself is not trimmed.
            for (int i = 0; i < historyList.size() && i < 10; i++) {
                String s = historyList.get(i);
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }
            // A list left empty is stored as "" instead of "[]", which matches what clearHistory
            // writes.
            String saveStr = ListUtils.isEmpty(list) ? "" : new Gson().toJson(list);
            SPUtils.put(KEY_SP_IM_SEARCH_HISTORY + UserInfoStore.getUserId(), saveStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoResultView() {
        adapter.clear();
        statusView.showNoDataView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground, and freshSearchBar shows
        // it again on resume.
        BaseUtils.hideKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the memory cache's conversation list to null when this page is destroyed.
        IMMemoryCacheManager.getInstance().setConversationList(null);
    }


    /**
     * Launches the page from the given activity and applies the shared opening transition through
     * IntentUtil.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SearchConversationActivity.class);
        activity.startActivity(intent);
        IntentUtil.openActivityAnim(activity);
    }

}
