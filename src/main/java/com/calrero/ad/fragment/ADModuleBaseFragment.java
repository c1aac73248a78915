package com.calrero.ad.fragment;

import com.calrero.core.ui.fragment.LPBaseFragment;

/**
 * @description: ad碎片基类
 */
public abstract class ADModuleBaseFragment extends LPBaseFragment {
}
