/*
 * A style-A dialog whose content area uses a deliver-position layout. Once its parameters are set
 * up, it reports its ad as shown through the ad SDK client. The Builder carries that ad info and
 * creates the fragment.
 */
package com.calrero.apply.student.fragment.dialogfragment;

import com.calrero.apply.R;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

public class DeliverJobDialogFragment extends LPDialogStyleA<DeliverJobDialogFragment.Builder> {

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initParam() {
        super.initParam();

        // Passes builder.adInfo exactly as it was set, which is null unless setAdInfo was called
        // on the builder.
        LPAdSDKManager.getClient().didAdShow(builder.adInfo);
    }

    @Override
    protected int onStyleAContentViewLayoutId() {
        return R.layout.deliver_position_fragment;
    }

    public static class Builder extends StyleABuilder<Builder> {
        /**
         * Package-private, so initParam reads it directly through builder.
         */
        LPAdInfo adInfo;

        public Builder setAdInfo(LPAdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        @Override
        protected DeliverJobDialogFragment createDialog() {
            return new DeliverJobDialogFragment();
        }
    }
}
