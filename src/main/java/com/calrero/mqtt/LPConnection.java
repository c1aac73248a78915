/*
 * Wraps one asynchronous MQTT client and drives its lifecycle. connect() builds the options and
 * the client once, then posts the real connect to a Handler thread, and a successful connect
 * subscribes to the configured topics. Retries run through reConnectRunnable with a doubling
 * delay. They are gated by the current state, the userDisconnect and stopReConnect flags, and
 * network availability from the ConnectivityManager. The client reports back through
 * connectionLost, messageArrived and onStateChange, and each outcome goes to the registered
 * action, state and message listeners together with clientHandle and the option's userContext. The
 * option and connectivity manager must be set before connect() and any retry decision.
 */
package com.calrero.mqtt;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.mqtt.exception.LPMqttException;
import com.calrero.mqtt.internal.LPTimerPingSender;
import com.calrero.mqtt.listener.LPConnectActionListener;
import com.calrero.mqtt.listener.LPConnectStateListener;
import com.calrero.mqtt.listener.LPMessageReceiveListener;
import com.calrero.mqtt.listener.LPTimerPingSenderListener;
import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.mqtt.message.LPMqttToken;
import com.calrero.mqtt.util.LPMqttUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.LPMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.LPMqttConnectOptions;

/**
 * 每个 client 对应一个 LPConnection
 */
class LPConnection implements LPMqttAsyncClient.ConnectStateListener, MqttCallback {
    /**
     * Queried only by canReconnect to check for an available active network, so it must be set
     * before any retry is considered.
     */
    private ConnectivityManager manager;
    private MqttClientPersistence persistence;
    //当前连接状态
    LPConnectionState state = LPConnectionState.NONE;
    //连接配置
    LPConnectionOption option;
    private Handler threadHandler; // 消息处理
    private LPMqttAsyncClient client = null; // client 用于连接
    LPMqttConnectOptions clientOptions; // 连接配置
    private String serverUri; //拼接采用的的 tcp或ssl 连接
    String clientHandle; // 唯一标识

    /**
     * Each list is deduplicated on add and iterated in registration order for every callback.
     */
    private List<LPConnectActionListener> actionListeners = new ArrayList<>();
    private List<LPConnectStateListener> stateListeners = new ArrayList<>();
    private List<LPMessageReceiveListener> receiveListeners = new ArrayList<>();

    /**
     * Set by disconnect() and cleared by connect(); while set, connectionLost only notifies and
     * canReconnect refuses.
     */
    private boolean userDisconnect; // 是否手动断开连接
    /**
     * Set true by connect() so no retry is scheduled while the first attempt is pending; cleared
     * only on a retriable connect failure or a lost connection with automatic reconnect.
     */
    private boolean stopReConnect = false; // 是否停止重连
    private final String TAG = "LPConnection";

    private LPTimerPingSender pingSender; //ping
    /**
     * Bounds in milliseconds for the retry delay: a 5000 ms floor and a 300000 ms (five minute)
     * ceiling.
     */
    private final long timeMin = 5000, timeMax = 5 * 60 * 1000; // 间隔
    /**
     * Grows on each failed retry and drops back to timeMin after a successful retry; connect()
     * does not reset it.
     */
    private long timeWaitReConnect = timeMin; // 本次等待时间

    public LPConnection(MqttClientPersistence persistence, Handler threadHandler) {
        this.persistence = persistence;
        this.threadHandler = threadHandler;
        // One ping sender per connection, handed to the client when the client is first created.
        pingSender = new LPTimerPingSender();
    }

    /**
     * set connectivity manager
     *
     * @param manager connection manager
     */
    void setConnectivityManager(ConnectivityManager manager) {
        this.manager = manager;
    }

    /**
     * set connect option
     *
     * @param option LPConnectionOption
     */
    void update(LPConnectionOption option) {
        this.option = option;
        // Rebuilding here means the next connect() uses the new settings, but an existing client
        // keeps the address it was created with.
        this.clientOptions = geClientOptions(option);
    }

