/*
 * Shows the pay-method dialog, handing it the params string that SchemeUtils.queryParam extracts
 * from the whole URI text.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.fragment.PayMethodDialogFragment;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.recruit.util.scheme.SchemeUtils;

public class PayMethod implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
        String params = SchemeUtils.queryParam(data.toString());
        PayMethodDialogFragment.show(context, params);
    }
}
