/*
 * Drives an expandable list in which each group is a resource with a resourceKey and each child is
 * an order with an orderId, an expiry and an available count. The user picks how many units to
 * take from each order. Picks live in mSelectMap, keyed first by resourceKey and then by orderId;
 * the minus button, the plus button and the text field all write into it, and getSelectData hands
 * it to the caller. getChildView creates a group's inner map before attaching a MyTextWatcher. It
 * also removes the old watcher from a reused field before setting its text, so rebinding neither
 * loses a pick nor writes one into another order.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.GetSelectResourceResult.SelectResourceChildData;
import com.calrero.recruit.net.result.GetSelectResourceResult.SelectResourceGroupData;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceSelectionAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * May be null; the count methods and the getGroup and getChild lookups treat null as empty.
     */
    List<SelectResourceGroupData> mList;
    /**
     * Placed before each group's resourceNum and quoted in the over-limit toast. It is handed to
     * each MyTextWatcher when a child row is bound, so a later setShowDesc only reaches rows bound
     * afterwards.
     */
    private String mDesc;
    // <resourceKey, <orderId, 已选数量>>
    Map<String, Map<Integer, Integer>> mSelectMap = new HashMap<>();

    public ResourceSelectionAdapter(Context context, List<SelectResourceGroupData> list) {
        mContext = context;
        mList = list;
    }

    public void setShowDesc(String desc) {
        this.mDesc = desc;
    }


    @Override
    public int getGroupCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Out-of-range positions, and groups without detailVos, report no children instead of
        // throwing.
        if (mList == null || groupPosition >= mList.size()
                || mList.get(groupPosition).detailVos == null) {
            return 0;
        }
        return mList.get(groupPosition).detailVos.size();
    }

    @Override
    public SelectResourceGroupData getGroup(int groupPosition) {

        if (mList == null || groupPosition >= mList.size()) {
            return null;
        }
        return mList.get(groupPosition);
    }

    @Override
    public SelectResourceChildData getChild(int groupPosition, int childPosition) {
        SelectResourceGroupData data = getGroup(groupPosition);
        if (data == null) {
            return null;
        }
        if (data.detailVos != null && data.detailVos.size() > childPosition) {
            return data.detailVos.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list does not rely on
        // them to track items when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    class GroupSelectionHolder {
        TextView tvResourceName;
        TextView tvNum;
        ImageView ivIndicator;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupSelectionHolder vh;
        // Reuses the holder only when the recycled view was built by this method; a child row
        // carries a different holder type, so it is inflated afresh.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof GroupSelectionHolder) {
            vh = (GroupSelectionHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recruit_activity_business_select_resource_group, parent, false);
            vh = new GroupSelectionHolder();
            vh.tvResourceName = convertView.findViewById(R.id.tv_resource_name);
            vh.tvNum = convertView.findViewById(R.id.tv_num);
            vh.ivIndicator = convertView.findViewById(R.id.iv_indicator);
            convertView.setTag(vh);
        }
        SelectResourceGroupData mData = getGroup(groupPosition);
        vh.tvResourceName.setText(mData.resourceName);
        // Shows mDesc followed directly by resourceNum with no separator; if setShowDesc was never
        // called, string concatenation writes "null" first.
        vh.tvNum.setText(mDesc + mData.resourceNum);
        if (isExpanded) {
            vh.ivIndicator.setImageResource(R.drawable.recruit_business_select_resource_arrow_up);
        } else {
            vh.ivIndicator.setImageResource(R.drawable.recruit_business_select_resource_arrow_down);
        }

        // A lone group gets top_bg when expanded and the card drawable when collapsed. With
        // several groups, the first always gets top_bg and the middle ones get medium_bg. The last
        // gets down_bg when collapsed and medium_bg when expanded, because its last child then
        // carries down_bg.
        if (getGroupCount() == 1) {
            if (isExpanded) {
                convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_top_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.recruit_resource_manager_item_card);
            }
        } else {
            if (groupPosition == 0) {
                convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_top_bg);
            } else if (groupPosition == getGroupCount() - 1) {
                if (isExpanded) {
                    convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_medium_bg);
                } else {
                    convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_down_bg);
                }
            } else {
                convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_medium_bg);
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildSelectionHolder childViewHolder;
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ChildSelectionHolder) {
            childViewHolder = (ChildSelectionHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.recruit_activity_business_select_resource_child, parent, false);
            childViewHolder = new ChildSelectionHolder();
            childViewHolder.tvDate = convertView.findViewById(R.id.tv_date);
            childViewHolder.ivReduce = convertView.findViewById(R.id.iv_reduce);
            childViewHolder.ivAdd = convertView.findViewById(R.id.iv_add);
            childViewHolder.etInput = convertView.findViewById(R.id.et_input);
            convertView.setTag(childViewHolder);
        }

        // 复用的输入框先移除旧的监听，避免设置文字时回调到其他条目
        if (childViewHolder.etInput.getTag() instanceof TextWatcher) {
            childViewHolder.etInput.removeTextChangedListener((TextWatcher) childViewHolder.etInput.getTag());
        }

        // Only the last child of the last group gets down_bg; every other child gets medium_bg.
        if (isLastChild && groupPosition == getGroupCount() - 1) {
            convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_down_bg);
        } else {
            convertView.setBackgroundResource(R.drawable.recruit_business_select_resource_item_medium_bg);
        }

        final SelectResourceChildData data = getChild(groupPosition, childPosition);
        childViewHolder.tvDate.setText(data.expireTime + "到期 " + data.orderResourceNum);
        // Key and limit are captured as finals so the click handlers and watcher created below
        // refer to this row's order.
        final String groupKey = mList.get(groupPosition).resourceKey;
        final int childKey = data.orderId;
        final int maxNum = data.orderResourceNum;
        // Creates the group's inner map up front; MyTextWatcher.afterTextChanged returns without
        // storing anything when that map is missing.
        Map map = mSelectMap.get(groupKey);
        if (map == null) {
            map = new HashMap<>();
            mSelectMap.put(groupKey, map);
        }
        final int currentNum;
        Object o = map.get(childKey);
        // No entry and a stored 0 both show an empty field. The text is set while no watcher is
        // attached, so binding never writes back into mSelectMap.
        if (o == null || ((int) o) == 0) {
            childViewHolder.etInput.setText("");
            currentNum = 0;
        } else {
            currentNum = (int) map.get(childKey);
            childViewHolder.etInput.setText(String.valueOf(currentNum));
        }
        // Minus shows as active only above 0, and plus only below the order's count; with 2 of 5
        // picked both are active, and with 5 of 5 only minus is.
        if (currentNum > 0) {
            childViewHolder.ivReduce.setImageResource(R.drawable.recruit_business_select_resource_reduce_click);
        } else {
            childViewHolder.ivReduce.setImageResource(R.drawable.recruit_business_select_resource_reduce_unclick);
        }
        if (currentNum < maxNum) {
            childViewHolder.ivAdd.setImageResource(R.drawable.recruit_business_select_resource_add_click);
        } else {
            childViewHolder.ivAdd.setImageResource(R.drawable.recruit_business_select_resource_add_unclick);
        }

        final ChildSelectionHolder finalChildViewHolder = childViewHolder;
        childViewHolder.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Reads the count from the map at click time instead of the bound currentNum,
                // which may be stale after typing or earlier clicks.
                Map map = mSelectMap.get(groupKey);
                if (map == null) {
                    map = new HashMap<>();
                    mSelectMap.put(groupKey, map);
                }
                int currentNum;
                Object o = map.get(childKey);
                if (o == null) {
                    currentNum = 0;
                } else {
                    currentNum = (int) map.get(childKey);
                }
                // At 0 the click does nothing. Otherwise the map is updated first, then setText
                // fires this row's MyTextWatcher, which stores the same number again and refreshes
                // both button images. For example, 3 becomes 2 and shows as "2" with the cursor
                // after it; reaching 0 leaves "0" in the field and the cursor is not moved.
                if (currentNum > 0) {
                    currentNum -= 1;
                    map.put(childKey, currentNum);
                    finalChildViewHolder.etInput.setText(String.valueOf(currentNum));
                    if (currentNum > 0) {
                        finalChildViewHolder.etInput.setSelection(String.valueOf(currentNum).length());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        childViewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                Map map = mSelectMap.get(groupKey);
                if (map == null) {
                    map = new HashMap<>();
                    mSelectMap.put(groupKey, map);
                }
                int currentNum;
                Object o = map.get(childKey);
                if (o == null) {
                    currentNum = 0;
                } else {
                    currentNum = (int) map.get(childKey);
                }
                // Re-reads the order's count through getChild at click time; once the pick equals
                // it, for example 5 of 5, the click changes nothing.
                int orderResourceNum = getChild(groupPosition, childPosition).orderResourceNum;
                if (currentNum < orderResourceNum) {
                    currentNum += 1;
                    map.put(childKey, currentNum);
                    // As with minus, setText triggers the watcher, which stores the value and
                    // refreshes the button images.
                    finalChildViewHolder.etInput.setText(String.valueOf(currentNum));
                    if (currentNum > 0) {
                        finalChildViewHolder.etInput.setSelection(String.valueOf(currentNum).length());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        MyTextWatcher myTextWatcher = new MyTextWatcher(groupKey, childKey, mSelectMap, maxNum, mDesc, childViewHolder.etInput,
                childViewHolder.ivReduce, childViewHolder.ivAdd);

        // Kept as the field's tag so the next bind of this view can find and remove it before
        // setting new text.
        childViewHolder.etInput.setTag(myTextWatcher);
        childViewHolder.etInput.addTextChangedListener(myTextWatcher);

        return convertView;
    }

    /**
     * 到期时间 可用数量
     */
    class ChildSelectionHolder {
        TextView tvDate;
        ImageView ivReduce;
        ImageView ivAdd;
        EditText etInput;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; picks are made only through their buttons and text field.
        return false;
    }

    /**
     * Returns the adapter's own map, not a copy, so it reflects later edits. An order the user
     * never touched has no entry, and one set back to nothing holds 0.
     */
    public Map<String, Map<Integer, Integer>> getSelectData() {
        return mSelectMap;
    }

    /**
     * Keeps one order's pick in step with what is typed, clamping it to the order's count and
     * updating the minus and plus images. Being static, it gets everything through the
     * constructor, including the shared selection map.
     */
    public static class MyTextWatcher implements TextWatcher {
        int maxNum;
        EditText editText;
        ImageView leftImage;
        ImageView rightImage;
        String groupKey;
        int childKey;
        Map<String, Map<Integer, Integer>> selectMap;
        private String desc;

        public MyTextWatcher(String resourceKey, int orderId, Map<String, Map<Integer, Integer>> selectMap, int orderResourceNum,
                             String desc, EditText et, ImageView ivReduce, ImageView ivAdd) {
            groupKey = resourceKey;
            childKey = orderId;
            this.selectMap = selectMap;
            this.maxNum = orderResourceNum;
            this.editText = et;
            this.leftImage = ivReduce;
            this.rightImage = ivAdd;
            this.desc = desc;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no map for this group it returns without storing or refreshing anything.
            Map OrderIdMap = selectMap.get(groupKey);
            if (OrderIdMap == null) {
                return;
            }
            String string = s.toString().trim();
            boolean isOvertake = false;
            int selectNum = 0;
            // Empty text, text that does not parse as an int (including digits beyond int range)
            // and negative numbers all count as 0.
            try {
                if (!TextUtils.isEmpty(string)) {
                    selectNum = Integer.parseInt(string);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (selectNum > 0) {
                // Above the limit the pick is clamped and a toast built from desc is shown; for
                // example, with maxNum 5, typing 8 stores 5.
                if (selectNum > maxNum) {
                    selectNum = maxNum;
                    isOvertake = true;
                    LPToast.normal("您填写的资源大于" + desc + "的资源数");
                }
            } else {
                selectNum = 0;
            }

            // Stored before the images are updated, so a cleared field leaves 0 in the map rather
            // than no entry.
            OrderIdMap.put(childKey, selectNum);

            if (selectNum > 0) {
                leftImage.setImageResource(R.drawable.recruit_business_select_resource_reduce_click);
            } else {
                leftImage.setImageResource(R.drawable.recruit_business_select_resource_reduce_unclick);
            }
            if (selectNum < maxNum) {
                rightImage.setImageResource(R.drawable.recruit_business_select_resource_add_click);
            } else {
                rightImage.setImageResource(R.drawable.recruit_business_select_resource_add_unclick);
            }

            // Only a clamped value rewrites the text, which fires afterTextChanged again; that
            // second pass is within range, so no further rewrite or toast follows. With maxNum 0,
            // any positive entry clamps to 0 and the field is cleared.
            if (isOvertake) {
                String replaceText;
                if (selectNum == 0) {
                    replaceText = "";
                } else {
                    replaceText = String.valueOf(selectNum);
                }
                s.replace(0, s.length(), replaceText);
            }
        }

    }
}
