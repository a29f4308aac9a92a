/* Stand-in for the game SDK vendor's Retrofit variant (closed library): the members this project calls, over okhttp. */
package com.bytedance.retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
