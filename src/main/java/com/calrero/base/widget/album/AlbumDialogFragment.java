/*
 * Shows a photo picker: a three-column grid of the current album's pictures, a list of albums that
 * slides in and out above it, and cancel, preview and complete buttons. After the view is built,
 * initData reads the selection limit and button label from the arguments and asks AlbumPresenter
 * to load albums, which arrive in loadComplete as a map keyed by bucket id, with "ALL_ALBUM" as
 * the combined album. The selection lives in AlbumAdapter.getSelected and is passed to
 * AlbumPreviewFragment, which reports back through onChanged and onComplete. complete lets an
 * optional rationale listener hold delivery until it resumes, then hands the selection to the
 * complete listener and closes.
 */
package com.calrero.base.widget.album;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.calrero.base.R;
import com.calrero.job.labels.util.OnMultiClickListener;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AlbumDialogFragment extends BaseActivityDialogFragment implements AlbumAdapter.OnItemChildClickListener, AlbumAdapter.OnItemClickListener, IAlbumPreviewListener, IAlbumView {
    /**
     * Filled by initStaticParts from the static initializer, so they are set before any instance
     * reaches onCreate or onResume, where Factory.makeJP reads them.
     */
    private static JoinPoint.StaticPart onResumeStaticPart;
    private static JoinPoint.StaticPart onCreateStaticPart;
    private View mDirectoryRecyclerBackground;
    private RecyclerView mDirectoryRecycler;
    private AlbumPresenter mPresenter;
    private TextView mComplete;
    private TextView mPreview;
    /**
     * Selection limit from the MAX_COUNT argument; 0, which is also what Bundle.getInt returns
     * when the key is absent, turns the limit check in onItemChildClick off.
     */
    private int mMaxCount;
    private ICompleteListener mICompleteListener;
    private IRationaleListener mRationaleListener;
    private AlbumAdapter mAdapter;
    /**
     * Bucket id of the album shown in the grid; it starts as the combined album and changes when a
     * directory row is tapped, and both loadComplete and onItemClick look pictures up by it.
     */
    private String mCurrentAlbum = "ALL_ALBUM";
    private View mArrow;
    private AlbumDirectoryAdapter mDirectoryAdapter;
    private TextView mTitle;
    /**
     * Height of the directory list, used as the slide-up distance; 0 means it has not been
     * measured yet.
     */
    private int mDirectoryRecyclerHeight;

    static {
        initStaticParts();
    }

    // join point descriptors for the page timing aspect
    private static void initStaticParts() {
        Factory factory = new Factory("AlbumDialogFragment.java", AlbumDialogFragment.class);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.widget.album.AlbumDialogFragment", "", "", "",
                        "void"), 0);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.widget.album.AlbumDialogFragment",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    /**
     * Body of onCreate, run by the page timing aspect through AlbumDialogFragmentOnCreateClosure. The
     * network trace calls bracket the superclass onCreate.
     */
    static final void onCreateAroundBody(AlbumDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Body of onResume, run through AlbumDialogFragmentOnResumeClosure. The trace session calls
     * bracket the superclass onResume.
     */
    static final void onResumeAroundBody(AlbumDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.widget.album.AlbumDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.widget.album.AlbumDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass onCreate is reached only through the aspect, which calls the closure,
        // then onCreateAroundBody, then super$onCreate.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The element order must match the casts in AlbumDialogFragmentOnCreateClosure: fragment,
        // bundle, join point.
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new AlbumDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // The element order must match AlbumDialogFragmentOnResumeClosure: fragment, join point.
        Object[] state = {this, point};
        // As in onCreate, the superclass onResume runs only when the aspect proceeds through the
        // closure into onResumeAroundBody and super$onResume.
        aop.onPageCollectionResumeV4(new AlbumDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on every attach, before onViewCreated runs initData, which calls loadAlbumList
        // on it.
        mPresenter = new AlbumPresenter(getActivity(), this);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Dark status bar icons and a light gray window background for the host activity; both
            // are skipped when no activity is attached.
            StatusBarCompat.setLightStatusBar(activity.getWindow(), true);
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F3F3F3")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.base.widget.album.AlbumDialogFragment", container);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.base_fragment_album_select_album, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.base.widget.album.AlbumDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: initData writes the button label into mComplete, which
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, mMaxCount stays 0 (no limit) and the complete button keeps its
            // layout text.
            mMaxCount = arguments.getInt("MAX_COUNT");
            String buttonName = arguments.getString("BUTTON_NAME");
            mComplete.setText(buttonName);
        }
        // The result comes back through loadComplete, which fills both the grid and the directory
        // list.
        mPresenter.loadAlbumList();
    }

    private void initView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns; AlbumItemDecoration uses the same count when it drops the left gap on the
        // first column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new AlbumItemDecoration());
        // Pauses and resumes image loading by scroll speed; see MyScrollListener.
        mRecyclerView.addOnScrollListener(new MyScrollListener());
        mAdapter = new AlbumAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mComplete = (TextView) findViewById(R.id.complete);

        //目录选择相关
        mDirectoryRecyclerBackground = findViewById(R.id.directory_select_list_background);
        mDirectoryRecycler = (RecyclerView) findViewById(R.id.directory_select_list);
        mDirectoryRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mDirectoryAdapter = new AlbumDirectoryAdapter();
        mDirectoryRecycler.setAdapter(mDirectoryAdapter);
        mDirectoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Directory directory = mDirectoryAdapter.getItem(position);
                if (directory != null) {
                    mDirectoryAdapter.setCurrentAlbum(directory.bucketId);
                    mDirectoryAdapter.notifyDataSetChanged();
                    // The directory highlight and mCurrentAlbum change together, so a later
                    // loadComplete shows the same album and onItemClick previews the album that is
                    // on screen.
                    mCurrentAlbum = directory.bucketId;
                    mAdapter.setNewData(directory.pictures);
                    mTitle.setText(directory.name);
                    switchDirectory();
                }
            }
        });
        mArrow = findViewById(R.id.title_arrow);
        mTitle = (TextView) findViewById(R.id.title);

        //背景区域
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

        //选择目录
        findViewById(R.id.title_parent).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switchDirectory();
            }
        });
        mPreview = (TextView) findViewById(R.id.preview);
        mPreview.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Previews only the selected pictures; with nothing selected the tap does nothing.
                List<Picture> selected = mAdapter.getSelected();
                if (selected != null && selected.size() > 0) {
                    // The pages get a separate ArrayList built from the selection, while
                    // setSelected receives the adapter's own list.
                    ArrayList<Picture> pictures = new ArrayList<>(selected);
                    AlbumPreviewFragment albumDialogFragment = new AlbumPreviewFragment();
                    albumDialogFragment.setDatas(pictures);
                    albumDialogFragment.setSelected(selected);
                    albumDialogFragment.setMaxCount(mMaxCount);
                    albumDialogFragment.setChangeListener(AlbumDialogFragment.this);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The preview goes into R.id.body with add and no back stack entry.
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.body, albumDialogFragment, AlbumPreviewFragment.class.getSimpleName())
                                .commit();
                    }
                }
            }
        });
    }

    /**
     * Toggles the directory list by the arrow's rotation: at exactly 0 it slides the list up by
     * its height and hides the backdrop, otherwise it turns the arrow back and slides the list
     * down to 0. A tap during the 200 ms arrow animation sees a value between 0 and 180, for
     * example 90, and so takes the second branch.
     */
    private void switchDirectory() {
        if (mArrow.getRotation() == 0) {
            // Measured on the first slide-up and cached; if the list has not been laid out yet,
            // getHeight gives 0 and the next slide-up measures again.
            if (mDirectoryRecyclerHeight == 0) {
                mDirectoryRecyclerHeight = mDirectoryRecycler.getHeight();
            }
            mArrow.animate().rotation(180).setDuration(200).start();
            mDirectoryRecycler.animate().translationY(-mDirectoryRecyclerHeight).setDuration(300).start();
            // With the backdrop gone, its click handler no longer fires while the list is away.
            mDirectoryRecyclerBackground.setVisibility(View.GONE);
        } else {
            mArrow.animate().rotation(0).setDuration(200).start();
            // Made visible before the slide-down starts, so it is drawn during the animation.
            mDirectoryRecycler.setVisibility(View.VISIBLE);
            mDirectoryRecycler.animate().translationY(0).setDuration(300).start();
            mDirectoryRecyclerBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a rationale listener, delivery and closing wait until it calls resume on the passed
     * IRationale; if it never does, the picker stays open. getSelected is read again inside
     * resume, so the list delivered is the one at that moment. Without a rationale listener, the
     * complete listener, if set, gets the selection and the screen closes at once.
     */
    private void complete() {
        if (mRationaleListener != null) {
            mRationaleListener.onRationale(mAdapter.getSelected(), new IRationale() {
                @Override
                public void resume() {
                    if (mICompleteListener != null) {
                        mICompleteListener.onComplete(mAdapter.getSelected());
                    }
                    finish();
                }
            });
        } else {
            if (mICompleteListener != null) {
                mICompleteListener.onComplete(mAdapter.getSelected());
            }
            finish();
        }
    }

    /**
     * The grid gets the current album's pictures, or an empty list when that bucket id is missing
     * from the map or mapped to null.
     */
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
        Set<String> strings = directories.keySet();
        List<Directory> dire = new ArrayList<>();
        // The combined album, when present, leads the directory list.
        if (directories.containsKey("ALL_ALBUM")) {
            dire.add(directories.get("ALL_ALBUM"));
        }
        // The other albums follow in HashMap iteration order, which has no defined sequence.
        for (String string : strings) {
            // The "ALL_ALBUM" key is skipped, which keeps that entry from being added twice.
            if (!"ALL_ALBUM".equals(string)) {
                dire.add(directories.get(string));
            }
        }
        mDirectoryAdapter.setCurrentAlbum(mCurrentAlbum);
        mDirectoryAdapter.setNewData(dire);
    }

    public void setRationaleListener(IRationaleListener rationaleListener) {
        mRationaleListener = rationaleListener;
    }

    public void setICompleteListener(ICompleteListener listener) {
        mICompleteListener = listener;
    }


    /**
     * Called by the preview when its selection changes, so the grid redraws its selection marks;
     * mAdapter is null until initView runs.
     */
    @Override
    public void onChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A complete from the preview takes the same path as the complete button.
     */
    @Override
    public void onComplete() {
        complete();
    }

    /**
     * Toggles the picture at position in the selection. Removing always succeeds; adding is
     * refused with a toast naming the limit once the selection reaches mMaxCount, for example a
     * tenth picture when mMaxCount is 9 and 9 are selected. When mMaxCount is 0 there is no limit.
     * Preview and complete are then enabled only while at least one picture is selected, with the
     * preview text color following.
     */
    @Override
    public void onItemChildClick(int position) {
        Picture picture = mAdapter.getItem(position);
        if (picture != null) {
            List<Picture> selected = mAdapter.getSelected();
            // contains and remove match entries by Picture.equals.
            if (selected.contains(picture)) {
                selected.remove(picture);
            } else {
                if (selected.size() >= mMaxCount && mMaxCount != 0) {
                    LPToast.normal("你最多只能选择" + mMaxCount + "张照片");
                    return;
                }
                selected.add(picture);
            }
            if (selected.size() == 0) {
                mPreview.setEnabled(false);
                mComplete.setEnabled(false);
                mPreview.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
            } else {
                mPreview.setEnabled(true);
                mComplete.setEnabled(true);
                mPreview.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
            }
            // The whole grid is redrawn so every cell's selection mark matches the list.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the preview on the whole current album starting at the tapped position, passing the
     * selection, the limit and the complete button's label. The album comes from the presenter's
     * map by mCurrentAlbum, so position indexes the same picture list the grid shows; if that
     * album is not in the map, nothing opens.
     */
    @Override
    public void onItemClick(int position) {
        Directory directory = mPresenter.getDirectories().get(mCurrentAlbum);
        if (directory != null) {
            List<Picture> pictures = directory.pictures;
            List<Picture> selected = mAdapter.getSelected();
            AlbumPreviewFragment albumDialogFragment = new AlbumPreviewFragment();
            albumDialogFragment.setDatas(pictures);
            albumDialogFragment.setSelected(selected);
            albumDialogFragment.setSelectIndex(position);
            albumDialogFragment.setMaxCount(mMaxCount);
            albumDialogFragment.setButtonName(mComplete.getText().toString());
            albumDialogFragment.setChangeListener(this);
            FragmentActivity activity = getActivity();
            if (activity != null)
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.body, albumDialogFragment, AlbumPreviewFragment.class.getSimpleName())
                        .commit();
        }
    }

    @Override
    public void onPause() {
        // The trace session is paused before the superclass call, while onStart reports both
        // before and after it.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.widget.album.AlbumDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.album.AlbumDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Pauses image requests while a scroll step moves more than 30 pixels vertically and resumes
     * them on slower steps: dy of 45 pauses, dy of 10 resumes. Exceptions from the request manager
     * are printed and scrolling goes on.
     */
    private class MyScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (Math.abs(dy) > 30) {
                try {
                    RequestManager requestManager = mAdapter.getRequestManager();
                    if (requestManager != null) {
                        requestManager.pauseRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    RequestManager requestManager = mAdapter.getRequestManager();
                    if (requestManager != null) {
                        requestManager.resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Resuming when scrolling stops covers a fling whose last step was fast and left
            // requests paused.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    RequestManager requestManager = mAdapter.getRequestManager();
                    if (requestManager != null) {
                        requestManager.resumeRequests();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Private bridges that let the static around-body methods reach the superclass onCreate and
     * onResume, which they cannot call through super themselves.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }
}
