/*
 * Drives the steps before chat actions with one opposite IM id: a pre-chat risk check, a fast-chat
 * web page, and video and audio calls. Video runs a server check, then either shows a method
 * dialog or requests camera and microphone permission and opens the pre-check screen. Audio runs a
 * server check, passes a third-party SDK gate (which may upload a protocol log), requests
 * microphone permission and opens the call screen with type 0. Each server step moves on only from
 * its onSuccess callback.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.bean.model.user.BeforeChatModel;
import com.calrero.recruit.dialog.SelectVideoMethodDialog;
import com.calrero.recruit.net.param.BeforeChatParam;
import com.calrero.recruit.net.param.ToVideoCheckParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.IMLog;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.ChatView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天界面呈现类
 */

public class ChatActivityPresenter {

  private ChatView mView;
  private Context mContext;

  public ChatActivityPresenter(Context context, ChatView view) {
    mContext = context;
    mView = view;
  }

  /**
   * 聊天前检查，有风险时弹窗提示
   */
  public void beforeChat(final String toImId) {
    BeforeChatParam param = new BeforeChatParam(toImId);
    BeforeChatModel model = new BeforeChatModel(mContext);
    model.beforeChat(param, new INet.RequestCallBack<BaseResult>() {
      @Override
      public void onSuccess(BaseResult result) {
        // Only the response code RIM2016 shows the risk dialog, with the server's message. Any
        // successful response, risky or not, is then logged as OK.
        if ("RIM2016".equals(result.code)) {
          mView.showRiskDialog(result.msg);
        }
        IMLog.E("toImId", toImId, "comment", "before-chat.json >> response >> OK.");
      }

      @Override
      public void noNet(HttpErrorProxy httpErrorProxy) {
        super.noNet(httpErrorProxy);
        String comment = "before-chat.json >> response >> error: ";
        // With a null proxy a fixed word is appended instead of a message, so the error log line
        // is still written.
        if (httpErrorProxy == null) {
          comment += "httpErrorProxy";
        } else {
          comment += httpErrorProxy.getMessage();
        }
        IMLog.E("toImId", toImId, "comment", comment);
      }
    });
  }

  /**
   * 极速聊(唤起H5页面)
   */
  public void chatSendSpeedChat(String toImId, String options_toBizType) {
    // The [userId] and [userType] placeholders in the FAST_CHAT template are replaced by the
    // target id and business type. A fixed imscid parameter is then appended with '&'.
    String url = ConstantValueH5.FAST_CHAT.replace("[userId]", toImId).replace("[userType]", options_toBizType);
    url += "&imscid=R000179632";
    CommonWebViewActivity.startActivity(mContext, url);
  }

  /**
   * 1.检测权限
   * 2.进入视频前检查页面
   */
  public void toChatVideo(final String toImId) {
    RPermission.with(mContext).permission(Permission.CAMERA, Permission.MICROPHONE).callback(new PermissionListener() {
      @Override
      public void onSucceed(int requestCode, List<String> grantedPermissions) {

        // The pre-check screen opens only if hasPermission accepts the granted list. If it does
        // not, nothing happens and no dialog is shown.
        if (LPPermission.hasPermission(mContext, grantedPermissions)) {
          ChatVideoBeforeCheckActivity.toChatBeforeCheck(mContext, toImId);
        }
      }

      @Override
      public void onFailed(int requestCode, List<String> deniedPermissions, boolean
          alwaysDenied) {
        // The denied-permission dialog is shown whatever the value of alwaysDenied.
        Utils.showAlwaysDeniedPermissionDialog(mContext, deniedPermissions);
      }
    }).start();
  }

  public void toVideoBeforeCheck(final String toImId, final boolean showDialog) {

    // The check sends both the current user's IM id and the target's.
    new ENet<BaseResult>(mContext).url("/api/com.calrero.im.crecruit.video.create-check")
      .param(new ToVideoCheckParam(IMInfoManager.getInstance().getImId(), toImId))
      .doRequest(new INet.RequestCallBack<BaseResult>() {
        @Override
        public void onSuccess(BaseResult result) {

          // With showDialog true the user picks a method in the dialog. Otherwise this goes
          // straight to the permission step of toChatVideo.
          if (showDialog) {
            SelectVideoMethodDialog.showDialog(mContext, toImId);
          } else {
            toChatVideo(toImId);
          }
        }
      });
  }

  public void toAudioBeforeCheck(final String toImId) {

    new ENet<BaseResult>(mContext).url("/api/com.calrero.im.crecruit.video.before-audio-check")
        .param(new ToVideoCheckParam(IMInfoManager.getInstance().getImId(), toImId))
        .doRequest(new INet.RequestCallBack<BaseResult>() {
          @Override
          public void onSuccess(BaseResult result) {
            toChatAudio(toImId);
          }
        });
  }

  private void toChatAudio(final String toImId) {
    ThirdSDKManager.checkToLaunch(mContext, 4, new ThirdSDKManager.Callback() {
      @Override
      public void next(boolean needShowProtocol) {
        // When a protocol must be shown, the agreement title and content are uploaded as a
        // security SDK log. The flow then continues to the permission request either way.
        if (needShowProtocol) {
          Map<String, String> map = new HashMap<>();
          map.put("title", Utils.getResString(R.string.recruit_argo_agreement_title));
          map.put("content", Utils.getResString(R.string.recruit_argo_agreement_content));
          new UploadLogManager.Builder()
              .uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-语音通话", map));
        }
        RPermission.with(mContext).permission(Permission.MICROPHONE).callback(new PermissionListener() {
          @Override
          public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (LPPermission.hasPermission(mContext, grantedPermissions)) {
              // Audio reuses ChatVideoActivity with type 0, and only the microphone permission is
              // requested for it, not the camera.
              ChatVideoActivity.toChatVideo(mContext).setType(0)
                  .setOppositeImId(toImId).start();
            }
          }
          @Override
          public void onFailed(int requestCode, List<String> deniedPermissions, boolean
                  alwaysDenied) {
            Utils.showAlwaysDeniedPermissionDialog(mContext, deniedPermissions);
          }
        }).start();
      }
    });
  }
}
