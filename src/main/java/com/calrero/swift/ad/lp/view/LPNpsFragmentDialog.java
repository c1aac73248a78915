/*
 * Shows an NPS dialog for LPNpsInfo. Builder creates the fragment, attaches the listener and the
 * close-after-click flag, then calls loadNps with the activity and OPCode. When the view is built,
 * the data currently held by the lazily created LPNpsService is passed to the base class's
 * setData. setInfo always reports success, and it shows the dialog only when the listener permits
 * it.
 */
package com.calrero.swift.ad.lp.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calrero.swift.ad.base.service.NpsService;
import com.calrero.swift.ad.base.view.nps.NpsFragmentDialog;
import com.calrero.swift.ad.base.view.nps.NpsListener;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.ad.lp.service.LPNpsService;

public class LPNpsFragmentDialog extends NpsFragmentDialog<LPNpsInfo> {
    private LPNpsService service;
    private LPNpsListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // getService creates the service here if nothing has created it yet. Whatever data the
        // service holds at this point is handed to the base class.
        setData(getService().getData());
        return view;
    }

    @Override
    protected NpsListener<LPNpsInfo> getListener() {
        return listener;
    }

    @Override
    protected NpsService<LPNpsInfo> getService() {
        if (service == null) {
            service = new LPNpsService(this);
        }
        return service;
    }

    protected void setLPNpsListener(LPNpsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setInfo(LPNpsInfo npsInfo) {
        // Both branches report success, but showAd runs only when there is no listener or the
        // listener allows it.
        if (listener == null || listener.canShowAd(npsInfo)) {
            didLoadSuccess(npsInfo);
            showAd();
        } else {
            didLoadSuccess(npsInfo);
        }
    }

    public static class Builder {
        private LPNpsListener listener;
        /**
         * Builder has no setter for this field, so show passes false.
         */
        private boolean closeAfterClick;
        private String OPCode;

        public Builder setOPCode(String opCode) {
            OPCode = opCode;
            return this;
        }

        public Builder setListener(LPNpsListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The listener and the flag are set on the fragment before loadNps, so both are in place
         * when loading starts.
         */
        public LPNpsFragmentDialog show(FragmentActivity fragmentActivity) {
            LPNpsFragmentDialog dialogFragment = new LPNpsFragmentDialog();
            dialogFragment.setLPNpsListener(listener);
            dialogFragment.setCloseAfterClick(closeAfterClick);
            dialogFragment.loadNps(fragmentActivity, OPCode);
            return dialogFragment;
        }
    }

    public static abstract class LPNpsListener implements NpsListener<LPNpsInfo> {

        @Override
        public boolean canShowAd(LPNpsInfo data) {
            return true;
        }

        @Override
        public void adDidLoadSuccess(LPNpsInfo data) {
        }

        @Override
        public void adDidLoadFailed(LPAdError error) {
        }
    }


}
