/*
 * Process-wide slot for the HttpRequester in use, starting as DefaultHttpRequester; the setter and
 * getter lock the class, so later callers see a replacement.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

public class HttpServiceHolder {
    private static HttpRequester httpService = new DefaultHttpRequester();

    public static synchronized void setHttpService(HttpRequester httpService_){
        httpService = httpService_;
    }

    public static synchronized HttpRequester getHttpService(){
        return httpService;
    }
}
