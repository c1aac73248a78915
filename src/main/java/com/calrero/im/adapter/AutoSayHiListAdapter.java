/*
 * Backs a checkbox list of auto-greeting options. Each row shows a NameCodeBean's name, and its
 * checkbox state is looked up in a shared map keyed by that bean's code. A single focus flag
 * switches every row between an active style, where checked rows get orange text, and a greyed
 * style. The setters only store new values and do not redraw anything, so changes show up the next
 * time getView binds a row.
 */
package com.calrero.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.NameCodeBean;
import com.calrero.im.R;

import java.util.HashMap;

/**
 * 自动回复招呼语适配器
 */
public class AutoSayHiListAdapter extends BaseAdapter {

    private boolean isAllFocus;
    private NameCodeBean[] dataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Maps an item code to its checked state. While it is null, getView leaves the checkbox as the
     * recycled row last had it.
     */
    private HashMap<String,Boolean> mIsSelect;


    /**
     * Bounds-checked lookup: a position outside the array, such as -1 or dataList.length, returns
     * null instead of throwing.
     */
    public NameCodeBean getValueOfPositon(int position){
        return  (( position >= 0 && position < dataList.length))?dataList[position]:null;
    }

    public void setIsAllFocus(boolean thatAllFocus) {
        isAllFocus = thatAllFocus;
    }

    public AutoSayHiListAdapter(NameCodeBean[] dataList, Context mContext, HashMap<String,Boolean> mIsSelect) {
        this.dataList = dataList;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mIsSelect = mIsSelect;
    }

    @Override
    public int getCount() {
        return dataList.length;
    }

    @Override
    public Object getItem(int position) {
        return ( position >= 0 && position < dataList.length)?dataList[position]:null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its views looked up only once. The holder is kept in the view's
        // tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_auto_say_hi, null);
            holder.mRoot = (LinearLayout) convertView.findViewById(R.id.item_root_auto_say_hi);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.cb_auto);
            holder.mTextView = (TextView) convertView.findViewById(R.id.cb_auto_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The key falls back to the empty string for positions outside the array.
        String key = ( position >= 0 && position < dataList.length)?dataList[position].getCode():"";
        if (null != mIsSelect) {
            holder.mCheckBox.setChecked(mIsSelect.get(key));
        }
        holder.mTextView.setText(dataList[position].getName());

        // Active style: white background and the focus checkbox drawable. It returns early, so the
        // grey branch below runs only when the flag is off.
        if (isAllFocus) {
            holder.mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.mCheckBox.setBackgroundResource(R.drawable.cb_auto_say_hi_selector);
            // Boolean.TRUE.equals treats a missing or null map entry as unchecked, so only codes
            // explicitly mapped to true get the orange text.
            if (null != mIsSelect && Boolean.TRUE.equals(mIsSelect.get(key))) {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.orange2));
            } else {
                holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
            return convertView;
        }
        // Inactive style: grey background, the no-focus checkbox drawable and grey text, whatever
        // the checked state.
        if (!isAllFocus) {
            holder.mRoot.setBackgroundColor(mContext.getResources().getColor(R.color.grey9));
            holder.mCheckBox.setBackgroundResource(R.drawable.cb_auto_say_hi_nofocus_selector);
            holder.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_99999999));
            return convertView;
        }
        return convertView;
    }

    public static class ViewHolder {
        public LinearLayout mRoot;
        public CheckBox mCheckBox;
        public TextView mTextView;
    }

    public void setIsSelect(HashMap<String,Boolean> arrIsSelect) {
        this.mIsSelect =arrIsSelect;
    }
}
