/*
 * Resource recovery screen: the shared resource-manager base shows the pages listed here, an
 * account page plus department and branch pages, all in their recovery variants. The account page
 * is a nested fragment that supplies a list child and a search child to its own base.
 */
package com.calrero.recruit.activity.businessmanage;

import androidx.fragment.app.Fragment;

import com.calrero.recruit.fragment.businessmanage.ResourceBranchRecoveryFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceDepartmentRecoveryFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserListAllRecoveryFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserListBaseFragment;
import com.calrero.recruit.fragment.businessmanage.ResourceManagerUserSearchBaseFragment;
import com.calrero.recruit.util.MyFragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源回收：按账号（可搜索）、部门、分支机构回收资源
 */
public class ResourceRecoveryActivity extends ResourceManagerBaseActivity {

    @Override
    protected String getTitleStr() {
        return "资源回收";
    }

    @Override
    protected List<Fragment> getFragments() {
        // Returned in display order: accounts, departments, branches; a new list and new fragments
        // are built on each call.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new UserFragment());
        fragments.add(new ResourceDepartmentRecoveryFragment());
        fragments.add(new ResourceBranchRecoveryFragment());
        return fragments;
    }

    /**
     * 账号页：账号列表与搜索两页
     */
    public static class UserFragment extends ResourceManagerUserListBaseFragment {

        @Override
        protected Fragment getListFragment(MyFragmentManager manager) {
            // Passes the given manager on to the list of all accounts in its recovery variant.
            return new ResourceManagerUserListAllRecoveryFragment(manager);
        }

        @Override
        protected Fragment getSearchFragment(MyFragmentManager manager) {
            // The shared search page, given the same manager and the recovery action word; the
            // distribution screen passes its own word instead.
            return new ResourceManagerUserSearchBaseFragment(manager, "回收");
        }
    }
}
