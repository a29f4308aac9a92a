/*
 * Holds one shared OkHttpClient with five-minute timeouts and builds OkHttp Request objects from
 * flags and maps. request() picks a GET, form POST or JSON POST. When needCommonParam is set, a
 * sign map, which defaults to BRNManager's common parameters, is appended to the URL query by
 * addCommonParams. Callers get the client through getInstance() and pair it with a Request built
 * here.
 */
package com.bytedance.gumiho.net;

import android.util.Pair;

import com.bytedance.react.framework.NetworkUtils;
import com.bytedance.react.framework.core.BRNManager;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OKhttpRequestClient {


    /**
     * Created lazily by getInstance, which calls initClient before returning, so client is already
     * set when a caller first sees the instance.
     */
    private static OKhttpRequestClient mOKhttpRequestClient;
    private OkHttpClient client;




    public static OKhttpRequestClient getInstance() {
        if (mOKhttpRequestClient == null) {
            mOKhttpRequestClient = new OKhttpRequestClient();
            mOKhttpRequestClient.initClient();
        }
        return mOKhttpRequestClient;
    }


    private void initClient(){

        // 1000*60*5 ms is 300000 ms, which is five minutes for both the connect timeout and the
        // read timeout.
        client = new OkHttpClient.Builder()
                .connectTimeout( 1000*60*5, TimeUnit.MILLISECONDS)
                .readTimeout( 1000*60*5, TimeUnit.MILLISECONDS)
                .build();
    }



    public OkHttpClient getClient(){
        return client;
    }
    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[0];
        }
    }

   final TrustManager[] trustAllCerts = new TrustManager[]{
            new X509TrustManager() {
                @Override
                public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                }

                @Override
                public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                    return new java.security.cert.X509Certificate[0];
                }
            }
    };


    /**
     * Headers are added first and apply to every kind of request. The branch is chosen by
     * needCommonParam, then isPost, then isFormPost. On form-POST paths, forms must be non-null,
     * because its entries are iterated directly.
     */
    public Request request(boolean isPost, boolean isFormPost, String path, Map<String,Object> params, Map<String,String> forms, Map<String,Object> sign, Object readMap , Map<String,String> head , String postBody, boolean mapnull,boolean needCommonParam ) {
        Request.Builder builder = new Request.Builder();
        if(head!=null&&head.size()>0){
            for(String key : head.keySet()){
                builder.addHeader(key,head.get(key));
            }
        }
        if (!needCommonParam) {
            // Without common params, a form POST sends forms in the body and ignores params and
            // sign. A GET puts params and then sign into the query string.
            if (isPost) {
                if (isFormPost) {
                    FormBody.Builder bodyBuilder = new FormBody.Builder();
                    Request request1 = builder.url(path).build();
                    FormBody body=(FormBody) request1.body();
                    for(Map.Entry<String,String> key : forms.entrySet()){
                        // Every form value must be non-null, because toString() is called on it.
                        bodyBuilder.add(String.valueOf(key.getKey()),key.getValue().toString());
                    }
                    java.util.Map<String, Object> sortedParams =new HashMap<>();
                    RequestBody requestBody = bodyBuilder.build();
                    Request request = request1.newBuilder().post(requestBody).build();
                    return request;
                } else {

                }
            } else {
                if(isFormPost){

                } else {
                    // HttpUrl.parse returns null for a malformed or non-http(s) string, so path
                    // must be a full http or https URL here.
                    HttpUrl.Builder urlBuilder
                            = HttpUrl.parse(path).newBuilder();
                    if(params!=null) {
                        for (String key : params.keySet()) {
                            urlBuilder.addQueryParameter(key, String.valueOf(params.get(key)));
                        }
                    }

                    if(sign!=null&&sign.size()>0){
                        for(Map.Entry<String,Object> key : sign.entrySet()){
                            urlBuilder.addQueryParameter(String.valueOf(key.getKey()),String.valueOf(key.getValue()));
                        }
                    }

                    builder.url(urlBuilder.build());
                   return builder.build();
                }
            }
        }else{
            // Only a null sign is replaced by the common parameters. An empty, non-null sign is
            // kept, and addCommonParams then leaves the URL unchanged.
            if(sign==null){
                Map<String,Object> params1= BRNManager.newInstance().getCommonParams();
                sign = params1;
            }
            if (isPost) {
                Request request = null;
                if (isFormPost) {
                        // The common parameters go into the URL query and not into the form body,
                        // and the form fields are added to the body separately below.
                        path= addCommonParams(path, sign);
                        FormBody.Builder bodyBuilder = new FormBody.Builder();
                        Request request1 = builder.url(path).build();
                        FormBody body=(FormBody) request1.body();
                    FormBody formBody = bodyBuilder.build();
                        // FormBody.Builder is cumulative, so the last build() holds every field.
                        // With an empty forms map, formBody stays an empty form body.
                        for(Map.Entry<String,String> key : forms.entrySet()){
                         formBody=   bodyBuilder.add(String.valueOf(key.getKey()),key.getValue().toString()).build();
                        }
                        request = request1.newBuilder().post(formBody).build();

                } else {
                    path= addCommonParams(path, sign);
                    Request request1 = builder.url(path).build();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    // postBody is sent as-is with a JSON content type and must be non-null for
                    // RequestBody.create.
                    RequestBody requestBody = RequestBody.create(JSON, postBody);
                    return request1.newBuilder().post(requestBody).build();


                }
                return  request;
            } else {
                // A GET with common params uses only sign for the query, while params and forms
                // are not added.
                path= addCommonParams(path, sign);
                Request request1 = builder.url(path).build();
              return   request1.newBuilder().get().build();
            }
        }
        return null;
    }
    public static String addCommonParams(final String url,
                                         Map<String, Object> paramsMap) {
        if(paramsMap==null||paramsMap.size()==0){
            return url;
        }
        StringBuilder result = new StringBuilder(url);
        boolean queryStarted = url.toString().indexOf('?') >= 0;
        if (!queryStarted) {
            result.append('?');
        } else {
            result.append("&");
        }
        List<Pair<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, Object> entry : paramsMap
                .entrySet()) {
            // Values go through String.valueOf, so a null value is written as the text "null".
            list.add(new Pair<String, String>(entry.getKey(), String
                    .valueOf(entry.getValue())));
        }
        result.append(NetworkUtils.format(list, "UTF-8"));
        return result.toString();
    }

}
