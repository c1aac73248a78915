/*
 * Saves a company description to the server and reports success, a message to show, and any
 * returned details through an OnResult callback. A Builder gathers the description, the callback
 * and an optional Handler. request() validates the text, sends it through ENet and maps each
 * outcome to a single onResult call.
 */
package com.calrero.recruit.net.request;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class IntroSaver{
	
	public interface OnResult{
		void onResult(boolean success, CharSequence toast, RspData data);
	}
	
	public static final class Builder{
		IntroSubmissionReq req;

		OnResult callback;
		
		Handler handler;
	
		public Builder(){
			req = new IntroSubmissionReq();
		}
		
		/**
		 * 公司简介内容
		 */
		public Builder desc(String desc){
			// Writes the private field directly, which Java allows because both classes are nested
			// in IntroSaver.
			req.compDesc = desc;
			return this;
		}
		
		public Builder callback(OnResult callback){
			this.callback = callback;
			return this;
		}
		
		public Builder handler(Handler handler){
			this.handler = handler;
			return this;
		}
		
		/**
		 * With both a callback and a Handler, the result is posted to the Handler's thread. With
		 * only a callback, it runs on the calling thread. With no callback, nothing happens.
		 */
		private void onResult(final boolean success, final CharSequence toast, RspData data){
			if (null != callback && null != handler){
				final RspData d = data;
				handler.post(new Runnable(){
					@Override
					public void run(){
						callback.onResult(success, toast, d);
					}
				});
			}else if (null != callback){
				callback.onResult(success, toast, data);
			}
		}
		
		public void request(Context context){
			// An empty or null description fails at once with an empty toast and no network call.
			if (null == req || TextUtils.isEmpty(req.compDesc)){
				this.onResult(false, "", null);
				return;
			}
			INet.RequestCallBack<IntroSubmissionRsp> callback = new INet.RequestCallBack<IntroSaver.IntroSubmissionRsp>(){
				@Override
				public void onFail(IntroSubmissionRsp data){
					// The server's message becomes the toast, and no data is passed.
					onResult(false, data.msg, null);
				}
				
				@Override
				public void onSuccess(IntroSubmissionRsp data){
					// Supplies a default RspData (empty text, not editable, degree 0) so that
					// success never passes null data; the toast is the server's copywriting.
					if (null == data.data){
						data.data = new RspData();
						data.data.copywriting = "";
						data.data.editable = false;
						data.data.completeDegree = 0;
					}
					onResult(true, data.data.copywriting, data.data);
				}

				@Override
				public void noNet(HttpErrorProxy e){
					onResult(false, "", null);
				}
			};
			req.perform(context, callback);
		}
	}
	
	public static class IntroSubmissionReq extends BaseParamBean{
		/**
		 * 公司简介内容
		 */
		@Parma
		private String compDesc;
		
		public void perform(Context context, INet.RequestCallBack<IntroSubmissionRsp> callback){
			new ENet<IntroSubmissionRsp>(context).url("/api/com.calrero.comp.bapp.save-comp-desc").param(this).doRequest(callback);
		}
	}
	
	public static class RspData{
		/**
		 * 保存成功提示语
		 */
		String copywriting;
		boolean editable;
		/**
		 * 完成度
		 */
		int completeDegree;
	}
	
	public static class IntroSubmissionRsp extends BaseResult{
		public RspData data;
	}
}
