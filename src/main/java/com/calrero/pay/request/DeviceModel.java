package com.calrero.pay.request;

import android.os.Build;

/**
 * The device the payment ran on; sent as JSON in the ext field of the pay log.
 */
public class DeviceModel {
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String osVersion = Build.VERSION.RELEASE;
    public int sdkInt = Build.VERSION.SDK_INT;
}
