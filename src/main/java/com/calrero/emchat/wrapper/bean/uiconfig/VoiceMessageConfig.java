/*
 * Shared singleton that holds the voice playback mode, which defaults to 2, and the id of the
 * voice message currently playing.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

public class VoiceMessageConfig {

    /*** 语音消息播放模式 **/
    private int mediaType = 2;
    
    private static VoiceMessageConfig voiceMessageConfig = new VoiceMessageConfig();
    
    private VoiceMessageConfig() {}

    
	public static synchronized VoiceMessageConfig getInstance(){
    	if(voiceMessageConfig == null){
    		voiceMessageConfig = new VoiceMessageConfig();
    	}
    	return voiceMessageConfig;
    }

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/*** 当前播放的语音消息ID ***/
	long playMsgId;
	
	/**
	 * Synchronized with the setter, so a long id written on one thread is read whole on another;
	 * without the lock, a plain long read may tear.
	 */
	public synchronized long getPlayMsgId() {
		return playMsgId;
	}

	public synchronized void setPlayMsgId(long playMsgId) {
		this.playMsgId = playMsgId;
	}
	
}
