/* Stand-in for androidx.fragment (served only as an AAR): the fragments an activity shows, by tag. */
package androidx.fragment.app;

import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentManager {
    final FragmentActivity activity;
    final Map<String, DialogFragment> fragments = new LinkedHashMap<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }
}
