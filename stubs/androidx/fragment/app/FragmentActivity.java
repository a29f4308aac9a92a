/* Stand-in for androidx.fragment (served only as an AAR): an activity with a support fragment manager. */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager manager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return manager;
    }
}
