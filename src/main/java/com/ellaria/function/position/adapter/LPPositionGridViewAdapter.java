/*
 * Renders one grid cell per position form, showing its name in the configured language. When
 * config.getMaxCount() is above 1 and a form's isSelelcted flag is set, the cell gets a white,
 * rounded, theme-coloured outline and theme-coloured text; otherwise it gets the default
 * background and text colour. With isShowAll, position 0 shows the "all" string instead of a name,
 * to match the group that the parent adapter puts at the front.
 */
package com.ellaria.function.position.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.ellaria.function.R;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.model.position.LPNewPositionForm;

import java.util.ArrayList;
import java.util.List;

public class LPPositionGridViewAdapter extends BaseAdapter {
    private List<LPNewPositionForm> positionForms = new ArrayList<>();
    private Context mContext;
    private Position config;
    /**
     * Resolved once in the constructor; a config colour of 0 counts as unset and falls back to the
     * color_ff6400 resource.
     */
    private int themeColor;

    public LPPositionGridViewAdapter(Context context, Position config) {
        mContext = context;
        this.config = config;
        if (config.getThemeColor() == 0) {
            themeColor = context.getResources().getColor(R.color.color_ff6400);
        } else {
            themeColor = config.getThemeColor();
        }
    }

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
        PositionItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_gridview_position_item, parent, false);
            viewHolder = new PositionItemViewHolder();
            viewHolder.tv_position_name = (TextView) convertView.findViewById(R.id.tv_position_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PositionItemViewHolder) convertView.getTag();
        }
        LPNewPositionForm positionForm = positionForms.get(position);
        // With maxCount of 1 or less, cells are never highlighted, even when isSelelcted is true.
        if (config.getMaxCount() > 1 && positionForm.isSelelcted) {
            GradientDrawable drawable = new GradientDrawable();
            // Stroke is 1dp and corner radius 4dp, both converted to pixels for the current screen
            // density.
            drawable.setStroke(DensityUtil.dip2px(mContext, 1.0F), themeColor);
            drawable.setColor(mContext.getResources().getColor(R.color._base_view_FFFFFF));
            drawable.setCornerRadius(DensityUtil.dip2px(mContext, 4.0F));
            viewHolder.tv_position_name.setBackground(drawable);
            viewHolder.tv_position_name.setTextColor(themeColor);
        } else {
            // Resets background and text colour explicitly, because a recycled cell may still
            // carry the selected styling.
            viewHolder.tv_position_name.setBackgroundResource(R.drawable.shape_gridview_position_item_bg);
            viewHolder.tv_position_name.setTextColor(mContext.getResources().getColor(R.color.color_07132b));
        }
        // Position 0 becomes the "all" entry only when showAll is on; its form is still the one
        // returned by getItem(0).
        if (config.isShowAll() && position == 0) {
            viewHolder.tv_position_name.setText("0".equals(config.getLanguage()) ? R.string.position_all : R.string.position_all_en);
        } else {
            viewHolder.tv_position_name.setText("0".equals(config.getLanguage()) ? positionForm.chName : positionForm.enName);
        }
        return convertView;
    }

    public static class PositionItemViewHolder {
        TextView tv_position_name;
    }
}
