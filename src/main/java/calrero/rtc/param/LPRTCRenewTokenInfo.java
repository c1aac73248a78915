/*
 * Holds a renewed token string in one public field.
 */
package calrero.rtc.param;

public class LPRTCRenewTokenInfo {


    public String token;

}
