/*
 * RecyclerView adapter for one column of a cascading picker: it shows a list of CascaderNode
 * entries and picks a parent-row, leaf-row or caller-supplied layout for each entry. It also marks
 * which entries are selected. The current selection is held here and passed to each holder on
 * bind. Display options such as the check icon, the multi-select badge and the text colours are
 * read from CascadeGlobal. Binding stores each row's position as a view tag, and onClick reads it
 * back and hands the node to the Callback.
 */
package com.ellaria.uicomponent.widget.cascade;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.R;
import com.ellaria.uicomponent.widget.badge.LPTenoBadge;

import java.util.List;

public class CascaderGradeAdapter<T extends CascaderNode>
        extends RecyclerView.Adapter<CascaderGradeAdapter.AbsGradeHolder> implements View.OnClickListener {
    private Callback mCallback;
    private List<T> mDataList;
    /**
     * Node highlighted in this column. GradeHolder.bind compares it by identity, but the adapter
     * finds its row through indexOf, which matches by code.
     */
    private CascaderNode mCurrentSelection;
    /**
     * Supplies the layout and holder for view type 3. It is only consulted when an entry reports
     * that type.
     */
    private CustomHolder customHolder;
    /**
     * Passed to setBackgroundColor for the selected parent row, so it is used as a colour value.
     * The default 0 equals Color.TRANSPARENT.
     */
    protected int selectedBgDrawable;


    public static class AbsGradeHolder extends RecyclerView.ViewHolder {
        protected View container;

        public AbsGradeHolder(View itemView) {
            super(itemView);
            this.container = itemView;
        }

        /**
         * The base bind does nothing, and GradeHolder overrides it. It receives the resolved view
         * type, the row's node, the column's current selection and the selected background colour.
         */
        public void bind(int type, CascaderNode node, CascaderNode selectedNode, int selectedBgDrawable) {
        }
    }

    public CascaderGradeAdapter(Callback callback, CustomHolder customHolder) {
        mCallback = callback;
        mCurrentSelection = null;
        this.customHolder = customHolder;
        selectedBgDrawable = 0;
    }

    /**
     * Parent entries count as selected only when they are the current selection, compared by
     * identity. Leaf entries count as selected when their own selected count is above zero,
     * whatever the current selection is.
     */
    public final boolean isSelected(CascaderNode data) {
        return (data.hasChildren() && mCurrentSelection == data)
                || (!data.hasChildren() && data.selectedCount() > 0);
    }

    public T currentSelection() {
        return (T) mCurrentSelection;
    }

    /**
     * Refreshes only the rows of the old and the new selection. Clearing the selection with null
     * falls back to a full refresh. Does nothing before a list has been set.
     */
    public void setSelectedNode(CascaderNode node) {
        if (mDataList == null) {
            return;
        }
        CascaderNode mLastSelection = mCurrentSelection;
        mCurrentSelection = node;
        if (mLastSelection != null) {
            notifyItemChanged(mDataList.indexOf(mLastSelection));
        }
        if (mCurrentSelection != null) {
            notifyItemChanged(mDataList.indexOf(mCurrentSelection));
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Reports to the callback before the field changes. It passes the index of the previous
     * selection (-1 if there is none or it is not in the list) together with the new node. With
     * notice false no refresh is requested.
     */
    public void setCurrent(CascaderNode node, boolean notice) {
        if (mCallback != null && mDataList != null) {
            mCallback.onItemClicked
                    (this, mDataList.indexOf(mCurrentSelection), node);
        }
        mCurrentSelection = node;
        if (notice) {
            notifyDataSetChanged();
        }
    }

    public void setDataList(List<T> cascaderNodeList) {
        setDataList(cascaderNodeList, true);
    }// end of method

    /**
     * When default display is configured, the first entry becomes the current selection and is
     * reported through the callback. The list must then hold at least one entry. The refresh
     * inside setCurrent is suppressed, so only the notify below runs.
     */
    public void setDataList(List<T> cascaderNodeList, boolean notice) {
        mDataList = cascaderNodeList;
        if (CascadeGlobal.get().displayConfig.shouldDefaultDisplay) {
            // select the first entry by default
            this.setCurrent(cascaderNodeList.get(0), false);
        }
        if (notice) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return 0;
        }
        CascaderNode item = mDataList.get(position);
        if (item == null) {
            return 0;
        }
        // A view type of -1 means unset and is derived as 1 for an entry with children or 2 for a
        // leaf. Any other value is returned as set, for example 3 for the custom holder.
        if (-1 == item.getViewType()) {
            return item.hasChildren() ? 1 : 2;
        }
        return item.getViewType();
    }

    public CascaderNode getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        // Positions past the end return null instead of throwing.
        if (position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public AbsGradeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (1 == viewType) {// parent
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teno_layout_cascader_parent_group, parent, false);
            // Only the built-in parent and leaf rows get this adapter as their click listener
            // here. Custom holders get no listener from this method.
            view.setOnClickListener(this);
        } else if (2 == viewType) {// children

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teno_layout_cascader_leaf_selection, parent, false);
            view.setOnClickListener(this);

            // A positive resource id from the display config replaces the leaf's check icon. A
            // value of 0 or less keeps the layout's own icon.
            int mSelectedIcon = CascadeGlobal.get()
                    .displayConfig.selectionIcon;
            if (mSelectedIcon > 0) {
                // replace current icon
                ImageView checked = view.findViewById(R.id.checked);
                checked.setImageResource(mSelectedIcon);
            }
        } else if (3 == viewType) {
            View viewHolder =
                    LayoutInflater.from(parent.getContext()).inflate(customHolder.layout(), parent, false);
            return customHolder.customHolder(viewHolder);
        }
        return view == null ? null : new GradeHolder(view);
    }// end of method

    @Override
    public void onBindViewHolder(AbsGradeHolder holder, int position) {
        CascaderNode node = getItem(position);
        int type = getItemViewType(position);
        holder.bind(type, node, mCurrentSelection, selectedBgDrawable);
        // The position is stored under the R.id.title key so onClick can map the tapped row back
        // to its node. Holders are reused, so the tag is rewritten on every bind.
        holder.container.setTag(R.id.title, position);
    }// end of method

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onClick(View v) {
        // Every path out of this method calls onClickEventExit once, keeping it paired with this
        // enter call. The early return below repeats the exit call for that reason.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Exceptions from the analytics hook are swallowed so the click still reaches the
        // callback.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        Object mPosition = v.getTag(R.id.title);
        // A view without an Integer tag is ignored. A position past the end yields a null node and
        // is ignored as well.
        if (mPosition instanceof Integer) {
            int position = (int) mPosition;
            CascaderNode node = getItem(position);
            if (node == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (mCallback != null) {
                mCallback.onItemClicked(this, position, node);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public static class GradeHolder extends AbsGradeHolder {
        private TextView title;
        private LPTenoBadge count;
        private ImageView checked;
        private Context context;
        /**
         * Colours are read once when the holder is created, so later changes in CascadeGlobal only
         * affect holders created afterwards.
         */
        private int textThemeColor = CascadeGlobal.get().textThemeColor;
        private int textNormalColor = CascadeGlobal.get().textNormalColor;

        public GradeHolder(View itemView) {
            super(itemView);
            if (itemView != null) {
                count = itemView.findViewById(R.id.count);
                title = itemView.findViewById(R.id.title);
                checked = itemView.findViewById(R.id.checked);
                context = itemView.getContext();
            }
        }

        @Override
        public void bind(int type, CascaderNode node, CascaderNode curNode, int selectedBgDrawable) {
            boolean mMultiSelectionSupport = CascadeGlobal.get()
                    .displayConfig.multiSelectionSupport;
            // display per entity based its type
            if (1 == type) {
                // Parent rows match the current selection by identity, not by code.
                boolean selected = curNode != null && node == curNode;
                title.setText(node.desc);
                if (selected) {
                    title.setTextColor(textThemeColor);
                    container.setBackgroundColor(selectedBgDrawable);
                } else {
                    title.setTextColor(textNormalColor);
                    container.setBackgroundColor(Color.TRANSPARENT);
                }
                // update subItem count
                int totalCount = node.selectedCount();
                // The badge shows the node's selected count only in multi-selection mode. For
                // example, a count of 3 shows "3", while a count of 0 hides the badge.
                if (totalCount > 0 && mMultiSelectionSupport) {
                    count.setVisibility(View.VISIBLE);
                    count.setBadgeText(String.valueOf(totalCount));
                } else {
                    count.setVisibility(View.GONE);
                }
                if (checked != null) {
                    checked.setVisibility(View.GONE);
                }
            } else if (2 == type) {
                if (count != null) {
                    count.setVisibility(View.GONE);
                }
                // A leaf is highlighted and checked whenever its count is positive; the column's
                // current selection plays no part.
                boolean selected = node.selectedCount() > 0;
                title.setText(node.desc);
                if (selected) {
                    title.setTextColor(textThemeColor);
                    checked.setVisibility(View.VISIBLE);
                } else {
                    title.setTextColor(textNormalColor);
                    checked.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface CustomHolder {
        int layout();

        AbsGradeHolder customHolder(View viewHolder);
    }

    public interface Callback {
        void onItemClicked(CascaderGradeAdapter adapter, int pos, CascaderNode item);
    }
}
