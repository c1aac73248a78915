/*
 * Manages two kinds of emoticon data behind a lazily created singleton. Album images are fetched
 * from one URL, downloaded into a local folder and cached as a serialized object. Emoji groups are
 * held by an EmojiDataDispatcher that updates itself from a versioned zip. init must run first,
 * because the emoji methods delegate to the dispatcher it creates. The album list is refilled in
 * place once every image of a response is on disk.
 */
package com.sellanor;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.sellanor.common.filter.EmojiFilter;
import com.sellanor.data.EmojiDataDispatcher;
import com.sellanor.display.EmojiSpan;
import com.sellanor.request.EmoticonsCallback;
import com.sellanor.request.EmoticonsModel;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.request.entity.EmojiVoEx;
import com.sellanor.request.entity.EmoticonImageEntity;
import com.sellanor.request.entity.EmoticonsAlbumEntity;
import com.sellanor.request.entity.EmoticonsResultData;
import com.sellanor.request.result.EmojiResult;
import com.sellanor.utils.EmoticonDownloadUtil;
import com.sellanor.utils.KBLog;
import com.sellanor.utils.ObjectFileUtils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.LPDownloader;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmoticonsDataManager {

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
	 */
	private static volatile EmoticonsDataManager instance;
	private List<EmoticonsAlbumEntity> albums = new CopyOnWriteArrayList<EmoticonsAlbumEntity>();
	/**
	 * Counts the album images still to be cached in the current round; each cached or downloaded
	 * file lowers it by one, and the caller that brings it to zero saves the albums.
	 */
	private int downloadCount;//待下载的图片数
	private String role;//身份角色

	private EmojiDataDispatcher emojiDataDispatcher;

	private EmoticonsDataManager(){
	}

	public static EmoticonsDataManager getInstance(){
		if (instance == null){
			synchronized (EmoticonsDataManager.class) {
				if (instance == null){
					instance = new EmoticonsDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Like the other delegating methods, this needs init to have run, because emojiDataDispatcher
	 * is null before it.
	 */
	public void updateRecentEmojis(Editable e, Runnable postAction) {
		emojiDataDispatcher.updateRecentEmojis(e, postAction);
	}

	public void resetEmojiFilter(){
		EmojiFilter.initEmojiReg(emojiDataDispatcher.allEmojiKeywords());
	}

	/**
	 * 检测内容里面是否有超级表情匹配
	 * @param e
	 */
	public List<EmojiVo> matchedGifEmojis(Editable e){
		// Returns null when group 1 is absent or the text has no EmojiSpan; otherwise returns a
		// possibly empty list of the span emojis flagged magic, with one entry per span, so
		// repeated emojis appear repeatedly.
		List<EmojiVoEx> gifEmojis = emojiDataDispatcher.getEmojiDataByGroup(1);
		if (gifEmojis == null) return null;
		List<EmojiVo> result = null; //final result
		int len = e.length();
		EmojiSpan[] sps = e.getSpans(0, len, EmojiSpan.class);
		if (sps != null && sps.length > 0){
			result = new ArrayList<EmojiVo>();
			for (EmojiSpan sp : sps){
				String name = sp.getSource();
				//emoji合法性要查详情
				EmojiVo emojiVo = emojiDataDispatcher.emojiFor(name);
				if (emojiVo != null && emojiVo.isMagic()){
					result.add(emojiVo);
				}
			}
		}
		return result;
	}
	
	/**
	 * Adds a header entry carrying only the section name and weight, followed by the emojis; a
	 * null or empty list or an empty name adds nothing.
	 */
	private static final void addEmojiSection(List<EmojiVo> dest, List<EmojiVo> emojis, String section, int secWeight){
		if (emojis == null || emojis.size() <= 0 || TextUtils.isEmpty(section)){
			return;
		}
		EmojiVoEx emojiVoEx = new EmojiVoEx();
		emojiVoEx.emojiName = section;
		emojiVoEx.tinyUrl = null;
		emojiVoEx.largeUrl = null;
		emojiVoEx.remote = null; 
		emojiVoEx.order = secWeight;
		dest.add(emojiVoEx);
		dest.addAll(emojis);
	}

	/**
	 * 初始化
	 */
	public void init(Context context, final EmoDataConfig emoDataConfig) {

		KBLog.debug("should init tinyUrl data dispatcher >> ", emojiDataDispatcher == null);
		// The dispatcher is built once and later calls keep it, but the album and emoji requests
		// below run on every call.
		if (emojiDataDispatcher == null){
			emojiDataDispatcher =new EmojiDataDispatcher(context);
			emojiDataDispatcher.init(emoDataConfig, new Runnable(){

				@Override
				public void run() {
					// Runs when the dispatcher invokes this callback and rebuilds the filter from
					// all current keywords.
					resetEmojiFilter();
				}
			});
		}

		KBLog.debug("初始化小猎表情...");
		init(context, emoDataConfig.getEmotionsUrl(), emoDataConfig.getRole());

		KBLog.debug("初始化动态表情 -> ", emoDataConfig.getEmojiUrl());
		String emoUrl = emoDataConfig.getEmojiUrl();
		if (!TextUtils.isEmpty(emoUrl)){
			initEmojiData(context, emoUrl);
		}
	}

	/**
	 * 表情是否使用
	 */
	public boolean hasEmojiRun(){
		return emojiDataDispatcher.hasEmojiRun();
	}

	/**
	 * 使用过
	 */
	public void setEmojiHasRun(){
		emojiDataDispatcher.setEmojiHasRun();
	}

	/**
	 * 初始化动态表情数据
	 */
	private void initEmojiData(Context context, String emojiUrl) {
		EmoticonsModel model = new EmoticonsModel(context);
		model.requestEmoData(emojiUrl, new NetOperate.SimpleRequestCallBack<EmojiResult>() {

			@Override
			public void onResponse(EmojiResult response) {
				// Only a newer server version with a non-empty zip URL triggers an update; with
				// local version 3, server version 4 updates and server version 3 does nothing.
				if (response != null) {
					KBLog.debug("获取动态表情: ", response.flag == 0 ? "失败" : "成功", ", code: ", response.code, ", message: ", response.msg);
				}
				// 有无更新版本
				if (response != null && response.data != null && response.data.version > emojiDataDispatcher.getEmojiVersion()
						&& !TextUtils.isEmpty(response.data.zipUrl)) {

					KBLog.debug("开始更新动态表情...");
					// 有更新版本，就更新
					emojiDataDispatcher.updateEmojiData(response.data.version, response.data.zipUrl);
				}
			}

			@Override
			public void onErrorResponse(HttpErrorProxy error) {
				KBLog.error("获取动态表情失败：", error);
			}
		});
	}

	/**
	 * 小猎的表情
	 */
	private void init(final Context context, String emoUrl, String role){
		// Starts from the albums saved by the last complete round, replacing the list reference
		// with the deserialized one.
		EmoticonsResultData readObj = (EmoticonsResultData) ObjectFileUtils.readObject(context);
		if(null != readObj ){
			albums  = readObj.albums;
		}
		this.role = role;
		EmoticonsModel mModel = new EmoticonsModel(context);
		mModel.requestEmoticonsData(emoUrl, new EmoticonsCallback() {
			@Override
			public void onSuccess (final EmoticonsResultData data) {
				if (data.albums != null && data.albums.size() > 0) {
					// Collects each album's thumbnail URL and image URLs; for example, two albums
					// with three images each give 8 URLs, so downloadCount starts at 8.
					List<String> downloadList = new ArrayList<String>();
					for (EmoticonsAlbumEntity entity : data.albums) {
						downloadList.add(entity.albumThumbUrl);
						for (EmoticonImageEntity image : entity.images) {
							downloadList.add(image.imgUrl);
						}
					}
					downloadCount = downloadList.size();
					for (final String url : downloadList) {
						File parentFile = EmoticonDownloadUtil.getEmoticonParentFile(context);
						File file = new File(parentFile, EmoticonDownloadUtil.getNameFromUrl(url));
						// Files already on disk count as done without a download, so a fully
						// cached response saves inside this loop.
						if (file.isFile() && file.exists()) {
							if (setValue() == 0) {
								saveAlbums(context, data);
							}
							continue;
						}
						// A failed download never lowers the count, so that round never reaches
						// zero and the previous albums stay in place.
						LPDownloader.getInstance().download(url, file, new LPDownloader.OnDownloadListener() {

							@Override
							public void onDownloadSuccess(File file) {
								// 当缓存好了所有图片后，才返回给应用这个状态
								if (setValue() == 0) {
									saveAlbums(context, data);
								}
							}

							@Override
							public void onDownloading(int progress) {

							}

							@Override
							public void onDownloadFailed(Exception e) {
								//表示更新图片失败，还是原来的图片 ，就不显示新的来了
							}
						});
					}
				}
			}
			@Override
			public void onFailed(String errorNo, String errorMessage) {

			}
		});
	}

	/**
	 * Synchronized so that decrements from different threads are not lost and exactly one caller
	 * sees zero.
	 */
	private synchronized int setValue() {
		return --downloadCount;
	}

	private void saveAlbums(Context context, EmoticonsResultData data) {
		// 将表情存储到文件里面
		ObjectFileUtils.writeObject(context, data);
		// Refilling the list in place keeps any list reference obtained earlier from getAlbums
		// current.
		if (albums == null) {
			albums = data.albums;
		} else {
			albums.clear();
			albums.addAll(data.albums);
		}
	}

	public String getRole() {
		return role;
	}

	public List<EmoticonsAlbumEntity> getAlbums() {
		return albums;
	}

	/**
	 * Builds one flat display list of header and items per section, in the order recent, gif,
	 * static; for example, no recent, 5 gif and 20 static emojis give 27 entries.
	 */
	public List<EmojiVo> getEmojiInSection(){
		List<EmojiVo> datas = new ArrayList<EmojiVo>();

		addEmojiSection(datas, (List<EmojiVo>)getLatestEmoji(), "最近使用", 0);
		addEmojiSection(datas, (List<EmojiVo>)getGifEmoji(), "超级表情", 1);
		addEmojiSection(datas, (List<EmojiVo>)getStaticEmoji(), "默认表情", 2);
		return datas;
	}

	/**
	 * 最近使用
	 */
	public List<? extends EmojiVo> getLatestEmoji() {
		// Groups map as 2 recent, 1 gif and 0 static, matching the toAbsPath arguments below.
		return emojiDataDispatcher.getEmojiDataByGroup(2);
	}

	/**
	 * 超级表情
	 */
	public List<? extends EmojiVo> getGifEmoji() {
		return emojiDataDispatcher.getEmojiDataByGroup(1);
	}

	/**
	 * 默认表情
	 */
	public List<? extends EmojiVo> getStaticEmoji() {
		return emojiDataDispatcher.getEmojiDataByGroup(0);
	}

	private boolean isEmojiUpdated = false;

	/**
	 * 动态表情是否更新
	 */
	public boolean isEmojiUpdated(){
		// Once true, the dispatcher is not asked again until cleared.
		if (isEmojiUpdated) return true;
		isEmojiUpdated = emojiDataDispatcher.isEmojiUpdated();
		return isEmojiUpdated;
	}

	public void clearEmojiUpdated(){
		emojiDataDispatcher.clearEmojiUpdated();
		isEmojiUpdated = false;
	}

	public String getRealEmojiGifPath(String emojiTinyUrl){
		return emojiDataDispatcher.toAbsPath(1, emojiTinyUrl);
	}

	public String getRealEmojiStaticPath(String emojiTinyUrl){
		return emojiDataDispatcher.toAbsPath(0, emojiTinyUrl);
	}

	public EmojiVo getEmojiIconFor(String name){
		if (name == null) return null;

		// The gif group is searched before the static group, so a name present in both resolves to
		// the gif entry, and the first match wins.
		List<EmojiVoEx> emojis;
		//查表情
		emojis = emojiDataDispatcher.getEmojiDataByGroup(1);
		if (emojis != null && emojis.size() > 0){
			for (EmojiVo emojiVo : emojis){
				if (name.equals(emojiVo.emojiName)){
					return emojiVo;
				}
			}
		}
		emojis = emojiDataDispatcher.getEmojiDataByGroup(0);
		if (emojis != null && emojis.size() > 0){
			for (EmojiVo emojiVo : emojis){
				if (name.equals(emojiVo.emojiName)){
					return emojiVo;
				}
			}
		}
		
		return null;
	}

	/**
	 * 获取emoticon本地路径
	 */
	public static String getEmoticonLocalPath(final Context context,String imageUrl) {
		// Returns the path only when a regular file exists there; otherwise returns "".
		File file = EmoticonDownloadUtil.getEmoticonParentFile(context);
		String path = file.getPath()+"/"+EmoticonDownloadUtil.getNameFromUrl(imageUrl);
		File file2 = new File(path);
		if (file2.isFile() && file2.exists()) {
			return path;
		}else {
			return "";
		}

	}
}
