/*
 * Shows a list of position groups: each row has an optional group title, a nested wrap-height grid
 * of that group's sublist and, on the last row only, a link to the feedback screen.
 * setPositionForms loads the groups. getView builds a fresh LPPositionGridViewAdapter for each row
 * from the shared Position config. When config.isShowAll() is set, getView puts the group itself
 * at the front of its sublist. A tap on any grid cell is passed to the single
 * OnPositionClickListener, using the item from that row's inner adapter. A config language of "0"
 * selects chName and two grid columns; any other value selects enName and one column.
 */
package com.ellaria.function.position.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.function.R;
import com.ellaria.function.position.LPPositionFeedBackActivity;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.model.position.LPNewPositionForm;
import com.ellaria.function.utils.LPPositionWrapHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class LPPositionCustomGridChildrenListAdapter extends BaseAdapter {
    /**
     * Starts non-null, so setPositionForms copies the given elements into this list instead of
     * keeping a reference to the caller's list.
     */
    private List<LPNewPositionForm> positionForms = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;
    private OnPositionClickListener onPositionClickListener;
    private Position config;

    public LPPositionCustomGridChildrenListAdapter(Activity context, Position config) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.config = config;
    }

    /**
     * Replaces the contents without calling notifyDataSetChanged, so the caller must refresh the
     * list for the new groups to appear.
     */
    public void setPositionForms(List<LPNewPositionForm> positionForms) {
        if (this.positionForms == null) {
            this.positionForms = positionForms;
        } else {
            this.positionForms.clear();
            this.positionForms.addAll(positionForms);
        }
    }

    @Override
    public int getCount() {
        return positionForms == null ? 0 : positionForms.size();
    }

    @Override
    public LPNewPositionForm getItem(int position) {
        return positionForms == null ? null : positionForms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder pattern: the row layout is inflated and its views looked up once, then
        // cached in the view's tag so recycled rows skip findViewById.
        final PositionViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_position_right_list_item, parent, false);
            viewHolder = new PositionViewHolder();
            viewHolder.tv_custom_grid_children_title = (TextView) convertView.findViewById(R.id.tv_custom_grid_children_title);
            viewHolder.tv_goto_position_feedback = (TextView) convertView.findViewById(R.id.tv_goto_position_feedback);
            viewHolder.gv_custom_children = (LPPositionWrapHeightGridView) convertView.findViewById(R.id.gv_custom_children);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PositionViewHolder) convertView.getTag();
        }
        LPNewPositionForm newPositionForm = positionForms.get(position);
        // The title is hidden if either name is empty, even when the name for the current language
        // is present.
        if (StringUtils.isEmpty(newPositionForm.chName) || StringUtils.isEmpty(newPositionForm.enName)) {
            viewHolder.tv_custom_grid_children_title.setVisibility(View.GONE);
        } else {
            viewHolder.tv_custom_grid_children_title.setVisibility(View.VISIBLE);
            viewHolder.tv_custom_grid_children_title.setText("0".equals(config.getLanguage()) ? newPositionForm.chName : newPositionForm.enName);
        }
        // Column count follows the language: "0" gives 2 columns, any other value gives 1.
        viewHolder.gv_custom_children.setNumColumns("0".equals(config.getLanguage()) ? 2 : 1);
        // A new inner adapter is made on every bind, so a recycled row's grid keeps nothing from
        // the group it showed before.
        final LPPositionGridViewAdapter gridViewAdapter = new LPPositionGridViewAdapter(mContext, config);
        // A non-null sublist is the model's own list, so the insertion below changes the model.
        // The contains check stops repeated binds from adding the group again. Example: sublist
        // [A, B] with showAll becomes [G, A, B]; the next bind finds G already there and leaves
        // it, and the inner adapter labels position 0 "all".
        List<LPNewPositionForm> sublists = newPositionForm.sublist != null ? newPositionForm.sublist : new ArrayList<LPNewPositionForm>();
        if (config.isShowAll()) {
            if (!sublists.contains(newPositionForm)) {
                sublists.add(0, newPositionForm);
            }
        }
        gridViewAdapter.setPositionForms(sublists);
        viewHolder.gv_custom_children.setAdapter(gridViewAdapter);
        // The listener is replaced on each bind and captures this row's gridViewAdapter, so a
        // clicked position maps to an item in this row's grid. With showAll, position 0 returns
        // the group form itself.
        viewHolder.gv_custom_children.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instrumentation enter and exit calls wrap the handler, and any exception
                // from the analytics hook is swallowed so the click is still delivered.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                if (onPositionClickListener != null) {
                    LPNewPositionForm item = gridViewAdapter.getItem(position);
                    onPositionClickListener.onPositionClick(item);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // Only the last group shows the feedback link. The else branch hides it again because a
        // recycled view may have been the last row earlier.
        if (position == positionForms.size() - 1) {
            viewHolder.tv_goto_position_feedback.setText("0".equals(config.getLanguage()) ? R.string.position_feedback : R.string.position_feedback_en);
            viewHolder.tv_goto_position_feedback.setVisibility(View.VISIBLE);
            viewHolder.tv_goto_position_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    LPPositionFeedBackActivity.startActivity(mContext);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            viewHolder.tv_goto_position_feedback.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the views found once at inflation, stored as the row view's tag.
     */
    public static class PositionViewHolder {
        TextView tv_custom_grid_children_title;
        TextView tv_goto_position_feedback;
        LPPositionWrapHeightGridView gv_custom_children;
    }

    /**
     * Receives the form behind a tapped grid cell; with showAll this can be the parent group
     * rather than a child.
     */
    public interface OnPositionClickListener {
        void onPositionClick(LPNewPositionForm positionForm);
    }

    public void setOnPositionClickListener(OnPositionClickListener mOnPositionClickListener) {
        onPositionClickListener = mOnPositionClickListener;
    }
}
