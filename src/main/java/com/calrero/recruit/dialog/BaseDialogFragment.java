package com.calrero.recruit.dialog;

import com.ellaria.analytics.widget.dialog.AutoTLogAppCompatFragmentDialog;

/**
 * base dialog fragment.
 *
 */
public class BaseDialogFragment extends AutoTLogAppCompatFragmentDialog {
}
