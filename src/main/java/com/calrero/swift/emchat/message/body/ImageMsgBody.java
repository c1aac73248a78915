/*
 * Holds the data of an image message: remote url, size, resource type, thumbnail, secret, and the
 * local paths used when an image is sent. Two constructors cover the two cases. The url
 * constructor sets both filename and secret from an MD5 hash of the url. The path constructor
 * reads the length and name of the local file through Utils. The rest are plain accessors, and
 * toString lists all ten fields together with the type from MsgBody.
 */
package com.calrero.swift.emchat.message.body;

import com.calrero.swift.emchat.message.Utils;
import com.calrero.swift.util.MD5Util;
import com.calrero.swift.util.StringUtils;

/**
 * 图片消息体.
 * @ClassName: ImageMsgBody
 *
 */
public class ImageMsgBody extends MsgBody {
	//发送原始图片
	private boolean sendOriginalImage;
	//长度
    private long file_length;
    private String filename;
    //secret
    private String secret;
    //图片大小
    private Size size;
    //图片url
    private String url;
    //缩略图
    private String thumb;
    
    //图片本地路径:用于发送时使用
    private String OriginalLocPath;
    //缩略图本地路径
    private String thumbLocPath;
    
    //资源类型
    private String resType;
      
    public ImageMsgBody() {
    	
    }
    
    /**
     * Builds a body for an image already held at a url; nothing is read from disk, so file_length
     * stays 0 and both local paths stay null.
     */
    public ImageMsgBody(String url, Size size, String resType) {
    	this.url = url;
    	this.size = size;
    	this.resType = resType;
    	
    	// 文件名与secret均取url的MD5
    	if (!StringUtils.isBlank(url)) {
    		// Only a url that isBlank does not report as blank is hashed; otherwise filename keeps
    		// its null default.
    		this.filename = MD5Util.toMd5(url);
    	}
    	
    	this.setFilename(this.filename);
    	// Reads the field, so secret equals the url hash, or null when no hash was taken.
    	this.setSecret(filename);
    }

    public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	/**
     * 
     * @param path 图片本地路径:用于图片是发送出去的时候使用
     */
    public ImageMsgBody(String path) {
    	// Body for an image sent from a local file; the original-image flag starts false until
    	// setSendOriginalImage(true) is called.
    	this.sendOriginalImage=false;
    	this.setOriginalLocPath(path);
    	long length = Utils.getFileLength(path);
    	this.setFile_length(length);
    	// This local variable shadows the field, so the name reaches the field only through the
    	// setter.
    	String filename = Utils.getName(path);
    	this.setFilename(filename);
    }
     
	public String getThumb() {
		return thumb;
	}
	
	public String getOriginalLocPath() {
		return OriginalLocPath;
	}

	public void setOriginalLocPath(String path) {
		this.OriginalLocPath = path;
	}
	
	
	public String getThumbLocPath() {
		return thumbLocPath;
	}

	public void setThumbLocPath(String thumbLocPath) {
		this.thumbLocPath = thumbLocPath;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public long getFile_length() {
		return file_length;
	}
	public void setFile_length(long file_length) {
		this.file_length = file_length;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}
	public Size getSize() {
		return size;
	}
	public void setSize(Size size) {
		this.size = size;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSendOriginalImage() {
		return sendOriginalImage;
	}

	public void setSendOriginalImage(boolean sendOriginalImage) {
		this.sendOriginalImage = sendOriginalImage;
	}

	@Override
	public String toString() {
		return "ImageMsgBody{" +
				"sendOriginalImage=" + sendOriginalImage +
				", file_length=" + file_length +
				", filename='" + filename + '\'' +
				", secret='" + secret + '\'' +
				", size=" + size +
				", url='" + url + '\'' +
				", thumb='" + thumb + '\'' +
				", OriginalLocPath='" + OriginalLocPath + '\'' +
				", thumbLocPath='" + thumbLocPath + '\'' +
				", resType='" + resType + '\'' +
				", type='" + getType() + '\'' +
				'}';
	}
}
