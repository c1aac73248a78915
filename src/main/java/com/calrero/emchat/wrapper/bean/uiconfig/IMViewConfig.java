/*
 * Serves as the central singleton for chat view settings. It bundles the voice, image and alert
 * config singletons, the info for both users, a time listener, a recycler flag, and gender and
 * default avatar strings. The setters for the users and the listener return this so calls can be
 * chained.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

import com.calrero.emchat.wrapper.bean.UserInfoBean;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageShowTimeListener;

public class IMViewConfig{
    
    /**
     * Created eagerly with a private constructor, so getInstance hands every caller this same
     * object.
     */
    private static IMViewConfig imViewConfig = new IMViewConfig();

	private boolean isRecyler = false;
    
    /**
     * These are public mutable strings, not constants, so any caller can reassign them on the
     * shared instance.
     */
    public String GENDER_MAN = "男";
    public String GENDER_WOMAN = "女";
    public String DEFAULT_AVATAR_ONE = "55557f4f28ee44a8919620d101a.gif";
    public String DEFAULT_AVATAR_TWO = "55557f3b28ee44a8919620ce01a.gif";
    
    private IMViewConfig() {}

	public static synchronized IMViewConfig getInstance(){
    	if(imViewConfig == null){
    		imViewConfig = new IMViewConfig();
    	}
    	return imViewConfig;
    }

	public boolean isRecyler() {
		return isRecyler;
	}

	public void setRecyler(boolean isRecyler) {
		this.isRecyler = isRecyler;
	}

	/*** 语音消息配置 ***/
	public VoiceMessageConfig voiceMessageConfig = VoiceMessageConfig.getInstance();
	/*** 发送图片消息配置 ***/
	public ImageMessageConfig imageMessageConfig = ImageMessageConfig.getInstance();
	/*** 提示消息配置 ***/
	public AlertMessageConfig alertMessageConfig = AlertMessageConfig.getInstance();
	
	/** 对方的用户信息 **/
	private UserInfoBean toUser;
	/** 自己的用户信息 **/
	private UserInfoBean self;

	/**
	 * The field has the same name as its type. Inside this class, that name resolves to the field
	 * wherever an expression is expected.
	 */
	private LPIMMessageShowTimeListener LPIMMessageShowTimeListener;

	public VoiceMessageConfig getVoiceMessageConfig() {
		return voiceMessageConfig;
	}

	public ImageMessageConfig getImageMessageConfig() {
		return imageMessageConfig;
	}

	public AlertMessageConfig getAlertMessageConfig() {
		return alertMessageConfig;
	}

	public UserInfoBean getToUser() {
		return toUser;
	}

	/**
	 * Stores the reference as given, including null, and returns this for chaining.
	 */
	public IMViewConfig setToUser(UserInfoBean toUser) {
		this.toUser = toUser;
		return this;
	}

	public UserInfoBean getSelf() {
		return self;
	}

	public IMViewConfig setSelf(UserInfoBean self) {
		this.self = self;
		return this;
	}

	public IMViewConfig setLPIMMessageShowTimeListener(LPIMMessageShowTimeListener l) {
		this.LPIMMessageShowTimeListener = l;
		return this;
		
	}
	
	public LPIMMessageShowTimeListener getLPIMMessageShowTimeListener() {
		return LPIMMessageShowTimeListener;
	}
	
	
	
}
