/*
 * Adds no members; the inherited LogConstants fields can be reached through this class name.
 */
package com.calrero.base.bean.customlogparam;

import com.calrero.td.base.constant.LogConstants;

public class TDLogConstants extends LogConstants {
}
