/*
 * Callbacks through which the shield activity's view receives each of its three fragments: the
 * shield list, the no-match list and the match list.
 */
package com.calrero.company.mvp.view;

import com.calrero.company.fragment.CompanyShieldListFragment;
import com.calrero.company.fragment.CompanyShieldMatchFragment;
import com.calrero.company.fragment.CompanyShieldNoMatchFragment;

public interface ICompanyShieldActivityView {

    void onLoadShieldListFragment(CompanyShieldListFragment shieldListFragment);

    void onLoadNoMatchListFragment(CompanyShieldNoMatchFragment noMatchFragment);

    void onLoadMatchListFragment(CompanyShieldMatchFragment matchFragment);
}
