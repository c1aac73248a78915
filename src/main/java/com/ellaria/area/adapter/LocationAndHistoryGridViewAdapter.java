/*
 * Renders the grid of area cells for the located city and the history or chosen cities. When the
 * config's isShowLocation is on, position 0 is the located-city cell: it gets a locate icon and
 * the plain style, and its label can switch to a re-locate prompt. Every other cell is highlighted
 * if its code is in selectCodes. Labels are built by looking up parent areas in AreaDataManager's
 * map. locateState is fixed at construction, while selectCodes can be swapped later through
 * setSelectCodes.
 */
package com.ellaria.area.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.manager.AreaDataManager;
import com.ellaria.area.model.form.AreaForm;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * 定位城市和历史城市的adapter
 *
 */
public class LocationAndHistoryGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<AreaForm> mCities;
    /**
     * Overwritten by the constructor; getView compares it only against 666.
     */
    private int locateState = 111;
    /**
     * Starts empty so getView can call contains before setSelectCodes is ever called.
     */
    private LinkedHashSet<String> selectCodes = new LinkedHashSet<>();

    public LocationAndHistoryGridViewAdapter(Context context, List<AreaForm> list, int locateState) {
        mContext = context;
        this.locateState = locateState;
        // Fields of a new object start null, so this branch runs and the adapter keeps the
        // caller's list itself; the caller's later edits appear once the adapter is notified.
        if (mCities == null) {
            mCities = list;
        } else {
            mCities.clear();
            mCities.addAll(list);
        }
    }

    /**
     * 已添加的城市
     *
     * @param selectedList
     */
    public void setSelectCodes(LinkedHashSet<String> selectedList) {
        // Keeps the caller's set by reference and triggers no redraw, so the caller must call
        // notifyDataSetChanged to restyle the cells.
        this.selectCodes = selectedList;
    }

    @Override
    public int getCount() {
        // A missing list reports zero cells, so the grid draws nothing.
        if (null == mCities) {
            return 0;
        } else {
            return mCities.size();
        }
    }

    @Override
    public AreaForm getItem(int position) {
        if (null == mCities) {
            return null;
        } else {
            return mCities.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a holder stored as the tag; a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_gridview_location_item, parent, false);
            viewHolder = new CityItemViewHolder();
            viewHolder.rl_area_item_bg = convertView.findViewById(R.id.rl_area_item_bg);
            viewHolder.iv_location_icon = convertView.findViewById(R.id.iv_location_icon);
            viewHolder.tv_location_name =  convertView.findViewById(R.id.tv_location_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityItemViewHolder) convertView.getTag();
        }
        AreaForm city = mCities.get(position);
        // Reset on every bind, because a recycled view may still be visible from a cell that was
        // at position 0.
        viewHolder.iv_location_icon.setVisibility(View.GONE);
        if (LPArea.getInstance().getAreaConfig().isShowLocation()) {
            // The icon shows only at position 0 and only when a code exists; a located city with
            // an empty code keeps the icon hidden.
            if (position == 0 && !TextUtils.isEmpty(city.getCode())) {
               viewHolder.iv_location_icon.setVisibility(View.VISIBLE);
            }
        }

        // The location cell always gets the plain style, even when its code is also in
        // selectCodes.
        if (LPArea.getInstance().getAreaConfig().isShowLocation() && position == 0) {
            viewHolder.tv_location_name.setTextColor(mContext.getResources().getColor(R.color.color_ff333333));
            viewHolder.rl_area_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_bg);
        } else {
            if (selectCodes.contains(city.getCode())) {
                // A non-zero theme color builds a white box with a 1dp stroke in that color and
                // 4dp corners, and uses the color for the text. Zero falls back to the selected
                // drawable with white text.
                if (LPArea.getInstance().getThemeColor() != 0) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(DensityUtil.dip2px(mContext, 1), LPArea.getInstance().getThemeColor());
                    gradientDrawable.setColor(mContext.getResources().getColor(R.color.white));
                    gradientDrawable.setCornerRadius(DensityUtil.dip2px(mContext, 4));
                    viewHolder.rl_area_item_bg.setBackground(gradientDrawable);
                    viewHolder.tv_location_name.setTextColor(LPArea.getInstance().getThemeColor());
                } else {
                    viewHolder.tv_location_name.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.rl_area_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_selected_bg);
                }
            } else {
                // The plain style must be set explicitly, or a recycled row would keep the
                // highlight from its last use.
                viewHolder.tv_location_name.setTextColor(mContext.getResources().getColor(R.color.color_ff333333));
                viewHolder.rl_area_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_bg);
            }
        }

        String name;
        if (LPArea.getInstance().getAreaConfig().isChinese()) {
            name = city.getName();
        } else {
            name = city.getEnName();
        }

        // In the location cell the label is replaced by the re-position string in the current
        // language only when locateState is 666; otherwise the city name stays.
        if (LPArea.getInstance().getAreaConfig().isShowLocation() && position == 0) {
            // 666: 定位失败，显示"重新定位"
            if (666 == locateState) {
                if (LPArea.getInstance().getAreaConfig().isChinese()) {
                    name = mContext.getResources().getString(R.string.re_position);
                } else {
                    name = mContext.getResources().getString(R.string.re_position_en);
                }
            }
        } else {
            // Parent looked up by parentCode; it is null when the map lacks that code, and each
            // branch then keeps the plain name.
            AreaForm tmpcity = AreaDataManager.getInstance().getMap().get(city.getParentCode());
            // For abroadFlag "2" with a level other than "2", the label is prefixed with the
            // grandparent's name. For example, grandparent "A" and name "B" give "A-B". If either
            // ancestor is missing, the name stays unchanged.
            if (city.getAbroadFlag().equals("2")) {
                if (!city.getLevel().equals("2")) {
                    if (tmpcity != null) {
                        tmpcity = AreaDataManager.getInstance().getMap().get(tmpcity.getParentCode());
                        if (tmpcity != null) {
                            String gj = LPArea.getInstance().getAreaConfig().isChinese() ? tmpcity.getName() : tmpcity.getEnName();
                            name = String.format("%s-%s", gj, name);
                        }
                    }
                }
            } else {
                // Category 4 uses the parent's name. When the code differs from parentCode this
                // gives "P-N"; for example, parent "P" and name "N" give "P-N". When the code
                // equals parentCode, the label is the parent's name alone.
                if (city.getCategory() == 4) {
                    if (tmpcity != null) {
                        String parentName = LPArea.getInstance().getAreaConfig().isChinese() ? tmpcity.getName() : tmpcity.getEnName();
                        if (!city.getCode().equals(city.getParentCode())) {
                            parentName = String.format("%s-%s", parentName, name);
                        }
                        name = parentName;
                    }
                } else {
                    // Other categories change the label only when code equals parentCode, and then
                    // show just the parent's name.
                    if (city.getCode().equals(city.getParentCode())) {
                        if (tmpcity != null) {
                            name = LPArea.getInstance().getAreaConfig().isChinese() ? tmpcity.getName() : tmpcity.getEnName();
                        }
                    }

                }
            }
        }
        viewHolder.tv_location_name.setText(name);
        return convertView;
    }

    public static class CityItemViewHolder {
        RelativeLayout rl_area_item_bg;
        ImageView iv_location_icon;
        TextView tv_location_name;
    }
}
