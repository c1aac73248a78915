package com.calrero.recruit.view;

import android.app.Activity;

/**
 * Gives email recheck logic access to the host Activity.
 */
public interface IEmailReCheckView {

    Activity getActivity();

}
