/*
 * Sends chat messages to the server one at a time, in the order they were queued, on a single
 * worker thread. sendMsg gives each message the next local id, marks it in progress, calls
 * onPrepare and appends it to sendQueue. run takes a permit from the one-slot sendResultQueue
 * before each message, so a send starts only after the listener of the previous one has called
 * sendFinish through the SendMsgFinishListener passed to onSuccess or onSendFailed. Image bodies
 * with a local path are uploaded first and then sent with the returned URLs, command bodies go
 * through sendCmdMsg, and every other body is sent as a normal message.
 */
package calrero.live.room;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import com.calrero.swift.emchat.message.body.CMDMsgBody;
import calrero.live.room.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import calrero.live.room.param.LPLiveSendCmdMsgParam;
import calrero.live.room.param.LPLiveSendMsgParam;
import calrero.live.room.result.LPLiveSendMsgData;
import calrero.live.room.result.LPLiveSendMsgInfo;
import calrero.live.room.result.LPLiveUploadFileInfo;

/**
 * <p>Description: 这是发送消息的线程类,所有的消息将放于队列中,并按照放入队列的消息顺序发送.
 * 发送消息时,如果是图片消息,需要先将图片上传成功再发送.
 * </p>
 */
class SendMsgThread extends Thread {
    /**
     * Token that stands for the send permit; only its presence in sendResultQueue matters, its
     * value is never read.
     */
    private static final Integer VALUE = 1;
    /**
     * Last local id handed out; it only moves up, through updateMsgId.
     */
    private long msgId;
    /**
     * Unbounded FIFO of pending messages with their listeners, so add in sendMsg never blocks the
     * caller.
     */
    private LinkedBlockingQueue<QueueInfo> sendQueue = new LinkedBlockingQueue<>();
    /**
     * Capacity 1 makes this a single permit: run takes it before each send and sendFinish puts it
     * back, so at most one send is in flight; a second add while the permit is still present
     * throws IllegalStateException, so sendFinish must be called once per send.
     */
    private LinkedBlockingQueue<Integer> sendResultQueue = new LinkedBlockingQueue<>(1);
    /**
     * Guards start and interrupt, and is polled by the worker loop to decide when to exit.
     */
    private boolean isRunning = false;
    private RequestModel requestModel;

    /**
     * One shared instance is handed to every callback; it only releases the permit.
     */
    private SendMsgFinishListener finishListener = new SendMsgFinishListener();

    /**
     * Gives listeners a way to release the permit without a reference to the thread itself.
     */
    class SendMsgFinishListener {
        public void sendFinish() {
            SendMsgThread.this.sendFinish();
        }
    }

    private static class QueueInfo {
        public LPLiveMessage message;
        public SendMsgListener sendMsgListener;
    }

    /**
     * onPrepare runs on the caller's thread inside sendMsg; onSuccess and onSendFailed run from
     * request callbacks and must call finishListener.sendFinish, or no further message is taken.
     */
    public interface SendMsgListener {
        void onPrepare(LPLiveMessage message);

        void onSendFailed(LPLiveMessage message, String errorCode, String errorMessage, SendMsgFinishListener finishListener);

        void onSuccess(LPLiveMessage message, List<LPLiveSendMsgInfo> sendMessageInfoList, SendMsgFinishListener finishListener);
    }

    public SendMsgThread(RequestModel requestModel) {
        this.requestModel = requestModel;
    }

    /**
     * Starts the thread only once; a repeated call is ignored instead of reaching Thread.start a
     * second time.
     */
    @Override
    public synchronized void start() {
        if (!isRunning) {
            isRunning = true;
            super.start();
        }
    }

    @Override
    public void interrupt() {
        if (isRunning) {
            // The flag is cleared before the interrupt so the worker, once woken, sees false and
            // returns; queued messages are dropped without any callback.
            isRunning = false;
            super.interrupt();
            sendQueue.clear();
        }
    }

    /**
     * 插入消息队列,等待发送
     *
     * @param message          消息
     * @param sendMsgListener  消息发送状态监听
     */
    public void sendMsg(LPLiveMessage message, SendMsgListener sendMsgListener) {
        // Example: with msgId at 4 the message gets id 5, and updateMsgId(5) then raises msgId to
        // 5.
        long newMsgId = msgId + 1;
        message.setMsgId(newMsgId);
        message.setMsgStatus(LPLiveMessage.Status.PROGRESS);
        // Called before the message is queued, so the listener sees the PROGRESS state before the
        // worker can send it.
        sendMsgListener.onPrepare(message);
        updateMsgId(newMsgId);
        QueueInfo info = new QueueInfo();
        info.message = message;
        info.sendMsgListener = sendMsgListener;
        sendQueue.add(info);
    }

    @Override
    public void run() {
        // Seeds the first permit so the first queued message can be sent at once.
        sendResultQueue.add(VALUE);
        while (isRunning) {
            try {
                // Blocks until the previous send has called sendFinish; an interrupt while still
                // running falls through to the queue wait.
                sendResultQueue.take();
            } catch (InterruptedException interruptedException) {
                if (!isRunning) {
                    sendQueue.clear();
                    sendResultQueue.clear();
                    return;
                }
            }
            QueueInfo info = null;
            try {
                info = sendQueue.take();
                // A message taken after interrupt has cleared the flag is discarded rather than
                // sent.
                if (!isRunning) {
                    sendQueue.clear();
                    sendResultQueue.clear();
                    return;
                }
            } catch (InterruptedException interruptedException) {
                if (!isRunning) {
                    sendQueue.clear();
                    sendResultQueue.clear();
                    return;
                }
            }
            if (info != null) {
                sendMsg(info);
            }
        }
        // Reached when the loop sees isRunning false; both queues are emptied so no message or
        // permit is left behind.
        sendQueue.clear();
        sendResultQueue.clear();
    }

