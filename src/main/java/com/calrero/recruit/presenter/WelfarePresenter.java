/*
 * Loads the current welfare tags and saves the chosen ones through a lazily created model, then
 * reports to the view. load gives the model a cached getter callback, which refreshes the view or
 * shows the failure message. save sends a non-empty list with a cached saver callback; on success
 * it pushes the selected tags to the shared PageHomeModel and closes the view. Each callback calls
 * setIdle on the model afterwards, with 1 for load and 2 for save. After onDestroy both callbacks
 * return early because mView is null, so setIdle is skipped then.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.bean.model.WelfareModel;
import com.calrero.recruit.net.request.WelfareGetter;
import com.calrero.recruit.net.request.WelfareSaver;

import java.util.List;

/**
 * 福利设置MVP Presenter(P)
 */
public class WelfarePresenter implements IWelfarePresenter {

    // region : presenter't fields

    IView mView;                     // MVP : View

    IModel mModel;                   // MVP : Model

    // endregion

    // region : helpers for the presenter

    WelfareGetter.OnResult mGetter; // Wrapper for network service

    /**
     * Creates the callback once and reuses it for every load.
     */
    private WelfareGetter.OnResult getterResult() {
        if ( mGetter == null ) {
            mGetter = new WelfareGetter.OnResult() {

                @Override
                public void onResult(boolean ok, CharSequence msg, WelfareGetter.WelfareData data) {
                    if ( mView == null ) {
                        return;
                    }
                    if ( ok ) {
                        mView.refreshData(data);
                    } else {
                        mView.toast(msg.toString());
                    }
                    // Runs after success or failure, but only while the view is attached.
                    model().setIdle(1);
                }

            };
        }
        return mGetter;
    }

    WelfareSaver.OnResult mSaver; // Wrapper for network service

    private WelfareSaver.OnResult saverResult() {
        if ( mSaver == null ) {
            mSaver = new WelfareSaver.OnResult() {

                @Override
                public void onResult(boolean ok, CharSequence msg, WelfareSaver.RspData data) {
                    if ( mView == null ) {
                        return;
                    }
                    if ( ok ) {
                        // Reads the selected tags from the model, not the list given to save; a
                        // null list counts as size 0.
                        List<String> list = model().selectedTags();
                        int size = list == null ? 0 : list.size();
                        PageHomeModel.instance().updateWelfare(size, list, true);
                        mView.exit();
                    } else {
                        mView.toast(msg.toString());
                    }
                    model().setIdle(2);
                }

            };
        }
        return mSaver;
    }

    // endregion

    // region : override for IWelfarePresenter

    public WelfarePresenter(IView view) {
        mView = view;
        // mModel is null at this point, so model() builds a new WelfareModel.
        mModel = model();
    }

    @Override
    public IModel model() {
        // A later model() call after onDestroy also builds a new model.
        if ( mModel == null ) {
            mModel = new WelfareModel();
        }

        return mModel;
    }

    @Override
    public void onDestroy() {
        mView = null;
        mModel = null;
    }

    @Override
    public void load() {
        model().get(getterResult());
    }

    @Override
    public void save(List<String> list) {
        // A null or empty list sends no request, so no callback runs and the view stays open.
        if ( list == null || list.size() == 0 ) {
            return;
        }
        model().save(list, saverResult());
    }

    // endregion

}
