package com.bytedance.frameworks.gpm.util;

import android.opengl.GLES20;

/**
 * GPU facts as the current GL context reports them; "unknown" where there is none (no GL context
 * on this thread, or no GL at all).
 */
public class GpuUtil {
    private static String glString(int name) {
        try {
            String s = GLES20.glGetString(name);
            return s == null ? "unknown" : s;
        } catch (Throwable t) {
            return "unknown";
        }
    }

    public static String getGPUVendor() {
        return glString(GLES20.GL_VENDOR);
    }

    public static String getGPUModel() {
        return glString(GLES20.GL_RENDERER);
    }

    public static String getGLExtensions() {
        return glString(GLES20.GL_EXTENSIONS);
    }
}
