/*
 * Collects share items and settings through chained setters, then shows one of three share dialogs
 * through a fragment transaction. Each show method removes any dialog of the same class still held
 * under its tag, and adds a new one tagged with that class name. Each new dialog gets the same
 * item list, listener and save scene, plus its own extras. The commits allow state loss, so
 * showing after the host has saved its state does not throw. Nothing removes items, so repeated
 * shows from one factory reuse the full list.
 */
package com.calrero.base.utils.share;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Share manager
 *
 */
public class ShareFactory {

	/**
	 * Items in the order they were added; every dialog this factory shows gets this same list.
	 */
	private final List<ShareMethodBase> mShareList = new ArrayList<ShareMethodBase>();

	private OnClickListener mListener;
	/**
	 * Only share keeps a reference to its dialog; shareV1 and shareLive keep none.
	 */
	private ShareDialogFragment currentShareDialog;
	private String mSaveScene;
	private String mSharePosterImgUrl;
	private String mShareLiveTitle;
	private String mShareLiveTime;
	private String mSharePosterQrImgUrl;
	/**
	 * Passed only to the dialog that share shows.
	 */
	private String url;

	public static ShareFactory newInstance(){
		return new ShareFactory();
	}

	public ShareFactory addShareMethod(ShareMethodBase method) {
		mShareList.add(method);
		return this;
	}

	/**
	 * 设置分享点击事件监听
	 * @param listener 自定义分享监听
	 * @return 当前ShareFactory
	 */
	public ShareFactory setOnClickListener(OnClickListener listener) {
		this.mListener = listener;
		return this;
	}

	public ShareFactory setSaveScene(String mSaveScene) {
		this.mSaveScene = mSaveScene;
		return this;
	}

	public ShareFactory setSharePosterImgUrl(String sharePosterImgUrl) {
		this.mSharePosterImgUrl = sharePosterImgUrl;
		return this;
	}

	public ShareFactory setShareLiveTitle(String shareLiveTitle) {
		this.mShareLiveTitle = shareLiveTitle;
		return this;
	}

	public ShareFactory setShareLiveTime(String shareLiveTime) {
		this.mShareLiveTime = shareLiveTime;
		return this;
	}

	public ShareFactory setSharePosterQrImgUrl(String sharePosterQrImgUrl) {
		this.mSharePosterQrImgUrl = sharePosterQrImgUrl;
		return this;
	}

	public ShareFactory setUrlForAgreementSDKLog(String url){
		this.url = url;
		return this;
	}

	public void share(FragmentManager fragmentManager) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag(ShareDialogFragment.class.getName());
		// Removing the earlier dialog in the same transaction keeps one dialog under this tag.
		if (prev != null) {
			ft.remove(prev);
		}
		currentShareDialog = new ShareDialogFragment();
		currentShareDialog.setShareList(mShareList);
		currentShareDialog.setOnClickListener(mListener);
		currentShareDialog.setSaveScene(mSaveScene);
		currentShareDialog.setUrlForAgreementSDKLog(url);
		ft.add(currentShareDialog, ShareDialogFragment.class.getName());
		ft.commitAllowingStateLoss();
	}

	public void shareV1(FragmentManager fragmentManager) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag(ShareDialogFragmentV1.class.getName());
		if (prev != null) {
			ft.remove(prev);
		}
		ShareDialogFragmentV1 shareDialogFragmentV1 = new ShareDialogFragmentV1();
		shareDialogFragmentV1.setShareList(mShareList);
		// The V1 dialog gets a fixed title and, unlike share, no url.
		shareDialogFragmentV1.setTitle("选择文件保存方式");
		shareDialogFragmentV1.setSaveScene(mSaveScene);
		shareDialogFragmentV1.setOnClickListener(mListener);
		ft.add(shareDialogFragmentV1, ShareDialogFragmentV1.class.getName());
		ft.commitAllowingStateLoss();
	}

	public void shareLive(FragmentManager fragmentManager) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment prev = fragmentManager.findFragmentByTag(ShareLiveDialogFragment.class.getName());
		if (prev != null) {
			ft.remove(prev);
		}
		ShareLiveDialogFragment shareLiveDialogFragment = new ShareLiveDialogFragment();
		shareLiveDialogFragment.setShareList(mShareList);
		// Only the live dialog gets the poster image, title, time and QR code values.
		shareLiveDialogFragment.setSharePosterImgUrl(mSharePosterImgUrl);
		shareLiveDialogFragment.setShareLiveTitle(mShareLiveTitle);
		shareLiveDialogFragment.setShareLiveTime(mShareLiveTime);
		shareLiveDialogFragment.setSharePosterQrImgUrl(mSharePosterQrImgUrl);
		shareLiveDialogFragment.setSaveScene(mSaveScene);
		shareLiveDialogFragment.setOnClickListener(mListener);
		ft.add(shareLiveDialogFragment, ShareLiveDialogFragment.class.getName());
		ft.commitAllowingStateLoss();
	}

}
