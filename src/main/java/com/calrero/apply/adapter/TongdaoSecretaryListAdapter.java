/*
 * Feeds a list view with secretary message cards, picking one of ten row layouts per message and
 * filling it from a SecretaryMessageDto. getItemViewType turns each message's msgType, linkStyle
 * and kind into a view type. getView inflates the layout for that type only when no recycled view
 * is given, caches its child views in a ViewHolder tag, sets the time and then hands the holder to
 * the fill method for that type. Taps on buttons, cards, job rows and name spans go to the
 * listener set through setOnItemClickListener. Long-pressing a row's message text opens a copy
 * dialog.
 */
package com.calrero.apply.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.SecretaryMessageDto;
import com.calrero.apply.model.UserFragMatchDto;
import com.calrero.apply.model.dto.cardViewDTO.SecretaryPositionLayoutDTO;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.LPUtilities;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.cardview.SecretaryPositionLayout;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.widget.RoundImageView;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TongdaoSecretaryListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied; every count and bind reads it at call time, so a caller that
     * changes it must notify the adapter before the list view asks again.
     */
    private List<SecretaryMessageDto> mList;
    /**
     * Null until setOnItemClickListener is called; each click handler checks it when tapped, so
     * taps before it is set do nothing.
     */
    private onItemChildClickListener mListener;

    public TongdaoSecretaryListAdapter(Context context, List<SecretaryMessageDto> list) {
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the highest value getItemViewType returns, which is 9, because the
        // list view keeps recycled rows in buckets indexed by type; ten covers types 0 through 9.
        return 10;
    }

    @Override
    public int getItemViewType(int position) {

        // msgType maps to view type as follows: 1→0, 2→1 or 9, 3→2 or 5, 4→3, 5→4, 6→6, 7→7,
        // anything else→8. getView picks both the layout and the fill method from this value.
        switch (mList.get(position).msgType) {

            case 1:
                return 0;
            case 2:
                // Type 2 messages are split again on kind; see type2.
                return type2(position);
            case 3:
                // linkStyle 1 picks the VIP auth layout, and any other value picks the default
                // layout with a title; setVipData depends on this split when it chooses which view
                // gets the click listener.
                if (1 == mList.get(position).linkStyle) {
                    return 2;
                }
                return 5;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return 8;
        }
    }

    /**
     * Returns 9, the layout with company fields, only when kind parses to exactly 1, and returns 1
     * otherwise. For example, kind "1" gives 9, while "2", "" and "x" all give 1.
     */
    private int type2(int position) {
        int kindValue = -1;
        if (!TextUtils.isEmpty(mList.get(position).kind)) {
            try {
                kindValue = Integer.parseInt(mList.get(position).kind);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (kindValue == 1) {
            return 9;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which fill method runs below, so the
        // two switches must stay in step.
        int type = getItemViewType(position);
        ViewHolder holder = null;

        // The list view only passes back a view of the same type, so a recycled convertView
        // already has the right layout; only a fresh row is inflated and given a new holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Each case binds only the holder fields its layout has, and the rest stay null; the
            // fill method for that type expects exactly these fields.
            switch (type) {
                case 0:   //猎投小秘书
                case 7:   //职位订阅
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_position_list, null);
                    holder.cardView = convertView;
                    holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.subscriber_count_tv = (TextView) convertView.findViewById(R.id.tv_subscriber_count);
                    holder.subscriber_list = (LinearLayout) convertView.findViewById(R.id.lv_position_subscriber);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    holder.cardMessage = (TextView) convertView.findViewById(R.id.message);
                    holder.divide_line_up = convertView.findViewById(R.id.divide_line_up);
                    break;
                case 1://普通用户
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_listview_user, null);
                    holder.time = (TextView) convertView.findViewById(R.id.user_time);
                    holder.name = (TextView) convertView.findViewById(R.id.user_name);
                    holder.message = (TextView) convertView.findViewById(R.id.user_message);
                    holder.position = (TextView) convertView.findViewById(R.id.user_position);
                    holder.icon = (ImageView) convertView.findViewById(R.id.user_icon);
                    holder.cardTitle = (TextView) convertView.findViewById(R.id.card_title);
                    holder.divide_line_up = convertView.findViewById(R.id.divide_line_up);
                    holder.cardMessage = (TextView) convertView.findViewById(R.id.message);
                    holder.vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    break;
                case 2://VIP认证
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_vip_auth, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message = (TextView) convertView.findViewById(R.id.message);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    break;
                case 3://广告VIP
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_listview_advertisement, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message = (TextView) convertView.findViewById(R.id.message);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.icon = (ImageView) convertView.findViewById(R.id.image);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    holder.click_rl = (RelativeLayout) convertView.findViewById(R.id.bottom_view);
                    break;
                case 4:
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_vip_default, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message = (TextView) convertView.findViewById(R.id.message);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    holder.cardView = convertView.findViewById(R.id.card_view);
                    break;
                // Uses the same layout as type 4, but also binds title_layout and title, which
                // setVipData fills from cardTitle.
                case 5:
                    //猎头认证
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_vip_default, null);
                    holder.title_layout = (LinearLayout) convertView.findViewById(R.id.title_layout);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.message = (TextView) convertView.findViewById(R.id.message);
                    holder.cardView = convertView.findViewById(R.id.card_view);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    break;
                case 6://推广活动
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_listview_event, null);
                    holder.message_layout = (LinearLayout) convertView.findViewById(R.id.message_layout);
                    holder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                    holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                    holder.start_time = (TextView) convertView.findViewById(R.id.tv_start_time);
                    holder.address = (TextView) convertView.findViewById(R.id.tv_address);
                    holder.message = (TextView) convertView.findViewById(R.id.tv_event_message);
                    holder.button = (TextView) convertView.findViewById(R.id.tv_btn); // 按钮文案
                    holder.cardView = convertView.findViewById(R.id.card_view);
                    break;

                case 9://公司消息
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_listview_company, null);
                    holder.companyLogo = (RoundImageView) convertView.findViewById(R.id.iv_p_logo);
                    holder.companyTitle = (TextView) convertView.findViewById(R.id.tv_company);
                    holder.companyIndustry = (TextView) convertView.findViewById(R.id.tv_industry);
                    holder.companyPositionNum = (TextView) convertView.findViewById(R.id.tv_position_num);
                    holder.cardMessage = (TextView) convertView.findViewById(R.id.message);
                    holder.divide_line_up = convertView.findViewById(R.id.divide_line_up);
                    holder.cardTitle = (TextView) convertView.findViewById(R.id.card_title);
                    holder.time = (TextView) convertView.findViewById(R.id.user_time);
                    holder.button = (TextView) convertView.findViewById(R.id.button);
                    break;
                // This layout has only a time and a title and is made non-focusable; the title set
                // here is set again in the fill switch below.
                case 8:
                    convertView = View.inflate(mContext, R.layout.item_tongdao_secretary_listview_currency, null);
                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    convertView.setFocusable(false);
                    convertView.setFocusableInTouchMode(false);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.title.setText(mList.get(position).cardTitle);
                    break;
            }
            // Every type from 0 to 9 has a case above, so convertView is set by this point and the
            // holder is stored as its tag.
            if (convertView != null) {
                convertView.setTag(holder);
            }
        } else {
            // Reading the holder from the tag avoids calling findViewById again on every bind.
            holder = (ViewHolder) convertView.getTag();
        }

        // The time is set on every bind because a recycled row still shows the date of its earlier
        // message.
        if (!ListUtils.isEmpty(mList) && holder.time != null) {
            holder.time.setText(Utils.getEMChatDate(mList.get(position).msgDate));
        }

        switch (type) {
            case 0:   //猎投小秘书消息
            case 7://职位订阅
                setSubscriberData(holder, position);
                break;
            case 1://普通用户
                setUserData(holder, position);
                break;
            case 2://VIP认证
                setVipData(holder, position);
                break;
            case 3://广告VIP
                setAdvertisementData(holder, position);
                break;
            case 4://轻认证
                setLightVipData(holder, position);
                break;
            case 5://猎头认证
                setVipData(holder, position);
                break;
            case 6://推广活动
                setEventData(holder, position);
                break;
            case 9://公司消息
                setCompanyData(holder, position);
                break;
            case 8:
                holder.title.setText(mList.get(position).cardTitle);
                break;
        }
        // Only layouts that bind holder.message get the copy gesture, so types 0, 7, 8 and 9 have
        // none. The listener is replaced on each bind and reads the text when pressed, so it
        // copies what the row shows at that moment.
        if (holder.message != null) {
            final ViewHolder vh = holder;
            holder.message.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // The dialog has a single copy item, and showDialog only acts on index 0.
                    String[] strings = new String[1];
                    strings[0] = "复制";
                    showDialog(vh.message.getText().toString(), strings, mContext);
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }

        // This logging runs on every bind of the row, including rebinds while scrolling, not once
        // per message.
        SecretaryMessageDto bean = mList.get(position);
        if (bean != null && !TextUtils.isEmpty(bean.statisticsCode)) {
            //加日志
            TDAnalyticsUtils.insertAutoTLogWithPushKey(bean.statisticsCode, PushEnum.SECRET, true);
            // The same code is then checked against the fixed set in sendSCode.
            sendSCode(bean.statisticsCode);
        }

        return convertView;
    }

    // Maps a card statistics code to its page code and log extras
    private void sendSCode(String statisticsCode) {
        // Only three codes set scode and extra; all three map to the same page code and pass
        // themselves as the extra. Any other code, including the two with empty branches, leaves
        // both strings empty.
        String scode = "";
        String extra = "";
        if ("C000014294".equals(statisticsCode)) {
        } else if ("C000098687".equals(statisticsCode)) {
            scode = "S000099081";
            extra = statisticsCode;
        } else if ("C000098688".equals(statisticsCode)) {
            scode = "S000099081";
            extra = statisticsCode;
        } else if ("C000085481".equals(statisticsCode)) {
            scode = "S000099081";
            extra = statisticsCode;
        } else if ("C000014297".equals(statisticsCode)) {
        }
        // Both strings are set only for the three matched codes, so only those build the map.
        if (!TextUtils.isEmpty(scode) && !TextUtils.isEmpty(extra)) {
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("data_info", extra);
        }
    }

    private void setEventData(ViewHolder holder, int position) {
        SecretaryMessageDto activity = mList.get(position);
        holder.title.setText(activity.cardTitle);
        // Without activityInfo, every field is cleared so a recycled row shows nothing from an
        // earlier event.
        if (activity.activityInfo != null) {
            ImageLoader.download(ApplyApplication.getAppContext(), Global.sSelvoliaUrlNormal + activity.activityInfo.icon, R.drawable.event_default, R.drawable.event_default, holder.icon);
            holder.name.setText(activity.activityInfo.name);
            // start is read as epoch milliseconds and formatted with the shared DATE_FORMAT_DATE17
            // pattern after a fixed prefix.
            holder.start_time.setText("开始时间：" + TimeUtils.DATE_FORMAT_DATE17.format(new Date(activity.activityInfo.start)));
            // actType 0 shows the address, and any other value shows the online-live string
            // resource.
            if (activity.activityInfo.actType == 0) { // 线下
                holder.address.setText(activity.activityInfo.addr);
            } else {
                holder.address.setText(mContext.getResources().getString(R.string.event_online_live));
            }
        } else {
            holder.icon.setImageResource(R.drawable.event_default);
            holder.name.setText("");
            holder.start_time.setText("");
            holder.address.setText("");
        }
        // A message made only of spaces counts as empty: "  " trims to "", so the layout is
        // hidden.
        if (!TextUtils.isEmpty(activity.message) && !TextUtils.isEmpty(activity.message.trim())) {
            holder.message_layout.setVisibility(View.VISIBLE);
            holder.message.setText(activity.message);
        } else {
            holder.message_layout.setVisibility(View.GONE);
        }
        holder.button.setText(activity.linkText);
        // As in the other fill methods, linkStyle 2 hides the button; its text is still set first.
        if (activity.linkStyle == 2) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves types 0 and 7, which share one layout. It builds up to three job rows from jobList
     * and wires the row and button taps to the listener with this row's position. It then shows or
     * hides the header, divider and message text by type.
     */
    private void setSubscriberData(final ViewHolder holder, final int position) {
        final SecretaryMessageDto message = mList.get(position);
        List<SecretaryPositionLayoutDTO> positionDtos = new ArrayList<>();


        // The text is only set when the button is shown; a hidden button keeps its old text.
        if (message.linkStyle == 2) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(message.linkText);
        }

        if (!ListUtils.isEmpty(message.jobList)) {
            holder.cardView.setVisibility(View.VISIBLE);
            // The header uses cardTitle and falls back to title when cardTitle is empty.
            holder.subscriber_count_tv.setText(TextUtils.isEmpty(message.cardTitle) ? message.title : message.cardTitle);
            // At most three rows are built: with five jobs, only indexes 0 to 2 are converted.
            for (int j = 0; j < (message.jobList.size() > 3 ? 3 : message.jobList.size()); j++) {
                positionDtos.add(SecretaryPositionLayoutDTO.convertFromPosition(message.jobList.get(j)));
            }

            if (ListUtils.isEmpty(positionDtos)) {
                return;
            }

            // A recycled row still holds the job views of its earlier message, so they are removed
            // before new ones are added.
            holder.subscriber_list.removeAllViews();
            for (final SecretaryPositionLayoutDTO position_ : positionDtos) {
                SecretaryPositionLayout positionInfo = getPositionInfoView(position_);
                // Every row except the last gets a thin divider, and indexOf finds the row's place
                // using equals. With three rows, rows 0 and 1 show the line and row 2 hides it.
                if (positionDtos.size() - 1 != positionDtos.indexOf(position_)) {
                    positionInfo.showThinLine();
                } else {
                    positionInfo.setDividerLineGone();
                }

                // A job row reports the message position, the same value the button reports below;
                // only the tapped view passed with it tells the two apart.
                positionInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
                        }
                        if (mListener != null) {
                            mListener.onItemClick(v, position);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                holder.subscriber_list.addView(positionInfo);
            }

        } else {
            // With no jobs the whole card is hidden, while the button below still gets its
            // listener.
            holder.cardView.setVisibility(View.GONE);
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Type 0 hides the header and divider and shows the message text if there is any; type 7
        // shows the header filled above and always hides the message text.
        int type = getItemViewType(position);
        if (type == 0) {
            holder.subscriber_count_tv.setVisibility(View.GONE);
            holder.divide_line_up.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message.message)) {
                holder.cardMessage.setVisibility(View.VISIBLE);
                holder.cardMessage.setText(message.message);
            } else {
                holder.cardMessage.setVisibility(View.GONE);
            }
        } else if (7 == type) {
            holder.subscriber_count_tv.setVisibility(View.VISIBLE);
            holder.divide_line_up.setVisibility(View.VISIBLE);
            holder.cardMessage.setVisibility(View.GONE);
        }
    }

    /**
     * A new layout is created for each job on every bind; these views are not reused.
     */
    private SecretaryPositionLayout getPositionInfoView(SecretaryPositionLayoutDTO position_) {
        SecretaryPositionLayout positionInfo = new SecretaryPositionLayout(mContext);
        positionInfo.loadViewData(position_);
        return positionInfo;
    }

    /**
     * Unlike the other fill methods, this one only replaces the button text when linkText is
     * non-empty, so an empty linkText leaves whatever text the button already had.
     */
    private void setLightVipData(ViewHolder holder, int position) {
        SecretaryMessageDto message = mList.get(position);
        holder.message.setText(message.message);
        if (!TextUtils.isEmpty(message.linkText)) {
            holder.button.setText(message.linkText);
        }
        if (message.linkStyle == 2) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns before any logging if the message is null.
     */
    private void setAdvertisementData(ViewHolder holder, int position) {
        SecretaryMessageDto message = mList.get(position);
        if (message == null) {
            return;
        }
        // A log request is sent each time an advertisement row is bound.
        TDAnalyticsUtils.addLogRequest("S000010411");
        Utils.setText(holder.message, message.message);
        Utils.setText(holder.title, message.cardTitle);
        if (!TextUtils.isEmpty(message.linkText)) {
            holder.button.setText(message.linkText);
        }
        // linkStyle 2 hides the whole bottom bar rather than only the button; the null check
        // allows a layout that lacks it.
        if (holder.click_rl != null) {
            if (message.linkStyle == 2) {
                holder.click_rl.setVisibility(View.GONE);
            } else {
                holder.click_rl.setVisibility(View.VISIBLE);
            }
        }

        // With no icon the image is hidden; otherwise its size is worked out again on each bind.
        if (TextUtils.isEmpty(message.icon)) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);

            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int width = 0;
            if (null != windowManager) {
                // Width is the screen width less two 10dp and two 15dp insets. If those come to
                // 30px and 45px on a 1080px screen, the width is 1080 - 60 - 90 = 930 and the
                // height below is 465, a 2:1 image. Without a window manager, both width and
                // height stay 0.
                width = windowManager.getDefaultDisplay().getWidth() - Utils.dip2px(mContext, 10.0F) * 2 - Utils.dip2px(mContext, 15.0F) * 2;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.width = width;
            layoutParams.height = width / 2;
            layoutParams.setMargins(Utils.dip2px(mContext, 14.0F), Utils.dip2px(mContext, 18.0F), Utils.dip2px(mContext, 14.0F), 0);
            // New params replace the layout's own, so the BELOW rule is added again to keep the
            // image under the title.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.title);
            holder.icon.setLayoutParams(layoutParams);
            Global.loadPhoto(mContext, Global.userUpBasephotoUrl + message.icon, holder.icon, R.drawable.system_notice_img_default_icon);
        }
    }

    /**
     * Serves types 2 and 5. Type 2 only arises when linkStyle is 1, so it always takes the
     * button-listener branch. Type 5 means linkStyle is not 1, so it always takes the
     * card-listener branch, and its holder binds cardView for that.
     */
    private void setVipData(ViewHolder holder, int position) {
        final int pos = position;
        final SecretaryMessageDto message = mList.get(position);
        // The type 2 holder binds no title_layout or title; for that type, the catch absorbs the
        // exception thrown here and the title is left alone.
        try {
            if (!TextUtils.isEmpty(message.cardTitle)) {
                holder.title_layout.setVisibility(View.VISIBLE);
                holder.title.setText(message.cardTitle);
            } else {
                holder.title_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String text = message.message;
        // Each match user marks a range of the message text that becomes a clickable colored name.
        SpannableString spannableString = new SpannableString(text);
        final List<UserFragMatchDto> list = message.matchUsers;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // A null entry is skipped. The button, the message text and the click
                // listener below are still set for this row.
                if (list.get(i) == null) continue;
                // A range is only marked if it fits in the text. With a 20-character message,
                // index 5 and length 4 span 5 to 9, while index 18 and length 4 would end at 22
                // and are skipped.
                if (list.get(i).index + list.get(i).length <= text.length()) {
                    // finalI lets the span find this user when tapped; the span reads the list at
                    // click time.
                    final int finalI = i;
                    spannableString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(Color.parseColor("#1c6298"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            NBSActionInstrumentation.onClickEventEnter(widget, this);
                            try {
                                AspectExecution.onViewClick(widget);
                            } catch (Exception e) {
                            }
                            // A tapped name opens the VIP screen with that user's identity kind
                            // and ids.
                            Utils.intentVipActivity(mContext, list.get(finalI).identityKind, list.get(finalI).ecId,
                                    list.get(finalI).bvEcompId);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    }, list.get(i).index, list.get(i).index + list.get(i).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        if (holder.button != null) {
            if (message.linkStyle == 2) {
                holder.button.setVisibility(View.GONE);
            } else {
                holder.button.setVisibility(View.VISIBLE);
            }
            holder.button.setText(message.linkText);
        }


        // The ClickableSpans only receive taps once LinkMovementMethod is set on the view.
        holder.message.setMovementMethod(LinkMovementMethod.getInstance());
        holder.message.setText(spannableString);
        // The listener goes on exactly one of the button or the whole card, chosen by linkStyle.
        if (message.linkStyle == 1) {
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (mListener != null) {
                        mListener.onItemClick(v, pos);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    if (mListener != null) {
                        mListener.onItemClick(v, pos);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }


    /**
     * Fills the company layout for type 9. The card title and its divider show together or not at
     * all, and the job count line shows only when there are jobs.
     */
    private void setCompanyData(final ViewHolder holder, final int position) {

        final SecretaryMessageDto message = mList.get(position);
        holder.companyTitle.setText(message.name);

        String cardTitle = message.cardTitle;
        if (!TextUtils.isEmpty(cardTitle)) {
            holder.divide_line_up.setVisibility(View.VISIBLE);
            holder.cardTitle.setVisibility(View.VISIBLE);
            holder.cardTitle.setText(cardTitle);
        } else {
            holder.divide_line_up.setVisibility(View.GONE);
            holder.cardTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message.message)) {
            holder.cardMessage.setVisibility(View.VISIBLE);
            holder.cardMessage.setText(message.message);
        } else {
            holder.cardMessage.setVisibility(View.GONE);
        }
        // A null linkText becomes an empty string, which clears any text left from a recycled row.
        holder.button.setText(message.linkText == null ? "" : message.linkText);

        if (message.linkStyle == 2) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }

        // The logo URL is a base URL with the icon value appended, and a default logo drawable is
        // passed for the image loader to use.
        ImageLoader.loadImage(mContext, Global.sCompanyUrl120x120 + message.icon, holder.companyLogo, R.drawable.hot_company_logo, R.drawable.hot_company_logo);

        // Industry, stage and scale are passed to the Utils helper with " | " as the separator.
        holder.companyIndustry.setText(Utils.generateMarkGapString(" | ", message.industry, message.stage, message.scale));

        // A count of 0 or less hides the line; a count of 12 shows the text with 12 embedded.
        if (message.operJobCnt > 0) {
            holder.companyPositionNum.setVisibility(View.VISIBLE);
            holder.companyPositionNum.setText("正在运作" + message.operJobCnt + "个职位");
        } else {
            holder.companyPositionNum.setVisibility(View.GONE);
        }

    }


    /**
     * Fills the user layout for type 1. Here holder.message carries the company name, so
     * long-pressing it copies the company name.
     */
    private void setUserData(final ViewHolder holder, int position) {
        SecretaryMessageDto message = mList.get(position);

        holder.name.setText(message.name);
        holder.message.setText(message.companyName);

        String cardTitle = message.cardTitle;
        if (!TextUtils.isEmpty(cardTitle)) {
            holder.divide_line_up.setVisibility(View.VISIBLE);
            holder.cardTitle.setVisibility(View.VISIBLE);
            holder.cardTitle.setText(cardTitle);
        } else {
            holder.divide_line_up.setVisibility(View.GONE);
            holder.cardTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message.message)) {
            holder.cardMessage.setVisibility(View.VISIBLE);
            holder.cardMessage.setText(message.message);
        } else {
            holder.cardMessage.setVisibility(View.GONE);
        }
        // A null linkText becomes an empty string, which clears any text left from a recycled row.
        holder.button.setText(message.linkText == null ? "" : message.linkText);
        if (message.linkStyle == 2) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
        }

        int kindValue = -1;
        if (!TextUtils.isEmpty(message.kind)) {
            try {
                kindValue = Integer.parseInt(message.kind);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only kinds 0 and 2 load the avatar, and the background is cleared first so it does not
        // show behind the circle image. Other kinds show the default avatar.
        if (kindValue == 0 || kindValue == 2) {
            holder.icon.setBackgroundResource(0);
            ImageLoader.downloadCircle(mContext, Global.sSelvoliaUrlNormal + message.icon, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar, holder.icon);
        } else {
            holder.icon.setImageResource(R.drawable.icon_default_avatar);
        }

        // Builds the position line as a slash, then dq, then title, with nothing between the last
        // two. dq "A" and title "B" give "/AB", and an empty dq gives just "B".
        StringBuilder mStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(message.dq)) {
            mStringBuilder.append("/");
            mStringBuilder.append(message.dq);
        }
        if (!TextUtils.isEmpty(message.title)) {
            mStringBuilder.append(message.title);
        }
        holder.position.setText(mStringBuilder.toString());
        // The VIP badge is set from identityKind by the Utils helper.
        Utils.setVip(holder.vipIcon, message.identityKind);
    }


    /**
     * Holds the child views of one row; which fields are non-null depends on the view type the row
     * was inflated for.
     */
    private final class ViewHolder {
        TextView time;
        TextView name;
        TextView position;
        TextView message;  //内容
        TextView title;
        TextView cardTitle;
        ImageView vipIcon;
        ImageView icon;
        TextView subscriber_count_tv;
        LinearLayout subscriber_list;
        TextView button;
        TextView cardMessage;
        TextView companyTitle;
        RoundImageView companyLogo;
        TextView companyIndustry;
        TextView companyPositionNum;
        View cardView;
        View divide_line_up;
        RelativeLayout click_rl;

        LinearLayout message_layout;
        LinearLayout title_layout;
        TextView start_time;
        TextView address;
    }

    /**
     * Shows a list dialog with the given items; choosing the first item copies mood to the
     * clipboard and shows a toast. An empty or null mood shows no dialog.
     */
    private void showDialog(final String mood, final String[] items, final Context context) {
        if (TextUtils.isEmpty(mood)) {
            return;
        }
        LPAlert.showListAlert(context, items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    AspectExecution.onDialogButtonClick(dialog, which);
                } catch (Exception e) {
                }
                if (which == 0) {
                    LPUtilities.copyText(context, mood);
                    LPAlert.showToast("复制成功");
                }
            }
        });
    }

    /**
     * Can be called at any time, because the handlers read the field only when tapped.
     */
    public void setOnItemClickListener(onItemChildClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the tapped view and the message position in mList.
     */
    public interface onItemChildClickListener {
        void onItemClick(View view, int position);
    }
}
