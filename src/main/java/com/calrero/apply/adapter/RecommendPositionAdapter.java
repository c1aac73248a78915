/*
 * Supplies recommended positions to a ListView-style adapter and builds a new card view on every
 * getView call. Each card's type comes from job_kind, and each card is wired for exposure tracking
 * with its job id, kind, as_from and head_id. Every card registers a callback keyed by job id.
 * updateSelectedView stores the job as viewed and then activates the card registered for that id.
 * setData has to run first, because getItem and getView read mData without a null check.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.dto.cardViewDTO.CompanyPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.SelvoLiaPositionLayoutDTO;
import com.calrero.apply.model.dto.cardViewDTO.RPOPositionLayoutDTO;
import com.calrero.apply.widget.cardview.CompanyPositionLayout;
import com.calrero.apply.widget.cardview.SelvoLiaPositionLayout;
import com.calrero.apply.widget.cardview.PositionLayout;
import com.calrero.apply.widget.cardview.RPOPositionLayout;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.utils.BaseUtils;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.analytics.view.AutoTlogView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RecommendPositionAdapter extends BaseAdapter {

    private List<Position> mData;
    /**
     * Keyed by job id, so a newer card for the same job replaces the older entry and only the
     * latest view reacts. Entries are never removed, so the map keeps every card it has been
     * given.
     */
    public Map<Long, SearchResultAdapter.SelectedCallBack> selectedCallBack = new HashMap<>();
    private String headID;
    private String asFrom;
    private final Context mContext;
    /**
     * When true, cards that implement AutoTlogView are marked as scroll children before exposure
     * is enabled on them.
     */
    private boolean isInScrollView;

    public RecommendPositionAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference and the tracking ids used by later exposure maps, then redraws
     * the list.
     */
    public void setData(List<Position> mData, String headID,String asFrom) {
        this.mData = mData;
        this.headID=headID;
        this.asFrom=asFrom;

        notifyDataSetChanged();
    }

    public void setInScrollView(boolean inScrollView) {
        isInScrollView = inScrollView;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Position getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // convertView is ignored, so scrolling creates a new card every time instead of recycling
        // one.
        Position position = mData.get(i);
        PositionLayout mPositionLayout;

        // job_kind "1" gives a SelvoLia card, "5" an RPO card, anything else a company card;
        // job_kind must not be null.
        if (position.job_kind.equals(String.valueOf(1))) {
            SelvoLiaPositionLayout selvoLiaPositionLayout = new SelvoLiaPositionLayout(mContext);
            mPositionLayout = selvoLiaPositionLayout;
            selvoLiaPositionLayout.showThinLine();
            SelvoLiaPositionLayoutDTO selvoLiaPositionLayoutDTO = SelvoLiaPositionLayoutDTO.convertFromPosition(position);
            selvoLiaPositionLayoutDTO.radius="";
            selvoLiaPositionLayout.loadViewData(selvoLiaPositionLayoutDTO, -1, false);
            selvoLiaPositionLayout.setStudentData(position.job_kind);
            addSelectedCallBack(position.job_id,mPositionLayout);
        } else if (position.job_kind.equals(String.valueOf(5))) {
            RPOPositionLayout rpoPositionLayout = new RPOPositionLayout(mContext);
            mPositionLayout = rpoPositionLayout;
            rpoPositionLayout.showThinLine();
            RPOPositionLayoutDTO rpoPositionLayoutDTO = RPOPositionLayoutDTO.convertFromPosition(position);
            rpoPositionLayoutDTO.radius="";
            rpoPositionLayout.loadViewData(rpoPositionLayoutDTO, -1, false);
            rpoPositionLayout.setStudentData(position.job_kind);
            addSelectedCallBack(position.job_id,mPositionLayout);
        } else {
            CompanyPositionLayout companyPositionLayout = new CompanyPositionLayout(mContext);
            mPositionLayout = companyPositionLayout;
            companyPositionLayout.showThinLine();
            CompanyPositionLayoutDTO companyPositionLayoutDTO = CompanyPositionLayoutDTO.convertFromPosition(position);
            companyPositionLayoutDTO.radius="";
            companyPositionLayout.loadViewData(companyPositionLayoutDTO, -1, false);
            companyPositionLayout.setStudentData(position.job_kind);
            addSelectedCallBack(position.job_id,mPositionLayout);
        }

        if (isInScrollView && mPositionLayout instanceof AutoTlogView) {
            ((AutoTlogView) mPositionLayout).setIsScrollChild(true);
        }

        AutoTlogHelper.enableExposure(mPositionLayout, getExposureItem(position), getExposureDelayTime());

        return mPositionLayout;
    }

    public long getExposureDelayTime() {
        return 1500;
    }

    public Object getExposureItem(Position position) {
        // Reads asFrom and headID at call time, so the values reflect the most recent setData. Any
        // exception is swallowed and the partly filled map is returned.
        Map<String, Object> dataMap = new HashMap<>();
        try {
            dataMap.put("job_id",position.job_id);
            dataMap.put("job_kind",position.job_kind);
            dataMap.put("as_from",asFrom);
            dataMap.put("head_id",headID);
        } catch (Exception e) {
        }
        return dataMap;
    }
    //To view selected interface
    public void addSelectedCallBack(final long jobId, final View view) {
        // Sets the starting state before the callback is stored: job 42 is activated when "42"
        // appears in the stored old list.
        setActivated(view, jobId);
        // The callback only ever activates the view and never clears it.
        selectedCallBack.put(jobId, new SearchResultAdapter.SelectedCallBack() {
            @Override
            public void onSelected() {
                view.setActivated(true);
            }
        });
    }
    private void setActivated(View view, long jobId) {
        view.setActivated(BaseUtils.getOldListForBaseModule().contains(String.valueOf(jobId)));
    }
    public void updateSelectedView(long jobId) {
        try {
            // Storage is updated before the card view. If no card has been built for the id, only
            // the stored status changes. An exception in storage is printed and skips the view
            // update.
            BaseUtils.setPositionStatusForBaseModule(BaseApplication.getGlobalContext(), jobId);
            if (selectedCallBack != null && selectedCallBack.containsKey(jobId)) {
                Objects.requireNonNull(selectedCallBack.get(jobId)).onSelected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
