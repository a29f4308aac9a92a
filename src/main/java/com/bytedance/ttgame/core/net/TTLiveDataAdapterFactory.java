/*
 * Any return type that does not match yields null, which lets Retrofit go on to its next
 * registered factory, so this factory can sit in a list with others.
 */
package com.bytedance.ttgame.core.net;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Adapts calls declared as LiveData&lt;ApiResponse&lt;X&gt;&gt; with TTLiveDataCallAdapter. */
public class TTLiveDataAdapterFactory extends CallAdapter.Factory {
    public static TTLiveDataAdapterFactory create() {
        return new TTLiveDataAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Both a non-LiveData type and a raw LiveData without a type argument are rejected here.
        if (!(returnType instanceof ParameterizedType)
                || ((ParameterizedType) returnType).getRawType() != LiveData.class) {
            return null;
        }
        Type observableType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        if (!(observableType instanceof ParameterizedType)
                || ((ParameterizedType) observableType).getRawType() != ApiResponse.class) {
            return null;
        }
        // For LiveData<ApiResponse<User>> this passes User, the type the adapter reads the
        // response body as.
        return new TTLiveDataCallAdapter(((ParameterizedType) observableType).getActualTypeArguments()[0]);
    }
}
