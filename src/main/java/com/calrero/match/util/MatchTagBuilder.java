/*
 * Collects the options for the tag-selection screen through chained setters and, on show, packs
 * them into an Intent that starts SelectTagActivity. The selection listener is held statically
 * instead of in the Intent, so it outlives the builder and is shared by every instance.
 */
package com.calrero.match.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.calrero.match.activity.SelectTagActivity;
import com.calrero.match.inner.IMatchTagBuilder;
import com.calrero.match.inner.IMatchTagSelectListener;
import com.calrero.match.model.MatchTagModel;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;

public class MatchTagBuilder implements IMatchTagBuilder {
    private String mTitle;
    private String mSubTitle;
    private int mChannel;
    private String mJobTitleCode;
    private List<MatchTagModel> mSelected;
    /**
     * Static and public: each setListener call replaces the listener for all builders, and it
     * stays referenced until replaced.
     */
    public static IMatchTagSelectListener mListener;
    @Override
    public IMatchTagBuilder setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    @Override
    public IMatchTagBuilder setSubTitle(String sub) {
        this.mSubTitle = sub;
        return this;
    }

    @Override
    public IMatchTagBuilder setChannel(int channel) {
        this.mChannel = channel;
        return this;
    }

    @Override
    public IMatchTagBuilder setSelected(List<MatchTagModel> tags) {
        this.mSelected = tags;
        return this;
    }

    @Override
    public IMatchTagBuilder setJobTitleCode(String code) {
        this.mJobTitleCode = code;
        return this;
    }

    @Override
    public IMatchTagBuilder setListener(IMatchTagSelectListener listener){
        MatchTagBuilder.mListener = listener;
        return this;
    }

    @Override
    public void show(Context context) {
        Intent intent = new Intent(context, SelectTagActivity.class);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires a new task.
        if (!(context instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("TITLE",mTitle);
        intent.putExtra("SUB_TITLE",mSubTitle);
        // SELECTED is left out entirely when no preselection was set, not sent as empty JSON.
        if (mSelected != null){
            Gson gson = new Gson();
            // The declared type makes the instanceof test always true, so the instrumented toJson
            // call is the branch that runs.
            intent.putExtra("SELECTED", !(gson instanceof Gson) ? gson.toJson(mSelected)
                    : NBSGsonInstrumentation.toJson(gson, mSelected));
        }
        intent.putExtra("CHANNEL",mChannel);
        intent.putExtra("JOB_TITLE_CODE",mJobTitleCode);
        context.startActivity(intent);
    }
}
