/*
 * Copies conversations and messages for one user id from the legacy store, read through OldDB,
 * into LPIMDBStore. Each public entry point checks and sets the shared volatile isMigrating flag
 * and calls onStart on the caller's thread. It then reads the cursor on a new background thread
 * and posts onFinish to the main looper through callbackFinish. Conversation migration rebuilds
 * each kept row as a single-chat EMConversation, with an optional last message. Message migration
 * builds an EMMessage per row, lets the listener veto each one, and rewrites each kept message's
 * peer id through OldDB.getToImId before one batch save. While either run is in flight, a second
 * call to either entry point returns at once with no callback at all.
 */
package com.calrero.swift.emchat.message;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.olddb.OldDB;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Both migrations share one busy flag, so a conversation migration and a message migration never
 * run at the same time through these methods.
 */
public final class IMDataMigration {

    /**
     * onStart runs synchronously on the calling thread before any work. onFinish is posted to the
     * main thread after the background work ends, even when that work only logged an exception.
     */
    public interface DataMigrationListener {
        void onStart();

        void onFinish();
    }

    public interface MessageMigrationListener extends DataMigrationListener {
        /**
         * Called on the background migration thread for each message whose id and payload both
         * parsed; returning false leaves that message out of the save.
         */
        boolean willSaveMessage(EMMessage msg);
    }

    /**
     * Volatile, so a reset done on a worker thread is visible to later callers on other threads.
     */
    private static volatile boolean isMigrating = false;

    /**
     * Returns silently when a migration is already running. The flag is cleared before onFinish is
     * posted, so an onFinish handler can start the next migration.
     */
    public static void startMigrationConversation(final Context context, final String imId, final LPIMDBStore lpimdbStore,
                                                  final DataMigrationListener listener) {
        if (isMigrating) {
            return;
        }
        isMigrating = true;
        if (null != listener) {
            listener.onStart();
        }
        new Thread() {
            @Override
            public void run() {
                migrationConversation(imId, context, lpimdbStore);
                isMigrating = false;
                callbackFinish(listener);
            }
        }.start();
    }

