// Stand-in for Huawei HMS Push (com.huawei.hms.push): a received message, read from a Bundle.
// "data" is the message body (a JSON object when it holds key/value pairs); "notification" is
// a nested Bundle with the notification's fields.
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getData() {
        return bundle.getString("data");
    }

    /** The data as a map when it is a JSON object, else an empty map. */
    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<String, String>();
        String data = getData();
        if (data == null) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, json.optString(key));
            }
        } catch (Exception e) {
            // not key/value data
        }
        return map;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("message_id");
    }

    public long getSentTime() {
        return bundle.getLong("sent_time");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public String getToken() {
        return bundle.getString("device_token");
    }

    public Notification getNotification() {
        Bundle n = bundle.getBundle("notification");
        return n == null ? null : new Notification(n);
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getIntentUri() {
            return bundle.getString("intent_uri");
        }
    }
}
