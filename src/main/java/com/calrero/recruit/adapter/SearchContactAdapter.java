/*
 * Backs an AdapterView list of contact search results held as SearchConnDto items. Each refresh
 * replaces the whole list, and the two-argument refresh also stores the latest search filter. When
 * a row is bound, setConnectionBaseDtoData fills a ViewHolder: it colors the part of the name
 * matched by the filter, using getColorChangeLen and its helpers getFirsrW, getFirsrWPos and
 * get1W, picks the last-message text by item type, sets the unread badge through shouldShowMark
 * and loads the avatar from a URL or a local resource. The highlight reads the stored filterStr,
 * so the two-argument refresh must run before rows are bound for a new query. getContent
 * separately colors a status prefix at the start of a message.
 */
package com.calrero.recruit.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.net.param.SearchConnDto;
import com.calrero.recruit.util.SpUtils;
import com.calrero.recruit.util.imwapper.util.ViewUtils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.widget.RoundImageView;
import com.calrero.swift.widget.sortlist.CharacterParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchContactAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: refreshes copy the caller's items into it, so later changes to the
     * caller's list are not seen until the next refresh.
     */
    private List<SearchConnDto> connDtos = new ArrayList<SearchConnDto>();
    private Context mContext;
    /**
     * Only the value "letter" switches avatar binding to the branch that treats type 0 apart from
     * the other types.
     */
    private String mFrom;
    private LayoutInflater inflater;

    /**
     * Each prefix is four characters long, which is why getContent colors exactly the first four
     * characters; getContent never checks PREFIX_READ.
     */
    private final static String PREFIX_SEND = "[送达]";
    private final static String PREFIX_DRAFT = "[草稿]";
    private final static String PREFIX_READ = "[已读]";

    /**
     * Search text used for name highlighting; only the two-argument refresh sets it, and
     * one-argument refreshes keep the previous value.
     */
    private String filterStr;

    public SearchContactAdapter(Context context) {
        this.mContext = context;
        this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 设置来源
     *
     * @param from 来源标志
     */
    public void setFrom(String from) {
        this.mFrom = from;
    }

    @Override
    public int getCount() {
        return connDtos.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions throw from List.get.
        return connDtos.get(position);
    }

    /**
     * Types 6, 9, 10, 11 and 12 get a plain mark instead of a numeric badge: the count view is
     * hidden, and the mark shows only when redCount is above zero. Other types leave the count
     * view visible here, and the caller decides its final state. Returns whether the item is one
     * of those five types.
     */
    boolean shouldShowMark(SearchConnDto msgDto, ViewHolder holder) {
        boolean isSpicalMsg = (6 == msgDto.type || 9 == msgDto.type || 11 == msgDto.type || 10 == msgDto.type || 12 == msgDto.type);
        holder.tRedtext.setVisibility(isSpicalMsg ? View.GONE : View.VISIBLE);
        holder.tRedtextMark.setVisibility(isSpicalMsg && msgDto.redCount > 0 ? View.VISIBLE : View.GONE);
        return isSpicalMsg;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so an id refers to a different item after a refresh
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Returns the [x, y) range of name characters to color, start inclusive and end exclusive as
     * passed to setSpan. The match rule depends on searchtype, and any other searchtype leaves
     * both ends at 0. Cases 2 and 3 need a non-null filterStr, because String.indexOf and contains
     * throw on null; cases 1 and 4 treat null as empty and return [0, 0).
     */
    private ChangeColorAddress getColorChangeLen(String filterStr, SearchConnDto abstractConnectionDto) {
        ChangeColorAddress address = new ChangeColorAddress();
        String name = abstractConnectionDto.name;
        switch (abstractConnectionDto.searchtype) {
            case 1: //全拼搜索
                // Walks the name while filter text remains, using the getSelling string of each
                // character. A character matches if the remaining filter contains its string,
                // which is then removed once, or if its string contains the rest of the filter,
                // which is then used up; end moves past each match. For example, if two characters
                // give "zhang" and "san" and the filter is "zhangsa", the first leaves "sa", the
                // second contains "sa", and the result is [0, 2).
                char[] arr = name.toCharArray();
                int end = 0;
                String currChar, filterStrBak = filterStr;
                for (int i = 0; i < arr.length; i++) {
                    currChar = CharacterParser.getInstance().getSelling("" + arr[i]);
                    if (TextUtils.isEmpty(filterStrBak)) {
                        break;
                    }
                    if (filterStrBak.contains(currChar) || currChar.contains(filterStrBak)) {
                        end = i + 1;
                        if (filterStrBak.contains(currChar)) {
                            filterStrBak = filterStrBak.replaceFirst(currChar, "");
                        } else {
                            filterStrBak = "";
                        }
                    }
                }
                // Full-spelling matches are always colored from the first character.
                address.x = 0;
                address.y = end;
                break;
            case 2: // 首字母
                String firstChar = getFirsrW(name);
                // The range covers the name chars whose initials hold the filter. For example,
                // initials "zs" with filter "zs" give [0, 2).
                int at = firstChar.indexOf(filterStr);
                // A filter that is not a run inside the initials leaves the range at [0, 0).
                if (at < 0) {
                    break;
                }
                // pos maps the k-th initial to its character index, and the end is one past the
                // character of the last matched initial. An empty filter gives at 0 and y equal to
                // x, so nothing is colored.
                int[] pos = getFirsrWPos(name);
                address.x = pos[at];
                address.y = filterStr.length() > 0 ? pos[at + filterStr.length() - 1] + 1 : address.x;
                break;
            case 3://单字全拼
                // Colors the first single character whose getSelling string contains the whole
                // filter. For example, filter "an" against "zhang" and "san" picks index 0 and
                // gives [0, 1). With no such character the range stays [0, 0).
                List<String> allW = get1W(name);
                for (int i = 0; i < allW.size(); i++) {
                    if (allW.get(i).contains(filterStr)) {
                        address.x = i;
                        address.y = address.x + 1;
                        break;
                    }
                }
                break;
            case 4://多音字
                // Same walk as case 1, but start2 counts characters that fail to match, so leading
                // unmatched characters move the start of the range. For example, strings "li",
                // "zhang" and "san" with filter "zhangsan" give [1, 3): "li" misses, "zhang"
                // leaves "san", and "san" uses up the filter.
                char[] arr2 = name.toCharArray();
                int start2 = 0, end2 = 0;
                String currChar2, filterStrBak2 = filterStr;
                for (int i = 0; i < arr2.length; i++) {
                    currChar2 = CharacterParser.getInstance().getSelling("" + arr2[i]);
                    if (TextUtils.isEmpty(filterStrBak2)) {
                        break;
                    }
                    if (filterStrBak2.contains(currChar2) || currChar2.contains(filterStrBak2)) {
                        end2 = i + 1;
                        if (filterStrBak2.contains(currChar2)) {
                            filterStrBak2 = filterStrBak2.replaceFirst(currChar2, "");
                        } else {
                            filterStrBak2 = "";
                        }
                    } else {
                        start2++; // 没匹配的预先加一 只有当下次匹配才确定end
                    }
                }
                address.x = start2;
                address.y = end2;
        }
        return address;
    }

    /**
     * Builds the initials string from the first character of each character's getSelling string,
     * skipping characters whose string is one character or shorter. getFirsrWPos applies the same
     * length test, so the k-th initial here always matches pos[k] there.
     */
    private String getFirsrW(String name) {
        StringBuilder sb = new StringBuilder();
        char[] arr2 = name.toCharArray();
        for (int i = 0; i < arr2.length; i++) {
            String allC = CharacterParser.getInstance().getSelling("" + arr2[i]);
            if (allC.length() > 1) {
                sb.append(allC.substring(0, 1));
            }
        }
        return sb.toString();
    }

    /**
     * Records, in order, the name index of each character that getFirsrW takes an initial from,
     * then writes the name length after the last one. The array has one slot more than the name,
     * so that final write fits even when every character qualifies; later slots stay 0.
     */
    private int[] getFirsrWPos(String name) {
        char[] arr2 = name.toCharArray();
        int[] pos = new int[arr2.length + 1];
        int n = 0;
        for (int i = 0; i < arr2.length; i++) {
            if (CharacterParser.getInstance().getSelling("" + arr2[i]).length() > 1) {
                pos[n++] = i;
            }
        }
        pos[n] = arr2.length;
        return pos;
    }

    /**
     * One getSelling string per character, in name order, so a list index equals a character
     * index.
     */
    private List<String> get1W(String name) {
        List<String> allWs = new ArrayList<>();
        char[] arr2 = name.toCharArray();
        for (int i = 0; i < arr2.length; i++) {
            allWs.add(CharacterParser.getInstance().getSelling("" + arr2[i]));
        }
        return allWs;
    }

    /**
     * x is the inclusive start and y the exclusive end of the colored range; both default to 0.
     */
    class ChangeColorAddress {
        public int x;
        public int y;

        @Override
        public String toString() {
            return "ChangeColorAddress [x=" + x + ", y=" + y + "]";
        }
    }

    /**
     * Replaces all items and redraws; filterStr keeps its previous value.
     */
    public void refreshConnectionDtoData(List<SearchConnDto> connectionBaseDtos) {
        this.connDtos.clear();
        this.connDtos.addAll(connectionBaseDtos);
        this.notifyDataSetChanged();
    }

    /**
     * Stores the filter before notifying, so rows bound after the change already highlight against
     * the new text.
     */
    public void refreshConnectionDtoData(List<SearchConnDto> connectionBaseDtos, String filterStr) {
        this.filterStr = filterStr;
        this.connDtos.clear();
        this.connDtos.addAll(connectionBaseDtos);
        this.notifyDataSetChanged();
    }

    /**
     * Fills every view of one row from the item. Most views are set in both branches of each
     * condition, so a reused row does not keep an earlier item's values; the avatar is the
     * exception, and some branches leave it as it was.
     */
    private void setConnectionBaseDtoData(ViewHolder holder, SearchConnDto abstractConnectionDto, View v) {
        /*姓名*/
        holder.contact_name.setText(abstractConnectionDto.name);
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(abstractConnectionDto.name);
        /*联系人最后的一个发生消息时间*/
        String time = !TextUtils.isEmpty(abstractConnectionDto.time) ? abstractConnectionDto.time : "";
        holder.tv_time.setText(time);
        /*职位*/
        String title = !TextUtils.isEmpty(abstractConnectionDto.title) ? abstractConnectionDto.title : "";
        holder.tv_titile.setText(title);
        /*名字颜色*/
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.recruit_color_0058FF));
        // The range must lie inside the name, since setSpan rejects bounds past the text length.
        ChangeColorAddress colorAddress = getColorChangeLen(filterStr, abstractConnectionDto);
        nameBuilder.setSpan(nameSpan, colorAddress.x, colorAddress.y, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contact_name.setText(nameBuilder);

        /*用户标签显示标签对象*/
        if (!TextUtils.isEmpty(abstractConnectionDto.tag)) {
            ViewUtils.setVisibility(holder.mUserTag, View.VISIBLE);
            holder.mUserTag.setText(abstractConnectionDto.tag);
            // The title gets 40dp of right padding while the tag shows, and the padding is reset
            // to zero otherwise.
            holder.tv_titile.setPadding(0,0, SizeUtils.dp2px(40),0);
        } else {
            ViewUtils.setVisibility(holder.mUserTag, View.GONE);
            holder.tv_titile.setPadding(0,0,0,0);
        }
        /*消息信息显示最后的一个消息信息*/
        switch (abstractConnectionDto.type) {
            case 1://猎头
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.LASTMSG_SELVOLIA, ""));
                break;
            case 2://企业团队介绍
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.LASTMSG_COMPANY, ""));
                break;
            case 3://秘书
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.LASTMSG_SECRETARY, ""));
                break;
            case 4://系统通知
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.LASTMSG_SYSTEM_NOTICE, ""));
                break;
            case 5://求职动态
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.JOB_WANT_LASTMSG, ""));
                break;
            case 6://招聘管理助手
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.RECRUIT_LASTMSG, ""));
                break;
            case 8://添加好友最后的消息
                holder.contact_desc.setText(SpUtils.getKeyString(SpUtils.NEWFRIENDS_LAST_MESSAGE, ""));
                break;
            default:
                holder.contact_desc.setText(abstractConnectionDto.message);
        }
        /*小红点个数显示*/
        if (!shouldShowMark(abstractConnectionDto, holder) && abstractConnectionDto.showRedPoint) {
            if (abstractConnectionDto.redCount > 0) {
                holder.tRedtext.setText(String.valueOf(abstractConnectionDto.redCount));
                holder.tRedtext.setVisibility(View.VISIBLE);
            } else {
                holder.tRedtext.setVisibility(View.GONE);
            }
        } else {
            holder.tRedtext.setVisibility(View.GONE);
        }

        // In "letter" mode, type 0 rows use the item's picture or local resource. Other types get
        // a fixed drawable from setUserIcon, and types it has no drawable for keep the current
        // image.
        if (!TextUtils.isEmpty(mFrom) && mFrom.equals("letter")) {
            if (abstractConnectionDto.type == 0) {
                if (!TextUtils.isEmpty(abstractConnectionDto.pic)) {
                    // A picture naming either of these two files is not loaded; the local picRid
                    // is shown instead when it is nonzero.
                    if (abstractConnectionDto.pic.contains("55557f4f28ee44a8919620d101a.gif") || abstractConnectionDto.pic.contains("55557f3b28ee44a8919620ce01a.gif")) {
                        if (abstractConnectionDto.picRid!=0) {
                            holder.contact_photo.setImageResource(abstractConnectionDto.picRid);
                        }
                    } else {

                        Glide.with(mContext).asBitmap().load(abstractConnectionDto.pic).into(holder.contact_photo);
                    }
                } else {
                    if (abstractConnectionDto.picRid!=0) {
                        holder.contact_photo.setImageResource(abstractConnectionDto.picRid);
                    }
                }
            } else {
                setUserIcon( abstractConnectionDto, holder.contact_photo);
            }

        } else {
            // Outside "letter" mode the choice depends only on pic: an empty pic uses picRid when
            // it is nonzero, and anything else is loaded with Glide.
            if (TextUtils.isEmpty(abstractConnectionDto.pic)) {
                if (abstractConnectionDto.picRid!=0) {
                    holder.contact_photo.setImageResource(abstractConnectionDto.picRid);
                }
            } else {

                Glide.with(mContext).asBitmap().load(abstractConnectionDto.pic).into(holder.contact_photo);
            }
        }

    }

    /**
     * Returns the message with a colored status prefix: a draft prefix and a sent prefix each get
     * their own color over the first four characters. Null, empty and all other messages come back
     * without spans.
     */
    public SpannableStringBuilder getContent(String message) {
        SpannableStringBuilder messageStr;
        int drawableEnd = 0;
        if (TextUtils.isEmpty(message)) {
            return new SpannableStringBuilder();
        }
        if (message.startsWith(PREFIX_DRAFT)) {
            drawableEnd = 4;
        } else if (message.startsWith(PREFIX_SEND)) {

            drawableEnd = 4;
        }

        if (drawableEnd <= 0) {
            return new SpannableStringBuilder(message);
        }
        messageStr = new SpannableStringBuilder(message);
        ForegroundColorSpan foregroundColorSpan = null;
        if (message.startsWith(PREFIX_DRAFT)) {
            foregroundColorSpan = new ForegroundColorSpan(RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_FF450A));
        } else {
            foregroundColorSpan = new ForegroundColorSpan(RecruitApplication.getContext().getResources().getColor(R.color.recruit_color_0058FF));
        }
        // SPAN_INCLUSIVE_EXCLUSIVE gives the color to text inserted at the very start but not to
        // text inserted at the end of the prefix.
        messageStr.setSpan(foregroundColorSpan, 0, drawableEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return messageStr;
    }


    /**
     * References to one row's views, read by setConnectionBaseDtoData and shouldShowMark.
     */
    protected static class ViewHolder {
        AvatarImageView contact_photo;
        TextView contact_name;
        TextView contact_desc;
        TextView tRedtext;
        RoundImageView tRedtextMark;
        TextView tv_time;
        TextView tv_titile;
        ConstraintLayout  cl_all;
        TextView           mUserTag;
    }

    /**
     * Sets a fixed drawable for types 6, 9, 10, 11 and 12, the same types that shouldShowMark
     * treats specially; other types leave the view's image unchanged.
     */
    private void setUserIcon( SearchConnDto abstractConnectionDto,  AvatarImageView viewHolder) {
        switch (abstractConnectionDto.type) {
            case 6 :
                viewHolder.setImageResource(R.drawable.new_message_zhaopin_secretary);
                break;
            case 9:
                viewHolder.setImageResource(R.drawable.recruit_interest);
                break;
            case 10:
                viewHolder.setImageResource(R.drawable.im_new_constants);
                break;
            case 11 :
                viewHolder.setImageResource(R.drawable.recruit_new_message_zhaopin_subscribers);
                break;
            case 12 :
                viewHolder.setImageResource(R.drawable.recruit_letter_msk_icon);
                break;
            default :
                break;
        }
    }

    /**
     * Builds a map with a single messageList label for types 6, 9, 10, 11 and 12, and an empty map
     * for any other type.
     */
    private Object getDataInfo(SearchConnDto abstractConnectionDto) {
         Map<String, Object> datas  = new HashMap<>();
        if(6 == abstractConnectionDto.type){
            datas.put("messageList", "系统消息");
        }else if(9 == abstractConnectionDto.type){
            datas.put("messageList", "对我感兴趣的人");

        }else if(10 == abstractConnectionDto.type){
            datas.put("messageList", "新加入的人");

        } else if(11 == abstractConnectionDto.type){
            datas.put("messageList", "我的订阅");

        } else if(12 == abstractConnectionDto.type){
            datas.put("messageList", "面试快猎头服务");

        }

        return datas;
    }

}
