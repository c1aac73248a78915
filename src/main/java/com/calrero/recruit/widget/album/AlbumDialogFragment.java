/*
 * Shows a picture picker inside a dialog activity. It has a three-column grid of pictures and a
 * directory list that slides in and out. Once the view exists, AlbumPresenter loads the
 * directories and reports back through loadComplete, which fills both adapters. Selection is kept
 * in the list that AlbumAdapter.getSelected returns: grid taps add or remove items there, and the
 * same list is passed to AlbumPreviewFragment, which reports back through onChanged and
 * onComplete. Completing runs the rationale listener first when one is set, then the complete
 * listener, then finishes. The create and resume lifecycle calls go through a timing aspect, and
 * the other lifecycle calls are bracketed by tracing hooks.
 */
package com.calrero.recruit.widget.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumDialogFragment extends BaseActivityDialogFragment implements AlbumAdapter.OnItemChildClickListener, AlbumAdapter.OnItemClickListener, IAlbumPreviewListener, IAlbumView {

    /**
     * Argument key for the selection limit. initData reads it with getInt, so a missing key gives
     * 0, which means no limit.
     */
    public static final String MAX_COUNT = "MAX_COUNT";
    /**
     * Argument key for the complete button's text. A missing key gives null, and the button then
     * shows no text.
     */
    public static final String BUTTON_NAME = "BUTTON_NAME";


    private TextView mComplete;
    private TextView mPreview;
    private AlbumAdapter mAdapter;
    private AlbumDirectoryAdapter mDirectoryAdapter;
    private RecyclerView mDirectoryRecycler;
    private View mDirectoryRecyclerBackground;
    private View mArrow;
    private TextView mTitle;
    /**
     * onItemChildClick checks this as size >= mMaxCount && mMaxCount != 0. A negative value
     * therefore refuses every new selection.
     */
    private int mMaxCount;                                                              /* 最多能选择的张数，为0时，不限制 */
    /**
     * Bucket id of the directory shown in the grid. It starts as the ALL_ALBUM key, the same key
     * that loadComplete puts first in the directory list.
     */
    private String mCurrentAlbum = "ALL_ALBUM";

    /**
     * Slide distance for collapsing the directory list. It is measured on the first collapse that
     * sees a non-zero height, and 0 means it has not been measured yet.
     */
    private int mDirectoryRecyclerHeight;

    private IRationaleListener mRationaleListener;
    private ICompleteListener mICompleteListener;

    /**
     * Created in onAttach, so it already exists when initData calls loadAlbumList.
     */
    private AlbumPresenter mPresenter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter gets the activity and this fragment as its view, so its results come back
        // through the IAlbumView methods below.
        mPresenter = new AlbumPresenter(getActivity(), this);
        FragmentActivity activity = getActivity();
        if (null != activity) {
            StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F3F3F3")));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment", container);
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.recruit_activity_select_album, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: initData writes the button name into mComplete, which only
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key reads as 0, so the picker is then unlimited.
            mMaxCount = arguments.getInt(MAX_COUNT);
            String buttonName = arguments.getString(BUTTON_NAME);
            mComplete.setText(buttonName);
        }
        // The directory map arrives in loadComplete, which fills the grid and the directory list.
        mPresenter.loadAlbumList();
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns. AlbumItemDecoration uses the same count (position % 3) to find
        // first-column cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new AlbumItemDecoration());
        // Pauses image requests during fast scrolling and resumes them when scrolling slows or
        // stops.
        recyclerView.addOnScrollListener(new MyScrollListener());
        mAdapter = new AlbumAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mComplete = (TextView) findViewById(R.id.complete);
        mDirectoryRecyclerBackground = findViewById(R.id.directory_select_list_background);
        mDirectoryRecycler = (RecyclerView) findViewById(R.id.directory_select_list);
        mDirectoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mDirectoryAdapter = new AlbumDirectoryAdapter();
        mDirectoryRecycler.setAdapter(mDirectoryAdapter);
        // Picking a directory highlights it, makes it current, puts its pictures in the grid, sets
        // the title, and toggles the list closed.
        mDirectoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Directory directory = (Directory) mDirectoryAdapter.getItem(position);
                if (directory != null) {
                    mDirectoryAdapter.setCurrentAlbum(directory.bucketId);
                    mDirectoryAdapter.notifyDataSetChanged();
                    // onItemClick looks up pictures by this key, and loadComplete restores the
                    // grid from it, so it must match what the grid shows.
                    mCurrentAlbum = directory.bucketId;
                    mAdapter.setNewData(directory.pictures);
                    mTitle.setText(directory.name);
                    switchDirectory();
                }
            }
        });
        // mArrow and mTitle are assigned after the directory click listener is created, but the
        // listener only reads them when a row is clicked.
        mArrow = findViewById(R.id.title_arrow);
        mTitle = (TextView) findViewById(R.id.title);
        // A tap on the dimmed background behind the directory list toggles the list.
        mDirectoryRecyclerBackground.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchDirectory();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mComplete.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                complete();
            }
        });
        findViewById(R.id.title_parent).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchDirectory();
            }
        });

        // The preview button pages through only the selected pictures.
        mPreview = (TextView) findViewById(R.id.preview);
        mPreview.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                List<Picture> selectedPictures = mAdapter.getSelected();
                if (selectedPictures == null || selectedPictures.size() <= 0) {  // 没有选中，不能进行预览
                    return;
                }
                // datas is a new list holding the current selection, while setSelected gets the
                // adapter's own list. Later selection changes go into the list passed to
                // setSelected, not into the pages list.
                ArrayList<Picture> datas = new ArrayList<>(selectedPictures);
                AlbumPreviewFragment albumPreviewFragment = new AlbumPreviewFragment();
                albumPreviewFragment.setDatas(datas);
                albumPreviewFragment.setSelected(selectedPictures);
                albumPreviewFragment.setMaxCount(mMaxCount);
                albumPreviewFragment.setChangeListener(AlbumDialogFragment.this);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // add rather than replace puts the preview over this fragment in R.id.body and
                    // leaves this fragment in place. The tag is the class's simple name.
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.body, albumPreviewFragment, AlbumPreviewFragment.class.getSimpleName()).commit();
                }
            }
        });
    }

    /**
     * The arrow's rotation serves as the open or closed flag. Rotation 0 takes the collapse
     * branch: the arrow turns to 180, the list slides up by its own height, and the background is
     * hidden. Any other rotation takes the expand branch. The rotation is read at the moment of
     * the call, so a tap while the arrow is still turning away from 0 takes the expand branch.
     */
    private void switchDirectory() {
        if (mArrow.getRotation() == 0) {
            // The height is cached only once it is non-zero. A read of 0 before layout is simply
            // retried on the next collapse.
            if (mDirectoryRecyclerHeight == 0) {
                mDirectoryRecyclerHeight = mDirectoryRecycler.getHeight();
            }
            mArrow.animate().rotation(180).setDuration(200).start();
            mDirectoryRecycler.animate().translationY(-mDirectoryRecyclerHeight).setDuration(300).start();
            mDirectoryRecyclerBackground.setVisibility(View.GONE);
        } else {
            mArrow.animate().rotation(0).setDuration(200).start();
            // The list is made visible before the slide back to 0, so it is drawn during the
            // animation.
            mDirectoryRecycler.setVisibility(View.VISIBLE);
            mDirectoryRecycler.animate().translationY(0).setDuration(300).start();
            mDirectoryRecyclerBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 完成选择
     */
    private void complete() {
        // Order matters: the rationale listener sees the selection first, and delivery and finish
        // wait for its resume() call.
        if (mRationaleListener != null) {
            // If the listener never calls resume(), the picker stays open and the complete
            // listener is not called.
            mRationaleListener.onRationale(mAdapter.getSelected(), new IRationale() {
                @Override
                public void resume() {
                    if (mICompleteListener != null) {
                        mICompleteListener.onComplete(mAdapter.getSelected());
                    }
                    finish();
                }
            });
        } else if (mICompleteListener != null) {
            // With no rationale listener, the selection goes straight to the complete listener
            // before the dialog closes.
            mICompleteListener.onComplete(mAdapter.getSelected());
            finish();
        } else {
            // With no listener at all, completing just closes the picker.
            finish();
        }
    }

    @Override
    public void loadComplete(HashMap<String, Directory> directories) {
        List<Picture> pictures = new ArrayList<>();
        if (directories.containsKey(mCurrentAlbum)) {
            Directory directory = directories.get(mCurrentAlbum);
            if (directory != null) {
                pictures = directory.pictures;
            }
        }
        mAdapter.setNewData(pictures);
        Set<String> keySet = directories.keySet();
        List<Directory> directoryList = new ArrayList<>();
        if (directories.containsKey("ALL_ALBUM")) {
            directoryList.add(directories.get("ALL_ALBUM"));
        }
        for (String key : keySet) {
            // ALL_ALBUM was already added at the front, so it is skipped here to avoid a duplicate
            // entry.
            if (!"ALL_ALBUM".equals(key)) {
                directoryList.add(directories.get(key));
            }
        }
        // The highlight key is set before setNewData, so the rows bind with the current album
        // marked.
        mDirectoryAdapter.setCurrentAlbum(mCurrentAlbum);
        mDirectoryAdapter.setNewData(directoryList);
    }

    /**
     * Opens the picker with no arguments and no listeners. The limit is then 0 (unlimited), the
     * button keeps its layout text, and completing only finishes.
     */
    public static void show(Context context) {
        BaseDialogActivity.showDialog(new AlbumDialogFragment(), context);
    }

    /**
     * Must be set before the user completes. These listeners are plain fields and are not stored
     * in the arguments bundle.
     */
    public void setRationaleListener(IRationaleListener rationaleListener) {
        mRationaleListener = rationaleListener;
    }

    public void setICompleteListener(ICompleteListener completeListener) {
        mICompleteListener = completeListener;
    }

    /**
     * Called from the preview when the selection changes, so the grid redraws its marks. The null
     * check covers a call before initView has created the adapter.
     */
    @Override
    public void onChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The preview's own complete action runs the same rationale, deliver and finish path.
     */
    @Override
    public void onComplete() {
        complete();
    }

    /**
     * Pauses the adapter's image requests when one scroll step moves more than 30 px vertically,
     * and resumes them otherwise. For example, dy = 45 pauses and dy = 10 resumes.
     */
    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (Math.abs(dy) > 30) {
                try {
                    if (mAdapter.getRequestManager() != null) {
                        mAdapter.getRequestManager().pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (mAdapter.getRequestManager() != null) {
                        mAdapter.getRequestManager().resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Resuming on idle restarts requests even when the last onScrolled step was large and
            // left them paused.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    if (mAdapter.getRequestManager() != null) {
                        mAdapter.getRequestManager().resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onItemChildClick(int position) {
        Picture picture = mAdapter.getItem(position);
        if (picture != null) {
            List<Picture> selectedPictures = mAdapter.getSelected();
            if (selectedPictures.contains(picture)) {
                selectedPictures.remove(picture);
            } else {
                if (selectedPictures.size() >= mMaxCount && mMaxCount != 0) {
                    LPToast.normal("你最多只能选择" + mMaxCount + "张照片");
                    return;
                }
                selectedPictures.add(picture);
            }
            // An empty selection disables preview and complete and greys the preview text. Any
            // selection enables both.
            if (selectedPictures.size() == 0) {
                mPreview.setEnabled(false);
                mComplete.setEnabled(false);
                mPreview.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
            } else {
                mPreview.setEnabled(true);
                mComplete.setEnabled(true);
                mPreview.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 图片item的Click，进入大图预览
     */
    @Override
    public void onItemClick(int position) {
        Directory directory = (Directory) mPresenter.getDirectories().get(mCurrentAlbum);
        if (directory != null) {
            List<Picture> pictures = directory.pictures;
            List<Picture> selectedPictures = mAdapter.getSelected();
            AlbumPreviewFragment albumPreviewFragment = new AlbumPreviewFragment();
            albumPreviewFragment.setDatas(pictures);
            albumPreviewFragment.setSelected(selectedPictures);
            albumPreviewFragment.setSelectIndex(position);
            albumPreviewFragment.setMaxCount(mMaxCount);
            // Passes the button's current text, so the preview's complete button reads the same.
            albumPreviewFragment.setButtonName(mComplete.getText().toString());
            albumPreviewFragment.setChangeListener(this);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().beginTransaction().add(R.id.body, albumPreviewFragment, AlbumPreviewFragment.class.getSimpleName()).commit();
            }
        }
    }

    /**
     * Public trace unit field for the tracing library.
     */
    public NBSTraceUnit _nbs_trace;

    @Override
    public void onPause() {
        // Reports the pause, with the current visibility, before the superclass pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * Join point descriptors built once in the static block and passed to the timing aspect by
     * onCreate and onResume.
     */
    private static final JoinPoint.StaticPart resumeJoinPoint;


    private static final JoinPoint.StaticPart createJoinPoint;

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate is not called here. It runs inside onCreateAroundBody, which is reached
        // through AlbumDialogFragmentOnCreateClosure handed to the timing aspect.
        JoinPoint joinPoint = Factory.makeJP(createJoinPoint, this, this, bundle);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        aop.onPageCollectionCreateTimesV4(new AlbumDialogFragmentOnCreateClosure(new Object[]{this, bundle, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the real creation: it starts fragment tracing before super.onCreate and ends it after,
     * so the superclass work falls inside the traced span.
     */
    static final void onCreateAroundBody(AlbumDialogFragment albumDialogFragment, Bundle bundle, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(albumDialogFragment.getClass().getName());
        albumDialogFragment.super$onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(albumDialogFragment.getClass().getName());
    }


    @Override
    public void onResume() {
        // Same pattern as onCreate. super.onResume runs inside onResumeAroundBody by way of
        // AlbumDialogFragmentOnResumeClosure.
        JoinPoint joinPoint = Factory.makeJP(resumeJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        aop.onPageCollectionResumeV4(new AlbumDialogFragmentOnResumeClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Runs the real resume between the begin and end resume hooks, so the superclass work falls
     * inside the traced span.
     */
    static final void onResumeAroundBody(AlbumDialogFragment albumDialogFragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(albumDialogFragment.getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment");
        albumDialogFragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(albumDialogFragment.getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment");
    }

    static {
        // Each static part records the method name, declaring type, parameter types and names, and
        // return type that the aspect receives with the join point.
        Factory factory = new Factory("AlbumDialogFragment.java",
                AlbumDialogFragment.class);
        resumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume",
                        "com.calrero.recruit.widget.album.AlbumDialogFragment", "", "",
                        "",
                        "void"), 0);
        createJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate",
                        "com.calrero.recruit.widget.album.AlbumDialogFragment", "android.os.Bundle",
                        "arg0",
                        "", "void"), 0);
    }


    @Override
    public void onStart() {
        // The start hooks bracket super.onStart so its work is measured.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.recruit.widget.album.AlbumDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility change is reported before the superclass applies it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * A private bridge that lets the static onCreateAroundBody reach the superclass onCreate,
     * which a static method cannot call through super.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The bridge that onResumeAroundBody uses to reach the superclass onResume.
     */
    private void super$onResume() {
        super.onResume();
    }

}
