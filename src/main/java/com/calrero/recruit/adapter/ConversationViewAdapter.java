/*
 * Adapts conversation summaries to list rows. Each row is inflated once and reused, with its
 * holder kept in the view tag, and the holder fills it using the optional info-complete listener.
 * Pinned conversations get a light grey background and others white. Every row is also tagged for
 * analytics exposure and click tracking with a map that labels certain conversation types.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.binder.ConversationViewHolder;
import com.calrero.recruit.inter.im.GetConversationInfoCompleteListener;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;

public class ConversationViewAdapter extends ArrayAdapter<IBaseConversationInfo> {
    Context mContext;
    /**
     * May be null; it is passed as is to each holder bind, so set it before the list shows to have
     * it used on every row.
     */
    public GetConversationInfoCompleteListener mGetConversationInfoCompleteListener;

    /**
     * Created once and shared by all rows rather than made per bind.
     */
    private final Drawable drawablePrimary;
    private final Drawable drawableDefault;

    public void setGetConversationInfoCompleteListener(GetConversationInfoCompleteListener getConversationInfoCompleteListener) {
        this.mGetConversationInfoCompleteListener = getConversationInfoCompleteListener;
    }

    private final LayoutInflater inflater;

    public ConversationViewAdapter(Context context, List<IBaseConversationInfo> objects) {
        super(context, 0, objects);
        mContext = context;
        inflater = LayoutInflater.from(context);
        drawableDefault = new ColorDrawable(Color.WHITE);
        drawablePrimary = new ColorDrawable(Color.parseColor("#F5F7FA"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IBaseConversationInfo info = getItem(position);
        ConversationViewHolder viewHolder;
        // Recycled views already carry their holder in the tag, so inflation happens only for new
        // rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recruit_conversation_list_item, parent, false);
            viewHolder = new ConversationViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConversationViewHolder) convertView.getTag();
        }
        viewHolder.buildConversationView(mContext, info, mGetConversationInfoCompleteListener);
        // Both branches set a background, so a recycled pinned row is reset to white when it shows
        // an unpinned conversation.
        setBackground(info, convertView);
        //曝光点跟踪
        AutoTlogHelper.enableExposure(convertView, getDataInfo(info), 1500L);
        //自动点击tlog
        AutoTlogHelper.setClickDataInfo(convertView, getDataInfo(info));
        return convertView;
    }


    private void setBackground(IBaseConversationInfo info, View convertView) {
      // Any timestamp above zero counts as pinned; zero or negative means not pinned.
      if (info.topConversationTimeStamp() > 0) {
         convertView.setBackground(drawablePrimary);

      } else {
         convertView.setBackground(drawableDefault);

      }
    }

 private Object getDataInfo(IBaseConversationInfo convInfo) {
  //消息列表 新加入的成员  对我有感兴趣的人  我的订阅 面试快猎头服务
  HashMap<String, String> map = new HashMap<>();
  // Types 6, 9, 10, 11 and 12 each get one "messageList" label; any other type yields an empty
  // map, which is still passed to the tracking calls.
  if (6 == convInfo.conversationType()) {
   map.put("messageList", "系统消息");
  } else if (9 == convInfo.conversationType()) {
   map.put("messageList", "对我感兴趣的人");
  } else if (10 == convInfo.conversationType()) {
   map.put("messageList", "新加入的人");
  } else if (11 == convInfo.conversationType()) {
   map.put("messageList", "我的订阅");
  } else if (12 == convInfo.conversationType()) {
   map.put("messageList", "面试快猎头服务");
  }
  return map;
 }
}
