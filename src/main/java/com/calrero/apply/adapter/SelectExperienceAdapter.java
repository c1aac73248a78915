/*
 * Drives an AutoLocateHorizontalView listing experience options as NameCodeForm entries, styling
 * them by selection just as the education picker does. Binding stores each label in viewMap under
 * its position. On focus every stored label is dimmed to 14 dip before the focused one grows to 16
 * dip in the darker colour. itemView holds the most recently inflated row, returned by getItemView
 * and used for colour resources.
 */
package com.calrero.apply.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.widget.AutoLocateHorizontalView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectExperienceAdapter extends RecyclerView.Adapter<SelectExperienceAdapter.SelectEducationHolder> implements AutoLocateHorizontalView.IAutoLocateHorizontalView, AutoLocateHorizontalView.OnSelectedPositionChangedListener {
    private List<NameCodeForm> mData;
    private int mSelectedItem;

    private View itemView;
    /**
     * Position to label lookup; a recycled TextView may remain under more than one position.
     */
    private Map<Integer, TextView> viewMap = new HashMap<>();

    public SelectExperienceAdapter(List<NameCodeForm> data){
        mData = data;
    }
    @Override
    public SelectEducationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_position_edu, parent, false);
        return new SelectEducationHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectEducationHolder holder, int position) {
        NameCodeForm educationForm = mData.get(position);
        holder.education.setText(educationForm.name);
        // Stored again when absent or when the label's tag points at a different position; the tag
        // is then set to the position just bound.
        if (viewMap.get(position) == null || !String.valueOf(position).equals(holder.education.getTag())) {
            holder.education.setTag(String.valueOf(position));
            viewMap.put(position, holder.education);
        }
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    static class SelectEducationHolder extends RecyclerView.ViewHolder{
        TextView education;
        View mark;

        SelectEducationHolder(View itemView) {
            super(itemView);
            education = (TextView) itemView.findViewById(R.id.tv_education);
            mark = itemView.findViewById(R.id.iv_check);
        }
    }


    @Override
    public void selectedPositionChanged(int current, int previous) {
        mSelectedItem=current;
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public void onViewSelected(boolean hasFocus, int position, RecyclerView.ViewHolder holder, int distance) {
        if (hasFocus) {
            ((SelectEducationHolder)holder).mark.setVisibility(View.VISIBLE);
            // Reset pass: each stored label goes to grey at 14 dip, then the focused position, if
            // stored, is set to dark at 16 dip, leaving only one label emphasised.
            for (Integer key : viewMap.keySet()) {
                viewMap.get(key).setTextColor(itemView.getResources().getColor(R.color.text_999));
                viewMap.get(key).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            if (viewMap.get(position) != null) {
                viewMap.get(position).setTextColor(itemView.getResources().getColor(R.color.text_333));
                viewMap.get(position).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
        } else {
            // When focus leaves, the label at this position returns to 14 dip and the check mark
            // is hidden.
            viewMap.get(position).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ((SelectEducationHolder)holder).mark.setVisibility(View.GONE);
        }
    }

}
