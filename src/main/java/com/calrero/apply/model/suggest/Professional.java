/*
 * Builds major-name suggestions synchronously by querying the local ProfessionalDao's name column
 * with the typed text.
 */
package com.calrero.apply.model.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.apply.db.ProfessionalDao;
import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseImpl;
import com.calrero.widget.singleinput.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业
 */
public class Professional extends SuggestBaseModel{

	@Override
	public void onTextChanged(Context context, String newText, IRequestComplete complete) {
		List hints=new ArrayList<>();
		if(!TextUtils.isEmpty(newText)){
			List<com.calrero.apply.model.Professional> query = ProfessionalDao.getInstance().query("name", newText);
			if(query!=null){
				for(com.calrero.apply.model.Professional professional:query){
					hints.add(new SuggestBaseImpl(professional.name,null));
				}
			}
		}
		// Reached on every path, with an empty list for empty text or a null query result.
		complete.onComplete(hints);
	}

}
