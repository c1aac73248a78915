/*
 * Shows a country or city list as a header row followed by rows grouped under first-letter
 * captions. setAreaForms copies the items, puts a placeholder at position 0 and has initData map
 * each letter to the first row of its run. getLetterPosition uses that map to find where a
 * letter's run starts. getView draws position 0 as the header and every other position as a name
 * row with a letter caption and, when more than one area can be picked, a check icon. Tapping a
 * name refreshes the list and passes that row's AreaForm to the registered OnCityClickListener.
 */
package com.ellaria.area.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.area.LPArea;
import com.ellaria.area.R;
import com.ellaria.area.model.form.AreaForm;
import com.ellaria.area.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AbroadCityListAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * The adapter owns this list: setAreaForms copies the caller's items into it, so later changes
     * to the caller's list are not seen here, and after initData position 0 holds the header
     * placeholder.
     */
    private List<AreaForm> areaForms = new ArrayList<>();
    /**
     * Maps a first letter to the position of the first row of its run; getLetterPosition reads it
     * to jump to a letter.
     */
    private HashMap<String, Integer> letterIndexes;
    /**
     * Same length as the list, holding the letter at each run-start position and null at every
     * other position.
     */
    private String[] sections;
    private OnCityClickListener onCityClickListener;
    /**
     * 为true时表头显示全部城市，否则显示全部国家
     */
    private boolean isAbroadCity;
    private LayoutInflater inflater;

    public AbroadCityListAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    public void setAreaForms(List<AreaForm> areaForms) {
        if (this.areaForms == null) {
            this.areaForms = areaForms;
        } else {
            // Clearing first also drops the placeholder left by the previous initData, so repeated
            // calls still leave exactly one header.
            this.areaForms.clear();
            this.areaForms.addAll(areaForms);
        }

        // Must run after the list is filled, because the placeholder and the letter positions are
        // computed from its current contents.
        initData();
    }

    private void initData() {
        if (areaForms == null) {
            areaForms =new ArrayList<>() ;
        }


        // This placeholder becomes the header row (view type 0) and pushes every data row down by
        // one, so the positions stored below already count the header.
        areaForms.add(0, new AreaForm("▲", "0"));
        int size = areaForms.size();
        letterIndexes = new HashMap<String, Integer>();
        sections = new String[size];

        // Example with data rows Athens, Austin, Berlin: after the placeholder they sit at 1, 2
        // and 3, so A maps to 1 and B maps to 3, while sections[2] stays null.
        for (int i = 0; i < size; i++) {
            String currentStr = "";
            String previewStr = "";
            if (LPArea.getInstance().getAreaConfig().isChinese()) {
                currentStr = PinyinUtils.getFirstLetter(areaForms.get(i).getPinyin());
                // At i == 0 previewStr stays empty, so the placeholder's letter is recorded unless
                // that letter is itself empty.
                if (i >= 1) {
                    previewStr = PinyinUtils.getFirstLetter(areaForms.get(i - 1).getPinyin());
                }
            } else {
                currentStr = PinyinUtils.getFirstLetter(areaForms.get(i).getEnName());
                if (i >= 1) {
                    previewStr = PinyinUtils.getFirstLetter(areaForms.get(i - 1).getEnName());
                }
            }

            // Only the first row of a run is recorded. If a letter comes back after a different
            // one, put overwrites it and the later run wins.
            if (!TextUtils.equals(currentStr, previewStr)) {
                letterIndexes.put(currentStr, i);
                sections[i] = currentStr;
            }
        }
    }


    /**
     * Does not refresh the list, so the header text changes only on the next getView.
     */
    public void setAbroad(boolean isAbroadCity) {
        this.isAbroadCity = isAbroadCity;
    }


    public int getLetterPosition(String sortStr) {
        if (letterIndexes == null) {
            letterIndexes = new HashMap<String, Integer>();
        }
        Integer integer = letterIndexes.get(sortStr);
        // -1 means the letter has no rows, for example when a letter bar offers a letter that none
        // of the names start with.
        return integer==null?-1:integer;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 (header) and every later position gives type 1 (name row), so
        // the list recycles the two kinds of view separately.
        return Math.min(position, 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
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

        View view = convertView;
        switch (getItemViewType(position)) {

            case 0:
                // The header is inflated again on every call and any recycled view is ignored.
                view = inflater.inflate(R.layout.view_abroad_city_list_head, parent, false);
                TextView tv_abroad_city_list_head = view.findViewById(R.id.tv_abroad_city_list_head);
                String allCityName;
                String allCityName2;
                if (LPArea.getInstance().getAreaConfig().isChinese()) {
                    allCityName = mContext.getResources().getString(R.string.all_city);
                    allCityName2 = mContext.getResources().getString(R.string.all_country);
                } else {
                    allCityName = mContext.getResources().getString(R.string.all_city_en);
                    allCityName2 = mContext.getResources().getString(R.string.all_country_en);
                }
                tv_abroad_city_list_head.setText(isAbroadCity ? allCityName : allCityName2);
                break;
            case 1:
                //convertView为null的时候初始化convertView。
                CityViewHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.view_abroad_list_item, parent, false);
                    holder = new CityViewHolder();
                    holder.letter = view.findViewById(R.id.tv_country_list_item_letter);
                    holder.name = view.findViewById(R.id.tv_country_list_item_name);
                    holder.iv_country_list_item_check = view.findViewById(R.id.iv_country_list_item_check);
                    view.setTag(holder);
                } else {
                    holder = (CityViewHolder) view.getTag();
                }
                // Type 1 only occurs at position 1 or later, so position - 1 is always valid, and
                // row 1 is compared with the placeholder.
                final AreaForm areaForm = areaForms.get(position);
                String name = "";
                String curName = "";
                String preName = "";
                if (LPArea.getInstance().getAreaConfig().isChinese()) {
                    name = areaForm.getName();
                    curName = PinyinUtils.getFirstLetter(areaForms.get(position).getPinyin());
                    preName = PinyinUtils.getFirstLetter(areaForms.get(position - 1).getPinyin());
                } else {
                    name = areaForm.getEnName();
                    curName = PinyinUtils.getFirstLetter(areaForms.get(position).getEnName());
                    preName = PinyinUtils.getFirstLetter(areaForms.get(position - 1).getEnName());
                }
                holder.name.setText(name);
                // The caption shows only on the first row of a run, matching the run starts stored
                // in letterIndexes.
                if (!TextUtils.equals(curName, preName)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(curName);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }

                // The check icon appears only when more than one area may be picked. A row shows
                // as checked if it is selected itself or has at least one selected child.
                if (LPArea.getInstance().getMaxCount() > 1) {
                    holder.iv_country_list_item_check.setVisibility(View.VISIBLE);
                    if (areaForm.isSelelcted() || areaForm.childSelectedCount > 0) {
                        holder.iv_country_list_item_check.setBackgroundResource(R.drawable.icon_abroda_list_item_checked);
                    } else {
                        holder.iv_country_list_item_check.setBackgroundResource(R.drawable.shape_white_gray_circle_bg);
                    }
                } else {
                    holder.iv_country_list_item_check.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, so a recycled view reports the AreaForm
                // of the row it now shows, not the one it first showed.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Errors from the analytics hook are swallowed so that the refresh and the
                        // callback still run.
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        // The list is refreshed before the listener runs, so any selection change
                        // made in onCityClick shows on the next redraw.
                        notifyDataSetChanged();
                        if (onCityClickListener != null) {
                            onCityClickListener.onCityClick(areaForm);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Stored as the view's tag so that recycled name rows skip the findViewById lookups.
     */
    public static class CityViewHolder {
        TextView letter;
        TextView name;
        ImageView iv_country_list_item_check;
    }

    /**
     * Called with the AreaForm of a tapped name row, never with the header.
     */
    public interface OnCityClickListener {
        public void onCityClick(AreaForm areaForm);
    }

    public void setOnCityClickListener(OnCityClickListener onCityClickListener) {
        this.onCityClickListener = onCityClickListener;
    }
}
