/*
 * Intercepts layout inflation so that common framework, AndroidX and WebView tags are built as
 * AutoTlog view subclasses instead of the stock widgets. addFactoryToLayoutInflater installs one
 * shared instance as the Factory2 of an activity's inflater and of the application-context
 * inflater, and from then on every tag passes through onCreateView. A tag listed in
 * createAutoTlogView yields a new AutoTlog view, and any other tag goes to the optional delegate
 * set through setFactory2. When both give null, LayoutInflater creates the view itself. Because
 * the instance is shared, its delegate applies to every inflater it is installed on.
 */
package com.ellaria.analytics.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class AutoTlogViewFactory implements LayoutInflater.Factory2 {

    /**
     * Eagerly created single instance; every inflater set up by addFactoryToLayoutInflater
     * receives this same object, so its delegate is global to the app.
     */
    private static AutoTlogViewFactory factory = new AutoTlogViewFactory();

    public static AutoTlogViewFactory getInstance() {
        return factory;
    }

    /**
     * Views inflated before this call are not replaced. An inflater is given this factory only
     * when it has no Factory2 yet, so an inflater that already has one keeps it and never consults
     * this factory.
     */
    public static void addFactoryToLayoutInflater(Activity activity) {
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory2() == null) {
            inflater.setFactory2(factory);
        }
        // Layouts inflated through the application context use this inflater, which gets the same
        // check.
        inflater = LayoutInflater.from(activity.getApplicationContext());
        if (inflater.getFactory2() == null) {
            inflater.setFactory2(factory);
        }
    }

    /**
     * Fallback used only for tags that createAutoTlogView does not map. It is null by default and
     * addFactoryToLayoutInflater never fills it, so an earlier factory is consulted only if it is
     * passed to setFactory2.
     */
    private LayoutInflater.Factory2 factory2;

    /**
     * 用于添加新的Factory2
     *
     * @param factory2 新的Factory2
     */
    public void setFactory2(LayoutInflater.Factory2 factory2) {
        // Replaces any earlier delegate rather than chaining them; passing null removes the
        // fallback.
        this.factory2 = factory2;
    }

    /**
     * 获取AutoTlogView实例，并使用Factory2
     *
     * @param parent  A view that this layout has been attached to
     * @param name    The view type tag in the xml file
     * @param context The context the view is running in
     * @param attrs   Attributes specified in xml file
     * @return the corresponding AutoTlogView or value of this.factory2.onCreateView(parent, name, context, attrs)
     */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The AutoTlog mapping is tried first, so the delegate never sees a tag that
        // createAutoTlogView handles.
        View view = createAutoTlogView(name, context, attrs);
        if (view != null) {
            //说明创建了AutoTlogView
            return view;
        } else if (this.factory2 != null) {
            //无AutoTlogView可用使用原先的Factory2创建View
            view = this.factory2.onCreateView(parent, name, context, attrs);
            return view;
        }
        // View is null here, which tells LayoutInflater to create the view through its own default
        // path.
        return view;
    }

    /**
     * The older three-argument callback without a parent follows the same order: the AutoTlog
     * mapping first, then the delegate's matching three-argument method.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createAutoTlogView(name, context, attrs);
        if (view != null) {
            return view;
        } else if (this.factory2 != null) {
            view = this.factory2.onCreateView(name, context, attrs);
            return view;
        }
        return view;
    }

    /**
     * Compares the raw XML tag exactly. Framework widgets are compared by simple name because
     * their tags are written without a package, while AndroidX and other library classes are
     * compared by the full name they must use in XML. For example, the tag "TextView" or
     * "androidx.appcompat.widget.AppCompatTextView" gives an AutoTlogTextView, while "Spinner"
     * gives null. Equality is exact, so "CheckBox" never matches the TextView branch, and branch
     * order does not change results.
     */
    private View createAutoTlogView(String name, Context context, AttributeSet attributeSet) {
        if (LinearLayout.class.getSimpleName().equals(name)) {
            return new AutoTlogLinearLayout(context, attributeSet);
        } else if (FrameLayout.class.getSimpleName().equals(name)) {
            return new AutoTlogFrameLayout(context, attributeSet);
        } else if (RelativeLayout.class.getSimpleName().equals(name)) {
            return new AutoTlogRelativeLayout(context, attributeSet);
        } else if (ConstraintLayout.class.getName().equals(name)) {
            return new AutoTlogConstraintLayout(context, attributeSet);
        } else if (TextView.class.getSimpleName().equals(name)
                || AppCompatTextView.class.getName().equals(name)) {
            return new AutoTlogTextView(context, attributeSet);
        } else if (Toolbar.class.getName().equals(name)) {
            return new AutoTlogToolbar(context, attributeSet);
        } else if (Button.class.getSimpleName().equals(name)
                || AppCompatButton.class.getName().equals(name)) {
            return new AutoTlogButton(context, attributeSet);
        } else if (EditText.class.getSimpleName().equals(name)
                || AppCompatEditText.class.getName().equals(name)) {
            return new AutoTlogEditext(context, attributeSet);
        } else if (RecyclerView.class.getName().equals(name)) {
            return new AutoTlogRecyclerView(context, attributeSet);
        } else if (ImageView.class.getSimpleName().equals(name)
                || AppCompatImageView.class.getName().equals(name)) {
            return new AutoTlogImageView(context, attributeSet);
        } else if (ImageButton.class.getSimpleName().equals(name)
                || AppCompatImageButton.class.getName().equals(name)) {
            return new AutoTlogImageButton(context, attributeSet);
        } else if (ScrollView.class.getSimpleName().equals(name)) {
            return new AutoTlogScrollView(context, attributeSet);
        } else if (NestedScrollView.class.getName().equals(name)) {
            return new AutoTlogNestScrollView(context, attributeSet);
        } else if (HorizontalScrollView.class.getSimpleName().equals(name)) {
            return new AutoTlogHorizontalScrollView(context, attributeSet);
        } else if (WebView.class.getSimpleName().equals(name)) {
            return new AutoTlogWebview(context, attributeSet);
        } else if (com.tencent.smtt.sdk.WebView.class.getName().equals(name)) {
            return new AutoTlogTXWebView(context, attributeSet);
        } else if (ToggleButton.class.getSimpleName().equals(name)
                || AppCompatToggleButton.class.getName().equals(name)) {
            return new AutoTlogToggleButton(context, attributeSet);
        } else if (CheckBox.class.getSimpleName().equals(name)
                || AppCompatCheckBox.class.getName().equals(name)) {
            return new AutoTlogCheckBox(context, attributeSet);
        } else if (CheckedTextView.class.getSimpleName().equals(name)
                || AppCompatCheckedTextView.class.getName().equals(name)) {
            return new AutoTlogCheckedTextView(context, attributeSet);
        } else if (CoordinatorLayout.class.getName().equals(name)) {
            return new AutoTlogCoordinatorLayout(context, attributeSet);
        } else if (AutoCompleteTextView.class.getSimpleName().equals(name)
                || AppCompatAutoCompleteTextView.class.getName().equals(name)) {
            return new AutoTlogAutoCompleteTextView(context, attributeSet);
        } else if (MultiAutoCompleteTextView.class.getSimpleName().equals(name)
                || AppCompatMultiAutoCompleteTextView.class.getName().equals(name)) {
            return new AutoTlogMultiAutoCompleteTextView(context, attributeSet);
        } else if (RadioButton.class.getSimpleName().equals(name)
                || AppCompatRadioButton.class.getName().equals(name)) {
            return new AutoTlogRadioButton(context, attributeSet);
        } else if (RatingBar.class.getSimpleName().equals(name)
                || AppCompatRatingBar.class.getName().equals(name)) {
            return new AutoTlogRatingBar(context, attributeSet);
        } else if (SeekBar.class.getSimpleName().equals(name)
                || AppCompatSeekBar.class.getName().equals(name)) {
            return new AutoTlogSeekBar(context, attributeSet);
        } else if (ProgressBar.class.getSimpleName().equals(name)) {
            return new AutoTlogProgressBar(context, attributeSet);
        }
        // Unlisted tags, including custom views, return null so that onCreateView can try the
        // delegate.
        return null;
    }
}