    /**
     * start connect
     */
    void connect() {
        // Only an idle connection starts a new attempt; calls while CONNECTING, CONNECTED or
        // DISCONNECTING do nothing.
        if (state == LPConnectionState.NONE
                || state == LPConnectionState.DISCONNECTED
                || state == LPConnectionState.CLOSED) {
            userDisconnect = false;
            if (option.tlsConnection) {
                // ssl
                serverUri = "ssl://" + option.host + ":" + option.port;
            } else {
                // tcp
                serverUri = "tcp://" + option.host + ":" + option.port;
            }
            // Covers connections whose option was assigned directly rather than through update().
            if (clientOptions == null) {
                clientOptions = geClientOptions(option);
            }
            pingSender.set(clientHandle, option.userContext);
            try {
                // The client is created once and reused, so serverUri only matters when the client
                // is first constructed.
                if (client == null) {
                    client = new LPMqttAsyncClient(serverUri, option.clientId, persistence, pingSender);
                    client.setCallback(this);
                    client.setStateListener(this);
                }
                // Blocks doReconnect until the connect callback decides a retry is wanted.
                stopReConnect = true;
                connectDelay();
            } catch (MqttException e) {
                callbackConnectAction(LPConnectAction.CONNECT, null, generateException(e));
            }
        }
    }

