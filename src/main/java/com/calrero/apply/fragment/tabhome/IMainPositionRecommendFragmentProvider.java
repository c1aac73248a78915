package com.calrero.apply.fragment.tabhome;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Lets a fragment get its host activity, its direct parent fragment, and whether it is currently
 * added, without a concrete host type.
 */
public interface IMainPositionRecommendFragmentProvider {
    FragmentActivity getHostActivity();
    boolean isFragmentAdd();
    Fragment getDirectHostFragment();
}
