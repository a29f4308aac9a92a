/*
 * Translates the numeric error types of this module into GSDKError objects that carry a public
 * error code and a message read from the app's string resources. Each known type has its own fixed
 * code in the -460001 to -460020 range, 0 means success with an empty message, and every other
 * value falls into the catch-all -469999. The message lookup goes through ModuleManager's
 * application context, so that context must be available before any non-zero type is mapped.
 */
package gsdk.impl.gna.DEFAULT;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gna.impl.R;

public class ErrorMapper {

    /**
     * Maps an internal error type to a GSDKError with its code and localized message.
     */
    public static GSDKError toGSDKError(int errorType) {
        int code;
        String des;
        // Types come in groups that map to consecutive codes: -1 to -8 give -460001 to -460008,
        // -1001 to -1006 give -460009 to -460014, -2001 gives -460015, -2101 to -2104 give -460016
        // to -460019, and -3001 gives -460020; for example -1003 becomes -460011 with string
        // gsdk_DEFAULT_error_460011.
        switch (errorType) {
            case -3001:
                code = -460020;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460020);
                break;
            case -2001:
                code = -460015;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460015);
                break;
            // Listed out of order, but -2104 still maps to -460019 and -2103 to -460018, keeping
            // the group in sequence.
            case -2104:
                code = -460019;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460019);
                break;
            case -2103:
                code = -460018;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460018);
                break;
            case -2102:
                code = -460017;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460017);
                break;
            case -2101:
                code = -460016;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460016);
                break;
            case -1006:
                code = -460014;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460014);
                break;
            case -1005:
                code = -460013;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460013);
                break;
            case -1004:
                code = -460012;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460012);
                break;
            case -1003:
                code = -460011;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460011);
                break;
            case -1002:
                code = -460010;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460010);
                break;
            case -1001:
                code = -460009;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460009);
                break;
            case -8:
                code = -460008;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460008);
                break;
            case -7:
                code = -460007;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460007);
                break;
            case -6:
                code = -460006;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460006);
                break;
            case -5:
                code = -460005;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460005);
                break;
            case -4:
                code = -460004;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460004);
                break;
            case -3:
                code = -460003;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460003);
                break;
            case -2:
                code = -460002;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460002);
                break;
            case -1:
                code = -460001;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_460001);
                break;
            // Success: code 0 with an empty description and no resource lookup, so this case works
            // without an app context.
            case 0:
                code = 0;
                des = "";
                break;
            // Any unlisted type, positive or negative, such as -9 or -2105, gets the generic code
            // and message.
            default:
                code = -469999;
                des = ModuleManager.INSTANCE.getAppContext().getString(R.string.gsdk_DEFAULT_error_469999);
                break;
        }
        // Every case sets both code and des before its break, which satisfies Java's
        // definite-assignment rule for these locals here.
        return new GSDKError(code, des);
    }
}
