/*
 * Handles a click on one tag chip within a dimension, keeping the model's isSelected flags, the
 * chip's visual state and the add/remove listener in step. Every setter, including setListener,
 * must run before the first click, since onClick dereferences every field. Deselecting is always
 * allowed; selecting first clears conflicting values of the dimension and then enforces the mMax
 * limit.
 */
package com.calrero.match.util;

import android.view.View;

import com.calrero.match.R;
import com.calrero.match.inner.ISelectCount;
import com.calrero.match.inner.MatchTagAddListener;
import com.calrero.match.net.result.GetMatchTagResult;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.uicomponent.widget.tag.LPTenoFilterTagTextview;

import java.util.HashMap;
import java.util.List;

public class MyTagClickListener implements View.OnClickListener {
    private GetMatchTagResult.Dim mDim;
    private List<GetMatchTagResult.DimValue> mDimValues;
    private GetMatchTagResult.DimValue mValue;
    private ISelectCount mSelected;
    private MatchTagAddListener mListener;
    private int mMax;
    /**
     * Chip views keyed by value code; a value without an entry still has its flag cleared and is
     * reported as removed.
     */
    private HashMap<String,View> mMap;
    public MyTagClickListener setDim(GetMatchTagResult.Dim dim){
        mDim = dim;
        return this;
    }
    public MyTagClickListener setDimValues(List<GetMatchTagResult.DimValue> dimValue){
        mDimValues = dimValue;
        return this;
    }
    public MyTagClickListener setValue(GetMatchTagResult.DimValue value){
        mValue = value;
        return this;
    }
    public MyTagClickListener setSelected(ISelectCount selected){
        mSelected = selected;
        return this;
    }
    public MyTagClickListener setMax(int max){
        mMax = max;
        return this;
    }
    public MyTagClickListener setMap(HashMap<String,View> map){
        mMap = map;
        return this;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
            // analytics failures must not affect the click
        }
        // The listener must only be attached to LPTenoFilterTagTextview chips, or this cast fails.
        LPTenoFilterTagTextview item = (LPTenoFilterTagTextview) v;
        if (mValue.isSelected){
            item.showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
            mValue.isSelected = false;
            mListener.remove(mValue);
        }else {
            if (mDim.multiple){
                // Choosing a type 1 value clears every value in the dimension first; e.g. with A
                // and B (type 0) selected, clicking N (type 1) removes A and B and then selects N
                // alone.
                if (mValue.type == 1){
                    for (GetMatchTagResult.DimValue entity : mDimValues) {
                        entity.isSelected = false;
                        View view = mMap.get(entity.code);
                        if (view != null){
                            ((LPTenoFilterTagTextview)view).showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
                        }
                        mListener.remove(entity);
                    }
                }else if (mValue.type == 0){
                    for (GetMatchTagResult.DimValue entity : mDimValues) {
                        if (entity.type == 1){
                            entity.isSelected = false;
                            View view = mMap.get(entity.code);
                            if (view != null){
                                ((LPTenoFilterTagTextview)view).showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
                            }
                            mListener.remove(entity);
                        }
                    }
                }
            }else {
                for (GetMatchTagResult.DimValue entity : mDimValues) {
                    entity.isSelected = false;
                    View view = mMap.get(entity.code);
                    if (view != null){
                        ((LPTenoFilterTagTextview)view).showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.NORMAL);
                    }
                    mListener.remove(entity);
                }
            }
            // Checked after the clearing, so a replaced pick does not count against the limit as
            // long as getSelectCount reflects the remove calls; e.g. mMax 3 with 3 still counted
            // shows the hint and leaves the chip unselected.
            if (mSelected.getSelectCount() < mMax){
                item.showFilterTag(LPTenoFilterTagTextview.LPTenoFilterTagEnum.PRESSED);
                mValue.isSelected = true;
                mListener.add(mValue);
            }else {
                LPToast.normal(v.getContext().getString(R.string.match_tag_select_max_hint,mMax));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Returns View.OnClickListener, not this type, so it has to be the last call in a setter
     * chain.
     */
    public View.OnClickListener setListener(MatchTagAddListener listener) {
        mListener = listener;
        return this;
    }
}
