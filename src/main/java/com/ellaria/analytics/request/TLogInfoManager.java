/*
 * Builds the JSON text of single analytics log records and packs stored records into upload
 * payloads. The single shared instance must be given a context and config through init first;
 * until then the record builders return an empty string, the upload builders return an empty bean
 * or map, and the counter, session and id setters do nothing. Page path, refer, sequence counters,
 * session id and the four mscid values are held in fields that every record copies. The setters
 * change those fields, and each build call stamps them onto a new record. The upload builders wrap
 * the stored record strings in a JSON array beside the version, business id and device info built
 * during init.
 */
package com.ellaria.analytics.request;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.ITLogConfig;
import com.ellaria.analytics.db.LPTLogDB;
import com.ellaria.analytics.request.bean.TLogUploadBean;
import com.ellaria.analytics.request.inter.TlogType;
import com.ellaria.analytics.util.TLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Every record built here reads the same mutable fields, so a counter, session or id changed
 * through a setter appears in all records built after that call.
 */
public class TLogInfoManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null; it is still
     * unusable until init runs.
     */
    private static TLogInfoManager manager = new TLogInfoManager();


    /**
     * Current page and the page before it; setPage moves pagePath into refer only when the path
     * changes.
     */
    private String pagePath = "";
    private String refer = "";
    private String resolution = "";
    /**
     * uv_seq is persisted under a date-suffixed key and survives restarts; session_seq lives only
     * in memory and is zeroed by initSession.
     */
    private int uv_seq;
    private int session_seq;
    private String session_id = "";
    /**
     * ef_mscid keeps the first outer id stored for the current date key, while el_mscid always
     * takes the most recent argument.
     */
    private String ef_mscid = "";
    private String el_mscid = "";

    /**
     * Inner counterparts of the outer ids, kept by the same first-stored versus latest rule in
     * setInnerMscId.
     */
    private String if_mscid = "";
    private String il_mscid = "";
    private String os = "";
    private String mobile_model = "";
    private boolean init;
    /**
     * JSON text of device info, built once by buildCommonInfo during init and reused by every
     * upload builder.
     */
    private String commonInfo;
    private ITLogConfig config;
    private Context context;
    /**
     * One map instance reused by buildUploadInfo and buildUploadInfoOld; each call clears it
     * before refilling.
     */
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Starts at 0, so the first record gets log_id 1; it counts up once per record built in this
     * process and is never persisted.
     */
    private AtomicLong logId = new AtomicLong();

    private TLogInfoManager() {

    }

    /**
     * Returns the eagerly built singleton; callers still need init before records carry any
     * content.
     */
    public static TLogInfoManager getInstance() {
        return manager;
    }

    /**
     * Reads screen size, OS release and device name once, restores today's uv_seq, and then builds
     * the common info from these values and the config's install time.
     */
    public void init(Context cxt, ITLogConfig config) {
        this.context = cxt;
        this.config = config;
        DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
        // Width and height joined by an asterisk; a 1080 by 2340 display gives "1080*2340".
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        os = "ANDROID " + Build.VERSION.RELEASE;
        mobile_model = Build.MANUFACTURER + "-" + Build.MODEL;
        // The key is "uv_seq" plus TLogUtils.getDateStr(), so when that date string changes the
        // lookup misses and the counter restarts at 0.
        uv_seq = SharedPreferencesManager.getInt("uv_seq" + TLogUtils.getDateStr(), 0);
        // Must be set before buildCommonInfo, which returns without building anything while init
        // is false.
        init = true;
        buildCommonInfo();
    }

    /**
     * Bumps both sequence numbers together; ignored before init.
     */
    public void seqIncrease() {
        if (init) {
            uv_seq++;
            session_seq++;
            // Only uv_seq is written back, under the same date-suffixed key init reads, so a
            // restart restores uv_seq but not session_seq.
            SharedPreferencesManager.putInt("uv_seq" + TLogUtils.getDateStr(), uv_seq);
        }
    }

    public ITLogConfig getConfig() {
        return config;
    }

    /**
     * Starts a new session: the in-session counter goes back to 0 and a fresh id replaces the old
     * one; ignored before init.
     */
    public void initSession() {
        if (init) {
            session_seq = 0;
            // Hashing a random UUID together with the current millisecond gives a new id each
            // call; session_id stays "" until this first runs.
            session_id = TLogUtils.md5(UUID.randomUUID().toString() + System.currentTimeMillis());
        }
    }

    /**
     * Returns the latest outer id passed in, not the first one held in ef_mscid.
     */
    public String getOutMscid() {
        return el_mscid;
    }

    /**
     * Returns the latest inner id (il_mscid), after any trailing quote-and-brace was removed.
     */
    public String getInnerMscid() {
        return il_mscid;
    }

    /**
     * A null argument or a call before init changes nothing. Example: with an empty store, calling
     * with "A" sets ef and el to "A" and stores "A"; a later call with "B" leaves ef as "A" and
     * sets el to "B"; after a restart, a call with "C" reloads ef as "A" from the store and sets
     * el to "C".
     */
    public void setOutMscId(String ef_mscid) {
        if (ef_mscid != null && init) {
            // The field is empty after a restart, so the value stored for the current date key is
            // preferred over the argument, and the result is written back.
            if (this.ef_mscid == null || this.ef_mscid.equals("")) {
                String stored = SharedPreferencesManager.getString("ef_mscid" + TLogUtils.getDateStr(), "");
                this.ef_mscid = "".equals(stored) ? ef_mscid : stored;
                SharedPreferencesManager.putString("ef_mscid" + TLogUtils.getDateStr(), this.ef_mscid);
            } else {
                // The field is already set, but the store may be empty if the date key has
                // changed; in that case the new argument becomes the first id for that key.
                String s = SharedPreferencesManager.getString("ef_mscid" + TLogUtils.getDateStr(), "");
                if ("".equals(s)) {
                    this.ef_mscid = ef_mscid;
                    SharedPreferencesManager.putString("ef_mscid" + TLogUtils.getDateStr(), this.ef_mscid);
                }
            }
            // Always takes the raw argument, whichever branch ran above.
            el_mscid = ef_mscid;
        }
    }


    /**
     * Same rules as setOutMscId, for the inner ids and the "if_mscid" store key; the trimmed
     * argument is used for both the stored and the latest value.
     */
    public void setInnerMscId(String if_mscid) {
        if (if_mscid != null && init) {
            // Example: an argument of abc"} becomes abc before it is compared, stored or copied
            // into il_mscid.
            if (if_mscid.endsWith("\"}")) {
                // strip a trailing "} from the id
                if_mscid = if_mscid.substring(0, if_mscid.length() - 2);
            }

            if (this.if_mscid == null || this.if_mscid.equals("")) {
                String stored = SharedPreferencesManager.getString("if_mscid" + TLogUtils.getDateStr(), "");
                this.if_mscid = "".equals(stored) ? if_mscid : stored;
                SharedPreferencesManager.putString("if_mscid" + TLogUtils.getDateStr(), this.if_mscid);
            } else {
                String s = SharedPreferencesManager.getString("if_mscid" + TLogUtils.getDateStr(), "");
                if ("".equals(s)) {
                    this.if_mscid = if_mscid;
                    SharedPreferencesManager.putString("if_mscid" + TLogUtils.getDateStr(), this.if_mscid);
                }
            }
            // The trimmed argument becomes the latest inner id in every case.
            il_mscid = if_mscid;
        }
    }

    /**
     * The name argument is not read. A null path is ignored. Visiting X and then Y leaves refer X
     * and pagePath Y; setting Y again keeps refer X.
     */
    protected void setPage(String path, String name) {
        if (path != null) {
            // Repeating the same path must not overwrite refer, or refer would end up equal to the
            // page itself.
            if (!path.equals(pagePath)) {
                refer = pagePath;
                pagePath = path;
            }
        }
    }

    /**
     * Page-level builders pass the page path as the xpath too, so page_id and xpath are equal in
     * these records.
     */
    protected String buildPageInfo(String path, String md5, Object data) {
        return buildInfo(TlogType.P, path, md5, path, data);//page info
    }

    /**
     * Same as buildPageInfo but stamped with TlogType.V.
     */
    protected String buildPageV(String path, String md5, Object data) {
        return buildInfo(TlogType.V, path, md5, path, data);
    }

    /**
     * TlogType.I with no data, so data_info becomes an empty object.
     */
    protected String buildAppI(String path, String md5) {
        return buildInfo(TlogType.I, path, md5, path, null);
    }

    /**
     * Clearing refer first means this record's refer key is absent, because org.json drops a key
     * put with null; refer stays null until setPage sees a new path.
     */
    protected String buildAppO(String path, String md5) {
        refer = null;
        return buildInfo(TlogType.O, path, md5, path, null);
    }

    /**
     * TlogType.A with the page path as xpath and caller-supplied data.
     */
    protected String buildAppA(String path, String md5, Object data) {
        return buildInfo(TlogType.A, path, md5, path, data);
    }

    /**
     * Takes data as a String, so it goes through the string branch of buildInfo and must be JSON
     * object text to be kept.
     */
    protected String buildAppI(String path, String md5, String data) {
        return buildInfo(TlogType.I, path, md5, path, data);
    }

    /**
     * Same refer clearing as the no-data overload, with string data added.
     */
    protected String buildAppO(String path, String md5, String data) {
        refer = null;
        return buildInfo(TlogType.O, path, md5, path, data);
    }

    /**
     * Unlike the page builders, these take a separate xpath, which is recorded as given.
     */
    protected String buildClickInfo(String path, String md5, String xpath, Object data) {
        return buildInfo(TlogType.C, path, md5, xpath, data);// click
    }

    /**
     * A non-blank text is added as clickText inside data_info.
     */
    protected String buildClickInfo(String path, String md5, String xpath, Object data, String text) {
        return buildInfo(TlogType.C, path, md5, xpath, data, text);// click
    }

    /**
     * data2 keys are merged into data_info only where data (and clickText) lack them.
     */
    protected String buildClickInfo(String path, String md5, String xpath, Object data, Object data2, String text) {
        return buildInfo(TlogType.C, path, md5, xpath, data, data2, text);// click
    }

    /**
     * TlogType.S with its own xpath and no clickText.
     */
    protected String buildSInfo(String path, String md5, String xpath, Object data) {
        return buildInfo(TlogType.S, path, md5, xpath, data);
    }

    /**
     * Passes an empty text, so no clickText is added; only data2 is merged.
     */
    protected String buildSInfo(String path, String md5, String xpath, Object data, Object data2) {
        return buildInfo(TlogType.S, path, md5, xpath, data, data2, "");
    }

    /**
     * TlogType.E with its own xpath and no clickText.
     */
    protected String buildEInfo(String path, String md5, String xpath, Object data) {
        return buildInfo(TlogType.E, path, md5, xpath, data);
    }

    /**
     * Forwards with an empty text, so isBlank skips every clickText step.
     */
    private String buildInfo(TlogType type, String path, String md5, String xPath, Object data) {
        return buildInfo(type, path, md5, xPath, data, "");
    }

    /**
     * Builds one record as JSON text: fixed header fields from the shared state, then a data_info
     * field that is always a string holding serialized JSON, never a nested object.
     */
    private String buildInfo(TlogType type, String path, String md5, String xPath, Object data, String text) {
        // Before init the config is not set, so nothing is built and the caller gets an empty
        // string.
        if (!init) {
            return "";
        }
        JSONObject data_info = new JSONObject();
        long current = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        try {
            // Each call consumes a new log_id, even if a later step fails. user_id and user_kind
            // fall back to "0" when blank, and user_identify falls back to "" when there is no
            // role listener.
            info.put("type", type.getValue())
                    .put("page_id", path)
                    .put("xpath", xPath)
                    .put("refer", refer)
                    .put("page_md5", md5)
                    .put("access_time", TLogUtils.formatAccessTime(current))
                    .put("uv_seq", uv_seq)
                    .put("seesion_seq", session_seq)
                    .put("session_id", session_id)
                    .put("ef_mscid", ef_mscid)
                    .put("el_mscid", el_mscid)
                    .put("if_mscid", if_mscid)
                    .put("il_mscid", il_mscid)
                    .put("app_version", ParamHandler.VERSION)
                    .put("user_id", checkStrWraper(TLogUtils.getUserid(), "0"))
                    .put("user_kind", checkStrWraper(config.getUserKind(), "0"))
                    .put("user_identify", checkStrWraper(BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole(), ""))
                    .put("network", "0")
                    .put("log_id", logId.incrementAndGet())
            ;
            if (data != null) {
                // Textual data must be JSON object text. If the text is non-empty and parses, it
                // is kept, plus clickText when text is not blank.
                if (data instanceof String || data instanceof StringBuilder || data instanceof StringBuffer) {
                    boolean preIn = false;
                    try {
                        // Empty text skips parsing and goes straight to the fallback.
                        if (!"".equals(data.toString())) {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            if (!StringUtils.isBlank(text)) {
                                jsonObject.put("clickText", text);
                            }
                            info.put("data_info", jsonObject.toString());
                        } else {
                            preIn = true;
                        }

                    } catch (Exception e) {
                        // Text that is not a JSON object (for example "[1,2]" or "hello") lands
                        // here, and its content is dropped.
                        preIn = true;
                    }
                    // Fallback: data_info becomes {} or {"clickText": text}, and a warning naming
                    // the xpath is written to the log.
                    if (preIn) {
                        if (!StringUtils.isBlank(text)) {
                            data_info.put("clickText", text);
                        }
                        info.put("data_info", data_info.toString());

                        dataInfoIsStr(xPath);
                    }
                } else if (data instanceof JSONObject) {
                    if (!StringUtils.isBlank(text)) {
                        ((JSONObject) data).put("clickText", text);
                    }
                    info.put("data_info", data.toString());
                } else {
                    if (!StringUtils.isBlank(text)) {
                        // A Gson JsonObject is likewise changed in place before it is serialized.
                        if (data instanceof JsonObject) {
                            JsonObject dataJsonObj = (JsonObject) data;
                            dataJsonObj.addProperty("clickText", text);
                            info.put("data_info", dataJsonObj.toString());
                        } else {
                            Gson gson = new Gson();
                            try {
                                // Any other object is turned into a Gson tree. A model or map
                                // becomes an object that can take clickText.
                                JsonElement jsonElement = gson.toJsonTree(data);
                                if (jsonElement != null) {
                                    // For a value that is not a JSON object, such as a list,
                                    // getAsJsonObject throws and the catch below replaces
                                    // data_info with just the clickText object.
                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                    if (jsonObject != null) {
                                        jsonObject.addProperty("clickText", text);
                                    }
                                    info.put("data_info", jsonElement.toString());
                                } else {
                                    data_info.put("clickText", text);
                                    info.put("data_info", data_info.toString());
                                }
                            } catch (Exception e) {
                                //解析JsonObject失败时
                                data_info.put("clickText", text);
                                info.put("data_info", data_info.toString());
                            }
                        }
                    } else {
                        // Without a click text, a Gson JsonObject is used as is through its own
                        // serialization.
                        if (data instanceof JsonObject) {
                            info.put("data_info", data.toString());
                        } else {
                            // Other objects are serialized whole through the instrumentation
                            // wrapper's toJson, so lists and primitives are kept here, unlike in
                            // the clickText path.
                            Gson gson = new Gson();
                            String dataJson;
                            if (gson instanceof Gson) {
                                dataJson = NBSGsonInstrumentation.toJson(gson, data);
                            } else {
                                dataJson = gson.toJson(data);
                            }
                            info.put("data_info", dataJson);
                        }
                    }
                }

            } else {
                // With no data, data_info is still present, as {} or {"clickText": text}.
                if (!StringUtils.isBlank(text)) {
                    data_info.put("clickText", text);
                }
                info.put("data_info", data_info.toString());
            }
        } catch (Exception e) {
        }


        // Exceptions above are swallowed, so the caller gets whatever fields were put before the
        // failure rather than an error.
        return info.toString();
    }


    /**
     * Adds each entry of second whose key is missing from first, so first's existing values always
     * win; the elements are added as they are, not copied.
     */
    private void merge1(JsonObject first, JsonObject second) {
        for (Map.Entry<String, JsonElement> entry : second.entrySet()) {
            String entryName = entry.getKey();
            if (!first.has(entryName)) {
                first.add(entryName, entry.getValue());
            }
        }
    }

    /**
     * Keys missing from the Gson object are added as string properties holding the Gson
     * serialization of the org.json value; for example, a number 5 becomes the string "5".
     */
    private void merge2(JsonObject jsonFirst, JSONObject json2) {
        try {
            Iterator<String> it = json2.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!jsonFirst.has(key)) {
                    Gson gson = new Gson();
                    String json;
                    Object value = json2.get(key);
                    if (gson instanceof Gson) {
                        json = NBSGsonInstrumentation.toJson(gson, value);
                    } else {
                        json = gson.toJson(value);
                    }
                    // addProperty with a String, so even structured values arrive as JSON text
                    // inside a string.
                    jsonFirst.addProperty(key, json);

                }
            }
        } catch (Exception e) {

        }
        return;
    }

    /**
     * Copies missing keys as strings through getAsString: {"a":1} adds "a" as "1".
     */
    private void merge3(JSONObject json1, JsonObject jsonSecond) {
        try {
            for (Map.Entry<String, JsonElement> entry : jsonSecond.entrySet()) {
                String entryName = entry.getKey();
                if (!json1.has(entryName)) {
                    // A nested object or array throws on getAsString. The catch then ends the
                    // loop, and keys added before it stay in place.
                    json1.put(entryName, entry.getValue().getAsString());
                }
            }
        } catch (Exception e) {

        }
        return;
    }

    /**
     * Plain key-by-key copy between org.json objects; on duplicate keys the existing value in
     * json1 is kept.
     */
    private void merge4(JSONObject json1, JSONObject json2) {
        try {
            Iterator<String> it = json2.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (!json1.has(key)) {
                    json1.put(key, json2.get(key));
                }
            }

        } catch (Exception e) {

        }

        return;
    }

    /**
     * Adds keys from second that first lacks, picking a helper by the types of both. A first that
     * is neither JSONObject nor JsonObject is left untouched, and any failure, such as unparsable
     * text in second, merges nothing further.
     */
    private void mergeJson(Object first, Object second) {
        try {

            // Textual second must parse as a JSON object; otherwise the constructor throws and the
            // outer catch ends the merge.
            if (second instanceof String || second instanceof StringBuilder || second instanceof StringBuffer) {
                JSONObject json2 = new JSONObject(second.toString());
                if (first instanceof JSONObject) {
                    merge4((JSONObject) first, json2);
                } else if (first instanceof JsonObject) {
                    merge2((JsonObject) first, json2);
                }
            } else if (second instanceof JSONObject) {
                if (first instanceof JSONObject) {
                    merge4((JSONObject) first, (JSONObject) second);
                } else if (first instanceof JsonObject) {
                    merge2((JsonObject) first, (JSONObject) second);
                }
            } else if (second instanceof JsonObject) {
                if (first instanceof JSONObject) {
                    merge3((JSONObject) first, (JsonObject) second);
                } else if (first instanceof JsonObject) {
                    merge1((JsonObject) first, (JsonObject) second);
                }
            } else {
                // Any other object goes through a Gson tree. A value that is not an object, such
                // as a list, throws in getAsJsonObject and nothing is merged.
                Gson gson = new Gson();
                JsonElement jsonElement = gson.toJsonTree(second);
                if (jsonElement != null) {
                    JsonObject secondObj = jsonElement.getAsJsonObject();
                    if (first instanceof JSONObject) {
                        merge3((JSONObject) first, secondObj);
                    } else if (first instanceof JsonObject) {
                        merge1((JsonObject) first, secondObj);
                    }
                }

            }

        } catch (Exception e) {

        }
        return;
    }

    /**
     * Same record layout and data branches as the six-argument build, except that data2 keys are
     * merged into data_info after clickText is set. Because merges only add missing keys,
     * clickText and data's own keys win over data2.
     */
    private String buildInfo(TlogType type, String path, String md5, String xPath, Object data, Object data2, String text) {
        if (!init) {
            return "";
        }
        JSONObject data_info = new JSONObject();
        long current = System.currentTimeMillis();
        JSONObject info = new JSONObject();
        try {
            info.put("type", type.getValue())
                    .put("page_id", path)
                    .put("xpath", xPath)
                    .put("refer", refer)
                    .put("page_md5", md5)
                    .put("access_time", TLogUtils.formatAccessTime(current))
                    .put("uv_seq", uv_seq)
                    .put("seesion_seq", session_seq)
                    .put("session_id", session_id)
                    .put("ef_mscid", ef_mscid)
                    .put("el_mscid", el_mscid)
                    .put("if_mscid", if_mscid)
                    .put("il_mscid", il_mscid)
                    .put("app_version", ParamHandler.VERSION)
                    .put("user_id", checkStrWraper(TLogUtils.getUserid(), "0"))
                    .put("user_kind", checkStrWraper(config.getUserKind(), "0"))
                    .put("user_identify", checkStrWraper(BaseHttpClient.getAppRoleListener() == null ? "" : BaseHttpClient.getAppRoleListener().getAppRole(), ""))
                    .put("network", "0")
                    .put("log_id", logId.incrementAndGet())
            ;
            if (data != null) {
                if (data instanceof String || data instanceof StringBuilder || data instanceof StringBuffer) {
                    boolean preIn = false;
                    try {
                        if (!"".equals(data.toString())) {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            if (!StringUtils.isBlank(text)) {
                                jsonObject.put("clickText", text);
                            }
                            // The merge runs after clickText is added, so a clickText key inside
                            // data2 cannot replace the given text.
                            if (data2 != null) {
                                mergeJson(jsonObject, data2);
                            }

                            info.put("data_info", jsonObject.toString());
                        } else {
                            preIn = true;
                        }


                    } catch (Exception e) {
                        preIn = true;
                    }
                    if (preIn) {
                        if (!StringUtils.isBlank(text)) {
                            data_info.put("clickText", text);
                        }
                        // In the fallback, data2 still contributes: unreadable string data gives
                        // data_info of clickText (if any) plus data2's keys.
                        if (data2 != null) {
                            mergeJson(data_info, data2);

                        }
                        info.put("data_info", data_info.toString());

                        dataInfoIsStr(xPath);
                    }


                } else if (data instanceof JSONObject) {
                    if (!StringUtils.isBlank(text)) {
                        ((JSONObject) data).put("clickText", text);
                    }
                    if (data2 != null) {
                        // The caller's JSONObject receives clickText and data2's missing keys in
                        // place.
                        mergeJson(data, data2);
                    }
                    info.put("data_info", data.toString());
                } else {
                    if (!StringUtils.isBlank(text)) {
                        if (data instanceof JsonObject) {
                            JsonObject dataJsonObj = (JsonObject) data;
                            dataJsonObj.addProperty("clickText", text);
                            if (data2 != null) {
                                mergeJson(dataJsonObj, data2);
                            }
                            info.put("data_info", dataJsonObj.toString());
                        } else {
                            Gson gson = new Gson();
                            try {
                                JsonElement jsonElement = gson.toJsonTree(data);
                                if (jsonElement != null) {
                                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                                    if (jsonObject != null) {
                                        jsonObject.addProperty("clickText", text);
                                    }
                                    if (data2 != null) {
                                        // The merge is skipped when no object is available; the
                                        // catch below handles a tree that is not an object.
                                        if (jsonObject != null) {
                                            mergeJson(jsonObject, data2);
                                        }
                                    }
                                    info.put("data_info", jsonElement.toString());
                                } else {
                                    data_info.put("clickText", text);
                                    if (data2 != null) {
                                        mergeJson(data_info, data2);
                                    }
                                    info.put("data_info", data_info.toString());
                                }
                            } catch (Exception e) {
                                //解析JsonObject失败时
                                data_info.put("clickText", text);
                                if (data2 != null) {
                                    mergeJson(data_info, data2);
                                }
                                info.put("data_info", data_info.toString());
                            }
                        }
                    } else {
                        // With no text but a data2, data must become an object that can take the
                        // merge. Non-object data falls back to data_info holding only data2's
                        // keys.
                        if (data2 != null) {
                            if (data instanceof JsonObject) {
                                JsonObject dataJsonObj = (JsonObject) data;
                                mergeJson(dataJsonObj, data2);
                                info.put("data_info", dataJsonObj.toString());
                            } else {
                                Gson gson = new Gson();
                                try {
                                    // For data such as a list, getAsJsonObject throws, so the
                                    // catch keeps only data2 in data_info.
                                    JsonElement jsonElement = gson.toJsonTree(data);
                                    if (jsonElement != null) {
                                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                                        if (jsonObject != null) {
                                            mergeJson(jsonObject, data2);
                                        }

                                        info.put("data_info", jsonElement.toString());
                                    } else {
                                        mergeJson(data_info, data2);
                                        info.put("data_info", data_info.toString());
                                    }
                                } catch (Exception e) {
                                    //解析JsonObject失败时
                                    mergeJson(data_info, data2);
                                    info.put("data_info", data_info.toString());
                                }
                            }
                        } else {
                            // With neither text nor data2, this path matches the six-argument
                            // build: data is serialized whole.
                            if (data instanceof JsonObject) {
                                info.put("data_info", data.toString());
                            } else {
                                Gson gson = new Gson();
                                String dataJson;
                                if (gson instanceof Gson) {
                                    dataJson = NBSGsonInstrumentation.toJson(gson, data);
                                } else {
                                    dataJson = gson.toJson(data);
                                }
                                info.put("data_info", dataJson);
                            }
                        }
                    }
                }
            } else {
                // Null data still yields a data_info built from the optional clickText and data2.
                if (!StringUtils.isBlank(text)) {
                    data_info.put("clickText", text);
                }
                if (data2 != null) {
                    mergeJson(data_info, data2);
                }

                info.put("data_info", data_info.toString());
            }
        } catch (Exception e) {
        }


        // As in the six-argument build, swallowed exceptions mean a partly filled record is
        // returned.
        return info.toString();
    }

    /**
     * Formats epoch millis as 14 digits, year to seconds, in the default locale and default time
     * zone; a new formatter is made on each call.
     */
    public static String getTime(long time) {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date d = new Date(time);
        return s.format(d);
    }

    /**
     * Builds the upload-wide device info once. If a put fails, the object keeps the fields added
     * so far and is still serialized.
     */
    private void buildCommonInfo() {
        if (!init) {
            return;
        }
        JSONObject commonJson = new JSONObject();
        try {
            // installation_time uses getTime, so it is the 14-digit local timestamp rather than
            // raw millis.
            commonJson = commonJson.put("resolution", resolution)
                    .put("os", os)
                    .put("mobile_model", mobile_model)
                    .put("installation_time", getTime(config.getInstallTime()));

        } catch (Exception e) {

        }
        commonInfo = commonJson.toString();
    }

    /**
     * Wraps stored rows into a bean; each row's field data is placed between commas with no
     * parsing or escaping, so rows "{a}", "{b}", "{c}" give "[{a},{b},{c}]" and an empty list
     * gives "[]".
     */
    protected TLogUploadBean buildUploadBean(List<LPTLogDB> list) {
        //格式为[{...},{...},{...}]
        if (!init) {
            return new TLogUploadBean();
        }
        TLogUploadBean commonBean = new TLogUploadBean();
        commonBean.version = "3.0";
        commonBean.business_id = checkStrWraper(config.getBusinessId(), "0");
        commonBean.common_info = commonInfo;
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        sb.append("[");
        // The first element gets no leading comma; a null row value would be appended as the text
        // null.
        for (int i = 0; i < list.size(); i++) {
            tmp = list.get(i).getFieldData();
            if (i == 0) {
                sb.append(tmp);
            } else {
                sb.append(",");
                sb.append(tmp);
            }
        }
        sb.append("]");
        commonBean.log_info = sb.toString();
        return commonBean;
    }

    /**
     * Same payload as buildUploadBean but in the shared map. Every call returns the same map
     * instance, so a later call clears and replaces the contents of an earlier result.
     */
    protected HashMap<String, Object> buildUploadInfo(List<LPTLogDB> list) {
        //格式为[{...},{...},{...}]
        map.clear();
        if (!init) {
            return map;
        }
        map.put("version", "3.0");
        map.put("business_id", checkStrWraper(config.getBusinessId(), "0"));
        map.put("common_info", commonInfo);
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            tmp = list.get(i).getFieldData();
            if (i == 0) {
                sb.append(tmp);
            } else {
                sb.append(",");
                sb.append(tmp);
            }
        }
        sb.append("]");
        map.put("log_info", sb.toString());
        return map;
    }

    /**
     * Same as buildUploadBean, but takes record strings directly instead of stored rows.
     */
    protected TLogUploadBean buildUploadBeanOld(List<String> list) {
        //格式为[{...},{...},{...}]
        if (!init) {
            return new TLogUploadBean();
        }
        TLogUploadBean commonBean = new TLogUploadBean();
        commonBean.version = "3.0";
        commonBean.business_id = checkStrWraper(config.getBusinessId(), "0");
        commonBean.common_info = commonInfo;
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            tmp = list.get(i);
            if (i == 0) {
                sb.append(tmp);
            } else {
                sb.append(",");
                sb.append(tmp);
            }
        }
        sb.append("]");
        commonBean.log_info = sb.toString();
        return commonBean;
    }

    /**
     * Map form of buildUploadBeanOld, with the same shared-map reuse as buildUploadInfo.
     */
    protected HashMap<String, Object> buildUploadInfoOld(List<String> list) {
        //格式为[{...},{...},{...}]
        map.clear();
        if (!init) {
            return map;
        }
        map.put("version", "3.0");
        map.put("business_id", checkStrWraper(config.getBusinessId(), "0"));
        map.put("common_info", commonInfo);
        StringBuilder sb = new StringBuilder();
        String tmp = null;
        sb.append("[");
        for (int i = 0; i < list.size(); i++) {
            tmp = list.get(i);
            if (i == 0) {
                sb.append(tmp);
            } else {
                sb.append(",");
                sb.append(tmp);
            }
        }
        sb.append("]");
        map.put("log_info", sb.toString());
        return map;
    }

    /**
     * Returns otherStr for null, empty or whitespace-only input; otherwise returns str unchanged,
     * including any surrounding spaces.
     */
    private String checkStrWraper(String str, String otherStr) {
        if (str == null || str.trim().equals("")) {
            return otherStr;
        } else {
            return str;
        }
    }

    /**
     * Called only when string data was empty or not a JSON object. It writes a banner warning that
     * string data is dropped, naming the xpath, and advises passing a map or model instead.
     */
    private void dataInfoIsStr(String xPath) {
        TLogUtils.logE("========================================================================================");
        TLogUtils.logE("========================================================================================");
        TLogUtils.logE("========================================================================================");
        TLogUtils.logE("                                                                                        ");
        TLogUtils.logE("注意 :::::::::::::::: 传入的dataInfo不能字符串，如果dataInfo传入字符串，dataInfo将被丢弃!!!!!!!!");
        TLogUtils.logE("dataInfo是字符串的 xpath 是：" + xPath);
        TLogUtils.logE("dataInfo 传入一个map或者一个model就可以了， SDK 内部会将对象转换为字符串");
        TLogUtils.logE("                                                                                        ");
        TLogUtils.logE("========================================================================================");
        TLogUtils.logE("========================================================================================");
        TLogUtils.logE("========================================================================================");
    }

}
