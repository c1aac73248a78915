/*
 * Shows a dialog for choosing where a profile picture comes from: the camera, the photo album, or
 * a preview of an image already stored locally. Callers go through showDialog, which sets the
 * listener, style and image path on a new instance before BaseDialogActivity displays it, since
 * those setters are private. onViewCreated wires each button to finish the dialog; the two source
 * buttons also report TYPE_TAKE_PHOTO or TYPE_PIC_ALBUM. It picks the hint image from the style
 * and sizes it to the screen width. The lifecycle methods at the end route onCreate and onResume
 * through timing hooks.
 */
package com.calrero.recruit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.activity.SinglePhotoPreviewActivity;
import com.calrero.recruit.util.OnMultiClickListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import org.aspectj.lang.JoinPoint;

/**
 * 选择个人形象图片
 */

public class SelectUserPictureDialog extends BaseActivityDialogFragment {


    /**
     * 拍照
     */
    public static final int TYPE_TAKE_PHOTO = 1;

    /**
     * 相册
     */
    public static final int TYPE_PIC_ALBUM = 2;

    /**
     * Optional. When it is null, the source buttons still close the dialog but report nothing.
     */
    private SelectUserPictureListener mListener;

    /**
     * Only 0 is checked: 0 shows the first hint image and any other value shows the second.
     */
    private int mDialogStyle;//弹窗样式
    /**
     * Also controls the preview button, which is removed when this is null or empty.
     */
    private String mImagePath;//查看大图

    /**
     * 弹窗 样式不同弹窗背景提示图片不同
     *
     * @param dialogStyle 弹窗样式
     * @param imagePath   保存的本地图片图片路径，为空或null时 图片查看按钮将消失
     */
    public static void showDialog(Context context, int dialogStyle, String imagePath, SelectUserPictureListener listener) {
        // All three values are set before the fragment is handed to BaseDialogActivity, so they
        // are in place by onViewCreated.
        SelectUserPictureDialog dialogFragment = new SelectUserPictureDialog();
        dialogFragment.setSelectUserPictureListener(listener);
        dialogFragment.setDialogStyle(dialogStyle);
        dialogFragment.setImagePath(imagePath);
        BaseDialogActivity.showDialog(dialogFragment, context);
    }

    private void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    private void setDialogStyle(int dialogStyle) {
        this.mDialogStyle = dialogStyle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.fragment.SelectUserPictureDialog", container);
        // Inflating with a null parent drops the layout root's layout_ parameters from the XML,
        // leaving sizing to whatever container adds the view.
        View view = inflater.inflate(R.layout.recruit_dialog_user_picture, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.fragment.SelectUserPictureDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 统计失败不影响点击
                }
                // finish is requested before the listener hears the choice, so the listener acts
                // after the dialog has been told to close.
                finish();
                if (mListener != null)
                    mListener.onSelectType(TYPE_TAKE_PHOTO);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.tv_upload_photoalbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 统计失败不影响点击
                }
                // Same order as the camera button, but reports TYPE_PIC_ALBUM.
                finish();
                if (mListener != null)
                    mListener.onSelectType(TYPE_PIC_ALBUM);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.show_big_photo).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the preview and then finishes the host activity directly, so no listener
                // call follows a preview.
                SinglePhotoPreviewActivity.show(getActivity(), mImagePath);
                if (getActivity() != null)
                    getActivity().finish();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                    // 统计失败不影响点击
                }
                // Cancel only finishes and never calls the listener.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A tap that reaches the root view outside the buttons also closes the dialog without a
        // choice.
        view.findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        //背景提示图片
        ImageView hintImage = (ImageView) view.findViewById(R.id.hint_image);
        if (mDialogStyle == 0) {
            hintImage.setImageResource(R.drawable.recruit_select_user_picture_dialog_hint_img_1);
        } else {
            hintImage.setImageResource(R.drawable.recruit_select_user_picture_dialog_hint_img_2);
        }

        //提示图片高度
        int hintImgHeight = (int) ((float) ScreenUtils.getScreenWidth() / 1.22f);
        // The height is the screen width divided by 1.22, cut to an int: 1080 px wide gives 885.2,
        // so 885. The cast requires the hint image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hintImage.getLayoutParams();
        layoutParams.height = hintImgHeight;
        hintImage.setLayoutParams(layoutParams);

        // With no stored image there is nothing to preview, so GONE removes the button from the
        // layout rather than leaving a blank space.
        if (TextUtils.isEmpty(mImagePath))
            view.findViewById(R.id.show_big_photo).setVisibility(View.GONE);

    }

    private void setSelectUserPictureListener(SelectUserPictureListener userPictureListener) {
        this.mListener = userPictureListener;
    }

    /**
     * Called with the chosen picture source. It is not called on cancel, on a root tap or on
     * preview.
     */
    public interface SelectUserPictureListener {

        /**
         * 选择类型
         * <p>
         * {@link SelectUserPictureDialog#TYPE_TAKE_PHOTO},
         * {@link SelectUserPictureDialog#TYPE_PIC_ALBUM}
         */
        void onSelectType(int type);
    }
    public NBSTraceUnit _nbs_trace;

    /**
     * Filled once by the static initializer, before any onCreate or onResume builds a join point
     * from them.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    private static JoinPoint.StaticPart onResumeJoinPoint = null;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
		org.aspectj.runtime.reflect.Factory factory = 
		new org.aspectj.runtime.reflect.Factory("SelectUserPictureDialog.java", SelectUserPictureDialog.class);

		onCreateJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1","onCreate","com.calrero.recruit.fragment.SelectUserPictureDialog","android.os.Bundle","savedInstanceState","","void"),0);
		onResumeJoinPoint = factory.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1","onResume","com.calrero.recruit.fragment.SelectUserPictureDialog","","","","void"),0);
	}

/**
 * Wraps the superclass onResume in resume begin and end reports.
 */
