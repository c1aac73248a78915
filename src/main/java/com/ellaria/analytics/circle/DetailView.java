/*
 * Shows a white full-screen form for binding an analytics trace code and a name to one captured
 * view, identified by its xpath and a click type. setBitmapAndXpath loads a screenshot and node,
 * then requestData asks the server for an existing record. updateSelectData either locks the form
 * around a found trace code or opens it for input, and found records are cached in map under
 * "xpath-type". Typing in codeEdit goes through FriendTextChange to requestSuggest and dialog1,
 * which fill the list and traceCodeset. doSubmit checks the input and sends createOrUpdateTlog,
 * locking the form on success. The setCodeEdit flag lets one programmatic text change pass without
 * a suggestion request, and popupWindow is the loading popup shared by every request.
 */
package com.ellaria.analytics.circle;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.swift.analytics.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calrero.swift.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.circle.model.AddOrUpdateResult;
import com.ellaria.analytics.circle.model.CircleQueryParam;
import com.ellaria.analytics.circle.model.CircleQueryResult;
import com.ellaria.analytics.circle.model.CircleUploadParam;
import com.ellaria.analytics.circle.model.SuggestParam;
import com.ellaria.analytics.circle.model.SuggestResult;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.request.TLogRequest;
import com.ellaria.analytics.util.SPUtils;
import com.ellaria.analytics.widget.TEditText;
import com.ellaria.analytics.widget.TInputConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DetailView extends FrameLayout implements View.OnClickListener {
    public static int CODE_RN_E =2;
    public static int CODE_RN_C =1;
    public static int CODE_P =3;
    public static int CODE_ALL;
    /**
     * When both h and w are non-zero, getScreen returns them instead of reading the display
     * metrics.
     */
    public static int h;
    public static int w;
    private TextView clickChooseTv;
    private TextView xpathTv;
    private TextView toastTv;
    private TextView copy_tv;
    private TEditText codeEdit;
    private TEditText descEdit;
    TextView submit;
    private ImageView bmpIv;
    private int codeType;//选择的点击类型
    private String mKeyword = "";//输入框文本
    /**
     * Full xpath of the current node; xpathTv may show a wildcard parent form while this keeps the
     * original for restoring.
     */
    private String xpath = null;
    /**
     * Id of the existing or picked record, sent as uploadParam.id; empty means no record is
     * chosen.
     */
    private String keywordid = "";
    private ViewNode viewNode;
    /**
     * One-shot flag: when set, the next afterTextChanged or suggestion response clears it and does
     * nothing else, so text set by code does not start a lookup.
     */
    private boolean setCodeEdit = false;
    private CircleQueryResult.PointData selectData;//当前选择的那个缓存进去
    /**
     * Holds only results that carry a trace code, so toggling the wildcard checkbox back to a
     * known xpath reuses them without a request; records without a code are queried again each
     * time.
     */
    private HashMap<String,CircleQueryResult.PointData> map = new HashMap<>();//key=xpath-type
    Gson gson = new Gson();
    /**
     * True while a query from requestData is in flight; the checkbox listener undoes any toggle
     * during that time.
     */
    boolean checking = false;
    FriendTextChange friendTextChange = new FriendTextChange();
    ProgressDialog progressDialog;
    private TextView jinru;
    private RelativeLayout gaoji;
    private CheckBox xpath_check;
    /**
     * xuanze is the suggestion-list panel and scoll the main form; jinru, fanhui and fanghui show
     * one while hiding the other.
     */
    private RelativeLayout xuanze;
    private RelativeLayout zzmr;
    private ListView listview;
    private ScrollView scoll;

    private List<CircleQueryResult.PointData> datas;
    private TextView zzmt;
    private TextView fanhui;
    private LinearLayout xpath_check_l;
    private static final String loading = "请求中";
    private static final String tag = "\n";
    /**
     * Trace codes from the latest suggestion response; a typed code that is not in this set is
     * rejected by doSubmit.
     */
    private Set<String> traceCodeset = new HashSet<>();
    /**
     * Dismissed and cleared on a touch in descEdit, in hideSoft and before suggestions are shown.
     */
    private PopupWindow currentmPopWindow = null;
    private Context mContext;

    /**
     * mContext is assigned only after init returns, so init must use its parameter and not
     * mContext.
     */
    public DetailView(Context context) {
        super(context);
        init(context);
        this.mContext = context;
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        View rootView = inflate(context, R.layout.analytics_detail_view, this);
        bmpIv = (ImageView) rootView.findViewById(R.id.top_img);
        codeEdit = (TEditText) rootView.findViewById(R.id.code_edit);
        descEdit = (TEditText) rootView.findViewById(R.id.desc_edit);
        clickChooseTv = (TextView) rootView.findViewById(R.id.click_choose_view);
        clickChooseTv.setOnClickListener(this);
        xpath_check = (CheckBox) rootView.findViewById(R.id.xpath_check);
        xuanze = rootView.findViewById(R.id.xuanze);
        xpathTv = (TextView) rootView.findViewById(R.id.xpath_tv);
        scoll = rootView.findViewById(R.id.scoll);
        listview = rootView.findViewById(R.id.listview);
        copy_tv = rootView.findViewById(R.id.copy_tv);
        submit = rootView.findViewById(R.id.submit);
        submit.setOnClickListener(this);
        rootView.findViewById(R.id.copy_tv).setOnClickListener(this);
        toastTv = (TextView) rootView.findViewById(R.id.toast_tv);
        gaoji = (RelativeLayout) rootView.findViewById(R.id.gaoji);
        xpath_check_l = (LinearLayout) rootView.findViewById(R.id.xpath_check_l);
        xuanze.setOnClickListener(this);
        jinru = (TextView) rootView.findViewById(R.id.jinru);
        jinru.setClickable(true);
        jinru.setOnClickListener(this);
        zzmr = (RelativeLayout) rootView.findViewById(R.id.zzmr);
        zzmt = (TextView) rootView.findViewById(R.id.zzmt);
        fanhui = (TextView) rootView.findViewById(R.id.fanhui);
        fanhui.setOnClickListener(this);
        xpath_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reverting here keeps the shown xpath matched to the response that is still
                // pending.
                if (checking) {
                    xpath_check.setChecked(!isChecked);
                    return;
                }

                if (xpath_check.isChecked()) {
                    int lastIndex = xpath.lastIndexOf("/");
                    if (lastIndex > 1) {
                        String substring = xpath.substring(0, lastIndex);
                        String substring1 = xpath.substring(lastIndex);
                        int i = -1;
                        if (substring1.contains("view_type") && substring.endsWith("]")) {
                            i = substring.lastIndexOf("/");
                        }
                        if (i > 0) {
                            xpathTv.setText(xpath.substring(0, i) + "/*");
                        } else {
                            xpathTv.setText(xpath.substring(0, lastIndex) + "/*");
                        }

                        // Code, keyword, record id and name are cleared so values from the
                        // previous xpath are not submitted against the new one.
                        codeEdit.setText("");
                        mKeyword = "";
                        keywordid = "";
                        if (descEdit.getText() != null) {
                            descEdit.getText().clear();
                        }
                        requestData(xpathTv.getText().toString().trim(), String.valueOf(codeType));
                    } else {
                        codeEdit.setText("");
                        mKeyword = "";
                        keywordid = "";
                        if (descEdit.getText() != null) {
                            descEdit.getText().clear();
                        }
                        xpathTv.setText(xpath);
                        requestData(xpath, String.valueOf(codeType));
                    }
                } else {
                    codeEdit.setText("");
                    mKeyword = "";
                    keywordid = "";
                    if (descEdit.getText() != null) {
                        descEdit.getText().clear();
                    }
                    xpathTv.setText(xpath);
                    requestData(xpath, String.valueOf(codeType));
                }
            }
        });

        gaoji.setVisibility(VISIBLE);
        // Returning false lets the edit text still handle the touch normally, such as placing the
        // cursor.
        descEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (currentmPopWindow != null) {
                    currentmPopWindow.dismiss();
                    currentmPopWindow = null;
                }
                descEdit.requestFocus();
                return false;
            }
        });
        // Deletes the last character whatever the cursor position, e.g. "abc" becomes "ab", then
        // moves the caret to the end.
        descEdit.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                String description = "";
                if (descEdit.getText() == null) {
                    description = "";
                } else {
                    description = descEdit.getText().toString();
                }
                if (description != null && description.length() > 0) {
                    String resultStr = description.substring(0, description.length() - 1);//substring(int beginIndex, int endIndex)
                    descEdit.setText(resultStr);
                    descEdit.setSelection(resultStr.length());
                }
                return false;
            }
        } );
        // The setText here passes through FriendTextChange when it is attached, so a shorter code
        // can start a new suggestion lookup.
        codeEdit.setBackSpaceLisetener(new TInputConnection.BackspaceListener() {
            @Override
            public boolean onBackspace() {
                String description = codeEdit.getText().toString();
                if (description != null && description.length() > 0) {
                    String resultStr = description.substring(0, description.length() - 1);//substring(int beginIndex, int endIndex)
                    codeEdit.setText(resultStr);
                    codeEdit.setSelection(resultStr.length());
                }
                return false;
            }
        } );
        codeEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                codeEdit.requestFocus();
                return false;
            }
        });
        // Attaches the text watcher at start, so typing in codeEdit produces suggestions from the
        // first keystroke.
        setSearchBarATextViewIsInput(true);
        requestFocus();

    }
    /**
     * Entry point for each newly selected view: clears the cache, resets the fields, shows the
     * type name and xpath, then queries the server for an existing record.
     */
    public void setBitmapAndXpath(Bitmap bitmap, ViewNode viewNode, int type) {
        map.clear();
        this.codeType = type;
        this.viewNode = viewNode;
        bmpIv.setImageBitmap(bitmap);
        codeEdit.setText("");
        if (descEdit.getText() != null) {
            descEdit.getText().clear();
        }
        mKeyword = "";

        if (clickChooseTv != null)
            clickChooseTv.setText(Utils.typeToName(String.valueOf(type)));
        xpathTv.setText(viewNode.xPath);
        this.xpath = viewNode.xPath;
        if (viewNode.islist) {
            xpath_check_l.setVisibility(VISIBLE);
        } else {

            xpath_check_l.setVisibility(GONE);
        }
        xpath_check.setChecked(false);
        submit.setEnabled(true);
        submit.setTextColor(Color.parseColor("#ffffff"));

        requestData(viewNode.xPath, String.valueOf(type));


    }

    /**
     * A cached hit is applied at once without a request and leaves checking untouched; otherwise
     * checking stays true until either callback clears it.
     */
    private void requestData(final String xpath, final String type) {
        if (map.containsKey(xpath + "-" + type) && map.get(xpath + "-" + type) != null) {
            selectData = map.get(xpath + "-" + type);
            updateSelectData(selectData, xpath, type, false);
            return;
        }
        checking = true;

        datas = null;

        CircleQueryParam circleQueryParam = new CircleQueryParam(xpath, type);
        showProgressDialog(mContext, loading);
        TLogRequest.getInstance().queryTLog(circleQueryParam, new TlogCallBack<CircleQueryResult>() {
            @Override
            public void onSuccess(CircleQueryResult result) {
                dismissProgressDialog();
                //请求成功
                CircleQueryResult.PointData pointData = new CircleQueryResult.PointData();
                // Only a result with flag 1 updates the form. With an empty list or a null first
                // item, an empty PointData tagged with codeType is used, which unlocks the form
                // for a new code.
                if (result != null && result.flag == 1) {
                    if ( result.data != null && result.data.list != null && result.data.list.size()> 0) {
                        datas = result.data.list;
                        if (datas.get(0) != null)
                            pointData = datas.get(0);
                        else
                            pointData.type = String.valueOf(DetailView.this.codeType);
                    }else
                        pointData.type = String.valueOf(DetailView.this.codeType);
                    updateSelectData(pointData, xpath, type, true);

                } else {
                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                        String msg = result.msg;
                    }
                    // On any other flag the form is left as is and only the code watcher is
                    // reattached.
                    setSearchBarATextViewIsInput(true);
                }

                checking = false;
            }


            @Override
            public void onFailed(String code, String msg) {
                dismissProgressDialog();
                checking = false;
            }
        });
    }

    /**
     * Has two states: with a trace code the fields are filled and locked, submit is greyed and the
     * code is shown in zzmt; without one the code is cleared and submit is enabled. A null data
     * changes nothing.
     */
    private void updateSelectData(CircleQueryResult.PointData data, String xpath, String type, boolean needCache) {
        if (data != null) {
            selectData = data;
            boolean canInput = true;
            if (!StringUtils.isBlank(data.traceCode)) {//有追踪码
                if (needCache) {
                    map.put(xpath + "-" + type, data);
                }

                canInput = false;
                gaoji.setVisibility(VISIBLE);
                codeEdit.setVisibility(VISIBLE);
                // setText runs before setCodeEdit is raised, so the watcher may post a lookup;
                // that lookup's response then sees the raised flag and is discarded.
                codeEdit.setText(data.traceCode);
                descEdit.setText(data.name);
                mKeyword = data.traceCode;
                setCodeEdit = true;

                codeEdit.setBackground(null);
                keywordid = data.id;
                submit.setEnabled(false);
                submit.setTextColor(Color.parseColor("#999999"));
                zzmr.setVisibility(VISIBLE);
                zzmt.setText(data.traceCode);
                jinru.setVisibility(GONE);
            } else {
                codeEdit.setBackgroundResource(R.drawable.input);
                setCodeEdit = false;
                mKeyword = "";
                codeEdit.setText("");
                keywordid = "";
                submit.setEnabled(true);
                zzmr.setVisibility(GONE);
                zzmt.setText("");
                jinru.setVisibility(VISIBLE);
                submit.setTextColor(Color.parseColor("#ffffff"));

            }
            setSearchBarATextViewIsInput(canInput);
            setNameTextViewIsInput(canInput);
            // codeEdit accepts focus only when the record has no trace code.
            codeEdit.setFocusable(TextUtils.isEmpty(data.traceCode));
            codeEdit.setFocusableInTouchMode(TextUtils.isEmpty(data.traceCode));
            // The type label follows data.type, which for a blank result is codeType set in
            // requestData.
            clickChooseTv.setText(Utils.typeToName(data.type));


        }
    }
    /**
     * Hides the soft keyboard through this view's window token and closes any open popup.
     */
    private void hideSoft() {
        InputMethodManager _inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        _inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        if (currentmPopWindow != null) {
            currentmPopWindow.dismiss();
            currentmPopWindow = null;
        }

    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket all click handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.click_choose_view) {
            clickChooseTv.requestFocus();
            hideSoft();
        } else if (v.getId() == R.id.submit) {
            hideSoft();
            doSubmit();


        } else if (v.getId() == R.id.copy_tv) {
            doCopy();
        } else if (v.getId() == R.id.jinru) {
            // Opens the selection panel with an empty list until suggestions arrive, and hides the
            // form.
            xuanze.setVisibility(VISIBLE);
            listview.setAdapter(new ArrayAdapter<SuggestResult.PointData>(mContext, R.layout.item));
            scoll.setVisibility(GONE);
            jinru.setVisibility(GONE);
        } else if (v.getId() == R.id.fanhui) {
            xuanze.setVisibility(GONE);
            scoll.setVisibility(VISIBLE);
            jinru.setVisibility(VISIBLE);
            hideSoft();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The trace code comes from the loaded record, or else from the typed keyword, which must be
     * among the last suggestions. A blank code is allowed and submits without one. A code must
     * start with the letter for codeType, compared case-insensitively: 1 is P, 2 is C, 3 is S and
     * 5 is E; other types skip the check. For example, type 2 with "c12" passes.
     */
    private void doSubmit() {
        String traceCode = selectData == null ? null : selectData.traceCode;
        if (StringUtils.isBlank(traceCode)) {
            traceCode = mKeyword;
            if (!StringUtils.isBlank(traceCode)) {
                if (!traceCodeset.contains(traceCode)) {
                    showToast("追踪码校验失败", false);
                    return;
                }
            }
        }
        if (!StringUtils.isBlank(traceCode)) {
            String type = traceCode.substring(0, 1);
            if (codeType == 1) {
                if (!"P".equals(type.substring(0,1).toUpperCase())) {
                    showToast("请输入页面类型追踪码", false);
                    return;
                }
            } else if (codeType == 2) {
                if (!"C".equals(type.substring(0,1).toUpperCase())) {
                    showToast("请输入点击类型追踪码", false);
                    return;
                }
            }else if (codeType == 3) {
                if (!"S".equals(type.substring(0,1).toUpperCase())) {
                    showToast("请输入弹层类型追踪码", false);
                    return;
                }

            }else if (codeType == 5) {
                if (!"E".equals(type.substring(0,1).toUpperCase())) {
                    showToast("请输入曝光类型追踪码", false);
                    return;
                }

            }
        }
        // The name is required in every case, even when the code is valid.
        if (StringUtils.isBlank(descEdit.getText().toString().trim())) {
            showToast("名称必填", false);
            return;
        }

        CircleUploadParam uploadParam = new CircleUploadParam();
        uploadParam.tid = selectData == null ? null : selectData.tid;
        uploadParam.xid = selectData == null ? null : selectData.id;
        uploadParam.traceCode = traceCode;
        uploadParam.type = String.valueOf(codeType);
        uploadParam.url = viewNode.pageId;
        uploadParam.name = descEdit.getText().toString().trim();
        uploadParam.xpath = xpathTv.getText().toString().trim();
        uploadParam.id = keywordid;

        uploadParam.encryptUserKey = SPUtils.getUserKey(mContext);
        if (TLogInfoManager.getInstance() != null && TLogInfoManager.getInstance().getConfig() != null) {
            uploadParam.business_id = TLogInfoManager.getInstance().getConfig().getBusinessId();
        }
        if (viewNode != null) {
            // Joins the non-blank context fields with "||" and removes the trailing pair:
            // pPagePath "A" with datainfo "D" gives "A||D||", then "A||D". When every field is
            // blank, lastIndexOf returns -1 and dataInfo stays unset.
            StringBuffer sb = new StringBuffer();
            //得到前一个页面路径pPagePath，
            if (!StringUtils.isBlank(viewNode.pPagePath)) {
                sb.append(viewNode.pPagePath);
                sb.append("||");
            }
            if (!StringUtils.isBlank(viewNode.initparam)) {
                sb.append(viewNode.initparam);
                sb.append("||");
            }
            if (!StringUtils.isBlank(viewNode.runningClick)) {
                sb.append(viewNode.runningClick);
                sb.append("||");
            }
            if (!StringUtils.isBlank(viewNode.pXpath)) {
                sb.append(viewNode.pXpath);
                sb.append("||");
            }
            if (!StringUtils.isBlank(viewNode.datainfo)) {
                sb.append(viewNode.datainfo);
                sb.append("||");
            }
            //去掉最后一个||
            if (sb.toString().lastIndexOf("||") > 0) {
                uploadParam.dataInfo = sb.toString().substring(0, sb.length() - 2);
            }
        }
        showProgressDialog(mContext, loading);
        TLogRequest.getInstance().createOrUpdateTlog(uploadParam, new TlogCallBack<AddOrUpdateResult>() {
            @Override
            public void onSuccess(AddOrUpdateResult result) {
                dismissProgressDialog();

                //请求成功
                if (result != null && result.data != null && !StringUtils.isBlank(result.data.traceCode)) {
                    codeEdit.setText(result.data.traceCode);
                    codeEdit.setBackground(null);
                    codeEdit.setFocusable(false);
                    setCodeEdit = true;
                    codeEdit.setFocusableInTouchMode(false);
                    descEdit.setFocusableInTouchMode(false);
                    descEdit.setFocusable(false);
                    descEdit.setBackground(null);
                    mKeyword = result.data.traceCode;
                    keywordid = StringUtils.isBlank(result.data.id) ? "" : result.data.id;
                    submit.setEnabled(false);
                    submit.setTextColor(Color.parseColor("#999999"));
                    zzmr.setVisibility(VISIBLE);
                    zzmt.setText(mKeyword);
                    jinru.setVisibility(GONE);
                    if (showgaoji()) {
                        fanghui(false);
                    }
                } else {
                    if (showgaoji()) {
                        fanghui(true);
                    }
                }
                // The toast shows the returned code, or "null" when there is none.
                showToast("提交成功追踪码是:" + (result != null && result.data != null ? result.data.traceCode : null), false);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissProgressDialog();
                showToast("提交失败 + " + msg, false);

            }
        });

    }

    /**
     * Copies the xpath as currently shown, wildcard form included, using the same text as the clip
     * label.
     */
    private void doCopy() {
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String xpath = xpathTv.getText().toString().trim();
        cmb.setPrimaryClip(ClipData.newPlainText(xpath, xpath));
        showToast("复制成功", false);
    }

    private boolean checkCommit() {

        return true;
    }


    /**
     * Shows the inline message for 2000 ms; needCloseWindow also hides this whole view then. Each
     * call posts its own timer, so a message shown within 2 s of an earlier one is hidden when the
     * earlier timer fires.
     */
    private void showToast(String msg, final boolean needCloseWindow) {
        toastTv.setVisibility(VISIBLE);
        toastTv.setText(msg);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                toastTv.setVisibility(GONE);
                if (needCloseWindow) {
                    setVisibility(GONE);
                }
            }
        }, 2000);
    }

    private void showChoose() {
    }


    /**
     * Returns false so the key event is not consumed after the keyboard is hidden.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        hideSoft();
        return false;
    }

    /**
     * The watcher is removed before being added so it is attached at most once. Disabling it also
     * makes codeEdit unfocusable.
     */
    private void setSearchBarATextViewIsInput(boolean isInput) {
        if (isInput) {
            codeEdit.removeTextChangedListener(friendTextChange);
            codeEdit.addTextChangedListener(friendTextChange);
        } else {
            codeEdit.removeTextChangedListener(friendTextChange);
            codeEdit.setFocusable(false);
        }
    }

    /**
     * Toggles the name field between editable, with the input background, and read-only with no
     * background.
     */
    private void setNameTextViewIsInput(boolean isInput) {
        if (isInput) {
            descEdit.setFocusableInTouchMode(true);
            descEdit.setBackgroundResource(R.drawable.input);
            descEdit.setFocusable(true);
            descEdit.setEnabled(true);
        } else {
            descEdit.setFocusableInTouchMode(false);
            descEdit.setBackground(null);
            descEdit.setFocusable(false);
            descEdit.setEnabled(false);
        }
    }

    /**
     * Sends the current mKeyword. traceCodeset is cleared before the setCodeEdit check, so a
     * discarded response still empties the accepted codes; a failed request leaves them unchanged.
     */
    private void requestSuggest() {
        SuggestParam suggestParam = new SuggestParam(mKeyword, 10);
        TLogRequest.getInstance().suggestTlog(suggestParam, new TlogCallBack<SuggestResult>() {
            @Override
            public void onSuccess(SuggestResult result) {
                traceCodeset.clear();

                if (setCodeEdit) {
                    setCodeEdit = false;
                    return;
                }
                try {
                    if (currentmPopWindow != null && currentmPopWindow.isShowing()) {
                        currentmPopWindow.dismiss();
                        currentmPopWindow = null;
                    }

                    if (result != null && result.data != null && result.data.list != null) {
                        // Scrolls the form past the screenshot so the area below it comes into
                        // view.
                        scoll.smoothScrollTo(0, bmpIv.getHeight());
                        List<SuggestResult.PointData> list = new ArrayList<>();
                        // Null entries are skipped, so the accepted set and the list contain the
                        // same items.
                        for (SuggestResult.PointData data : result.data.list) {
                            if (data != null) {
                                traceCodeset.add(data.traceCode);
                                list.add(data);
                            }
                        }
                        dialog1(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * Fills the list with the suggestions; ArrayAdapter shows each item through its toString.
     */
    private void dialog1(final List<SuggestResult.PointData> data1) {
        final ArrayAdapter<SuggestResult.PointData> adapter = new ArrayAdapter<SuggestResult.PointData>(mContext, R.layout.item, data1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view,position,this);
                SuggestResult.PointData data = data1.get(position);
                if (data != null && !StringUtils.isBlank(data.traceCode)) {
                    viewNode.code = data.traceCode;
                    // The flag is raised before setText so the watcher takes the picked code
                    // without starting another lookup.
                    setCodeEdit = true;
                    codeEdit.setText(data.traceCode);
                    mKeyword = data.traceCode;
                    keywordid = data.id;
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }


    /**
     * Drives suggestions from codeEdit and keeps mKeyword equal to its text.
     */
    private class FriendTextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Consumes the flag raised by code that set the text, leaving mKeyword unchanged.
            if (setCodeEdit) {
                setCodeEdit = false;
                return;
            }
            String word = s.toString();
            if (!TextUtils.isEmpty(word)) {
                if (!word.equals(mKeyword)) {
                    // Each qualifying change posts its own delayed lookup. requestSuggest reads
                    // mKeyword when it runs, so within the 100 ms it sends the latest text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestSuggest();
                        }
                    }, 100);
                }
            } else {
                // Empty text clears the list but leaves traceCodeset as it was.
                listview.setAdapter(new ArrayAdapter<SuggestResult.PointData>(mContext,R.layout.item));
            }

            mKeyword = word;
        }
    }
    private PopupWindow popupWindow;

    /**
     * Shows the loading layout centered over this view; being focusable, the popup takes input
     * while it is shown. Any exception dismisses it.
     */
    public void showProgressDialog(Context context, String msg) {
        try {

            // Every call replaces the field with a new popup. The 5 s auto-close reads the field
            // when it fires, so it closes whichever popup is current at that moment. A popup still
            // showing is dismissed before it is replaced.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = new PopupWindow();

            popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
            popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.loading, null);
        popupWindow.setContentView(view);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);

            //5秒后自动关闭
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }, 5000);
        } catch (Exception e) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Exceptions from dismiss are swallowed, so callbacks can call this freely.
     */
    public void dismissProgressDialog() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * True while the suggestion-list panel is open.
     */
    public boolean showgaoji() {
        return xuanze.getVisibility() == VISIBLE;
    }

    /**
     * Closes the selection panel and restores the form and submit button; zzm decides whether the
     * jinru entry stays visible.
     */
    public void fanghui(boolean zzm) {
        xuanze.setVisibility(GONE);
        scoll.setVisibility(VISIBLE);
        submit.setVisibility(VISIBLE);
        if (zzm) {
            jinru.setVisibility(VISIBLE);
        }else {
            jinru.setVisibility(GONE);
        }
        hideSoft();
    }

    /**
     * Returns {width, height} in pixels, preferring the static w and h when both are set. The
     * values read from the display metrics are not written back to them.
     */
    private int[] getScreen() {
        if (w != 0 && h != 0) {
            return new int[]{w, h};
        }
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        float density = displayMetrics.density;//0.75，1，1.5，2
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

}
