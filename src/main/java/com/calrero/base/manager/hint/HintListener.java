/*
 * Subscriber contract: a listener declares the scene keys it wants and receives the data for them.
 */
package com.calrero.base.manager.hint;

import java.util.List;

/**
 * 提示数据监听：getSceneList 返回关心的场景 key，onSceneResult 收到这些场景的数据
 */
public interface HintListener {

    List<String> getSceneList();

    void onSceneResult(HintSceneBean hintSceneBean);
}