static final  void onResumeAroundBody(SelectUserPictureDialog ex, org.aspectj.lang.JoinPoint thisJoinPoint) {NBSFragmentSession.fragmentSessionResumeBegin(ex.getClass().getName(),"com.calrero.recruit.fragment.SelectUserPictureDialog"); 
		ex.super$onResume();
NBSFragmentSession.fragmentSessionResumeEnd(ex.getClass().getName(),"com.calrero.recruit.fragment.SelectUserPictureDialog");
	}

	/**
	 * Starts a trace, runs the superclass onCreate, then reports the end of creation. The method
	 * is static, so the fragment arrives as ex.
	 */
	static final  void onCreateAroundBody(SelectUserPictureDialog ex, android.os.Bundle savedInstanceState, org.aspectj.lang.JoinPoint thisJoinPoint) {NBSTraceEngine.startTracingInFragment(ex.getClass().getName());
		ex.super$onCreate(savedInstanceState);
NBSFragmentSession.fragmentOnCreateEnd(ex.getClass().getName());
	}


/**
 * Wraps the real onCreate in SelectUserPictureDialogOnCreateClosure for FragmentCreateTimeAop. The array order (fragment,
 * Bundle, join point) must match what that closure reads.
 */
@Override public  void onCreate(Bundle savedInstanceState) {
		// The join point lists this fragment as this and target, with savedInstanceState as its
		// argument.
		org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
		com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf().onPageCollectionCreateTimesV4( new SelectUserPictureDialogOnCreateClosure(new Object[] {this, savedInstanceState, thisJoinPoint}).linkClosureAndJoinPoint(69648) );
	}

/**
 * Same for onResume through SelectUserPictureDialogOnResumeClosure. The array order (fragment, join point) must match.
 */
@Override public  void onResume() {
		org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onResumeJoinPoint, this, this);
		com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop.aspectOf().onPageCollectionResumeV4( new SelectUserPictureDialogOnResumeClosure(new Object[] {this, thisJoinPoint}).linkClosureAndJoinPoint(69648) );
	}

		@Override
		public void onPause() {
// The pause is reported with the current visibility before the superclass pauses.
NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());

			 super.onPause();
		}
		/**
		 * Private bridges that let the static bodies above reach the superclass methods, which a
		 * static method cannot call through super.
		 */
		private void super$onResume() {
			super.onResume();
		}
		private void super$onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

		@Override
		public void onStart() {
// Start is bracketed by reports on both sides of super.onStart.
NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.calrero.recruit.fragment.SelectUserPictureDialog");
				super.onStart();
NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.calrero.recruit.fragment.SelectUserPictureDialog");
		}

		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			// The visibility hint is reported before the superclass stores it.
			NBSFragmentSession.setUserVisibleHint(isVisibleToUser,getClass().getName());
			super.setUserVisibleHint(isVisibleToUser);
		}
	}
