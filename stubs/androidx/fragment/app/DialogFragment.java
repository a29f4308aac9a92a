/* Stand-in for androidx.fragment (served only as an AAR): a fragment that shows its dialog; show runs onCreateDialog, shows
 * it, then onStart/onResume; dismissing runs onPause/onStop/onDestroy. */
package androidx.fragment.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment {
    private Bundle arguments;
    private FragmentManager manager;
    private String tag;
    private Dialog dialog;

    public void setArguments(Bundle args) { arguments = args; }

    public Bundle getArguments() { return arguments; }

    public Activity getActivity() { return manager == null ? null : manager.activity; }

    public Dialog onCreateDialog(Bundle savedInstanceState) { return new Dialog(getActivity()); }

    /**
     * Runs onCreateDialog, show, onStart and onResume at once, while androidx commits a fragment
     * transaction and runs them later on the main thread.
     */
    public void show(FragmentManager fm, String tag) {
        manager = fm;
        this.tag = tag;
        fm.fragments.put(tag, this);
        dialog = onCreateDialog(null);
        dialog.show();
        onStart();
        onResume();
    }

    public void dismissAllowingStateLoss() {
        if (manager == null) {
            return;
        }
        onPause();
        onStop();
        if (dialog != null) {
            dialog.dismiss();
        }
        onDestroy();
        manager.fragments.remove(tag);
        manager = null;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
