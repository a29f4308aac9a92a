/* Stand-in for the frontier (web-socket channel) SDK's channel manager type (closed): only named as a parameter type. */
package com.bytedance.common.wschannel.app;

public interface c {
}
