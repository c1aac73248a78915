/*
 * Lists favourited positions and supports an edit mode in which the user ticks positions to apply
 * to together. selectedList is shared by convert, clickCardInEditMode and setNewData. It is capped
 * by the day's remaining apply count and reported to the listener as a size after each tap.
 * Leaving edit mode empties it as rows rebind. Exposure hooks describe each item by job id and
 * kind.
 */
package com.calrero.apply.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.calrero.apply.R;
import com.calrero.base.bean.PositionInfoBean;
import com.calrero.base.widget.PositionCardView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritePositionAdapter extends BaseQuickAdapter<PositionInfoBean, BaseViewHolder> {

    private int headViewCount;
    private List<PositionInfoBean> selectedList = new ArrayList<>();
    private OnPositionSelectListener onPositionSelectListener;
    private boolean isEditMode;

    public FavoritePositionAdapter() {
        super(R.layout.item_adapter_favorite_position);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionInfoBean item) {
        // setEditMode triggers a full rebind, so this branch runs for every visible row when the
        // mode changes.
        ImageView ivSwitch = helper.getView(R.id.iv_switch);
        PositionCardView positionCardView = helper.getView(R.id.position_card);
        if (isEditMode) {
            item.setSelect(item.isSelect());
            ivSwitch.setVisibility(View.VISIBLE);
        } else {
            // Outside edit mode each bound row clears the whole selection and unticks its own
            // bean.
            selectedList.clear();
            item.setSelect(false);
            ivSwitch.setVisibility(View.GONE);
        }
        updateSelectIconStatus(ivSwitch, item);
        positionCardView.loadUI(item);
        List<PositionInfoBean> list = getData();
        // headViewCount removes header rows from the adapter position before comparing. With 2
        // headers and 5 items, adapter position 6 gives 6 - 2 = 4 = 5 - 1, so that last item has
        // no divider.
        if (helper.getAdapterPosition() - headViewCount == (list.size() - 1)) {
            positionCardView.hideDividerLine();
        } else {
            positionCardView.showDividerLine();
        }
    }

    /**
     * Checks run in a fixed order: blocked hunter, already applied, ended, job kind "7", no
     * applies left, then the selection cap. The first failing check shows its toast and returns
     * without changing any state. dailyApplyCostTotal is compared as the number of applies still
     * allowed today.
     */
    public void clickCardInEditMode(int dailyApplyCostTotal, PositionInfoBean bean, View itemView) {
        if (bean.isBlacklistHunter()) {
            LPToast.normal("该猎头已被您屏蔽，无法应聘");
            return;
        }
        if (bean.isApplied()) {
            LPToast.normal("该职位已应聘成功，无法再次应聘");
            return;
        }

        if (bean.isTerminated()) {
            LPToast.normal("该职位已结束，无法应聘");
            return;
        }

        if ("7".equals(bean.getJobKind())) {
            LPToast.normal("此职位需要去职位详情页进行网申哦");
            return;
        }

        if (dailyApplyCostTotal <= 0) {
            LPToast.normal("今日应聘次数已达上限，请明天继续吧");
            return;
        }

        // The cap only blocks adding. With 3 allowed and 3 selected, tapping an unticked card is
        // refused, but tapping a ticked one still unticks it.
        if (dailyApplyCostTotal <= selectedList.size() && !bean.isSelect()) {
            LPToast.normal("您选择的职位数已到达今日可应聘次数上限了哦");
            return;
        }
        // A bean that cannot be applied to is forced to unticked, so the following remove keeps it
        // out of the list.
        if (bean.canApply()) {
            bean.setSelect(!bean.isSelect());
        } else {
            bean.setSelect(false);
        }
        // Adding happens only on an unticked-to-ticked change, so a bean is not added twice by
        // repeated taps.
        if (bean.isSelect()) {
            selectedList.add(bean);
        } else {
            selectedList.remove(bean);
        }
        if (onPositionSelectListener != null) {
            onPositionSelectListener.onSelectPosition(selectedList.size());
        }
        // Only the tapped row's icon is refreshed; the rest of the list is not rebound.
        ImageView ivSwitch = itemView.findViewById(R.id.iv_switch);
        updateSelectIconStatus(ivSwitch, bean);
    }

    /**
     * Three icon states: ticked or unticked for applicable beans, and a separate disabled icon for
     * beans that cannot be applied to.
     */
    private void updateSelectIconStatus(ImageView ivSwitch, PositionInfoBean bean) {
        if (bean.canApply()) {
            ivSwitch.setImageResource(bean.isSelect() ? R.drawable.icon_selected : R.drawable.icon_not_selected);
        } else {
            ivSwitch.setImageResource(R.drawable.icon_unselect);
        }
    }


    public void setHeadViewCount(int headViewCount) {
        this.headViewCount = headViewCount;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * Carries ticks over to the new beans by matching jobId and a non-empty jobKind. It then
     * rebuilds selectedList from the new data, so the list holds the new instances. If either list
     * is empty, the selection is left untouched.
     */
    @Override
    public void setNewData(List<PositionInfoBean> data) {
        if (!ListUtils.isEmpty(selectedList) && !ListUtils.isEmpty(data)) {
            for (PositionInfoBean selectedBean : selectedList) {
                for (PositionInfoBean item : data) {
                    if (selectedBean != null && item != null && selectedBean.getJobId() == item.getJobId()
                            && !TextUtils.isEmpty(selectedBean.getJobKind()) && selectedBean.getJobKind().equals(item.getJobKind())) {
                        item.setSelect(selectedBean.isSelect());
                    }
                }
            }
            selectedList.clear();
            for (PositionInfoBean selectBean : data) {
                if (selectBean != null && selectBean.isSelect()) {
                    selectedList.add(selectBean);
                }
            }
        }
        super.setNewData(data);
    }

    public void setOnPositionSelectListener(OnPositionSelectListener onPositionSelectListener) {
        this.onPositionSelectListener = onPositionSelectListener;
    }

    /**
     * Returns the live list this adapter mutates, not a copy.
     */
    public List<PositionInfoBean> getSelectedList() {
        return selectedList;
    }

    @Override
    public Object getExposureItem(PositionInfoBean data) {
        // Any exception while reading the bean is swallowed, and the map built so far, possibly
        // empty, is returned.
        Map map = new HashMap();
        try {
            map.put("job_id", data.getJobId());
            map.put("job_kind", data.getJobKind());
        } catch (Exception e) {
        }
        return map;
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public long getExposureDelayTime() {
        return 1500;
    }

    public interface OnPositionSelectListener {
        void onSelectPosition(int selectCount);
    }
}
