/*
 * Fetches red point tags from the server and passes each page's tag list to RedPointManager,
 * stored under a fixed group name per page. init keeps the application context and starts the
 * request. A non-null result with a nonzero flag is saved on a new thread, so the database work
 * does not run on the callback's thread.
 */
package com.calrero.recruit.util.redpoint;

import android.app.Application;

import com.calrero.recruit.net.result.RedPointResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

import java.util.List;

public class RedPointInitManager {

    private static RedPointInitManager mManager;
    private Application mContext;

    /**
     * 单例
     */
    public static RedPointInitManager getInstance() {
        if (mManager == null) {
            mManager = new RedPointInitManager();
        }
        return mManager;
    }


    /**
     * Must be called before getData runs, because the request is built from mContext.
     */
    public void init(Application context){
        this.mContext = context;
        getData();
    }

    private void getData(){
        ENet<RedPointResult> net = new ENet<>(mContext);
        net.url("/api/com.calrero.future.user.home.get-red-point")
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<RedPointResult>() {
                    @Override
                    public void onSuccess(final RedPointResult result) {


                        // A null result or a flag of 0 saves nothing, so stored tags stay as they
                        // were.
                        if (result != null && result.flag!=0){
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    saveData(result.data);
                                }
                            }.start();
                        }
                    }
                });
    }


    /**
     * Maps each page list to its group name. A null list leaves that group's stored tags
     * untouched, while an empty list removes all of its server tags during the sync.
     */
    public void saveData(RedPointResult.Data data){
        if (data!=null){
            List<String> indexPage = data.indexPage;
            if (indexPage!=null){
                RedPointManager.getInstance().savePointFromServer("MainFragment",indexPage);
            }

            List<String> imPage = data.imPage;
            if (imPage!=null){
                RedPointManager.getInstance().savePointFromServer("ConversationsFragment",imPage);
            }

            List<String> jobPage = data.jobPage;
            if (jobPage!=null){
                RedPointManager.getInstance().savePointFromServer("PositionFragment",jobPage);
            }

            List<String> myPage = data.myPage;
            if (myPage!=null){
                RedPointManager.getInstance().savePointFromServer("MINE_RED_POINT_GROUP",myPage);
            }
        }

    }

}
