/*
 * Holds an outgoing HTTP request as a URL, a header map and optional body bytes. The two-argument
 * constructor leaves data null for requests without a body.
 */
package com.bytedance.apm.impl;

import java.util.Map;

public class HttpRequest {

   public String url;

   public Map<String, String> headerMap;

   public byte[] data;

   public HttpRequest(String url, Map<String, String> headerMap) {
      this.url = url;
      this.headerMap = headerMap;
   }

   public HttpRequest(String url, Map<String, String> headerMap, byte[] data) {
      this.url = url;
      this.headerMap = headerMap;
      this.data = data;
   }

}
