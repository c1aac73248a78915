/*
 * Shows a swipeable full-screen gallery of the image paths passed in the starting Intent, with an
 * optional thumbnail list shown on each page until its full image loads. onCreate reads the extras
 * and hides the bottom bar and action-bar views. When there are two or more images it builds one
 * radio dot per image, then hands both lists to SamplePagerAdapter, and page changes move the
 * checked dot. Each page picks a loader by the path's form: http URLs and absolute file paths go
 * through Glide straight into the PhotoView, and other strings go through BitmapLoadingListener. A
 * long press may open a one-item ActionSheet that leads to saveBitmap, which asks for storage
 * permission before writing to the gallery; a tap closes the activity.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.util.LPAlert;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.glide.ImageLoader;
import com.calrero.recruit.widget.HackyViewPager;
import com.calrero.recruit.widget.menu.ActionSheet;
import com.calrero.swift.httpclient.inters.LPDownloader;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImagActivity extends Activity implements View.OnClickListener {

	/**
	 * Intent extra key for the view mode. Only the value 3 changes behaviour: it enables the
	 * long-press save sheet on pages loaded through BitmapLoadingListener.
	 */
	public static final String VIEW_MODE = "view_mode";


	public static final String LOADER_MODE = "loader_mode";


	public static final String RESULT_MODE = "result_mode";

	public NBSTraceUnit _nbs_trace;

	private SamplePagerAdapter samplePagerAdapter;


	/**
	 * Full-size image paths, one per page. This is null when the "list" extra is absent, and
	 * getCount then reports zero pages.
	 */
	private List<String> mPathList;

	/**
	 * Optional thumbnails matched to mPathList by index. A null or shorter list just leaves the
	 * uncovered pages without a thumbnail.
	 */
	public List<String> mSmallList;


	private ViewPager mViewPager;


	private int view_mode_value = 0;


	private int loader_mode_value = 0;


	private int result_mode_value = 0;

	private RadioGroup rg;
	/**
	 * Index of the page opened first, read from the "selected" extra with a default of 0.
	 */
	private int selected = 0;

	private CheckBox original;

	private TextView originalTips;

	/**
	 * Wraps the path in a one-item list and opens through the list overload. With a single item,
	 * no radio dots are built.
	 */
	public static void startActivity(Context context, String path) {
		List<String> paths = new ArrayList<>();
		paths.add(path);
		startActivity(context, paths);
	}

	/**
	 * Puts the paths under "list" and sets loader and view modes to 0, so no thumbnails are shown
	 * and BitmapLoadingListener pages get no save sheet. The cast throws unless the list
	 * implementation is Serializable, as ArrayList is.
	 */
	public static void startActivity(Context context, List<String> paths) {
		Intent intent = new Intent(context, ShowImagActivity.class);
		intent.putExtra("list", (Serializable) paths);
		intent.putExtra(LOADER_MODE, 0);
		intent.putExtra(VIEW_MODE, 0);
		context.startActivity(intent);
	}

	private RelativeLayout layoutBtm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recruit_activity_show_image);
		// These unchecked casts assume the extras were stored as lists of strings. A missing
		// "smallList" leaves mSmallList null, which the adapter handles.
		mPathList = (List<String>) getIntent().getSerializableExtra("list");
		mSmallList =  (List<String>) getIntent().getSerializableExtra("smallList");
		selected = getIntent().getIntExtra("selected", 0);
		view_mode_value = getIntent().getIntExtra(VIEW_MODE, 0);
		loader_mode_value = getIntent().getIntExtra(LOADER_MODE, 0);
		result_mode_value = getIntent().getIntExtra(RESULT_MODE, 0);

		// Every header and footer control starts hidden, and no code in this class makes any of
		// them visible again.
		layoutBtm = (RelativeLayout) findViewById(R.id.btm);
		layoutBtm.setVisibility(View.GONE);

		simulationActionbar = (RelativeLayout) findViewById(R.id.simulation_actionbar);
		simulationActionbar.setVisibility(View.GONE);

		ibMenuBack = (TextView) findViewById(R.id.ib_menu_back);
		ibMenuBack.setVisibility(View.GONE);

		menuOriginal = (ImageView) findViewById(R.id.original2);
		menuOriginal.setVisibility(View.GONE);

		original = (CheckBox) findViewById(R.id.original);
		original.setVisibility(View.GONE);

		completeTips = (TextView) findViewById(R.id.complete_tips);
		completeTips.setVisibility(View.GONE);

		originalTips = (TextView) findViewById(R.id.original_tips);
		originalTips.setVisibility(View.GONE);

		mViewPager = (HackyViewPager) findViewById(R.id.view_pager);

		rg = (RadioGroup) findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

		// Dots are built only for two or more images. Their ids run from 1 to the list size, so
		// page p maps to dot p + 1, the same mapping onPageSelected uses; three images give ids 1,
		// 2 and 3. The dots are not clickable, so only swiping moves the check.
		if (mPathList != null && mPathList.size() > 1) {
			for (int i = 0; i < mPathList.size(); i++) {
				final RadioButton rb = new RadioButton(this);
				rb.setClickable(false);
				rb.setId(i + 1);
				rb.setBackgroundResource(R.drawable.rd_original_img_select);
				rb.setButtonDrawable(R.drawable.radio_button);
				// RadioGroup.LayoutParams takes raw pixels, so the 16 by 16 size and the 10 margin
				// are not scaled by screen density.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(16, 16);
				params.rightMargin = 10;
				rg.addView(rb, params);
			}
			rg.check(1);
		}

		this.samplePagerAdapter = new SamplePagerAdapter(this, mPathList,mSmallList);
		mViewPager.setAdapter(samplePagerAdapter);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mViewPager.setCurrentItem(selected);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * Shows the thumbnail when its bitmap arrives, unless the full image has already loaded.
	 * isDownLoadsm starts true and is cleared by whichever full-image path finishes, so a late
	 * thumbnail is hidden rather than drawn over the finished picture. Null bitmaps are ignored,
	 * and any error raised while touching the view is swallowed.
	 */
	class SmallIconLoadListener implements ImageLoader.LoadFinishListener{ 
    	private ImageView smallImg;
    	public  boolean isDownLoadsm = true;
    	public SmallIconLoadListener(ImageView smallImg) {
			super();
			this.smallImg = smallImg;
		}
        public void onFinish(Bitmap bitmap) {
        	if(bitmap == null) {
        		return;
        	}
        	try {
				if(isDownLoadsm) {
					smallImg.setImageBitmap(bitmap);
					smallImg.setVisibility(View.VISIBLE);
				} else {
					smallImg.setVisibility(View.GONE);
				}
				
			} catch (Throwable e) {}
        	
        }
        
        public void setIsDownload(boolean f) {
        	this.isDownLoadsm = f;
        }
    }
	/**
	 * A single tap anywhere on the zoomable image closes the viewer.
	 */
	class PhotoViewOnClickListener implements PhotoViewAttacher.OnViewTapListener {

		@Override
		public void onViewTap(View view, float x, float y) {
			finish();
		}

	}

	/**
	 * Builds one page view per path. It stores the very list object the activity holds as
	 * mPathList, so setDeleteItem changes both.
	 */
	class SamplePagerAdapter extends PagerAdapter {

		private Context mContext;

		private List<String> list;
		
		private List<String> smallList;

		public SamplePagerAdapter(Context context, List<String> list,List<String> smallList) {
			mContext = context;
			this.list = list;
			this.smallList = smallList;
		}
		

		public List<String> getList() {
			return list;
		}

		/**
		 * Glide listener for the http and absolute-file branches. When the full image is ready, it
		 * hides the thumbnail and clears the flag so a slower thumbnail stays hidden. Both
		 * callbacks return false, so Glide still applies the drawable or the error to the target
		 * itself.
		 */
		private RequestListener<Drawable> hideSmallOnReady(final ImageView smallImg, final SmallIconLoadListener l) {
			return new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					smallImg.setVisibility(View.GONE);
					l.setIsDownload(false);
					return false;
				}
			};
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// A fresh page is inflated on every call and never recycled, which matches
			// getItemPosition always returning POSITION_NONE.
			View view = View.inflate(mContext, R.layout.recruit_image_list_vp_detail, null);
			final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
			ImageView smallImg = (ImageView) view.findViewById(R.id.small_img);
			smallImg.setVisibility(View.VISIBLE);
			photoView.setOnViewTapListener(new PhotoViewOnClickListener());
			final ProgressBar pb = (ProgressBar) view.findViewById(R.id.loading);
			final String imgUrl = list.get(position);

			String smallImgUrl     = null;
			// A thumbnail is used only when smallList has an entry at this index. With four paths
			// and two thumbnails, for example, pages 2 and 3 show none.
			if(smallList != null && smallList.size() > position) {
				smallImgUrl = smallList.get(position);
			}
			SmallIconLoadListener l = new SmallIconLoadListener(smallImg);
			if(smallImgUrl != null) {
				ImageLoader.downloadBitmapforImageView(mContext, smallImgUrl,l);
			} else {
				smallImg.setVisibility(View.GONE);
			}

			// Branches on the string's form. Anything starting with "http" (https included) is
			// remote, a leading "/" marks a local file, and everything else goes to
			// BitmapLoadingListener. Only that last path drives the progress bar and the
			// fit-to-width zoom.
			if (!imgUrl.startsWith("http")) {
				if (!imgUrl.startsWith("/")) {
					// Loaded as a Bitmap so the decoded pixels can later be handed to the save
					// sheet in view mode 3.
					Glide.with(mContext).asBitmap().load(imgUrl)
					.into(new BitmapLoadingListener(photoView,smallImg,pb,imgUrl,l));
					
				} else {
					final File imageFile = new File(imgUrl);
					// A path to a file that does not exist gets neither a Glide load nor a
					// long-press handler.
					if (!imageFile.exists()) {
						return view;
					}
					Glide.with(ShowImagActivity.this).load(imageFile).listener(hideSmallOnReady(smallImg, l)).into(photoView);
					photoView.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							NBSActionInstrumentation.onLongClickEventEnter(v, this);
							try {
								AspectExecution.onViewClick(v);
							} catch (Exception e) {}
							// GIF files, as judged by Utils.isGifFile, get no save sheet.
							if(!Utils.isGifFile(imageFile)) {
								onCreateDialog(imgUrl,imageFile);
							}
							NBSActionInstrumentation.onLongClickEventExit();
							// Returns false, leaving the long press unconsumed; the http branch
							// returns true.
							return false;
						}
					});
				}

			} else {
				Glide.with(mContext).load(imgUrl).listener(hideSmallOnReady(smallImg, l)).into(photoView);
				photoView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						NBSActionInstrumentation.onLongClickEventEnter(v, this);
						try {
							AspectExecution.onViewClick(v);
						} catch (Exception e) {}
						// Remote images are saved by fetching the URL through LPDownloader, not
						// from the drawable Glide displayed.
						showDwonDialog(imgUrl);
						NBSActionInstrumentation.onLongClickEventExit();
						return true;
					}

				});
			}

			container.addView(view);
			return view;

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, which keeps pages
			// aligned after setDeleteItem shifts the indexes.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * An index at or beyond the list size is ignored. A valid index removes that path from the
		 * shared list and rebuilds the pages.
		 */
		public void setDeleteItem(int index) {
			if (list != null && list.size() > index) {
				list.remove(index);
				this.notifyDataSetChanged();
			}
		}
	}
