// Stand-in for the CMB (China Merchants Bank) pay SDK, package cmbapi.
package cmbapi;

import android.app.Activity;

public class CMBApiFactory {

    public static CMBApi createCMBAPI(Activity activity, String appId) {
        return new CMBApi(activity, appId);
    }
}
