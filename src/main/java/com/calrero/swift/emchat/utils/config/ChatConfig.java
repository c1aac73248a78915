package com.calrero.swift.emchat.utils.config;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.emchat.LPIMConfig;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.listener.LPEMHeartBeatListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.listener.LPEMPrepareReconnectListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPOnMessageDeleteListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveMessageListener;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.GroupConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;
import com.calrero.swift.emchat.utils.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-instance registry of connection state, configs, caches and listener sets, keyed by im_app,
 * except the process-wide message listener set and the static Context. Getters hand out copies of
 * listener sets, so callers can iterate while listeners register or unregister.
 */
public final class ChatConfig {
	//key:im_app
	private Map<String,ConnectionInfo> connectionInfos=new ConcurrentHashMap<>();
	/**
	 * Holds one LPIMConfig per im_app. The typed config getters below read from it and return
	 * null, or 0 for the retry time, when no entry exists.
	 */
	private Map<String,LPIMConfig> configs=new ConcurrentHashMap<>();
	//key:im_app
	private Map<String,Set<LPEMConnectListener>> connectListener=new ConcurrentHashMap<>();
	private Map<String,Set<LPEMHeartBeatListener>> heartBeatListener=new ConcurrentHashMap<>();
	private Map<String,Set<LPReceiveEMMessageListener>> receiveMessageListener=new ConcurrentHashMap<>();
	private Map<String,Set<LPEMConversationListener>> conversationListener=new ConcurrentHashMap<>();
	private Map<String,Set<LPEMMessageUnReadCountChangeListener>> unReadCountChangeListener=new ConcurrentHashMap<>();
    private Map<String,Set<LPOnMessageDeleteListener>> messageDeleteListener=new ConcurrentHashMap<>();
	/**
	 * One filter per name. A second addFilter with the same name replaces the first.
	 */
	private Map<String,LPEMMessageFilter> filter=new ConcurrentHashMap<>();
	/**
	 * One reconnect listener per im_app, not a set. Registering again replaces the previous one.
	 */
	private Map<String,LPEMPrepareReconnectListener> reConnectListener=new ConcurrentHashMap<>();
	private Map<String,ConversionCache> caches=new ConcurrentHashMap<>();
    /**
     * Counts are never stored below zero, because setAllUnreadCount clamps negatives.
     */
    private Map<String, Integer> allUnreadCount = new ConcurrentHashMap<>();
	/**
	 * Not keyed by im_app. Every registered listener is shared across all apps, and clearInfo
	 * never touches it.
	 */
	private Set<LPReceiveMessageListener> messageListener=new HashSet<>();
	/**
	 * Keyed by conversation name. A name that was never set reads as false.
	 */
	private Map<String,Boolean> isTableExist=new ConcurrentHashMap<>();
	private Map<String,Set<LPEMGroupListener>> groupListener=new ConcurrentHashMap<>();
	private Map<String,SocketInfo> socketInfoMap=new ConcurrentHashMap<>();
	//消息撤销
	private Map<String,Set<LPEMRevokeMessageListener>> revokeMessageListener = new ConcurrentHashMap<>();
	private Map<String,Set<LPEMCoverPayloadListener>> coverMessageListener = new ConcurrentHashMap<>();
	private Map<String,Set<LPEMNotificationListener>> notificationListeners = new ConcurrentHashMap<>();

	private final String bucket;

	/**
	 * Static, so one Context is shared by every ChatConfig instance, whatever its bucket.
	 */
	private  static Context context;

	public static void setContext(Context mContext) {
		context = mContext;
	}

	public static Context getContext() {
		return context;
	}

