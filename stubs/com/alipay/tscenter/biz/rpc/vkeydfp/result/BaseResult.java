// Stand-in for the Alipay SDK's device-fingerprint RPC result base class. Its subclasses only
// use their own fields, so it carries none.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

import java.io.Serializable;

public class BaseResult implements Serializable {
}
