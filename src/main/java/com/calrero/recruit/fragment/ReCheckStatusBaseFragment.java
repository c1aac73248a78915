/*
 * Keeps a ReCheckStatusInfo.Data in the fragment's arguments under "data", reads it back
 * type-checked, and asks the host activity to reload.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

import com.calrero.recruit.activity.certification.ReCheckStatusActivity;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;

public class ReCheckStatusBaseFragment extends BaseFragmentV2 {

    /**
     * This replaces any existing arguments and returns this, so the calls can be chained.
     */
    public ReCheckStatusBaseFragment setData(ReCheckStatusInfo.Data data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        setArguments(bundle);
        return this;
    }

    /**
     * Returns null when there are no arguments, or when "data" is missing or of another type.
     */
    public ReCheckStatusInfo.Data getData() {
        if (getArguments() != null) {
            Object data = getArguments().get("data");
            if (data instanceof ReCheckStatusInfo.Data) {
                return (ReCheckStatusInfo.Data) data;
            }
        }
        return null;
    }

    protected void refresh() {
        // The host must be a ReCheckStatusActivity, otherwise the cast throws.
        if (getActivity() != null) {
            ((ReCheckStatusActivity) getActivity()).loadData();
        }
    }

}
