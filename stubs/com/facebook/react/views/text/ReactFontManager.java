/* Stand-in for React Native (engine): fonts; the host tells where a font channel lies. */
package com.facebook.react.views.text;

public class ReactFontManager {
    public interface GetChannelPathListener {
        String getChannelPath(String channel);
    }

    private static GetChannelPathListener listener;

    public static void setGetChannelPathListener(GetChannelPathListener l) {
        listener = l;
    }
}
