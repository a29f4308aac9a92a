/* Stand-in for the game SDK vendor's Retrofit variant (closed library): the members this project calls, over okhttp. */
package com.bytedance.retrofit2.client;

import java.io.IOException;

/** One HTTP exchange of a Client. */
public interface SsCall {
    Response execute() throws IOException;

    /** Makes the HTTP exchanges; given to Retrofit.Builder.client through a Provider. */
    interface Factory {
        SsCall newSsCall(Request request) throws IOException;
    }
}
