/*
 * Marks id 11 as accepted in ThirdSDKManager, which is the same flag AuthorizedPayFlagGet later
 * reports back as 1; the context and URI are ignored.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.scheme.ISchemeTask;

/**本地存储授权支付标签**/
public class AuthorizedPayFlagSet implements ISchemeTask {
	@Override
	public void execute(Context context, Uri data) {
		ThirdSDKManager.setSDKAccepted(11);
	}

}
