/*
 * Abstract base for card views. Each constructor without data inflates the layout through the
 * subclass's inflateView, and the data constructor then calls loadViewData, so the views exist
 * before any data arrives.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.calrero.apply.model.dto.cardViewDTO.BaseCardViewDTO;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

/**
 *	卡片view展示封装
 */
public abstract class BaseCardView<T extends BaseCardViewDTO> extends AutoTlogFrameLayout {

	public BaseCardView(Context context, T object) {
		this(context);
		loadViewData(object);
	}
	
	public BaseCardView(Context context) {
		super(context);
		initUI();
	}

	public BaseCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	public BaseCardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI();
	}
	
	private void initUI() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater);
	}
	
	/**
	 * This runs inside the superclass constructor, before a subclass's own field initializers, so
	 * an initializer on a field assigned here would overwrite that assignment.
	 */
	public abstract void inflateView(LayoutInflater inflater);
	
	/**
	 * 加载view的数据
	 * @param object
	 */
	public void loadViewData(T object) {
		
	}

}
