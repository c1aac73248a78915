/*
 * Resource distribution screen: the shared resource-manager base shows the pages listed here, an
 * account page plus department and branch pages, all in their distribution variants. The account
 * page is a nested fragment that supplies a list child and a search child to its own base.
 */
package com.calrero.recruit.activity.businessmanage;

import androidx.fragment.app.Fragment;

import com.calrero.recruit.fragment.businessmanage.ResourceBranchDistributionFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceDepartmentDistributionFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserListAllDistributionFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserListBaseFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserSearchBaseFragment;
import com.calrero.recruit.util.MyFragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源分配：按账号（可搜索）、部门、分支机构分配资源
 */
public class ResourceDistributionActivity extends ResourceManagerBaseActivity {

    @Override
    protected String getTitleStr() {
        return "资源分配";
    }

    @Override
    protected List<Fragment> getFragments() {
        // Returned in display order: accounts, departments, branches; a new list and new fragments
        // are built on each call.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserFragment());
        fragments.add(new ResourceDepartmentDistributionFragment());
        fragments.add(new ResourceBranchDistributionFragment());
        return fragments;
    }

    /**
     * 账号页：账号列表与搜索两页
     */
    public static class UserFragment extends ResourceManagerUserListBaseFragment {

        @Override
        protected Fragment getListFragment(MyFragmentManager manager) {
            // Passes the given manager on to the list of all accounts in its distribution variant.
            return new ResourceManagerUserListAllDistributionFragment(manager);
        }

        @Override
        protected Fragment getSearchFragment(MyFragmentManager manager) {
            // The shared search page, given the same manager and the distribution action word; the
            // recovery screen passes its own word instead.
            return new ResourceManagerUserSearchBaseFragment(manager, "分配");
        }
    }
}
