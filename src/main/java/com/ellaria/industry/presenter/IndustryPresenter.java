/*
 * Connects the industry view to the network model and a private preferences cache. loadIndustries
 * sends the cached version with the request. A complete response is saved through Utils.async and
 * passed straight to the view. A null, failed or empty response yields an empty list when the
 * cached version is 0, and reloads the cached list when it is positive. loadSuggest trims the
 * keyword, sets the language code and stamps each result with the keyword before handing it to the
 * view. onDestroy drops the view and model, after which pending callbacks return early.
 */
package com.ellaria.industry.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.ellaria.industry.IIndustryView;
import com.ellaria.industry.IndustryRunner;
import com.ellaria.industry.Utils;
import com.ellaria.industry.model.IIndustryModel;
import com.ellaria.industry.model.IndustryData;
import com.ellaria.industry.model.IndustryModel;
import com.ellaria.industry.model.param.IndustryParam;
import com.ellaria.industry.model.param.IndustrySuggestParam;
import com.ellaria.industry.model.result.IndustriesResult;
import com.ellaria.industry.model.result.IndustrySuggestForm;
import com.ellaria.industry.model.result.IndustrySuggestResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 行业表现层。
 */
public class IndustryPresenter {

    /**
     * Set to null by onDestroy; each callback checks it before touching the view.
     */
    private IIndustryView view;
    private IIndustryModel model;
    /**
     * Holds the cached industry list as JSON under "data" and its version under "version".
     */
    private SharedPreferences sp;

    public IndustryPresenter(IIndustryView view) {
        this.view = view;
        model = new IndustryModel();
        sp = view.myContext().getApplicationContext().getSharedPreferences("3.components.data.local", Context.MODE_PRIVATE);
    }

    /**
     * Parses the cached JSON through Utils.async, then posts the result to the main looper for the
     * view. A missing entry defaults to "[]" and so parses to an empty list.
     */
    private final void loadLocalIndustries() {
        Utils.async(new Runnable() {
            @Override
            public void run() {
                String json = sp.getString("data", "[]");
                Type t = new TypeToken<ArrayList<IndustryData>>() {}.getType();
                final List<IndustryData> list = new Gson().fromJson(json, t);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        // The version is read here at delivery and paired with the list parsed
                        // earlier.
                        view.onLoadIndustriesSuccess(sp.getInt("version", 0), list);
                    }
                });
            }
        });
    }

    /**
     * Null or empty lists are skipped, so an existing cache is never overwritten with nothing.
     * commit returns only after the write, and the caller runs this through Utils.async.
     */
    private final void saveLocalIndustries(int version, List<IndustryData> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        sp.edit()
                .putInt("version", version)
                .putString("data", new Gson().toJson(list))
                .commit();
    }

    /**
     * Does nothing after onDestroy.
     */
    public void loadIndustries() {
        if (model == null) {
            return;
        }

        // Sent as the request version; it is also 0 when nothing has been cached yet.
        final int version = sp.getInt("version", 0);
        model.loadIndustries(view.myContext(), new IndustryParam(version), new NetOperate.SimpleRequestCallBack<IndustriesResult>() {
            @Override
            public void onResponse(IndustriesResult response) {
                if (view == null) {
                    return;
                }

                // The same fallback appears in every failure branch below: version 0 gives the
                // view an empty list, and a positive version reloads the cached list.
                if (response == null) {
                    if (version == 0) {
                        view.onLoadIndustriesSuccess(0, new ArrayList<IndustryData>());
                    } else if (version > 0) {
                        loadLocalIndustries();
                    }
                    return;
                }

                // The server returned no form: its message, if any, is shown as a toast before the
                // fallback.
                if (response.data == null) {
                    // 服务器出错。
                    String msg = response.msg;
                    Context context = view.myContext();
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    if (version == 0) {
                        view.onLoadIndustriesSuccess(0, new ArrayList<IndustryData>());
                    } else if (version > 0) {
                        loadLocalIndustries();
                    }
                    return;
                }

                // A missing or empty industry list counts as a failure, so it never reaches the
                // cache.
                if (response.data.data == null ||
                        response.data.data.industries == null || response.data.data.industries.size() == 0) {
                    // 服务器出错。
                    if (version == 0) {
                        view.onLoadIndustriesSuccess(0, new ArrayList<IndustryData>());
                    } else if (version > 0) {
                        loadLocalIndustries();
                    }
                    return;
                }

                // Shadows the requested version with the server's version, and this is the value
                // saved. For example, a request sent with 3 and answered with 5 stores 5, and the
                // next load sends 5.
                final int version = response.data.version;
                final List<IndustryData> list = response.data.data.industries;
                // The list is saved in the background while the view receives it immediately.
                Utils.async(new Runnable() {
                    @Override
                    public void run() {
                        saveLocalIndustries(version, list);
                    }
                });
                view.onLoadIndustriesSuccess(response.data.version, response.data.data.industries);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (view == null) {
                    return;
                }
                // 服务器出错。
                String msg = error.getMessage();
                Context context = view.myContext();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }

                if (version == 0) {
                    view.onLoadIndustriesSuccess(0, new ArrayList<IndustryData>());
                } else if (version > 0) {
                    loadLocalIndustries();
                }
            }
        });
    }

    public void loadSuggest(final String keywordTmp) {
        // A null keyword becomes empty and surrounding spaces are removed; for example, " bank "
        // is sent as "bank".
        final String keyword = keywordTmp == null ? "" : keywordTmp.trim();
        IndustrySuggestParam param = new IndustrySuggestParam(keyword);
        // Language code "1" for English, "0" otherwise, replacing the param default.
        param.lang = IndustryRunner.runner().isEnglish() ? "1" : "0";
        model.fetchSuggestions(view.myContext(), param, new NetOperate.SimpleRequestCallBack<IndustrySuggestResult>() {
            @Override
            public void onResponse(IndustrySuggestResult response) {
                // A missing payload is reported as null suggestions for this keyword.
                if (response == null || response.data == null || response.data.data == null) {
                    if (view != null) {
                        view.onFetchSuggestSuccess(keyword, null);
                    }
                    return;
                }
                if (view == null) {
                    return;
                }
                // Gives each entry the keyword that its highlighting getters will match against.
                for (IndustrySuggestForm.IndustrySuggestData data: response.data.data) {
                    data.keyword = keyword.trim();
                }
                view.onFetchSuggestSuccess(keyword, response.data.data);
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                if (view == null) {
                    return;
                }
                // A request error reports null suggestions, the same as a missing payload.
                view.onFetchSuggestSuccess(keyword, null);
            }
        });
    }


    /**
     * After this, loadIndustries does nothing and pending callbacks return early. loadSuggest uses
     * model and view without checks, so it must not be called after this.
     */
    public void onDestroy() {
        view = null;
        model = null;
    }
}
