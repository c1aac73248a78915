/*
 * Abstract FrameLayout for sections that inflate their content in initView and receive one typed
 * data object through setViewData. Subclasses that need an activity read it from the public weak
 * reference once a caller has set it.
 */
package com.calrero.userhome.widget.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class PersonalBaseView<E> extends FrameLayout {
    public WeakReference<FragmentActivity> mWeakReferenceActivity;

    public PersonalBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside this constructor, before subclass field initializers, so
        // implementations must not rely on fields initialized in their declarations.
        initView(LayoutInflater.from(getContext()));
    }

    public abstract void initView(LayoutInflater inflater);

    public abstract void setViewData(E e);

    /**
     * False until a caller assigns mWeakReferenceActivity, and again once the referenced activity
     * has been garbage collected.
     */
    public boolean hasActivity() {
        return mWeakReferenceActivity != null && mWeakReferenceActivity.get() != null;
    }
}
