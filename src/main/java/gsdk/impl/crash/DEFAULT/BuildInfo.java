/*
 * Fixed constants describing this crash module build: version strings, build type, SDK id, region,
 * implementation package name, debug flag and commit id.
 */
package gsdk.impl.crash.DEFAULT;

public final class BuildInfo {

    public static final String VERSION_NAME = "4.8.34";

    public static final String BUILD_TYPE = "release";

    public static final int SDK_ID = -1;

    public static final String REGION = "i18n";

    public static final String IMPL_PACKAGE = "com.bytedance.ttgame.module.crash.impl";

    public static final boolean DEBUG_ENABLED = false;

    public static final String BUILD_VERSION = "release_3.20.0.0";

    public static final String COMMIT_ID = "8abcbbc";

}
