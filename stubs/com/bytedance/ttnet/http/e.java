/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.http;

/** A request's extra info: protect_timeout caps the whole call, in ms (0 = none). */
public class e {
    public long protect_timeout;
}
