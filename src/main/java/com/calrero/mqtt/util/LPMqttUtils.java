/*
 * Formats MQTT events into single Android info-log lines under a caller-given tag and prefix. The
 * input can be a connect action result given as an LPMqttToken or an LPMqttException, a topic with
 * a raw message, or a Paho delivery token. When an exception is present, it is logged with its
 * reason code and the throwable attached. Otherwise the fields are gathered in a StringBuffer into
 * a brace-wrapped list, appending each optional part only when it is present.
 */
package com.calrero.mqtt.util;

import android.util.Log;

import com.calrero.mqtt.LPConnectAction;
import com.calrero.mqtt.exception.LPMqttException;
import com.calrero.mqtt.message.LPMqttMessage;
import com.calrero.mqtt.message.LPMqttToken;
import com.calrero.mqtt.message.LPWireMessage;

import java.util.Arrays;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public final class LPMqttUtils {

    public static void logI(String tag, String pre, LPConnectAction action, LPMqttToken taken, LPMqttException exception) {
        // The exception takes precedence: when both an exception and a token are given, only the
        // exception and its reason code are logged, and the action appears only in this branch.
        if (exception != null) {
            Log.i(tag, pre + "  action : " + action + " : has exception,   reasonCode = " + exception.getReasonCode(), exception);

        } else {
            if (taken != null) {
                StringBuffer buf = new StringBuffer();
                buf.append(pre);
                buf.append(" :{ ");
                buf.append("messageId = ");
                buf.append(taken.getMessageId());
                buf.append(",");
                buf.append("userContext = ");
                buf.append(taken.getUserContext());
                buf.append(",");
                buf.append("isDeliver = ");
                buf.append(taken.isDeliver());
                // Message and wire parts are appended only when present, each preceded by a comma,
                // so a token without a message logs, for example, pre :{ messageId = 5,userContext
                // = null,isDeliver = false,LPWireMessage{...}}.
                if (taken.getMqttMessage() != null) {
                    buf.append(",");
                    LPMqttMessage mqttMessage = taken.getMqttMessage();
                    buf.append(mqttMessage.toString());
                }
                if (taken.getWireMessage() != null) {
                    buf.append(",");
                    LPWireMessage wireMessage = taken.getWireMessage();
                    // Appending the object calls LPWireMessage.toString, which yields an empty
                    // string if the wrapped wire message cannot be read, leaving just the comma
                    // before the closing brace.
                    buf.append(wireMessage);
                }
                buf.append("}");
                Log.i(tag, buf.toString());
            } else {
                Log.i(tag, pre + " : token empty !");
            }
        }

    }


    /**
     * Neither the topic nor the tag is checked here: a null topic is written as the text null, and
     * a null message simply drops its part.
     */
    public static void logI(String tag, String pre, String topic, MqttMessage message) {

        StringBuffer buf = new StringBuffer();
        buf.append(pre);
        buf.append(" :{ ");
        buf.append("topic = ");
        buf.append(topic);
        if (message != null) {
            buf.append(",");
            buf.append(message.toString());
        }
        buf.append("}");
        Log.i(tag, buf.toString());

    }


    public static void logI(String tag, String pre, IMqttDeliveryToken token) {
        // A null token logs nothing at all.
        if (token != null) {
            // A delivery token carrying an exception is logged as that exception with its reason
            // code; its message and response are then skipped.
            if (token.getException() != null) {
                Log.i(tag, pre + " : has exception,  reasonCode = " + token.getException().getReasonCode(), token.getException());

            } else {
                // Any exception while reading token fields or building the text is swallowed, so
                // nothing is logged for that call.
                try {
                    StringBuffer buf = new StringBuffer();
                    buf.append(pre);
                    buf.append(" :{ ");
                    buf.append("messageId = ");
                    buf.append(token.getMessageId());
                    buf.append(",");
                    buf.append("userContext = ");
                    buf.append(token.getUserContext());
                    buf.append(",");
                    buf.append("isComplete = ");
                    buf.append(token.isComplete());

                    // The message is written inline in the same layout as LPMqttMessage.toString,
                    // but without the class name in front of the brace.
                    if (token.getMessage() != null) {
                        buf.append(",");
                        MqttMessage message = token.getMessage();
                        buf.append("{");
                        buf.append("messageId=");
                        buf.append(message.getId());
                        buf.append(", qos=");
                        buf.append(message.getQos());
                        buf.append(", retained=");
                        buf.append(message.isRetained());
                        buf.append(", dup=");
                        buf.append(message.isDuplicate());
                        buf.append(",payload=");
                        buf.append(Arrays.toString(message.getPayload()));
                        buf.append("}");
                    }
                    // The response is written like LPWireMessage.toString minus the class name; a
                    // getter failing here drops the whole line through the catch below.
                    if (token.getResponse() != null) {
                        buf.append(",");
                        MqttWireMessage wireMessage = token.getResponse();
                        buf.append("{");
                        buf.append("messageId=");
                        buf.append(wireMessage.getMessageId());
                        buf.append(",type=");
                        buf.append(wireMessage.getType());
                        buf.append(",key=");
                        buf.append(wireMessage.getKey());
                        buf.append(",payload=");
                        buf.append(Arrays.toString(wireMessage.getPayload()));
                        buf.append("}");
                    }

                    buf.append("}");
                    Log.i(tag, buf.toString());
                } catch (Exception e) {

                }
            }
        }
    }
}