    /**
     * Builds the whole list in memory and saves it in one call after the loop. An exception
     * outside the per-row try blocks, such as a cursor read failure, ends the run with only a log
     * entry, and nothing is saved.
     */
    private static void migrationConversation(String imId, Context context, LPIMDBStore lpimdbStore) {
        Cursor cur = null;
        try {
            OldDB db = new OldDB(context);
            cur = db.queryConversation(imId);
            List<EMConversation> list = new ArrayList<>();
            if (null != cur && cur.moveToFirst()) {
                do {
                    int unreadCnt = cur.getInt(cur.getColumnIndex("unreadcnt"));
                    int direction = cur.getInt(cur.getColumnIndex("direction"));
                    String lastMsgId = cur.getString(cur.getColumnIndex("lastmsgid"));
                    long lastMsgTime = cur.getLong(cur.getColumnIndex("lastmsgtime"));
                    int quiet = cur.getInt(cur.getColumnIndex("quiet"));
                    String toImId = cur.getString(cur.getColumnIndex("oppoimid"));
                    String payload = cur.getString(cur.getColumnIndex("lastpayload"));
                    String lastMsgType = cur.getString(cur.getColumnIndex("lastmsgtype"));
                    String ext = cur.getString(cur.getColumnIndex("ext"));
                    int oppoImUserType = cur.getInt(cur.getColumnIndex("oppoimusertype"));
                    int imUserType = cur.getInt(cur.getColumnIndex("imusertype"));

                    // imId is the method argument, not a column, so a blank imId skips every row.
                    // A continue inside a do-while still evaluates moveToNext, so the loop keeps
                    // advancing.
                    if (StringUtils.isBlank(imId)) {
                        continue;
                    }
                    if (StringUtils.isBlank(toImId)) {
                        continue;
                    }
                    // Only user types 0 and 2 are kept on both sides; for example, oppoimusertype
                    // 1 drops the row even when its peer id is present.
                    if (!(oppoImUserType == 0 || oppoImUserType == 2)) {
                        continue;
                    }
                    if (!(imUserType == 0 || imUserType == 2)) {
                        continue;
                    }
                    EMConversation conversation = new EMConversation();
                    conversation.setImId(imId);
                    conversation.setToImId(toImId);
                    conversation.setUnreadCount(unreadCnt);
                    conversation.setTime(lastMsgTime);
                    conversation.setChatType(ChatType.SINGLE);
                    conversation.setStatus(EMConversation.Status.FORMAL);
                    conversation.setType(EMConversation.Type.NORMAL);
                    // Only a stored 1 marks the conversation quiet; 0 or any other value gives
                    // setQuiet(false).
                    conversation.setQuiet(quiet == 1);
                    // Parsing ext is best effort: if setLocalExt or the JSON read throws, the
                    // conversation is still migrated, just without a top time.
                    try {
                        conversation.setLocalExt(ext);
                        JSONObject localExt = conversation.getLocalExt();
                        boolean isTopConversation = localExt.optBoolean("isTopConversation", false);
                        if (isTopConversation) {
                            // The top time falls back in this order: ext topTime, ext lastMsgTime,
                            // the row's lastmsgtime, then the current time. For example, topTime
                            // 0, no ext lastMsgTime and a lastmsgtime of 5000 give 5000.
                            long topTime = localExt.optLong("topTime", 0L);
                            if (topTime == 0) {
                                topTime = localExt.optLong("lastMsgTime", 0L);
                            }
                            if (topTime == 0) {
                                topTime = lastMsgTime;
                            }
                            if (topTime == 0) {
                                topTime = System.currentTimeMillis();
                            }
                            conversation.setTopTime(topTime);
                        }
                    } catch (Exception e) {

                    }
                    // A last message is rebuilt only when a payload exists and the stored id
                    // converts to a long above 0. Otherwise the conversation is saved with no last
                    // message.
                    long msgIdLong = Utils.strToLong(lastMsgId);
                    if (null != payload && msgIdLong > 0) {
                        try {
                            JSONObject payloadObject = new JSONObject(payload);
                            // A bad payload or message build failure drops only the last message;
                            // the conversation is still added below.
                            EMMessage msg = new EMMessage(EMMessage.Type.toEnum(lastMsgType));
                            msg.setMsgId(msgIdLong);
                            msg.setImId(imId);
                            msg.setToImId(toImId);
                            msg.setDirection(EMMessage.Direct.toEnum("" + direction));
                            // The last message's read state follows the conversation's unread
                            // count: any count above zero marks it UNREAD.
                            if (unreadCnt > 0) {
                                msg.setMsgResultStatus(EMMessage.ResultStatus.UNREAD);
                            } else {
                                msg.setMsgResultStatus(EMMessage.ResultStatus.READED);
                            }
                            msg.setMsgStatus(EMMessage.Status.SUCCESS);
                            msg.setMsgTime(lastMsgTime);
                            msg.setListened(true);
                            msg.setPush(true);
                            msg.setSendType(EMMessage.SendType.NORMAL);
                            msg.setBussType(EMMessage.BussType.COMMON);
                            msg.setChatType(ChatType.SINGLE);
                            msg.setPayLoadExt(Utils.getPayloadExt(payloadObject));
                            msg.setMsgBody(Utils.getMsgBody(EMMessage.Type.toEnum(lastMsgType), payloadObject));
                            conversation.setLastMessage(msg);
                        } catch (Exception e) {
                            LogUtil.showLog("migrationConversation error 1!", e);
                        }
                    }
                    list.add(conversation);
                } while (cur.moveToNext());
            }

            // An empty result skips the store call entirely.
            if (list.size() > 0) {
                lpimdbStore.saveMigrationConversations(imId, list);
            }
            LogUtil.showLog("migrationConversation finish ! size = " + list.size());
        } catch (Exception e) {
            LogUtil.showLog("migrationConversation error2 !", e);
        } finally {
            // The cursor is closed on every path, including when an exception ended the loop
            // early.
            if (null != cur) {
                cur.close();
            }
        }
    }

