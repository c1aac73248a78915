/*
 * Major suggestions that always put the typed text first, and for empty input may also deliver a
 * list from a string-array resource.
 */
package com.calrero.apply.model.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.R;
import com.calrero.apply.db.ProfessionalDao;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业
 */
public class ProfessionalV2 extends SuggestBaseModel{

	@Override
	public void onTextChanged(Context context, String newText, IRequestComplete complete) {
		if(TextUtils.isEmpty(newText)){
			// With empty text complete is first called with an empty list. When getCode() is
			// non-empty it is called again with every entry of R.array.professional_list, so the
			// caller gets two callbacks.
			complete.onComplete(new ArrayList<>());

			if (!TextUtils.isEmpty(getCode())) {
				List hints1 = new ArrayList<>();
				String[] professionalStrArr=context.getResources().getStringArray(R.array.professional_list);
				for (String professionalStr : professionalStrArr) {
					hints1.add(new SuggestBaseImpl(professionalStr, null));
				}
				complete.onComplete(hints1);
			}

		}else{
			List hints=new ArrayList<>();
			// The DAO matches go in before the typed text is inserted at index 0, so 'abc' with no
			// matches gives ['abc'], and a matching name may appear twice.
			List<com.calrero.apply.model.Professional> query = ProfessionalDao.getInstance().query("name", newText);
			if(query!=null){
				for(com.calrero.apply.model.Professional professional:query){
					hints.add(new SuggestBaseImpl(professional.name,null));
				}
			}
			// 用户输入的内容放在首位
			hints.add(0, new SuggestBaseImpl(newText, null));
			complete.onComplete(hints);
		}


	}

}
