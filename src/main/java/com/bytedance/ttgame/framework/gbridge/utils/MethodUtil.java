/*
 * Builds the call table for bridge modules and invokes entries from it reflectively. parseModule
 * scans the methods declared on the module's own class, keeps those marked with GBridgeMethod, and
 * records each one's flags, call name, target object and annotated parameters in a MethodInfo
 * keyed by call name. Because the map is passed in, one map can be filled from several modules,
 * and a repeated call name across them is rejected. callMethod later runs a stored Method with an
 * argument list the caller has already ordered to match its parameters.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IBridgeModule;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.exception.MethodExistException;
import com.bytedance.ttgame.framework.gbridge.model.MethodInfo;
import com.bytedance.ttgame.framework.gbridge.model.ParamInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class MethodUtil {
    /**
     * Lombok's SneakyThrows lets a checked exception raised in the body leave without a throws
     * clause.
     */
    @SneakyThrows
    public static void parseModule(IBridgeModule module, Map<String, MethodInfo> map) {
        Class<?> clz = module.getClass();
        Method[] methods = clz.getDeclaredMethods();
        for (Method method : methods) {
            GBridgeMethod gBridgeMethod = method.getAnnotation(GBridgeMethod.class);
            if (gBridgeMethod == null) {
                continue;
            }
            MethodInfo methodInfo = new MethodInfo();
            methodInfo.setSync(gBridgeMethod.sync());
            methodInfo.setMixCall(gBridgeMethod.mixCall());
            methodInfo.setThreading(gBridgeMethod.threading());

            // For example, callName "login" on a method doLogin registers it as "login"; an empty
            // callName registers it as "doLogin".
            if (!TextUtils.isEmpty(gBridgeMethod.callName())) {
                methodInfo.setCallName(gBridgeMethod.callName());
            } else {
                methodInfo.setCallName(method.getName());
            }

            List<ParamInfo> paramInfoList = new ArrayList<>();

            Class<?>[] paramsTypes = method.getParameterTypes();
            // index is the parameter position and advances once per parameter, so each ParamInfo
            // takes the type of the parameter it annotates; an unannotated parameter adds no
            // ParamInfo, so foo(@GBridgeParam("a") int a, Object cb) yields just a:int.
            int index = 0;
            Annotation[][] paramsAnnotations = method.getParameterAnnotations();
            if (paramsAnnotations != null && paramsTypes != null) {
                for (Annotation[] annotations : paramsAnnotations) {
                    if (annotations == null) {
                        continue;
                    }
                    for (Annotation annotation : annotations) {
                        GBridgeParam param = (GBridgeParam) annotation;
                        ParamInfo paramInfo = new ParamInfo();
                        paramInfo.setName(param.value());
                        paramInfo.setOptional(param.optional());
                        // getName gives the full name, such as java.lang.String or int;
                        // getSimpleName gives String.
                        paramInfo.setType(paramsTypes[index].getName());
                        paramInfo.setSimpleType(paramsTypes[index].getSimpleName());
                        paramInfoList.add(paramInfo);

                    }
                    index++;
                }
            }

            methodInfo.setMethod(method);
            methodInfo.setObj(module);
            methodInfo.setParams(paramInfoList);

            // The check runs after the method is fully described, and entries added earlier stay
            // in the map when this throws, leaving it partly filled.
            if (map.get(methodInfo.getCallName()) != null) {
                throw new MethodExistException("Method:[" + methodInfo.getCallName() + "] exist,Make sure every method have different name.");
            }

            map.put(methodInfo.getCallName(), methodInfo);

            // Logs a signature such as [login]doLogin(token:String,retry:int).
            if (LogUtil.DEBUG) {
                StringBuilder sb = new StringBuilder();
                sb.append("[").append(methodInfo.getCallName()).append("]").append(method.getName()).append("(");

                int i = 0;
                while (i < paramInfoList.size()) {
                    ParamInfo paramInfo = paramInfoList.get(i);
                    sb.append(paramInfo.getName()).append(":").append(paramInfo.getSimpleType());
                    i++;
                    if (i < paramInfoList.size()) {
                        sb.append(",");
                    }
                }

                sb.append(")");

                LogUtil.d(sb.toString());
            }
        }
    }

    /**
     * Any failure, including an exception thrown inside the method or a null list, is logged and
     * returns null, as does a void method, so null alone does not mean failure.
     */
    public static Object callMethod(Method method, Object object, List<Object> paramList) {
        Object result = null;
        try {
            result = method.invoke(object, paramList.toArray());
        } catch (Exception e) {
            LogUtil.e("callMethod", e);
        }
        return result;
    }
}
