/*
 * Shows the user's saved common phrases as a list with an empty state and a bottom bar, and lets
 * the user send, edit, delete or add phrases. Tapping a row outside edit mode sends its text
 * through CommonWordListener. The settings button enters edit mode, in which rows ignore taps and
 * the bottom button ends editing instead of asking the listener to add a phrase. Deleting calls a
 * remote endpoint; on success it removes the phrase from the adapter and the global phrase store
 * and reports the remaining list. initDatas, addData, edit and editOver switch the content and
 * bottom-bar states together, and both listeners are dropped when the view is detached.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.CDParam;
import com.calrero.recruit.net.result.CDResult;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.recruit.widget.CustomLinearLayoutManager;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

public class CommonPhraseView extends LinearLayout {

    /**
     * 常用语最大数量
     */
    public static final int MAX_COUNT_COMMON_WORDS = 15;
    private TextView mTvAddOrConfirm;
    private ImageView mIvAdd, mIvSetting;
    private View mDivider;
    public boolean show;
    private RecyclerView mRecyclerView;
    private LinearLayout mEmpty;
    private CommonWordsAdapter mAdapter;
    /**
     * Set to true when an add or modify request is handed to the listener; only setDialogShowing
     * clears it.
     */
    private boolean mIsDialogShowing;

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

    /**
     * May be null; every use checks it first.
     */
    private CommonWordListener mCommonWordListener;

    public void setCommonWordListener(CommonWordListener commonWordListener) {
        this.mCommonWordListener = commonWordListener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_common_words_panel_item, this, true);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_neutrals_FFFFFF));

        mTvAddOrConfirm = findViewById(R.id.tv_confirm_or_add);
        mIvAdd = findViewById(R.id.iv_add);
        mIvSetting = findViewById(R.id.iv_setting);
        mDivider = findViewById(R.id.view_divider);
        mEmpty = findViewById(R.id.ll_empty);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new CommonWordsAdapter(R.layout.l_chat_l);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mAdapter != null && mCommonWordListener != null) {
                    CLResult.CLRData data = (CLResult.CLRData) mAdapter.getItem(position);
                    // Null items are ignored, and so is any tap while in edit mode.
                    if (data == null || mAdapter.isInEdit()) return;
                    mCommonWordListener.onSendCommonWordsFromKeyboardBar(data.commonWord);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                if (mCommonWordListener != null) {
                    // Every child click is reported to the listener first, whatever view was
                    // clicked.
                    mCommonWordListener.onClickView(view, null);
                }
                if (view.getId() == R.id.iv_edit) {
                    if (mCommonWordListener != null) {
                        CLResult.CLRData data = (CLResult.CLRData) quickAdapter.getItem(position);
                        if (data != null) {
                            mIsDialogShowing = true;
                            mCommonWordListener.modifyCommonPhrase(data);
                        }
                    }
                } else if (view.getId() == R.id.iv_delete) {
                    CLResult.CLRData item = (CLResult.CLRData) quickAdapter.getItem(position);
                    CDParam param = new CDParam();
                    // The phrase's code identifies it to the delete endpoint.
                    param.code = item.code;
                    new ENet<>(RecruitApplication.getContext())
                            .url("/api/com.calrero.im.crecruit.commonlanguage.del-im-common-language")
                            .param(param)
                            .doRequest(new INet.RequestCallBack<CDResult>() {
                                @Override
                                public void onSuccess(CDResult body) {
                                    if (body.data.result) {
                                        // The item is looked up again instead of reusing position,
                                        // because the list can change while the request runs; an
                                        // item that is no longer present is not removed.
                                        int index = quickAdapter.getData().indexOf(item);
                                        if (index >= 0) {
                                            quickAdapter.remove(index);
                                        }
                                        // Also drops the phrase from the global store, which
                                        // addData reloads from.
                                        Global.deleteL(item);
                                        // While items remain, edit mode is cleared and then
                                        // re-entered through edit(), which rebinds the rows and
                                        // keeps the bottom bar in its edit state.
                                        if (quickAdapter.getItemCount() > 0) {
                                            if (quickAdapter instanceof CommonWordsAdapter) {
                                                ((CommonWordsAdapter) quickAdapter).setInEdit(false);
                                            }
                                            edit();
                                        }
                                        if (mCommonWordListener != null) {
                                            // Reports the adapter's list as it stands after the
                                            // removal.
                                            mCommonWordListener.modifyCommonPhrases(getData());
                                        }
                                    }
                                }

                                @Override
                                public void onFail(CDResult result) {
                                    super.onFail(result);
                                    // Shows the server's message as a toast.
                                    LPToast.normal(result.msg);
                                }
                            });
                }
            }
        });
        findViewById(R.id.ll_confirm_or_add).setOnClickListener(getViewClickListener());
        mIvSetting.setOnClickListener(getViewClickListener());
    }

    /**
     * Lazily creates one listener that the confirm/add area and the settings button share; if
     * detaching cleared it, a new one is created here.
     */
    private ViewClickListener getViewClickListener() {
        if (mViewClickListener == null) {
            mViewClickListener = new ViewClickListener();
        }
        return mViewClickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both listeners are dropped here, so the host must set the word listener again after
        // reattaching; until then every call that needs it is skipped.
        if (mViewClickListener != null) {
            mViewClickListener = null;
        }
        if (mCommonWordListener != null) {
            mCommonWordListener = null;
        }
        super.onDetachedFromWindow();
    }

    private ViewClickListener mViewClickListener;

    /**
     * Recolors every TextView in this panel, including subclasses, but not those inside the phrase
     * list; setContentColor covers list rows.
     */
    public final void setTextColor(int color) {
        setTextColorInternal(this, color);
    }

    public final void setContentColor(int color) {
        if (mAdapter != null) {
            // The color is stored on the adapter and applied on the next bind, which the notify
            // call forces for all rows.
            mAdapter.mColor = color;
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setTextColorInternal(ViewGroup viewGroup, int color) {
        // isAssignableFrom also matches subclasses, so the subtree of any RecyclerView or ListView
        // is skipped.
        if (RecyclerView.class.isAssignableFrom(viewGroup.getClass())
                || ListView.class.isAssignableFrom(viewGroup.getClass())) {
            return;
        }
        for (int j = 0; j < viewGroup.getChildCount(); ++j) {
            Class<TextView> textViewCls = TextView.class;
            View childView = viewGroup.getChildAt(j);
            if (textViewCls.isAssignableFrom(childView.getClass())) {
                ((TextView) childView).setTextColor(ColorStateList.valueOf(color));
            } else if (ViewGroup.class.isAssignableFrom(childView.getClass())) {
                ViewGroup viewGroup2 = (ViewGroup) childView;
                setTextColorInternal(viewGroup2, color);
            }
        }
    }

    public static class CommonWordsAdapter extends BaseQuickAdapter<CLResult.CLRData, BaseViewHolder> {
        private boolean isInEdit;
        private boolean isShow;
        /**
         * Text color for phrase rows; it defaults to the color resource, or to a parsed fallback
         * when no application context exists yet.
         */
        private int mColor;

        private CommonWordsAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
            if (RecruitApplication.getContext() == null) {
                mColor = Color.parseColor("#07132B");
            } else {
                mColor = ContextCompat.getColor(RecruitApplication.getContext(), R.color.color_07132b);
            }
        }

        public final void setInEdit(boolean inEdit) {
            this.isInEdit = inEdit;
        }

        public final void setShow(boolean show) {
            this.isShow = show;
        }

        boolean isInEdit() {
            return isInEdit;
        }

        @Override
        protected void convert(BaseViewHolder helper, CLResult.CLRData item) {
            helper.setText(R.id.tv_content, item.commonWord);
            helper.setTextColor(R.id.tv_content, mColor);
            // isShow drives both the edit row and the edit icon through setGone.
            helper.setGone(R.id.ll_edit, isShow);
            helper.setGone(R.id.iv_edit, isShow);
            // Registers both icons so that their clicks reach the child-click listener set in
            // initViews.
            helper.addOnClickListener(R.id.iv_edit);
            helper.addOnClickListener(R.id.iv_delete);
        }
    }

    /**
     * Swaps the list for the empty-state placeholder; contentInData reverses this.
     */
    public final void contentNoData() {
        ViewUtils.setVisibility(mRecyclerView, View.GONE);
        ViewUtils.setVisibility(mEmpty, View.VISIBLE);
    }

    public final void contentInData() {
        ViewUtils.setVisibility(mEmpty, View.GONE);
        ViewUtils.setVisibility(mRecyclerView, View.VISIBLE);
    }

    public final void bottomInEdit() {
        // Edit state: confirm label and finish icon, with divider and settings hidden.
        mTvAddOrConfirm.setText("完成");
        mIvAdd.setImageResource(R.drawable.recruit_im_add_language_finish_icon);
        ViewUtils.setVisibility(mIvAdd, View.VISIBLE);
        ViewUtils.setVisibility(mDivider, View.GONE);
        ViewUtils.setVisibility(mIvSetting, View.GONE);
    }

    /**
     * Same label and icon as the data state, but without divider and settings, since there is
     * nothing to edit.
     */
    public final void bottomInNoData() {
        mTvAddOrConfirm.setText("新增");
        mIvAdd.setImageResource(R.drawable.recruit_im_add_language_icon);
        ViewUtils.setVisibility(mIvAdd, View.VISIBLE);
        ViewUtils.setVisibility(mDivider, View.GONE);
        ViewUtils.setVisibility(mIvSetting, View.GONE);
    }

    public final void bottomInData() {
        mTvAddOrConfirm.setText("新增");
        mIvAdd.setImageResource(R.drawable.recruit_im_add_language_icon);
        ViewUtils.setVisibility(mIvAdd, View.VISIBLE);
        ViewUtils.setVisibility(mDivider, View.VISIBLE);
        ViewUtils.setVisibility(mIvSetting, View.VISIBLE);
        // Re-registers the settings click, which picks up a fresh shared listener if detaching
        // cleared the old one.
        mIvSetting.setOnClickListener(getViewClickListener());
    }

    /**
     * Enters edit mode: rows ignore taps until editOver, and the rebind applies the current
     * isShow.
     */
    public final void edit() {
        mAdapter.setInEdit(true);
        mAdapter.notifyDataSetChanged();
        bottomInEdit();
    }

    /**
     * Returns the adapter's own list, or null when there is no adapter.
     */
    public List<CLResult.CLRData> getData() {
        if (mAdapter != null) {
            return mAdapter.getData();
        }
        return null;
    }

    public void addData(CLResult.CLRData lClResult) {
        if (mAdapter != null) {
            // When the list is empty, the item is appended at index 0 and the content and data bar
            // are shown. Otherwise the item itself is not added: the list is reloaded from the
            // global phrase store, which must already contain it.
            if (ListUtils.isEmpty(mAdapter.getData())) {
                mAdapter.addData(mAdapter.getData().size(), lClResult);
                contentInData();
                bottomInData();
            } else {
                mAdapter.replaceData(Global.getCommonWords());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty list clears the adapter and shows the empty state. The content state is
     * switched on only when the adapter was empty before, because it is already showing otherwise.
     */
    public void initDatas(List<CLResult.CLRData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            if (mAdapter != null) {
                mAdapter.setNewData(new ArrayList<CLResult.CLRData>());
            }
            contentNoData();
            bottomInNoData();
        } else {
            if (mAdapter != null) {
                // Checked before setNewData, after which the adapter would report the new list.
                boolean isEmpty = ListUtils.isEmpty(mAdapter.getData());
                mAdapter.setNewData(dataList);
                if (isEmpty) {
                    contentInData();
                    bottomInData();
                }
            }
        }
    }

    class ViewClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            // The listener hears every click before it is dispatched.
            if (mCommonWordListener != null) {
                mCommonWordListener.onClickView(v, null);
            }
            if (v.getId() == R.id.ll_confirm_or_add) {
                // In edit mode the button ends editing and hides the edit controls; otherwise it
                // asks the listener to add a phrase and marks a dialog as showing.
                if (isInEdit()) {
                    mAdapter.setShow(false);
                    editOver();
                } else {
                    if (mCommonWordListener != null) {
                        mIsDialogShowing = true;
                        mCommonWordListener.onAddCommonWords();
                    }
                }
            } else if (v.getId() == R.id.iv_setting) {
                // Edit controls are shown only when a listener is set, but edit mode is entered
                // either way.
                if (mCommonWordListener != null) {
                    mAdapter.setShow(true);
                }
                edit();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * False when there is no adapter.
     */
    public final boolean isInEdit() {
        if (mAdapter != null) {
            return mAdapter.isInEdit;
        }
        return false;
    }

    public boolean isDialogShowing() {
        return mIsDialogShowing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        mIsDialogShowing = dialogShowing;
    }

    /**
     * Returns the bottom bar to its data state only if phrases remain; with none, the bar is left
     * as it is.
     */
    public final void editOver() {
        if (mAdapter.getItemCount() > 0) {
            bottomInData();
        }
        mAdapter.setInEdit(false);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Host callbacks; every call in this class passes null as onClickView's second view.
     */
    public interface CommonWordListener {
        void modifyCommonPhrases(List<CLResult.CLRData> datas);

        void modifyCommonPhrase(CLResult.CLRData data);

        void onClickView(View view, View v2);

        void onSendCommonWordsFromKeyboardBar(String msg);

        void onAddCommonWords();
    }
}