    /**
     * Posts onFinish to the main looper, so listeners run on the UI thread; the worker does not
     * wait for it. A null listener posts nothing.
     */
    private static void callbackFinish(final DataMigrationListener listener) {
        if (null != listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish();
                }
            });
        }
    }

    /**
     * Passes maxCount and afterTimeMill to OldDB.queryMessage. A maxCount of zero or less finishes
     * at once: onFinish is then called directly on the caller's thread, not posted, and the flag
     * is cleared afterwards.
     */
    public static void migrationMessage(final Context context, final String imId, final LPIMDBStore lpimdbStore,
                                        final int maxCount, final long afterTimeMill, final MessageMigrationListener callback) {
        if (isMigrating) {
            return;
        }
        isMigrating = true;
        if (null != callback) {
            callback.onStart();
        }
        if (maxCount <= 0) {
            if (null != callback) {
                callback.onFinish();
            }
            isMigrating = false;
            return;
        }
        new Thread() {
            @Override
            public void run() {
                migrationOldMsg(context, imId, maxCount, afterTimeMill, lpimdbStore, callback);
                // Here the flag is cleared after the onFinish post, the reverse of the
                // conversation path. Because onFinish runs on the main thread, it may run before
                // or after the reset.
                callbackFinish(callback);
                isMigrating = false;
            }
        }.start();
    }

    /**
     * A message is kept only if its msgid parses as a long, its payload parses as JSON and
     * willSaveMessage, when a callback is given, returns true. Its chatid must also map to a
     * non-blank new id.
     */
    private static void migrationOldMsg(Context context, String imId, int size, long afterTimeMill,
                                        LPIMDBStore lpimdbStore, MessageMigrationListener callback) {
        // Works in two passes. The cursor loop builds candidate messages and collects their old
        // chat ids; then one lookup maps those ids to new peer ids, and only messages with a
        // mapped id are saved.
        Cursor cursor = null;
        try {
            OldDB oldDB = new OldDB(context);
            cursor = oldDB.queryMessage(imId, size, afterTimeMill);
            List<EMMessage> msgList = new ArrayList<>();
            List<EMMessage> sendingMsgList = new ArrayList<>();
            Set<String> oppoImIdSet = new HashSet<>();
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // In debug builds a blank msgid is replaced by the current time in
                    // milliseconds, so the row still migrates. In other builds the row is skipped.
                    String msgId = cursor.getString(cursor.getColumnIndex("msgid"));
                    if (StringUtils.isBlank(msgId)) {
                        if (LogUtil.isDebug()) {
                            msgId = System.currentTimeMillis() + "";
                        } else {
                            continue;
                        }
                    }
                    String toImId = cursor.getString(cursor.getColumnIndex("chatid"));
                    long time = cursor.getLong(cursor.getColumnIndex("msgtime"));
                    String msgDir = cursor.getString(cursor.getColumnIndex("msgdir"));
                    String payLoad = cursor.getString(cursor.getColumnIndex("msgbody"));
                    String ext = cursor.getString(cursor.getColumnIndex("ext"));
                    int msgType = cursor.getInt(cursor.getColumnIndex("msgtype"));
                    int isListened = cursor.getInt(cursor.getColumnIndex("islistened"));
                    int listenVoice = cursor.getInt(cursor.getColumnIndex("voicelistened"));
                    int oldStatus = cursor.getInt(cursor.getColumnIndex("msgstatus"));
                    // Type codes outside 0 to 6 become Type.NONE.
                    EMMessage.Type type = getMessageType(msgType);
                    EMMessage emMsg = new EMMessage(type);
                    emMsg.setDirection(EMMessage.Direct.toEnum(msgDir));
                    emMsg.setMsgTime(time);
                    emMsg.setImId(imId);
                    emMsg.setToImId(toImId);

                    // Old status codes map as -1 to CREATE, 0 to FAILED and 1 to PROGRESS; any
                    // other value, for example 2, counts as SUCCESS.
                    if (oldStatus == -1) {
                        emMsg.setMsgStatus(EMMessage.Status.CREATE);
                    } else if (oldStatus == 0) {
                        emMsg.setMsgStatus(EMMessage.Status.FAILED);
                    } else if (oldStatus == 1) {
                        emMsg.setMsgStatus(EMMessage.Status.PROGRESS);
                    } else {
                        emMsg.setMsgStatus(EMMessage.Status.SUCCESS);
                    }

                    // The voice-played flag comes from voicelistened, while islistened below
                    // drives the read status; the two columns are independent.
                    emMsg.setListened(listenVoice == 1);

                    emMsg.setSendType(EMMessage.SendType.NORMAL);
                    emMsg.setPush(true);
                    emMsg.setBussType(EMMessage.BussType.COMMON);
                    // Both directions map islistened 1 to READED. Otherwise a sent message becomes
                    // SENDTO and a received one becomes UNREAD.
                    if (emMsg.getDirection() == EMMessage.Direct.SEND) {
                        if (isListened == 1) {
                            emMsg.setMsgResultStatus(EMMessage.ResultStatus.READED);
                        } else {
                            emMsg.setMsgResultStatus(EMMessage.ResultStatus.SENDTO);
                        }
                    } else {
                        if (isListened == 1) {
                            emMsg.setMsgResultStatus(EMMessage.ResultStatus.READED);
                        } else {
                            emMsg.setMsgResultStatus(EMMessage.ResultStatus.UNREAD);
                        }
                    }
                    try {
                        // A non-numeric id throws here, and the row is logged and dropped. Errors
                        // from ext are swallowed separately, so a bad ext alone never drops a
                        // message.
                        emMsg.setMsgId(Long.parseLong(msgId));
                        try {
                            emMsg.setLocalExt(ext);
                        } catch (Exception e) {
                        }
                        try {
                            JSONObject payLoadObject = new JSONObject(payLoad);
                            emMsg.setMsgBody(Utils.getMsgBody(type, payLoadObject));
                            emMsg.setPayLoadExt(Utils.getPayloadExt(payLoadObject));
                            // Without a callback, every parsed message is kept. toImId is
                            // collected only for kept messages, so the lookup below covers exactly
                            // the candidates.
                            if (null == callback || callback.willSaveMessage(emMsg)) {
                                sendingMsgList.add(emMsg);
                                oppoImIdSet.add(toImId);
                            }
                        } catch (Exception e) {
                            LogUtil.showLog("migrationMessage error payload !", e);
                        }
                    } catch (Exception e) {
                        LogUtil.showLog("migrationMessage error msgId !", e);
                    }
                } while (cursor.moveToNext());
                // Reached only when the cursor had at least one row.
                Map<String, String> newIMIdMap = oldDB.getToImId(oppoImIdSet);
                for (EMMessage message : sendingMsgList) {
                    String toImId = message.getToImId();
                    String newIMId = newIMIdMap.get(toImId);
                    // A chat id that is missing from the map or maps to a blank id drops its
                    // message. For example, if chat id a maps to b, messages for a are saved with
                    // toImId b.
                    if (!StringUtils.isBlank(newIMId)) {
                        message.setToImId(newIMId);
                        msgList.add(message);
                    }
                }
                // Saved as one batch, and skipped when no message survived the mapping.
                if (msgList.size() > 0) {
                    lpimdbStore.saveMigrationMessages(imId, msgList);
                }
            }
        } catch (Exception e) {
            LogUtil.showLog("migrationMessage error !", e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 根据消息类型获取相应的类型
     *
     * @param type 数据库存储的消息类型
     * @return 对应枚举
     */
    private static EMMessage.Type getMessageType(int type) {
        // For example, a stored 4 becomes VOICE, while 7 or -1 falls through to NONE.
        if (type == 0) {
            return EMMessage.Type.TXT;
        } else if (type == 1) {
            return EMMessage.Type.IMAGE;
        } else if (type == 2) {
            return EMMessage.Type.VIDEO;
        } else if (type == 3) {
            return EMMessage.Type.LOCATION;
        } else if (type == 4) {
            return EMMessage.Type.VOICE;
        } else if (type == 5) {
            return EMMessage.Type.FILE;
        } else if (type == 6) {
            return EMMessage.Type.CMD;
        }
        return EMMessage.Type.NONE;
    }
}
