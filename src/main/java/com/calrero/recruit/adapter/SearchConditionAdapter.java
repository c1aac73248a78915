/*
 * Shows search condition options as labels and keeps the selection as a list of option names. Item
 * 0 is the fallback choice: updateData selects it, switchSelected and updateSelecteds restore it
 * when nothing else stays selected, and picking another item in switchSelected deselects it. For
 * each option, getView shows one of two labels depending on selection, and each label shrinks its
 * text once laid out if it wraps.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.NameCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @作用:搜索条件适配器
 */
public class SearchConditionAdapter extends BaseAdapter {
    private final Context mContext;
    private List<NameCodeModel> mData;
    /**
     * Holds names, not codes, so options that share a name are selected and deselected together.
     */
    private List<String> mSelected;

    public SearchConditionAdapter(Context context) {
        this.mContext = context;
        this.mData = new ArrayList<>();
        this.mSelected = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public NameCodeModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused, so each label gets
        // its own new pre-draw listener.
        View rootView = View.inflate(mContext, R.layout.recruit_item_search_condition, null);
        final NameCodeModel data = mData.get(position);

        TextView selected = rootView.findViewById(R.id.selected);
        TextView normal = rootView.findViewById(R.id.normal);
        selected.setText(data.name);
        normal.setText(data.name);

        if (mSelected.contains(data.name)) {
            selected.setVisibility(View.VISIBLE);
            normal.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.GONE);
            normal.setVisibility(View.VISIBLE);
        }

        updateTextSize(selected);
        updateTextSize(normal);

        return rootView;
    }

    private void updateTextSize(final TextView textView) {
        if (textView == null)
            return;
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The line count stays 0 until the text is laid out, so the listener waits for a
                // positive count. It then sets 10sp when the text wraps or 13sp for a single line,
                // and removes itself. Returning true lets the frame draw.
                int lineCount = textView.getLineCount();
                if (lineCount > 0) {
                    if (lineCount > 1) {
                        textView.setTextSize(10);
                    } else {
                        textView.setTextSize(13);
                    }
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });

    }

    /**
     * 更新数据
     */
    public void updateData(List<? extends NameCodeModel> data) {
        // Null or empty input swaps in new empty lists and leaves nothing selected. Other input is
        // copied into the existing list, and item 0 becomes selected.
        if (data == null || data.size() == 0) {
            mData = new ArrayList<>();
            mSelected = new ArrayList<>();
            notifyDataSetChanged();
            return;
        }

        for (int i = mData.size() - 1; i >= 0; i--) {
            mData.remove(i);
        }
        for (int i = mSelected.size() - 1; i >= 0; i--) {
            mSelected.remove(i);
        }
        mData.addAll(data);
        mSelected.add(mData.get(0).name);
        notifyDataSetChanged();
    }

    /**
     * 切换条件选中状态
     */
    public void switchSelected(int position) {
        // Example with A, B, C and selection [A]: switchSelected(1) drops A and adds B, giving
        // [B]. Calling it again removes B, which leaves the list empty, so A is added back.
        if (position != 0) {
            NameCodeModel data0 = mData.get(0);
            mSelected.remove(data0.name);
        }
        NameCodeModel data = mData.get(position);
        if (mSelected.contains(data.name)) {
            mSelected.remove(data.name);
        } else {
            mSelected.add(data.name);
        }
        if (mSelected.size() == 0) {
            mSelected.add(mData.get(0).name);
        }
        notifyDataSetChanged();
    }


    /**
     * 选中
     */
    public void setSelected(int position) {
        if (mData == null || mData.size() <= 0) {
            return;
        }
        // Replaces the selection with the single item at position; position is checked only
        // against an empty list.
        mSelected.clear();
        mSelected.add(mData.get(position).name);
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     */
    public List<NameCodeModel> getSelected() {
        // Results follow the order of mData, not the order in which items were selected.
        List<NameCodeModel> list = new ArrayList<>();
        for (NameCodeModel data : mData) {
            if (mSelected.contains(data.name)) {
                list.add(data);
            }
        }
        return list;
    }

    public boolean isSelected(int position) {
        return mSelected.contains(mData.get(position).name);
    }

    public void updateSelecteds(List<String> codes) {
        // Null or empty codes leave the current selection as it is.
        if (mData == null || codes == null || codes.size() <= 0) {
            return;
        }
        mSelected.clear();
        for (int i = mSelected.size() - 1; i >= 0; i--) {
            mSelected.remove(i);
        }
        // Codes are turned into names through mData: null entries are skipped and codes with no
        // match are ignored.
        for (NameCodeModel data : mData) {
            if (data == null) {
                continue;
            }
            if (codes.contains(data.code)) {
                mSelected.add(data.name);
            }
        }
        // When no code matches, item 0 is selected so the selection is not left empty.
        if (mSelected.size() == 0 && mData.size() > 0) {
            mSelected.add(mData.get(0).name);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes affect the adapter directly.
     */
    public List<NameCodeModel> getData() {
        return mData;
    }

}
