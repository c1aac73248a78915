/*
 * Uploads the chosen images privately, turns the returned upload paths into photo URLs through
 * TokenFactory, and hands those URLs to the view, with the shared Loading dialog shown while the
 * upload runs. It also starts camera capture or album picking. For the camera, the presenter
 * passes itself as the Extractable, so the Uri delivered to extract is kept in mTakeUri and can be
 * read back with getTakeUri.
 */
package com.calrero.recruit.presenter.certification;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.inter.Extractable;
import com.calrero.recruit.net.result.auth.ImageBean;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.TokenFactory;
import com.calrero.recruit.util.UploadHelper;
import com.calrero.recruit.view.IUploadPhotoEmailView;
import com.calrero.recruit.widget.Loading;
import com.calrero.swift.util.ListUtils;

import java.util.Arrays;
import java.util.List;

public class UploadPhotoEmailPresenter implements Extractable<Uri> {
    private IUploadPhotoEmailView mView;
    /**
     * Last Uri received through extract. It is null until extract runs and is replaced on each
     * later call.
     */
    private Uri mTakeUri;

    public UploadPhotoEmailPresenter(IUploadPhotoEmailView mView) {
        this.mView = mView;
    }

    public void uploadAuthenticationImage(Context context, List<ImageBean> imgList) {
        // An empty list returns before the loading dialog is shown, so there is nothing to remove.
        if (ListUtils.isEmpty(imgList)) {
            return;
        }
        Loading.getInstance().loading(context);

        // Copies each bean's image path in list order, so upload slot i matches imgList entry i.
        // For example, two beans give a two-element array.
        int length = imgList.size();
        String[] imgUrl = new String[length];
        for (int i = 0; i < length; i++) {
            imgUrl[i] = imgList.get(i).getImgPath();
        }
        UploadHelper.uploadPrivate(context, imgUrl, new UploadHelper.UploadListener() {
            @Override
            public void uploadSuccess(String[] rescuePaths) {
                // The dialog is dismissed as soon as the upload answers, before the guard below,
                // so an early return does not leave it on screen.
                Loading.getInstance().remove();
                // A detached view or an empty path array ends the flow with no view callback.
                if (mView == null || rescuePaths == null || rescuePaths.length <= 0) {
                    return;
                }

                // Arrays.asList wraps the paths as a fixed-size list, in the same order, for the
                // token transition.
                List<String> tokens = Arrays.asList(rescuePaths);
                TokenFactory.transition(context, tokens, new TokenFactory.Listener() {
                    @Override
                    public void onSuccess(List<String> result) {
                        // Copies the converted results into an array in the same order. For
                        // example, three results give photoUrls of length 3.
                        String[] photoUrls = new String[result.size()];
                        for(int i = 0; i < result.size(); i++){
                            photoUrls[i] = result.get(i);
                        }
                        mView.onLoadSuccess(photoUrls);
                    }

                    @Override
                    public void onFail() {
                        // The base failure handling runs first. Then the dialog is removed, and
                        // the view gets the network message if it is still attached.
                        super.onFail();
                        Loading.getInstance().remove();
                        if (mView != null)
                            mView.onLoadFailure("请检查网络！");
                    }
                });
            }

            @Override
            public void onFail(boolean isNet) {
                Loading.getInstance().remove();
                // Only network failures reach the view. Other upload failures just dismiss the
                // dialog.
                if (mView != null && isNet) {
                    mView.onLoadFailure("请检查网络！");
                }
            }
        });
    }

    /**
     * 拍照
     *
     * @param context
     */
    public void takePhoto(Activity context) {
        // Passing this presenter as the Extractable is what lets the capture Uri arrive in
        // extract.
        IntentUtil.takePhotoByCamera(context, this);
    }

    /**
     * 打开相册
     *
     * @param context
     */
    public void openAlbum(Activity context, int request) {
        // This presenter is not passed here, so picking from the album never sets mTakeUri. The
        // request code goes to the picker instead.
        IntentUtil.pickPhoto(context, null, request);
    }

    /**
     * Returns null if no camera Uri has been extracted yet.
     */
    public Uri getTakeUri() {
        return mTakeUri;
    }

    @Override
    public void extract(Uri obj) {
        mTakeUri = obj;
    }
}
