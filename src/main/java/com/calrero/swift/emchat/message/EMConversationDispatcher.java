package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredConversationsCallback;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredMessageCallback;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.message.cache.MsgCache;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.SharePreferencesUtils;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 负责会话相关
 *
 */
@SuppressWarnings("rawtypes")
final class EMConversationDispatcher extends AbstractDispatcher{

	private final String CLASSNAME = getClass().getSimpleName();

    public EMConversationDispatcher(ChatConfig chatConfig, LPIMDBStore lpimdbStore) {
        super(chatConfig, lpimdbStore);
    }

	/**
	 * 将参数指定时间之前的该用户的 RECEIVE 方向信息标未读为已读
	 *
	 * @param imId    当前登录的挂碰 imId
	 * @param toImId  目标 imId
	 * @param timeMax 指定的时间界限
	 */
	@SuppressWarnings("deprecation")
	public void actionMarkReceiveConversationAsRead(String imId, String toImId, long timeMax) {
		List<EMMessage> messages = lpimdbStore.getConversationUnreadMessage(imId, toImId, timeMax, EMMessage.Direct.RECEIVE);

		// Only a conversation already in the in-memory cache triggers a conversation-change
		// callback; one loaded from the database is updated silently.
		boolean needChangeCallback = false;
		EMConversation conversation = getCacheConversation(imId, toImId);
		if (conversation != null) {
			needChangeCallback = true;
		}

		if (conversation == null) {
			conversation = getDBConversation(imId, toImId);
		}

		if (conversation != null) {
			MsgCache msgCache = conversation.getMsgCache();

			// Only messages currently held in the conversation's message cache are updated in
			// memory and reported.
			for (EMMessage msg : messages) {
				if (msgCache.get(msg.getMsgId()) != null) {
					EMMessage cacheMsg = msgCache.get(msg.getMsgId());
					cacheMsg.setMsgResultStatus(EMMessage.ResultStatus.READED);
					Callbacks.callbackMsgChange(cacheMsg);
				}
			}

			// If the conversation's last message id is within the bound, the whole unread count is
			// dropped to 0 without a database recount. Otherwise the count is recounted from the
			// database, but only when some unread messages were found.
			if (conversation.getLastMessage() != null && conversation.getLastMessage().getMsgId() <= timeMax) {
				int ur = conversation.getUnreadCount();
				conversation.setUnreadCount(0);

				chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - ur);
			}
			else if (messages.size() > 0) {
				int oldUr = conversation.getUnreadCount();
				int ur = lpimdbStore.getUnReadCount(imId, toImId);
				conversation.setUnreadCount(ur);
				// Subtracts only the difference. Example: old count 5, recount 2, so the total
				// drops by 3.
				chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - (oldUr - ur));
			}

