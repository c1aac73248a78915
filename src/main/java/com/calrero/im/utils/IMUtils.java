/*
 * Static helpers for the chat module that read each message's JSON payload extension into typed
 * beans and classify messages from the results. getPlayLoadData is the base parser; getExtType and
 * getBizType build on it, and most of the menu, digest and read-status checks build on those two.
 * Further helpers build emoji spans, merge values into URL query JSON, and summarise conversation
 * lists. Three static fields carry state across calls: a cached font height, a chat view
 * reference, and a flag that lets the conversation-tab NPS dialog be requested once per process
 * unless one specific id is passed.
 */
package com.calrero.im.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellanor.common.filter.EmojiFilter;
import com.google.gson.Gson;
import com.calrero.base.bean.IMInviteApplyConfigBean;
import com.calrero.base.interfaces.LPNpsListenerAdapter;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.provider.manager.LiveProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.bean.ConversationExt;
import com.calrero.im.bean.IMUserConfigBean;
import com.calrero.im.bean.MsgExtType;
import com.calrero.im.bean.PositionBean;
import com.calrero.im.bean.RevokeConditionInfoBean;
import com.calrero.im.bean.bizData.Card210BizDataItemBean;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.bean.bizData.PositionMsgBizDataBean;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from its three static fields, so every caller in the process shares them;
 * methods are not synchronized.
 */
public class IMUtils {
    /**
     * Cached line height in pixels for 12dp text; zero means not yet measured.
     */
    private static int FontHeight = 0;
    private static ImageView chatFunNew;
    /**
     * Starts true and is cleared the first time showConversationTabNPSDialog runs, so later calls
     * skip the dialog unless the special id is given.
     */
    private static boolean needRequestConversationNPS = true;

    /**
     * Measures once with a fresh Paint at 12dp and caches the result, so emoji spans share a
     * height without repeated measuring.
     */
    private static int getFontHeight() {
        if (FontHeight > 0) {
            return FontHeight;
        }
        Paint pp = new Paint();
        pp.setTextSize(SizeUtils.dp2px(12.0F));
        Paint.FontMetrics fontMetrics = pp.getFontMetrics();
        // Rounds up the distance from the font's top to its bottom, so a 15.2px span becomes 16px
        // and glyphs are not clipped.
        FontHeight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        return FontHeight;
    }

