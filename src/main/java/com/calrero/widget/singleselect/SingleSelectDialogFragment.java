/*
 * Full-screen dialog fragment that lists text choices taken from its arguments and reports the one
 * tapped. onViewCreated builds the list with the package's adapter, registers the fragment as
 * click listener and loads the arguments. A tap goes through complete, which hands the item to the
 * rationale listener if one is set; otherwise it calls the complete listener and dismisses.
 * onCreate and onResume run their bodies inside a page-timing aspect through closures built on
 * static join points. Most lifecycle methods are bracketed by monitoring begin and end calls.
 */
package com.calrero.widget.singleselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.dialog.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SingleSelectDialogFragment extends BaseDialogFragment implements
    SingleSelectBaseAdapter.onItemClickListener {

  // Join points used by the page timing aspect around onCreate and onResume
  private static JoinPoint.StaticPart onCreateStaticPart = null;
  private static JoinPoint.StaticPart onResumeStaticPart = null;

  /**
   * Used only when no rationale listener is set; after it receives the tapped item the dialog
   * dismisses itself.
   */
  private ICompleteListener mCompleteListener;
  /**
   * Takes precedence when set: it gets the item plus an IRationale, and the dialog stays open.
   */
  private IRationaleListener mRationaleListener;
  /**
   * Built in onViewCreated only if still null, so a recreated view reuses the same adapter.
   */
  private SingleSelectBaseAdapter mAdapter;

  static {
    // The static parts must exist before any instance's onCreate or onResume builds a runtime join
    // point from them.
    initStaticParts();
  }

  private static void initStaticParts() {
    // Each static part records a method-execution signature: modifiers, name, declaring type,
    // parameter types and names, and return type.
    Factory factory = new Factory("SingleSelectDialogFragment.java", SingleSelectDialogFragment.class);
    onCreateStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onCreate", "com.calrero.widget.singleselect.SingleSelectDialogFragment",
            "android.os.Bundle", "savedInstanceState", "", "void"), 0);
    onResumeStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onResume", "com.calrero.widget.singleselect.SingleSelectDialogFragment", "",
            "", "", "void"), 0);
  }

  /**
   * The real body runs inside the timing aspect through SingleSelectDialogFragmentOnCreateClosure.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The state array holds the same values, in the same order, as onCreateAroundBody's
    // parameters.
    JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
    FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
    Object[] state = {this, savedInstanceState, point};
    aop.onPageCollectionCreateTimesV4(new SingleSelectDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
  }

  // Actual onCreate body, run by the aspect through SingleSelectDialogFragmentOnCreateClosure
  static final void onCreateAroundBody(SingleSelectDialogFragment fragment, Bundle savedInstanceState,
      JoinPoint point) {
    // Tracing starts before the superclass onCreate, so base setup falls inside the traced span.
    NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
    // A static method cannot use super, so the private bridge runs the superclass onCreate.
    fragment.super$onCreate(savedInstanceState);
    // DialogFragment reads its style when it builds the dialog after onCreate, so setStyle must
    // come this early.
    fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

    // Both the dialog and its window may not exist yet at this point, so each is checked before
    // the status bar is colored white.
    if (fragment.getDialog() != null) {
      Window window = fragment.getDialog().getWindow();
      if (window != null) {
        StatusBarCompat.setStatusBarColor(fragment.getDialog().getWindow(), Color.WHITE, false);
      }
    }
    NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The monitoring begin and end calls bracket only the layout inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
            "com.calrero.widget.singleselect.SingleSelectDialogFragment", container);
        // attachToRoot is false because the fragment framework adds the returned view itself.
        View v = inflater.inflate(R.layout.fragment_single_select_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
            "com.calrero.widget.singleselect.SingleSelectDialogFragment");
        return v;
      }

      @Override
      public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
              AspectExecution.onViewClick(v);
            } catch (Exception e) {
            }
            // The close button just dismisses, without calling either listener.
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
          }
        });
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip re-measuring itself when item contents change.
        recyclerView.setHasFixedSize(true);
        // Turning off nested scrolling stops this list from dispatching nested scroll events to
        // its parents.
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (mAdapter == null) {
          mAdapter = new SingleSelectAdapterImpl(getActivity());
        }

        recyclerView.setAdapter(mAdapter);
        // initData must follow adapter creation because it writes the selection and items into
        // mAdapter.
        mAdapter.setOnItemClickListener(this);
        initData();

      }

  /**
   * With neither listener set, a tap does nothing and the dialog stays open.
   */
  private void complete(CharSequence data) {
    if (mRationaleListener != null) {
      mRationaleListener.onRationale(data, new IRationale() {
      });
    } else if (mCompleteListener != null) {
      mCompleteListener.onComplete(data);
      dismiss();
    }
  }

  /**
   * Without arguments the list stays empty. A missing DATA key yields null, which the adapter
   * counts as zero rows. A missing SELECTED key yields null, which highlights nothing. Selection
   * is set before data because only setNewData redraws.
   */
  private void initData() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      ArrayList<CharSequence> strings = arguments
          .getCharSequenceArrayList("DATA");
      String selected = arguments.getString("SELECTED");
      mAdapter.setSelected(selected);
      mAdapter.setNewData(strings);
    }
  }

  @Override
  public Context getContext() {
    // Returns the host activity rather than the fragment's own context, so onStart's blur uses the
    // activity; null once detached.
    return getActivity();
  }

  @Override
  public void onItemClick(CharSequence string) {
    // Every tap from the adapter goes through complete.
    complete(string);
  }

  /**
   * Same pattern as onCreate, run through SingleSelectDialogFragmentOnResumeClosure.
   */
  @Override
  public void onResume() {
    // Same closure pattern as onCreate; the state array matches onResumeAroundBody's parameters.
    JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
    FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
    Object[] state = {this, point};
    aop.onPageCollectionResumeV4(new SingleSelectDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
  }

  // Actual onResume body, run by the aspect through SingleSelectDialogFragmentOnResumeClosure
  static final void onResumeAroundBody(SingleSelectDialogFragment fragment, JoinPoint point) {
    NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
        "com.calrero.widget.singleselect.SingleSelectDialogFragment");
    // Called through the bridge, since a static method cannot use super.
    fragment.super$onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
        "com.calrero.widget.singleselect.SingleSelectDialogFragment");
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
        "com.calrero.widget.singleselect.SingleSelectDialogFragment");
    // super.onStart shows the dialog, so the window is looked up only after it; with no dialog,
    // only the monitoring end is recorded.
    super.onStart();
    if (getDialog() == null) {
      NBSFragmentSession.fragmentStartEnd(getClass().getName(),
          "com.calrero.widget.singleselect.SingleSelectDialogFragment");
      return;
    }
    Window window = getDialog().getWindow();
    if (window != null) {
      // Blurred, downscaled snapshot of the host activity as the dialog background
      View decorView = getActivity().getWindow().getDecorView();
      Bitmap map = Utils.view2Bitmap(decorView);
      // Width comes from the decor view and height from the screen, each divided by ten: a
      // 1080x2340 screen gives 108x234. The smaller bitmap is cheaper to blur and is stretched
      // back over the window.
      map = Bitmap.createScaledBitmap(map, map.getWidth() / 10,
          ScreenUtils.getScreenHeight() / 10, false);
      Bitmap blur = Utils.blur(getContext(), map, 8);
      window.setBackgroundDrawable(new BitmapDrawable(getResources(), blur));
      // Full width and full screen height make the blurred background cover the whole screen.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight());
    }
    NBSFragmentSession.fragmentStartEnd(getClass().getName(),
        "com.calrero.widget.singleselect.SingleSelectDialogFragment");
  }

  @Override
  public void onPause() {
    // The pause, with current visibility, is reported before the superclass pauses.
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Visibility changes are reported to monitoring before the superclass records them.
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * These bridges give the static around-body methods access to the superclass implementations.
   */
  private void super$onResume() {
    super.onResume();
  }

  private void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
}
