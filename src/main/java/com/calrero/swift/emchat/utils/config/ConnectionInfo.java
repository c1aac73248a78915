package com.calrero.swift.emchat.utils.config;

import android.text.TextUtils;

import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.OffLineReason;

/**
 * Mutable state of one connection: ids, connect state, offline reason and a connect count.
 */
public class ConnectionInfo{
	/**
	 * 用户id
	 */
    private String imId;
    private String imClientId;
    /**
     * socket 的id
     */
    private String socketId;
	/**
	 * A fresh instance starts OFFLINE with reason NONE and a count of 0.
	 */
	private LPEMConnectState state=LPEMConnectState.OFFLINE;
	private OffLineReason reason =OffLineReason.NONE;
	private int connectCount;

	public String getImId() {
		return imId;
	}

	public void setImId(String userId) {
		this.imId = userId;
	}

	public String getImClientId() {
		return imClientId;
	}

	public void setImClientId(String tigaseId) {
		this.imClientId = tigaseId;
	}

	public OffLineReason getReason() {
		return reason;
	}

	public void setReason(OffLineReason reason) {
		this.reason = reason;
	}

	public int getConnectCount() {
		return connectCount;
	}

	public void setConnectCount(int connectCount) {
		this.connectCount = connectCount;
	}

	public String getSocketId() {
		// Never returns null. An unset or empty socket id reads as "".
		return TextUtils.isEmpty(socketId)?"":socketId;
	}

	public void setSocketId(String socketId) {
		this.socketId = socketId;
	}

	public LPEMConnectState getState() {
		return state;
	}

	public void setState(LPEMConnectState state) {
		this.state = state;
	}

	public boolean isUserLogout(){
		// Both conditions must hold. OFFLINE with any other reason counts as not logged out.
		return state==LPEMConnectState.OFFLINE&&reason== OffLineReason.USERLOGOUT;
	}

	@Override
	public String toString() {
		return "ConnectInfo{" +
				", imId='" + imId + '\''+
				", imClientId='" + imClientId + '\''+
				", socketId='" + socketId + '\''+
				", state=" + state +
				", reason=" + reason +
				", connectCount=" + connectCount +
				'}';
	}





}
