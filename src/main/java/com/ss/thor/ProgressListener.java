/*
 * Callbacks for a tracked operation: start, repeated progress updates with rate and size, stop.
 */
package com.ss.thor;

public interface ProgressListener
{
    void onStart();

    void onUpdate(float progress, float rate, long downSize);

    void onStop();

}
