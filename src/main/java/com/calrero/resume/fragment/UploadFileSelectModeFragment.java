/*
 * Shows the upload-method screen for a resume attachment or portfolio file: an icon taken from the
 * builder, and a button that opens the shared file-select activity with a file type and a 20 MB
 * limit.
 */
package com.calrero.resume.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calrero.base.activity.FileSelectCheckActivity;
import com.calrero.base.bean.FileSelectCheckParam;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.fragment.builder.PortfolioFileFragmentBuilder;
import com.calrero.resume.R;

/**
 * 附件简历/作品文件：尚未上传时选择上传方式（从手机文件中选择）。选中的文件经 FileSelectEvent 回到所在页面。
 */
public class UploadFileSelectModeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 单个文件上限 20M
     */
    private static final long FILE_MAX_SIZE = 20L * 1024 * 1024;

    /**
     * Set through setBuilder rather than arguments; when it is null, the layout's default icon
     * stays and file type 0 is requested.
     */
    private PortfolioFileFragmentBuilder builder;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_fragment_upload_file_select_mode;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView ivIcon = findViewById(R.id.iv_upload_file_icon);
        // An icon id of 0 means none was given, so the layout image is kept.
        if (builder != null && builder.getIcon() != 0) {
            ivIcon.setImageResource(builder.getIcon());
        }
        findViewById(R.id.tv_upload_file_select).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Ignored once the fragment is detached, since starting the activity needs a host.
        if (v.getId() == R.id.tv_upload_file_select && getActivity() != null) {
            FileSelectCheckParam param = new FileSelectCheckParam();
            param.setType(builder == null ? 0 : builder.getType());
            // 20 × 1024 × 1024 = 20,971,520 bytes; the toast text states the same limit, so the
            // two change together.
            param.setFileMaxSize(FILE_MAX_SIZE);
            param.setFileMaxSizeToast("文件不能超过20M");
            FileSelectCheckActivity.startActivity(getActivity(), param);
        }
    }

    public void setBuilder(PortfolioFileFragmentBuilder builder) {
        this.builder = builder;
    }

    public static UploadFileSelectModeFragment getInstance(PortfolioFileFragmentBuilder builder) {
        UploadFileSelectModeFragment fragment = new UploadFileSelectModeFragment();
        fragment.setBuilder(builder);
        return fragment;
    }
}
