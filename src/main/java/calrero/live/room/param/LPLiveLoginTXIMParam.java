package calrero.live.room.param;

import calrero.rtc.param.BaseParam;

/**
 * Asks for the IM login info (app id, user id, signature); only the common fields are sent.
 */
public class LPLiveLoginTXIMParam extends BaseParam {
}
