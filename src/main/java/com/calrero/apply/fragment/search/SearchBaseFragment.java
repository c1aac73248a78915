/*
 * Base for search result fragments, which must supply data reload and AB-test reload hooks.
 */
package com.calrero.apply.fragment.search;

import com.calrero.base.fragment.BaseFragment;

public abstract class SearchBaseFragment extends BaseFragment {

    public abstract void reloadData();

    public abstract void reloadABTest();

}
