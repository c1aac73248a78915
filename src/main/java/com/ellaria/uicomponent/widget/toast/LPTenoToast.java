/*
 * Extends LPToast without adding or overriding any members.
 */
package com.ellaria.uicomponent.widget.toast;

import com.calrero.widget.toast.LPToast;

public class LPTenoToast extends LPToast {
}
