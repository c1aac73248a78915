/*
 * Eagerly created singleton that gathers chat view settings in one place. It holds a recycler
 * flag, a message-time listener, gender label strings and two default avatar file names. It also
 * holds references to the image and voice config singletons. The two config references are filled
 * during construction, so they exist as soon as getInstance returns.
 */
package com.calrero.recruit.util.imwapper.bean.uiconfig;

import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageShowTimeListener;

public class IMViewConfig {

    private boolean isRecyler = false;
    /**
     * Created when the class is initialised, so the null check in getInstance only builds a new
     * instance if this field is later set to null.
     */
    private static IMViewConfig imViewConfig = new IMViewConfig();
    private LPIMMessageShowTimeListener LPIMMessageShowTimeListener;


    private IMViewConfig() {

    }

    public static synchronized IMViewConfig getInstance() {
        if (imViewConfig == null) {
            imViewConfig = new IMViewConfig();
        }
        return imViewConfig;
    }


    public boolean isRecyler() {
        return isRecyler;
    }

    public VoiceMessageConfig getVoiceMessageConfig() {
        return voiceMessageConfig;
    }

    public ImageMessageConfig getImageMessageConfig() {
        return imageMessageConfig;
    }

    public LPIMMessageShowTimeListener getLPIMMessageShowTimeListener() {
        return LPIMMessageShowTimeListener;
    }


    // config here.
    public String GENDER_MAN = "男";
    public String GENDER_WOMAN = "女";

    public String DEFAULT_AVATAR_ONE = "55557f4f28ee44a8919620d101a.gif";
    public String DEFAULT_AVATAR_TWO = "55557f3b28ee44a8919620ce01a.gif";

    /**
     * Instance initialisers like this run inside the private constructor, so the single instance
     * shares the same image and voice config objects that their own getInstance methods return.
     */
    public ImageMessageConfig imageMessageConfig = ImageMessageConfig.getInstance();

    public VoiceMessageConfig voiceMessageConfig = VoiceMessageConfig.getInstance();
}
