/*
 * Wraps a TTNet diagnosis request behind the INetDiagnosisRequest interface, checking parameters
 * at construction and turning the engine's report into a GSDKError for the caller's callback. Each
 * constructor either builds the underlying request or leaves it null after invalid input or an
 * exception, recording an error with a localized message. start either runs the diagnosis and maps
 * the report's req_error code through ErrorMapper, or hands the recorded error and an empty report
 * straight to the callback. cancel, doExtraCommand and setUserExtraInfo do nothing when no request
 * was built.
 */
package gsdk.impl.gna.DEFAULT;

import android.content.Context;

import com.bytedance.gsdk.ttnet.diagnosis.IDiagnosisCallback;
import com.bytedance.gsdk.ttnet.diagnosis.IDiagnosisRequest;
import com.bytedance.gsdk.ttnet.diagnosis.TTNetDiagnosisService;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;
import com.bytedance.ttgame.module.gna.impl.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class NetDiagnosisRequestImpl implements INetDiagnosisRequest {
    IDiagnosisRequest request;
    INetDiagnosisCallback callback;
    GSDKError error;
    /**
     * Field initializers run before any constructor body, so the error paths can already load
     * localized messages from this context.
     */
    Context context = ModuleManager.INSTANCE.getAppContext();

    /**
     * @param requestType     - diagnosis request type
     * @param targets         - Targets to diagnose, ip or domain
     * @param targetFlags     to tell if the target is domain
     * @param multiNetAction  - prefered multi net action
     * @param timeoutMs       - timeout duration in millisecond
     * @param callback        - callback to receive result, success or error
     */
    public NetDiagnosisRequestImpl(int requestType, String targets, int targetFlags,
                                   int multiNetAction, int timeoutMs, INetDiagnosisCallback callback) {
        // The callback is stored first so that start can still report a construction error after
        // an early return.
        this.callback = callback;
        try {
            // An unknown request type makes isValidRequestType throw IllegalArgumentException. The
            // catch below turns that into error -469999 rather than -460021.
            if (!isValidRequestType(requestType)) {
                error = new GSDKError(-460021, context.getString(R.string.gsdk_DEFAULT_error_460021));
                return;
            }

            if (!isValidTargetFlags(requestType, targetFlags)) {
                error = new GSDKError(-460022, context.getString(R.string.gsdk_DEFAULT_error_460022));
                return;
            }

            request = TTNetDiagnosisService.createRequest(requestType, targets, targetFlags, multiNetAction, timeoutMs);
        } catch (Exception e) {
            Timber.tag("NetDiagnosisRequest").e("createOneTargetRequest failed, exception: " + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            error = new GSDKError(-469999, context.getString(R.string.gsdk_DEFAULT_error_469999));
        }
    }

    public NetDiagnosisRequestImpl(int requestType, String targets, int targetFlags, int timeoutMs, INetDiagnosisCallback callback) {
        // Delegates to the full form with multiNetAction 0.
        this(requestType, targets, targetFlags, 0, timeoutMs, callback);
    }


    public NetDiagnosisRequestImpl(int requestType, List<String> targets, int detectType, int multiNetFlag, INetDiagnosisCallback callback) {
        this.callback = callback;
        try {
            if (!isValidRequestType(requestType)) {
                error = new GSDKError(-460021, context.getString(R.string.gsdk_DEFAULT_error_460021));
                return;
            }

            if (!isValidTargetFlags(requestType, detectType)) {
                error = new GSDKError(-460022, context.getString(R.string.gsdk_DEFAULT_error_460022));
                return;
            }

            // This list-based form passes detectType where the single-target form passes target
            // flags, and takes no timeout.
            request = TTNetDiagnosisService.createRequest(requestType, targets, detectType, multiNetFlag);
        } catch (Exception e) {
            Timber.tag("NetDiagnosisRequest").e("createOneTargetRequest failed, exception: " + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            error = new GSDKError(-469999, context.getString(R.string.gsdk_DEFAULT_error_469999));
        }
    }

    public NetDiagnosisRequestImpl(INetExperienceService.RequestParams params, INetDiagnosisCallback callback) {
        this.callback = callback;
        // With null params, neither request nor error is set, so start reports to the callback
        // with a null error and an empty report.
        if (params == null) {
            return;
        }
        try {
            // This form skips isValidRequestType and isValidTargetFlags and copies each field into
            // the engine's own parameter type; any exception from createRequest becomes error
            // -469999.
            TTNetDiagnosisService.RequestParams requestParams = new TTNetDiagnosisService.RequestParams();
            requestParams.requestType = params.requestType;
            requestParams.targets = params.targets;
            requestParams.detectType = params.detectType;
            requestParams.multiNetAction = params.multiNetAction;
            requestParams.dispatchFeature = params.dispatchFeature;
            requestParams.timeoutMs = params.timeoutMs;

            request = TTNetDiagnosisService.createRequest(requestParams);
        } catch (Exception e) {
            Timber.tag("NetDiagnosisRequest").e("createOneTargetRequest failed, exception: " + Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
            error = new GSDKError(-469999, context.getString(R.string.gsdk_DEFAULT_error_469999));
        }
    }



    /**
     * Types 0, 2, 3 and 4 are accepted, 1 and 5 are rejected, and any other value throws.
     */
    private boolean isValidRequestType(int requestType) {
        switch (requestType) {
            case 0:
                return true;
            case 1: // fall through
            case 5:
                return false;
            case 2:
            case 3: // fall through
            case 4:
                return true;
            default:
                throw new IllegalArgumentException("Illegal request type: " + requestType);
        }
    }

    /**
     * Flags are checked per request type; types 0, 3 and 4 accept any value, and unknown types
     * throw just as in isValidRequestType.
     */
    private boolean isValidTargetFlags(int requestType, long targetFlags) {
        switch (requestType) {
            case 0:
                return true;
            case 1:
            case 5:
                // at least one of the 8 valid flags must be set, and no other flag
                return (targetFlags & 0x3CF) != 0 && (targetFlags & ~(0x3CF)) == 0;
            case 2:
                // Exactly one of the values 1, 2 or 64 is required; combinations such as 3 are
                // rejected.
                return targetFlags == 1L
                        || targetFlags == 2L
                        || targetFlags == 64L;
            case 3:
            case 4:
                return true;
            default:
                throw new IllegalArgumentException("Illegal request type: " + requestType);
        }
    }

    @Override
    public void start() {
        if (request != null) {
            request.start(new IDiagnosisCallback() {
                @Override
                public void onDiagnosisComplete(String strInfo) {
                    // The code is -1 when the report lacks req_error and -9999 when the report is
                    // not valid JSON; either value is then mapped like any other code.
                    int errorCode = -1;
                    try {
                        JSONObject info = new JSONObject(strInfo);
                        errorCode = info.optInt("req_error", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Timber.tag("NetDiagnosisRequest").e("report format error: " + strInfo);
                        errorCode = -9999;
                    }

                    // map error code
                    GSDKError error = ErrorMapper.toGSDKError(errorCode);

                    // The raw report string is passed on unchanged together with the mapped error.
                    callback.onDiagnosisComplete(error, strInfo);
                }
            });
        } else {
            // No request was built, so the error recorded at construction is delivered at once, on
            // the calling thread, with an empty report.
            callback.onDiagnosisComplete(error, "");
        }
    }

    @Override
    public void cancel() {
        // Without a built request, cancelling is ignored.
        if (request != null) {
            request.cancel();
        }
    }



    @Override
    public void doExtraCommand(String commandString, String commandSettingString) {
        if (request != null) {
            request.doExtraCommand(commandString, commandSettingString);
        }

    }

    @Override
    public void setUserExtraInfo(String extra){
        if (request!=null){
            request.setUserExtraInfo(extra);
        }
    }

}
