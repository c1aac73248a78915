/*
 * Holds the data of a voice message: file size in bytes, name, local path, playback length, secret
 * and url. The File constructor fills the file-derived fields from disk, the other fields are set
 * through the accessors, and toString lists them with the type from MsgBody.
 */
package com.calrero.swift.emchat.message.body;

import java.io.File;

/**
 * 语音消息体.
 * @ClassName: VoiceMsgBody
 *
 */
public class VoiceMsgBody extends MsgBody {
  
   //语音文件长度
   private long file_length;
   private String filename;
   //语音时长
   private long length = 0;
   //secret
   private String secret;
   
   private String url;
   
   //本地存储文件
   private String locpath;
   
   public VoiceMsgBody() {
	   
   }
   
   public VoiceMsgBody(File file, long length) {
	   // A null or missing file leaves file_length at 0 and locpath and filename null, but the
	   // length is still stored; e.g. a 2048-byte file sets file_length to 2048.
	   if(file!=null && file.exists()) {
		   this.file_length = file.length();
		   this.locpath = file.getPath();
		   this.filename = file.getName();
	   }
	   this.length = length;
   }
   
   public String getLocpath() {
	return locpath;
   }

   public void setLocpath(String locpath) {
	   this.locpath = locpath;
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
	  	  
	public long getLength() {
		return length;
	}
	
	public void setLength(int length) {
		this.length = length;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}


	@Override
	public String toString() {
		return "VoiceMsgBody{" +
				"file_length=" + file_length +
				", filename='" + filename + '\'' +
				", length=" + length +
				", secret='" + secret + '\'' +
				", url='" + url + '\'' +
				", locpath='" + locpath + '\'' +
				", type='" + getType() + '\'' +
				'}';
	}
}
