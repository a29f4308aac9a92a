package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.gsdk_base_utils.BuildConfig

/** True in the mainland-China build flavor. */
fun isCnFlavor(): Boolean = "cn" == BuildConfig.FLAVOR

/** True in the international build flavor. */
fun isI18nFlavor(): Boolean = "i18n" == BuildConfig.FLAVOR
