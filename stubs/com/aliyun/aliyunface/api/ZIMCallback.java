// Stand-in for the Aliyun face verify SDK's callback (com.aliyun.aliyunface.api).
package com.aliyun.aliyunface.api;

public interface ZIMCallback {

    boolean response(ZIMResponse response);
}
