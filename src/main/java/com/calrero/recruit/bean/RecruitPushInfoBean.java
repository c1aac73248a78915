/*
 * Serializable push message whose private fields tl, mc, msgid and the nested CB payload are read
 * through getters. Only CB.link has a setter. getPushType reduces the payload's mt to a single int
 * and uses -1 when there is no payload.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class RecruitPushInfoBean implements Serializable {

	private String tl;
	private String mc;
	private String msgid;
	private CB cb;

	@Override
	public String toString() {
		return "PushInfoBean{" +
					   "tl='" + tl + '\'' +
					   ", mc='" + mc + '\'' +
					   ", msgid='" + msgid + '\'' +
					   ", cb=" + cb +
					   '}';
	}

	/**
	 * Returns -1 when cb is null, so callers can test one int instead of checking the payload: a
	 * message without cb yields -1, and one with mt 99 yields 99.
	 */
	public int getPushType() {
		return cb == null ? -1 : cb.mt;
	}

	public String getMsgId() {
		return msgid;
	}

	public CB getCb() {
		return cb;
	}

	public String getTl() {
		return tl;
	}

	public String getMc() {
		return mc;
	}

	/**
	 * True only for push type 99.
	 */
	private boolean isIMPush(int pushType) {
		return 99 == pushType;
	}

	/**
	 * Must be Serializable as well, or serializing an outer bean with a non-null cb would throw
	 * NotSerializableException.
	 */
	public static class CB implements Serializable {
		private int mt;
		private String t_ut;
		private int oc;
		private String icon;
		private String uk;
		/**
		 * 直接打开IM聊天界面的link
		 */
		private String link;

		public int getMt() {
			return mt;
		}

		public String getT_ut() {
			return t_ut;
		}

		public int getOc() {
			return oc;
		}

		public String getIcon() {
			return icon;
		}

		public String getUk() {
			return uk;
		}

		public String getLink() {
			return link;
		}

		/**
		 * Lets callers replace the link after the bean has been filled; no other field can be
		 * changed.
		 */
		public void setLink(String link) {
			this.link = link;
		}

		@Override
		public String toString() {
			return "CB{" +
					"mt=" + mt +
					", t_ut='" + t_ut + '\'' +
					", oc=" + oc +
					", icon='" + icon + '\'' +
					", uk='" + uk + '\'' +
					", link='" + link + '\'' +
					'}';
		}
	}
}