/**
 * 原图下载
 * @param imgUrl 图片地址
 */
	private void showDwonDialog(final String imgUrl) {
		// The sheet's only item has index 1 and carries imgUrl as its data, so choosing it passes
		// the check. The file is then downloaded and saved through saveBitmap(String, File).
		// Download failures and progress reports are ignored.
		ActionSheet.OnItemClickListener itemClickListener = new ActionSheet.OnItemClickListener() {
			@Override
			public void onItemClick(int index, Object data) {
				if (1 == index && data instanceof String) {
					LPDownloader.getInstance().download(imgUrl, new LPDownloader.OnDownloadListener() {
						@Override
						public void onDownloadSuccess(File file) {
							ShowImagActivity.this.saveBitmap((String) data, file);
						}

						@Override
						public void onDownloadFailed(Exception e) {
						}

						@Override
						public void onDownloading(int progress) {
						}
					});
				}
			}
		};
		ActionSheet actionSheet = new ActionSheet.Builder()
				.addItem(new ActionSheet.SheetItem<>(1, ShowImagActivity.this.getString(R.string.recruit_save_img_native), imgUrl, itemClickListener))
				.build(ShowImagActivity.this);
		actionSheet.show();
	}

	/**
	 * Same one-item sheet as showDwonDialog, but here the image is already on disk, so choosing
	 * the item decodes and saves that file.
	 */
	public void onCreateDialog(final String imgUrl, final File file) {
		ActionSheet.OnItemClickListener itemClickListener = new ActionSheet.OnItemClickListener() {
			@Override
			public void onItemClick(int index, Object data) {
				if (1 == index && data instanceof String) {
					ShowImagActivity.this.saveBitmap((String) data, file);
				}
			}
		};
		ActionSheet actionSheet = new ActionSheet.Builder()
				.addItem(new ActionSheet.SheetItem<>(1, ShowImagActivity.this.getString(R.string.recruit_save_img_native), imgUrl, itemClickListener))
				.build(ShowImagActivity.this);
		actionSheet.show();
	}

	/**
	 * Variant for images decoded by BitmapLoadingListener: choosing the item saves the held bitmap
	 * directly.
	 */
	public void onCreateDialog(final String imgUrl, final Bitmap bitmap) {
		ActionSheet.OnItemClickListener itemClickListener = new ActionSheet.OnItemClickListener() {
			@Override
			public void onItemClick(int index, Object data) {
				if (1 == index && data instanceof String) {
					ShowImagActivity.this.saveBitmap((String) data, bitmap);
				}
			}
		};
		ActionSheet actionSheet = new ActionSheet.Builder()
				.addItem(new ActionSheet.SheetItem<>(1, ShowImagActivity.this.getString(R.string.recruit_save_img_native), imgUrl, itemClickListener))
				.build(ShowImagActivity.this);
		actionSheet.show();
	}

	/**
	 * Decodes the whole file. If it cannot be decoded the result is null, and nothing is saved or
	 * reported.
	 */
	public void saveBitmap(String url, final File file) {
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			saveBitmap(url, bitmap);
		}
	}

	/**
	 * Writes to the gallery only once storage permission is granted, naming the image
	 * "lp_download" followed by the System.currentTimeMillis digits. If permission is denied, the
	 * always-denied dialog is shown instead.
	 */
	public void saveBitmap(String url, final Bitmap bitmap) {
		RPermission.with(this).setActivity(this).permission(Permission.STORAGE).callback(new PermissionListener() {
			@Override
			public void onSucceed(int requestCode, List<String> grantedPermissions) {	
				Utils.saveBmp2Gallery(ShowImagActivity.this, bitmap, "lp_download" + System.currentTimeMillis());
			}
			@Override
			public void onFailed(int requestCode, List<String> deniedPermissions,boolean isShowSetting) {
				Utils.showAlwaysDeniedPermissionDialog(ShowImagActivity.this,deniedPermissions);
			}
		}).start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		// Any key, not only back, closes the viewer.
		finish();
		return super.onKeyDown(keyCode, event);
	}

	private RelativeLayout simulationActionbar;

	private TextView ibMenuBack;

	private ImageView menuOriginal;

	private TextView completeTips;

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
			AspectExecution.onViewClick(v);
		} catch (Exception e) {}
		switch (v.getId()) {

		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	// 单选管理类
	class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

		}
	}

	// Viewpager改变事件监听器
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			NBSActionInstrumentation.onPageSelectedEnter(position, this);
			if (mPathList != null && mPathList.size() > 1) {
				// Dot ids are position + 1, as assigned in onCreate; page 2, for example, checks
				// the dot with id 3. With a single image there are no dots and nothing is checked.
				rg.check(position + 1);
			}
			NBSActionInstrumentation.onPageSelectedExit();
		}
	}

	/**
	 * 图片加载
	 */
	class BitmapLoadingListener extends CustomTarget<Bitmap> {

		private PhotoView photoView;

		private ProgressBar pb;

		private String imgUrl;

		private ImageView smallImg;
		
		private SmallIconLoadListener l;
		public BitmapLoadingListener(PhotoView photoView,ImageView smallImg,ProgressBar pb, String imgUrl,SmallIconLoadListener l) {
			this.photoView = photoView;
			this.smallImg = smallImg;
			this.pb = pb;
			this.imgUrl = imgUrl;
			this.l = l;
		}


		@Override
		public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
			// The full image has arrived: hide the spinner and thumbnail, and clear the flag so a
			// thumbnail that finishes later stays hidden.
			pb.setVisibility(View.GONE);
			smallImg.setVisibility(View.GONE);
			l.setIsDownload(false);
			
			// Only view mode 3 adds the save sheet here, and it saves the exact bitmap Glide
			// delivered.
			if (view_mode_value == 3) {
				photoView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						NBSActionInstrumentation.onLongClickEventEnter(v, this);
						try {
							AspectExecution.onViewClick(v);
						} catch (Exception e) {}
						if (bitmap != null) {
							onCreateDialog(imgUrl, bitmap);
						}
						NBSActionInstrumentation.onLongClickEventExit();
						return false;
					}

				});
			}
			try {
				photoView.setImageBitmap(bitmap);
				final PhotoViewAttacher attacher = (PhotoViewAttacher) photoView.getIPhotoViewImplementation();
				// After 500 ms, zooms so the image fills the screen width. The scale is the
				// display width divided by the displayed width, clamped to between 1 and the
				// attacher's maximum. A 1080 px screen showing a 540 px wide image gives 2, while
				// an image already wider than the screen stays at 1. The zoom is animated and
				// pivots at the top-left corner.
				photoView.postDelayed(new Runnable() {
					@Override
					public void run() {
						float scale = getWindowManager().getDefaultDisplay().getWidth() / getRealWidth();
						if (scale < 1) {
							scale = 1;
						}
						if (scale > attacher.getMaximumScale()) {
							scale = attacher.getMaximumScale();
						}
						attacher.setScale(scale, 0, 0, true);
					}
				}, 500);
			} catch (Throwable e) {}
		}

		@Override
		public void onLoadStarted(Drawable placeholder) {
			super.onLoadStarted(placeholder);
			pb.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadFailed(Drawable errorDrawable) {
			super.onLoadFailed(errorDrawable);
			// A failed load shows an error toast and hides the spinner.
			LPAlert.showToast("下载错误");
			pb.setVisibility(View.GONE);
		}

		@Override
		public void onLoadCleared(Drawable placeholder) {
			// A cleared load only hides the spinner.
			pb.setVisibility(View.GONE);
		}

		/**
		 * Returns the on-screen width in pixels: the drawable bounds' width times the x scale,
		 * which is entry 0 of the display matrix. An 800 px wide bitmap shown at a scale of 0.675,
		 * for example, is 540 px wide.
		 */
		private float getRealWidth() {
			Drawable d = photoView.getDrawable();
			Rect r = d.getBounds();
			float[] values = new float[9];
			photoView.getDisplayMatrix().getValues(values);
			return r.width() * values[0];
		}
	}

}
