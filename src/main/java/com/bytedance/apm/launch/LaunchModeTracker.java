/*
 * Classifies a launch as cold, warm, hot or unknown and pairs it with the timestamp the launch is
 * measured from. init stores the first activity intent and registers a lifecycle observer. The
 * observer's callbacks keep static state: the create and start times, whether the app went to
 * background, whether the created activity had a saved bundle, and the front and last paused
 * activity names. getLaunchMode reads this state, so init must run first.
 */
package com.bytedance.apm.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.trace.TraceManager;
import com.bytedance.services.apm.api.IActivityLifeObserver;

public class LaunchModeTracker {
   /**
    * This stays null until the first getLaunchMode call, which separates the first classification
    * from later ones.
    */
   private static LaunchType lastLaunchType;
   private static long createTime;
   private static long startTime;
   private static Intent firstIntent;
   private static boolean wasBackground;
   private static boolean hasBundle;
   private static boolean activityCreated;
   private static String frontActivityName = "";
   private static String pausedActivityName = "";

   public static void init() {
      firstIntent = LaunchIntentHolder.getFirstActivityIntent();
      ActivityLifeObserver.getInstance().register(new IActivityLifeObserver() {
         @Override
         public void onChange(Activity activity, Fragment fragment) {
         }

         @Override
         public void onFront(Activity activity) {
            LaunchModeTracker.frontActivityName = activity.getComponentName().getClassName();
         }

         @Override
         public void onBackground(Activity activity) {
            // This marks a return from background, and the next getLaunchMode call consumes it.
            LaunchModeTracker.wasBackground = true;
            LaunchModeTracker.activityCreated = false;
            LaunchModeTracker.frontActivityName = "";
         }

         @Override
         public void onActivityCreated(Activity activity, Bundle bundle) {
            LaunchModeTracker.createTime = System.currentTimeMillis();
            // A non-null bundle means the activity was restored from saved state, which keeps it
            // from counting as a warm launch.
            LaunchModeTracker.hasBundle = bundle != null;
            LaunchModeTracker.activityCreated = true;
         }

         @Override
         public void onActivityPause(Activity activity) {
            LaunchModeTracker.pausedActivityName = activity.getComponentName().getClassName();
         }

         @Override
         public void onActivityResume(Activity activity) {
         }

         @Override
         public void onActivityStarted(Activity activity) {
            LaunchModeTracker.startTime = System.currentTimeMillis();
         }
      });
   }

   public static Pair<LaunchType, Long> getLaunchMode(String activityName) {
      if(lastLaunchType == null) {
         // A cold launch is measured from the trace start time.
         if(firstIntent != null) {
            lastLaunchType = LaunchType.CLOD_LAUNCH;
            return new Pair(lastLaunchType, Long.valueOf(TraceManager.getTraceStartTime()));
         } else if(!activityName.equals(pausedActivityName)) {
            lastLaunchType = LaunchType.UNKNOWN_LAUNCH;
            return new Pair(lastLaunchType, Long.valueOf(0L));
         } else if(!activityName.equals(frontActivityName)) {
            lastLaunchType = LaunchType.UNKNOWN_LAUNCH;
            return new Pair(lastLaunchType, Long.valueOf(0L));
         } else {
            lastLaunchType = LaunchType.WARM_LAUNCH;
            return new Pair(lastLaunchType, Long.valueOf(createTime));
         }
      } else {
         // With no background transition since the previous call, the result is always unknown
         // with time 0.
         if(wasBackground) {
            // The flag is cleared before the checks, so each return from background is classified
            // at most once.
            wasBackground = false;
            if(!activityName.equals(pausedActivityName)) {
               lastLaunchType = LaunchType.UNKNOWN_LAUNCH;
               return new Pair(lastLaunchType, Long.valueOf(0L));
            }

            if(!activityName.equals(frontActivityName)) {
               lastLaunchType = LaunchType.UNKNOWN_LAUNCH;
               return new Pair(lastLaunchType, Long.valueOf(0L));
            }

            // For example, after backgrounding, if an activity is recreated with a null bundle,
            // the result is a warm launch timed from createTime. If it is recreated with a bundle,
            // the result falls through to unknown.
            if(activityCreated && !hasBundle) {
               lastLaunchType = LaunchType.WARM_LAUNCH;
               return new Pair(lastLaunchType, Long.valueOf(createTime));
            }

            // When no activity was created since going to background, the result is a hot launch
            // timed from the last onActivityStarted.
            if(!activityCreated) {
               lastLaunchType = LaunchType.HOT_LAUNCH;
               return new Pair(lastLaunchType, Long.valueOf(startTime));
            }
         }

         lastLaunchType = LaunchType.UNKNOWN_LAUNCH;
         return new Pair(lastLaunchType, Long.valueOf(0L));
      }
   }
}
