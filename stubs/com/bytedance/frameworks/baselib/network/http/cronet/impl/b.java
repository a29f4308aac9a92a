/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.frameworks.baselib.network.http.cronet.impl;

import java.io.IOException;

/** An IOException raised inside Cronet. */
public class b extends IOException {
    public b(String message) {
        super(message);
    }
}
