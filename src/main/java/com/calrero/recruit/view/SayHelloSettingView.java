/*
 * Callbacks for a greeting-settings screen: the whole data set, or its title mappings and content
 * items delivered separately, plus error and no-network states.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.SayHelloResult;

import java.util.List;

public interface SayHelloSettingView {

	void loadNoNet();

	void loadComplete(SayHelloResult.Data data);

	void loadError();

	void loadTitleComplete(List<SayHelloResult.SayHiMapping> sayHiMapping);

	void loadContentComplete(List<SayHelloResult.SayHelloItem> sayHiMapping);
}
