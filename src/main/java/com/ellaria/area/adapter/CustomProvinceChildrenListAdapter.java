/*
 * Shows one row per area, each with a title in the configured language and a grid of that area's
 * children. Each time a row is bound, a new GridViewCityAdapter is built for it from the row's
 * children and handed the shared selectcodes and parentSelectCodes. A tap on a grid cell passes
 * that cell's AreaForm to the registered OnCityClickListener.
 */
package com.ellaria.area.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.ui.widget.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 城市列表适配器，二级
 */
public class CustomProvinceChildrenListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<AreaForm> areaForms = new ArrayList<>();
    private OnCityClickListener onCityClickListener;
    /**
     * Shared with every grid built in getView. A new set passed to setSelectcodes reaches grids
     * only when their rows are bound again.
     */
    private LinkedHashSet<String> selectcodes = new LinkedHashSet<>();
    /**
     * Handed to every grid adapter. It is replaced by reference in setParentSelectCodes, so rows
     * that are already bound keep the old map until they are bound again.
     */
    private HashMap<String, Integer> parentSelectCodes = new HashMap<>();
    private LayoutInflater inflater;

    public CustomProvinceChildrenListAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the items but does not refresh the view, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setAreaForms(List<AreaForm> areaForms) {
        if (this.areaForms == null) {
            this.areaForms = areaForms;
        } else {
            this.areaForms.clear();
            this.areaForms.addAll(areaForms);
        }
    }

    /**
     * Only the reference is stored. The set is not copied, so changes the caller makes to it reach
     * later grid adapters.
     */
    public void setSelectcodes(LinkedHashSet<String> selectcodes) {
        this.selectcodes = selectcodes;
    }

    public void setParentSelectCodes(HashMap<String, Integer> parentSelectCodes) {
        this.parentSelectCodes = parentSelectCodes;
    }

    @Override
    public int getCount() {
        return areaForms == null ? 0 : areaForms.size();
    }

    @Override
    public AreaForm getItem(int position) {
        return areaForms == null ? null : areaForms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        CityViewHolder holder;
        //convertView为null的时候初始化convertView。
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_custom_province_children_item, parent, false);
            holder = new CityViewHolder();
            holder.tv_custom_province_children_title = convertView.findViewById(R.id.tv_custom_province_children_title);
            holder.gv_custom_province_children = convertView.findViewById(R.id.gv_custom_province_children);


            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        final AreaForm areaForm = areaForms.get(position);

        // Uses the Chinese name or the English name, following the same language switch as the
        // area config.
        String name = LPArea.getInstance().getAreaConfig().isChinese()?areaForm.getName():areaForm.getEnName();
        holder.tv_custom_province_children_title.setText(name);

        // A new grid adapter is made on every bind, so it always reflects the current children and
        // selection sets, even when the row view is recycled.
        final GridViewCityAdapter gridViewAdapter = new GridViewCityAdapter(mContext, selectcodes);
        gridViewAdapter.setCities(areaForm.getChildren());
        gridViewAdapter.setParentSelectCodes(parentSelectCodes);
        holder.gv_custom_province_children.setAdapter(gridViewAdapter);


        holder.gv_custom_province_children.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    // A failure in the analytics hook is ignored so the city callback still fires.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (onCityClickListener != null) {
                    onCityClickListener.onCityClick(gridViewAdapter.getItem(position));
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        return convertView;
    }

    /**
     * Kept as the row view's tag so that recycled rows skip the view lookups.
     */
    public static class CityViewHolder {
        TextView tv_custom_province_children_title;
        WrapHeightGridView gv_custom_province_children;
    }

    public interface OnCityClickListener {
        public void onCityClick(AreaForm areaForm);
    }


    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }
}
