package com.calrero.td.base.model;

/**
 * Description:切换到派单关闭荐人界面<br>
 */

public class CloseHireMainActivity {
}
