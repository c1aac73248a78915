package calrero.live.room.result;

/**
 * What the IM login needs: the app id, the user id and its signature.
 */
public class LPLiveLoginTXIMInfo {
    public int sdkAppId;
    public String userId;
    public String userSig;
}
