/* Stand-in for the game SDK vendor's Retrofit variant (closed library): the members this project calls. A service
 * interface becomes a dynamic proxy whose calls go through the interceptors to the client (TTNet over okhttp);
 * @AddCommonParam is accepted, and no common parameters are added. */
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okio.Buffer;

public final class Retrofit {
    private final String endpoint;
    private final List<Interceptor> interceptors;
    private final List<Converter.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Executor httpExecutor;
    private final Provider<? extends SsCall.Factory> client;

    private Retrofit(Builder b) {
        endpoint = b.endpoint;
        interceptors = new ArrayList<>(com.bytedance.ttnet.utils.d.interceptors());
        interceptors.addAll(b.interceptors);
        converterFactories = b.converterFactories;
        adapterFactories = b.adapterFactories;
        // With no executor set, enqueue sends the request on the calling thread and returns only
        // once the response has arrived, with just the callback posted to the main thread; the
        // library's enqueue is asynchronous.
        httpExecutor = b.httpExecutor != null ? b.httpExecutor : Runnable::run;
        client = b.client;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return adapt(method, args == null ? new Object[0] : args);
                });
    }

    private Object adapt(Method method, Object[] args) {
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            return new HttpCall<>(toRequest(method, args), ((ParameterizedType) returnType).getActualTypeArguments()[0]);
        }
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, method.getAnnotations(), this);
            if (adapter != null) {
                return adapter.adapt(new HttpCall<>(toRequest(method, args), adapter.responseType()));
            }
        }
        throw new IllegalArgumentException("no call adapter for " + returnType);
    }

    @SuppressWarnings("unchecked")
    private Request toRequest(Method method, Object[] args) {
        String httpMethod = "GET";
        String path = null;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get != null) {
            path = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            path = post.value();
        }
        List<Header> headers = new ArrayList<>();
        TypedOutput body = null;
        Object extraInfo = null;
        FormBody.Builder form = method.isAnnotationPresent(FormUrlEncoded.class) ? new FormBody.Builder() : null;
        List<String[]> query = new ArrayList<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                Object arg = args[i];
                if (a instanceof Url) {
                    path = (String) arg;
                } else if (a instanceof HeaderList && arg != null) {
                    headers.addAll((List<Header>) arg);
                } else if (a instanceof Body) {
                    body = (TypedOutput) arg;
                } else if (a instanceof ExtraInfo) {
                    extraInfo = arg;
                } else if (a instanceof FieldMap && arg != null && form != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                } else if (a instanceof QueryMap && arg != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                        query.add(new String[] {String.valueOf(e.getKey()), String.valueOf(e.getValue())});
                    }
                } else if (a instanceof Query && arg != null) {
                    query.add(new String[] {((Query) a).value(), String.valueOf(arg)});
                }
            }
        }
        if (form != null) {
            Buffer buffer = new Buffer();
            try {
                form.build().writeTo(buffer);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8", buffer.readByteArray());
        }
        HttpUrl base = HttpUrl.get(endpoint);
        HttpUrl resolved = path == null || path.isEmpty() ? base : base.resolve(path);
        if (resolved == null) {
            throw new IllegalArgumentException("bad url " + path);
        }
        HttpUrl.Builder url = resolved.newBuilder();
        for (String[] q : query) {
            url.addQueryParameter(q[0], q[1]);
        }
        return new Request(httpMethod, url.build().toString(), headers, body, extraInfo);
    }

    private Object convert(Type type, TypedInput input) throws IOException {
        if (type == TypedInput.class) {
            return input;
        }
        if (type == String.class) {
            return new String(bytes(input), StandardCharsets.UTF_8);
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<TypedInput, ?> converter = factory.responseBodyConverter(type);
            if (converter != null) {
                return converter.convert(input);
            }
        }
        throw new IllegalArgumentException("no converter for " + type);
    }

    static byte[] bytes(TypedInput input) throws IOException {
        try (InputStream in = input.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private final class HttpCall<T> implements Call<T> {
        private final Request request;
        private final Type responseType;

        HttpCall(Request request, Type responseType) {
            this.request = request;
            this.responseType = responseType;
        }

        @Override
        public Request request() {
            return request;
        }

        @SuppressWarnings("unchecked")
        @Override
        public SsResponse<T> execute() throws Exception {
            return (SsResponse<T>) proceed(0, request);
        }

        private SsResponse<?> proceed(int index, Request req) throws Exception {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Interceptor.Chain() {
                    @Override
                    public Request request() {
                        return req;
                    }

                    @Override
                    public SsResponse proceed(Request next) throws Exception {
                        return HttpCall.this.proceed(index + 1, next);
                    }
                });
            }
            Response raw = client.get().newSsCall(req).execute();
            if (raw.getStatus() < 200 || raw.getStatus() >= 300) {
                return new SsResponse<>(raw, null, raw.getBody());
            }
            return new SsResponse<>(raw, convert(responseType, raw.getBody()), null);
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            httpExecutor.execute(() -> {
                try {
                    SsResponse<T> response = execute();
                    main.post(() -> callback.onResponse(this, response));
                } catch (Throwable t) {
                    main.post(() -> callback.onFailure(this, t));
                }
            });
        }
    }

    public static final class Builder {
        private String endpoint;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private Executor httpExecutor;
        private Provider<? extends SsCall.Factory> client;

        public Builder setEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public Builder httpExecutor(Executor executor) {
            httpExecutor = executor;
            return this;
        }

        public Builder client(Provider<? extends SsCall.Factory> client) {
            this.client = client;
            return this;
        }

        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
