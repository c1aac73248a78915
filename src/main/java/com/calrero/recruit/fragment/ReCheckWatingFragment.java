/*
 * Shows a waiting screen whose title and subtitle come from the data held by the base fragment,
 * and lets the user query the review status again. The refresh button sends a status request to
 * the server. A status of 1 keeps the user here and shows a toast. Any other status hands the full
 * response to the hosting ReCheckStatusActivity through loadComplete. The "more" button opens
 * AuthMoreDialog for the host activity.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.certification.ReCheckStatusActivity;
import com.calrero.recruit.dialog.AuthMoreDialog;
import com.calrero.recruit.net.result.auth.ReCheckStatusInfo;
import com.calrero.recruit.util.LPHttpApi;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.widget.toast.LPToast;

public class ReCheckWatingFragment extends ReCheckStatusBaseFragment {

    private TextView mTitle;
    private TextView mSubTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruit_fragment_re_check_wating, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initData writes into mTitle and mSubTitle, which stay
        // null until they are looked up.
        initView();
        initData();

    }

    private void initData() {
        ReCheckStatusInfo.Data data = getData();
        // When the base fragment has no data, both text views keep whatever text the layout gives
        // them.
        if (data != null) {
            mTitle.setText(data.title);
            mSubTitle.setText(data.subTitle);
        }
    }

    private void initView() {
        mTitle = findViewById(R.id.title);
        mSubTitle = findViewById(R.id.sub_title);
        TextView refresh = findViewById(R.id.refresh);
        TextView more = findViewById(R.id.more);

        refresh.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                reloadData();
            }
        });
        more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                AuthMoreDialog.show(getActivity());
            }
        });

    }

    /**
     * Sends the review-status request to the API_YUSHITAI domain, with the current activity as
     * context, and acts only on the success callback.
     */
    private void reloadData() {
        new ENet<ReCheckStatusInfo>(getActivity())
                .setDomain(LPHttpApi.API_YUSHITAI)
                .url("/api/com.calrero.sec.yst.get-user-review-status-info")
                .doRequest(new INet.RequestCallBack<ReCheckStatusInfo>() {
                    @Override
                    public void onSuccess(ReCheckStatusInfo data) {
                        // A response whose data field is null is ignored, so a tap on refresh then
                        // gives no visible feedback.
                        if (data.data != null) {
                            //判断状态
                            if (data.data.status == 1) {
                                LPToast.normal("加速审核中，请稍后再试");
                            } else if (getActivity() != null) {
                                ((ReCheckStatusActivity) getActivity()).loadComplete(data);
                            }

                        }
                    }
                });
    }

}
