package com.calrero.live.base.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.fragment.BaseFragment;

/**
 * Base of the live fragments: the app's fragment with its host activity, loading and TAG.
 */
public abstract class LiveBaseFragment extends BaseFragment {

    /** The activity it is attached to, of either role (the recruiter's live square is no BaseActivity). */
    protected FragmentActivity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            hostActivity = (FragmentActivity) context;
        }
    }
}
