/*
 * Shared defaults for call handlers: turning a call tag into a calling entity, and rebuilding a
 * reflective Method from a method name and the parameter type names the proxies pass as strings.
 */
package com.bytedance.ttgame.module.apimonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

interface Handler {

    /**
     * Splitting on colons, "crash:impl:DEFAULT" yields componentName crash, moduleRole impl,
     * moduleName DEFAULT; a tag with a colon needs at least three parts or the indexing throws,
     * and parts past the third are ignored, while a tag with no colon is wrapped whole.
     */
    default CallingEntity parseEntity(String callTag) {
        if (callTag.contains(":")) {
            String[] elements = callTag.split(":");
            return new ComponentCallingEntity(
                    elements[0],
                    elements[1],
                    elements[2]
            );
        } else {
            return new LibraryCallingEntity(
                    callTag
            );
        }
    }

    default Method findMethod(Class<IModuleApi> implClazz, String method, String[] params) {
        try {
            List<Class> clazzList = new ArrayList<>();
            for (String param : params) {
                // Primitive names need class literals because Class.forName cannot resolve them.
                switch (param) {
                    case "byte":
                        clazzList.add(byte.class);
                        break;
                    case "int":
                        clazzList.add(int.class);
                        break;
                    case "short":
                        clazzList.add(short.class);
                        break;
                    case "long":
                        clazzList.add(long.class);
                        break;
                    case "float":
                        clazzList.add(float.class);
                        break;
                    case "double":
                        clazzList.add(double.class);
                        break;
                    case "boolean":
                        clazzList.add(boolean.class);
                        break;
                    case "char":
                        clazzList.add(char.class);
                        break;
                    default:
                        // Nested types must use their binary name, such as
                        // ICrashService$IScriptCallback.
                        clazzList.add(Class.forName(param));
                }
            }
            // getMethod finds only public methods, inherited ones included, matching the exact
            // parameter list.
            return implClazz.getMethod(
                    method,
                    clazzList.toArray(new Class[0])
            );
        } catch (Throwable t) {
            // Any failure, whether an unknown type name or no matching method, yields null instead
            // of an exception.
            return null;
        }
    }
}
