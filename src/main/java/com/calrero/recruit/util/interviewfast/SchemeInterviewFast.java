/*
 * Handles a scheme link by opening the interview-fast screen; the Uri is never read, so every link
 * routed here opens the same screen with no extras.
 */
package com.calrero.recruit.util.interviewfast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calrero.recruit.activity.interviewfast.InterviewFastActivity;
import com.calrero.recruit.util.scheme.ISchemeTask;

public class SchemeInterviewFast implements ISchemeTask {

    @Override
    public void execute(Context context, Uri data) {
        Intent intent = new Intent(context, InterviewFastActivity.class);
        context.startActivity(intent);

    }

}
