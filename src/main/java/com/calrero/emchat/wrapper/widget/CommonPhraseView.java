/*
 * Panel listing common phrases in a RecyclerView, with an empty-state layout and a bottom bar
 * whose add/confirm button and settings icon drive editing. Tapping a row sends its text through
 * CommonWordListener unless edit mode is on; the settings icon enters edit mode, where row
 * controls edit or delete phrases, and the add/confirm button finishes editing or requests a new
 * phrase, up to 15. Edit mode lives in the adapter; content and bottom-bar states are switched by
 * the contentX and bottomX methods. mIsDialogShowing is raised whenever an add or edit dialog is
 * requested and cleared only through setDialogShowing.
 */
package com.calrero.emchat.wrapper.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.chat.CommonPhrase;
import com.calrero.emchat.wrapper.util.ImAppContextHolder;
import com.calrero.emchat.wrapper.util.LPIMAlert;
import com.calrero.emchat.wrapper.util.ViewUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.base.utils.CustomLinearLayoutManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonPhraseView extends LinearLayout {
    private TextView mTvAddOrConfirm;
    private ImageView mIvAdd;
    private ImageView mIvSetting;
    private View mDivider;
    private LinearLayout mEmpty;
    private RecyclerView mRecyclerView;
    private CommonWordsAdapter mAdapter;
    private ViewClickListener mViewClickListener;
    /**
     * True from the moment an add or edit dialog is requested until the host calls
     * setDialogShowing(false); nothing in this view resets it.
     */
    private boolean mIsDialogShowing;
    /**
     * Receives every outgoing action; null after detach, when clicks only change local state.
     */
    private CommonWordListener mCommonWordListener;

    public void setCommonWordListener(CommonWordListener listener) {
        mCommonWordListener = listener;
    }

    public interface CommonWordListener {
        void onAddCommonWords();

        void modifyCommonPhrase(CommonPhrase commonPhrase);

        void modifyCommonPhrases(List<CommonPhrase> commonPhrases);

        void onSendCommonWordsFromKeyboardBar(String content);

        void onClickView(View v, View parent);
    }

    public CommonPhraseView(Context context) {
        this(context, null);
    }

    public CommonPhraseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPhraseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // the lookups below resolve against them.
        inflater.inflate(R.layout.emchat_item_chat_activity_panel_common_words, this, true);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_neutrals_FFFFFF));

        mTvAddOrConfirm = findViewById(R.id.tv_confirm_or_add);
        mIvAdd = findViewById(R.id.iv_add);
        mIvSetting = findViewById(R.id.iv_setting);
        mDivider = findViewById(R.id.view_divider);
        mEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new CommonWordsAdapter(R.layout.emchat_item_common_words);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps do nothing until a listener is set.
                if (null == mAdapter || null == mCommonWordListener) {
                    return;
                }
                CommonPhrase commonPhrase = (CommonPhrase) mAdapter.getItem(position);
                if (null == commonPhrase) {
                    return;
                }
                // In edit mode a row tap sends nothing; only the row's edit and delete controls
                // act.
                if (mAdapter.isInEdit()) {
                    return;
                }
                mCommonWordListener.onSendCommonWordsFromKeyboardBar(commonPhrase.content);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click is reported first, with a null parent, whichever control it
                // was.
                if (null != mCommonWordListener) {
                    mCommonWordListener.onClickView(view, null);
                }

                if (view.getId() == R.id.iv_edit) {
                    if (null == mCommonWordListener) {
                        return;
                    }

                    CommonPhrase commonPhrase = (CommonPhrase) adapter.getItem(position);
                    if (null == commonPhrase) {
                        return;
                    }

                    // Raised before the callback, so the flag already reads true while the
                    // listener opens its dialog.
                    mIsDialogShowing = true;
                    mCommonWordListener.modifyCommonPhrase(commonPhrase);
                } else if (view.getId() == R.id.iv_delete) {
                    // Deletes locally before telling the listener; e.g. removing the only row
                    // drops the count to 0, which leaves edit mode and switches content and bottom
                    // bar to the empty state.
                    adapter.remove(position);
                    if (adapter.getItemCount() == 0) {
                        ((CommonWordsAdapter) adapter).setInEdit(false);
                        contentNoData();
                        bottomInNoData();
                    }
                    if (null != mCommonWordListener) {
                        // The listener receives the full remaining list rather than the removed
                        // item.
                        mCommonWordListener.modifyCommonPhrases(getData());
                    }
                }
            }
        });
        // Both bottom controls share one lazily created listener.
        findViewById(R.id.ll_confirm_or_add).setOnClickListener(getViewClickListener());
        mIvSetting.setOnClickListener(getViewClickListener());
    }

    private ViewClickListener getViewClickListener() {
        // Created on demand because onDetachedFromWindow clears it; the next call after that
        // builds a new one.
        if (null == mViewClickListener) {
            mViewClickListener = new ViewClickListener();
        }
        return mViewClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // With both references cleared, clicks no longer reach the host; setCommonWordListener
        // must be called again after re-attaching.
        if (null != mViewClickListener) {
            mViewClickListener = null;
        }
        if (null != mCommonWordListener) {
            mCommonWordListener = null;
        }
        super.onDetachedFromWindow();
    }

    public final void setTextColor(int color) {
        // Recolours the text in the panel's own controls; list rows are skipped and take their
        // colour from setContentColor.
        setTextColorInternal(this, color);
    }

    public final void setContentColor(int color) {
        if (mAdapter != null) {
            // Stored on the adapter and applied as each row binds, hence the full refresh.
            mAdapter.mColor = color;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setTextColorInternal(ViewGroup parent, int color) {
        // Stops at any RecyclerView or ListView so row views, which the adapter rebinds, keep the
        // adapter's colour.
        if (RecyclerView.class.isAssignableFrom(parent.getClass())
                || ListView.class.isAssignableFrom(parent.getClass())) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            // Any TextView subclass, buttons included, is recoloured; other ViewGroups are walked
            // recursively, depth-first.
            if (TextView.class.isAssignableFrom(child.getClass())) {
                ((TextView) child).setTextColor(ColorStateList.valueOf(color));
            } else {
                if (ViewGroup.class.isAssignableFrom(child.getClass())) {
                    setTextColorInternal((ViewGroup) child, color);
                }
            }
        }
    }

    /**
     * 无数据时的内容呈现
     */
    public final void contentNoData() {
        ViewUtils.setVisibility(mRecyclerView, View.GONE);
        ViewUtils.setVisibility(mEmpty, View.VISIBLE);
    }

    /**
     * 有数据时的内容呈现
     */
    public final void contentInData() {
        ViewUtils.setVisibility(mEmpty, View.GONE);
        ViewUtils.setVisibility(mRecyclerView, View.VISIBLE);
    }

    /**
     * 编辑状态下的底部栏
     */
    public final void bottomInEdit() {
        // Edit mode turns the add button into a done control and hides the add icon, divider and
        // settings icon.
        mTvAddOrConfirm.setText("完成");
        ViewUtils.setVisibility(mIvAdd, View.INVISIBLE);
        ViewUtils.setVisibility(mDivider, View.GONE);
        ViewUtils.setVisibility(mIvSetting, View.GONE);
    }

    /**
     * 无数据状态下的底部栏
     */
    public final void bottomInNoData() {
        mTvAddOrConfirm.setText("新增");
        ViewUtils.setVisibility(mIvAdd, View.VISIBLE);
        // With no phrases there is nothing to edit, so the settings icon and divider are hidden.
        ViewUtils.setVisibility(mDivider, View.GONE);
        ViewUtils.setVisibility(mIvSetting, View.GONE);
    }

    /**
     * 有数据状态下的底部栏
     */
    public final void bottomInData() {
        mTvAddOrConfirm.setText("新增");
        ViewUtils.setVisibility(mIvAdd, View.VISIBLE);
        ViewUtils.setVisibility(mDivider, View.VISIBLE);
        ViewUtils.setVisibility(mIvSetting, View.VISIBLE);
        // Re-attaches the click listener, recreating it if a detach cleared it.
        mIvSetting.setOnClickListener(getViewClickListener());
    }

    /**
     * 编辑
     */
    public final void edit() {
        // The flag is set before the full rebind so every row redraws with its edit controls.
        mAdapter.setInEdit(true);
        mAdapter.notifyDataSetChanged();

        bottomInEdit();
    }

    class ViewClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            if (null != mCommonWordListener) {
                mCommonWordListener.onClickView(v, null);
            }
            if (v.getId() == R.id.ll_confirm_or_add) {
                // 如果是编辑状态，完成
                if (isInEdit()) {
                    editOver();
                } else {
                    // 否则新增
                    List<CommonPhrase> list = getData();
                    int size = list.size();
                    // Cap of 15 phrases: at 15 or more rows a toast is shown and no dialog is
                    // requested.
                    if (size >= 15) {
                        LPIMAlert.showToast("您的常用语已达上限");
                    } else if (null != mCommonWordListener) {
                        mIsDialogShowing = true;
                        mCommonWordListener.onAddCommonWords();
                    }
                }
            } else if (v.getId() == R.id.iv_setting) {
                edit();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public List<CommonPhrase> getData() {
        // Null only when there is no adapter.
        return null != mAdapter ? mAdapter.getData() : null;
    }

    /**
     * 数据初始化
     */
    public void initDatas(List<CommonPhrase> list) {
        // A null or empty list switches to the empty layout and clears the adapter's old data.
        if (null == list || list.isEmpty()) {
            if (null != mAdapter) {
                mAdapter.setNewData(new ArrayList<CommonPhrase>());
            }
            contentNoData();
            bottomInNoData();
            return;
        }

        if (null == mAdapter) {
            return;
        }

        // Sorts the caller's list in place by CommonPhrase's natural ordering, then hands that
        // same list to the adapter.
        Collections.sort(list);

        // Layouts switch only on the change from an empty adapter; e.g. refreshing 3 rows to 4
        // while editing leaves the edit bottom bar as it is.
        boolean isEmpty = ListUtils.isEmpty(mAdapter.getData());
        mAdapter.setNewData(list);
        if (isEmpty) {
            contentInData();
            bottomInData();
        }
    }

    /**
     * 获取编辑状态
     */
    public final boolean isInEdit() {
        return null != mAdapter ? mAdapter.isInEdit() : false;
    }

    /**
     * 是否正在展示常用语Dialog
     *
     * @return true/false
     */
    public boolean isDialogShowing() {
        return mIsDialogShowing;
    }

    /**
     * The host clears this once its dialog closes; this view never does.
     */
    public void setDialogShowing(boolean dialogShowing) {
        mIsDialogShowing = dialogShowing;
    }

    /**
     * 退出编辑
     */
    public final void editOver() {
        // An empty list keeps the no-data bottom bar set when the last row was deleted.
        if (mAdapter.getItemCount() > 0) {
            bottomInData();
        }
        // Leaving edit mode rebinds all rows so their edit controls follow the cleared flag.
        mAdapter.setInEdit(false);
        mAdapter.notifyDataSetChanged();
    }


    public static class CommonWordsAdapter extends BaseQuickAdapter<CommonPhrase, BaseViewHolder> {

        private boolean isInEdit;

        /**
         * Row text colour; starts as the neutral grey resource and is replaced through
         * setContentColor.
         */
        private int mColor;

        private CommonWordsAdapter(int layoutResId) {
            super(layoutResId);
            // Reads the colour through the app-wide context holder, as the adapter is built
            // without a Context.
            mColor = ContextCompat.getColor(ImAppContextHolder.getAppContext(), R.color.color_neutrals_666666);
        }

        public final void setInEdit(boolean isInEdit) {
            this.isInEdit = isInEdit;
        }

        boolean isInEdit() {
            return isInEdit;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CommonPhrase item) {
            // Phrases with contentID below 100 count as system defaults; e.g. contentID 42 gets a
            // false edit-controls flag even in edit mode, while 150 gets true.
            boolean systemDefault = item.contentID < 100L;

            // 内容
            helper.setText(R.id.tv_content, item.content);
            helper.setTextColor(R.id.tv_content, mColor);
            // 编辑
            helper.setGone(R.id.ll_edit, isInEdit && !systemDefault);
            // Both ids route taps to the item-child listener, which tells them apart by view id.
            helper.addOnClickListener(R.id.iv_edit);
            helper.addOnClickListener(R.id.iv_delete);
        }
    }
}