    /**
     * Chooses the send path from the body's runtime type; only image bodies may need an upload
     * first.
     */
    private void sendMsg(QueueInfo info) {
        LPLiveMessage message = info.message;
        if (message.getMsgBody() instanceof ImageMsgBody) {
            sendImageMsg(info);
        } else if (message.getMsgBody() instanceof CMDMsgBody) {
            sendCmdMsg(info);
        } else {
            sendMsgToServer(info);
        }
    }

    private void sendImageMsg(QueueInfo info) {
        LPLiveMessage message = info.message;
        MsgBody msgBody = message.getMsgBody();
        if (msgBody instanceof ImageMsgBody) {
            ImageMsgBody imageMsgBody = (ImageMsgBody) msgBody;
            // The upload runs only when a local original path is set; otherwise the body is sent
            // with whatever url and thumb it already holds.
            if (!TextUtils.isEmpty(imageMsgBody.getOriginalLocPath())) {
                requestModel.uploadFile(imageMsgBody, new LPRoomRequestCallback<LPLiveUploadFileInfo>() {
                    @Override
                    public void onSuccess(LPLiveUploadFileInfo lpLiveUploadFileInfo) {
                        ImageMsgBody newMsgBody = (ImageMsgBody) message.getMsgBody();
                        // The server URLs from the upload replace the body's url and thumb before
                        // the message itself is sent.
                        newMsgBody.setUrl(lpLiveUploadFileInfo.originalUrl);
                        newMsgBody.setThumb(lpLiveUploadFileInfo.thumbUrl);
                        message.setMsgBody(newMsgBody);
                        info.message = message;
                        sendMsgToServer(info);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // A failed upload ends the send here: the message is marked FAILED and
                        // never reaches sendNormalMsg.
                        message.setMsgStatus(LPLiveMessage.Status.FAILED);
                        info.sendMsgListener.onSendFailed(message, errorCode, errorMessage, finishListener);
                    }
                });
            } else {
                sendMsgToServer(info);
            }
        }
    }

    private void sendMsgToServer(QueueInfo info) {
        LPLiveMessage message = info.message;
        // The payload string built from the message is the content of the send request.
        String content = MessageUtils.getPayloadString(message, true);

        LPLiveSendMsgParam param;
        LPLiveMessage payLoadReply = message.getPayLoadReply();
        // A reply id is sent only when the replied-to message has a positive id; otherwise 0 is
        // passed, e.g. a reply to id 12 sends 12 and a reply to id 0 sends 0.
        if( payLoadReply != null && payLoadReply.getMsgId() > 0 ) {
            param = new LPLiveSendMsgParam(message.getGroupChatId(), message.getMsgType().getValue(),
                    content, payLoadReply.getMsgId());
        } else {
            param = new LPLiveSendMsgParam(message.getGroupChatId(), message.getMsgType().getValue(),
                    content, 0);
        }

        requestModel.sendNormalMsg(param, new LPRoomRequestCallback<LPLiveSendMsgData>() {
            @Override
            public void onSuccess(LPLiveSendMsgData lpLiveSendMsgData) {
                message.setMsgTime(lpLiveSendMsgData.createTime);
                // The local id from sendMsg is replaced by the server's messageId, and the time by
                // its createTime.
                message.setMsgId(lpLiveSendMsgData.messageId);
                message.setMsgStatus(LPLiveMessage.Status.SUCCESS);
                info.sendMsgListener.onSuccess(message, lpLiveSendMsgData.sendMessageInfoList, finishListener);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                message.setMsgStatus(LPLiveMessage.Status.FAILED);
                info.sendMsgListener.onSendFailed(message, errorCode, errorMessage, finishListener);
            }
        });
    }

    private void sendCmdMsg(QueueInfo info) {
        LPLiveMessage message = info.message;
        CMDMsgBody msgBody = (CMDMsgBody) message.getMsgBody();

        // Only the command body's inner string and the group id are sent; unlike normal sends, the
        // message status is left unchanged on both success and failure.
        LPLiveSendCmdMsgParam param = new LPLiveSendCmdMsgParam(message.getGroupChatId(), msgBody.getMsgBody());
        requestModel.sendCmdMsg(param, new LPRoomRequestCallback<LPLiveSendMsgData>() {
            @Override
            public void onSuccess(LPLiveSendMsgData lpLiveSendMsgData) {
                info.sendMsgListener.onSuccess(message, lpLiveSendMsgData.sendMessageInfoList, finishListener);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                info.sendMsgListener.onSendFailed(message, errorCode, errorMessage, finishListener);
            }
        });
    }

    /**
     * Synchronized and only ever raises the id, e.g. with msgId 7 a call with 5 is ignored.
     */
    synchronized void updateMsgId(long msgId) {
        if (msgId > this.msgId) {
            this.msgId = msgId;
        }
    }

    /**
     * Returns the permit so run can take the next queued message.
     */
    private void sendFinish() {
        sendResultQueue.add(VALUE);
    }
}
