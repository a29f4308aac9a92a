/* Stand-in for the red-badge SDK's push life-cycle adapter (closed). */
package com.ss.android.newmedia.redbadge;

import com.ss.android.message.PushLifeAdapter;

public class RedBadgeLifeAdapter extends PushLifeAdapter {
}
