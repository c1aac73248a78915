/*
 * Two states, receiving and finished, each holding a private code.
 */
package com.calrero.swift.emchat.status;

public enum LPEMOfflineMsgState {  
	RECEIVING(1), FINISH(2);  
	  
	private int state;  
      
	LPEMOfflineMsgState(int s) {  
        state = s;  
    }  
}
