/*
 * Abstract base that guide fragments extend; it adds nothing to LPBaseFragment.
 */
package com.calrero.guide.base;

import com.calrero.core.ui.fragment.LPBaseFragment;

public abstract class GuideModuleBaseFragment extends LPBaseFragment {
}
