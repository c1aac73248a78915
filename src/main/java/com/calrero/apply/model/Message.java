/*
 * Represents one chat or system message and builds it from a JSONObject. fromJson reads each key
 * with opt defaults and, when an attachForm object is present, parses it with Attach.fromJson.
 * Setter order in fromJson matters. lastMsgDate is set before the date because setDate replaces
 * the given text with Utils.getLetterDate of lastMsgDate whenever that returns non-null.
 */
package com.calrero.apply.model;

import com.calrero.apply.util.Utils;

import org.json.JSONObject;

public class Message {
	private static final String KEY_CONTEXT = "context";
	private static final String KEY_DATE = "date";
	private static final String KEY_ATTACH_TYPE = "attach_type";
	private static final String KEY_TITLE = "title";
	private static final String KEY_ATTACH = "attach";
	private static final String KEY_WHOSE = "whose";
	private static final String KEY_MESSAGE_KIND = "messageKind";
	private static final String KEY_NAME = "name";
	private static final String KEY_PHOTO = "photo";
	private static final String KEY_ATTACHFORM = "attachForm";
	private String context;//文本内容	
	private String date;
	private String attach_type;
	private String title;
	private int attach;//附件ID
	private int whose;//消息是哪方发的,0自己，1别人发的
	/**
	 * Filled from the lastMsgDate key, which has no KEY_ constant; setDate derives the display
	 * date from this value.
	 */
	private  long lastMsgDate;
	private String type; // 0 消息, 1  系统消息,12系统admin消息
	private String name;//发送者名称
	private String photo ;
	private Attach attachForm;
	
	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Attach getAttachForm() {
		return attachForm;
	}

	public void setAttachForm(Attach attachForm) {
		this.attachForm = attachForm;
	}

	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		// The date argument survives only when getLetterDate yields null. For example, once
		// lastMsgDate holds a server timestamp, a date string passed here is replaced by that
		// timestamp's formatted text.
		if(Utils.getLetterDate(lastMsgDate)!=null){
			date = Utils.getLetterDate(lastMsgDate);
		}
		this.date =date;
	}
	public String getAttach_type() {
		return attach_type;
	}
	public void setAttach_type(String type0) {
		this.attach_type = type0;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getAttach() {
		return attach;
	}
	public void setAttach(int attach) {
		this.attach = attach;
	}
	public int getWhose() {
		return whose;
	}
	public void setWhose(int whose) {
		this.whose = whose;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getLastMsgDate() {
		return lastMsgDate;
	}
	public void setLastMsgDate(long lastMsgDate) {	
		this.lastMsgDate = lastMsgDate;
	}
	
	/**
	 * Prints attachForm through its own toString or a marker text when it is absent; photo is not
	 * part of the output.
	 */
	@Override
	public String toString() {
		return "Message [context=" + context + ", date=" + date + ", attach_type=" + attach_type + ", title="
				+ title + ", attach=" + attach + ", whose=" + whose + ", lastMsgDate=" + lastMsgDate + ", type="
				+ type + ", name=" + name + ", attachForm=" + (attachForm == null? "attachForm==null" : attachForm.toString() ) + "]";
	}

	public static final Message fromJson(JSONObject object)
	{
		Message message=new Message();
		message.setAttach(object.optInt(KEY_ATTACH));
		message.setAttach_type(object.optString(KEY_ATTACH_TYPE));
		message.setContext(object.optString(KEY_CONTEXT));
		// Must stay before setDate below. Moved after it, setDate would format the default value 0
		// instead of this timestamp.
		message.setLastMsgDate(object.optLong("lastMsgDate"));
		message.setDate(object.optString(KEY_DATE));
		message.setTitle(object.optString(KEY_TITLE));
		message.setName(object.optString(KEY_NAME));
		message.setWhose(object.optInt(KEY_WHOSE));
		// The messageKind key fills type, whose codes are listed on the field.
		message.setType(object.optString(KEY_MESSAGE_KIND));
		message.setPhoto(object.optString(KEY_PHOTO));
		// optJSONObject returns null when the key is missing or not an object, which leaves
		// attachForm null instead of failing.
		JSONObject optJSONObject = object.optJSONObject(KEY_ATTACHFORM);
		if(optJSONObject!=null){//此时附件不为空 			
			message.setAttachForm(Attach.fromJson(optJSONObject));		
		}
		return message;
		
	}
}
