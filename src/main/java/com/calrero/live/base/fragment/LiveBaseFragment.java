package com.calrero.live.base.fragment;

import com.calrero.base.fragment.BaseFragment;

/**
 * Base of the live fragments: the app's fragment with its host activity, loading and TAG.
 */
public abstract class LiveBaseFragment extends BaseFragment {
}
