/*
 * Callbacks from shield fragments to their host for guide completion, pushing and popping
 * fragments, title bar text and visibility, and back-press listener registration.
 */
package com.calrero.company.interfaces;

import com.calrero.base.interfaces.OnBackPressListener;
import com.calrero.company.fragment.CompanyShieldBaseFragment;

/**
 * 事件回调
 */
public interface OnCompanyShieldProviderListener
{
    void onGuideComplete();

    void onAddFragment(CompanyShieldBaseFragment fragment);

    void onFragmentStackBack();

    void onHideTitleBarTitle(boolean isShow);

    void onSetTitleBarTitle(CharSequence title);

    void onHideTitleBarRightImage(boolean isShow);

    void registerBackPressListener(OnBackPressListener onBackPressListener);
}
