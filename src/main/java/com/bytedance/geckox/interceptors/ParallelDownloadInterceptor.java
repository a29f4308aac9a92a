/*
 * A ParallelInterceptor fixed to UpdatePackage, adding no behaviour of its own.
 */
package com.bytedance.geckox.interceptors;

import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.pipeline.ParallelInterceptor;

public class ParallelDownloadInterceptor extends ParallelInterceptor<UpdatePackage> {
}
