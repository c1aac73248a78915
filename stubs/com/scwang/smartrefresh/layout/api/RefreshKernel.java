// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a header may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {

    /**
     * The header's content changed size: measure it again.
     */
    RefreshKernel requestRemeasureHeightFor(RefreshHeader header);
}
