/*
 * Persists chat conversations and messages in SQLite, with one conversation table and one message
 * table per account imId. Every table access first passes ready, which creates that imId's tables
 * on first use and records this in chatConfig; a blank imId makes writes do nothing and queries
 * return empty lists or 0. Multi-row changes run in one transaction, either through write or in
 * their own; most paths catch exceptions, log them and carry on. Rows are built from
 * EMConversation and EMMessage by converValues and msgValues and read back into objects by Utils,
 * optionally through a message or conversation cache, while maxMsgId hands out ids for new local
 * messages.
 */
package com.calrero.swift.emchat.db;

import static com.calrero.swift.emchat.db.LPIMConstants.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.Utils;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.message.cache.MsgCache;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话与消息的本地存储: one conversation table and one message table per imId (see
 * LPIMDataBaseHelper). Rows are written from and read back through the JSON forms of Utils.
 */
public class LPIMDBStore {
    // received and not read; sent and not read by the other side
    private static final String RECEIVE_UNREAD = DIRECTION + " = '1' AND IFNULL(" + MSG_RESULT_STATUS + ", '') != '1'";
    /**
     * A NULL result status counts as not read, because IFNULL turns it into '' before the
     * comparison.
     */
    private static final String SEND_UNREAD = DIRECTION + " = '0' AND IFNULL(" + MSG_RESULT_STATUS + ", '') != '3'";
    // received messages that count towards the unread number
    private static final String COUNTED_UNREAD = RECEIVE_UNREAD + " AND " + MSG_QUIET + " = 1 AND " + REVOKE_FLAG + " = 0";

    private final ChatConfig chatConfig;
    private final LPIMDataBaseHelper helper;
    /**
     * Highest message id known; starts at 0 until queryMaxMsgId or setMaxMsgId raises it, and is
     * only changed inside the synchronized id methods.
     */
    private long maxMsgId;

    public LPIMDBStore(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
        this.helper = new LPIMDataBaseHelper(ChatConfig.getContext());
    }

    // ---------------- tables ----------------

    private SQLiteDatabase db() {
        // Called for each access; SQLiteOpenHelper hands back its open writable database, so the
        // transaction begun in write and the inserts in putMessage run on the same connection.
        return helper.getWritableDatabase();
    }

    /**
     * Creates the imId's tables on first use; false when imId is blank or creation failed.
     */
    private boolean ready(String imId) {
        if (StringUtils.isBlank(imId)) {
            return false;
        }
        // chatConfig remembers which imIds have tables, so creation is tried once per imId; a
        // failed creation is not recorded, so the next call tries again.
        if (!chatConfig.isTableExist(imId)) {
            if (!helper.createTableByImId(imId)) {
                return false;
            }
            chatConfig.setTableExist(imId, true);
        }
        return true;
    }

    private String converTable(String imId) {
        // Quoted as SQL identifiers because the names also go into raw SQL in queryLong.
        return "\"" + helper.getConversationTableName(imId) + "\"";
    }

    private String msgTable(String imId) {
        return "\"" + helper.getMessageTableName(imId) + "\"";
    }

    private static void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    // ---------------- row values ----------------

    private static String json(JSONObject object) {
        return object == null ? null : object.toString();
    }

    private static ContentValues converValues(EMConversation c) {
        ContentValues v = new ContentValues();
        v.put(TO_IM_ID, c.getToImId());
        v.put(UNREAD_COUNT, c.getUnreadCount());
        v.put(CONVER_TIME, c.getTime());
        v.put(TOP_TIME, c.getTopTime());
        v.put(CONVER_QUIET, c.isQuiet() ? 1 : 0);
        v.put(STATUS, c.getStatus().getValue());
        // Stores the last message as its string form, or null when there is none; the JSON columns
        // are null for null objects.
        v.put(LAST_MSG, c.getLastMessage() == null ? null : Utils.getMsgString(c.getLastMessage()));
        v.put(CHAT_TYPE, Utils.getChatTypeString(c.getChatType()));
        v.put(CONVER_TYPE, c.getType().getValue());
        v.put(CONVER_INFO, json(c.getConversationInfo()));
        v.put(CONVER_EXT, json(c.getLocalExt()));
        return v;
    }

