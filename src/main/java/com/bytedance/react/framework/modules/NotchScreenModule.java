/*
 * Exposes the device notch (display cutout) layout to JavaScript. getConstants takes one snapshot
 * at module setup, and the static helpers let native code send later updates. The path is
 * getNotchInfo to getNotchScreenInfo, which asks NotchScreenManager, then to convertNotchInfo,
 * which flattens the result into a plain map with edges in dp. emitNotchScreenInfoChanged pushes
 * such a map to JS as a device event.
 */
package com.bytedance.react.framework.modules;

import android.content.Context;
import android.graphics.Rect;
import android.view.Window;

import com.bytedance.react.framework.utils.notchutil.INotchScreen;
import com.bytedance.react.framework.utils.notchutil.NotchScreenManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.PixelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@ReactModule(name = NotchScreenModule.NAME)
public class NotchScreenModule extends ReactContextBaseJavaModule {

  /**
   * The same constant feeds the annotation and getName, so registration and lookup use one name.
   */
  public static final String NAME = "NotchScreenModule";
  /**
   * JS listeners subscribe to this event name to receive maps built by convertNotchInfo.
   */
  public static final String NOTCH_CHANGED_NAME = "notch_changed";
  /**
   * Key under which the startup snapshot appears in the module constants.
   */
  private static final String NOTCH_NAME = "NOTCHSCREENINFO";

  public NotchScreenModule(@Nonnull ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nullable
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    // The snapshot is built from the application context with no window and is fixed once
    // constants are read. Later changes reach JS only through emitNotchScreenInfoChanged.
    constants.put(NOTCH_NAME,
                  getNotchInfo(getReactApplicationContext(), null));
    return constants;
  }

  /**
   * 获取刘海屏信息并转换成字典
   *
   * @param context context
   * @param window  window
   * @return hasNotch                  是否有刘海屏
   * hasShowInNotch               是否刘海区域显示内容
   * notchRects(optional)         刘海区域数组（单位 dp）
   */
  public static Map<String, Object> getNotchInfo(Context context, Window window) {
    INotchScreen.NotchScreenInfo notchScreenInfo = getNotchScreenInfo(context, window);
    return convertNotchInfo(notchScreenInfo);
  }

  public static Map<String, Object> convertNotchInfo(INotchScreen.NotchScreenInfo notchScreenInfo) {
    Map<String, Object> events = new HashMap<>();
    events.put("hasNotch", notchScreenInfo.hasNotch);
    events.put("hasShowInNotch", notchScreenInfo.hasShowInNotch);
    // The notchRects key is present only when the source list is non-null; an empty list yields an
    // empty array.
    if (notchScreenInfo.notchRects != null) {
      List<Map<String, Object>> notchRects = new ArrayList<>();
      events.put("notchRects", notchRects);
      for (Rect rect : notchScreenInfo.notchRects) {
        Map<String, Object> rectMap = new HashMap<>();
        // Each edge is converted from pixels to dp, for example a left edge of 90 px at density 3
        // becomes 30.
        rectMap.put("left", PixelUtil.toDIPFromPixel(rect.left));
        rectMap.put("right", PixelUtil.toDIPFromPixel(rect.right));
        rectMap.put("top", PixelUtil.toDIPFromPixel(rect.top));
        rectMap.put("bottom", PixelUtil.toDIPFromPixel(rect.bottom));
        notchRects.add(rectMap);
      }
    }
    return events;
  }

  /**
   * 获取刘海屏数据
   */
  public static INotchScreen.NotchScreenInfo getNotchScreenInfo(Context context, Window window) {
    return NotchScreenManager.getInstance().getNotchInfo(context, window);
  }

  public static void emitNotchScreenInfoChanged(ReactContext context, Map<String, Object> hashMap) {
    if (hashMap != null) {
      // A null map is skipped without any event; otherwise it is copied into a native map so the
      // bridge can send it.
      WritableNativeMap writableMap = Arguments.makeNativeMap(hashMap);
      context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
             .emit(NOTCH_CHANGED_NAME, writableMap);
    }
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }
}
