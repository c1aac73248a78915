// Stand-in for the support library's Fragment, which an Android build's Jetifier maps to androidx for ARouter 1.5.2 (its fragment navigation tests an instance against it and sets its arguments).
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
