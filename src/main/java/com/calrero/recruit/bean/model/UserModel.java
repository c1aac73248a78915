/*
 * Holds the current user's avatar URL and avatar widget in a lazily created data object, seeded
 * from UserStore when created and reloaded by restore(). A View reads the two values, and an
 * Action changes them, firing notifyDataChanged only when a value actually differs. Only the
 * widget is written back to UserStore, both by save() and by setAvatarWidget; the avatar is only
 * ever read from it.
 */
package com.calrero.recruit.bean.model;

import android.text.TextUtils;

import com.calrero.recruit.base.store.Model;
import com.calrero.recruit.util.sp.UserStore;

public class UserModel extends Model {

    Action         action;
    Data           data;
    View           view;

    public UserModel() {
    }

    @Override protected Action initActions() {
        // Creates the Action on first use and returns the same instance afterwards.
        return action == null ? action = new Action() : action;
    }

    @Override public Data getData() {
        // Reuses the data held by the base Model; on first access it creates one and registers it
        // with setData, so later calls return the same object.
        if ( ( data = (Data) super.getData() ) == null ) {
            setData( data = new Data() );
        }
        return data;
    }

    @Override public View getView() {
        return view == null ? view = new View() : view;
    }

    @Override public Action getActions() {
        return (Action) super.getActions();
    }

    @Override public void save() {
        UserStore.setUserWidget(getData().avatarWidget);
    }

    @Override public void restore() {
        // Called for its side effect: it makes sure the data field is set before the assignments
        // below dereference it.
        getData();
        this.data.avatar = UserStore.getUserPhoto();
        this.data.avatarWidget = UserStore.getUserWidget();
    }

    public class View extends Model.View {

        public String avatar() {
            return UserModel.this.getData().avatar;
        }

        public String widget() {
            return UserModel.this.getData().avatarWidget;
        }
    }

    public class Data extends Model.Data {
        public String avatarWidget;
        public String avatar;

        public Data() {
            super();
            avatarWidget = UserStore.getUserWidget();
            avatar = UserStore.getUserPhoto();
        }
    }

    public class Action extends Model.Action {
        public Action() {
        }

        public void setAvatar( String url ) {
            // TextUtils.equals treats two nulls as equal, so setting null while the avatar is
            // already null fires no notification; the getData() call also fills the data field
            // used on the next line.
            if ( !TextUtils.equals( url, UserModel.this.getData().avatar ) ) {
                UserModel.this.data.avatar = url;
                notifyDataChanged( UserModel.this.data );
            }
        }

        public void setAvatarWidget( String widget ) {
            if ( !TextUtils.equals( widget, UserModel.this.getData().avatarWidget ) ) {
                UserModel.this.data.avatarWidget = widget;
                notifyDataChanged( UserModel.this.data );
            }
            // Persists the widget even when the value did not change.
            UserStore.setUserWidget( UserModel.this.data.avatarWidget );
        }

        /**
         * Chainable setter that changes the value without notifying; call post() after chaining to
         * publish the change.
         */
        public Action avatar( String url ) {
            UserModel.this.getData().avatar = url;
            return this;
        }

        public Action widget( String widget ) {
            UserModel.this.getData().avatarWidget = widget;
            return this;
        }

        /**
         * Publishes whatever avatar() and widget() staged, even if the values are unchanged.
         */
        public void post() {
            notifyDataChanged( UserModel.this.data );
        }
    }
}
