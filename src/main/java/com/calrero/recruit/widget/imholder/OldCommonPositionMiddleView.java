/*
 * Shows a job card in an older, centred layout by handing the message's PositionMsgBizDataBean to
 * an LPIMPositionViewV2. No user info, avatar or send status is bound. A click opens
 * JobDetailActivity for that job.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMPositionData;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.cardview.LPIMPositionViewV2;

public class OldCommonPositionMiddleView extends BaseIMCardView<IMPositionData> {

    private LPIMPositionViewV2 mPositionView;

    public OldCommonPositionMiddleView(Context context, View view) {
        super(context, view);
        mPositionView = view.findViewById(R.id.position_view);
    }

    @Override
    public void updateData(IMPositionData item, IMUserInfo imUserInfoData) {

        //设置UI
        renderUi(item);
    }

    @Override
    public void addClick(final IMPositionData imCard, final IChatByCardView iChatByCardView) {
        mPositionView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Preview is always true here, unlike the newer cards, which derive it from
                // isRemotePreviewJob. There is no logging, and no try/catch around the id parse.
                JobDetailActivity.Build()
                        .setJobId(Long.parseLong(imCard.getMsgBizDataBean().getJobId()))
                        .setJobKind(imCard.getMsgBizDataBean().getJobKind())
                        .setPreview(true)
                        .start(mContext);

            }
        });
    }

    /**
     * The bean is passed on without the null and validity checks that the newer position cards
     * apply.
     */
    private void renderUi(IMPositionData item) {
        mPositionView.setPositionData(item.getMsgBizDataBean());
    }


    @Override
    public void addLongClick(IMPositionData item, IChatByCardView longClickListener) {

    }
}
