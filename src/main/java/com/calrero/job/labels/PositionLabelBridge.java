/*
 * Lets a host app feed and customize the position-label screen through this abstract bridge.
 * Subclasses must supply the label data, the current selection, saving, suggestions, format checks
 * and the back and save dialogs. Overridable defaults cover whether search and add views show, the
 * title, the colors, the selection limit and sensitive-word checking. Data requests are
 * asynchronous and answer through PositionLabelCallback. An instance is registered through
 * PositionLabelHelper.startActivity and can then be fetched by its token.
 */
package com.calrero.job.labels;

import android.content.Context;
import android.graphics.Color;

import com.calrero.job.labels.model.PositionLabelData;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方接口
 * 主要包括：第三方回调、ui定制、
 */
public abstract class PositionLabelBridge {

    private static final String DEFAULT_TITLE = "职位标签";
    private static final String DEFAULT_SEARCH_HINT_TEXT = "输入职位标签";

    public static final int DEFAULT_MAX_SELECT_SIZE = 10;
    /**
     * Public and mutable, so a caller can change the limit without overriding getMaxSelectSize; it
     * starts at 10.
     */
    public int maxSelectSize = DEFAULT_MAX_SELECT_SIZE;

    /**
     * 是否需要显示搜索栏
     */
    public boolean isShowSearchView() {
        return true;
    }

    /**
     * 是否显示展开全部标签
     */
    public boolean isShowOpenAllLableView() {
        return true;
    }

    /**
     * 是否显示请求检查
     */
    public boolean checkLabelViewForOwner() {
        // Unlike the other view switches here, this one defaults to false.
        return false;
    }

    /**
     * 是否显示添加
     */
    public boolean isShowSearchAddLableView() {
        return true;
    }


    /***
     *  对应title
     */
    public String getPositionLabelTitle() {
        return DEFAULT_TITLE;
    }

    /**
     * 搜索高亮颜色
     */
    public int getSearchHighLightColor() {
        // Parses the hex string on every call; override it to return a different ARGB int.
        return Color.parseColor("#FF6400");
    }

    /**
     * 最多选择数量
     */
    public int getMaxSelectSize() {
        return maxSelectSize;
    }

    /**
     * 搜索框提示
     */
    public String getSearchHintText() {
        return DEFAULT_SEARCH_HINT_TEXT;
    }

    /**
     * 保存按钮背景 @see android.graphics.drawable.Drawable
     */
    public int getSaveBackground() {
        // Returns -1 unless a subclass overrides it to return a drawable resource id.
        return -1;
    }

    /**
     * 读取默认标签数据
     */
    public abstract void requestLabelData(PositionLabelCallback<PositionLabelData> callback);

    /**
     * 读取第三方的标签数据
     */
    public abstract List<String> getSelectedLabels();

    /**
     * 保存第三方标签数据
     * @param labels
     */
    public abstract void saveSelectedLabels(ArrayList<String> labels);

    /**
     * 建议标签
     * @param queryText
     * @param callback
     */
    public abstract void requestSuggestLabel(String queryText,PositionLabelCallback<List<String>> callback);

    /**
     * 默认敏感词检查配置，不做检查
     */
    public class DefaultSensitiveConfig implements SensitiveConfig {

        @Override
        public boolean isCheck() {
            // Never calls back from requestCheck, so callers should consult isCheck before waiting
            // on a check.
            return false;
        }

        @Override
        public void requestCheck(String text,PositionLabelCallback<Boolean> callback) {
        }
    }

    public interface SensitiveConfig {
        /**
         * 是否打开检查
         */
        boolean isCheck();

        /**
         * 提供service
         */
        void requestCheck(String text,PositionLabelCallback<Boolean> callback);
    }

    /**
     * Returns a new DefaultSensitiveConfig on each call; as an inner class, it holds a reference
     * to this bridge.
     */
    public SensitiveConfig getSensitiveConfig() {
        return new DefaultSensitiveConfig();
    }

    /**
     * 检查品牌页
     */
    public void toCheckLabelViewForOwner(List<String>labels,PositionLabelOwnerCheckCallback callback){

    }

    /**
     * 检查标签格式
     * @param label
     * @param callback
     */
    public abstract void requestCheckLabelformat(String label,PositionLabelCallback<Boolean> callback);

    /**
     * 定制标签
     */
    public PositionLabelUIParams getPositionLabelParams() {
        // Null unless overridden, so any reader must null-check before using its fields.
        return null;
    }

    /**
     * 定制选中标签
     */
    public PositionLabelSelectedUIParams getPositionLabelSelectedParams(){
        // Also null by default, so it needs the same null-check.
        return null;
    }

    /*********************************dialog********************************************/

    /**
     * 返回提示
     *
     * @param positionLabelDialogCallback
     */
    public abstract void createBackDialog(Context context, PositionLabelDialogCallback positionLabelDialogCallback);

    /**
     * 保存提示
     * @param positionLabelDialogCallback
     */
    public abstract void createSaveDialog(Context context, String msg, PositionLabelDialogCallback positionLabelDialogCallback);
    /**********************************************************************************/
}
