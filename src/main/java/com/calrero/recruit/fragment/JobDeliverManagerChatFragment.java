/*
 * Chat version of the job delivery list: it uses the chat-list endpoint and refer code 5, and adds
 * a notice footer once the last page has loaded.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;

public class JobDeliverManagerChatFragment extends JobDeliverManagerBaseFragment {

    public JobDeliverManagerChatFragment(Bundle bundle) {
        super(bundle);
    }

    public JobDeliverManagerChatFragment() {
    }

    @Override
    protected void loadMoreComplete() {
        super.loadMoreComplete();
        // The check keeps later last-page loads, such as reloads, from adding a second footer.
        if(mAdapter.getFooterLayout()!=null){
            return;
        }
        mAdapter.addFooterView(createFooterView("仅支持查看180天以内的沟通"));
    }

    @Override
    protected String getRefer() {
        return "5";
    }

    @Override
    String getRequestUrl() {
        return "/api/com.calrero.job.zzapp.get-job-chat-list";
    }
}
