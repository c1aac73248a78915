/*
 * Has an empty execute, so a link routed here performs no action and reads neither argument.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.scheme.ISchemeTask;

/**
 * 废弃
 */
@Deprecated
public class SchemeBatchInviteCardPay implements ISchemeTask {
    @Override
    public void execute(final Context context, final Uri data) {
    }
}
