/* Stand-in for the push SDK's life-cycle adapter base (the vendor push SDK is closed): a part started with the push service. */
package com.ss.android.message;

public class PushLifeAdapter {
}
