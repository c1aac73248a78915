/*
 * Keeps the set of welfare tags the user has selected, capped at 16, and starts the requests that
 * fetch and save the welfare list. The selection is seeded in the constructor from the home page
 * selection with ID 3, whose content is a comma-separated tag list. get and save each ignore a
 * call while their previous request is still marked busy. The caller clears that flag with
 * setIdle(1) or setIdle(2) once the result arrives.
 */
package com.calrero.recruit.bean.model;

import android.text.TextUtils;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.request.WelfareGetter;
import com.calrero.recruit.net.request.WelfareSaver;
import com.calrero.recruit.presenter.IWelfarePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class WelfareModel implements IWelfarePresenter.IModel {

    /**
     * Busy flags set by get and save; only setIdle resets them.
     */
    boolean mGetting, mSaving;

    private HashSet<String> mSelected;

    private HashSet<String> selections() {
        if ( mSelected == null ) {
            mSelected = new HashSet<>();
        }
        return mSelected;
    }

    public WelfareModel() {
        PageHomeItemSel sel = PageHomeModel.instance().findSelectionByID( 3 );
        boolean has = false;
        if ( sel != null ) {
            String selstr = sel.getContent();
            if ( !TextUtils.isEmpty( selstr ) ) {
                // Example: content "a,b,b" yields the set {a, b}, because duplicates collapse in
                // the HashSet.
                String[] clazz = selstr.split( "," );
                has = true;
                mSelected = new HashSet<String>( Arrays.asList( clazz ) );
            }
        }
        // A missing selection and empty content both start with an empty set.
        if ( !has ) {
            mSelected = new HashSet<>();
        }
    }

    @Override public void setIdle( int type ) {
        // Type values other than 1 and 2 are ignored.
        switch ( type ) {
            case 1:
                mGetting = false;
                break;
            case 2:
                mSaving = false;
                break;
        }
    }

    @Override public void get( WelfareGetter.OnResult onResult ) {
        if ( mGetting ) {
            return;
        }
        mGetting = true;
        new WelfareGetter.Builder().handler( RecruitApplication.getInstance().getMainHandler() )
                .callback( onResult ).request( RecruitApplication.getContext() );
    }

    @Override public void save( List<String> list, WelfareSaver.OnResult onResult ) {
        if ( mSaving ) {
            return;
        }
        mSaving = true;
        new WelfareSaver.Builder().handler( RecruitApplication.getInstance().getMainHandler() )
                .callback( onResult ).data( list ).request( RecruitApplication.getContext() );
    }


    @Override public String setSelection( String sel, boolean b ) {
        if ( b ) {
            // The cap is checked before adding. At 15 tags the new tag is added and size becomes
            // 16. At 16, even re-selecting an already chosen tag returns the limit message.
            if ( size() < 16 ) {
                selections().add( sel );
            } else {
                return "最多可选择16个福利";
            }
        } else {
            selections().remove( sel );
        }
        return null;
    }

    @Override public boolean selected( String sel ) {
        return selections().contains( sel );
    }

    @Override public int size() {
        return selectedTags().size();
    }

    @Override public List<String> selectedTags() {
        // Returns a copy, so callers can change the list without touching the selection.
        return mSelected == null ? new ArrayList<String>() : new ArrayList<>( mSelected );
    }
}
