// Stand-in for the support library's Fragment, which an Android build's Jetifier maps to androidx for ARouter 1.5.2 (its fragment navigation checks the instance against it and hands it the extras); the app's fragments are androidx ones, so here the check is false and they get no extras from ARouter.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }
}
