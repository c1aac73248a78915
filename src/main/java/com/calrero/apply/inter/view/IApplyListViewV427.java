/*
 * Apply-list page callbacks: the list result, a generic failure, the no-network state, and removal
 * at a list position.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.net.result.ApplyListResult;

public interface IApplyListViewV427 {

    void applyListResult(ApplyListResult applyListResult);

    void fail();

    void showNoNetwork();

    void deleteData(int position);
}
