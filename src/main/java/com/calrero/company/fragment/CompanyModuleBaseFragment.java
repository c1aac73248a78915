package com.calrero.company.fragment;

import com.calrero.base.fragment.BaseFragment;

/**
 * Fragment基类
 */

public abstract  class CompanyModuleBaseFragment extends BaseFragment {

}
