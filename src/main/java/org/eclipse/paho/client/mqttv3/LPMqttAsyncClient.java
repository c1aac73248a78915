/*
 * Wraps the connection paths of the Paho async client so each step reports a state byte to one
 * optional listener: connect reports connecting, disconnect reports disconnecting, close reports
 * closed, and a lost connection reports disconnected. Results of connect and disconnect arrive
 * through StateActionListener, which reports the final state before passing the result on to the
 * caller's listener. When the superclass throws on the spot, the reported state falls back to
 * whether the client is connected.
 */
package org.eclipse.paho.client.mqttv3;

/**
 * MqttAsyncClient that reports its connection state (the app's own addition in Paho's package):
 * 0 connected, 1 connecting, 2 disconnecting, 3 disconnected, 4 closed.
 */
public class LPMqttAsyncClient extends MqttAsyncClient {

    public interface ConnectStateListener {
        void onStateChange(byte state);
    }

    private static final byte CONNECTED = 0;
    private static final byte CONNECTING = 1;
    private static final byte DISCONNECTING = 2;
    private static final byte DISCONNECTED = 3;
    private static final byte CLOSED = 4;

    private ConnectStateListener stateListener;

    public LPMqttAsyncClient(String serverURI, String clientId, MqttClientPersistence persistence,
                             MqttPingSender pingSender) throws MqttException {
        super(serverURI, clientId, persistence, pingSender);
    }

    public void setStateListener(ConnectStateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void changeState(byte state) {
        if (stateListener != null) {
            stateListener.onStateChange(state);
        }
    }

    @Override
    public void setCallback(final MqttCallback callback) {
        // A null callback is passed through unchanged, so without a callback a lost connection
        // reports no disconnected state.
        super.setCallback(callback == null ? null : new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                // Disconnected is reported before the cause reaches the app's callback; message
                // and delivery events pass straight through.
                changeState(DISCONNECTED);
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                callback.messageArrived(topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(token);
            }
        });
    }

    @Override
    public IMqttToken connect(MqttConnectOptions options, Object userContext, final IMqttActionListener callback)
            throws MqttException {
        changeState(CONNECTING);
        try {
            return super.connect(options, userContext, new StateActionListener(callback, CONNECTED, DISCONNECTED));
        } catch (MqttException e) {
            // If the superclass throws, the state follows the actual link, connected if it already
            // was and otherwise disconnected, so the listener is not left at connecting.
            changeState(isConnected() ? CONNECTED : DISCONNECTED);
            throw e;
        }
    }

    @Override
    public IMqttToken disconnect(long quiesceTimeout, Object userContext, IMqttActionListener callback)
            throws MqttException {
        changeState(DISCONNECTING);
        try {
            // Both outcomes of disconnect map to disconnected, though onFailure still reports
            // connected while the link stays up.
            return super.disconnect(quiesceTimeout, userContext, new StateActionListener(callback, DISCONNECTED, DISCONNECTED));
        } catch (MqttException e) {
            changeState(isConnected() ? CONNECTED : DISCONNECTED);
            throw e;
        }
    }

    @Override
    public void close() throws MqttException {
        // Closed is reported only after super.close() returns; if it throws, no state is reported
        // and the listener keeps the last one.
        super.close();
        changeState(CLOSED);
    }

    /**
     * Reports the state an action ends in, then hands the result on.
     */
    private class StateActionListener implements IMqttActionListener {
        private final IMqttActionListener callback;
        private final byte onSuccess;
        private final byte onFailure;

        StateActionListener(IMqttActionListener callback, byte onSuccess, byte onFailure) {
            this.callback = callback;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            changeState(onSuccess);
            if (callback != null) {
                callback.onSuccess(asyncActionToken);
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // Example: a failed disconnect while still connected reports 0, connected; a failed
            // connect with no link reports 3, disconnected.
            changeState(isConnected() ? CONNECTED : onFailure);
            if (callback != null) {
                callback.onFailure(asyncActionToken, exception);
            }
        }
    }
}
