/*
 * Options that CascaderAdapter reads through CascadeGlobal: all-in-all support and its node,
 * default-display reloading, multi-select, and the selection limit, which is 1 by default.
 */
package com.ellaria.uicomponent.widget.cascade;

import com.ellaria.uicomponent.R;

public class CascaderConfig {
    public boolean supportShowAll;
    public CascaderNode theAllInAllNode;
    public int selectionIcon = R.drawable.teno_inds_checked;
    
    public boolean shouldDefaultDisplay = false;
    public boolean multiSelectionSupport = true;
    public int maxCountSelection = 1;
}