    /**
     * remove last request, then start connect
     */
    private void connectDelay() {
        // Dropping queued attempts keeps at most one connect or retry pending on the handler
        // thread.
        threadHandler.removeCallbacks(connectRunnable);
        threadHandler.removeCallbacks(reConnectRunnable);
        threadHandler.post(connectRunnable);
    }

    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs on the handler thread; ActionListener calls this inner listener before
                // broadcasting to the registered action listeners.
                client.connect(clientOptions, option.userContext, new ActionListener(LPConnectAction.CONNECT, new LPConnectActionListener() {
                    @Override
                    public void onConnectAction(String clientHandle, Object userContext, LPConnectAction action, LPMqttToken asyncActionToken, LPMqttException exception) {
                        if (exception != null) {
                            //不需要重新连接列表 (reason codes 1-5)
                            int reasonCode = exception.getReasonCode();
                            // Reason codes 1 through 5 end the attempt without a retry, though
                            // ActionListener still reports the failure to every action listener.
                            if (1 == reasonCode
                                    || 2 == reasonCode
                                    || 3 == reasonCode
                                    || 4 == reasonCode
                                    || 5 == reasonCode
                            ) {
                                return;
                            }
                            //重新连接
                            stopReConnect = false;
                            // Any other failure clears stopReConnect so doReconnect can schedule a
                            // retry after the current delay.
                            doReconnect();
                        } else {
                            // Subscriptions are renewed after each successful connect, using the
                            // topic and QoS arrays in the option.
                            subscribe(option.subscribeTopics, option.subscribeQoss);
                        }
                    }

                    @Override
                    public void onConnectLost(String clientHandle, Object userContext, LPMqttException cause) {

                    }
                }));
            } catch (MqttException e) {
                callbackConnectAction(LPConnectAction.CONNECT, null, generateException(e));
            }
        }
    };

    /**
     * disconnect
     */
    void disconnect() {
        // Set first so the connectionLost that follows only notifies, and canReconnect blocks any
        // retry.
        userDisconnect = true;
        threadHandler.removeCallbacks(connectRunnable);
        threadHandler.removeCallbacks(reConnectRunnable);
        if (client != null) {
            // Unsubscribes the configured topics first, then disconnects, waiting up to
            // quiesceTimeout for work in flight.
            disSubscribe(option.subscribeTopics);
            try {
                client.disconnect(option.quiesceTimeout, option.userContext, new ActionListener(LPConnectAction.DISCONNECT, null));
            } catch (MqttException e) {
                callbackConnectAction(LPConnectAction.DISCONNECT, null, generateException(e));
            }
        }
    }

    /**
     * subscribe message
     *
     * @param topics topic
     * @param qoss   qos
     */
    void subscribe(String[] topics, int[] qoss) {
        try {
            if (client != null) {
                // Does nothing before the first connect(); send errors are reported as SUBSCRIBE
                // actions rather than thrown.
                client.subscribe(topics, qoss, option.userContext, new ActionListener(LPConnectAction.SUBSCRIBE, null));
            }
        } catch (MqttException e) {
            callbackConnectAction(LPConnectAction.SUBSCRIBE, null, generateException(e));
        }
    }

    /**
     * dissubscribe message
     *
     * @param topics topic
     */
    void disSubscribe(String[] topics) {
        try {
            if (client != null) {
                // Same pattern as subscribe, with errors reported as DISSUBSCRIBE actions.
                client.unsubscribe(topics, option.userContext, new ActionListener(LPConnectAction.DISSUBSCRIBE, null));
            }
        } catch (MqttException e) {
            callbackConnectAction(LPConnectAction.DISSUBSCRIBE, null, generateException(e));
        }
    }

    /**
     * @return is connected
     */
    boolean isConnected() {
        // False until connect() has created the client.
        return client != null && client.isConnected();
    }

    /**
     * add receiver listener
     *
     * @param listener LPMessageReceiveListener
     */
    void addReceiveMessageListener(LPMessageReceiveListener listener) {
        // contains uses equals, so registering the same listener twice adds it once; the two
        // methods below follow the same rule.
        if (!receiveListeners.contains(listener)) {
            receiveListeners.add(listener);
        }
    }

    /**
     * add connect state listener
     *
     * @param listener LPConnectStateListener
     */
    void addConnectStateListener(LPConnectStateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * add connect action listener
     *
     * @param listener LPConnectActionListener
     */
    void addConnectActionListener(LPConnectActionListener listener) {
        if (!actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    /**
     * set ping listener
     *
     * @param listener LPTimerPingSenderListener
     */
    void setPingSenderListener(LPTimerPingSenderListener listener) {
        pingSender.setListener(listener);
    }

    @Override
    public void connectionLost(Throwable cause) {
        // Checks run in this order: a manual disconnect, then reason codes 1 through 5, then the
        // automaticReconnect option; listeners hear of the loss in every branch.
        if (userDisconnect) {
            callbackConnectLost(cause);
            return;
        }

        //不需要重新连接列表 (reason codes 1-5)
        if (cause instanceof MqttException) {
            int reasonCode = ((MqttException) cause).getReasonCode();
            if (1 == reasonCode
                    || 2 == reasonCode
                    || 3 == reasonCode
                    || 4 == reasonCode
                    || 5 == reasonCode
            ) {
                callbackConnectLost(cause);
                return;
            }
        }

        //重新连接
        if (option.automaticReconnect) {
            // Example: a drop whose reason code is 0 or above 5, with automaticReconnect true,
            // notifies, clears stopReConnect and schedules a retry after timeWaitReConnect.
            callbackConnectLost(cause);
            stopReConnect = false;
            doReconnect();
        } else {
            callbackConnectLost(cause);
        }
    }


    /**
     * reconnect
     */
    private void doReconnect() {
        // Cancels any pending retry first, so repeated failures never stack more than one.
        threadHandler.removeCallbacks(reConnectRunnable);

        // A retry is scheduled only from an idle state with canReconnect true; otherwise nothing
        // is queued until connect() or another connectionLost.
        if ((state == LPConnectionState.NONE
                || state == LPConnectionState.DISCONNECTED
                || state == LPConnectionState.CLOSED)
                && canReconnect()) {
            threadHandler.postDelayed(reConnectRunnable, timeWaitReConnect);
        }
    }

    /**
     * 重连的条件
     */
    private boolean canReconnect() {
        boolean c = false;
        // False when the user disconnected, when retries are blocked, or when there is no active
        // network or it is unavailable.
        if (!userDisconnect && !stopReConnect) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                c = info.isAvailable();
            }
        }
        return c;
    }

    /**
     * retry connect
     */
    private Runnable reConnectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Any exception thrown here is reported to the action listeners, and another
                // retry is scheduled.
                client.reconnect();
                // Calls reconnect() on the client, then a full connect with the stored options and
                // a fresh inner listener.
                client.connect(clientOptions, option.userContext, new ActionListener(LPConnectAction.CONNECT, new LPConnectActionListener() {
                    @Override
                    public void onConnectAction(String clientHandle, Object userContext, LPConnectAction action, LPMqttToken asyncActionToken, LPMqttException exception) {
                        if (exception != null) {
                            // Example: starting at 5000 ms, failures give 10000, 20000, 40000,
                            // 80000, 160000 and then 320000 ms; the next failure finds the value
                            // at or above timeMax and sets it to 300000 ms.
                            if (timeWaitReConnect < timeMax) {
                                timeWaitReConnect *= 2;
                            } else {
                                timeWaitReConnect = timeMax;
                            }
                            doReconnect();
                        } else {
                            // Success restores the 5000 ms floor and renews subscriptions.
                            timeWaitReConnect = timeMin;
                            subscribe(option.subscribeTopics, option.subscribeQoss);
                        }
                    }

                    @Override
                    public void onConnectLost(String clientHandle, Object userContext, LPMqttException cause) {

                    }
                }));
            } catch (Exception e) {
                // On this path the delay is not grown, so the next retry waits the same time.
                callbackConnectAction(LPConnectAction.CONNECT, null, generateException(e));
                doReconnect();
            }
        }
    };

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        callbackMessageArrived(topic, message);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LPMqttUtils.logI(TAG, "deliveryComplete", token);
    }

    /**
     * get MqttConnectOptions
     */
    private LPMqttConnectOptions geClientOptions(LPConnectionOption option) {
        // Copies the connection settings into client options; called from update() and, when
        // needed, from connect().
        LPMqttConnectOptions clientOptions = new LPMqttConnectOptions();

        clientOptions.setCleanSession(option.isCleanSession); // The cleansession flag indicates the type of session that the client wants.
        clientOptions.setConnectionTimeout(option.connectionTimeout); // The time in seconds to wait for the server to respond to a connection
        clientOptions.setKeepAliveInterval(option.keepAliveInteravk); // This value, measured in seconds, defines the maximum time interval between messages sent or received.
        clientOptions.setQuiesceTimeout(option.quiesceTimeout); // The quiesce timeout, in milliseconds, defines how long you should wait for a client to be quiescent when you disconnect it.
        clientOptions.setDisconnectTimeout(option.disconnectTimeout);

        // A null or empty user name or password is left unset.
        if (!TextUtils.isEmpty(option.userName)) {
            clientOptions.setUserName(option.userName);
        }
        if (!TextUtils.isEmpty(option.password)) {
            clientOptions.setPassword(option.password.toCharArray());
        }

        // The will is set on every build from the option's will fields.
        clientOptions.setWill(option.willTopic, option.wilMsg, option.willQos, option.retained); // 设置

        if (option.tlsConnection) {
            sslHandler(clientOptions);
        }
        return clientOptions;
    }

    /**
     * config ssl
     *
     * @param options MqttConnectOptions
     */
    private void sslHandler(MqttConnectOptions options) {
        try {
            // Builds a TLS context with the platform's default managers and a fresh SecureRandom.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // default trust managers verify the server certificate
            sslContext.init(null, null, new SecureRandom());

            options.setSocketFactory(sslContext.getSocketFactory());
        } catch (Exception ignore) {
        }
    }

    /**
     * callback - connect action
     *
     * @param action    LPConnectAction
     * @param token     LPMqttToken
     * @param exception LPMqttException
     */
    private void callbackConnectAction(LPConnectAction action, LPMqttToken token, LPMqttException exception) {
        // Every action outcome, success or failure, reaches all action listeners and is then
        // logged.
        for (LPConnectActionListener listener : actionListeners) {
            listener.onConnectAction(clientHandle, option.userContext, action, token, exception);
        }
        LPMqttUtils.logI(TAG, "onSuccess", action, token, exception);
    }

    /**
     * callback - connect lost
     *
     * @param cause Throwable
     */
    private void callbackConnectLost(Throwable cause) {
        for (LPConnectActionListener listener : actionListeners) {
            // The cause is wrapped on each iteration, so each listener gets its own exception
            // object.
            listener.onConnectLost(clientHandle, option.userContext, generateException(cause));
        }
    }

    /**
     * callback - message arrived
     *
     * @param topic   topic
     * @param message MqttMessage
     */
    private void callbackMessageArrived(String topic, MqttMessage message) {
        for (LPMessageReceiveListener listener : receiveListeners) {
            // Each listener receives its own LPMqttMessage wrapper around the same incoming
            // message.
            listener.onMessageReceived(clientHandle, topic, option.userContext, new LPMqttMessage(message));
        }
        LPMqttUtils.logI(TAG, "messageArrived", topic, message);
    }

    @Override
    public void onStateChange(byte state) {
        // Maps the client's byte codes 0 to 4 onto states. Byte 0 gives CONNECTED, although
        // CONNECTED carries the value 2 in LPConnectionState.
        switch (state) {
            case 0:
                this.state = LPConnectionState.CONNECTED;
                break;
            case 1:
                this.state = LPConnectionState.CONNECTING;
                break;
            case 2:
                this.state = LPConnectionState.DISCONNECTING;
                break;
            case 3:
                this.state = LPConnectionState.DISCONNECTED;
                break;
            case 4:
                this.state = LPConnectionState.CLOSED;
                break;
            // Unknown codes keep the previous state, but listeners are still notified.
            default:
                break;
        }
        callbackConnectState();
    }

    /**
     * callback - connect state
     */
    private void callbackConnectState() {
        for (LPConnectStateListener listener : stateListeners) {
            listener.onConnectState(clientHandle, option.userContext, state);
        }
    }

    /**
     * action listener
     */
    private class ActionListener implements IMqttActionListener {
        LPConnectAction action;
        LPConnectActionListener listener;

        public ActionListener(LPConnectAction action, LPConnectActionListener listener) {
            this.action = action;
            this.listener = listener;
        }

        /**
         * The optional per-call listener is told first, then every registered action listener
         * through callbackConnectAction.
         */
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LPMqttToken lMqttToken = new LPMqttToken(asyncActionToken);
            if (listener != null) {
                listener.onConnectAction(clientHandle, option.userContext, action, lMqttToken, null);
            }
            // A second token wrapper is made for the broadcast, so the inner listener and the
            // registered listeners receive distinct objects.
            callbackConnectAction(action, new LPMqttToken(asyncActionToken), null);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LPMqttException lMqttException = generateException(exception);
            LPMqttToken lMqttToken = new LPMqttToken(asyncActionToken);
            if (listener != null) {
                listener.onConnectAction(clientHandle, option.userContext, action, lMqttToken, lMqttException);
            }
            callbackConnectAction(action, lMqttToken, lMqttException);
        }
    }

    /**
     * generate LPMqttException
     *
     * @param e Throwable
     * @return LPMqttException
     */
    private LPMqttException generateException(Throwable e) {
        // An MqttException goes to the dedicated constructor; any other Throwable goes to the
        // generic one.
        return e instanceof MqttException ? new LPMqttException((MqttException) e) : new LPMqttException(e);
    }
}
