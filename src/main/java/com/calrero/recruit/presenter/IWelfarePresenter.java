/*
 * Contract for loading and saving a company's welfare tags, split into presenter, model and view.
 * The model tracks which tags are selected and exposes get and save calls that report back through
 * WelfareGetter and WelfareSaver listeners.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.net.request.WelfareGetter;
import com.calrero.recruit.net.request.WelfareSaver;

import java.util.List;

/**
 * 类说明: 公司福利相关的Presenter
 */
public interface IWelfarePresenter extends IBasePresenter {
    void load();

    void save(List<String> tags);

    IModel model();

    interface IModel{
        /**
         * IDLE_GET and IDLE_SAVE are the two values this interface defines for setIdle.
         */
        int IDLE_GET = 1;
        int IDLE_SAVE = 2;
        String setSelection(String tag, boolean isSelect);

        int size();

        boolean selected(String tag);

        List<String> selectedTags();

        void setIdle(int idle) ;

        void get(WelfareGetter.OnResult listener);
        void save(List<String> tags, WelfareSaver.OnResult listener);
    }

    interface IView {
        void exit();

        void refreshData(WelfareGetter.WelfareData data);

        void toast(String content);
    }
}
