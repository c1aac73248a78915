/*
 * Builds and shows a simple option menu in a dialog. The Builder collects SheetItems and an
 * optional cancel listener. build then creates a SmoothDialogInitiator with the sheet layout and
 * registers the Builder as its init-view callback. When the dialog view is initialised, onInitView
 * binds the collected items to a RecyclerView through MyAdapter and wires up the cancel button and
 * item taps. Both click paths call exit on the view wrapper first. They then post the listener
 * call to the clicked view's Handler, so the callback runs after the current click dispatch.
 */
package com.calrero.recruit.widget.menu;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 简易选项菜单
 */
public class ActionSheet {

    /**
     * Set once by the constructor; show only delegates to it.
     */
    private SmoothDialogInitiator mIndicator;


    /**
     * Private, so instances come only from Builder.build.
     */
    private ActionSheet(SmoothDialogInitiator dilaogInitiator) {
        this.mIndicator = dilaogInitiator;
    }

    /**
     * 显示菜单
     */
    public void show() {
        mIndicator.show();
    }


    public static class Builder extends SmoothDialogInitiator.Builder implements SmoothDialogInitiator.SmoothDialogInitView {

        /**
         * Items in insertion order. The same list is handed to the adapter and used to look up the
         * tapped position in onInitView.
         */
        private ArrayList<SheetItem> mSheetItems = new ArrayList<ActionSheet.SheetItem>();
        private RecyclerView mSheetsView;
        private MyAdapter mMyAdapter;
        private OnCancelListener mCancelListener;

        /**
         * A null item is ignored; returns the builder for chaining.
         */
        public Builder addItem(SheetItem item) {
            if (item != null) {
                mSheetItems.add(item);
            }
            return this;
        }

        /**
         * A null or empty list is ignored.
         */
        public Builder addItems(List<SheetItem> list) {
            if (list != null && list.size() > 0) {
                mSheetItems.addAll(list);
            }
            return this;
        }

        public Builder setCancelListener(OnCancelListener listener) {
            mCancelListener = listener;
            return this;
        }

        /**
         * Returns null for a null context, so callers must check before calling show. The builder
         * passes itself as the init-view callback, so items or listeners added to it later are
         * still read when onInitView runs.
         */
        public ActionSheet build(Context context) {
            if (context == null) {
                return null;
            }
            SmoothDialogInitiator di = new SmoothDialogInitiator.Builder()
                    .setContext(context).
                            setLayoutId(R.layout.recruit_action_sheet)
                    .setOnInitView(this).build();
            ActionSheet menu = new ActionSheet(di);
            return menu;
        }

        /**
         * Posted rather than called directly. It is silently skipped when the item, its listener
         * or the handler is null; View.getHandler gives null for a view that is not attached.
         */
        private void postItemClick(Handler handler, final SheetItem item) {
            if (item != null && item.mItemListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        item.mItemListener.onItemClick(item.tag, item.mData);
                    }
                });

            }
        }


        /**
         * Same posting rule as item clicks; no listener or no handler means no callback.
         */
        private void postCancel(Handler handler) {
            if (mCancelListener != null && handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCancelListener.onCancel();
                    }
                });
            }
        }

        @Override
        public void onInitView(final ViewWrapper viewWrapper) {
            View root = viewWrapper.getRootView();
            // The layout must contain a RecyclerView with this id, or the cast fails.
            mSheetsView = (RecyclerView) root.findViewById(R.id.list);
            mMyAdapter = new MyAdapter();
            mMyAdapter.setNewData(mSheetItems);
            mSheetsView.setAdapter(mMyAdapter);
            root.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Exceptions from the analytics hook are swallowed so they cannot stop the
                    // exit and cancel callback below.
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // The dialog is exited before the cancel callback is queued.
                    if (viewWrapper != null) {
                        viewWrapper.exit();
                    }
                    postCancel(v.getHandler());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // LinearLayoutManager defaults to a vertical list.
            mSheetsView.setLayoutManager(new LinearLayoutManager(root.getContext()));
            mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions outside the current list are ignored, so neither exit nor a
                    // callback happens for them.
                    if (mSheetItems != null && position >= 0 && position < mSheetItems.size()) {
                        if (viewWrapper != null) {
                            viewWrapper.exit();
                        }
                        postItemClick(view.getHandler(), mSheetItems.get(position));
                    }
                }
            });
        }


    }


    /**
     * Item点击事件
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped SheetItem's own tag and data.
         */
        public void onItemClick(int tag, Object data);
    }

    /**
     * 取消事件
     */
    public interface OnCancelListener {
        public void onCancel();
    }

    /**
     * 菜单项
     */
    public static class SheetItem<T> {

        /**
         * 菜单项标识
         */
        public int tag;
        /**
         * 菜单项标题
         */
        public String title;

        /**
         * Private, but read by Builder.postItemClick because both are nested in ActionSheet.
         */
        private OnItemClickListener mItemListener;
        private T mData;

        public SheetItem(int tag, String title, T data, OnItemClickListener listener) {
            this.tag = tag;
            this.title = title;
            mData = data;
            mItemListener = listener;
        }


    }

    /**
     * Binds each row by setting its title only; a null item skips binding and leaves the row's
     * text unchanged.
     */
    private static class MyAdapter extends BaseQuickAdapter<SheetItem, MyHolder> {

        public MyAdapter() {
            super(R.layout.recruit_action_sheet_item);
        }


        @Override
        protected void convert(MyHolder helper, SheetItem item) {
            if (item != null) {
                helper.setTitle(item.title);
            }
        }
    }

    private static class MyHolder extends BaseViewHolder {

        private TextView mTVTitle;

        public MyHolder(View itemView) {
            super(itemView);
            // May be null if the item layout lacks this id; setTitle checks for that.
            mTVTitle = (TextView) itemView.findViewById(R.id.tv_sheet_title);
        }

        public void setTitle(String title) {
            if (mTVTitle != null) {
                mTVTitle.setText(title);
            }
        }
    }

}
