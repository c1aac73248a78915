/*
 * Checks that destroying a presenter detaches the callback from a request the presenter created.
 * Presenter fills the abstract context, activity and navigation methods with no-ops that return
 * null, since no view is involved. getClient makes a NetOperate, a do-nothing callback is set on
 * it, and after destory() its callback must be null.
 */
package com.calrero.swift.inter.presenter;

import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.inter.view.common.IBaseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A presenter's request callbacks after destory(), on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ICommonBasePresenterTest {

    @Test
    public void destoryDetachesTheCallbackOfAPendingNetOperate() {
        Presenter presenter = new Presenter();
        // The request is made through the presenter, so it is one the presenter can reach when
        // destroyed.
        NetOperate<BaseResult> operate = presenter.getClient("page", null);
        operate.callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
            }
        }, BaseResult.class);
        // The method name is spelled destory in this presenter.
        presenter.destory();
        // a response arriving now finds no callback of the destroyed view
        assertNull(operate.getCallBack());
    }

    /**
     * These overrides exist only to make the class concrete; nothing in the test calls them.
     */
    private static class Presenter extends ICommonBasePresenter {
        @Override
        protected Context getContext(IBaseView vi) {
            return null;
        }

        @Override
        protected Activity getActivity(IBaseView vi) {
            return null;
        }

        @Override
        public void startActivity(Context context, Intent mIntent) {
        }

        @Override
        public void finishActivity(Context context) {
        }
    }
}
