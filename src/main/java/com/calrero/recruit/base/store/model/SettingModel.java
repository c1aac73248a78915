/*
 * Holds the notification-setting flags for this store model and hands out its Action, Data and
 * View objects, creating each one the first time it is requested. Data lives in a static field, so
 * every SettingModel instance shares one set of flags. When Data is first built, its
 * notificationOpen flag is seeded from NotifySettingPresenter. Action setters write one flag
 * through getData and then pass the shared Data to notifyDataChanged. save and restore do nothing.
 */
package com.calrero.recruit.base.store.model;

import com.calrero.recruit.base.store.Model;
import com.calrero.recruit.presenter.NotifySettingPresenter;

public class SettingModel extends Model {

    /**
     * Static, so a flag set through one SettingModel instance is seen by all of them; it is
     * created only inside getData.
     */
    private static Data data;

    private boolean needCheckIMConfig;

    SettingModel.Action action;
    SettingModel.View view;

    public SettingModel(){

    }

    @Override
    protected SettingModel.Action initActions() {
        if(action==null){
            action = new SettingModel.Action();
        }
        return action;
    }

    @Override
    public SettingModel.Action getActions() {
        return (SettingModel.Action)super.getActions();
    }

    @Override
    public SettingModel.Data getData() {
        if(data == null){
            data = new SettingModel.Data();
        }
        // setData runs on every call, not only on creation, so the base class is handed the shared
        // instance each time.
        setData(data);
        return data;
    }

    @Override
    public SettingModel.View getView() {
        if(view==null){
            view = new SettingModel.View();
        }
        return view;
    }

    @Override
    public void save() {

    }

    @Override
    public void restore() {

    }

    public class View extends Model.View {

    }
    public class Data extends  Model.Data {
        public boolean notificationOpen;
        public boolean sysNotificationOpen;

        /**
         * sysNotificationOpen is not seeded here and stays false until setSystemNoteStatus is
         * called.
         */
        Data() {
            notificationOpen = NotifySettingPresenter.getNotifyMsgOn();
        }
    }
    public class Action extends  Model.Action {

        public void setSystemNoteStatus(boolean sysNotificationOpen){
            // Going through getData first makes sure the static field is non-null before
            // notifyDataChanged reads it directly.
            SettingModel.this.getData().sysNotificationOpen = sysNotificationOpen;
            notifyDataChanged(SettingModel.data);
        }

        public void setNoteStatus(boolean notificationOpen){
            SettingModel.this.getData().notificationOpen = notificationOpen;
            notifyDataChanged(SettingModel.data);
        }
    }
}
