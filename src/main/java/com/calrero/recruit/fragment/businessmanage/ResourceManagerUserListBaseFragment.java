/*
 * Hosts the two pages of the user picker inside R.id.body: the list fragment at index 0 and the
 * search fragment at index 1. Both are given the same MyFragmentManager, so either can switch to
 * the other. Subclasses pick the concrete fragments, and reset brings the list back.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.util.MyFragmentManager;

public abstract class ResourceManagerUserListBaseFragment extends BaseFragmentV2 {

    private MyFragmentManager mManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is the fragment's root.
        return inflater.inflate(R.layout.recruit_fragment_resource_manager_user_list_parent, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager, so the list and search pages belong to this fragment
        // and live inside its body container.
        mManager = new MyFragmentManager(getChildFragmentManager(), R.id.body);
        // Add order fixes the indices the children rely on: the list is 0 and search is 1. The
        // list is shown first.
        mManager.add(getListFragment(mManager))
                .add(getSearchFragment(mManager))
                .show(0);
    }

    public void reset() {
        // mManager is only set in onViewCreated, so calling reset before the view exists does
        // nothing.
        if (mManager != null) {
            mManager.show(0);
        }
    }

    protected abstract Fragment getListFragment(MyFragmentManager manager);
    protected abstract Fragment getSearchFragment(MyFragmentManager manager);
    
}
