// Stand-in for the DingTalk share SDK's media object kind (com.android.dingtalk.share.ddsharemodule):
// what a DDMediaMessage carries, a web page or an image.
package com.android.dingtalk.share.ddsharemodule.message;

public interface IDDMediaObject {
}
