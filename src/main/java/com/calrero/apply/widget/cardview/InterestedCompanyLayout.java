/*
 * Followed-company card. inflateView inflates card_view_interested_company and caches its
 * children. loadViewData then shows a rounded logo, name, marks, a count of related positions with
 * its digits colored, and a follow button only when isAttention is false. The divider and the
 * follow button are exposed through getters so the caller can change them.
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
import com.calrero.apply.model.dto.cardViewDTO.InterestedCompanyDTO;
import com.calrero.apply.util.glide.ImageLoader;
import com.calrero.widget.button.CustomButton;
import com.calrero.widget.flowlayout.FlowLayout2;

/**
 *	感兴趣(关注的)公司展示
 *
 */
public class InterestedCompanyLayout extends BaseCardView<InterestedCompanyDTO> {
	
    private ImageView iv_company_logo;				//公司图片
    private TextView tv_company_name;					 //公司名称
    private TextView tv_marks;							//公司标签
    private TextView tv_position_num;					//相关职位
    private FlowLayout2 company_welfare_container;	//公司福利容器
    private CustomButton btn_follow;					//关注
    private View divider_line;							//分割线

	public InterestedCompanyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterestedCompanyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void inflateView(LayoutInflater inflater) {
		inflater.inflate(R.layout.card_view_interested_company, this);
		iv_company_logo = (ImageView) findViewById(R.id.iv_company_logo);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_marks = (TextView) findViewById(R.id.tv_marks);
		tv_position_num = (TextView) findViewById(R.id.tv_position_num);
		company_welfare_container = (FlowLayout2) findViewById(R.id.company_welfare_container);
		btn_follow = (CustomButton) findViewById(R.id.btn_follow);
		divider_line = findViewById(R.id.divider_line);
	}
	
	@Override
	public void loadViewData(InterestedCompanyDTO object) {
		super.loadViewData(object);
		// The logo URL is Global.sCompanyUrl120x120 followed by companyLogo, drawn with corner
		// radius 3 and with hot_company_logo as both drawable arguments.
		ImageLoader.downloadRound(getContext(),Global.sCompanyUrl120x120+object.companyLogo , iv_company_logo, 3f, R.drawable.hot_company_logo, R.drawable.hot_company_logo);
		tv_company_name.setText(object.companyName);
		tv_marks.setText(object.companyMarks);
		// The count line stays visible for any count, zero included.
		loadSuitablePositionCount(object.suitablePositionCount);
		// isAttention true hides the follow button and false shows it, so a reused card gets the
		// right state either way.
		btn_follow.setVisibility(object.isAttention?View.GONE:View.VISIBLE);
	}

	/**
	 * 加载符合条件的职位个数
	 * @param  count
	 */
	private void loadSuitablePositionCount(int count){
    	SpannableString spannableString = new SpannableString(count + "个" +Global.getUserJobTitle() + "相关职位");
    	int color = getResources().getColor(R.color.color_base_FF6644);
    	// The span covers only the count's digits: for count 7 it covers index 0 to 1.
    	spannableString.setSpan(new ForegroundColorSpan(color), 0, String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    	tv_position_num.setText(spannableString);
	}

	/**
	 * 获取分割线
	 * @return
	 */
	public View getDivider_line() {
		return divider_line;
	}

	/**
	 * Exposes the follow button so the caller can attach its own click handling.
	 */
	public CustomButton getBtn_follow() {
		return btn_follow;
	}

}
