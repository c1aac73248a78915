/*
 * Maps an identity verification type id to a logo drawable, a localized title and an example
 * image. The title is read through the context given at construction.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.R;

public class ConfirmVerifyTypeModel {

	private Context mContext;

	public ConfirmVerifyTypeModel(Context context) {
		mContext = context;
	}

	/**
	 * Always returns a new object, never null. An id outside 1 to 4 skips every case, so for
	 * example id 5 yields logoRes 0, exampleRes 0 and a null title.
	 */
	public IdentityVerifyType confirmVerifyType(int id) {
		IdentityVerifyType identityVerifyType = new IdentityVerifyType();
		switch (id) {
			case IdentityVerifyType.VERIFY_CARD:
				identityVerifyType.logoRes = R.drawable.logo_verify_card;
				// mContext must be non-null for any known id, since each case reads its title
				// string through it.
				identityVerifyType.title = mContext.getString(R.string.verify_card);
				identityVerifyType.exampleRes = R.drawable.example_card;
				break;

			case IdentityVerifyType.VERIFY_BADGE:
				identityVerifyType.logoRes = R.drawable.logo_badge;
				identityVerifyType.title = mContext.getString(R.string.verify_badge);
				identityVerifyType.exampleRes = R.drawable.example_badge;
				break;

			case IdentityVerifyType.VERIFY_INCUMBENCY:
				identityVerifyType.logoRes = R.drawable.logo_incumbency;
				identityVerifyType.title = mContext.getString(R.string.verify_incumbency);
				identityVerifyType.exampleRes = R.drawable.example_incumbency;
				break;

			case IdentityVerifyType.VERIFY_BUSINESS_LICENSE:
				identityVerifyType.logoRes = R.drawable.logo_verify_business_license;
				identityVerifyType.title = mContext.getString(R.string.verify_license);
				identityVerifyType.exampleRes = R.drawable.example_license;
				break;
		}
		return identityVerifyType;
	}

	/**
	 * The four ids 1 to 4 are the only values confirmVerifyType recognises.
	 */
	public static class IdentityVerifyType {
		public static final int VERIFY_CARD = 1;
		public static final int VERIFY_BADGE = 2;
		public static final int VERIFY_INCUMBENCY = 3;
		public static final int VERIFY_BUSINESS_LICENSE = 4;
		public int logoRes;
		public String title;
		public int exampleRes;
	}

}
