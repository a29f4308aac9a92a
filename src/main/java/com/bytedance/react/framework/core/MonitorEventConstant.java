/*
 * String constants naming monitoring events, grouped by stage: SDK init, bundle and sub-bundle
 * loading, image and data prefetch, view start, time to interact, close, downloads, URL opening,
 * and page open and close scenes.
 */
package com.bytedance.react.framework.core;

public class MonitorEventConstant  {
    //sdk初始化开始
    public static final String SDK_INIT = "jw_sdk_init";

    //------------- RN 启动相关--------------
    public static final String BUNDLE_EXIST = "jw_local_exist";
    /**
     * Start and finish events are named in pairs; BUNDLE_PRELOAD has no partner.
     */
    public static final String BUNDLE_LOAD_START = "jw_jsbundle_start_loading";
    public static final String BUNDLE_LOAD_END = "jw_jsbundle_loaded_finish";
    public static final String BUNDLE_PRELOAD = "jw_jsbundle_preload_call";

    public static final String SUB_BUNDLE_LOAD_START = "jw_subbundle_start_loading";
    public static final String SUB_BUNDLE_LOAD_FINISH = "jw_subbundle_loaded_finish";

    public static final String PREFETCH_IMAGE_START = "jw_start_prefetch_image";
    public static final String PREFETCH_IMAGE_END = "jw_prefetch_image_finish";

    public static final String PREFETCH_DATA_START = "jw_start_prefetchdata";
    public static final String PREFETCH_DATA_END = "jw_prefetchdata_finish";

    public static final String REACT_VIEW_INIT = "jw_start_loading";
    public static final String REACT_VIEW_INIT_SUCCESS = "jw_loaded_finish";
    public static final String REACT_VIEW_INIT_FAILED = "jw_load_failed";

    public static final String REACT_VIEW_TTI =  "jw_time_to_interact";
    public static final String REACT_VIEW_CLOSE = "jw_close_page";

    //------------- 下载与更新-----------
    public static final String GECKO_DOWNLOAD_START = "jw_jsbd_download_start";
    /**
     * Download events come in three outcomes: start, finish and failed.
     */
    public static final String GECKO_DOWNLOAD_FINISH = "jw_jsbd_download_finish";
    public static final String GECKO_DOWNLOAD_FAILED = "jw_jsbd_download_failed";
    public static final String OPEN_URL = "jw_open_url";



    /**
     * RN_CLOSE_SCENE has the same value as RNLogUtil.RN_PAGE_CLOSE, so both constants name one
     * event string.
     */
    public static final String RN_OPEN_SCENE="rn_page_open";
    public static final String RN_CLOSE_SCENE="rn_page_close";


    public static final String NULL_STRING = "be_null";

}
