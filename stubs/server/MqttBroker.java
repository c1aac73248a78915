// Stand-in for the app's MQTT chat server: Debian's mosquitto broker, run on this machine's loopback address.
package server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.util.Base64;

import javax.net.ssl.SSLContext;

/**
 * Starts `mosquitto -c <config>` with a listener on a free loopback port that speaks TLS with the
 * server stand-in's certificate (the app connects with ssl:// and checks the host name), so
 * LocalServer must be started first. The token answer points the app at {@link #address()}; the
 * stand-in publishes the messages it relays through {@link #publish}.
 */
public class MqttBroker {

    private static Process process;
    private static int port;
    private static File dir;
    private static MqttClient publisher;

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        if (LocalServer.keyStore == null) {
            throw new IllegalStateException("start LocalServer first: the broker uses its certificate");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
            port = free.getLocalPort();
        }
        dir = Files.createTempDirectory("mqttbroker").toFile();
        File cert = new File(dir, "cert.pem");
        File key = new File(dir, "key.pem");
        Files.write(cert.toPath(), pem("CERTIFICATE", LocalServer.keyStore.getCertificate("server").getEncoded()));
        Key privateKey = LocalServer.keyStore.getKey("server", LocalServer.PASS.toCharArray());
        Files.write(key.toPath(), pem("PRIVATE KEY", privateKey.getEncoded()));
        File config = new File(dir, "mosquitto.conf");
        // Started as root, mosquitto would switch to its own user, which can't read the temp files.
        String text = "listener " + port + " " + loopback.getHostAddress() + "\n"
                + "allow_anonymous true\n"
                + "certfile " + cert.getPath() + "\n"
                + "keyfile " + key.getPath() + "\n"
                + "persistence false\n"
                + "user " + System.getProperty("user.name") + "\n";
        Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // Debian installs it in /usr/sbin, which a user's PATH often lacks.
        String command = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        process = new ProcessBuilder(command, "-c", config.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();
        for (int i = 0; ; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress(loopback, port), 200);
                break;
            } catch (IOException e) {
                if (!process.isAlive() || i > 100) {
                    String log = new String(Files.readAllBytes(new File(dir, "mosquitto.log").toPath()), StandardCharsets.UTF_8);
                    stop();
                    throw new IllegalStateException("mosquitto did not start: " + log);
                }
                Thread.sleep(100);
            }
        }
    }

    public static synchronized void stop() {
        if (publisher != null) {
            try {
                publisher.disconnect();
                publisher.close();
            } catch (Exception e) {
                // the broker goes away next anyway
            }
            publisher = null;
        }
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
        }
        if (dir != null) {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            dir.delete();
            dir = null;
        }
    }

    /** host:port as the app's token answer gives it (a host name the certificate and hosts file cover). */
    public static String address() {
        return LocalServer.DOMAIN + ":" + port;
    }

    /** The URI a plain Paho client connects to. */
    public static String uri() {
        return "ssl://" + address();
    }

    /** Publishes a payload on a topic (QoS 1) as the chat server does. */
    static synchronized void publish(String topic, String payload) throws Exception {
        if (publisher == null) {
            publisher = new MqttClient(uri(), "localserver", new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setSocketFactory(SSLContext.getDefault().getSocketFactory());
            publisher.connect(options);
        }
        publisher.publish(topic, new MqttMessage(payload.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] pem(String type, byte[] der) {
        String body = Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der);
        return ("-----BEGIN " + type + "-----\n" + body + "\n-----END " + type + "-----\n").getBytes(StandardCharsets.US_ASCII);
    }
}
