/*
 * Fluent setup for a tag-picking screen: each setter returns the builder for chaining, and show
 * opens the screen with the given context once title, job code, preselected tags, channel and
 * listener are set.
 */
package com.calrero.match.inner;

import android.content.Context;

import com.calrero.match.model.MatchTagModel;

import java.util.List;

public interface IMatchTagBuilder {
    IMatchTagBuilder setTitle(String title);
    IMatchTagBuilder setSubTitle(String subTitle);
    IMatchTagBuilder setJobTitleCode(String code);
    IMatchTagBuilder setSelected(List<MatchTagModel> selected);
    IMatchTagBuilder setChannel(int channel);
    IMatchTagBuilder setListener(IMatchTagSelectListener listener);
    void show(Context context);
}
