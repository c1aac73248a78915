/*
 * Binds a job-card chat message to a PositionView. formatData parses the message's business data
 * into a PositionBean, records the message direction and starts resolving the publisher avatar.
 * inflate then fills the title, salary, company and stage line and a one-line tag row, and the
 * bean's new-UI flag switches the layout and the avatar source. The avatar comes either from
 * ChatActivity's cached opposite-user info or from an IMModel request; a successful request stores
 * the icon on the bean and re-runs inflate with the saved holder and position. A click either logs
 * and shows a toast for job kind "8", or opens job detail through a scheme and records an
 * analytics event.
 */
package com.calrero.im.bean.message;

import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.CkIdGenerator;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.FlowLayout2;
import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.im.R;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.bean.PositionBean;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.PositionView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Position extends BaseBinder implements View.OnClickListener {

    /**
     * Null when the message's business data cannot be parsed as a PositionBean; inflate then stops
     * right after super.inflate without touching the view.
     */
    private PositionBean mPosition;
    private EMMessage.Direct direct;

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        PositionView positionView = (PositionView) holder.getItem();
        if (mPosition == null) {
            return;
        }
        positionView.checkSetNewUiAttribute(mPosition.isNewUi(), direct == EMMessage.Direct.RECEIVE);

        if (mPosition.isNewUi()) {
            // In the new layout, received cards hand the whole head view to loadRHeadIco, while
            // sent cards pass only its inner avatar view to loadSHeadIco. Only this layout shows
            // the send-status view.
            if (direct == EMMessage.Direct.RECEIVE) {
                loadRHeadIco(positionView.getHeadIco());
            } else {
                loadSHeadIco(positionView.getHeadIco().getAvatarView());
            }

            Utils.showTextViewByText(positionView.getTvMsg(), mPosition.getCardTitle());
            positionView.getStatusView().setVisibility(View.VISIBLE);
            showMessageStatus(positionView.getStatusView(), mMessage);
        } else {
            positionView.getStatusView().setVisibility(View.GONE);
        }
        Utils.showTextViewByText(positionView.getTvPositionName(), mPosition.getJobTitle());
        Utils.showTextViewByText(positionView.getTvSalaryName(), mPosition.getJobSalary());

        // Company and stage share one text view and are joined by generateMarkGapString with a
        // two-space gap.
        Utils.showTextViewByText(positionView.getTvStage(), Utils.generateMarkGapString("  ", mPosition.getJobCompany(), mPosition.getCompStage()));
        positionView.getFlContainer().setLimitLineCount(1);
        // The fallback writes into the bean itself, so a later inflate (for example the re-inflate
        // after the avatar arrives) finds the three old-style fields already stored as labels and
        // skips this block. Any empty entries among them are dropped by loadTagList.
        if (ListUtils.isEmpty(mPosition.getLabels())) { // 新标签为空则使用老标签
            mPosition.setLabels(new ArrayList<>());
            mPosition.getLabels().add(mPosition.getJobDqName());
            mPosition.getLabels().add(mPosition.getReqWorkYear());
            mPosition.getLabels().add(mPosition.getReqEdu());
        }
        loadTagList(mPosition.isNewUi(), positionView.getFlContainer(), mPosition.getLabels());

        // The binder itself is the listener, so onClick reads mPosition and mMessage as they are
        // at click time.
        positionView.setOnClickListener(this);
    }

    @Override
    public IMBinder formatData(FragmentActivity activity, EMMessage message) {
        super.formatData(activity, message);
        mPosition = IMUtils.getBizData(message, PositionBean.class);
        direct = message.getDirection();
        // Runs on every formatData with a parsed bean. The avatar may arrive later and trigger a
        // re-inflate.
        if (mPosition != null) {
            loadUserIco();
        }
        return this;
    }

    // 这里加载 user 头像
    private void loadUserIco() {
        // Inside ChatActivity, if the message's target IM id equals the cached opposite user's id,
        // the icon is copied synchronously and no request is sent. In every other case the
        // target's user info is fetched.
        if (mContext instanceof ChatActivity) {
            IMUserInfoBean oppositeInfo = ((ChatActivity) mContext).getOppositeInfo();
            if (oppositeInfo != null) {
                if (mMessage.getToImId().equals(oppositeInfo.imId)) {
                    mPosition.setPublisherAvatar(oppositeInfo.userIcon);
                    return;
                }
            }
        }
        IMUserInfoParam param = new IMUserInfoParam(mMessage.getToImId());
        IMModel model = new IMModel();
        // Only the first user in the response is used. An empty user list or a blank icon leaves
        // the bean unchanged and skips the redraw, and the redraw also needs mHolder to be
        // non-null.
        model.loadUserIco(param, new RequestCallbackAdapter<IMUserInfoResult>() {
            @Override
            public void onResponse(IMUserInfoResult result) {
                super.onResponse(result);
                if (result != null) {
                    if (result.data != null) {
                        if (ListUtils.isEmpty(result.data.users)) {
                            return;
                        }
                        IMUserInfoBean userInfoBean = result.data.users.get(0);
                        if (TextUtils.isEmpty(userInfoBean.userIcon)) {
                            return;
                        }
                        mPosition.setPublisherAvatar(userInfoBean.userIcon);
                        if (mHolder == null) {
                            return;
                        }
                        inflate(mHolder, position);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // The adapter's error handling runs only when the callback arrives on the main
                // thread; errors delivered on another thread are dropped.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    super.onErrorResponse(error);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler, and exceptions from the analytics hook are
        // swallowed so the click logic always runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // 无效职位不可点击
        String jobKind = mPosition.getJobKind();
        // Job kind "8" is not opened. A custom log carrying the kind and the job id is sent, and a
        // toast is shown instead of navigating.
        if (Objects.equals("8", jobKind)) {
            Map<String, String> map = new HashMap<>();
            map.put("lp_error_job", "im : jobKind : " + jobKind + ", jobId : " + mPosition.getJobId());
            BaseUtils.sendCustomLog(map);
            LPToast.normal("用户已注销，不支持该操作");
        } else {
            // The message's bs data is passed through to the job-detail model, where an empty
            // value becomes "".
            String bsData = IMUtils.getBsDataValue(mMessage);

            toJobDetailFragment(bsData);

            //埋点 聊天消息职位卡片点击
            if (!TextUtils.isEmpty(jobKind)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("jobKind", jobKind);
                TDAnalyticsUtils.addLogRequest("C000010257", map);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * A non-numeric job id throws here and is caught, so nothing opens.
     */
    private void toJobDetailFragment(String bsData) {
        try {
            LPJobDetailModel model = new LPJobDetailModel();
            int index = 0;

            // initWith gets index 0, 300 and the "im_recom" source, and the same index is then
            // also written directly to the index field.
            model.initWith(index, 300, "im_recom");
            // head_id and ck_id each get their own newly generated id.
            model.head_id = CkIdGenerator.createCkId();
            model.ck_id = CkIdGenerator.createCkId();
            // The job id is parsed twice, once for the model and once for the scheme call.
            model.job_id = Long.parseLong(mPosition.getJobId());
            model.job_kind = mPosition.getJobKind();
            model.index = index;

            model.bs_data = TextUtils.isEmpty(bsData) ? "" : bsData;

            SchemeUtils.startJobDetailActivity(Long.parseLong(mPosition.getJobId()), mPosition.getJobKind(), model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTagList(boolean newUi, FlowLayout2 flContainer, List<String> tagList) {
        // Old children are removed and the container is hidden first, so a rebind never keeps
        // earlier tags. It is shown again only for a non-empty list; a list holding only empty
        // strings leaves it visible with no children.
        flContainer.removeAllViews();

        flContainer.setVisibility(View.GONE);
        if (ListUtils.isEmpty(tagList)) {
            return;
        }
        flContainer.setVisibility(View.VISIBLE);

        for (String label : tagList) {
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            TextView item = (TextView) LayoutInflater.from(mContext)
                    .inflate(R.layout.im_position_new_label_view, flContainer, false);
            item.setText(label);
            flContainer.addView(item);
        }
    }

    @Override
    public int getItemType() {
        return 14;
    }
}
