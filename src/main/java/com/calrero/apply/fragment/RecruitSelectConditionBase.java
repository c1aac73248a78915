/*
 * Empty abstract BaseFragment subclass that recruit condition fragments can share.
 */
package com.calrero.apply.fragment;

import com.calrero.apply.BaseFragment;

public abstract class RecruitSelectConditionBase extends BaseFragment {
}
