/*
 * Shows a progress dialog that has no title and cannot be cancelled by the user. Its content is
 * inflated from a layout, and its window is centred with a transparent background and a width of
 * the screen width minus 65 dp. Each lifecycle callback is wrapped in NBSFragmentSession begin and
 * end calls keyed by the class name. onCreate and onResume do not call super directly. Each packs
 * the fragment and a join point into a closure object and hands it to FragmentCreateTimeAop, while
 * onCreateBody and onResumeBody wrap the super calls in tracing. The static block must fill the
 * join point parts before either callback builds a join point.
 */
package com.calrero.photocut.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.photocut.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ProgressDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment",container);
        // 去掉标题栏

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_progress, container, false);

        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment");
       return v;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment");
        super.onStart();
        Window window = getDialog().getWindow(); // 得到对话框窗口
        // Colour 0 is fully transparent, so only the inflated layout's own background is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wl = window.getAttributes();
        // Example: at 1080 px wide and density 3, dip2px returns 195, so the dialog is 885 px
        // wide.
        wl.width = getResources().getDisplayMetrics().widthPixels - dip2px(getActivity(), 65); // 设置对话框距离屏幕两边的间距
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        // Neither the back key nor an outside touch dismisses the dialog, so the code that shows
        // it must dismiss it.
        setCancelable(false);

        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment");
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 65 dp at density 2.75 gives 178.75 + 0.5 = 179.25, which becomes 179.
        return (int) (dpValue * scale + 0.5f);
    }

   @Override
   public void onPause() {
       NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
       super.onPause();
   }

   @Override
   public void setUserVisibleHint(boolean isVisibleToUser) {
       NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
       super.setUserVisibleHint(isVisibleToUser);
   }

   /**
    * These fields are set once by initStaticParts from the static block, and makeJP reuses them on
    * every onCreate or onResume call.
    */
   private static JoinPoint.StaticPart onResumeJoinPoint = null;
   private static JoinPoint.StaticPart onCreateJoinPoint = null;

   static {
      initStaticParts();
   }

   static final void onCreateBody(ProgressDialogFragment theTarget, Bundle bundle, JoinPoint joinPoint) {
      NBSTraceEngine.startTracingInFragment(theTarget.getClass().getName());
      theTarget.onCreate_androidosBundle$_original(bundle);
      NBSFragmentSession.fragmentOnCreateEnd(theTarget.getClass().getName());
   }

   @Override
   public void onCreate(Bundle bundle) {
      // super.onCreate is reached only through onCreateBody, which calls
      // onCreate_androidosBundle$_original.
      JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
      FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
      Object[] state = new Object[]{this, bundle, joinPoint};
      aop.onPageCollectionCreateTimesV4(new ProgressDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
   }

   static final void onResumeBody(ProgressDialogFragment theTarget, JoinPoint joinPoint) {
      NBSFragmentSession.fragmentSessionResumeBegin(theTarget.getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment");
      theTarget.onResume_original();
      NBSFragmentSession.fragmentSessionResumeEnd(theTarget.getClass().getName(),"com.calrero.photocut.view.ProgressDialogFragment");
   }

   @Override
   public void onResume() {
      JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
      FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
      Object[] state = new Object[]{this, joinPoint};
      aop.onPageCollectionResumeV4(new ProgressDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
   }

   private static void initStaticParts() {
      Factory factory = new Factory("ProgressDialogFragment.java", ProgressDialogFragment.class);
      onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calrero.photocut.view.ProgressDialogFragment", "", "", "", "void"), 0);
      onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.calrero.photocut.view.ProgressDialogFragment", "android.os.Bundle", "arg0", "", "void"), 0);
   }

   /**
    * This private instance method lets the static onCreateBody reach super.onCreate, which static
    * code cannot call directly.
    */
   private void onCreate_androidosBundle$_original(Bundle bundle) {
      super.onCreate(bundle);
   }

   /**
    * This serves the same purpose for onResumeBody, reaching super.onResume.
    */
   private void onResume_original() {
      super.onResume();
   }
}
