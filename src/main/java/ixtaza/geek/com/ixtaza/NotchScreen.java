/*
 * Reports notch, status-bar and full display size for the activity that the Unity player exposes.
 * The activity is found by reflection once and then cached. The notch and status-bar queries pass
 * that activity's window to the tools object returned by IxtaZa.getFullScreenTools(). The width
 * and height queries read the default display's real size directly.
 */
package ixtaza.geek.com.ixtaza;

import android.app.Activity;
import android.graphics.Point;
import android.view.WindowManager;

public class  NotchScreen {
    private Activity _unityActivity;
    /**
     * Reads the static currentActivity field of the Unity player class by reflection and caches
     * the result in _unityActivity. A missing class, missing field or access failure is swallowed
     * and null is returned. Because nothing was cached, the lookup is tried again on the next
     * call.
     */
    Activity getActivity() {
        if (_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");

                Activity activity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
                _unityActivity = activity;

                return activity;
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    /**
     * Requires getActivity() to find an activity; when it returns null, activity.getWindow()
     * throws NullPointerException, and the same holds for every query below.
     */
    public boolean isNotchScreen(){
        Activity activity = getActivity();
        return IxtaZa.getFullScreenTools().isNotchScreen(activity.getWindow());
    }

    /**
     * get notch height
     */
    public int getNotchHeight(){
        Activity activity = getActivity();
        return IxtaZa.getFullScreenTools().getNotchHeight(activity.getWindow());
    }

    /**
     * get status bar height
     */
    public int getStatusHeight(){
        Activity activity = getActivity();
        return IxtaZa.getFullScreenTools().getStatusHeight(activity.getWindow());
    }

    /**
     * get width of screen in pixels.
     */
    public int getScreenWidth() {
        Activity activity = getActivity();
        WindowManager windowManager = activity.getWindowManager();
        android.view.Display display = windowManager.getDefaultDisplay();
        Point point = new android.graphics.Point();

        // getRealSize reports the whole display, including areas used by system bars, so the
        // result can be larger than the app's visible window.
        display.getRealSize(point);

        return point.x;
    }

    /**
     * get height of screen in pixels.
     */
    public int getScreenHeight() {
        // Same display lookup as getScreenWidth, returning the y component instead of x.
        Activity activity = getActivity();
        WindowManager windowManager = activity.getWindowManager();
        android.view.Display display = windowManager.getDefaultDisplay();
        Point point = new android.graphics.Point();

        display.getRealSize(point);

        return point.y;
    }

}
