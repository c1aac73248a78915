/*
 * Binds job items to RecyclerView rows showing title, salary, company, a tag row, a
 * resume-delivery button and a live badge. It also registers each row for exposure with the live
 * id, job id and job kind. The type field picks the tag style and turns on the position number and
 * margin changes, while a statusType of 2 hides the number and the delivery button. The badge
 * matches a row on both job id and job kind: first against the ext from setExtraData, then
 * overridden by the jobId and jobKind stored from live messages in notifyCMD. Tapping delivery
 * routes to the resume flow and, on completion, marks the row and the item as delivered.
 */
package com.calrero.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calrero.commtool.SizeUtils;
import com.calrero.commtool.StringUtils;
import com.calrero.live.R;
import com.calrero.live.mvp.beans.response.GetGoodsResponse;
import com.calrero.live.router.manager.apply.TDLiveApplyRouteManager;
import com.calrero.live.router.route.IApplyRouterForLive;
import com.calrero.live.utils.LiveBaseUtils;
import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetUtil;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.utils.LPLog;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.List;

import calrero.live.room.LPLiveMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class JobsAdapter extends BaseQuickAdapter<GetGoodsResponse.DataDTO.DatasDTO, BaseViewHolder> {
    /**
     * 1 or 2 selects the tag style; 1 also enables the position number and margin adjustments.
     */
    int type;
    /**
     * Context from the constructor, used for Glide loads, tag inflation and routing.
     */
    Context mContext;
    /**
     * When this is 2, the delivery button and position number are hidden and, for type 1, the text
     * margins are tightened.
     */
    int statusType;
    private String liveId;

    public JobsAdapter(Context context, int type, int layoutResId, List<GetGoodsResponse.DataDTO.DatasDTO> data, String liveId, int statusType) {
        super(layoutResId, data);
        mContext = context;
        this.type = type;
        this.statusType = statusType;
        this.liveId = liveId;
    }

    GetGoodsResponse.DataDTO dataDTO;
    GetGoodsResponse.DataDTO.Ext ext;

    public void setExtraData(GetGoodsResponse.DataDTO dataDTO) {
        // Logs the ext held before this call and then replaces it. dataDTO must be non-null, and
        // rows are not rebound here.
        Log.d("ws", "setExtraData:ext::" + ext);
        this.dataDTO = dataDTO;
        this.ext = dataDTO.getExt();
    }

    @Override
    protected void convert(BaseViewHolder helper, GetGoodsResponse.DataDTO.DatasDTO item) {
        if (item != null) {
            // Registers the row with the same map getExposureItem builds and a 1500 ms delay.
            AutoTlogHelper.enableExposure(helper.itemView, getExposureItem(item), 1500L);

            TextView tvTitle = helper.getView(R.id.tv_title);
            tvTitle.setText(StringUtils.isEmpty(item.getJobTitle()) ? "" : item.getJobTitle());
            ImageView iv_live = helper.getView(R.id.iv_live);

            LPLog.d("CMD", "JobsAdapter:convert::当前jobid jobkind:" + item.getJobId() + "  " + item.getJobKind());
            // The response badge needs both job id and job kind to match; a missing ext or any
            // mismatch hides it.
            if (ext == null || (ext.getJobId() != item.getJobId() || !LiveBaseUtils.equals(ext.getJobKind(), item.getJobKind()))) {
                iv_live.setVisibility(View.GONE);
                LPLog.d("CMD", "JobsAdapter:convert::接口返回无gif" + helper.getAdapterPosition() + "  ");
            } else {
                iv_live.setVisibility(View.VISIBLE);
                Glide.with(mContext).asGif().load(R.mipmap.living_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_live);
                LPLog.d("CMD", "JobsAdapter:convert::接口返回正在gif jobId jobKind " + helper.getAdapterPosition() + "  " + ext.getJobId() + " " + ext.getJobKind());
            }
            // Applies only after a type-100 message has stored a non-zero jobId. From then on it
            // overrides the ext result on every row, showing the badge only where both id and kind
            // match.
            if ((0 != (jobId)) && (jobKind != null)) {
                if ((jobId == item.getJobId()) && LiveBaseUtils.equals(jobKind, item.getJobKind())) {
                    iv_live.setVisibility(View.VISIBLE);
                    LPLog.d("CMD", "JobsAdapter:convert::CMD显示gif " + helper.getAdapterPosition() + "  " + jobId + "  " + jobKind);
                    Glide.with(mContext).asGif().load(R.mipmap.living_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_live);
                } else {
                    LPLog.d("CMD", "JobsAdapter:convert::CMD消息导致无gif" + helper.getAdapterPosition());

                    iv_live.setVisibility(View.GONE);
                }
            }

            /**薪资*/
            TextView tvSalary = helper.getView(R.id.tv_salary);
            tvSalary.setText(StringUtils.isEmpty(item.getSalaryShow()) ? "" : item.getSalaryShow());
            tvSalary.setTextColor(Color.parseColor("#ffff6400"));
            /**公司名字*/
            TextView tvLocal = helper.getView(R.id.tv_subtitle);
            tvLocal.setText(StringUtils.isEmpty(item.getCompName()) ? "" : item.getCompName());
            /**投递简历*/
            TextView tv_deliver_resume = helper.getView(R.id.tv_deliver_resume);

            tv_deliver_resume.setVisibility(2 == statusType ? View.GONE : View.VISIBLE);
            if (type == 1) {
                /**岗位编号展示*/
                TextView tv_num = helper.getView(R.id.tv_num);
                tv_num.setVisibility(2 == statusType ? View.GONE : View.VISIBLE);
                // With statusType 2, the tag row, title and subtitle move to tighter insets.
                // Otherwise only the tag row's start margin changes, to 33dp.
                ConstraintLayout.LayoutParams flMarksLps = (ConstraintLayout.LayoutParams) helper.getView(R.id.fl_marks).getLayoutParams();

                ConstraintLayout.LayoutParams titleLps = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_title).getLayoutParams();

                ConstraintLayout.LayoutParams subTitleLps = (ConstraintLayout.LayoutParams) helper.getView(R.id.tv_subtitle).getLayoutParams();

                if (2 == (statusType)) {
                    flMarksLps.setMargins(SizeUtils.dp2px(17), SizeUtils.dp2px(7), SizeUtils.dp2px(84), 0);
                    titleLps.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(13), SizeUtils.dp2px(176), 0);
                    subTitleLps.setMargins(SizeUtils.dp2px(16), SizeUtils.dp2px(7), SizeUtils.dp2px(16), 0);

                } else {
                    flMarksLps.setMargins(SizeUtils.dp2px(33), SizeUtils.dp2px(7), SizeUtils.dp2px(84), 0);

                }

                // 1-based number, padded to two digits by changStyle.
                tv_num.setText(changStyle(helper.getAdapterPosition() + 1));
            }
            /**标签*/
            FlowLayout2 flowLayout = helper.getView(R.id.fl_marks);
            flowLayout.setLimitLineCount(1);
            if (type == 1) {
                addSelectedTagView(1, flowLayout, item.getTags());
            } else if (type == 2) {
                addSelectedTagView(2, flowLayout, item.getTags());
            }

            // The delivered state shows if the server flag or the local flag set after a
            // successful delivery is true, and it disables the button. The else branch restores
            // the active look on recycled rows.
            if (item.isApplied() || item.isAppliedForClent()) {
                tv_deliver_resume.setBackgroundResource(R.drawable.shape_delivered_resume);
                tv_deliver_resume.setTextColor(Color.parseColor("#ffbabcc5"));
                tv_deliver_resume.setText("已投递");
                tv_deliver_resume.setClickable(false);
                tv_deliver_resume.setEnabled(false);
            } else {
                tv_deliver_resume.setBackgroundResource(R.drawable.shape_deliver_resume);
                tv_deliver_resume.setText("投简历");
                tv_deliver_resume.setTextColor(Color.WHITE);
                tv_deliver_resume.setClickable(true);
                tv_deliver_resume.setEnabled(true);
            }
            tv_deliver_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When offline, this only shows a toast and returns; no listener is registered
                    // and no routing happens.
                    if (!NetUtil.checkNet(LPBaseApplication.getApplication())) {
                        LPToast.normal("当前网络不可用，请稍后再试");
                        return;
                    }
                    // The listener is stored on the shared route manager before routing. A
                    // completed delivery therefore updates this row's button and sets the item's
                    // local applied flag, which keeps the delivered look on later binds.
                    TDLiveApplyRouteManager.getInstance().setApplyPositionListener(new IApplyRouterForLive.IApplyPositionListener() {
                        @Override
                        public void onComplete() {
                            tv_deliver_resume.setBackgroundResource(R.drawable.shape_delivered_resume);
                            tv_deliver_resume.setTextColor(Color.parseColor("#ffbabcc5"));
                            tv_deliver_resume.setText("已投递");
                            tv_deliver_resume.setClickable(false);
                            LPToast.success("投递成功");
                            item.setAppliedForClent(true);
                        }
                    });
                    boolean isAcceptStudentApply = item.isAcceptStudentApply();
                    int jobId = item.getJobId();
                    String jobKind = item.getJobKind();
                    String blogData = item.getBlogData();
                    // Only outside positions pass a link: the H5 outer link is preferred, and the
                    // PC link is used when it is empty. All other jobs pass an empty string.
                    String h5Link = LiveBaseUtils.isOutSidePosition(item) ? (TextUtils.isEmpty(item.getH5OuterLink()) ? item.getPcOuterLink() : item.getH5OuterLink()) : "";
                    TDLiveApplyRouteManager.getInstance().toDeliverResume(mContext, item, h5Link, isAcceptStudentApply, jobId, jobKind, blogData);
                }
            });
            // The last row gets a 73dp bottom margin and others are reset to 0, since recycled
            // views may carry the margin from being last.
            RecyclerView.LayoutParams lps = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                lps.setMargins(0, 0, 0, SizeUtils.dp2px(73));
            } else {
                lps.setMargins(0, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean canExposure() {
        return true;
    }

    @Override
    public Object getExposureItem(GetGoodsResponse.DataDTO.DatasDTO item) {
        // Keys live_id, job_id and job_kind; convert passes this same map when it enables
        // exposure.
        return LiveBaseUtils.getQuickMap(
                "live_id", liveId,
                "job_id", item.getJobId(),
                "job_kind", item.getJobKind()
        );
    }

    @Override
    public long getExposureDelayTime() {
        return 1500L;
    }

    /**
     * Same padding as the course list: 3 becomes "03" and 10 stays "10".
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

    /**
     * 添加选中的标签
     */
    private void addSelectedTagView(int type, FlowLayout2 flowLayout, List<String> tags) {
        // Cleared first because the recycled row's flow layout would otherwise keep the previous
        // item's tags. A null or empty list leaves it empty.
        flowLayout.removeAllViews();
        if (ListUtils.isEmpty(tags)) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            // Empty tags are skipped, but i still counts them, so the pos passed on is the index
            // in the full list.
            if (StringUtils.isEmpty(tag))
                continue;
            View view = null;
            if (type == 1) {
                view = generateTagView(tag, 1, i, tags);
            } else if (type == 2) {
                view = generateTagView(tag, 2, i, tags);
            }
            flowLayout.addView(view);
        }
    }


    private View generateTagView(String text, int type, int pos, List<String> tags) {
        View mTagView = LayoutInflater.from(mContext).inflate(R.layout.item_tag_view, null);
        TextView tvLocal = mTagView.findViewById(R.id.tv_local);
        View v = mTagView.findViewById(R.id.v);
        tvLocal.setText(text);
        // Type 1 gives a boxed tag with its own background and no separator. Type 2 gives plain
        // single-line text with the separator view before every tag except index 0, so tags A and
        // B render as A, then separator and B.
        if (type == 1) {
            mTagView.setBackgroundResource(R.drawable.shape_tags);
            v.setVisibility(View.GONE);
        } else if (type == 2) {
            v.setVisibility(View.VISIBLE);
            /**1、第一个标签之前不显示间隔号，其他显示*/
            if (0 == pos) {
                // Only the first type-2 tag is capped at three ems and ellipsized at the end.
                tvLocal.setMaxEms(3);
                tvLocal.setEllipsize(TextUtils.TruncateAt.END);
                v.setVisibility(View.GONE);
            } else {
                v.setVisibility(View.VISIBLE);

            }
            tvLocal.setLines(1);

        }
        return mTagView;
    }

    /**
     * Job id from the latest type-100 message; 0 means no override.
     */
    long jobId;
    /**
     * optString gives an empty string for a missing key, so after any type-100 message this is
     * non-null and the null check in convert passes.
     */
    String jobKind;

    public void notifyCMD(LPLiveMessage msg) {
        Log.d("ws", "jobsAdapter::notifyCMD");
        try {
            int msg_type = LiveMsgUtils.getBizType(msg);
            // Parsed before the type check, so a JSON error leaves jobId and jobKind as they were.
            JSONObject json = new JSONObject(msg.getBizData().toString());
            if (100 == msg_type) {
                // optLong gives 0 for a missing key, which turns the override off.
                jobId = json.optLong("jobId");
                jobKind = json.optString("jobKind");
                LPLog.d("CMD", "JobsAdapter:notifyCMD:jobId:jobKind:" + jobId + " " + jobKind);

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
