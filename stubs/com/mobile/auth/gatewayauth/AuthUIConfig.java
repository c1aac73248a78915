// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). Look of the SDK's login page; there is no page here, so it carries nothing.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {
}
