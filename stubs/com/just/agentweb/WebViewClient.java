/* Stand-in for AgentWeb (a web-view library served only as an AAR): the type this project names. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
