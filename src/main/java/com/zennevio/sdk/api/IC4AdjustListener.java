package com.zennevio.sdk.api;

public interface IC4AdjustListener {
    void complete(AdjustParams params);

    /** The attribution handed back by the analytics plugin. */
    class AdjustParams {
    }
}
