/*
 * Supplies the cells of one city grid, used both for hot cities and for each letter group. The
 * caller passes the list through setCities, and passes by reference the selected-code set and the
 * parent-code map, which getView reads for each cell when choosing the selected or plain style.
 * Because both structures are shared rather than copied here, changes the caller makes appear the
 * next time the grid redraws. Cell text is the Chinese or English name, following the language
 * setting.
 */
package com.ellaria.area.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.widget.verticalpicker.DensityUtil;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.model.form.AreaForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 *
 * 热门城市和城市分组列表-每个item的City信息
 */
public class GridViewCityAdapter extends BaseAdapter {
    /**
     * Starts as an empty list owned by this adapter; setCities copies into it rather than
     * replacing it.
     */
    private List<AreaForm> cities = new ArrayList<>();
    private Context mContext;
    /**
     * The caller's set, held by reference from the constructor; contains() against it decides the
     * primary selected state.
     */
    private LinkedHashSet<String> selectcodes = new LinkedHashSet<>();
    /**
     * Looked up by each city's own code; a hit marks the cell selected only when the city's code
     * differs from its parent code.
     */
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();//key：code(ParentCode)
    private int totlecount;
    /**
     * 0 by default; any other value makes every unselected cell use the plain style without
     * checking parentSelectCodes.
     */
    private int type = 0;

    public GridViewCityAdapter(Context context, LinkedHashSet<String> codes) {
        mContext = context;
        this.selectcodes = codes;
    }

    public void setParentSelectCodes(HashMap<String, Integer> parentSelectCodes1) {
        this.parentSelectCodes = parentSelectCodes1;
    }

    public void setType(int type) {
        this.type = type;
    }

    /*
    * 设置城市
    * */
    public void setCities(List<AreaForm> cities) {
        // When passed the list it already holds, it does nothing; clearing it first would empty
        // the source before addAll.
        if (this.cities == null) {
            this.cities = cities;
        } else if (this.cities != cities) {
            this.cities.clear();
            this.cities.addAll(cities);
        }
    }

    public int getTotlecount() {
        return totlecount;
    }

    public void setTotlecount(int totlecount) {
        this.totlecount = totlecount;
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public AreaForm getItem(int position) {
        // Throws on an index outside the list; grid positions always fall within getCount.
        return cities == null ? null : cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemViewHolder cityItemViewHolder;
        // Holder pattern: the two child views are looked up once and kept on the tag for recycled
        // cells.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.view_gridview_city_item, parent, false);
            cityItemViewHolder = new CityItemViewHolder();
            cityItemViewHolder.rl_gridview_city_item_bg = (RelativeLayout) convertView.findViewById(R.id.rl_gridview_city_item_bg);
            cityItemViewHolder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(cityItemViewHolder);
        } else {
            cityItemViewHolder = (CityItemViewHolder) convertView.getTag();
        }

        AreaForm city = cities.get(position);
        /*
        * 判断选中
        * 1、code已选中
        * 2、父级非自己code 且parentSelectCodes含当前code
        * */
        if (selectcodes.contains(city.getCode()) || (!city.getCode().equals(city.getParentCode()) && parentSelectCodes.containsKey(city.getCode()))) {
            //已选样式
            if (LPArea.getInstance().getThemeColor() != 0) {
                // Builds a white rounded background at runtime with a 1dp border in the theme
                // color and 4dp corners, converted to pixels for this screen.
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(DensityUtil.dip2px(mContext, 1.0F), LPArea.getInstance().getThemeColor());
                gd.setColor(mContext.getResources().getColor(R.color.white));
                gd.setCornerRadius(DensityUtil.dip2px(mContext, 4.0F));
                cityItemViewHolder.rl_gridview_city_item_bg.setBackground(gd);
                cityItemViewHolder.name.setTextColor(LPArea.getInstance().getThemeColor());
            } else {
                cityItemViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.white));
                cityItemViewHolder.rl_gridview_city_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_selected_bg);
            }
        } else {
            /*
             * 未选中item
             * */
            if (type == 0) {
                if (city.getCode().equals(city.getParentCode()) || !parentSelectCodes.containsKey(city.getCode())) {
                    //未选样式
                    cityItemViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff333333));
                    cityItemViewHolder.rl_gridview_city_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_bg);
                } else {
                    //父级非自己code 且含当前code 时显示选中样式
                    if (LPArea.getInstance().getThemeColor() != 0) {
                        GradientDrawable gd = new GradientDrawable();
                        gd.setStroke(DensityUtil.dip2px(mContext, 1.0F), LPArea.getInstance().getThemeColor());
                        gd.setColor(mContext.getResources().getColor(R.color.white));
                        gd.setCornerRadius(DensityUtil.dip2px(mContext, 4.0F));
                        cityItemViewHolder.rl_gridview_city_item_bg.setBackground(gd);
                        cityItemViewHolder.name.setTextColor(LPArea.getInstance().getThemeColor());
                    } else {
                        cityItemViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.white));
                        cityItemViewHolder.rl_gridview_city_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_selected_bg);
                    }
                }
            }else{
                // Resets both text color and background so a recycled cell that was selected does
                // not keep its old style.
                cityItemViewHolder.name.setTextColor(mContext.getResources().getColor(R.color.color_ff333333));
                cityItemViewHolder.rl_gridview_city_item_bg.setBackgroundResource(R.drawable.shape_gridview_city_item_bg);
            }

        }
        //中文/英文名称
        String showCityName = LPArea.getInstance().getAreaConfig().isChinese() ? city.getName() : city.getEnName();
        //城市item赋值
        cityItemViewHolder.name.setText(showCityName);
        return convertView;
    }

    public static class CityItemViewHolder {
        TextView name;
        RelativeLayout rl_gridview_city_item_bg;
    }
}
