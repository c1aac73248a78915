/*
 * Serializable entry for one supplementary certification mode: name, status and message lines.
 */
package com.calrero.recruit.net.result.auth;

import java.io.Serializable;
import java.util.List;

public class SuppleAuthFailureData implements Serializable{

    public String certModeName;
    public String status;
    public List<String> messageList;
}
