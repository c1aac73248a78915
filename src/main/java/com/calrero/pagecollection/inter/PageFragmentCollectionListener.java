/*
 * Callbacks for the start and end of a fragment's create, activity-created and resume steps, plus
 * one for destroy. Each method takes both a support-library Fragment and a framework Fragment
 * parameter.
 */
package com.calrero.pagecollection.inter;

import androidx.fragment.app.Fragment;

public interface PageFragmentCollectionListener {

    void FragmentOnCreateStart(Fragment fragment, android.app.Fragment appFragment);

    void FragmentOnCreateOver(Fragment fragment, android.app.Fragment appFragment);

    void FragmentOnActivityCreatedStart(Fragment fragment, android.app.Fragment appFragment);

    void FragmentOnActivityCreatedOver(Fragment fragment, android.app.Fragment appFragment);

    void FragmentOnResumeStart(Fragment fragment, android.app.Fragment appFragment);

    void FragmentOnResumeOver(Fragment fragment, android.app.Fragment appFragment);

    /**
     * Destroy has a single callback, with no start/over pair.
     */
    void FragmentOnDestory(Fragment fragment, android.app.Fragment appFragment);
}
