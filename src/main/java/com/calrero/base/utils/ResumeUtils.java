/*
 * Helpers for the resume screens: they turn stored date strings into display text, load picker
 * lists from bundled JSON assets, show confirm dialogs and toasts, manage the soft keyboard and
 * focus, and find, tag, highlight and scroll to the form views named in server field errors. The
 * error path runs showErrorViews or toErrorView, then getTagViews or getTagView (keys mapped
 * through updateKey), and ends in setErrorViewMode. Shared static state is the click-throttle
 * timestamp and the lazily filled key map. Per-user values are keyed by the user id read from the
 * "token_store" preferences.
 */
package com.calrero.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.base.R;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.GuideFieldDto;
import com.calrero.base.bean.Language;
import com.calrero.base.bean.NameCodeForZhEnBean;
import com.calrero.base.widget.VerticalEdit;
import com.calrero.base.widget.VerticalTime;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ResumeUtils {
    public static String LAST_TIME_PERFECT_DUTY = "lastShowPerfectDuty";
    public static String LAST_TIME_PROJECT_EXP = "lastShowPerfectExp";
    private static String GOOGLE_PLAY_ACCOUNT_ID = "YOUR_GOOGLE_PLAY_ACCOUNT_ID";
    private static long lastClickTime;


    /**
     * Empty or null input gives "". A value starting with "99" gives the localized no-limit text.
     * Any other value is parsed with DATE_FORMAT_DATE15 and shown as "yyyy/MM". A parse failure is
     * caught and also gives "".
     */
    public static String getWorkTime(Context context, String workTime){
        String str = "";
        try{
            if(!TextUtils.isEmpty(workTime)){
                if(workTime.startsWith("99")){
                    str = context.getString(R.string.resume_no_limit);
                }else{
                    Date date = com.calrero.swift.util.TimeUtils.DATE_FORMAT_DATE15.parse(workTime);
                    str = com.calrero.swift.util.TimeUtils.dateToStr(date, "yyyy/MM");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return str;
    }
    /**
     * Same as the two-argument overload, but the caller picks the output pattern instead of
     * "yyyy/MM".
     */
    public static String getWorkTime(Context context, String workTime,String pattren){
        String str = "";
        try{
            if(!TextUtils.isEmpty(workTime)){
                if(workTime.startsWith("99")){
                    str = context.getString(R.string.resume_no_limit);
                }else{
                    Date date = com.calrero.swift.util.TimeUtils.DATE_FORMAT_DATE15.parse(workTime);
                    str = com.calrero.swift.util.TimeUtils.dateToStr(date, pattren);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Returns Calendar.compareTo of the two parsed dates: negative if startTime is earlier, 0 if
     * equal, positive if later. A string that fails to parse leaves its Calendar at the current
     * time set by getInstance.
     */
    public static int dateCompare(String startTime, String endTime) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        try {
            startDate.setTime(com.calrero.swift.util.TimeUtils.DATE_FORMAT_DATE15.parse(startTime));
            endDate.setTime(com.calrero.swift.util.TimeUtils.DATE_FORMAT_DATE15.parse(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return startDate.compareTo(endDate);
    }

    /**
     * Returns null for a null context. If the asset can't be read, readFileInAssets returns null
     * and Gson turns a null JSON string into a null list.
     */
    public static List<NameCodeForZhEnBean> loadCompanyTypeList(Context context) {
        if (context == null) {
            return null;
        }
        String json = readFileInAssets(context, "company_type.json");
        Gson gson = new Gson();
        Type listObjectType = new TypeToken<List<NameCodeForZhEnBean>>(){}.getType();
        List<NameCodeForZhEnBean> data = gson.fromJson(json,listObjectType);
        return data;
    }

    /**
     * The public entry always loads the full list, not the brief one.
     */
    public static List<NameCodeForZhEnBean> loadCompanyScaleList(Context context) {
        return loadCompanyScaleList(context, false);
    }

    /**
     * @param shortScale 是否使用简版公司规模列表
     */
    private static List<NameCodeForZhEnBean> loadCompanyScaleList(Context context, boolean shortScale) {
        if (context == null) {
            return null;
        }
        // The flag only chooses which asset file is parsed. Both files are read into the same bean
        // type.
        String json = readFileInAssets(context, shortScale ? "company_scale_brief.json" : "company_scale.json");
        Gson gson = new Gson();
        Type listObjectType = new TypeToken<List<NameCodeForZhEnBean>>() {
        }.getType();
        List<NameCodeForZhEnBean> data = gson.fromJson(json, listObjectType);
        return data;
    }

    /**
     * Same asset-to-list path as the company lists, using the Language bean type.
     */
    public static List<Language> loadLanguageList(Context context) {
        if (context == null) {
            return null;
        }
        String json = readFileInAssets(context, "language.json");
        Gson gson = new Gson();
        Type listObjectType = new TypeToken<List<Language>>() {
        }.getType();
        List<Language> data = gson.fromJson(json, listObjectType);
        return data;
    }

    /**
     * Reads the whole asset with the platform default charset. Lines are joined without
     * separators, which suits JSON but drops line breaks. Returns null on any failure after
     * printing the stack trace. Closing the outer reader also closes the asset stream.
     */
    private static String readFileInAssets(Context context, String assetName) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(context.getResources().getAssets().open(assetName));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // Example: an asset holding the two lines "[" and "{}]" becomes "[{}]".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }



    /**
     * 显示提示弹窗
     */
    public static void showCardDialog(FragmentActivity fragmentActivity, String title, String subTitle, View.OnClickListener okListener, String cancelTitle, View.OnClickListener cancelListener){
        // Mapping: title fills the dialog body, subTitle is the right (confirm) button text, and
        // cancelTitle is the left button text. Each listener is optional and gets the clicked
        // button view.
        new TDPopupDialogFragment.Builder().setContent(title).setLeftBtnContent(cancelTitle).setRightBtnContent(subTitle).setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
            @Override
            public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                super.onRightBtnClick(dialogFragment, view);
                if(okListener!=null){
                    okListener.onClick(view);
                }
            }

            @Override
            public void onLeftBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                super.onLeftBtnClick(dialogFragment, view);
                if(cancelListener!=null){
                    cancelListener.onClick(view);
                }
            }
        }).create().safeShow(fragmentActivity);

    }

    /**
     * Copies the object by writing it to an in-memory byte array with Java serialization and
     * reading it back, so the object and everything it references must be Serializable. Any
     * failure, such as NotSerializableException, is logged and returns null. Errors while closing
     * the streams are ignored.
     */
    public static Object deepClone(Object obj) {
        ByteArrayOutputStream bo = null;
        ObjectOutputStream oo = null;
        ByteArrayInputStream bi = null;
        ObjectInputStream oi = null;
        try {
            // 序列化
            bo = new ByteArrayOutputStream();
            oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);

            // 反序列化
            bi = new ByteArrayInputStream(bo.toByteArray());
            oi = new ObjectInputStream(bi);
            Object o = oi.readObject();

            return o;
        } catch (Exception e) {
            Log.e("TAG", e.toString());
            return null;
        } finally {
            try {
                if( bo != null )
                    bo.close();
                if( oo != null )
                    oo.close();
                if( bi != null )
                    bi.close();
                if( oi  != null )
                    oi.close();
            } catch ( Exception e ) {

            }
        }
    }

    /**
     * 比较两个类的每个属性是否相同
     */
    public static <T> Boolean compare(T t1, T t2) throws Exception {
        // 得到class
        Class cls = t1.getClass();
        // 获取所有属性
        Field[] fields = cls.getDeclaredFields();
        // 遍历所有属性
        for (Field field : fields) {
            // 允许访问private修饰的属性
            field.setAccessible(true);
            // 比较t1和t2属性的值是否相同
            if(!equals(field.get(t1),field.get(t2))){
                return false;
            }
        }
        return true;
    }

    /**
     * Treats null and "" as equal in both orders. For example, equals(null, "") and equals("",
     * null) are true, equals(null, "a") is false, and any other pair falls back to s1.equals(s2).
     * compare uses this for field-by-field checks.
     */
    public static boolean equals(Object s1,Object s2) {
        if(s1 == s2) {
            return true;
        }
        if((s1 == null && "".equals(s2)) || ("".equals(s1) && s2 == null)) {
            return true;
        }
        if(s1 == null || s2 == null) {
            return false;
        }
        return s1.equals(s2);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputKeyBoard(Context context, EditText editText) {
        // Hides the keyboard using the given EditText's window token, so the EditText must be
        // attached to a window. The 0 flag sets no hide options.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the shared status handler with the flag fixed to true.
     */
    public static boolean handleStatus(Context context, BaseResult result) {
        return com.calrero.td.base.utils.BaseUtils.handleStatus(context, true, result);
    }

    public static boolean hasNetWork(Context context) {
        // When offline this shows the no-network toast before returning false, so callers need not
        // show their own message.
        if (!NetWorkUtils.hasNet(context)) {
            LPToast.normal(context.getString(R.string.tip_no_network));
            return false;
        }
        return true;
    }

    /**
     * 防止快速点击
     */
    public synchronized static boolean isFastClick() {
        // Synchronized because lastClickTime is shared static state. The timestamp only moves on
        // an accepted click. Example: with clicks at 1000, 1200 and 1400 ms, the first is
        // accepted, 1200 is rejected (200 ≤ 300), and 1400 is accepted (400 > 300 from 1000).
        long time = System.currentTimeMillis();
        if (time - lastClickTime <= 300) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0,
        // which becomes 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //Bitmap转字节流
    public static byte[] bitmap2Bytes(Bitmap bm) {
        if (null != bm) {
            // 实例化字节数组输出流
            int size = bm.getWidth() * bm.getHeight() * 4;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(size);
            try {
                // 压缩位图
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                // 刷新并关闭输出流
                baos.flush();
                baos.close();
                // 创建字节数组
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getUserId(Context context) {
        SharedPreferences token_store = context.getSharedPreferences("token_store", Context.MODE_PRIVATE);
        // Returns "" when no id is stored. putLastShowTime treats that as "no user" and skips the
        // write.
        return token_store.getString("user_id", "");
    }

    public static void closeSoftKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Only acts when the context is an Activity with a focused view, because that view's
            // window token is needed. Any other context is a no-op.
            if (imm != null && (context instanceof Activity) && ((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    public static void clearFocus(Window window) {
        // A null window, or a window with no focused view, is a no-op.
        if (window == null) return;
        View focusedView = window.getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
    }

    public static void putLastShowTime(Context context,String module, String showTimes){
        // The stored key is the module name, "_", and the user id. For example, module
        // "lastShowPerfectDuty" with user id "42" gives the key "lastShowPerfectDuty_42". Nothing
        // is written when the module or the user id is empty.
        if(!TextUtils.isEmpty(module) && !TextUtils.isEmpty(getUserId(context))){
            SPUtils.put(module+"_"+getUserId(context), showTimes);
        }
    }

    public static void showFreshResumeToast(int flag) {
        LPToast.normal("刷新简历成功");
    }

    public static boolean isStudent() {
        return UserInfoStore.isStudent();
    }

    public static void setErrorViewModes(List<View> childViews, boolean isHighMode) {
        try {
            // Each view's failure is caught inside setErrorViewMode, so one failing view does not
            // stop the rest from being updated.
            for(View view:childViews){
                setErrorViewMode(view, isHighMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setErrorViewMode(View childView, boolean highMode) {
        try {
            // Only these three widget types react. Any other view is left unchanged. VerticalTime
            // takes the flag through setMode rather than setHighMode.
            if(childView instanceof VerticalColumn){
                VerticalColumn verticalColumn=(VerticalColumn)childView;
                verticalColumn.setHighMode(highMode);
            }
            if(childView instanceof VerticalTime){
                VerticalTime verticalTime=(VerticalTime)childView;
                verticalTime.setMode(highMode);
            }
            if(childView instanceof VerticalEdit){
                VerticalEdit verticalEdit=(VerticalEdit)childView;
                verticalEdit.setHighMode(highMode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动滚动到错误item处
     *
     * errorTAG 唯一标识
     */
    public static View toErrorView(ScrollView scrollView, ViewGroup container, String errorTAG) {
        return toErrorView(scrollView, container, errorTAG, null);
    }

    /**
     *
     * @param errWarning 对应单个item高亮显示的优化提示语
     */
    public static View toErrorView(ScrollView scrollView, ViewGroup container, String errorTAG, String errWarning) {
        try {
            // Nothing is searched without a scroll view, a container and a non-empty tag.
            if(scrollView==null || container==null || TextUtils.isEmpty(errorTAG))return null;
            final View childView=getTagView(container,errorTAG);
            // Stores the per-item hint under base_error_view_tag, the same key getTagViews uses
            // for server messages.
            if(!TextUtils.isEmpty(errWarning) && childView!=null){childView.setTag(R.id.base_error_view_tag,errWarning);} //设置优化提示语
            if(childView!=null){
                // The scroll is posted 200 ms later, so childView.getTop() is read when the
                // Runnable runs. That value is relative to the child's parent, which here is the
                // container.
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, childView.getTop());
                    }
                },200);
                setErrorViewMode(childView,true);
            }
            return childView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 按照错误接口信息高亮对应的view
     */
    public static List<View> showErrorViews(ScrollView scrollView, ViewGroup container, List<GuideFieldDto> errAlerts) {
        try {
            // Unlike toErrorView, this only highlights the matching views and does not scroll. It
            // returns null for missing input and a possibly empty list when nothing matches.
            if(scrollView==null || container==null || ListUtils.isEmpty(errAlerts))return null;
            //首先标出目标view
            final List<View> childViews=getTagViews(container,errAlerts);
            //高亮目标view
            if(!ListUtils.isEmpty(childViews)){
                setErrorViewModes(childViews,true);
            }
            return childViews;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //依此打标，返回标记view
    public static List<View> getTagViews(ViewGroup container, List<GuideFieldDto> errAlerts) {
        List<View> childs=new ArrayList<>();
        for(GuideFieldDto errAlert:errAlerts){
            // Alerts that are null or have an empty fieldName are skipped. Each field name is
            // mapped through updateKey before the view lookup.
            if(errAlert!=null && !TextUtils.isEmpty(errAlert.fieldName)){
                //PB中的字段名与PC不一致
                String errFieldName=updateKey(errAlert.fieldName);
                //检测命中
                View tagView=getTagView(container,errFieldName);
                if(tagView!=null){ //命中
                    tagView.setTag(R.id.base_error_view_tag, errAlert.message); //设置优化提示语
                    childs.add(tagView);
                }else{ //未命中
                    // Unmatched fields are only logged at verbose level, so the returned list can
                    // be shorter than errAlerts.
                    Log.v("ResumeUtils", "未缺少视图key:"+errAlert.fieldName+","+errAlert.message);
                }
            }
        }
        return childs;
    }

    /**
     * Filled on the first updateKey call and then reused for the life of the process.
     */
    static Map<String,String> keys=new HashMap<>();
    public static String updateKey(String key) {
        if(keys.size()==0){
            //PC与PB的字段名不一致，所以这里加个映射
            keys.put("resume_expectedSalary","resume_wantSalaryLow");
            keys.put("resume_workExpDuty","resume_workExpDuty_require");
            keys.put("resume_workExpPositionDate","resume_workExpPositionStartDate");
            keys.put("resume_projectExpDesc","resume_projectExpDesc_require");
            keys.put("resume_projectExpDate","resume_projectExpStartDate");
            keys.put("resume_eduExpDate","resume_eduExpStartDate");
        }
        // Keys without a mapping pass through unchanged. For example, "resume_eduExpDate" becomes
        // "resume_eduExpStartDate", while "resume_name" stays "resume_name".
        return keys.containsKey(key)?keys.get(key):key;
    }

    //查询key对应的view
    public static View getTagView(ViewGroup container, String errorTAG) {
        // Only the container's direct children are returned. A match is made by comparing errorTAG
        // with the child's tag converted through toString.
        if(container==null || TextUtils.isEmpty(errorTAG))return null;
        int len = container.getChildCount();
        for (int i = 0; len > i; i++) {
            View child = container.getChildAt(i);
            // A direct child tagged "CheckChildView" is searched in depth. On a hit, that wrapper
            // child is returned, not the inner view that carries the tag.
            if(null!=child && "CheckChildView".equals(child.getTag()) && child instanceof ViewGroup){ //简版情况
                ViewGroup childViewGroup = (ViewGroup)child;
                if(getTagViewForViewGroup(childViewGroup,errorTAG)){ //命中
                    return child;
                }
            }
            //遍历
            if (child.getTag() != null && errorTAG.equals(child.getTag().toString())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Depth-first search. A nested ViewGroup's descendants are checked before that group's own
     * tag. Returns true as soon as any view in the subtree has a tag whose string equals errorTag.
     */
    public static boolean getTagViewForViewGroup(ViewGroup viewGroup, String errorTag) {
        if(viewGroup==null || TextUtils.isEmpty(errorTag))return false;
        int len = viewGroup.getChildCount();
        for (int i = 0; len > i; i++) {
            View child = viewGroup. getChildAt(i);
            if(null!=child && child instanceof ViewGroup){
                ViewGroup childs = (ViewGroup)child;
                if(getTagViewForViewGroup(childs,errorTag)){
                    return true;
                }
            }
            if (child.getTag() != null && errorTag.equals(child.getTag().toString())) {
                return true; //命中
            }
        }
        return false;
    }

    public static void updateTitleBar(TextView rightBtn) {
        // Reads the white color through the global application context, so this works without an
        // Activity context.
        rightBtn.setTextColor(ContextCompat.getColor(BaseApplication.getGlobalContext(),R.color.color_ffffff));
        rightBtn.setBackgroundResource(R.drawable.resume_save_bg);
    }
}
