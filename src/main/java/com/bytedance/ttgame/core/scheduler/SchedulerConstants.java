/*
 * Log tag and pool names; CoreThreadFactory puts G before a pool name to name its threads, e.g.
 * GSERIAL-0.
 */
package com.bytedance.ttgame.core.scheduler;

class SchedulerConstants {
    final static String TAG = "GScheduler";

    final static String SERIAL_POOL_TAG = "SERIAL";
    final static String DEFAULT_POOL_TAG = "DEFAULT";
    final static String BACKGROUND_POOL_TAG = "BACKGROUND";
    final static String SCHEDULED_POOL_TAG = "SCHEDULED";
}
