/*
 * Holds the registration page address, built from the shared domain constant plus a fixed path and
 * query.
 */
package com.calrero.guide.constants;

import com.calrero.td.base.constant.TDBaseUrlConstants;

public class GuideConstants {

    public static final String URL_REGISTER_C =
            "https://m." + TDBaseUrlConstants.DOMAIN_LP + "/register/?mscid=b_app_08";
}
