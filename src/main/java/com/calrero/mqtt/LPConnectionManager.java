/*
 * Keeps a process-wide registry that maps a client handle, built from host, port and client id, to
 * one LPConnection. The singleton is configured on first use with the system ConnectivityManager
 * and a cache directory for persisted messages. A single HandlerThread, started by the first
 * connect, runs the connect and retry work of every connection. connect() creates or updates a
 * connection and returns the handle that every other method looks up. disconnect() removes it, so
 * listeners must be added after connect(), and added again after any later connect() that follows
 * a disconnect.
 */
package com.calrero.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.calrero.mqtt.listener.LPConnectActionListener;
import com.calrero.mqtt.listener.LPConnectStateListener;
import com.calrero.mqtt.listener.LPMessageReceiveListener;
import com.calrero.mqtt.listener.LPTimerPingSenderListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * client 对应的 connection 管理
 */

public class LPConnectionManager {
    /**
     * volatile lets the double-checked lazy initialisation in getInstance publish a fully
     * configured instance.
     */
    private static volatile LPConnectionManager manager;
    private Map<String, LPConnection> connections;
    private HandlerThread handlerThread;
    private ConnectivityManager connectivityManager; //网络状态
    private MqttClientPersistence persistence; // 数据存储
    private String dataDirectoryPath;

    private LPConnectionManager() {
        connections = new HashMap<>();
    }

    public static LPConnectionManager getInstance(Context context) {
        if (manager == null) {
            synchronized (LPConnectionManager.class) {
                if (manager == null) {
                    // Configured before assignment, so no thread sees the instance without its
                    // directory and connectivity manager.
                    LPConnectionManager instance = new LPConnectionManager();
                    instance.initConfig(context);
                    manager = instance;
                }
            }
        }
        return manager;
    }

    private void initConfig(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // External cache is preferred, falling back to internal cache when the external one is
        // null or does not exist.
        File cache = context.getExternalCacheDir();
        if (cache == null || !cache.exists()) {
            cache = context.getCacheDir();
        }
        // All connections share the lp_mqtt subfolder for persisted messages.
        File dataDirectory = new File(cache, "lp_mqtt");
        if (!dataDirectory.exists()) {
            dataDirectory.mkdirs();
        }
        dataDirectoryPath = dataDirectory.getPath();
        persistence = new MqttDefaultFilePersistence(dataDirectoryPath);
    }

    /**
     * start connect
     *
     * @param option LPConnectionOption
     */
    public String connect(LPConnectionOption option) {
        // Example: host a, port 1883 and client id c1 give the handle a_1883_c1, so the same three
        // values always reach the same connection.
        String clientHandle = getClientHandle(option);
        // The handler thread is started once and shared by every connection.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("LPConnectionThread");
            handlerThread.start();
        }
        LPConnection connection = connections.get(clientHandle);
        if (connection == null) {
            // A new connection gets its own file persistence on the shared directory and a handler
            // on the shared looper.
            connection = new LPConnection(new MqttDefaultFilePersistence(dataDirectoryPath), new Handler(handlerThread.getLooper()));
            connection.setConnectivityManager(connectivityManager);
            connection.clientHandle = clientHandle;
            // The option is assigned directly, leaving clientOptions null so connect() builds it.
            connection.option = option;
            storeConnection(clientHandle, connection);
        } else {
            // An existing connection only rebuilds its options; connect() below then does nothing
            // unless the connection is idle.
            connection.update(option);
        }
        connection.connect();
        return clientHandle;
    }

    /**
     * disconnect
     *
     * @param clientHandle set client handler
     */
    public void disconnect(String clientHandle) {
        // The entry is removed first, so later calls with this handle find nothing and a later
        // connect() creates a new connection without the old listeners.
        LPConnection connection = connections.remove(clientHandle);
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * @return is connected
     */
    public boolean isConnected(String clientHandle) {
        LPConnection connection = connections.get(clientHandle);
        if (connection != null) {
            return connection.isConnected();
        }
        return false;
    }

    /**
     * add receiver listener
     *
     * @param clientHandle client handler
     * @param listener     LPMessageReceiveListener
     */
    public void addReceiveMessageListener(String clientHandle, LPMessageReceiveListener listener) {
        // Unknown handles are ignored silently, here and in the other listener methods.
        LPConnection connection = connections.get(clientHandle);
        if (connection != null) {
            connection.addReceiveMessageListener(listener);
        }
    }

    /**
     * add connect state listener
     *
     * @param clientHandle client handler
     * @param listener     LPConnectStateListener
     */
    public void addConnectStateListener(String clientHandle, LPConnectStateListener listener) {
        LPConnection connection = connections.get(clientHandle);
        if (connection != null) {
            connection.addConnectStateListener(listener);
        }
    }

    /**
     * add connect action listener
     *
     * @param clientHandle client handler
     * @param listener     LPConnectActionListener
     */
    public void addConnectActionListener(String clientHandle, LPConnectActionListener listener) {
        LPConnection connection = connections.get(clientHandle);
        if (connection != null) {
            connection.addConnectActionListener(listener);
        }
    }

    /**
     * set ping listener
     *
     * @param listener LPTimerPingSenderListener
     */
    public void setPingSenderListener(String clientHandle, LPTimerPingSenderListener listener) {
        LPConnection connection = connections.get(clientHandle);
        if (connection != null) {
            connection.setPingSenderListener(listener);
        }
    }

    /**
     * build the client handle from host, port and client id
     *
     * @param option option
     * @return string
     */
    private String getClientHandle(LPConnectionOption option) {
        return option.host + "_" + option.port + "_" + option.clientId;
    }

    /**
     * store connection
     *
     * @param clientHandle client handler
     * @param connection   LPConnection
     */
    private void storeConnection(String clientHandle, LPConnection connection) {
        connections.put(clientHandle, connection);
    }
}
