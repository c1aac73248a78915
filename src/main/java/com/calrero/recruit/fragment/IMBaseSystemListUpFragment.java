/*
 * Abstract base whose one hook lets subclasses supply the title text.
 */
package com.calrero.recruit.fragment;

public abstract class IMBaseSystemListUpFragment extends BaseFragmentV2 {
    abstract protected String getTitleStr();
}