    // get message Notification callback listeners
    public synchronized Set<LPEMNotificationListener> getNotificationListeners(String imApp) {
        // Returns a copy in registration order. Callers get an empty set, never null, for an empty
        // or unknown imApp.
        Set<LPEMNotificationListener> hashSet = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(imApp)) {
            Set<LPEMNotificationListener> set = notificationListeners.get(imApp);
            if (set != null) {
                hashSet.addAll(set);
            }
        }
        return hashSet;
    }

    /**
     * TextUtils.isEmpty only rejects null and "", so a whitespace-only imApp is accepted here,
     * unlike the StringUtils.isBlank guards elsewhere. Null listeners are ignored.
     */
    public synchronized void registerNotificationListener(String imApp, LPEMNotificationListener listener) {
        if (listener == null || TextUtils.isEmpty(imApp)) {
            return;
        }
        Set<LPEMNotificationListener> set = notificationListeners.get(imApp);
        if (set == null) {
            set = new LinkedHashSet<>();
            notificationListeners.put(imApp, set);
        }
        set.add(listener);
    }

    /**
     * Drops the im_app entry once its last listener is gone.
     */
    public synchronized void unregisterNotificationListener(String imApp, LPEMNotificationListener listener) {
        if (listener == null || TextUtils.isEmpty(imApp)) {
            return;
        }
        Set<LPEMNotificationListener> set = notificationListeners.get(imApp);
        if (set != null) {
            set.remove(listener);
            if (set.isEmpty()) {
                notificationListeners.remove(imApp);
            }
        }
    }

    /**
     * Not called by clearInfo, so notification listeners survive that reset unless removed here.
     */
    public synchronized void unregisterAllNotificationListeners(String imApp) {
        if (TextUtils.isEmpty(imApp)) {
            return;
        }
        notificationListeners.remove(imApp);
    }

	public ChatConfig (String bucket){
		this.bucket=bucket;
	}

	public String getBucket(){
		return bucket;
	}
	private String imApp;

    public String getImApp() {
        return imApp;
    }

    public void setImApp(String imApp) {
        this.imApp = imApp;

    }

    //-begin connection info

	public void addConnectInfo(String name,ConnectionInfo info){
		connectionInfos.put(name,info);
	}

	public void removeConnectInfo(String name){
		synchronized (connectionInfos){
			connectionInfos.remove(name);
		}
	}

	public ConnectionInfo getConnectionInfo(String name){
		synchronized (connectionInfos){
			return connectionInfos.get(name);
		}
	}
	/**
	 * Returns the map's live values view, not a copy. Later adds and removes show through it.
	 */
	public Collection<ConnectionInfo> getAllConnectionInfo(){
		synchronized (connectionInfos){
			return connectionInfos.values();
		}
	}
	//-end connection info

    public LPEMMessageFilter getFilter(String name) {

        return filter.get(name);
    }

    /**
     * A null filter throws NullPointerException, because ConcurrentHashMap rejects null values.
     */
    public void addFilter(String name, LPEMMessageFilter filter) {

        this.filter.put(name, filter);
    }

    public void removeFilter(String name) {
        filter.remove(name);
    }

   	public ConversionCache getConversationCache(String imApp){
		// ConcurrentHashMap rejects null keys, so null is mapped to "". A null imApp and ""
		// therefore share one cache.
		imApp=imApp==null?"":imApp;
		synchronized (caches){
		ConversionCache cache=caches.get(imApp);
		// Creates the cache lazily on first access. A lookup never returns null.
		if(cache==null){
			cache=new ConversionCache();
			caches.put(imApp,cache);
		}
   		return cache;
		}
   	}

   	public ConversionCache removeConversationCache(String imApp){
		imApp=imApp==null?"":imApp;
		return caches.remove(imApp);
   	}

	/**
	 * A blank imApp is silently ignored. A null listener is not filtered, and HashSet stores it
	 * like any other element. The other per-app add methods behave the same, except the revoke and
	 * cover ones.
	 */
	public synchronized void addConnectListener(String imApp,LPEMConnectListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPEMConnectListener> listeners=this.connectListener.get(imApp);
		if(listeners==null){
			listeners=new HashSet<>();
			this.connectListener.put(imApp,listeners);
		}
		listeners.add(listener);
	}

	public synchronized void removeConnectListener(String imApp,LPEMConnectListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPEMConnectListener> listeners=this.connectListener.get(imApp);
		if(listeners!=null){
    		listeners.remove(listener);
    		// Removing the last listener deletes the key, so removals leave no empty sets behind.
    		if(listeners.isEmpty()){
    			this.connectListener.remove(imApp);
    		}
		}
	}

	public synchronized void clearConnectListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPEMConnectListener> set=this.connectListener.get(imApp);
		if(set != null){
			// Empties the stored set before dropping the key, so the same set instance is left
			// empty too.
			set.clear();
			this.connectListener.remove(imApp);
		}
	}

	public synchronized Set<LPEMConnectListener> getConnectListener(String name){
		if(StringUtils.isBlank(name)){
			return new HashSet<LPEMConnectListener>();
		}

		Set<LPEMConnectListener> set=connectListener.get(name);
    	// Unlike the revoke and cover getters, this registers an empty set for an unknown imApp as
    	// a side effect. The same pattern repeats in the other per-app listener getters.
    	if(set==null){
    		set=new HashSet<LPEMConnectListener>();
    		connectListener.put(name,set);
    	}
		// Returns a snapshot. Changes to it do not affect the registry, and listeners that
		// unregister during dispatch do not disturb the caller's loop.
		return new HashSet<LPEMConnectListener>(set);
	}

	//-begin heart beat listener

	public synchronized void addHeartBeatListener(String imApp,LPEMHeartBeatListener listener){
    	if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMHeartBeatListener> listeners= this.heartBeatListener.get(imApp);
    	if(listeners==null){
    		listeners=new HashSet<>();
    		this.heartBeatListener.put(imApp,listeners);
    	}
    	listeners.add(listener);
	}

	public synchronized void removeHeartBeatListener(String imApp,LPEMHeartBeatListener listener){
    	if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMHeartBeatListener> listeners= this.heartBeatListener.get(imApp);
    	if(listeners!=null){
    		listeners.remove(listener);
    		if(listeners.isEmpty()){
    			this.heartBeatListener.remove(imApp);
    		}
    	}
	}

	public synchronized void clearHeartBeatListener(String imApp){
    	if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMHeartBeatListener> listeners= this.heartBeatListener.get(imApp);
		if(listeners != null){
			listeners.clear();
			this.heartBeatListener.remove(imApp);
		}
	}
	public synchronized Set<LPEMHeartBeatListener> getHeartBeatListener(String imApp){
		if(StringUtils.isBlank(imApp)){
    		return new HashSet<LPEMHeartBeatListener>();
		}

		Set<LPEMHeartBeatListener> set=heartBeatListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPEMHeartBeatListener>();
    		heartBeatListener.put(imApp,set);
    	}
		return new HashSet<LPEMHeartBeatListener>(set);
	}
	//-end heart beat listener

	//-begin receive message listener

	public synchronized void addReceiveEMMessageListener(String imApp,LPReceiveEMMessageListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPReceiveEMMessageListener> listeners= this.receiveMessageListener.get(imApp);
		if(listeners==null){
			listeners=new HashSet<LPReceiveEMMessageListener>();
			this.receiveMessageListener.put(imApp,listeners);
		}
    	listeners.add(listener);
	}

	public synchronized void removeReceiveEMMessageListener(String imApp,LPReceiveEMMessageListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPReceiveEMMessageListener> listeners= this.receiveMessageListener.get(imApp);
		if(listeners!=null){
			listeners.remove(listener);
    		if(listeners.isEmpty()){
    			this.receiveMessageListener.remove(imApp);
    		}
		}
	}

	public synchronized void clearReceiveEMMessageListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPReceiveEMMessageListener> listeners= this.receiveMessageListener.get(imApp);
		if(listeners != null){
			listeners.clear();
			this.receiveMessageListener.remove(imApp);
		}
	}

	public synchronized Set<LPReceiveEMMessageListener> getReceiveEMMessageListener(String imApp){
		if(StringUtils.isBlank(imApp)){
    		return new HashSet<LPReceiveEMMessageListener>();
		}

		Set<LPReceiveEMMessageListener> set=receiveMessageListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPReceiveEMMessageListener>();
    		receiveMessageListener.put(imApp,set);
    	}
		return new HashSet<LPReceiveEMMessageListener>(set);
	}
	//-end receive message listener

	//-begin conversation listener
	public synchronized void addConversationListener(String imApp, LPEMConversationListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}

		Set<LPEMConversationListener> listeners= this.conversationListener.get(imApp);
    	if(listeners==null){
    		listeners=new HashSet<LPEMConversationListener>();
    		this.conversationListener.put(imApp,listeners);
    	}
    	listeners.add(listener);

	}
	public synchronized void removeConversationListener(String imApp, LPEMConversationListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMConversationListener> listeners= this.conversationListener.get(imApp);
    	if(listeners!=null){
    		listeners.remove(listener);
    		if(listeners.isEmpty()){
    			this.conversationListener.remove(imApp);
    		}
    	}
	}
	public synchronized void clearConversationListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMConversationListener> listeners= this.conversationListener.get(imApp);
		if(listeners != null){
			listeners.clear();
			this.conversationListener.remove(imApp);
		}
	}
	public synchronized Set<LPEMConversationListener> getConversationListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return new HashSet<LPEMConversationListener>();
		}

		Set<LPEMConversationListener> set=conversationListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPEMConversationListener>();
    		conversationListener.put(imApp,set);
    	}
		return new HashSet<LPEMConversationListener>(set);
	}

	//-end conversation listener
	public synchronized void addUnReadCountChangeListener(String imApp, LPEMMessageUnReadCountChangeListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}

		Set<LPEMMessageUnReadCountChangeListener> listeners= this.unReadCountChangeListener.get(imApp);
    	if(listeners==null){
    		listeners=new HashSet<LPEMMessageUnReadCountChangeListener>();
    		this.unReadCountChangeListener.put(imApp,listeners);
    	}
    	listeners.add(listener);

	}
	public synchronized void removeUnReadCountChangeListener(String imApp, LPEMMessageUnReadCountChangeListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMMessageUnReadCountChangeListener> listeners= this.unReadCountChangeListener.get(imApp);
    	if(listeners!=null){
    		listeners.remove(listener);
    		if(listeners.isEmpty()){
    			this.unReadCountChangeListener.remove(imApp);
    		}
    	}
	}
	public synchronized void clearUnReadCountChangeListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMMessageUnReadCountChangeListener> listeners= this.unReadCountChangeListener.get(imApp);
		if(listeners != null){
			listeners.clear();
			this.unReadCountChangeListener.remove(imApp);
		}
	}
	public synchronized Set<LPEMMessageUnReadCountChangeListener> getUnReadCountChangeListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return new HashSet<LPEMMessageUnReadCountChangeListener>(0);
		}

		Set<LPEMMessageUnReadCountChangeListener> set=unReadCountChangeListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPEMMessageUnReadCountChangeListener>();
    		unReadCountChangeListener.put(imApp,set);
    	}
		return new HashSet<LPEMMessageUnReadCountChangeListener>(set);
	}

	public synchronized void addOnMessageDeleteListener(String imApp, LPOnMessageDeleteListener listener) {
		if(StringUtils.isBlank(imApp)){
			return;
		}

		Set<LPOnMessageDeleteListener> listeners= this.messageDeleteListener.get(imApp);
		if(listeners==null){
			listeners=new HashSet<LPOnMessageDeleteListener>();
			this.messageDeleteListener.put(imApp,listeners);
		}
		listeners.add(listener);

	}
	public synchronized void removeOnMessageDeleteListener(String imApp, LPOnMessageDeleteListener listener) {
        if (StringUtils.isBlank(imApp)) {
            return;
        }
        Set<LPOnMessageDeleteListener> listeners = this.messageDeleteListener.get(imApp);
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                this.messageDeleteListener.remove(imApp);
            }
        }
	}
	public synchronized void clearOnMessageDeleteListener(String imApp) {
        if (StringUtils.isBlank(imApp)) {
            return;
        }
        Set<LPOnMessageDeleteListener> listeners = this.messageDeleteListener.get(imApp);
        if (listeners != null) {
            listeners.clear();
            this.messageDeleteListener.remove(imApp);
        }
	}
	public synchronized Set<LPOnMessageDeleteListener> getOnMessageDeleteListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
            // Collections.emptySet is immutable, so unlike the HashSet returned for other blank
            // keys, callers must not add to it.
            return Collections.<LPOnMessageDeleteListener>emptySet();
		}

        Set<LPOnMessageDeleteListener> set = this.messageDeleteListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPOnMessageDeleteListener>();
            this.messageDeleteListener.put(imApp, set);
    	}
		return new HashSet<LPOnMessageDeleteListener>(set);
	}

	public synchronized void addGroupListener(String imApp, LPEMGroupListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMGroupListener> listeners= this.groupListener.get(imApp);
    	if(listeners==null){
    		listeners=new HashSet<LPEMGroupListener>();
    		this.groupListener.put(imApp,listeners);
    	}
    	listeners.add(listener);
	}

	public synchronized void removeGroupListener(String imApp, LPEMGroupListener listener) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMGroupListener> listeners= this.groupListener.get(imApp);
		if(listeners!=null){
    		listeners.remove(listener);
    		if(listeners.isEmpty()){
    			this.groupListener.remove(imApp);
    		}
    	}
	}
	public synchronized void clearGroupListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		Set<LPEMGroupListener> listeners= this.groupListener.get(imApp);
		if(listeners != null){
			listeners.clear();
			this.groupListener.remove(imApp);
		}
	}

	public synchronized Set<LPEMGroupListener> getGroupListener(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		// Immutable empty set for a blank imApp, same as getOnMessageDeleteListener.
    		return Collections.<LPEMGroupListener>emptySet();
		}

		Set<LPEMGroupListener> set=this.groupListener.get(imApp);
    	if(set==null){
    		set=new HashSet<LPEMGroupListener>();
    		this.groupListener.put(imApp,set);
    	}
		return new HashSet<LPEMGroupListener>(set);

	}

    public int getAllUnreadCount(String imApp) {
        synchronized (allUnreadCount) {
            // A missing entry reads as 0. A null imApp throws NullPointerException, because
            // ConcurrentHashMap rejects null keys.
            Integer val = allUnreadCount.get(imApp);
            return val == null ? 0 : val;
        }
    }

    public void setAllUnreadCount(String imApp, int value) {
        synchronized (allUnreadCount) {
            // Negative values are stored as zero. For example, setAllUnreadCount(app, -3) makes
            // getAllUnreadCount(app) return 0.
            if (value < 0) {
                value = 0;
            }
            allUnreadCount.put(imApp, value);
        }
    }

	//-begin config info
	public void addConfigInfo(String imApp, LPIMConfig config) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		// Replaces any config already registered for this imApp.
		this.configs.put(imApp, config);
	}

	public LPIMConfig getConfigInfo(String imApp) {
		// No blank check here. An unknown or empty imApp just yields null.
		return this.configs.get(imApp);
	}

	public void removeConfigInfo(String imApp) {
		if(StringUtils.isBlank(imApp)){
    		return;
    	}
		this.configs.remove(imApp);
	}

	//-end config info
	public synchronized void addLPMessageListener(LPReceiveMessageListener listener){
		// Shared set for all apps, and a plain HashSet rather than a per-key set inside a
		// concurrent map.
		this.messageListener.add(listener);
	}
	public synchronized void removeLPMessageListener(LPReceiveMessageListener listener){
		this.messageListener.remove(listener);
	}
	public synchronized Set<LPReceiveMessageListener> getLPMessageListener(){
		return new HashSet<LPReceiveMessageListener>(messageListener);
	}

	//begin reconnect listener

	public void addPrepareReconnectListener(String imApp,LPEMPrepareReconnectListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		this.reConnectListener.put(imApp,listener);
	}



	public synchronized Set<LPEMRevokeMessageListener> getRevokeMessageListener(String imApp){
		Set<LPEMRevokeMessageListener> set = new HashSet<>();
		if(StringUtils.isBlank(imApp)){
			return set;
		}
		// Reads without inserting a placeholder, so an unknown imApp leaves the map unchanged.
		set = revokeMessageListener.get(imApp);
		if(set == null){
			set = new HashSet<>();
		}
		return new HashSet<>(set);
	}

	public synchronized void removeRevokeMessageListener(String imApp, LPEMRevokeMessageListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}

		Set<LPEMRevokeMessageListener> set = revokeMessageListener.get(imApp);
		if(set!=null){
            set.remove(listener);
			if(set.isEmpty()){
            	revokeMessageListener.remove(imApp);
			}
		}
	}

	public synchronized void addRevokeMessageListener(String imApp,LPEMRevokeMessageListener listener){
		// Null listeners are rejected here, so the revoke sets never contain null.
		if(StringUtils.isBlank(imApp)||listener==null){
			return;
		}
		Set<LPEMRevokeMessageListener> listeners=revokeMessageListener.get(imApp);
		if(listeners==null){
			listeners=new HashSet<>();
			revokeMessageListener.put(imApp,listeners);
		}

		listeners.add(listener);
	}

	public synchronized void clearRevokeMessageListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPEMRevokeMessageListener> set=this.revokeMessageListener.get(imApp);
		if(set != null){
			set.clear();
			this.revokeMessageListener.remove(imApp);
		}
	}

	public synchronized Set<LPEMCoverPayloadListener> getCoverMessageListener(String imApp){
		Set<LPEMCoverPayloadListener> set = new HashSet<>();
		if(StringUtils.isBlank(imApp)){
			return set;
		}
		// Like the revoke getter, this does not register an empty set for an unknown imApp.
		set = coverMessageListener.get(imApp);
		if(set == null){
			set = new HashSet<>();
		}
		return new HashSet<>(set);
	}

	public synchronized void removeCoverMessageListener(String imApp, LPEMCoverPayloadListener listener){
		if(StringUtils.isBlank(imApp)){
			return;
		}

		Set<LPEMCoverPayloadListener> set = coverMessageListener.get(imApp);
		if(set!=null){
            set.remove(listener);
			if(set.isEmpty()){
            	coverMessageListener.remove(imApp);
			}
		}
	}

	public synchronized void addCoverMessageListener(String imApp,LPEMCoverPayloadListener listener){
		// Null listeners are rejected, as in addRevokeMessageListener.
		if(StringUtils.isBlank(imApp)||listener==null){
			return;
		}
		Set<LPEMCoverPayloadListener> listeners=coverMessageListener.get(imApp);
		if(listeners==null){
			listeners=new HashSet<>();
			coverMessageListener.put(imApp,listeners);
		}

		listeners.add(listener);
	}

	public synchronized void clearCoverMessageListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		Set<LPEMCoverPayloadListener> set=this.coverMessageListener.get(imApp);
		if(set != null){
			set.clear();
			this.coverMessageListener.remove(imApp);
		}
	}

	public LPEMPrepareReconnectListener getPrepareReconnectListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return null;
		}
		return reConnectListener.get(imApp);
	}

	public void removePrepareReconnectListener(String imApp){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		reConnectListener.remove(imApp);
	}

	public void setTableExist(String conversationName,boolean isExist){
		isTableExist.put(conversationName,isExist);
	}

	public boolean isTableExist(String userName){
		Boolean exist=isTableExist.get(userName);
		return exist==null?false:exist;
	}

	public BasicConfig getBasicConfig(String imApp){
		BasicConfig basicConfig = null;
		// Yields null when no LPIMConfig is registered for imApp, so callers must check before
		// use.
		LPIMConfig lPIMConfig = this.configs.get(imApp);
		if (null != lPIMConfig) {
			basicConfig = lPIMConfig.getBasicConfig();
		}
		return basicConfig;
	}

	public ExtraConfig getExtraConfig(String imApp){
		ExtraConfig extraConfig = null;
		LPIMConfig lPIMConfig = this.configs.get(imApp);
		if (null != lPIMConfig) {
			extraConfig = lPIMConfig.getExtraConfig();
		}
		return extraConfig;
	}

	public TopConverConfig getTopConverConfig(String imApp){
		TopConverConfig topConverConfig = null;
		LPIMConfig lPIMConfig = this.configs.get(imApp);
		if (null != lPIMConfig) {
			topConverConfig = lPIMConfig.getTopConverConfig();
		}
		return topConverConfig;
	}

	public GroupConfig getGroupConfig(String imApp){
		GroupConfig groupConfig = null;
		LPIMConfig lPIMConfig = this.configs.get(imApp);
		if (null != lPIMConfig) {
			groupConfig = lPIMConfig.getGroupConfig();
		}
		return groupConfig;
	}

	public long getRetryTime(String imApp){
		long retryTime = 0;
		// Falls back to 0 when no config is registered for imApp.
		LPIMConfig lPIMConfig = this.configs.get(imApp);
		if (null != lPIMConfig) {
			retryTime = lPIMConfig.getAutoResendMsgTime();
		}
		return retryTime;
	}

	public void addSocketInfo(String imApp, SocketInfo socketInfo){
		if(StringUtils.isBlank(imApp)){
			return;
		}
		this.socketInfoMap.put(imApp,socketInfo);
	}

	public SocketInfo getSocketInfo(String imApp){
		// A blank imApp yields null instead of reaching the map.
		if(StringUtils.isBlank(imApp)){
			return null;
		}
		return this.socketInfoMap.get(imApp);
	}

	public Collection<SocketInfo> getAllSocketInfo(){
		// Live values view of the map. It reflects later additions, removals and clearSocketInfo.
		return this.socketInfoMap.values();
	}

	public void removeSocketInfo(String imApp){
		this.socketInfoMap.remove(imApp);
	}

	public void clearSocketInfo(){
		this.socketInfoMap.clear();
	}
	/**
	 * Resets only the per-app listener sets and the reconnect listener. Configs, caches,
	 * connection and socket info, filters, unread counts, table flags and notification listeners
	 * stay in place.
	 */
	public void clearInfo(String imApp) {
		removePrepareReconnectListener(imApp);
		clearConnectListener(imApp);
		clearConversationListener(imApp);
		clearHeartBeatListener(imApp);
		clearReceiveEMMessageListener(imApp);
		clearUnReadCountChangeListener(imApp);
		clearOnMessageDeleteListener(imApp);
		clearGroupListener(imApp);
		clearRevokeMessageListener(imApp);
		clearCoverMessageListener(imApp);
	}
}
