/*
 * Binds sellable course items to item_sell_course rows in a RecyclerView and reports row exposure
 * with only the live id. Each row shows a title, a rounded cover image, an optional subtitle,
 * price and button, a two-digit position number and an animated live badge. Which row gets the
 * badge comes from two stored values: the ext passed to setExtraData and an outerLinkId read from
 * live messages in notifyCMD. A non-zero outerLinkId overrides the ext match. Neither setter
 * rebinds rows, so changes appear only when rows are bound again.
 */
package com.calrero.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

import calrero.live.room.LPLiveMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursesAdapter extends BaseQuickAdapter<GetGoodsResponse.DataDTO.DatasDTO, BaseViewHolder> {
    /**
     * When this is 2, the position number is hidden on every row.
     */
    private int statusType;
    /**
     * Sent as live_id in each row's exposure data.
     */
    String liveId;

    public CoursesAdapter(List<GetGoodsResponse.DataDTO.DatasDTO> data, String liveId, int statusType) {
        super(R.layout.item_sell_course, data);
        this.statusType = statusType;
        this.liveId = liveId;
    }

    /**
     * Last response passed to setExtraData; binding reads only its ext.
     */
    private GetGoodsResponse.DataDTO dataDTO;
    /**
     * Holds the id of the item that should show the live badge. While it is null, no badge shows
     * unless outerLinkId picks a row.
     */
    GetGoodsResponse.DataDTO.Ext ext;

    /**
     * Dereferences dataDTO at once, so a null argument throws. Rows already on screen keep their
     * badge until they are bound again.
     */
    public void setExtraData(GetGoodsResponse.DataDTO dataDTO) {
        this.dataDTO = dataDTO;
        this.ext = dataDTO.getExt();
    }

    public void notifyCMD(LPLiveMessage msg) {
        LPLog.d("CMD", "CourseAdapter:notifyCMD:msg:" + msg.toString());
        try {
            int msg_type = LiveMsgUtils.getBizType(msg);
            // The payload is parsed before the type check, so malformed JSON of any type falls
            // into the catch and leaves outerLinkId unchanged.
            JSONObject json = new JSONObject(msg.getBizData().toString());
            if (103 == msg_type) {
                // optLong yields 0 when the key is missing, and 0 turns off the message override
                // in convert, so the ext match decides again.
                outerLinkId = json.optLong("outerLinkId");
                LPLog.d("CMD", "CourseAdapter:notifyCMD:outerLinkId:" + outerLinkId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Item id from the latest type-103 message; 0 means no override.
     */
    long outerLinkId;

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsResponse.DataDTO.DatasDTO item) {
        if (item != null) {
            TextView tvTitle = helper.getView(R.id.tv_title);
            ConstraintLayout cl_sell = helper.getView(R.id.cl_sell);
            tvTitle.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            ImageView ivIcon = helper.getView(R.id.iv_icon);

            // Rounds the cover corners by 6dp, converted to pixels for the screen density.
            RequestOptions mRequestOptions1 = RequestOptions.bitmapTransform(new MultiTransformation<>(
                    new RoundedCorners(SizeUtils.dp2px(6))));

            // The image path is appended to the image domain, and the default avatar drawable
            // shows while loading and when the load fails.
            Glide.with(mContext).load(TDBaseUrlConstants.IMG_DOMAIN_NORMAL + item.getImage()).placeholder(R.drawable.recruit_ic_im_avatar_def).error(R.drawable.recruit_ic_im_avatar_def).apply(mRequestOptions1).into(ivIcon);


            TextView tvContent = helper.getView(R.id.tv_content);
            String content = (StringUtils.isEmpty(item.getSubTitle()) ? "" : item.getSubTitle());
            // An empty or null subtitle collapses with GONE so it takes no space; the price below
            // follows the same rule.
            if (TextUtils.isEmpty(content)) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
            }
            tvContent.setText(content);
            TextView tvPrice = helper.getView(R.id.tv_price);

            String price =(StringUtils.isEmpty(item.getRightText()) ? "" : item.getRightText()) ;
            if (TextUtils.isEmpty(price)) {
                tvPrice.setVisibility(View.GONE);
            } else {
                tvPrice.setVisibility(View.VISIBLE);
            }
            tvPrice.setText(price);

            /**gif展示动画*/
            ImageView iv_live = helper.getView(R.id.iv_live);
            // The response badge shows only when ext exists and its id equals the item id. Each
            // branch sets visibility explicitly because a recycled view keeps the previous row's
            // state.
            if (ext == null || (ext.getId() != item.getId())) {
                iv_live.setVisibility(View.GONE);
                LPLog.d("CMD", "CourseAdapter接口:convert::no gif:" + "   " + helper.getAdapterPosition());
            } else {
                iv_live.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.mipmap.living_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_live);
                LPLog.d("CMD", "CourseAdapter:convert接口:gif:id:" + ext.getId() + "   " + helper.getAdapterPosition());

            }
            // Runs after the ext check, so a non-zero outerLinkId alone decides. With ext id 5 and
            // outerLinkId 8, row 5 ends hidden and row 8 shown.
            if (0 != (outerLinkId)) {
                if (outerLinkId == item.getId()) {
                    iv_live.setVisibility(View.VISIBLE);
                    Glide.with(mContext).asGif().load(R.mipmap.living_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_live);
                    LPLog.d("CMD", "CourseAdapter:convert:CMD:gif:id:" + outerLinkId + "   " + helper.getAdapterPosition());
                } else {
                    iv_live.setVisibility(View.GONE);
                    LPLog.d("CMD", "CourseAdapter:convert:CMD:no gif:" + "   " + helper.getAdapterPosition());

                }
            }

            TextView tv_course_num = helper.getView(R.id.tv_course_num);
            tv_course_num.setVisibility(2 == statusType ? View.GONE : View.VISIBLE);
            // Numbering is 1-based: adapter position 0 shows "01" and position 11 shows "12".
            tv_course_num.setText(changStyle(helper.getAdapterPosition() + 1));

            TextView tvBtn = helper.getView(R.id.tv_tobuy);
            // An empty button text hides the button, but tapping the row still routes to the same
            // purchase link.
            tvBtn.setVisibility(StringUtils.isEmpty(item.getBtnText()) ? View.GONE : View.VISIBLE);
            String btnText = (StringUtils.isEmpty(item.getBtnText()) ? "" : item.getBtnText());
            tvBtn.setText(btnText);
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TDLiveApplyRouteManager.getInstance().toBuy(mContext, item.getLink());
                }
            });
            cl_sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TDLiveApplyRouteManager.getInstance().toBuy(mContext, item.getLink());

                }
            });
            // The last row gets a 73dp bottom margin and every other row is reset to 0, since a
            // recycled view may still carry the margin from being last.
            RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                lps.setMargins(0, 0, 0, SizeUtils.dp2px(73));
            } else {
                lps.setMargins(0, 0, 0, 0);
            }

        }


    }

    /**
     * Counts decimal digits by repeated division: 7 gives one digit and returns "07", while 12
     * gives two and returns "12". Zero or negative input skips the loop and is returned unpadded.
     */
    private String changStyle(int real_pos) {
        int count = 0;
        int pos = real_pos;
        while (pos > 0) {
            count++;
            pos = pos / 10;
        }
        return (1 == count) ? ("0" + real_pos) : ("" + real_pos);
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public Object getExposureItem(GetGoodsResponse.DataDTO.DatasDTO item) {
        // The map holds only the live id, so every course row reports the same exposure data.
        return LiveBaseUtils.getQuickMap(
                "live_id", liveId
        );
    }

    @Override
    public long getExposureDelayTime() {
        // Exposure delay in milliseconds, the same value JobsAdapter passes when it enables
        // exposure on each row.
        return 1500L;
    }


}
