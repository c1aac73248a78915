/*
 * Contract for editing an introduction text. It is split into a model that loads, drafts and
 * submits the text and a view that shows it. The model reports back through two listeners. One
 * delivers the loaded text with its editability, progress and rejection details. The other reports
 * submission, with a forced flag and a separate violation callback. Concrete presenters implement
 * the abstract methods, plus onDestroy and the dialog-setup callback from the two interfaces this
 * class implements.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;

import java.util.List;

public abstract class IIntroEditPresentor implements IBasePresenter, SmoothDialogInitiator.SmoothDialogInitView {

    public interface IModel {

        interface IIntroDataListener {
            /**
             * rejectedItems is a raw List, so this interface does not fix its element type.
             */
            void onReceive(boolean editable, String title, String intro, String progress, String reason, List rejectedItems);
        }

        interface IIntroSubmitListener {
            void onSubmit(boolean forced, String prompt, String content);
            void onViolated(CharSequence content);
        }

        void load(String intro);

        void setIntroUpdateListener(IIntroDataListener listener);

        void setIntroSubmitListener(IIntroSubmitListener listener);

        void submit(Context context, String intro);

        /**
         * The withoutCheck flag is the only difference from the two-argument submit.
         */
        void submit(Context context, String intro, boolean withoutCheck);

        boolean hasRecent();

        CharSequence lastEditContent();

        String content();

        boolean editable();

        void saveEditContent(String content);

        CharSequence violatedPrompt();

        CharSequence violatedContent();
    }

    public interface IView {
        Context getContext();
        void showLastEdit(boolean refelect);
        void setContent(String content);
        String editedText();
        void setEditable(boolean editable);
        void showForced();
        void showToast(String message);
        void setRejectInfo(String reason, String tip, List reject);
        void exit();
    }

    public abstract void prepareIntro(String intro);

    public abstract void updateIntro(String intro);

    public abstract boolean contentChanged(String content);

    public abstract void retakeLastEdit();

    /**
     * 失焦保存草稿
     * @param content
     */
    public abstract void saveRecentContent(String content);

}