    /**
     * Returns null for empty input and also when any step throws, so callers must handle null
     * rather than an unstyled string.
     */
    public static Spannable getSpannableString(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            int mFontHeight = getFontHeight();
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
            return spannableFilter(IMApplication.getInstance().getApplication(), mSpannableStringBuilder, content, mFontHeight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Like getSpannableString, but first colours the leading key.length() characters, for example
     * the first 4 when key is "[草稿]".
     */
    public static Spannable getSpannableStringByConversion(String content, String key) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            int mFontHeight = getFontHeight();
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(content);
            // If key is longer than content, setSpan throws and the catch below turns that into a
            // null result.
            if (key != null) {
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6644")), 0, key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableFilter(IMApplication.getInstance().getApplication(), mSpannableStringBuilder, content, mFontHeight);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds emoji tokens in content and applies them as spans on the passed builder, so content
     * and the builder's text must have the same offsets.
     */
    public static Spannable spannableFilter(Context mContext, Spannable mSpannableStringBuilder, CharSequence content, int mFontHeight) {
        Matcher matcher = EmojiFilter.getMatcher(content);
        int num = 0;
        // 最多替换16个表情
        while (matcher.find()) {
            // Each match is replaced in order, and the loop stops at the seventeenth match,
            // leaving it and all later tokens as plain text.
            if (num < 16) {
                num++;
                EmojiFilter.emoticonDisplay(mContext, mSpannableStringBuilder, matcher.group(), mFontHeight, matcher.start(), matcher.end());
            } else {
                break;
            }
        }
        return mSpannableStringBuilder;
    }

    /**
     * Parses the whole payload extension into MsgExtType; a null message is not guarded and will
     * throw here.
     */
    public static MsgExtType getPlayLoadData(EMMessage message) {
        if (message.getPayLoadExt() == null) {
            return null;
        }
        JSONObject object = message.getPayLoadExt();
        String strTemp;
        if (!(object instanceof JSONObject)) {
            strTemp = object.toString();
        } else {

            // The payload is serialised through the instrumentation helper and the resulting text
            // is handed to Gson.
            strTemp = NBSJSONObjectInstrumentation.toString((JSONObject) object);
        }
        if (TextUtils.isEmpty(strTemp)) {
            return null;
        }
        try {
            Gson son = new Gson();
            // Malformed JSON makes Gson throw, which is reported as null rather than passed to the
            // caller.
            return !(son instanceof Gson) ? son.fromJson(strTemp, MsgExtType.class) : NBSGsonInstrumentation.fromJson((Gson) son, strTemp, MsgExtType.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取消息extType
     *
     * @param message
     * @return 若返回-1 可认为是普通消息
     */
    public static int getExtType(EMMessage message) {
        // The -1 sentinel covers both a missing payload and a payload that fails to parse.
        MsgExtType msgExtType = getPlayLoadData(message);
        if (msgExtType == null) {
            return -1;
        } else {
            return msgExtType.getExtType();
        }
    }

    /**
     * 获取消息bizType
     *
     * @param message
     * @return
     */
    public static int getBizType(EMMessage message) {
        // bizType is stored as a string; "-1" from the helper parses to -1, and a non-numeric
        // value also yields -1 after logging the stack trace.
        try {
            String bizTypeStr = getBizTypeForString(message);
            return Integer.parseInt(bizTypeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 是否为特殊文本消息 (对方收藏消息)
     *
     * @param message
     * @return
     */
    public static boolean isSpecialFavorReceiveMsg(EMMessage message) {
        // Null is handled here before getExtType, which would otherwise throw on it.
        if (message == null) {
            return false;
        }
        // Requires all three: TXT type, extType 1 and bizType 4; the send variant below differs
        // only in bizType 5.
        if ((EMMessage.Type.TXT == message.getMsgType()) && 1 == getExtType(message) && (4 == getBizType(message))) {
            return true;
        }
        return false;
    }

    /**
     * 是否为特殊文本消息 (我收藏消息)
     *
     * @param message
     * @return
     */
    public static boolean isSpecialFavorSendMsg(EMMessage message) {
        if (message == null) {
            return false;
        }
        if ((EMMessage.Type.TXT == message.getMsgType()) && 1 == getExtType(message) && (5 == getBizType(message))) {
            return true;
        }
        return false;
    }

    /**
     * Each missing level (payload, extBody, bizType) falls back to the string "-1", matching
     * getBizType's numeric sentinel.
     */
    public static String getBizTypeForString(EMMessage message) {
        MsgExtType msgExtType = getPlayLoadData(message);
        if (msgExtType == null) {
            return "-1";
        }
        MsgExtType.ExtBody body = msgExtType.getExtBody();
        if (body == null) {
            return "-1";
        }
        String bizType = body.getBizType();
        if (bizType == null) {
            return "-1";
        } else {
            return bizType;
        }
    }

    /**
     * 消息关键数据模型
     *
     * @param message
     * @param <T>
     * @return
     */
    public static <T> T getBizData(EMMessage message, Class<T> clazz) {
        // Reads payload.extBody.bizData and maps it onto the caller's class; a missing key at
        // either level yields null.
        if (message.getPayLoadExt() == null) {
            return null;
        }
        try {
            JSONObject object = message.getPayLoadExt();
            if (object.has("extBody")) {
                // getJSONObject throws if extBody exists but is not an object; the catch turns
                // that into null.
                JSONObject jSONObject = object.getJSONObject("extBody");
                if (jSONObject.has("bizData")) {
                    Gson son = new Gson();
                    JSONObject obj = jSONObject.getJSONObject("bizData");
                    String strTemp;
                    if (!(obj instanceof JSONObject)) {
                        strTemp = obj.toString();
                    } else {

                        strTemp = NBSJSONObjectInstrumentation.toString((JSONObject) obj);
                    }
                    // Gson fills only the fields of clazz that match keys in bizData; unmatched
                    // keys are ignored.
                    return !(son instanceof Gson) ? son.fromJson(strTemp, clazz) : NBSGsonInstrumentation.fromJson((Gson) son, strTemp, clazz);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取消息的bsData字段
     *
     * @param message
     * @return
     */
    public static String getBsDataValue(EMMessage message) {
        // Returns extBody.bsData as a raw JSON string; a missing payload, extBody or bsData throws
        // inside the try and ends as null.
        if (message == null) {
            return null;
        }
        try {
            JSONObject jSONObject = message.getPayLoadExt().getJSONObject("extBody");
            if (jSONObject != null) {
                JSONObject bsDataJobj = jSONObject.getJSONObject("bsData");
                if (bsDataJobj != null) {
                    return !(bsDataJobj instanceof JSONObject) ? bsDataJobj.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) bsDataJobj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the stored view from the given layout and drops the reference; when either is null
     * nothing happens and the reference is kept.
     */
    public static void hideChatFunNew(RelativeLayout mainView) {
        try {
            if (mainView != null && chatFunNew != null) {
                mainView.removeView(chatFunNew);
                chatFunNew = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除视图引用
     */
    public static void unRegister() {
        // Drops the static reference without touching any layout, so the view is no longer
        // reachable through this class.
        chatFunNew = null;
    }

    /**
     * 遍历列表前20条消息中是否包含职位消息
     *
     * @param messageList
     * @return
     */
    public static PositionMsgBizDataBean hasPositionInMessageList(List<EMMessage> messageList) {
        // Checks only the first 20 list entries and returns the first one with extType 201 that
        // parses into a bean.
        if (ListUtils.isEmpty(messageList)) {
            return null;
        }
        int num = 0;
        for (int i = 0; i < messageList.size(); i++) {
            // num counts every entry, not only position messages, so in a list of 30 with the
            // position message at index 25 the loop ends at index 20 and returns null.
            if (num < 20) {
                num++;
                EMMessage message = messageList.get(i);
                int extType = IMUtils.getExtType(message);
                if (201 == extType) {
                    try {
                        PositionMsgBizDataBean bean = IMUtils.getBizData(message, PositionMsgBizDataBean.class);
                        if (bean != null) {
                            return bean;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Two null conversations count as the same; one null against a non-null counts as different.
     */
    public static boolean isSameConversation(EMConversation conversation1, EMConversation conversation2) {
        boolean isSameConversation = true;
        if (conversation1 == null && conversation2 == null) {
            return isSameConversation;
        }
        if (conversation1 == null) {
            return false;
        }
        if (conversation2 == null) {
            return false;
        }
        String imIId1 = conversation1.getImId();
        String toImId1 = conversation1.getToImId();

        String imIId2 = conversation2.getImId();
        String toImId2 = conversation2.getToImId();

        // Both ids of the first conversation must be non-empty, so two conversations with empty
        // imIds are reported as different.
        if (TextUtils.isEmpty(imIId1) || !imIId1.equals(imIId2)) {
            isSameConversation = false;
        } else if (TextUtils.isEmpty(toImId1) || !toImId1.equals(toImId2)) {
            isSameConversation = false;
        }
        return isSameConversation;
    }

    /**
     * Combines the type rules of isMsgSupportRevoke with an age limit taken from the config.
     */
    public static boolean canRevoke(EMMessage message, IMUserConfigBean configBean) {
        boolean canRevoke = false;
        if (!isMsgSupportRevoke(message, configBean)) {
            return false;
        }

        // Elapsed milliseconds are truncated to whole seconds, so 120,999 ms counts as 120 s and
        // passes a 120 s limit.
        long timeDalt = System.currentTimeMillis() - message.getMsgTime();
        int timeLimit = configBean.getRevokeTime();
        long tempTime = timeDalt / 1000;
        if (tempTime <= timeLimit) {
            canRevoke = true;
        }
        return canRevoke;
    }


    /**
     * 消息类型,类别，类别ID限制
     *
     * @param message
     * @param revokeCondition
     * @return
     */
    public static boolean isMsgSupportRevoke(EMMessage message, IMUserConfigBean revokeCondition) {
        // Only successfully sent messages qualify, and only when the config enables revoking and
        // one rule in its list matches.
        boolean canRevoke = false;
        if (message == null || revokeCondition == null) {
            return canRevoke;
        }
        IMLog.i("isMsgSupportRevoke：" + revokeCondition);
        // Received messages are rejected before any rule is checked.
        if (message.getDirection() == EMMessage.Direct.RECEIVE) {
            canRevoke = false;
        } else if (message.getMsgStatus() != EMMessage.Status.SUCCESS) {
            canRevoke = false;
        } else if (!revokeCondition.canUseRevoke()) {
            canRevoke = false;
        } else {
            List<RevokeConditionInfoBean> revokeTypeList = revokeCondition.getRevokeType();
            if (ListUtils.isEmpty(revokeTypeList)) {
                canRevoke = false;
            } else {
                String curType = message.getMsgType().getValue();
                // Rules are scanned in order and the first full match wins; null entries are
                // skipped.
                for (int i = 0; i < revokeTypeList.size(); i++) {
                    RevokeConditionInfoBean revokeCond = revokeTypeList.get(i);
                    if (revokeCond == null) {
                        continue;
                    }
                    // 消息类型
                    boolean matchType = BaseUtils.equals(curType, revokeCond.getMsgType());

                    // 消息类别
                    int tempExtType = revokeCond.getExtType();
                    // A rule value of -1 is a wildcard, so a rule of type TXT with extType -1 and
                    // bizType -1 accepts every sent text message.
                    boolean matchExtType = (tempExtType == -1) || (tempExtType == getExtType(message));

                    // 消息类别ID
                    int tempBizType = revokeCond.getBizType();
                    boolean matchBizType = (tempBizType == -1) || (tempBizType == getBizType(message));

                    if (matchType && matchExtType && matchBizType) {
                        canRevoke = true;
                        break;
                    }
                }

            }
        }
        return canRevoke;
    }

    /**
     * 是否有引用菜单
     *
     * @param message
     * @return
     */
    public static boolean canQuote(EMMessage message) {
        // Only plain text messages that reached SUCCESS offer a quote.
        if (message == null) {
            return false;
        }
        return isTxtMsg(message) && (EMMessage.Status.SUCCESS == message.getMsgStatus());
    }

    /**
     * 是否有复制菜单
     *
     * @param message
     * @return
     */
    public static boolean canCopy(EMMessage message) {
        // Copy is offered for plain text in any status except PROGRESS; message must be non-null
        // because isTxtMsg reads its payload.
        return isTxtMsg(message) && !IMUtils.isIngMsg(message);
    }

    /**
     * 是否文字消息
     *
     * @param message
     * @return
     */
    public static boolean isTxtMsg(EMMessage message) {
        // Plain text is TXT with extType 1 or with no readable extType (-1); TXT carrying other
        // extTypes is treated as a card.
        int extType = getExtType(message);
        // 对方/普通文字消息
        boolean receiveTextMsg = EMMessage.Type.TXT == message.getMsgType() && 1 == extType;
        // 自己的消息/文字/没有类别
        boolean sendTextMsg = EMMessage.Type.TXT == message.getMsgType() && -1 == extType;
        return receiveTextMsg || sendTextMsg;
    }

    /**
     * 是否图片消息
     *
     * @param message
     * @return
     */
    public static boolean isImgMsg(EMMessage message) {
        return EMMessage.Type.IMAGE == message.getMsgType();
    }

    /**
     * 是否语音消息
     *
     * @param message
     * @return
     */
    public static boolean isVoiceMsg(EMMessage message) {
        return EMMessage.Type.VOICE == message.getMsgType();
    }


    /**
     * Same text test as isTxtMsg, but it does not check direction or status and uses the reedit
     * time limit from the config.
     */
    public static boolean canReedit(EMMessage message, IMUserConfigBean configBean) {
        boolean canReedit = false;
        if (message == null || configBean == null) {
            return canReedit;
        }
        int extType = getExtType(message);
        // 对方/普通文字消息
        boolean receiveTextMsg = EMMessage.Type.TXT == message.getMsgType()
                && 1 == extType;
        // 自己的消息/文字/没有类别
        boolean sendTextMsg = EMMessage.Type.TXT == message.getMsgType()
                && -1 == extType;
        boolean isTextMsg = receiveTextMsg || sendTextMsg;

        long timeDalt = System.currentTimeMillis() - message.getMsgTime();
        int timeLimit = configBean.getReeditTime();
        // Elapsed time is compared in whole seconds, as in canRevoke.
        long tempTime = timeDalt / 1000;
        if (isTextMsg && tempTime <= timeLimit) {
            canReedit = true;
        }
        return canReedit;
    }

    /**
     * Returns "" only for a null ext; otherwise whatever the ext holds is returned, which may
     * itself be null or empty.
     */
    public static String getOppositeName(ConversationExt ext) {
        String name = "";
        if (ext == null) {
            return name;
        }
        return ext.getOppositeUserName();
    }

    /**
     * An empty name falls back to the generic wording; otherwise the name is wrapped in double
     * quotes at the front.
     */
    public static String getRevokeHintMsg(String name) {
        String revokeHintMsg = "对方撤回了一条消息";
        if (!TextUtils.isEmpty(name)) {
            revokeHintMsg = "\"" + name + "\"" + "撤回了一条消息";
        }
        return revokeHintMsg;
    }

    /**
     * 获取主标题(应聘邀请)
     *
     * @return
     */
    public static String getInviteApplyConfigMainTitle() {
        // Config values override the built-in title only when present and non-empty.
        String mainTitle = "应聘邀请";
        IMInviteApplyConfigBean configBean = IMStoreUtils.getIMInviteApplyConfig();
        if (configBean != null && !TextUtils.isEmpty(configBean.getMainTitle())) {
            mainTitle = configBean.getMainTitle();
        }
        return mainTitle;
    }

    /**
     * 获取聊天标题(接受邀请)
     *
     * @return
     */
    public static String getInviteApplyConfigChatTitle() {
        String ChatTitle = "接受邀请";
        IMInviteApplyConfigBean configBean = IMStoreUtils.getIMInviteApplyConfig();
        if (configBean != null && !TextUtils.isEmpty(configBean.getChatTitle())) {
            ChatTitle = configBean.getChatTitle();
        }
        return ChatTitle;
    }

    /**
     * 获取会话列表关键log
     *
     * @return
     */
    public static String getConversationLogString(List<EMConversation> conversations) {
        // Builds one line per non-null conversation with its target id, last message and local
        // extension, for logging.
        if (ListUtils.isEmpty(conversations)) {
            return "";
        }
        StringBuilder descBuilder = new StringBuilder();
        for (EMConversation conversation : conversations) {
            if (conversation == null) {
                continue;
            }
            // Fields are joined by their labels alone, with no separators between them.
            descBuilder.append("toImId：");
            descBuilder.append(conversation.getToImId());
            descBuilder.append("lastMessage：");
            descBuilder.append(conversation.getLastMessage());
            descBuilder.append("LocalExt：");
            descBuilder.append(conversation.getLocalExt());
            descBuilder.append("\n");
        }
        return descBuilder.toString();
    }

    /**
     * 是否标题文本视图
     *
     * @param card
     * @return
     */
    public static boolean isTitleView(Card210BizDataItemBean card) {
        // Each of these view checks compares the card's moduleType with a fixed tag; null cards
        // never match.
        if (card == null) {
            return false;
        }
        String txt = "txt";
        return BaseUtils.equals(card.getModuleType(), txt);
    }


    /**
     * 是否图片视图
     *
     * @param card
     * @return
     */
    public static boolean isImgView(Card210BizDataItemBean card) {
        if (card == null) {
            return false;
        }
        String img = "img";
        return BaseUtils.equals(card.getModuleType(), img);
    }

    /**
     * 是否链接文本视图
     *
     * @param card
     * @return
     */
    public static boolean isQuestionView(Card210BizDataItemBean card) {
        if (card == null) {
            return false;
        }
        String link = "link";
        return BaseUtils.equals(card.getModuleType(), link);
    }

    /**
     * 是否提示文本视图
     *
     * @param card
     * @return
     */
    public static boolean isTipView(Card210BizDataItemBean card) {
        if (card == null) {
            return false;
        }
        String tip = "tip";
        return BaseUtils.equals(card.getModuleType(), tip);
    }

    /**
     * 引用模型
     *
     * @param message
     * @return
     */
    public static MsgQuoteBizDataBean getQuoteBean(EMMessage message) {
        // Reads payload.extBody.bizData.quote; any missing level returns null without throwing.
        if (message == null) {
            return null;
        }
        JSONObject playLoadExt = message.getPayLoadExt();
        if (playLoadExt == null) {
            return null;
        }
        try {
            if (playLoadExt.has("extBody")) {
                JSONObject extBody = playLoadExt.getJSONObject("extBody");
                if (extBody.has("bizData")) {
                    JSONObject bizData = extBody.getJSONObject("bizData");
                    // A quote key that holds a non-object value makes getJSONObject throw, which
                    // the catch reports as null.
                    if (bizData.has("quote")) {
                        Gson son = new Gson();
                        JSONObject obj = bizData.getJSONObject("quote");
                        String strTemp;
                        if (!(obj instanceof JSONObject)) {
                            strTemp = obj.toString();
                        } else {

                            strTemp = NBSJSONObjectInstrumentation.toString((JSONObject) obj);
                        }
                        return !(son instanceof Gson) ? son.fromJson(strTemp, MsgQuoteBizDataBean.class) : NBSGsonInstrumentation.fromJson((Gson) son, strTemp, MsgQuoteBizDataBean.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty parts become "", so the result always contains at least the colon.
     */
    public static String getQuoteMsg(String content, String text) {
        content = TextUtils.isEmpty(content) ? "" : content;
        text = TextUtils.isEmpty(text) ? "" : text;
        String quote = content + "：" + text;
        int maxLength = 200;
        // A quote longer than 200 characters keeps its first 200 and gains "...", so a
        // 250-character quote becomes 203 characters.
        if (!TextUtils.isEmpty(quote) && quote.length() > maxLength) {
            quote = quote.substring(0, maxLength) + "...";
        }
        return quote;
    }

    /**
     * 评价 level 1至5对应menu上的图标
     *
     * @param level
     * @return
     */
    public static int getEvaluateDrawableResFromLevel(int level) {
        // Levels outside 1 to 5 return 0, which is not a valid drawable id, so callers should
        // check for it.
        int evaluateDrawableRes = 0;
        if (level == 1) {
            evaluateDrawableRes = R.drawable.im_icon_level_one;
        } else if (level == 2) {
            evaluateDrawableRes = R.drawable.im_icon_level_two;
        } else if (level == 3) {
            evaluateDrawableRes = R.drawable.im_icon_level_three;
        } else if (level == 4) {
            evaluateDrawableRes = R.drawable.im_icon_level_four;
        } else if (level == 5) {
            evaluateDrawableRes = R.drawable.im_icon_level_five;
        }
        return evaluateDrawableRes;
    }

    /**
     * 评价 level 1至5对应menu上的图标
     *
     * @param level
     * @return
     */
    public static int getEvaluateDrawableGrayResFromLevel(int level) {
        // Same mapping as the coloured icons but to the grey set; out-of-range levels also give 0.
        int evaluateDrawableRes = 0;
        if (level == 1) {
            evaluateDrawableRes = R.drawable.im_icon_level_one_gray;
        } else if (level == 2) {
            evaluateDrawableRes = R.drawable.im_icon_level_two_gray;
        } else if (level == 3) {
            evaluateDrawableRes = R.drawable.im_icon_level_three_gray;
        } else if (level == 4) {
            evaluateDrawableRes = R.drawable.im_icon_level_four_gray;
        } else if (level == 5) {
            evaluateDrawableRes = R.drawable.im_icon_level_five_gray;
        }
        return evaluateDrawableRes;
    }

    public static String getEvaluateContentFromLevel(int level) {
        // Maps levels 1 to 5 to rating labels; any other level gives an empty string.
        String evaluateContent = "";
        if (level == 1) {
            evaluateContent = "很不满意";
        } else if (level == 2) {
            evaluateContent = "不满意";
        } else if (level == 3) {
            evaluateContent = "一般";
        } else if (level == 4) {
            evaluateContent = "比较满意";
        } else if (level == 5) {
            evaluateContent = "非常满意";
        }
        return evaluateContent;
    }

    /**
     * 判断是否上拉加载完成
     *
     * @param currentConversation
     * @param conversations
     * @return
     */
    public static boolean isLoadMoreComplete(EMConversation currentConversation, List<EMConversation> conversations) {
        // An empty page means nothing more to load, and a single result that is the current
        // conversation means only it came back, so loading is done too.
        if (ListUtils.isEmpty(conversations)) {
            return true;
        } else if (conversations.size() == 1) {
            return IMUtils.isSameConversation(currentConversation, conversations.get(0));
        } else {
            return false;
        }
    }

    public static List<com.calrero.im.bean.Conversation> formatData(List<EMConversation> emconversations) {
        // Converts each non-null conversation into the UI model and logs the milliseconds spent; a
        // null list is not guarded.
        long currentTimeMillis = System.currentTimeMillis();
        List<Conversation> conversations = new ArrayList<>();
        for (EMConversation conv : emconversations) {
            if (conv != null) {
                conversations.add(Conversation.formatData(conv));
            }
        }
        IMLog.i("format data time:" + (System.currentTimeMillis() - currentTimeMillis));
        return conversations;
    }

    /**
     * 获取未读数
     *
     * @param mConversationDto
     * @return
     */
    public static int getUnreadCount(List<Conversation> mConversationDto) {
        // Adds up unread counts, skipping null entries; an empty or null list gives 0.
        if (ListUtils.isEmpty(mConversationDto)) {
            return 0;
        }
        int unreadCount = 0;
        for (Conversation conv : mConversationDto) {
            if (conv != null) {
                unreadCount += conv.getUnreadCount();
            }
        }
        return unreadCount;
    }

    public static List<String> getMessagePageScenes() {
        // Each scene list returns a new mutable list of hint keys in a fixed order, so callers may
        // change it without affecting others.
        List<String> scenes = new ArrayList<>();
        scenes.add(HintUtils.getWhoSeeMeKey());
        scenes.add(HintUtils.getInviteApplyKey());
        scenes.add(HintUtils.getNewPositionKey());
        scenes.add(HintUtils.getApplySecretaryKey());
        scenes.add(HintUtils.getLPSecretaryKey());
        scenes.add(HintUtils.getInterviewInviteKey());
        scenes.add(HintUtils.getTodayMatchKey());
        return scenes;
    }

    public static List<String> getConversationBannerScenes() {
        List<String> scenes = new ArrayList<>();
        scenes.add(HintUtils.getInviteApplyKey());
        scenes.add(HintUtils.getWhoSeeMeKey());
        scenes.add(HintUtils.getNewPositionKey());
        scenes.add(HintUtils.getTodayMatchKey());
        return scenes;
    }

    /**
     * 获取互动场景
     * @return
     */
    public static List<String> getInteractiveScenes() {
        List<String> scenes = new ArrayList<>();
        scenes.add(HintUtils.getWhoSeeMeKey());
        scenes.add(HintUtils.getInviteApplyKey());
        scenes.add(HintUtils.getNewPositionKey());
        return scenes;
    }

    /**
     * 展示会话tab的NPS弹窗
     */
    public static void showConversationTabNPSDialog(FragmentActivity activity, String npsId) {
        // One specific npsId always shows the dialog; any other id shows only while the flag is
        // still true.
        if ("lp_c_20220609".equals(npsId) || needRequestConversationNPS) {
            // The flag is cleared before the dialog call, so even a dialog that never appears uses
            // up the single request.
            needRequestConversationNPS = false;
            DialogTypeUtils.showNpsDia(activity, npsId, new LPNpsListenerAdapter() {
                @Override
                public boolean canShowAd(LPNpsInfo s) {
                    // The dialog is allowed to show only while the main screen's current tab is
                    // the one whose key is "1".
                    String currentTab = ApplyProviderManager.getInstance().getMainCurrentTab();
                    IMLog.i("conversationTabEvent-current tab :" + currentTab);
                    // 会话tab
                    return BaseUtils.equals(currentTab, "1");
                }
            });
        }
    }


    /**
     * A null list gives an empty list; null entries inside the list are not skipped.
     */
    public static List<String> transformImIdListForConversation(List<Conversation> conversations) {
        List<String> imidList = new ArrayList<>();
        if (conversations == null) {
            return imidList;
        }

        for (Conversation conversation : conversations) {
            imidList.add(conversation.getToImId());
        }
        return imidList;
    }

    /**
     * Same as the method above but reads target ids from EMConversation entries.
     */
    public static List<String> transformImIdList(List<EMConversation> conversations) {
        List<String> imidList = new ArrayList<>();
        if (conversations == null) {
            return imidList;
        }

        for (EMConversation conversation : conversations) {
            imidList.add(conversation.getToImId());
        }
        return imidList;
    }


    /**
     * 设置直播链接点击
     *
     * @param view
     */
    public static void checkSetLiveHyperLinkClickIntercept(final TextView view) {
        // Only text that is already a Spannable and has URL spans is rewritten; otherwise the view
        // is left untouched.
        CharSequence hasLinkText = view.getText();
        if (!(hasLinkText instanceof Spannable)) {
            return;
        }
        final Spannable span = (Spannable) hasLinkText;
        URLSpan[] urls = span.getSpans(0, hasLinkText.length(), URLSpan.class);
        if (urls.length == 0) {
            return;
        }
        // Edits happen on a copy of the text, and the copy is set back on the view once every URL
        // has been examined.
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(hasLinkText);
        for (final URLSpan url : urls) {
            final String urlStr = url.getURL();
            // URLs that do not match a live room are left as plain URL spans.
            boolean isMatchLive = LiveProviderManager.getInstance().isMatchLiveUrl(urlStr);
            if (!isMatchLive) {
                continue;
            }
            //设置事件监听.
            ClickableSpan clickable = new ClickableSpan() {
                @Override
                public void onClick(View tv) {
                    // The click is wrapped in analytics enter and exit hooks, with the aspect
                    // hook's errors swallowed so the live page still opens.
                    NBSActionInstrumentation.onClickEventEnter(tv, this);
                    try {
                        AspectExecution.onViewClick(tv);
                    } catch (Exception e) {
                    }
                    LiveProviderManager.getInstance().openLiveActivityFromUrl(view.getContext(), urlStr);
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            // The clickable span covers exactly the original URL's range in the copied text.
            stylesBuilder.setSpan(clickable, span.getSpanStart(url), span.getSpanEnd(url), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setText(stylesBuilder);
    }

    /**
     * 获取会话列表消息摘要
     *
     * @param emMessage
     * @return
     */
    public static String getMessageDigest(EMMessage emMessage, String name) {
        // Revoked messages are checked first so their digest never shows the original content.
        String digest = "";
        if (emMessage == null) {
            return digest;
        }
        boolean isReceiveMsg = emMessage.getDirection() == EMMessage.Direct.RECEIVE;
        if (emMessage.isRevoke()) {
            if (isReceiveMsg) {
                digest = getRevokeHintMsg(name);
            } else {
                digest = "你撤回了一条消息";
            }
            return digest;
        }
        switch (emMessage.getMsgType()) {
            case LOCATION:
                digest = "[位置]";
                break;
            case IMAGE:
                digest = "[图片]";
                break;
            case VOICE:
                digest = "[语音]";
                break;
            case TXT:
                // Only a TextMsgBody supplies text; a TXT message with another body type falls
                // through to the generic fallback.
                if (emMessage.getMsgBody() instanceof TextMsgBody) {
                    TextMsgBody textMsgBody = (TextMsgBody) emMessage.getMsgBody();
                    digest = textMsgBody.getMsg();
                    if (TextUtils.isEmpty(digest)) {
                        // 内容为空且extType不是1或200时显示为卡片消息
                        int extType = 0;
                        try {
                            if (emMessage.getPayLoadExt() != null) {
                                extType = emMessage.getPayLoadExt().getInt("extType");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (extType != 1 && extType != 200) {
                            digest = "[卡片消息]";
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Any digest still empty, such as unknown types or text of extType 1 or 200, becomes the
        // generic new-message line.
        return TextUtils.isEmpty(digest) ? "您有一条新消息" : digest;
    }

    /**
     * Calls deleteConversationFromServer first; deleteConversationFromLocal runs only in its
     * success callback, so a server failure leaves local data in place.
     */
    public static void deleteContacts(final String toImId, final OnRequestListenerAdapter<String> adapter) {
        IM.getClient().deleteConversationFromServer(IM.getClient().IMID(), toImId, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                IM.getClient().deleteConversationFromLocal(IM.getClient().IMID(), toImId, true);
                // The adapter gets the deleted target id on success and only the exception message
                // on failure; it must not be null.
                adapter.onSuccess(toImId);
            }

            @Override
            public void onFailed(LPEMException exception) {
                adapter.onFail(exception.getMessage());
            }
        });
    }

    public static boolean isSendMsg(EMMessage emMessage) {
        return emMessage != null && EMMessage.Direct.SEND == emMessage.getDirection();
    }

    public static boolean isReceiveMsg(EMMessage emMessage) {
        return emMessage != null && EMMessage.Direct.RECEIVE == emMessage.getDirection();
    }

    /**
     * Two messages continue a run only when they share a direction and both are text, image, voice
     * or revoked.
     */
    public static boolean isContinuedSend(EMMessage preMsg, EMMessage curMsg) {
        if (preMsg == null || curMsg == null) {
            return false;
        }
        if (preMsg.getDirection() != curMsg.getDirection()) {
            return false;
        }
        if (IMUtils.isValidToContinuedSend(preMsg) && IMUtils.isValidToContinuedSend(curMsg)) {
            return true;
        }
        return false;
    }


    /**
     * 是否具有连发的可能性
     */
    public static boolean isValidToContinuedSend(EMMessage curMsg) {
        if (curMsg == null) {
            return false;
        }
        // Revoked messages of any type count, so a revoke notice does not break a run of bubbles.
        return isActiveTriggerMsg(curMsg) || curMsg.isRevoke();
    }

    /**
     * 是否是触发消息
     *
     * @param msg
     * @return
     */
    public static boolean isActiveTriggerMsg(EMMessage msg) {
        if (msg == null) {
            return false;
        }
        return IMUtils.isTxtMsg(msg) || IMUtils.isImgMsg(msg) || IMUtils.isVoiceMsg(msg);
    }

    public static boolean isDebug() {
        return BaseUtils.isDebug();
    }

    public static boolean isFailMsg(EMMessage msg) {
        return msg != null && (EMMessage.Status.FAILED == msg.getMsgStatus());
    }

    public static boolean isSuccessMsg(EMMessage msg) {
        return msg != null && (EMMessage.Status.SUCCESS == msg.getMsgStatus());
    }

    public static boolean isIngMsg(EMMessage msg) {
        return msg != null && (EMMessage.Status.PROGRESS == msg.getMsgStatus());
    }

    public static void deleteMsg(EMMessage msg) {
        IM.getClient().deleteMessage(msg);
    }

    /**
     * 是否展示已读未读
     *
     * @param curMsg
     * @return
     */
    public static boolean showReadStatus(EMMessage curMsg) {
        // Only sent messages can show read state, and only these kinds: plain text, image, voice,
        // extType 203 with bizType 5, or extType 201 with bizType 1 whose bizData says it uses the
        // new UI.
        if (curMsg == null) {
            return false;
        }
        // 只有我的消息展示已读未读
        if (EMMessage.Direct.SEND != curMsg.getDirection()) {
            return false;
        }
        if (isTxtMsg(curMsg)) {
            return true;
        }
        if (IMUtils.isImgMsg(curMsg)) {
            return true;
        }
        if (IMUtils.isVoiceMsg(curMsg)) {
            return true;
        }

        int extType = IMUtils.getExtType(curMsg);
        int bizType = IMUtils.getBizType(curMsg);
        if (203 == extType && 5 == bizType) {
            return true;
        }
        if (201 == extType && 1
                == bizType) {
            // The position card parses bizData into PositionBean; a parse failure returns null and
            // hides read state.
            PositionBean positionBean = IMUtils.getBizData(curMsg, PositionBean.class);
            return positionBean != null && positionBean.isNewUi();
        }
        return false;
    }

    /**
     * 设置消息摘要时间戳
     */
    public static void putMsgDigestTime(EMMessage msg, String digestTime) {
        if (msg == null) {
            return;
        }
        // Creates the payload extension when absent and always stores it back, so the key is kept
        // even on a message that had no payload.
        JSONObject ext = msg.getPayLoadExt();
        if (ext == null) {
            ext = new JSONObject();
        }
        try {
            ext.put("MSG_TIME_DIGEST", digestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.setPayLoadExt(ext);
    }

    /**
     * Returns "" when the message, payload or key is missing, or when reading the key fails.
     */
    public static String getMsgDigestTime(EMMessage msg) {
        if (msg == null) {
            return "";
        }
        JSONObject ext = msg.getPayLoadExt();
        if (ext == null) {
            return "";
        }
        try {
            if (ext.has("MSG_TIME_DIGEST")) {
                return ext.getString("MSG_TIME_DIGEST");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * With an empty map the URL comes back as given; otherwise it is URL-decoded first, and the
     * decoded form is returned even when no params= is present.
     */
    public static String appendLocalParam(String url, Map<String, Object> mapParam) {
        try {
            if (MapUtils.isEmpty(mapParam)) {
                return url;
            }
            url = URLDecoder.decode(url, "utf-8");
            if (TextUtils.isEmpty(url) || !url.contains("params=")) {
                return url;
            }
            // Everything after the first "params=" is parsed as JSON, so a URL ending in
            // params={"param":{}} with map {k:1} becomes params={"param":{"k":1}}.
            String params = url.substring(url.indexOf("params=") + 7);
            JSONObject paramsObj = new JSONObject(params);
            JSONObject param = paramsObj.optJSONObject("param");
            // A missing "param" object is created and attached, so the merge always has a target.
            if (param == null) {
                param = new JSONObject();
                paramsObj.put("param", param);
            }
            // Map entries overwrite keys of the same name already in param.
            for (String key : mapParam.keySet()) {
                param.put(key, mapParam.get(key));
            }
            // The merged JSON replaces the old value without being URL-encoded again; on any
            // failure the URL as processed so far is returned.
            url = replaceUrlParam(url, "params", !(paramsObj instanceof JSONObject) ? paramsObj.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) paramsObj));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * An empty URL or empty new value returns the URL unchanged.
     */
    public static String replaceUrlParam(String url, String paramName, String paramValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramValue)) {
            return url;
        }
        // Matches the first occurrence of the text paramName= anywhere in the URL.
        int index = url.indexOf(paramName + "=");
        if (index != -1) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(url.substring(0, index));
            urlBuilder.append(paramName);
            urlBuilder.append("=");
            urlBuilder.append(paramValue);
            // The old value runs up to the next '&' or the end; for "x?params=old&t=1" with value
            // "new" the result is "x?params=new&t=1".
            int keyIndex = url.indexOf("&", index);
            if (keyIndex != -1) {
                urlBuilder.append(url.substring(keyIndex));
            }
            url = urlBuilder.toString();
        }
        return url;
    }
}
