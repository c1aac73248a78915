/*
 * Company card. inflateView inflates card_view_company and caches its child views, and
 * loadViewData fills them from a CompanyDTO with the logo, name, marks, up to three welfare tags
 * and a colored count of suitable positions. Welfare tags are built as plain TextViews at runtime
 * and replace whatever the flow container held before, so loading new data into a reused card
 * leaves no stale tags.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.model.dto.cardViewDTO.CompanyDTO;
import com.calrero.apply.util.Utils;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.flowlayout.FlowLayout2;

import java.util.List;

/**
 *	公司展示
 */
public class CompanyLayout extends BaseCardView<CompanyDTO> {
	
    private ImageView iv_company_logo;				
    private TextView tv_company_name;					 
    private TextView tv_marks;						
    private TextView tv_position_num;				
    private FlowLayout2 company_welfare_container;	
    private View divider_line;							

	public CompanyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompanyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflateView(LayoutInflater inflater) {
		inflater.inflate(R.layout.card_view_company, this);
		iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_marks = (TextView) findViewById(R.id.tv_marks);
		tv_position_num = (TextView) findViewById(R.id.tv_position_num);
		company_welfare_container = (FlowLayout2) findViewById(R.id.company_welfare_container);
		divider_line = findViewById(R.id.divider_line);
	}

	@Override
	public void loadViewData(CompanyDTO object) {
		super.loadViewData(object);
		ImageLoader.loadImage(getContext(), object.companyLogo, iv_company_logo, R.drawable.hot_company_logo, R.drawable.hot_company_logo);
		tv_company_name.setText(object.companyName);
		tv_marks.setText(object.companyMarks);
		loadCompanyWelfare(object.companyWelfare);
		// A count of zero hides the count line entirely instead of showing zero related positions.
		if(object.suitablePositionCount==0){
			tv_position_num.setVisibility(GONE);
		}else{
			tv_position_num.setVisibility(VISIBLE);
			loadSuitablePositionCount(object.suitablePositionCount);
		}
	}

	/**
	 * 加载公司福利
	 * @param welfareList
	 */
	private void loadCompanyWelfare(List<String> welfareList){
		// A null or empty list, as ListUtils.isEmpty judges it, still clears the container, so
		// tags from earlier data do not remain.
		if(ListUtils.isEmpty(welfareList)){
			company_welfare_container.removeAllViews();
			return ;
		}
		// subList is a view of the source list, capped at three entries: a list of five tags shows
		// only its first three.
		List<String> newList = welfareList.size()>3? welfareList.subList(0, 3):welfareList;
		company_welfare_container.removeAllViews();
		for(String item:newList){
			TextView child = new TextView(getContext());
			child.setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
			// Padding is 5dp on the left and right and 3dp on the top and bottom, converted to
			// pixels for the screen density.
			child.setPadding(Utils.dip2px(getContext(), 5), Utils.dip2px(getContext(), 3), Utils.dip2px(getContext(), 5), Utils.dip2px(getContext(), 3));
			// setTextSize with a plain number uses sp units.
			child.setTextSize(12);
			child.setTextColor(getResources().getColor(R.color.color_neutrals_999999));
			child.setText(item);
			company_welfare_container.addView(child);
		}
	}
	
	/**
	 * 加载符合条件的职位个数
	 * @param  count
	 */
	private void loadSuitablePositionCount(int count){
    	SpannableString spannableString = new SpannableString(count + "个" +Global.getUserJobTitle() + "相关职位");
    	int color = getResources().getColor(R.color.color_base_FF6644);
    	// Only the digits of the count are colored. For count 12 the span covers indices 0 to 2,
    	// the characters of "12", leaving the job title and suffix in the default color.
    	spannableString.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    	tv_position_num.setText(spannableString);
	}
}
