package com.calrero.aegislog.security;

/**
 * Whether the user agreed to the privacy policy and the service contract, as "1" or "0".
 */
public interface ILPAegisSecurityConfig {

    String getPrivacyPolicy();

    String getServiceContract();
}
