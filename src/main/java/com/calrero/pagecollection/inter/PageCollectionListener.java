/*
 * Callbacks that ActivityCounter forwards activity create, resume and render events to.
 */
package com.calrero.pagecollection.inter;

import android.app.Activity;

public interface PageCollectionListener {

    void ActivityOnCreateStart();

    void ActivityOnResume(Activity activity);

    void ActivityRender(Activity activity);
}
