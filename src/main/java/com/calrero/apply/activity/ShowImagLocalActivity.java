/*
 * Full-screen pager for browsing local image files, opened by an intent that carries a path list
 * or a list of image items plus integer mode extras. onCreate reads the extras, builds the path
 * list from the items when no paths were passed, sets up the top and bottom bars for the view
 * mode, and gives the paths to a pager adapter that loads each page through the image loader. View
 * mode 1 lets the user delete the current image; mode 2 lets them toggle its selection, up to a
 * maximum count, and its show flag. Tapping a photo slides the bars out or back in. Leaving
 * returns the edited item list as the activity result, with the result code chosen from the view
 * and result modes.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.R;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.model.ReleaseImageItem;
import com.calrero.apply.util.Constant;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.LPAlert;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.apply.widget.HackyViewPager;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImagLocalActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the same list object as mPathList, so deletions made through it also shrink mPathList,
	 * and the page counter reads its count.
	 */
	private SamplePagerAdapter samplePagerAdapter;
    private ViewPager mViewPager;
    private View statusView;
    private TextView originalTips;
    private TextView ibMenuBack;
    private ImageButton ibtMenuBack;
    private CheckBox original;
    private TextView completeTips;
    private View actionBarParent;
    private RelativeLayout simulationActionbar;
    private ImageView menuOriginal;
    /**
     * From the "view_mode" extra: 1 adds a delete button, 2 adds the selection toggle and bottom
     * bar, and 3 keeps the bars fixed when a photo is tapped.
     */
    private int view_mode_value = 0;
    private int loader_mode_value = 0;
    /**
     * Used only in view mode 2 to pick the result code on leaving: 1 gives 2005 and 2 gives 2006.
     */
    private int result_mode_value = 0;
    /**
     * Overwritten in onCreate by the "count" extra, which defaults to 0; with 0, mode 2 can never
     * add a selection because count < maxCount fails.
     */
    private int maxCount = 9;
    /**
     * Index of the page shown first, and the item whose selection state sets the mode-2 icon at
     * start.
     */
    private int selected = 0;
    /**
     * Indexed by pager position, so it must stay parallel to mPathList. It is changed in place:
     * selection flags, show flags and removals.
     */
    private List<ReleaseImageItem> itemList;
    private List<String> mPathList;
    private RelativeLayout layoutBtm;
    private long recovery4memory;
    /**
     * Applies the visibility change at the end where it stays unseen: a view being shown becomes
     * VISIBLE when the slide starts, and a view being hidden becomes GONE only after the slide
     * ends.
     */
    class MyAnimationListener implements Animation.AnimationListener {

    	private View mView;
    	/**
    	 * Target visibility, either View.VISIBLE or View.GONE.
    	 */
    	private int mState;
    	// 1: also toggles the window's fullscreen flag
    	private int type;
    	public MyAnimationListener(View v,int state) {
    		mView = v;
    		mState = state;
    	}
    	public MyAnimationListener(View v,int state,int type) {
    		mView = v;
    		mState = state;
    		this.type = type;
    	}
        @Override
        public void onAnimationStart(Animation animation) {
        	// Acts only when the visibility really changes, so a second show on a view that is
        	// already visible does nothing.
        	if(mState == View.VISIBLE) {
        		if(mView !=null && mView.getVisibility() == View.GONE) {
        			if(type == 1) {
        				WindowManager.LayoutParams attrs = getWindow() .getAttributes();
        				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        				getWindow().setAttributes(attrs);
        			}
        			mView.setVisibility(View.VISIBLE);
        		}
        	}
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        	if(mState == View.GONE) {
        		if(mView !=null && mView.getVisibility() == View.VISIBLE) {
        			mView.setVisibility(View.GONE);
        			if(type == 1) {
        				WindowManager.LayoutParams attrs = getWindow() .getAttributes();
        				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        				getWindow().setAttributes(attrs);
        				// Re-adds the no-limits layout flag that onCreate set with setFlags after
        				// fullscreen is turned back on.
        				getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
                	}
        		}
        	}
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
         // The tracing start runs before super.onCreate, and activityCreateEndIns closes it as the
         // last step of this method.
         NBSTraceEngine.startTracing(this.getClass().getName());
    	super.onCreate(savedInstanceState);
    	// The no-title feature must be requested before setContentView, or the platform throws.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS ,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        
        // A passed "list" takes precedence; the item list supplies paths only when no "list" extra
        // exists.
        mPathList = (List<String>) getIntent().getSerializableExtra("list");
        itemList = (ArrayList<ReleaseImageItem>) getIntent().getSerializableExtra("itemlist");
        // With this flag, the application object's item list replaces the one from the intent, so
        // selection and removal edits change that shared list directly.
        if(getIntent().getBooleanExtra("itemlist_4_app", false)) {
        	itemList = ApplyApplication.getInstance().getItemList();
        }
        selected = getIntent().getIntExtra("selected", 0);
        // Counted only while paths are built from items; when a "list" extra was given it stays 0,
        // and the done label shows no count.
        int selectedCount = 0;
        if(itemList !=null && mPathList == null) {
        	mPathList = new ArrayList<String>();
        	for (int i = 0; i < itemList.size(); i++) {
				mPathList.add(itemList.get(i).getPath());
				if(itemList.get(i).isSelectd()) {
					selectedCount++;
				}
			}
        }
        maxCount = getIntent().getIntExtra("count", 0);
        view_mode_value = getIntent().getIntExtra("view_mode", 0);
        loader_mode_value = getIntent().getIntExtra("loader_mode",0);
        result_mode_value = getIntent().getIntExtra("result_mode",0);
        simulationActionbar =  (RelativeLayout) findViewById(R.id.simulation_actionbar);
        ibMenuBack= (TextView) findViewById(R.id.ib_menu_back);
        ibtMenuBack= (ImageButton) findViewById(R.id.ibt_menu_back);
        ibtMenuBack.setOnClickListener(this);
        ibMenuBack.setOnClickListener(this);
        menuOriginal= (ImageView) findViewById(R.id.original2);
        
        
        statusView = findViewById(R.id.status_view);
        actionBarParent = findViewById(R.id.action_bar_parent);
        // In mode 1 the right-hand image button acts as the delete button.
        if(view_mode_value ==1) {
        	menuOriginal.setBackgroundResource(R.drawable.img_delete);
        	menuOriginal.setOnClickListener(new MyOnClickListener(1));
        	setViewHeight();
        }else if(view_mode_value ==2) {
        	ibMenuBack.setHeight(Constant.ACTION_BAR_HEIGHT);
        	setViewHeight();
        	menuOriginal.setImageResource(R.drawable.alw);
        	// Chooses alx when the item at the starting index is selected and alw when it is not.
        	if(itemList !=null) {
        		ReleaseImageItem item = itemList.get(selected);
        		if(item != null) {
        			if(item.isSelectd()) {
        				menuOriginal.setImageResource(R.drawable.alx);
        			}else {
        				menuOriginal.setImageResource(R.drawable.alw);
        			}
        		}
        	}
            menuOriginal.setOnClickListener(new MyOnClickListener(2));
        }
        // Starts at "1/N" whatever the starting index is; when selected is not 0, setCurrentItem
        // at the end fires onPageSelected, which rewrites the counter.
        if(ibMenuBack !=null && mPathList !=null) {
        	ibMenuBack.setText("1"+"/"+mPathList.size());
        }
        original = (CheckBox) findViewById(R.id.original);
        original.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        completeTips = (TextView) findViewById(R.id.complete_tips);
        // With 3 items selected and a count extra of 9, the label ends in "3/9".
        if(selectedCount == 0) {
        	completeTips.setText("完成");
        }else {
        	completeTips.setText("完成"+selectedCount+"/"+maxCount);
        }
        completeTips.setOnClickListener(this);
        originalTips =  (TextView) findViewById(R.id.original_tips);
        originalTips.setOnClickListener(this);
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        samplePagerAdapter = new SamplePagerAdapter(this,mPathList);
        mViewPager.setAdapter(samplePagerAdapter);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        layoutBtm = (RelativeLayout) findViewById(R.id.btm);
        if(view_mode_value ==2) {
        	layoutBtm.setVisibility(View.VISIBLE);
        }else {
        	layoutBtm.setVisibility(View.GONE);
        }
        // Fills the show checkbox and size label from the first item. The size is whole kilobytes
        // by integer division, so a 5000-byte file shows 4kb.
        if(view_mode_value ==2 && itemList !=null) {
        	ReleaseImageItem item = itemList.get(0);
        	if(item != null) {
        		original.setChecked(item.isShow());
        		String path = item.getPath();
    			File file = new File(path);
    			if(file.isFile()) {
    				long size = file.length()/1024;
    				String sizeStr = size+"kb";
    				originalTips.setText("原图"+"("+sizeStr+")");
    			}
        	}
        }
        // Runs last, after the adapter and page listener are attached, so the listener can update
        // the bars for the starting page.
        mViewPager.setCurrentItem(selected);
        NBSAppInstrumentation.activityCreateEndIns();
    }
    /**
     * Sizes the fake action bar, then makes both top buttons squares whose side is the action bar
     * height.
     */
    private void setViewHeight() {
    	setSimulationActionbar();
    	
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)menuOriginal.getLayoutParams();
		lp.height = Constant.ACTION_BAR_HEIGHT;
		lp.width = Constant.ACTION_BAR_HEIGHT;
		menuOriginal.setLayoutParams(lp);
		
		lp = (RelativeLayout.LayoutParams)ibtMenuBack.getLayoutParams();
		lp.height = Constant.ACTION_BAR_HEIGHT;
		lp.width = Constant.ACTION_BAR_HEIGHT;
		ibtMenuBack.setLayoutParams(lp);
    }
    
    /**
     * On Lollipop and later, statusView takes the status bar's height and the bar sits below it
     * with no margin; earlier versions push the bar down with a top margin instead.
     */
    private void setSimulationActionbar() {
    	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)simulationActionbar.getLayoutParams();
    	
    	lp.height = Constant.ACTION_BAR_HEIGHT;
    	
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			lp.topMargin = 0;
			LinearLayout.LayoutParams lpStatus = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Constant.STATUS_BAR_HEIGHT);
	        statusView.setLayoutParams(lpStatus);
		}else {
			lp.topMargin = Constant.STATUS_BAR_HEIGHT;
		}
    	
    	simulationActionbar.setLayoutParams(lp);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
    	// Back handling matches the back arrow in onClick. In mode 2 with a result mode other than
    	// 1 or 2, and in mode 3 after finish, the event goes on to the default handling.
    	if(view_mode_value ==2&& keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent();
    		if(itemList !=null) {
    			intent.putExtra("list", (Serializable)itemList);
    		}
    		if(result_mode_value ==1) {
    			setResult(2005, intent);
				finish();
				IntentUtil.finishActivityAnim(this);
				return true;
    		}
    		if(result_mode_value ==2) {
    			setResult(2006, intent);
				finish();
				IntentUtil.finishActivityAnim(this);
				return true;
    		}
    	}else if(view_mode_value ==1&& keyCode == KeyEvent.KEYCODE_BACK) {
    		Intent intent = new Intent();
    		if(itemList !=null) {
    			intent.putExtra("list", (Serializable)itemList);
    		}
    		// In mode 1 the result carries the item list after any deletions.
    		setResult(Activity.RESULT_OK, intent);
    		finish();
			IntentUtil.finishActivityAnim(this); 
			return true;
    	}else if (view_mode_value ==3&& keyCode == KeyEvent.KEYCODE_BACK){
    		finish();
			IntentUtil.finishActivityAnim(this);
		}
    	
    	return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Each page shows one path from the shared list and is torn down and rebuilt whenever that
     * list changes.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private List<String> list;
        private Context mContext;

        public SamplePagerAdapter(Context context,List<String> list) {
        	this.mContext = context;
        	this.list = list;
        }

        @Override
        public int getCount() {
        	// A null path list gives an empty pager instead of throwing.
        	if(list ==null) {
        		return 0;
        	}
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
        	View view = View.inflate(mContext, R.layout.image_list_vp_detail, null);
        		PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
        		photoView.setOnViewTapListener(new PhotoViewOnClickListener());
        		ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
        		ImageView imagView = (ImageView) view.findViewById(R.id.small_img);
        		loading.setVisibility(View.GONE);
        		imagView.setVisibility(View.GONE);
        		String path = list.get(position);
        		Uri uri = Uri.parse("file://"+list.get(position));
        		ImageLoader.downloadUriforImageView(ApplyApplication.getAppContext(), uri, new ImageLoadListener(photoView,loading));
            container.addView(view);
            return view;
        }
        

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        
        public void setDeleteItem(int position) {
        	// Positions past the end are ignored; a valid position is removed from the shared path
        	// list and the pager is told to refresh.
        	if(this.list !=null &&this.list.size() >position) {
        		this.list.remove(position);
        		notifyDataSetChanged();
        	}
        }
        
        @Override
        public int getItemPosition(Object object) {
        	// POSITION_NONE makes the pager drop and rebuild every page after
        	// notifyDataSetChanged, so a page view is never left at the wrong position after a
        	// removal.
        	return POSITION_NONE;
        }
  
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
    @Override
	public void onClick(View v) {
    	NBSActionInstrumentation.onClickEventEnter(v, this);
		try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
    
                }
		// Handles the back arrow, the done label and the size label. Clicks on other views only
		// run the analytics hooks.
		int id = v.getId();
		if (id == R.id.ibt_menu_back) {
			if(view_mode_value ==2) {
				Intent intent = new Intent();
				if(itemList !=null) {
	    			intent.putExtra("list", (Serializable)itemList);
	    		}
				if(result_mode_value ==1) {
					setResult(2005, intent);
					finish();
					IntentUtil.finishActivityAnim(this);
				}else if(result_mode_value ==2) {
					setResult(2006, intent);
					finish();
					IntentUtil.finishActivityAnim(this);
				}
			}else if(view_mode_value ==1) {
				Intent intent = new Intent();
				if(itemList !=null) {
	    			intent.putExtra("list", (Serializable)itemList);
	    		}
				setResult(Activity.RESULT_OK, intent);
				finish();
				IntentUtil.finishActivityAnim(this);
			}else {
				finish();
				IntentUtil.finishActivityAnim(this);
			}
		} else if (id == R.id.complete_tips) {
        	// Done returns only the selected items with RESULT_OK, whereas back returns the whole
        	// list.
        	List<ReleaseImageItem> tempList = new ArrayList<ReleaseImageItem>();
        	for (int i = 0; i < itemList.size(); i++) {
				if(itemList.get(i).isSelectd()) {
					tempList.add(itemList.get(i));
				}
			}
        	// With nothing selected, the current page's item is marked selected and returned
        	// alone. For example, done pressed on the third page gives a one-item list holding
        	// that item.
        	if(tempList.size() ==0) {
        		ReleaseImageItem item = itemList.get(mViewPager.getCurrentItem());
        		if(item !=null) {
        			item.setSelectd(true);
        			tempList.add(item);
        			completeTips.setText("完成"+1+"/"+maxCount);
        		}
        		
        	}
    		Intent intent = new Intent();
    		if(tempList.size() >0) {
    			intent.putExtra("list", (Serializable)tempList);
    		}
    		setResult(Activity.RESULT_OK, intent);
    		finish();
		} else if (id == R.id.original_tips) {
        	// Toggling the checkbox fires MyOnCheckedChangeListener, which stores the new state on
        	// the current item.
        	original.setChecked(!original.isChecked());
		}
		NBSActionInstrumentation.onClickEventExit();
	}
    /**
     * mMode 1 deletes the current image after a confirm dialog, and mMode 2 toggles its selection.
     */
    class MyOnClickListener implements View.OnClickListener {

    	private int mMode;
    	public MyOnClickListener(int mode) {
    		this.mMode = mode;
    	}
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {
            
                        }
			if(mMode ==1) {
				LPAlert.showBaseAlert(ShowImagLocalActivity.this,"要删除这张照片吗？","取消","确定",new OnDialogListener() {
					@Override
					public void execute() {
						
					}
				}, new OnDialogListener() {
					@Override
					public void execute() {
						// Deleting the last image finishes with an empty list (when an item list
						// exists) instead of leaving an empty pager.
						if(samplePagerAdapter.getCount() <=1) {
							Intent intent = new Intent();
							ArrayList<ReleaseImageItem> tempItem = new ArrayList<ReleaseImageItem>();
			    			if(itemList !=null) {
			    				intent.putExtra("list", (Serializable)tempItem);
			    			}
			    			setResult(Activity.RESULT_OK, intent);
							finish();
						}else {
							// The item is removed first, then the path through the adapter, which
							// keeps both lists in step when both are present.
							int position = mViewPager.getCurrentItem();
							if(itemList !=null) {
								itemList.remove(position);
							}
							samplePagerAdapter.setDeleteItem(position);
							// The current item is read again after the data change. Deleting page
							// 3 of 5 shows "3/4", with the next image now on that page.
							int page = mViewPager.getCurrentItem()+1;
							if(ibMenuBack !=null) {
					        	ibMenuBack.setText(page+"/"+samplePagerAdapter.getCount());
					        }
						}
					}
				},true);
				
			}else if(mMode ==2){
				// The selected count is recounted over all items on each click rather than kept in
				// a field.
				int count = 0;
				for (int i = 0; i < itemList.size(); i++) {
					if(itemList.get(i).isSelectd()) {
						count++;
					}
				}
				ReleaseImageItem item = itemList.get(mViewPager.getCurrentItem());
				// Example with maxCount 9: with 9 selected, tapping an unselected image only shows
				// the limit toast, while tapping a selected one deselects it and the label shows
				// 8/9.
				if(!item.isSelectd()) {
					if(count < maxCount) {
						item.setSelectd(!item.isSelectd());
						completeTips.setText("完成"+(count+1)+"/"+maxCount);
						menuOriginal.setImageResource(R.drawable.alx);
					}else {
						LPToast.normal("你最多只能选择" + maxCount +"张图片");
					}
				}else {
					item.setSelectd(!item.isSelectd());
					completeTips.setText("完成"+(count-1)+"/"+maxCount);
					menuOriginal.setImageResource(R.drawable.alw);
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
    	
    }
    
    /**
     * Photo taps toggle the bars. The top bar leaves with the animation held in showTopAnim and
     * comes back with the one in hideTopAnim, using the type-1 listener so fullscreen changes
     * along with it.
     */
    class PhotoViewOnClickListener implements PhotoViewAttacher.OnViewTapListener {

		@Override
		public void onViewTap(View view, float x, float y) {
			if(view_mode_value !=3) {
				Animation hideBtmAnim = AnimationUtils.loadAnimation(ShowImagLocalActivity.this, R.anim.slide_down_out);
				Animation hideTopAnim = AnimationUtils.loadAnimation(ShowImagLocalActivity.this, R.anim.slide_down_out2);
				Animation showBtmAnim = AnimationUtils.loadAnimation(ShowImagLocalActivity.this, R.anim.slide_up_in);
				Animation showTopAnim = AnimationUtils.loadAnimation(ShowImagLocalActivity.this, R.anim.slide_up_in2);
				// The top bar's visibility sets the direction. In mode 1 only the top bar animates
				// because the bottom bar stays GONE there, and setFillAfter keeps each view at its
				// final position.
				if(actionBarParent.getVisibility() == View.VISIBLE ) {
					hideBtmAnim.setFillAfter(true);
					hideBtmAnim.setAnimationListener(new MyAnimationListener(layoutBtm,View.GONE));
					showTopAnim.setFillAfter(true);
		        	showTopAnim.setAnimationListener(new MyAnimationListener(actionBarParent,View.GONE,1));
		        	if(view_mode_value ==1) {
		        		actionBarParent.startAnimation(showTopAnim);
		        	}else {
		        		layoutBtm.startAnimation(hideBtmAnim);
			        	actionBarParent.startAnimation(showTopAnim);
		        	}
				}else {
					// The bars come back only while the bottom bar is GONE, which in mode 1 is
					// always the case.
					if(layoutBtm.getVisibility() == View.GONE) {
						showBtmAnim.setFillAfter(true);
						showBtmAnim.setAnimationListener(new  MyAnimationListener(layoutBtm,View.VISIBLE));
						hideTopAnim.setFillAfter(true);
						hideTopAnim.setAnimationListener(new  MyAnimationListener(actionBarParent,View.VISIBLE,1));
						if(view_mode_value ==1) {
							actionBarParent.startAnimation(hideTopAnim);
		        		}else {
							layoutBtm.startAnimation(showBtmAnim);
							actionBarParent.startAnimation(hideTopAnim);
		        		}
						
					}
				}
			}
		}
    	
    }

    /**
     * Loader target for one page: onStart shows the spinner, a ready bitmap hides it and goes into
     * the PhotoView, and a failure shows a toast and hides the spinner.
     */
    class ImageLoadListener extends CustomTarget<Bitmap> {
    	private PhotoView photoView;
    	private ProgressBar progressBar;
    	public ImageLoadListener(PhotoView photoView,ProgressBar progressBar) {
    		this.photoView = photoView;
    		this.progressBar = progressBar;
    	}
		@Override
		public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
			progressBar.setVisibility(View.GONE);
			photoView.setImageBitmap(resource);
		}
		@Override
		public void onLoadCleared(@Nullable Drawable placeholder) {
			
		}
		
    	@Override
    	public void onStart() {
    		progressBar.setVisibility(View.VISIBLE);
    	}
    	
    	@Override
    	public void onLoadFailed(@Nullable Drawable errorDrawable) {
    		super.onLoadFailed(errorDrawable);
    		LPAlert.showToast("下载错误");
    		progressBar.setVisibility(View.GONE);
    	}
    }
    
    class MyOnCheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only mode 2 keeps the show flag. Calls to setChecked in onCreate and onPageSelected
			// also reach here, writing an item's own value back, or the first item's value in
			// onCreate.
			if(view_mode_value == 2) {
				ReleaseImageItem item = itemList.get(mViewPager.getCurrentItem());
				item.setShow(isChecked);
			}
		}

	}
    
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
			if(ibMenuBack !=null) {
	        	// The counter is 1-based, so position 0 of 4 reads "1/4".
	        	ibMenuBack.setText(position+1+"/"+samplePagerAdapter.getCount());
	        }
			if(view_mode_value ==2) {
				if(menuOriginal !=null) {
					if(itemList.get(position).isSelectd()) {
						menuOriginal.setImageResource(R.drawable.alx);
					}else {
						menuOriginal.setImageResource(R.drawable.alw);
					}
				}
				// Refreshes the show checkbox from the new item. The size label that follows
				// changes only when the path is a regular file; otherwise the earlier text stays.
				original.setChecked(itemList.get(position).isShow());
				File file = new File(mPathList.get(position));
	            if(file.isFile()) {
	            	long size = file.length()/1024;
	            	String sizeStr = size+"kb";
	            	originalTips.setText("原图"+"("+sizeStr+")");
	            }
			}
                        NBSActionInstrumentation.onPageSelectedExit();	
		}
    	
    }
    
    @Override
	public void onRestart() {
    	 // Each lifecycle override wraps the super call in paired tracing begin and end calls, in
    	 // this order.
    	 NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		 NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onResume() {
		 NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		 NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	public void onStart() {
		 NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		 NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	public void onStop() {
		 NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
    
}
