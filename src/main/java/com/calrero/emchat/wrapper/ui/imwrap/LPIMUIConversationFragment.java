/*
 * Drives a conversation list screen. initUI inflates the layout, lets subclasses fill the title
 * area, and adds two header views and an empty footer to the list. initViews then attaches the
 * adapter and the click, long-click, touch and scroll listeners. Each mutator (the two setters,
 * insert and delete) edits itemModels and ends by calling setConversationItems, which replaces the
 * adapter's contents wholesale. Subclasses supply item click handling and may override hooks for
 * the title, sort order, paging and per-row listeners, while teardown goes through an aspect
 * before onDestroyBody releases the views and adapter.
 */
package com.calrero.emchat.wrapper.ui.imwrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.core.data_manager.ConversationDataCenter;
import com.calrero.emchat.wrapper.ui.adaptor.ConversationViewAdapter;
import com.calrero.emchat.wrapper.ui.listener.lpemchatlist.GetConversationInfoCompleteListener;
import com.calrero.emchat.wrapper.ui.listener.lpemchatlist.GetConversationViewListener;
import com.calrero.emchat.wrapper.ui.model.lpemchatlist.ItemModel;
import com.calrero.emchat.wrapper.util.emchatlist.LetterLogUtils;
import com.calrero.emchat.wrapper.util.emchatlist.MsgHeaderViewFunc;
import com.calrero.emchat.wrapper.util.emchatlist.SortUtilForList;
import com.calrero.emchat.wrapper.util.emchatlist.SpaceBarHeadViewFunc;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class LPIMUIConversationFragment<T extends ItemModel> extends LPIMUIBaseConversationFragment {

    /**
     * 这两个是核心数据
     */

    protected List<ItemModel> conversationItemModels = new ArrayList<>();
    protected List<ItemModel> customItemModels = new ArrayList<>();

    /**
     * 所有（上面两个) 数据的集合
     */
    protected List<ItemModel> itemModels = new ArrayList<>();
    private InputMethodManager inputMethodManager;
    private ConversationViewAdapter adapter;
    private ListView listView;

    /**
     * 列表顶部的View
     */
    private LinearLayout mHeadView;
    public MsgHeaderViewFunc mMsgHeaderViewFunc;

    private LinearLayout mSpaceBarHeadView;
    public SpaceBarHeadViewFunc mSpaceBarHeadViewFunc;

    private FrameLayout mFooterView;

    /**
     * scrollPos is the first visible list position, headers included, taken when scrolling goes
     * idle; scrollTop is the pixel top of the first child, or 0 when the list has no children.
     */
    private int scrollPos;
    private int scrollTop;

    private View view;
    public ViewGroup titleContainer;
    public ViewGroup bottomContainer;

    /**
     * Reset to 0 whenever scrolling goes idle.
     */
    private int mLocatedIndex;

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned root is not yet added to container.
        view = inflater.inflate(R.layout.emchat_list_fragment, container, false);

        titleContainer = view.findViewById(R.id.flTitle);
        bottomContainer = view.findViewById(R.id.bottomContainer);

        // The title and bottom containers are looked up before these two hooks run, so overrides
        // can already add views to them.
        createTitleBar();
        moreTitleSettings();

        listView = (ListView) view.findViewById(R.id.list);

        // Headers and the footer are added before initViews sets the adapter; on older platform
        // versions ListView rejects header views added after an adapter is set.
        initHeader(inflater);

        mFooterView = new FrameLayout(getContext());
        // List children need AbsListView.LayoutParams; the footer spans the width and wraps its
        // content, so it takes no space while empty.
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(mFooterView);

        initViews();
        return view;

    }

    /**
     * 增加或移除的Item放入itemModels
     */
    protected void setSortedItemModels(Collection<ItemModel> list) {
        // A null or empty list leaves itemModels empty, so the screen shows no rows; otherwise the
        // incoming order is kept as given.
        itemModels.clear();
        if (list != null && !list.isEmpty()) {
            itemModels.addAll(list);
        }
        setConversationItems(itemModels);
    }


    protected void setUnsortedItemModels(Collection<ItemModel> list) {
        itemModels.clear();
        if (list != null && !list.isEmpty()) {
            itemModels.addAll(list);
        }
        // Sorts with the data center's comparator, whereas insertEMConversation uses
        // getDefaultComparator or SortUtilForList.
        Collections.sort(itemModels, ConversationDataCenter.getInstance().getComparator());
        setConversationItems(itemModels);
    }

    /*
     * 按比较器找到插入位置，插入一条数据并刷新列表
     */
    protected void insertEMConversation(ItemModel item) {
        // Removing first, by equals, keeps the item from being listed twice when it is already
        // present. The scan then places it before the first item that compares greater than it,
        // or at the end when there is none.
        itemModels.remove(item);
        // A subclass that keeps the default null comparator gets SortUtilForList.
        Comparator comparator = getDefaultComparator();
        if (comparator == null) {
            comparator = new SortUtilForList();
        }
        // Only a strictly negative comparison stops the scan, so an item equal to existing ones
        // lands after them. For example, with three items where the new item compares less only
        // than the third, index becomes 2.
        int index = itemModels.size();
        for (int i = 0; i < itemModels.size(); i++) {
            if (comparator.compare(item, itemModels.get(i)) < 0) {
                index = i;
                break;
            }
        }
        itemModels.add(index, item);
        setConversationItems(itemModels);
    }

    protected void deleteItemModels(Collection<ItemModel> list) {
        // removeAll drops every element equal to any in list from each of the three collections,
        // then the adapter is refreshed from itemModels.
        customItemModels.removeAll(list);
        conversationItemModels.removeAll(list);
        itemModels.removeAll(list);
        setConversationItems(itemModels);
    }


    /**
     * 设置一些TitleBar相关操作
     */
    protected void createTitleBar() {
    }

    protected Comparator getDefaultComparator() {
        return null;
    }


    /**
     * 用自定义的View替换标题容器中的内容
     */
    public final void setCustomHeaderView(View headView) {
        // Only a view with no parent is accepted, since Android throws when adding a view that
        // already has a parent. Before initUI runs titleContainer is null and the call does
        // nothing, and any existing title content is replaced.
        if (titleContainer != null && headView != null && headView.getParent() == null) {
            if (titleContainer.getChildCount() > 0) {
                titleContainer.removeAllViews();
            }
            titleContainer.addView(headView);
        }
    }

    protected void loadMoreItemModels() {
    }

    protected void moreTitleSettings() {
    }


    /**
     * The index passed here already has the header views subtracted, so it points into the
     * adapter's items.
     */
    public abstract void onItemClickList(T item, int mLocatedIndex);

    public abstract void onItemLongClickList(T item, int position);

    /**
     * 在项目中需要拿到更多其他数据, 重写此方法.
     */
    public GetConversationInfoCompleteListener<T> setConversationInfoCompleteListener() {
        return null;
    }

    public GetConversationViewListener setGetConversationViewListener() {
        return null;
    }

    /**
     * 初始化列表的头部视图
     */
    private void initHeader(LayoutInflater inflater) {
        // Both headers use the same container layout, inflated with a null root so they belong to
        // no parent until addHeaderView.
        mHeadView = (LinearLayout) inflater.inflate(R.layout.emchat_header_container, null);
        mMsgHeaderViewFunc = new MsgHeaderViewFunc<>(inflater, mHeadView);

        mSpaceBarHeadView = (LinearLayout) inflater.inflate(R.layout.emchat_header_container, null);
        mSpaceBarHeadViewFunc = new SpaceBarHeadViewFunc(mSpaceBarHeadView, inflater);

        // Adding them in this order puts the message header above the spacer header.
        if (mHeadView != null && mSpaceBarHeadView != null) {
            listView.addHeaderView(mHeadView);
            listView.addHeaderView(mSpaceBarHeadView);
        }
    }

    public void initViews() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The adapter starts empty; rows arrive only through setConversationItems.
        adapter = new ConversationViewAdapter(context, new ArrayList<ItemModel>());
        adapter.setGetConversationViewListener(setGetConversationViewListener());
        adapter.setGetConversationInfoCompleteListener(setConversationInfoCompleteListener());
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView,
                                        int position, long id) {
                    // The instrumentation enter and exit calls bracket the handler, and exceptions
                    // from the analytics hook are swallowed so they cannot stop the click from
                    // being handled.
                    NBSActionInstrumentation.onItemClickEnter(itemView, position, this);
                    try {
                        AspectExecution.onViewClick(itemView);
                    } catch (Exception e) {
                    }
                    try {
                        // List positions count the header rows; with the two headers added in
                        // initHeader, position 3 maps to item 1, and a tap on a header gives a
                        // negative index and is ignored.
                        int index = position - listView.getHeaderViewsCount();
                        if (index >= 0) {
                            onItemClickList((T) adapter.getItem(index), index);
                        }
                    } catch (Exception e) {
                        LetterLogUtils.d("Exception:" + e.getMessage());
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }

            });
            registerForContextMenu(listView);
            listView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch on the list hides the soft keyboard, unless the window's soft
                    // input mode is the hidden state or nothing has focus.
                    if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                        // 隐藏软键盘
                        if (getActivity().getCurrentFocus() != null)
                            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Returning false leaves the touch for the list's own scrolling and click
                    // handling.
                    return false;
                }
            });

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position,
                                               long id) {
                    // Same header offset as for clicks; returning true marks the long press as
                    // consumed.
                    int index = position - listView.getHeaderViewsCount();
                    if (index >= 0) {
                        onItemLongClickList((T) adapter.getItem(index), index);
                    }
                    return true;
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                private int mTotalItemCount;
                private int mLastItemIndex;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    try {
                        int scrollTop2;
                        // Paging and position saving happen only once scrolling settles, not on
                        // every scroll frame.
                        if (scrollState == SCROLL_STATE_IDLE) {
                            scrollPos = listView.getFirstVisiblePosition();
                            mLocatedIndex = 0;
                            // 接近列表底部时加载更多
                            if (mTotalItemCount - 5 > 0 && mLastItemIndex >= mTotalItemCount - 5) {
                                // mTotalItemCount counts every list row, headers and footer
                                // included, and mLastItemIndex is one past the last visible row.
                                // With 20 rows the threshold is 15, so a first visible row of 10
                                // with 6 visible gives 16 and loads more; lists of five or fewer
                                // rows never trigger it.
                                loadMoreItemModels();
                            }
                        }
                        // scrollTop is refreshed on every scroll state change, not only on idle.
                        View childView = listView.getChildAt(0);
                        if (childView != null) {
                            scrollTop2 = childView.getTop();
                        } else {
                            scrollTop2 = 0;
                        }
                        scrollTop = scrollTop2;
                    } catch (Exception e) {
                        LetterLogUtils.d("Exception:" + e.getMessage());
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int count) {
                    // Only records counts here; the load-more decision waits for the idle state
                    // above.
                    mTotalItemCount = count;
                    mLastItemIndex = firstVisibleItem + visibleItemCount;
                }
            });
        }
    }

    /**
     * 刷新列表
     */
    public final void setConversationItems(List<ItemModel> conversationsModels) {
        // Before initViews, or after onDestroyBody has cleared the adapter, updates are ignored.
        if (adapter == null) {
            return;
        }
        // Notification is switched off before clearing and refilling, and the single
        // notifyDataSetChanged at the end then refreshes the list once.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(conversationsModels);
        adapter.notifyDataSetChanged();
    }


    /**
     * 生命周期管理
     */

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        // Built once, when the class loads, as a static join point describing onDestroy's
        // signature that each onDestroy call reuses.
        Factory factory = new Factory("LPIMUIConversationFragment.java", LPIMUIConversationFragment.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                        "com.calrero.emchat.wrapper.ui.imwrap.LPIMUIConversationFragment", "", "", "", "void"), 95);
    }


    @Override
    public void onDestroy() {
        // onDestroy only packages this instance and a fresh join point into a closure and passes
        // it to the page-collection aspect's destroy handler; the teardown steps are in
        // onDestroyBody.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionDestroyV4(new LPIMUIConversationFragmentOnDestroyClosure(args).linkClosureAndJoinPoint(69648));
    }


    final void onDestroyBody(JoinPoint joinPoint) {
        // super.onDestroy runs first. Clearing adapter afterwards makes later setConversationItems
        // calls return early, and the list and root view references are dropped.
        super.onDestroy();

        adapter = null;

        listView = null;
        view = null;

        if (mMsgHeaderViewFunc != null) {
            // Lets the message header release its own data.
            mMsgHeaderViewFunc.destoryData();
        }
    }

}