    private static ContentValues msgValues(EMMessage m) {
        ContentValues v = new ContentValues();
        // The direction fills its own column and also picks the encoding of the result status,
        // which toValue stores per direction.
        String direction = m.getDirection().getValue();
        v.put(MSG_ID, m.getMsgId());
        v.put(MSG_TIME, m.getMsgTime());
        v.put(IS_LISTENED, m.isListened() ? 1 : 0);
        v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(direction, m.getMsgResultStatus()));
        v.put(MSG_STATUS, m.getMsgStatus().getValue());
        v.put(MSG_TYPE, m.getMsgType().getValue());
        v.put(BUSS_TYPE, m.getBussType().getValue());
        v.put(TO_IM_ID, m.getToImId());
        v.put(DIRECTION, direction);
        v.put(PAYLOAD, Utils.getPayloadString(m));
        v.put(MSG_EXT, json(m.getLocalExt()));
        v.put(SEND_TYPE, m.getSendType().getValue());
        v.put(REVOKE_FLAG, m.isRevoke() ? 1 : 0);
        // MSG_QUIET holds isPush as 1 or 0; COUNTED_UNREAD only counts received messages with
        // MSG_QUIET 1 that are not revoked.
        v.put(MSG_QUIET, m.isPush() ? 1 : 0);
        v.put(MSG_SENDER_IMID, m.getMsgSenderImId());
        v.put(CHAT_TYPE, Utils.getChatTypeString(m.getChatType()));
        return v;
    }

    // ---------------- writes ----------------

    private void putConversation(String imId, EMConversation c) {
        // A null conversation or one without a target id is skipped without notice.
        if (c != null && !StringUtils.isBlank(c.getToImId())) {
            db().insertWithOnConflict(converTable(imId), null, converValues(c), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private void putMessage(String imId, EMMessage m, int conflict) {
        if (m != null && !StringUtils.isBlank(m.getToImId())) {
            // conflict decides what happens when the row clashes with a stored one:
            // CONFLICT_REPLACE overwrites it, CONFLICT_IGNORE keeps the stored row.
            db().insertWithOnConflict(msgTable(imId), null, msgValues(m), conflict);
        }
    }

    /**
     * Messages, then conversations, in one transaction.
     */
    private void write(String imId, List<EMMessage> messages, int conflict, List<EMConversation> conversations) {
        if (!ready(imId)) {
            return;
        }
        SQLiteDatabase db = db();
        // Messages are written before conversations and both commit together; any exception skips
        // setTransactionSuccessful, so endTransaction rolls back the whole batch.
        db.beginTransaction();
        try {
            if (messages != null) {
                for (EMMessage m : messages) {
                    putMessage(imId, m, conflict);
                }
            }
            if (conversations != null) {
                for (EMConversation c : conversations) {
                    putConversation(imId, c);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore write imId = " + imId, e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A null item gives an empty list, so callers may pass a null message or conversation to
     * write.
     */
    private static <T> List<T> one(T t) {
        List<T> list = new ArrayList<T>(1);
        if (t != null) {
            list.add(t);
        }
        return list;
    }

    private void update(String imId, String table, ContentValues values, String where, String... args) {
        if (!ready(imId)) {
            return;
        }
        try {
            db().update(table, values, where, args);
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore update " + table, e);
        }
    }

    private void delete(String imId, String table, String where, String... args) {
        if (!ready(imId)) {
            return;
        }
        try {
            db().delete(table, where, args);
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore delete " + table, e);
        }
    }

    public void saveConversation(EMConversation conversation) {
        // Takes imId from the conversation itself, so conversation must not be null here.
        write(conversation.getImId(), null, SQLiteDatabase.CONFLICT_REPLACE, one(conversation));
    }

    public void updateConversation(String imId, EMConversation conversation) {
        write(imId, null, SQLiteDatabase.CONFLICT_REPLACE, one(conversation));
    }

    public void updateConversion(String imId, List<EMConversation> conversations) {
        write(imId, null, SQLiteDatabase.CONFLICT_REPLACE, conversations);
    }

    public void saveServerConversations(String imId, List<EMConversation> conversations) {
        write(imId, null, SQLiteDatabase.CONFLICT_REPLACE, conversations);
    }

    /**
     * Old data never replaces what is already stored.
     */
    public void saveMigrationConversations(String imId, List<EMConversation> conversations) {
        if (!ready(imId)) {
            return;
        }
        List<EMConversation> missing = new ArrayList<EMConversation>();
        for (EMConversation c : conversations) {
            // Each lookup is its own query before the write; only conversations without a stored
            // row are saved, so of three given where one already exists, two are inserted.
            if (queryConversion(imId, c.getToImId()) == null) {
                missing.add(c);
            }
        }
        write(imId, null, SQLiteDatabase.CONFLICT_REPLACE, missing);
    }

    public void saveMigrationMessages(String imId, List<EMMessage> messages) {
        // CONFLICT_IGNORE keeps any message already stored, so migrated copies never overwrite
        // current rows.
        write(imId, messages, SQLiteDatabase.CONFLICT_IGNORE, null);
    }

    public void saveSend(String imId, EMMessage message, EMConversation conversation) {
        write(imId, one(message), SQLiteDatabase.CONFLICT_REPLACE, one(conversation));
    }

    public void saveReceive(String imId, EMConversation conversation, EMMessage message) {
        // A received message that is already stored keeps its row, so a repeated delivery leaves
        // local state as it was; the conversation is still replaced.
        write(imId, one(message), SQLiteDatabase.CONFLICT_IGNORE, one(conversation));
    }

    public void saveServerMessage(String imId, List<EMMessage> messages, EMConversation conversation) {
        // Server copies replace the stored messages and the conversation.
        write(imId, messages, SQLiteDatabase.CONFLICT_REPLACE, one(conversation));
    }

    public void addOfflineMsg(String imId, List<EMConversation> conversations, List<EMMessage> messages) {
        write(imId, messages, SQLiteDatabase.CONFLICT_REPLACE, conversations);
    }

    /**
     * Rewrites the message's row (found by its id) and, when given, the conversation's.
     */
    public void updateMessage(String imId, EMConversation conversation, EMMessage message) {
        // Passes the message's own id as oldMsgId, so nothing is deleted first and the row is
        // updated or, if missing, inserted.
        updateMessageSendResult(imId, message.getMsgId(), conversation, message);
    }

    public void updateInProgressMsg(String imId, EMMessage message, EMConversation conversation) {
        updateMessageSendResult(imId, message.getMsgId(), conversation, message);
    }

    public void updateDownloadFile(String imId, EMConversation conversation, EMMessage message) {
        updateMessageSendResult(imId, message.getMsgId(), conversation, message);
    }

    /**
     * The row stored under oldMsgId takes the message's current values, new id included.
     */
    public void updateMessageSendResult(String imId, long oldMsgId, EMConversation conversation, EMMessage message) {
        if (!ready(imId)) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // When the id changed, a row already holding the new id is removed first so the update
            // below does not clash with it; a local message 100 confirmed as 250 drops any stored
            // 250 row, then rewrites row 100 as 250.
            if (oldMsgId != message.getMsgId()) {
                db.delete(msgTable(imId), MSG_ID + " = ?", new String[]{String.valueOf(message.getMsgId())});
            }
            int n = db.update(msgTable(imId), msgValues(message), MSG_ID + " = ?", new String[]{String.valueOf(oldMsgId)});
            // No row under oldMsgId: the message is inserted instead, inside the same transaction,
            // so the call also works for a message never stored.
            if (n == 0) {
                putMessage(imId, message, SQLiteDatabase.CONFLICT_REPLACE);
            }
            putConversation(imId, conversation);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore updateMessageSendResult imId = " + imId, e);
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Queued messages got new ids: oldMsgIds.get(i) becomes newMsgIds.get(i).
     */
    public void updateInQueenMsgId(String imId, List<EMConversation> conversations, List<Long> oldMsgIds, List<Long> newMsgIds) {
        if (!ready(imId)) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Pairs are taken by index and stop at the shorter list: with 3 old ids and 2 new ids
            // only the first two rows are renamed.
            for (int i = 0; i < oldMsgIds.size() && i < newMsgIds.size(); i++) {
                ContentValues v = new ContentValues();
                v.put(MSG_ID, newMsgIds.get(i));
                db.update(msgTable(imId), v, MSG_ID + " = ?", new String[]{String.valueOf(oldMsgIds.get(i))});
            }
            // conversations must not be null; it is iterated without a check.
            for (EMConversation c : conversations) {
                putConversation(imId, c);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore updateInQueenMsgId imId = " + imId, e);
        } finally {
            db.endTransaction();
        }
    }

    public void updateMsgListened(String imId, long msgId) {
        ContentValues v = new ContentValues();
        v.put(IS_LISTENED, 1);
        update(imId, msgTable(imId), v, MSG_ID + " = ?", String.valueOf(msgId));
    }

    public void updateMsgListened(EMConversation conversation, EMMessage message) {
        updateMsgListened(conversation.getImId(), message.getMsgId());
        updateConversation(conversation.getImId(), conversation);
    }

    /**
     * A sent message the server confirmed (SENDTO) becomes ACKED.
     */
    public void markMessageAck(String imId, long msgId, EMConversation conversation) {
        ContentValues v = new ContentValues();
        // Only a sent message whose status is still empty or '0' changes, so a status already past
        // that point is not set back.
        v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(EMMessage.Direct.SEND.getValue(), EMMessage.ResultStatus.ACKED));
        update(imId, msgTable(imId), v, MSG_ID + " = ? AND " + DIRECTION + " = '0' AND IFNULL(" + MSG_RESULT_STATUS + ", '') IN ('', '0')",
                String.valueOf(msgId));
        // The conversation row is rewritten even when no message matched.
        updateConversation(imId, conversation);
    }

    public void setMsgRevoke(String imId, EMConversation conversation, EMMessage message) {
        ContentValues v = new ContentValues();
        v.put(REVOKE_FLAG, 1);
        update(imId, msgTable(imId), v, MSG_ID + " = ?", String.valueOf(message.getMsgId()));
        updateConversation(imId, conversation);
    }

    /**
     * RECEIVE: the conversation's received messages become read. SEND: its sent, delivered common
     * messages are marked read by the other side. The conversation row is rewritten.
     */
    public void markConversationRead(EMConversation conversation, EMMessage.Direct direct) {
        String imId = conversation.getImId();
        ContentValues v = new ContentValues();
        if (direct == EMMessage.Direct.RECEIVE) {
            v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(EMMessage.Direct.RECEIVE.getValue(), EMMessage.ResultStatus.READED));
            // Only rows of this conversation that are still unread change; others keep their
            // status.
            update(imId, msgTable(imId), v, TO_IM_ID + " = ? AND " + RECEIVE_UNREAD, conversation.getToImId());
        } else {
            v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(EMMessage.Direct.SEND.getValue(), EMMessage.ResultStatus.READED));
            // The sent branch only touches messages sent successfully, of common business type and
            // normal send type.
            update(imId, msgTable(imId), v, TO_IM_ID + " = ? AND " + SEND_UNREAD + " AND " + MSG_STATUS + " = ? AND "
                            + BUSS_TYPE + " = ? AND " + SEND_TYPE + " = ?", conversation.getToImId(), EMMessage.Status.SUCCESS.getValue(),
                    EMMessage.BussType.COMMON.getValue(), EMMessage.SendType.NORMAL.getValue());
        }
        updateConversation(imId, conversation);
    }

    /**
     * Every received message becomes read and every conversation's unread count 0; the given
     * conversations are rewritten.
     */
    public void markAllMessageRead(String imId, List<EMConversation> conversations) {
        ContentValues v = new ContentValues();
        v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(EMMessage.Direct.RECEIVE.getValue(), EMMessage.ResultStatus.READED));
        // No conversation filter: every unread received message of the account is marked.
        update(imId, msgTable(imId), v, RECEIVE_UNREAD);
        ContentValues c = new ContentValues();
        c.put(UNREAD_COUNT, 0);
        // A null where updates every conversation row; the given list is then written over these
        // rows, so their objects' own unread counts end up stored.
        update(imId, converTable(imId), c, null);
        updateConversion(imId, conversations);
    }

    /**
     * Unread messages of one direction with id up to msgIdMax, as they were; they are marked read
     * in the store.
     */
    public List<EMMessage> getConversationUnreadMessage(String imId, String toImId, long msgIdMax, EMMessage.Direct direct) {
        boolean receive = direct == EMMessage.Direct.RECEIVE;
        String where = TO_IM_ID + " = ? AND " + MSG_ID + " <= ? AND " + (receive ? RECEIVE_UNREAD : SEND_UNREAD);
        String[] args = {toImId, String.valueOf(msgIdMax)};
        // Rows are read before the update, so the returned messages still show their unread status
        // while the store marks them read; e.g. toImId "a" with msgIdMax 500 returns and marks the
        // unread rows of "a" up to id 500.
        List<EMMessage> messages = queryMessageRows(imId, where, args, MSG_ID + " DESC", null);
        if (!messages.isEmpty()) {
            ContentValues v = new ContentValues();
            v.put(MSG_RESULT_STATUS, EMMessage.ResultStatus.toValue(direct.getValue(), EMMessage.ResultStatus.READED));
            // Reuses the same where and args as the read, so exactly the matching rows are marked,
            // those rows as they stand when the update runs.
            update(imId, msgTable(imId), v, where, args);
        }
        return messages;
    }

    /**
     * Sets each conversation's unread count to its unread stored messages.
     */
    public void updateUnReadCountInConversations(String imId, List<String> toImIds) {
        for (String toImId : toImIds) {
            ContentValues v = new ContentValues();
            // Counted through COUNTED_UNREAD, so revoked and non-push messages are left out.
            v.put(UNREAD_COUNT, getUnReadCountInConversation(imId, toImId));
            update(imId, converTable(imId), v, TO_IM_ID + " = ?", toImId);
        }
    }

    public void updateAllConversionsHasTopTime(String imId, long topTime) {
        ContentValues v = new ContentValues();
        v.put(TOP_TIME, topTime);
        // Every pinned conversation, TOP_TIME above 0, gets the same topTime; unpinned rows keep
        // their value.
        update(imId, converTable(imId), v, TOP_TIME + " > 0");
    }

    // ---------------- deletes ----------------

    public void deleteMessage(String imId, EMConversation conversation, long msgId) {
        delete(imId, msgTable(imId), MSG_ID + " = ?", String.valueOf(msgId));
        updateConversation(imId, conversation);
    }

    /**
     * createTime 0 removes all of the conversation's messages, else those up to that time.
     */
    public void deleteAllMsgFromConversation(String imId, String toImId, long createTime) {
        // createTime is an inclusive bound: a message with MSG_TIME equal to it is deleted too.
        if (createTime == 0) {
            delete(imId, msgTable(imId), TO_IM_ID + " = ?", toImId);
        } else {
            delete(imId, msgTable(imId), TO_IM_ID + " = ? AND " + MSG_TIME + " <= ?", toImId, String.valueOf(createTime));
        }
    }

    /**
     * Removes the conversation and its messages; a group chat's messages stay when
     * keepGroupTalkMessage is set.
     */
    public void deleteConversion(String imId, String toImId, boolean keepGroupTalkMessage) {
        EMConversation conversation = queryConversion(imId, toImId);
        // The chat type is only known from the stored row, so it is read before the delete; with
        // no row, keep is false and the messages are removed.
        boolean keep = keepGroupTalkMessage && conversation != null && conversation.getChatType() == ChatType.GROUP;
        delete(imId, converTable(imId), TO_IM_ID + " = ?", toImId);
        if (!keep) {
            deleteAllMsgFromConversation(imId, toImId, 0);
        }
    }

    public void deleteConversionByImId(String imId, List<String> toImIds, boolean keepGroupTalkMessage) {
        for (String toImId : toImIds) {
            deleteConversion(imId, toImId, keepGroupTalkMessage);
        }
    }

    /**
     * A null where deletes every row of both tables; the tables themselves remain.
     */
    public void clearTable(String imId) {
        delete(imId, msgTable(imId), null);
        delete(imId, converTable(imId), null);
    }

    public void clearMessageBeforeMinLimitTime(String imId, long minLimitTime) {
        // Strictly older: a message whose time equals minLimitTime stays.
        delete(imId, msgTable(imId), MSG_TIME + " < ?", String.valueOf(minLimitTime));
    }

    public void clearConversationBeforeMinLimitTime(String imId, long minLimitTime) {
        delete(imId, converTable(imId), CONVER_TIME + " < ?", String.valueOf(minLimitTime));
    }

    /**
     * Group chat messages stored before group chats were kept apart are dropped; returns the group
     * conversations, without last message and unread count.
     */
    public List<EMConversation> makeGroupTalkDataCorrect(String imId) {
        // queryConversations is given no cache here, so the returned objects are read straight
        // from the rows.
        List<EMConversation> groups = queryConversations(imId, CHAT_TYPE + " = ?", new String[]{ChatType.GROUP.getValue()},
                null, null, null);
        List<EMConversation> result = new ArrayList<EMConversation>();
        for (EMConversation c : groups) {
            deleteAllMsgFromConversation(imId, c.getToImId(), 0);
            ContentValues v = new ContentValues();
            v.putNull(LAST_MSG);
            v.put(UNREAD_COUNT, 0);
            // LAST_MSG is cleared and UNREAD_COUNT zeroed, then the row is read again so the
            // returned object carries the cleared columns.
            update(imId, converTable(imId), v, TO_IM_ID + " = ?", c.getToImId());
            result.add(queryConversion(imId, c.getToImId()));
        }
        return result;
    }

    // ---------------- message queries ----------------

    private List<EMMessage> queryMessageRows(String imId, String where, String[] args, String orderBy, String limit) {
        List<EMMessage> result = new ArrayList<EMMessage>();
        if (!ready(imId)) {
            return result;
        }
        Cursor cursor = null;
        try {
            // Null columns select all of them, which Utils.getEMMessage reads from each row.
            cursor = db().query(msgTable(imId), null, where, args, null, null, orderBy, limit);
            while (cursor.moveToNext()) {
                result.add(Utils.getEMMessage(imId, cursor));
            }
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore query messages imId = " + imId, e);
        } finally {
            close(cursor);
        }
        return result;
    }

    public EMMessage queryMessage(String imId, long msgId) {
        // Limit "1": at most one row, or null when none matches.
        List<EMMessage> list = queryMessageRows(imId, MSG_ID + " = ?", new String[]{String.valueOf(msgId)}, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<EMMessage> queryMessages(String imId, String toImId, long fromMsgId, int count, MsgCache msgCache) {
        return queryMessages(imId, toImId, fromMsgId, count, 0, msgCache);
    }

    /**
     * A page of the conversation's messages, newest first: ids below fromMsgId (all when 0 or
     * less), times from minTime on (any when 0). Messages already in msgCache are returned as the
     * cached objects; the others are added to it.
     */
    public List<EMMessage> queryMessages(String imId, String toImId, long fromMsgId, int count, long minTime, MsgCache msgCache) {
        StringBuilder where = new StringBuilder(TO_IM_ID + " = ?");
        List<String> args = new ArrayList<String>();
        args.add(toImId);
        // The bound is strict, so passing the smallest id of the previous page reads the next
        // older page without repeating it.
        if (fromMsgId > 0) {
            where.append(" AND " + MSG_ID + " < ?");
            args.add(String.valueOf(fromMsgId));
        }
        if (minTime > 0) {
            where.append(" AND " + MSG_TIME + " >= ?");
            args.add(String.valueOf(minTime));
        }
        // count becomes the LIMIT: count 20 returns at most 20 rows, count 0 none.
        List<EMMessage> rows = queryMessageRows(imId, where.toString(), args.toArray(new String[0]), MSG_ID + " DESC",
                String.valueOf(count));
        if (msgCache == null) {
            return rows;
        }
        List<EMMessage> result = new ArrayList<EMMessage>(rows.size());
        for (EMMessage m : rows) {
            // Cached objects win over freshly read rows, so callers keep one object per message id
            // and changes held only in memory are kept.
            EMMessage cached = msgCache.get(m.getMsgId());
            if (cached == null) {
                msgCache.add(m);
                cached = m;
            }
            result.add(cached);
        }
        return result;
    }

    /**
     * The oldest messages still being sent.
     */
    public List<EMMessage> getProgressMessages(String imId, int count) {
        return queryMessageRows(imId, MSG_STATUS + " = ?", new String[]{EMMessage.Status.PROGRESS.getValue()},
                MSG_ID + " ASC", String.valueOf(count));
    }

    /**
     * Messages whose payload contains one of the words, sent before time (any when 0), newest first;
     * local-only messages only when includeLocal.
     */
    public List<EMMessage> searchInPayload(String imId, List<String> keyWords, long time, int limit, boolean includeLocal) {
        if (keyWords == null || keyWords.isEmpty()) {
            return new ArrayList<EMMessage>();
        }
        StringBuilder where = new StringBuilder("(");
        List<String> args = new ArrayList<String>();
        for (int i = 0; i < keyWords.size(); i++) {
            where.append(i == 0 ? "" : " OR ").append(PAYLOAD).append(" LIKE ? ESCAPE '\\'");
            // Escapes backslash first, then % and _, so each keyword matches literally; "50%"
            // becomes %50\%%. Escaping backslash later would double the backslashes just added for
            // % and _.
            args.add("%" + keyWords.get(i).replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%");
        }
        where.append(")");
        if (time > 0) {
            where.append(" AND " + MSG_TIME + " < ?");
            args.add(String.valueOf(time));
        }
        if (!includeLocal) {
            where.append(" AND " + SEND_TYPE + " = ?");
            args.add(EMMessage.SendType.NORMAL.getValue());
        }
        // A limit of 0 or less means no limit; results are ordered by time, not id.
        return queryMessageRows(imId, where.toString(), args.toArray(new String[0]), MSG_TIME + " DESC",
                limit > 0 ? String.valueOf(limit) : null);
    }

    private int count(String imId, String table, String where, String... args) {
        if (!ready(imId)) {
            return 0;
        }
        try {
            // queryNumEntries counts the rows matching where and args; the long result is cast to
            // int.
            return (int) DatabaseUtils.queryNumEntries(db(), table, where, args);
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore count " + table, e);
            return 0;
        }
    }

    public int getUnReadCountInConversation(String imId, String toImId) {
        return count(imId, msgTable(imId), TO_IM_ID + " = ? AND " + COUNTED_UNREAD, toImId);
    }

    public int getUnReadCount(String imId, String toImId) {
        return getUnReadCountInConversation(imId, toImId);
    }

    /**
     * Sum of the conversations' unread counts.
     */
    public int getAllUnReadCount(String imId) {
        // Sums the stored UNREAD_COUNT columns rather than counting messages, so it is only as
        // current as the last conversation write or updateUnReadCountInConversations.
        return (int) queryLong(imId, "SELECT SUM(" + UNREAD_COUNT + ") FROM " + converTable(imId));
    }

    /**
     * Conversations that have unread messages older than minLimitTime.
     */
    public List<String> getAllUnReadLocalMinLimitTimeToImIds(String imId, long minLimitTime) {
        List<String> result = new ArrayList<String>();
        if (!ready(imId)) {
            return result;
        }
        Cursor cursor = null;
        try {
            // The distinct flag (first argument true) returns each toImId once even when it has
            // several old unread messages; exceptions here are not caught and reach the caller.
            cursor = db().query(true, msgTable(imId), new String[]{TO_IM_ID}, MSG_TIME + " < ? AND " + COUNTED_UNREAD,
                    new String[]{String.valueOf(minLimitTime)}, null, null, null, null);
            while (cursor.moveToNext()) {
                result.add(cursor.getString(0));
            }
        } finally {
            close(cursor);
        }
        return result;
    }

    private long queryLong(String imId, String sql) {
        if (!ready(imId)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db().rawQuery(sql, null);
            // Reads the first column of the first row; a cursor with no row gives 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore " + sql, e);
            return 0;
        } finally {
            close(cursor);
        }
    }

    // ---------------- message ids ----------------

    /**
     * Raises the highest known message id.
     */
    public synchronized void setMaxMsgId(long msgId) {
        if (msgId > maxMsgId) {
            // Only raises: an equal or lower id leaves maxMsgId unchanged.
            maxMsgId = msgId;
        }
    }

    /**
     * A new id for a local message, above every known one.
     */
    public synchronized long getMaxMsgId() {
        // Pre-increment returns the new value and keeps it: from 41 it gives 42, and the next call
        // 43.
        return ++maxMsgId;
    }

    public void queryMaxMsgId(String imId) {
        // Goes through setMaxMsgId, so loading the table's highest id never lowers an id already
        // handed out.
        setMaxMsgId(queryLong(imId, "SELECT MAX(" + MSG_ID + ") FROM " + msgTable(imId)));
    }

    // ---------------- conversation queries ----------------

    private List<EMConversation> queryConversations(String imId, String where, String[] args, String orderBy, String limit,
                                                   ConversionCache cache) {
        return queryConversations(imId, where, args, null, null, orderBy, limit, cache);
    }

    private List<EMConversation> queryConversations(String imId, String where, String[] args, String groupBy, String having,
                                                   String orderBy, String limit, ConversionCache cache) {
        List<EMConversation> result = new ArrayList<EMConversation>();
        if (!ready(imId)) {
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = db().query(converTable(imId), null, where, args, groupBy, having, orderBy, limit);
            while (cursor.moveToNext()) {
                // getEMConversion also receives the cache, and every row read is added to it when
                // a cache is given.
                EMConversation c = Utils.getEMConversion(imId, cursor, cache);
                if (cache != null) {
                    cache.add(c);
                }
                result.add(c);
            }
        } catch (Exception e) {
            LogUtil.showLog("LPIMDBStore query conversations imId = " + imId, e);
        } finally {
            close(cursor);
        }
        return result;
    }

    private EMConversation first(List<EMConversation> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public EMConversation queryConversion(String imId, String toImId) {
        // Limit "1" with no order: one matching row, or null.
        return first(queryConversations(imId, TO_IM_ID + " = ?", new String[]{toImId}, null, "1", null));
    }

    public List<EMConversation> queryConversation(String imId, List<String> toImIds) {
        List<EMConversation> result = new ArrayList<EMConversation>();
        for (String toImId : toImIds) {
            EMConversation c = queryConversion(imId, toImId);
            if (c != null) {
                result.add(c);
            }
        }
        return result;
    }

    /**
     * Caller's own query: selection with its arguments, grouping, order and limit.
     */
    public List<EMConversation> queryConversation(String imId, String selection, String[] selectionArgs, String groupBy,
                                                  String having, String orderBy, String limit, ConversionCache cache) {
        return queryConversations(imId, selection, selectionArgs, groupBy, having, orderBy, limit, cache);
    }

    /**
     * Shown conversations updated before upperBoundTime (any when 0 or less), newest first.
     */
    public List<EMConversation> queryConversation(String imId, int count, long upperBoundTime, ConversionCache cache) {
        return pageByTime(imId, STATUS + " = 0", CONVER_TIME, count, upperBoundTime, cache);
    }

    /**
     * Shown pinned conversations pinned before upperBoundTime, latest pinned first.
     */
    public List<EMConversation> queryConversionsHasTopTime(String imId, int count, long upperBoundTime, ConversionCache cache) {
        return pageByTime(imId, STATUS + " = 0 AND " + TOP_TIME + " > 0", TOP_TIME, count, upperBoundTime, cache);
    }

    public List<EMConversation> queryConversionsNoTopTime(String imId, int count, long upperBoundTime, ConversionCache cache) {
        return pageByTime(imId, STATUS + " = 0 AND " + TOP_TIME + " <= 0", CONVER_TIME, count, upperBoundTime, cache);
    }

    private List<EMConversation> pageByTime(String imId, String where, String timeColumn, int count, long upperBoundTime,
                                            ConversionCache cache) {
        String[] args = null;
        // Without a bound the page starts at the newest; with one, only strictly older rows come
        // back, so the last time of the previous page can be passed as the next bound.
        if (upperBoundTime > 0) {
            where += " AND " + timeColumn + " < ?";
            args = new String[]{String.valueOf(upperBoundTime)};
        }
        return queryConversations(imId, where, args, timeColumn + " DESC", String.valueOf(count), cache);
    }

    /**
     * Conversations with unread messages: ascending from after time, or descending from before it
     * (from the newest when time is 0 or less).
     */
    public List<EMConversation> getUnReadConversations(String imId, long time, int count, boolean ascending) {
        String where = UNREAD_COUNT + " > 0";
        String[] args = null;
        // Ascending always adds the lower bound, even for time 0, while descending only bounds
        // when time is above 0; ascending with time 0 returns conversations with a time above 0,
        // oldest first.
        if (ascending || time > 0) {
            where += " AND " + CONVER_TIME + (ascending ? " > ?" : " < ?");
            args = new String[]{String.valueOf(time)};
        }
        return queryConversations(imId, where, args, CONVER_TIME + (ascending ? " ASC" : " DESC"), String.valueOf(count), null);
    }

    public EMConversation getLastUnreadConversation(String imId) {
        // Descending with time 0 and limit 1 gives the most recently updated conversation with
        // unread messages.
        return first(getUnReadConversations(imId, 0, 1, false));
    }

    /**
     * The conversation updated longest ago; pinned ones only count when hasTopTime.
     */
    public EMConversation queryMinTimeConversation(String imId, boolean hasTopTime) {
        // hasTopTime true applies no filter, so pinned and unpinned conversations both count;
        // false keeps only TOP_TIME of 0 or below.
        return first(queryConversations(imId, hasTopTime ? null : TOP_TIME + " <= 0", null, CONVER_TIME + " ASC", "1", null));
    }

    /**
     * The oldest group chat conversation.
     */
    public EMConversation queryFirstGroupTalkConversation(String imId) {
        // Ordered by CONVER_TIME, so the first row is the group conversation updated longest ago.
        return first(queryConversations(imId, CHAT_TYPE + " = ?", new String[]{ChatType.GROUP.getValue()},
                CONVER_TIME + " ASC", "1", null));
    }
}
