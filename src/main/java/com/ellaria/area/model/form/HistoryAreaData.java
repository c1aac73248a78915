/*
 * Keeps a list of area strings per tag. Each list is trimmed from its head to the LPArea
 * singleton's maximum history count whenever it is read or stored. Unknown tags read as a new
 * empty list, which is not added to the map.
 */
package com.ellaria.area.model.form;

import com.ellaria.area.LPArea;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 按标签保存的历史地区记录，超出最大条数时丢弃最早的记录
 */
@SuppressWarnings("serial")
public class HistoryAreaData implements Serializable {
	private HashMap<String, LinkedList<String>> historyAreaMap = new HashMap<String, LinkedList<String>>();

	public LinkedList<String> getHistoryArea(String tag) {
		if(historyAreaMap.containsKey(tag)){
			LinkedList<String> result = historyAreaMap.get(tag);
			
			// poll removes from the head, so the oldest entries go first. With a maximum of 3 and
			// five entries, two polls leave the last three.
			while (result != null && result.size() > LPArea.getInstance().getMaxLocalHistoryCount()) {
				result.poll();
			}				
			
			return historyAreaMap.get(tag);
		}else{
			return new LinkedList<String>();
		}
	}

	public void setHistoryArea(String tag, LinkedList<String> historyArea) {
		if(historyAreaMap == null)
			historyAreaMap = new HashMap<String, LinkedList<String>>();
		
		if(historyArea == null)
			historyAreaMap.put(tag, new LinkedList<String>());
		else{
			while (historyArea.size() > LPArea.getInstance().getMaxLocalHistoryCount()) {
				historyArea.poll();
			}					
			
			// The caller's list is stored without copying, so its later changes show here.
			historyAreaMap.put(tag, historyArea);
		}
	}
}
