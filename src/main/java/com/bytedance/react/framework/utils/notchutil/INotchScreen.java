package com.bytedance.react.framework.utils.notchutil;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import java.util.List;

public interface INotchScreen {
    interface NotchScreenCallback {
        void onResult(NotchScreenInfo info);
    }

    /**
     * Result passed to NotchScreenCallback; notchRects is null when no notch is reported.
     */
    class NotchScreenInfo {
        public boolean hasNotch;
        public List<Rect> notchRects;
        public boolean hasShowInNotch;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            } else if (!(obj instanceof NotchScreenInfo)) {
                return false;
            } else {
                NotchScreenInfo other = (NotchScreenInfo) obj;
                // equals is overridden without hashCode, so two equal infos may still hash
                // differently in hash-based collections.
                return this.hasNotch == other.hasNotch && this.hasShowInNotch == other.hasShowInNotch
                        && this.compareNotchRects(other.notchRects);
            }
        }

        /**
         * Only the first rect of each list is compared; further rects are ignored. Both null
         * counts as equal, but two empty lists do not.
         */
        public boolean compareNotchRects(List<Rect> others) {
            if (others == null && this.notchRects == null) {
                return true;
            } else if (others == null || this.notchRects == null || others.size() <= 0 || this.notchRects.size() <= 0) {
                return false;
            }
            Rect firstRect = this.notchRects.get(0);
            Rect othersFirstRect = others.get(0);
            return firstRect.top == othersFirstRect.top && firstRect.left == othersFirstRect.left
                    && firstRect.bottom == othersFirstRect.bottom && firstRect.right == othersFirstRect.right;
        }
    }

    /**
     * 是否有刘海屏
     *
     * @param context {@link Context}
     * @return `true` if has a notch, `false` otherwise.
     */
    boolean hasNotch(Context context);

    /**
     * 显示在刘海区域
     *
     * @param window {@link Window}
     */
    void setDisplayInNotch(final Window window);

    /**
     * 是否全屏显示在刘海区域
     *
     * @param window {@link Window}
     * @return `true` if fully display in notch, `false` otherwise.
     */
    boolean isShowInNotch(Window window);

    /**
     * 获取刘海屏区域
     *
     * @param context {@link Context}
     * @param window  {@link Window}
     * @return the notch rects if has a notch, `null` otherwise.
     */
    List<Rect> getNotchRect(Context context, Window window);
}
