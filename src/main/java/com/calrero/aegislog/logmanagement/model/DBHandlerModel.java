package com.calrero.aegislog.logmanagement.model;

import com.calrero.aegislog.base.LPAegisLogDBData;
import com.calrero.aegislog.logmanagement.inter.HandlerListener;

import java.util.List;

/**
 * Payload of a save or delete message for the database handler.
 */
public class DBHandlerModel {

    public List<LPAegisLogDBData> list;

    public HandlerListener handlerListener;
}