			try {
				Callbacks.callbackUnReadCountChange(imId);

				if (needChangeCallback && Utils.isFormalConversation(conversation)) {
					List<EMConversation> chages = new ArrayList<EMConversation>();
					chages.add(conversation);
					Callbacks.callbackConversationChange(imId, chages);
				}
			}
			finally {
				// Persisted in finally so a throwing listener cannot skip the database update.
				lpimdbStore.updateConversation(imId, conversation);
			}
		}
	}

	/**
	 * 设置 SEND 方向的会话已读
	 *
	 * @param imId    当前登录的挂碰 imId
	 * @param toImId  目标 imId
	 * @param timeMax 时间
	 */
	@SuppressWarnings("deprecation")
	public void actionMarkSendConversationAsRead(String imId, String toImId, long timeMax) {
		List<EMMessage> messages = lpimdbStore.getConversationUnreadMessage(imId, toImId, timeMax, EMMessage.Direct.SEND);

		if (messages != null && messages.size() > 0) {
			EMConversation conversation = getCacheConversation(imId, toImId);
			if (conversation == null) {
				conversation = getDBConversation(imId, toImId);
			}

			if (conversation != null) {
				MsgCache msgCache = conversation.getMsgCache();
				for (EMMessage msg : messages) {
					if (msgCache.get(msg.getMsgId()) != null) {
						EMMessage cacheMsg = msgCache.get(msg.getMsgId());
						cacheMsg.setMsgResultStatus(EMMessage.ResultStatus.READED);
						Callbacks.callbackMsgChange(cacheMsg);
					}
				}

				try {
					if(Utils.isFormalConversation(conversation)){
						ArrayList<EMConversation> conversations = new ArrayList<EMConversation>();
						conversations.add(conversation);
						Callbacks.callbackConversationChange(imId, conversations);
					}
				}
				finally {
					lpimdbStore.updateConversation(imId, conversation);
				}
			}
		}
	}

	/**
	 * 将用户的 RECEIVE 方向信息标未读为已读
	 *
	 * @param imId   当前登录的挂碰 imId
	 * @param toImId 目标 imId
	 */
	public void markReceiveConversationAsRead(String imId, String toImId) {
		boolean needChangeCallback = false;
		EMConversation conversation = getCacheConversation(imId, toImId);
		if (conversation != null) {
			needChangeCallback = true;
		}

		if (conversation == null) {
			conversation = getDBConversation(imId, toImId);
		}

		if (conversation != null) {

			int unreadCount = conversation.getUnreadCount();
			// With no unread count nothing is marked, reported or written to the database.
			if(unreadCount > 0) {//设置未读数
				conversation.setUnreadCount(0);

				chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - unreadCount);

			    //标记未读消息
			    Collection<EMMessage> emMessages = conversation.getMsgCache().getAll();
                for (EMMessage emMessage : emMessages) {
                    Utils.markReceiveRead(emMessage);
                }

			    try {
					Callbacks.callbackUnReadCountChange(imId);

                    List<EMMessage> list = new ArrayList<EMMessage>();
                    list.addAll(emMessages);

                    //注意未读消息记录全部回调
                    Callbacks.callbackMsgChange(list);

					if (needChangeCallback && Utils.isFormalConversation(conversation)) {
						List<EMConversation> chages = new ArrayList<EMConversation>();
						chages.add(conversation);
						Callbacks.callbackConversationChange(imId, chages);
					}
				}
				finally {
                    // Database marking runs even if a listener callback throws.
                    lpimdbStore.markConversationRead(conversation, EMMessage.Direct.RECEIVE);
				}
			}
		}
	}

	/**
	 * 设置 SEND 方向的会话已读
	 *
	 * @param imId   当前登录的挂碰 imId
	 * @param toImId 目标 imId
	 */
	public void markSendConversationAsRead(String imId, String toImId) {
		EMConversation conversation = getCacheConversation(imId, toImId);
		if (conversation == null) {
			conversation = getDBConversation(imId, toImId);
		}

		if (conversation != null) {

			//标记未读消息
			Collection<EMMessage> emMessages = conversation.getMsgCache().getAll();
			for (EMMessage emMessage : emMessages) {

				if (canMarkSendMsgRead(emMessage)) {
					emMessage.setMsgResultStatus(EMMessage.ResultStatus.READED);
					//注意未读消息回调
					Callbacks.callbackMsgChange(emMessage);

					//是否是conversation的lastMsg && 是否是同一个msg
					if (conversation.getLastMessage() != null && emMessage.getMsgId() == conversation.getLastMessage().getMsgId()) {
						conversation.setLastMessage(emMessage);
						if (Utils.isFormalConversation(conversation)) {
							ArrayList<EMConversation> conversations = new ArrayList<EMConversation>();
							conversations.add(conversation);
							Callbacks.callbackConversationChange(imId, conversations);
						}
					}
				}
			}

			// Runs whether or not any cached message qualified.
			lpimdbStore.markConversationRead(conversation, EMMessage.Direct.SEND);
		}
	}

	/**
	 * A message qualifies only if it was sent, succeeded, is COMMON and NORMAL, and is not already
	 * READED.
	 */
	private boolean canMarkSendMsgRead(EMMessage emMessage) {
		EMMessage.Direct direct = emMessage.getDirection();
		if (direct != EMMessage.Direct.SEND) {
			return false;
		}

		EMMessage.Status status = emMessage.getMsgStatus();
		if (status != EMMessage.Status.SUCCESS) {
			return false;
		}

		EMMessage.BussType bussType = emMessage.getBussType();
		if (bussType != EMMessage.BussType.COMMON) {
			return false;
		}

		EMMessage.SendType stype = emMessage.getSendType();
		if (stype != EMMessage.SendType.NORMAL) {
			return false;
		}

		return emMessage.getMsgResultStatus() != EMMessage.ResultStatus.READED;
	}

	/**
	 * 获取会话信息
	 *
	 * @param imId   当前登录人的imId
	 * @param toImId 会话对方imId
	 */
	public EMConversation getConversation(String imId, String toImId) {
		// Returns a local conversation or creates a TEMP one. A new conversation is stored in the
		// database only once connection info exists for imId. Either way it is added to the cache,
		// so an unsaved TEMP conversation still lives in memory.
		EMConversation emConversation = getLocalConversation(imId, toImId);

		if (emConversation == null) {
			emConversation = new EMConversation();
			emConversation.setStatus(EMConversation.Status.TEMP);
			emConversation.setUnreadCount(0);
			emConversation.setChatType(ChatType.SINGLE);
			emConversation.setImId(imId);
			emConversation.setToImId(toImId);

			// 只有建立过连接之后的会话才入库
			if (chatConfig.getConnectionInfo(imId) != null) {
				lpimdbStore.saveConversation(emConversation);
			}
		}
		//在没有data的情况下也加入缓存中
		chatConfig.getConversationCache(imId).add(emConversation);

		return emConversation;
	}

	/**
	 * 获取会话信息
	 *
	 * @param imId   当前登录人的imId
	 * @param toImId 会话对方imId
	 */
	public EMConversation getCustomConversation(String imId, String toImId) {
		// Same as getConversation, but a newly created conversation is FORMAL and of CUSTOM type.
		EMConversation emConversation = getLocalConversation(imId, toImId);

		if (emConversation == null) {
			emConversation = new EMConversation();
			emConversation.setStatus(EMConversation.Status.FORMAL);
			emConversation.setType(EMConversation.Type.CUSTOM);
			emConversation.setUnreadCount(0);
			emConversation.setChatType(ChatType.SINGLE);
			emConversation.setImId(imId);
			emConversation.setToImId(toImId);

			// 只有建立过连接之后的会话才入库
			if (chatConfig.getConnectionInfo(imId) != null) {
				lpimdbStore.saveConversation(emConversation);
			}
		}
		//在没有data的情况下也加入缓存中
		chatConfig.getConversationCache(imId).add(emConversation);

		return emConversation;
	}

	/**
	 * 一次性加载所有会话列表
	 *
	 * @return
	 * 			当前登录人的会话集合
	 */
	public List<EMConversation> loadConversations(String imId, String type, String[] personList, String sortField1st, String sortOrder1st, String sortField2nd, String sortOrder2nd) {
		// On failure the empty list from Collections.emptyList() is returned, which is immutable.
		List<EMConversation> result = Collections.emptyList();

		try {
			Helper.acquireSemaphore();

			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			//加载 conversation
			result = lpimdbStore.queryConversation(imId, type, personList, sortField1st, sortOrder1st, sortField2nd, sortOrder2nd, conversationCache);
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":loadConversation :  failed! imId = " + imId , e);
		}
		finally {
			Helper.releaseSemaphore();
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":loadConversations:  imId = " + imId + "====  resultSize = " + result.size());
		}
		return result;
	}

	/**
	 * 按照会话更新时间降序排序获取会话列表
	 *
	 * @param imId
	 * @param upperBoundTime 加载之前用来比较的时间戳  Long.MAX_VALUE
	 * @param count          需要加载的数量
	 */
	public List<EMConversation> loadConversations(String imId, final long upperBoundTime, final int count) {
		// On failure an empty list is returned and the error is only logged.
		List<EMConversation> result = new ArrayList<EMConversation>(0);

		try {
			Helper.acquireSemaphore();

			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			//加载 conversation
			result = lpimdbStore.queryConversation(imId, count, upperBoundTime, conversationCache);
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":loadConversation : failed! imId =" + imId , e);
		}
		finally {
			Helper.releaseSemaphore();
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":loadConversations:  imId = " + imId + "====  resultSize = " + result.size());
		}
		return result;
	}

	/**
	 * 按照会话置顶排序获取会话列表
	 * @param imId
	 * @param upperBoundTime 加载之前用来比较的时间戳
	 * @param count 需要加载的数量
	 * @return
	 */
	public List<EMConversation> loadConversationHasTopTime(String imId, final long upperBoundTime, final int count) {
		List<EMConversation> result = new ArrayList<EMConversation>(0);

		try {
			Helper.acquireSemaphore();

			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			//加载 conversation
			result = lpimdbStore.queryConversionsHasTopTime(imId, count, upperBoundTime, conversationCache);
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":loadConversationHasTopTime :  failed! imId = " + imId, e);
		}
		finally {
			Helper.releaseSemaphore();
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":loadConversationHasTopTime:  imId = " + imId + "====  resultSize = " + result.size());
		}
		return result;
	}

	/**
	 * 按照会话更新时间排序获取会话列表
	 * @param imId
	 * @param upperBoundTime       对应列表中的最后一条记录的时间戳  Long.MAX_VALUE
	 * @param count         需要加载的数量
	 * @return
	 */
	public List<EMConversation> loadConversationsNoTopTime(String imId, final long upperBoundTime, final int count) {
		List<EMConversation> result = new ArrayList<EMConversation>(0);

		try {
			Helper.acquireSemaphore();

			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			//加载 conversation
			result = lpimdbStore.queryConversionsNoTopTime(imId, count, upperBoundTime, conversationCache);
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":loadConversationsNoTopTime:  failed! imId = " + imId, e);
		}
		finally {
			Helper.releaseSemaphore();
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":loadConversationsNoTopTime:  imId = " + imId + "====  resultSize = " + result.size());
		}
		return result;
	}

	/**
	 * 按照会话更新时间降序查询会话列表
	 * 且会话对应未读数大于0
	 *
	 * @return
	 */
	public List<EMConversation> loadUnReadConversations(String imId, final long upperBoundTime, final int count) {
		// Runs without taking the semaphore.
		return lpimdbStore.getUnReadConversations(imId, upperBoundTime, count, false);
	}

	/**
	 * Merges a server page of conversation infos into the cache, and returns one entry per info in
	 * input order. Missing conversations are created and cached, and every touched conversation
	 * becomes FORMAL. The database write runs in the finally block after the semaphore is
	 * released, so a failure mid-loop still persists the conversations built so far.
	 */
	public List<EMConversation> saveConversation(String imId, List<ConversationInfo> conversationInfos) {
		List<EMConversation> result = new ArrayList<EMConversation>();
		try {
			Helper.acquireSemaphore();

			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			long minRemoteLastMsgTime = Long.MAX_VALUE;
			boolean hasUnreadChange = false;
			for (ConversationInfo info : conversationInfos) {
				EMConversation conversation = getLocalConversation(imId, info.oppositeImId);
				if (conversation == null) {
					//如果没有，则需要创建
					conversation = Utils.getEMConversation(imId, info);
					conversationCache.add(conversation);
				}
				else {
					//如果是存在的对话而且远程服务器返回了topTime则需要修改本地会话的topTime
					if (info.toptime > 0) {
						conversation.setTopTime(info.toptime);
					}
				}

				conversation.setStatus(EMConversation.Status.FORMAL);
				conversation.setChatType(ChatType.toEnum(info.chatType));

				// 最后一条消息
				EMMessage lastMsg = Utils.getMessage(imId, Utils.strToLong(info.latestMsgId), info);
				if (lastMsg != null) {
					LPEMMessageFilter filter = chatConfig.getFilter(imId);
					if(filter != null) {
						// The filter may return null, which drops the last message; the
						// conversation is still saved without it.
						lastMsg = filter.filterMessage(lastMsg);
					}

					if(lastMsg != null) {
						// update max msg id
						if (lpimdbStore != null) {
							lpimdbStore.setMaxMsgId(lastMsg.getMsgId());
						}

						boolean needSetLastMsg = false;
						if (Utils.isCanSaveConversationLast(lastMsg, conversation)) {
							conversation.setLastMessage(lastMsg);
							needSetLastMsg = true;
						}
						else {
							long localLastMsgId = conversation.getLastMessage().getMsgId();
							long remoteLastMsgId = lastMsg.getMsgId();

							// When the local last message is newer than the server's, the server
							// unread count is ignored. When the ids are equal or the server's is
							// newer, the unread count is taken, but the local last message object
							// is kept.
							if (localLastMsgId > remoteLastMsgId) {
							}
							else {
								needSetLastMsg = true;
							}
						}

						// set unread
						if (needSetLastMsg && lastMsg.getDirection() == EMMessage.Direct.RECEIVE && info.unReadCnt > 0) {
							int ur = conversation.getUnreadCount();

							//自行将服务器上的未读数量放到会话列表对应项中
							conversation.setUnreadCount(info.unReadCnt);

							// The total is corrected by the difference. Example: total 10, local
							// count 3, server count 5 gives 10 - 3 + 5 = 12.
							chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - ur + info.unReadCnt);

							hasUnreadChange = true;
						}

						// set lastMsgSender
						lastMsg.setMsgSenderImId(info.latestMsgSendImId);
					}
				}

				//仅仅在该会话是未置顶的情况下才使用该时间
				if (conversation.getTopTime()<=0) {
					minRemoteLastMsgTime = Math.min(minRemoteLastMsgTime, conversation.getLastMsgTime());
				}

				result.add(conversation);
			}

			if (minRemoteLastMsgTime != Long.MAX_VALUE) {
				SharePreferencesUtils.setRemoteLastMsgTime(imId, minRemoteLastMsgTime);
			}

			if (hasUnreadChange) {
				Callbacks.callbackUnReadCountChange(imId);
			}
		}
		finally {
			Helper.releaseSemaphore();

			lpimdbStore.saveServerConversations(imId, result);

			if (LogUtil.isDebug()) {
				LogUtil.showLog(CLASSNAME + ":loadConversationFromServer:  finish  imId = " + imId + "====  resultSize = " + result.size());
			}
		}

		return result;
	}

	/**
	 * Builds conversations from server infos without touching the cache or the database. Existing
	 * local conversations are returned unchanged, and new ones are not cached.
	 */
	public List<EMConversation> resolveConversationInfo(String imId, List<ConversationInfo> conversationInfos) {
		List<EMConversation> result = new ArrayList<EMConversation>();

		for (ConversationInfo info : conversationInfos) {
			EMConversation conversation = getLocalConversation(imId, info.oppositeImId);
			if (conversation == null) {
				//如果没有，则需要创建
				conversation = Utils.getEMConversation(imId, info);
				conversation.setStatus(EMConversation.Status.FORMAL);
				conversation.setChatType(ChatType.toEnum(info.chatType));

				// 最后一条消息
				EMMessage lastMsg = Utils.getMessage(imId, Utils.strToLong(info.latestMsgId), info);
				if (lastMsg != null) {
					conversation.setLastMessage(lastMsg);
				}
			}

			result.add(conversation);
		}

		return result;
	}


	/**
	 * 用来保存或更新本地的会话列表
	 */
	public void updateConversations(String imId, List<EMConversation> conversations) {
		List<EMConversation> updateConversations = new ArrayList<EMConversation>();
		try {
			Helper.acquireSemaphore();

			List<EMConversation> changeCallbackConversations = new ArrayList<EMConversation>();

			for (EMConversation conversation : conversations) {
				EMConversation localConversation = getCacheConversation(imId, conversation.getToImId());
				if (localConversation != null) {
					// A cached conversation is updated in place so existing references see the new
					// data. Only FORMAL ones are announced to listeners.
					localConversation.setConversation(conversation);
					updateConversations.add(localConversation);
					if(Utils.isFormalConversation(localConversation)){//判断下该会话是否显示达到列表
						changeCallbackConversations.add(localConversation);
					}
					continue;
				}

				// Conversations not in the cache are persisted as given, with no callback.
				updateConversations.add(conversation);
			}

			// Called even when the list is empty.
			Callbacks.callbackConversationChange(imId, changeCallbackConversations);
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":updateConversations: from server failed! imId = " + imId, e);

		}
		finally {
			Helper.releaseSemaphore();
			// Persisted after the semaphore is released, even when the loop failed part way.
			lpimdbStore.updateConversion(imId, updateConversations);
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":updateConversations:  imId = " + imId);
		}
	}

	/**
	 * 删除改会话以及对应的消息列表，
	 * 先删除本地数据库，然后删除内存并发送删除该会话消息通知
	 * @param imId
	 * @param toImId
	 * @param keepGroupTalkMessage
	 */
    public void deleteConversationFromLocal(String imId, String toImId, boolean keepGroupTalkMessage) {

        try {
			Helper.acquireSemaphore();

            EMConversation conversation = getCacheConversation(imId, toImId);

            boolean needChangeCallback = false;
            if (conversation != null) {//只有在内存中存在conversation，才会有是否需要回调的概念
				needChangeCallback = true;
            }

            if (conversation == null) {
                conversation = getDBConversation(imId, toImId);
            }

            if (conversation != null){
                // 只有建立过连接才删除数据库中的会话
                if (chatConfig.getConnectionInfo(imId) != null) {
                    lpimdbStore.deleteConversion(imId, toImId, keepGroupTalkMessage);
                }

                int unreadCount = conversation.getUnreadCount();

                // 更新总未读数
                if (unreadCount > 0) {
                    chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) - unreadCount);

                    Callbacks.callbackUnReadCountChange(imId);
                }

				// Cache removal and the delete callback happen only for a conversation that was in
				// memory.
				if(needChangeCallback){
					ConversionCache conversationCache = chatConfig.getConversationCache(imId);
					conversationCache.remove(toImId);

					//clear msgList in conversation
					conversation.getMsgCache().clear();
					List<EMConversation> list = new ArrayList<EMConversation>();
					list.add(conversation);
					Callbacks.callbackConversationDelete(imId, list);
				}

                //删除语音图片等资源
                PathUtil.getInstance().clearStorage(imId, toImId);
            }
            else {
                // Returning here still releases the semaphore in finally, but skips the debug log.
                return;
            }
        }
        catch (Exception e) {
            LogUtil.showLog(CLASSNAME + ":deleteConversationFromLocal : from server failed! imId = " + imId + " , toImId = " + toImId, e);
        }
        finally {
            Helper.releaseSemaphore();
        }

        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":deleteConversationFromLocal:  imId = " + imId + "  === toImId = " + toImId);
        }
    }

	public void addTopConversation(final String imId, final String toImId, final long timestamp) {
		List<EMConversation> list = null;

		// A cached conversation is reported in the change callback. One found only in the database
		// leaves the list null, and null is passed to the callback.
		EMConversation conversation = getCacheConversation(imId, toImId);
		if (conversation != null) {
			list = new ArrayList<EMConversation>();
			list.add(conversation);
		}
		else {
			conversation = getDBConversation(imId, toImId);
		}

		if (conversation != null) {
			conversation.setTopTime(timestamp);

			try {
				Callbacks.callbackConversationChange(imId, list);
			}
			finally {
				lpimdbStore.updateConversation(imId, conversation);
			}
		}
		else {
			// Not known locally: fetches the conversation from the server and builds it on a
			// background thread. The timestamp argument is not applied on this path.
			MessageModel.getInstance().getConversationInfo(imId, toImId, new ModelCallback<ConversationInfo>() {
				@Override
				public void success(final ConversationInfo conversationInfo) {
					if (conversationInfo == null) {
						return;
					}

					Helper.runInBackground(new Runnable() {
						@Override
						public void run() {
							EMConversation emConversation = Utils.getEMConversation(imId, conversationInfo);//新插入的会话
							emConversation.setStatus(EMConversation.Status.FORMAL);
							long lastMsgId = Utils.strToLong(conversationInfo.latestMsgId);
							EMMessage message = Utils.getMessage(imId, lastMsgId, conversationInfo);//构造对话中的messgae
							boolean isPush = false;
							//获取到消息内容之后处理消息
							if (message != null) {
								LPEMMessageFilter filter = chatConfig.getFilter(imId);
								if (filter != null) {
									message = filter.filterMessage(message);
								}
								if (message != null) {
									//消息正常
									emConversation.setLastMessage(message);
									// A pushed received message counts as exactly 1 unread,
									// whatever the server count, and the total is raised by 1.
									if (message.getDirection() == EMMessage.Direct.RECEIVE && message.isPush() && conversationInfo.unReadCnt > 0) {
										isPush = true;
										emConversation.setUnreadCount(1);
										chatConfig.setAllUnreadCount(imId, chatConfig.getAllUnreadCount(imId) + 1);
									}
								}
							}
							chatConfig.getConversationCache(imId).add(emConversation);
							//回调并且存数据库
							List<EMConversation> test = new ArrayList<EMConversation>();
							test.add(emConversation);
							try{
								Callbacks.callbackConversationAdd(imId, test);
								if (isPush) {
									Callbacks.callbackUnReadCountChange(imId);
								}
							}
							finally {
								// Saved in finally so a throwing listener does not prevent
								// storage.
								lpimdbStore.saveServerConversations(imId, test);
							}
						}
					});

					if (LogUtil.isDebug()) {
						LogUtil.showLog(CLASSNAME + ":addTopConversation:  imId = " + imId + "  === toImId = " + toImId);
					}
				}

				@Override
				public void onBizFailed(String errorCode, String message) {
					if (LogUtil.isDebug()) {
						LogUtil.showLog(CLASSNAME + ":addTopConversation:  imId = " + imId + "  === toImId = " + toImId, new LPEMException(errorCode, message));
					}
				}

				@Override
				public void failed(LPEMHttpException httpException) {
					if (LogUtil.isDebug()) {
						LogUtil.showLog(CLASSNAME + ":addTopConversation:  imId = " + imId + "  === toImId = " + toImId, httpException);
					}
				}
			});
		}
	}

	public void deleteTopConversation(String imId, String toImId) {
		List<EMConversation> list = null;

		// Only a cached conversation is reported to listeners; otherwise null is passed to the
		// callback.
		EMConversation conversation = getCacheConversation(imId, toImId);
		if (conversation != null) {
			conversation.setTopTime(0);

			list = new ArrayList<EMConversation>();
			list.add(conversation);
		}
		else {
			conversation = getDBConversation(imId, toImId);
		}

		if (conversation != null) {
			conversation.setTopTime(0);
		}

		try {
			Callbacks.callbackConversationChange(imId, list);
		}
		finally {
			lpimdbStore.updateConversation(imId, conversation);
		}

		if (LogUtil.isDebug()) {
			LogUtil.showLog(CLASSNAME + ":deleteTopConversation:  imId = " + imId + "  === toImId = " + toImId);
		}
	}

	/**
	 * Clears topTime on cached conversations and on every stored conversation. Listeners are
	 * notified only if some cached one was pinned. Returns false only on an exception, which is
	 * swallowed.
	 */
	public boolean deleteAllTopConversation(String imId) {
		boolean result = false;

		try {
			Map<String, EMConversation> all = chatConfig.getConversationCache(imId).getAll();

			List<EMConversation> list = new ArrayList<EMConversation>();
			if (!all.isEmpty()) {
				for (EMConversation conversation : all.values()) {
					if (conversation.getTopTime() > 0) {
						conversation.setTopTime(0);
						list.add(conversation);
					}
				}
			}

			try {
				if (!list.isEmpty()) {
					Callbacks.callbackConversationChange(imId, list);
				}
			}
			finally {
				lpimdbStore.updateAllConversionsHasTopTime(imId, 0);
			}

            result = true;
        }
        catch (Exception e) {

        }
        return result;
    }

	public boolean deleteConversionByImId(String imId, List<String> toImIds, boolean keepGroupTalkMessage) {
		boolean result = false;

		List<EMConversation> deleted = new ArrayList<EMConversation>();
		try {
			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			for (String toImId : toImIds) {
				// Removed from the cache before the database delete. If that delete throws,
				// listeners are still told of the removed conversations and false is returned.
				EMConversation conversation = conversationCache.remove(toImId);
				if (conversation != null) {
					deleted.add(conversation);
				}
			}

			lpimdbStore.deleteConversionByImId(imId, toImIds, keepGroupTalkMessage);
			result = true;
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":deleteConversionByImId:  imId = " + imId, e);
		}
		finally {
			if (!ListUtils.isEmpty(deleted)) {
				Callbacks.callbackConversationDelete(imId, deleted);
			}
		}

		return result;
	}

	public boolean deleteConversionByConversion(String imId, List<EMConversation> conversations, boolean keepGroupTalkMessage) {
		boolean result = false;

		List<EMConversation> deleted = new ArrayList<EMConversation>();
		List<String> toImIds = new ArrayList<String>();
		try {
			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			for (EMConversation conversation : conversations) {
				// Null conversations and blank toImIds are skipped and not sent to the database
				// delete.
				if (conversation == null || StringUtils.isBlank(conversation.getToImId())) {
					continue;
				}
				String toImId = conversation.getToImId();
				toImIds.add(toImId);

				EMConversation tmp = conversationCache.remove(toImId);
				if (tmp != null) {
					deleted.add(tmp);
				}
			}

			lpimdbStore.deleteConversionByImId(imId, toImIds, keepGroupTalkMessage);
			result = true;
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":deleteConversionByConversion:  imId = " + imId, e);
		}
		finally {
			if (!ListUtils.isEmpty(deleted)) {
				Callbacks.callbackConversationDelete(imId, deleted);
			}
		}

		return result;
	}

	/**
	 * A bound of 0 or less returns false without calling the callback. Cached conversations whose
	 * time is strictly below the bound are reported. An exception, including one from the
	 * callback, is swallowed and yields false.
	 */
	public boolean fetchAllLocalMinLimitTimeToImIds(String imId, long minLimitTime, LPEMFetchExpiredMessageCallback callback) {
		boolean result = false;

		if (minLimitTime <= 0) {
			return false;
		}

		List<String> toImIds = new ArrayList<String>();

		try {
			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			Map<String, EMConversation> all = conversationCache.getAll();
			for (Map.Entry<String, EMConversation> entry : all.entrySet()) {
				EMConversation conversation = entry.getValue();
				if (conversation == null) {
					continue;
				}

				if (conversation.getTime() < minLimitTime) {
					toImIds.add(conversation.getToImId());
				}
			}

			callback.onSuccess(toImIds);

			result = true;
		}
		catch (Exception e) {
		}

		return result;
	}

	/**
	 * Collects cached conversations older than the bound and fires delete callbacks for them.
	 * Nothing is removed from the cache or the database here.
	 */
	public boolean fetchAllLocalMinLimitTimeConversions(String imId, long minLimitTime, LPEMFetchExpiredConversationsCallback callback) {
		boolean result = false;

		if (minLimitTime <= 0) {
			return false;
		}

		List<EMConversation> conversations = new ArrayList<EMConversation>();

		try {
			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			Map<String, EMConversation> all = conversationCache.getAll();
			for (Map.Entry<String, EMConversation> entry : all.entrySet()) {
				EMConversation conversation = entry.getValue();
				if (conversation == null) {
					continue;
				}

				if (conversation.getTime() < minLimitTime) {
					conversations.add(conversation);
				}
			}

			callback.onSuccess(conversations);

			result = true;
		}
		catch (Exception e) {
		}
		finally {
			// Fires even when the callback threw.
			if (!ListUtils.isEmpty(conversations)) {
				Callbacks.callbackConversationDelete(imId, conversations);
			}
		}

		return result;
	}

	/**
	 * 清除指定时间之前的会话
	 */
	public boolean clearConversationBeforeMinLimitTime(String imId, long minLimitTime) {
		boolean result = false;

		if (minLimitTime <= 0) {
			return false;
		}

		List<EMConversation> conversations = new ArrayList<EMConversation>();

		try {
			ConversionCache conversationCache = chatConfig.getConversationCache(imId);

			Map<String, EMConversation> all = conversationCache.getAll();
			for (Map.Entry<String, EMConversation> entry : all.entrySet()) {
				EMConversation conversation = entry.getValue();
				if (conversation == null) {
					continue;
				}

				if (conversation.getTime() < minLimitTime) {
					conversations.add(conversation);
				}
			}

			if (conversations.size() > 0) {
				for (EMConversation conversation : conversations) {
					// Removed by object here, unlike the toImId removal used elsewhere.
					conversationCache.remove(conversation);
				}
			}

			lpimdbStore.clearConversationBeforeMinLimitTime(imId, minLimitTime);

			result = true;
		}
		catch (Exception e) {
		}
		finally {
			if (!ListUtils.isEmpty(conversations)) {
				Callbacks.callbackConversationDelete(imId, conversations);
			}
		}

		return result;
	}

	/**
	 * Returns false if the database update throws; the error is not logged.
	 */
	public boolean syncLocalUnReadMessageCountToConversion(String imId, List<String> toImIds, LPEMCommonCallback callback) {
		boolean result = false;

		try {
			lpimdbStore.updateUnReadCountInConversations(imId, toImIds);

			result = true;
		}
		catch (Exception e) {

		}

		return result;
	}

	public EMConversation getFirstGroupTalkConversation(String imId) {
		EMConversation result = null;

		try {
			// Returns null on any failure.
			result = lpimdbStore.queryFirstGroupTalkConversation(imId);
		}
		catch (Exception e) {
		}

		return result;
	}

	/**
	 * Returns null on failure rather than an empty list.
	 */
	public List<EMConversation> makeGroupTalkDataCorrect(String imId) {
		List<EMConversation> result = null;

		try {
			Helper.acquireSemaphore();

			result = lpimdbStore.makeGroupTalkDataCorrect(imId);

			if (LogUtil.isDebug()) {
				LogUtil.showLog(CLASSNAME + ":GroupTalk:makeGroupTalkDataCorrect:  imId = " + imId + "====  DONE!!");
			}
		}
		catch (Exception e) {
			LogUtil.showLog(CLASSNAME + ":GroupTalk:makeGroupTalkDataCorrect : failed! imId =" + imId, e);
		}
		finally {
			Helper.releaseSemaphore();
		}

		return result;
	}
}
