// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the states a pull-down refresh goes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish
}
