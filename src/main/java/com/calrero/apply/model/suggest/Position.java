/*
 * Supplies job-title suggestions for a single-line input. Each text change records the latest text
 * and, for non-empty text, asks the server for matching titles, turning each returned title into a
 * suggestion. mLastChange is the state shared between onTextChanged and the response callback,
 * which drops any response whose request text is no longer the latest. Two static helpers cut a
 * list to a given length and remove empty and repeated strings.
 */
package com.calrero.apply.model.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.PositonListParam;
import com.calrero.apply.net.result.IndustryResult;
import com.calrero.apply.util.Utils;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 职位各种类型
 */
public class Position extends SuggestBaseModel{

	/**
	 * Latest text passed to onTextChanged; compared against each response's request title to
	 * discard stale results.
	 */
	private String mLastChange;
	private final int MAX_SEARCH_VALUE=15;
	private List<SuggestBaseModel> mHint;


	public Position() {
	}

	@Override
	public void onTextChanged(final Context context, String newText, final IRequestComplete complete) {
		// Recorded before any branch, so empty text also makes every pending response stale.
		mLastChange=newText;
		if(TextUtils.isEmpty(newText)){
			// Empty or null text clears the suggestions at once without a request.
			complete.onComplete(new ArrayList<>());
		}else{
			if(newText.length()==0&&!TextUtils.isEmpty(getCode())){
				getHint(context,complete);
			}else{
				getInputHint(context,newText,complete);
			}
		}
	}

	private void getInputHint( final Context context,final String inputContent, final IRequestComplete complete) {
		final PositonListParam listParam=new PositonListParam();
		listParam.title= inputContent;
		new ApplyModel(context).toPositionList(listParam, new NetOperate.SimpleRequestCallBack<IndustryResult>() {
			@Override
			public void onResponse(IndustryResult returnBodyBean) {
				// When Utils.handleStatus returns false, complete is never called for this
				// request.
				if (!Utils.handleStatus(context, returnBodyBean)) {
					return;
				}
				// 只处理最近一次输入对应的结果
				if(!listParam.title.equals(mLastChange)){
					return;
				}

				// A response without data or titles also ends without calling complete.
				if(returnBodyBean.data==null||returnBodyBean.data.titles==null){
					return;
				}
				List hint=new ArrayList<>();
				for (String str : returnBodyBean.data.titles) {
					hint.add(new SuggestBaseImpl(str, null));
				}

				complete.onComplete(hint);
			}

			@Override
			public void onErrorResponse(HttpErrorProxy errorProxy) {

			}
		},this);
	}

	/**
	 * A longer list gives a new list of its first size elements, e.g. 20 items with size 15 gives
	 * items 0 to 14. A list of size or fewer elements is returned itself, not copied. A null or
	 * empty list gives a new empty list.
	 */
	public static  <T> List<T>  getSubList(List<T> list, int size) {
		List<T> sublist=new ArrayList<>();
		if (!ListUtils.isEmpty(list)) {
			if (list.size() > size) {
				for (int i = 0; i < size; i++) {
					sublist.add(list.get(i));
				}
			}else{
				sublist=list;
			}
		}
		return sublist;
	}

	/**
	 * Keeps first occurrences in their order and drops null or empty strings, e.g. [a, "", b, a]
	 * becomes [a, b].
	 */
	public static List<String> getHotPositionWithoutRepeat(List<String> list) {
		List<String> newList=new ArrayList<>();
		if (!ListUtils.isEmpty(list)) {
			Iterator<String> iterator=list.iterator();
			while (iterator.hasNext()) {
				String str=iterator.next();
				if (TextUtils.isEmpty(str)) {
					continue;
				}
				if(!newList.contains(str)){
					newList.add(str);
				}
			}
		}
		return newList;
	}

	private void getHint(final Context context,final IRequestComplete complete){

	}
}
