/*
 * Converts a flat LPMessageModel into a nested form with a one-element body list and an ext
 * object. The upper-case type picks which fields are copied, and it is mapped to a lower-case tag
 * with placeholder text.
 */
package com.calrero.swift.inter.serivcemodel;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.util.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LPMessageJsonModel extends BaseParamBean {

    private String from;
    private String to;
    private String emMessageId;
    private List<IMBody> bodies;

    /**
     * model.type must be non-null, or equals throws. For an unknown type, the body keeps the
     * original type string and only that field is set. Example: "IMAGE" gives type "img", msg
     * "[图片]" and the url.
     */
    public void fromModel(LPMessageModel model){

        this.from = model.from;
        this.to = model.to;
        this.emMessageId = model.emMessageId;
        this.bodies = new ArrayList<>();
        IMBody body = new IMBody();
        body.type = model.type;
        if(model.type.equals("TXT")){
            body.msg = model.msg;
            body.type ="txt";
        }else if(model.type.equals("IMAGE")){
            body.url = model.url;
            body.msg = "[图片]";
            body.type = "img";
        }else if(model.type.equals("VOICE")){
            body.url = model.url;
            body.msg = "[语音]";
            body.type = "audio";
            body.filename = model.filename;
            body.length = model.length;
            body.secret = model.secret;
        }else if(model.type.equals("LOCATION")){
            body.lat = model.lat;
            body.lng = model.lng;
            body.addr = model.addr;
            body.msg = "[位置]";
            body.type = "loc";
        }
        this.bodies.add(body);
        this.ext = new IMExt();
        ext.extType = model.extType;
        // If extBody cannot be parsed as a JSON object, the exception is ignored and ext.extBody
        // stays null while extType is still set.
        try {
            ext.extBody =  JSONUtils.jsonObjectToMap(new JSONObject(model.extBody));
        }catch (Exception e){

        }

    }


    /**
     * Only the fields for the chosen type are filled; the rest stay null, or 0 for the numbers.
     */
    class IMBody {
        private String msg;
        private String type;
        private double lat;
        private double lng;
        private String addr;
        private String filename;
        private int length;
        private String secret;
        private String url;


    }

    private IMExt ext;
    class IMExt{
        private int extType;
        private Map<String, Object> extBody;

    }


}
