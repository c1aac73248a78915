/*
 * Implements the company module's provider contract. The three listener getters return null and
 * init does nothing. After a stand-alone login it opens the company homepage with a fixed long
 * "user_id" extra, and it reports the video page by class name.
 */
package com.calrero.company.providerimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calrero.base.interfaces.IApplyHandLoginListener;
import com.calrero.base.interfaces.ISwitchToApplySuccessListener;
import com.calrero.base.provider.ICompanyProvider;
import com.calrero.company.activity.TDCompanyHomepageActivity;
import com.calrero.company.activity.TDVideoActivity;
import com.calrero.td.base.interfaces.IApplicationLifeListener;

public class CompanyProviderImpl implements ICompanyProvider {
    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return null;
    }

    @Override
    public IApplyHandLoginListener getApplyHandLoginListener() {
        return null;
    }

    @Override
    public ISwitchToApplySuccessListener getSwitchToApplySuccessListener() {
        return null;
    }

    @Override
    public void onRunAloneAfterLoginSuccess(Activity activity) {
        // The intent is built from, and started on, the caller's activity, so the homepage opens
        // on top of it. Because "user_id" is put as a long, the receiver must read it with
        // getLongExtra.
        Intent intent = new Intent(activity, TDCompanyHomepageActivity.class);
        intent.putExtra("user_id", 1051482L);
        activity.startActivity(intent);
    }

    @Override
    public void init(Context app) {

    }

    @Override
    public String getCompanyVideoPageName() {
        // Returns the unqualified name, for example "TDVideoActivity", with no package prefix.
        return TDVideoActivity.class.getSimpleName();
    }
}
