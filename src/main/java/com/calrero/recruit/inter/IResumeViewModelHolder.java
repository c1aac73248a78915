/*
 * Supplies a LifecycleOwner together with an int tag for the holder.
 */
package com.calrero.recruit.inter;

import androidx.lifecycle.LifecycleOwner;

public interface IResumeViewModelHolder {
    LifecycleOwner modelHolder();

    int modelTag();
}
