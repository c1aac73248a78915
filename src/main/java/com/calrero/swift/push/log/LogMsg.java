/*
 * Request subclass carrying a numeric id and a text body; getContent hands the body to the request
 * layer, and getUrl returns an empty string.
 */
package com.calrero.swift.push.log;

import com.calrero.swift.httpclient.inters.impl.Request;

public class LogMsg extends Request {
	private String content;

	private String url = "";
	private int _id = -1;

	@Override
	public String getUrl() {
		return url;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public LogMsg(int id,String content){
		super();
		_id = id;
		this.content = content;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
