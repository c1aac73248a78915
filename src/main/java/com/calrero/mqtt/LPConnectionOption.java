package com.calrero.mqtt;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * connect option
 */
public class LPConnectionOption {
    public String host; // mqtt host
    public int port = 0; // mqtt port

    public Object userContext = null; // user data
    public String clientId; // client id
    public String userName; // user name
    public String password; // password

    public String willTopic; // will topic
    public byte[] wilMsg;  // will msg
    public int willQos = 1; // will qos
    /**
     * Package-private, so callers outside the package always send a retained will.
     */
    boolean retained = true; // will retain

    /**
     * Seconds. 285 is the default keep-alive.
     */
    public int keepAliveInteravk = 285; // The 'keep alive' interval, measured in seconds
    public int connectionTimeout = 10; // The time in seconds to wait for the server to respond to a connection
    public boolean automaticReconnect = true; // automatic reconnect
    public boolean isCleanSession = false; // clean session
    /**
     * Milliseconds, passed to both quiesce setting and disconnect().
     */
    public long quiesceTimeout = 30 * 1000; // 在关闭连接前等待任务完成
    public long disconnectTimeout = 10 * 1000; // 网络断链任务执行等待超时时间

    public boolean tlsConnection; // tls

    /**
     * subscribeTopics and subscribeQoss pair by index.
     */
    public String[] subscribeTopics;
    public int[] subscribeQoss;

    /**
     * Not read when client options are built.
     */
    int mqttVersion = MqttConnectOptions.MQTT_VERSION_DEFAULT; // 3.1 mqttv31  /  else 3.1.1  未提供选择
}
