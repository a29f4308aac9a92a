/*
 * Reports the device's current audio output route to a Unity scene as either
 * "AudioRouteToHeadphoneAndOthers" or "AudioRouteToSpeaker". A caller registers through
 * AudioRouteChangeBroadcastReceiver, which stores the target GameObject name, caches the
 * AudioManager in Init and attaches two receivers to the same set of route-change broadcasts. On
 * each broadcast one receiver checks the route at once and sends it to the "AudioRouteChange"
 * method, while the other waits 700 ms and sends it to "AudioRouteChangeWwiseEvent". All state is
 * static, so it is shared by every caller in the process.
 */
package com.LanviVio.AudioRouteChangeDetect;

import android.app.Activity;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

public class AudioRouteChangeDetect extends Activity
{
    /**
     * Name of the Unity GameObject that receives every message; registration replaces this
     * default.
     */
    private static String gameObjectNameString = "WwiseGlobal";
    private static AudioRouteChangeDetect instance;
    /**
     * Stays null until Init runs, and both detection methods do nothing while it is null, so route
     * checks only work after registration.
     */
    private static AudioManager myAudioManager;

    /**
     * Each static is created only on the first call, so repeated registration keeps the first
     * cached AudioManager.
     */
    private static void Init(Activity activity)
    {
        if (instance == null)
        {
            instance = new AudioRouteChangeDetect();
        }

        if (myAudioManager == null)
        {
            myAudioManager = (AudioManager) activity.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * On API 23 and up, reports headphone or other as soon as any output device falls outside the
     * excluded types. For example, a list of built-in speaker plus wired headphones reports
     * headphone, while a list with only speaker and earpiece falls through to speaker.
     */
    public static void AudioRouteDetect()
    {
        if (myAudioManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Check device type using sdk version 23
                AudioDeviceInfo[] devices = myAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo device : devices)
                {
                    // Any output other than speaker, earpiece, dock or telephony counts as headphone or other
                    if (device.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER &&
                            device.getType() != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE &&
                            device.getType() != AudioDeviceInfo.TYPE_DOCK &&
                            device.getType() != AudioDeviceInfo.TYPE_TELEPHONY)
                    {
                        UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChangeWwiseEvent", "AudioRouteToHeadphoneAndOthers");
                        return;
                    }
                }
                UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChangeWwiseEvent", "AudioRouteToSpeaker");

            }
            else
            {
                 // Check device type below sdk version 23
                 boolean isBluetoothOn = myAudioManager.isBluetoothScoOn();
                 boolean isWiredOn = myAudioManager.isWiredHeadsetOn();
                 boolean isBluetoothA2dpOn = myAudioManager.isBluetoothA2dpOn();
                 
                 // Before API 23, any of SCO, wired headset or A2DP being on counts as headphone
                 // or other; only all three off reports speaker.
                 if (isBluetoothA2dpOn || isWiredOn || isBluetoothOn)
                   UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChangeWwiseEvent", "AudioRouteToHeadphoneAndOthers");
                 else
                    UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChangeWwiseEvent", "AudioRouteToSpeaker"); 
            }
        }
    }

    /**
     * Runs the same check as AudioRouteDetect but targets the "AudioRouteChange" method, so the
     * scene gets two messages per broadcast, and the two can disagree when a dock is attached.
     */
    public static void AudioRouteDetectNoDelay()
    {
        if (myAudioManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Check device type using sdk version 23
                AudioDeviceInfo[] devices = myAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
                for (AudioDeviceInfo device : devices)
                {
                    // Unlike the delayed check, dock outputs count here as headphone
                    // or other.
                    if (device.getType() != AudioDeviceInfo.TYPE_BUILTIN_SPEAKER &&
                            device.getType() != AudioDeviceInfo.TYPE_BUILTIN_EARPIECE &&
                            device.getType() != AudioDeviceInfo.TYPE_TELEPHONY)
                    {
                        UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChange", "AudioRouteToHeadphoneAndOthers");
                        return;
                    }
                }
                UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChange", "AudioRouteToSpeaker");
            }
            else
            {
                // Check device type below sdk version 23
                boolean isBluetoothOn = myAudioManager.isBluetoothScoOn();
                boolean isWiredOn = myAudioManager.isWiredHeadsetOn();
                boolean isBluetoothA2dpOn = myAudioManager.isBluetoothA2dpOn();

                if (isBluetoothA2dpOn || isWiredOn || isBluetoothOn)
                  UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChange", "AudioRouteToHeadphoneAndOthers");
                else
                  UnityPlayer.UnitySendMessage(gameObjectNameString, "AudioRouteChange", "AudioRouteToSpeaker"); 
            }
        }
    }

    /**
     * new Handler() binds to the looper of the thread running onReceive, so the route query runs
     * on that thread 700 ms after the broadcast rather than at the moment it arrives.
     */
    private static BroadcastReceiver delayedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    AudioRouteDetect();
                }
            }, 700L);
        }
    };

    private static BroadcastReceiver brNoDelay = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            AudioRouteDetectNoDelay();
        }
    };

    public static void AudioRouteChangeBroadcastReceiver(Activity activity, String gameObjectNameString)
    {
        AudioRouteChangeDetect.gameObjectNameString = gameObjectNameString;
        // Listens for SCO state, becoming-noisy, Bluetooth headset connection, HDMI plug and wired
        // headset plug broadcasts.
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        // The speakerphone-state action exists only from API 29, so it is added only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            filter.addAction(AudioManager.ACTION_SPEAKERPHONE_STATE_CHANGED);
        }
        
        // Init runs before the receivers are registered, so the cached AudioManager exists when
        // the first broadcast arrives.
        Init(activity);
        // Both receivers share one filter, so each matching broadcast triggers both the immediate
        // and the delayed report.
        activity.registerReceiver(delayedReceiver, filter);
        activity.registerReceiver(brNoDelay, filter);
    }

    public static void AudioRouteChangeUnregisterBroadcastReceiver(Activity activity)
    {
        // Android throws IllegalArgumentException for a receiver that is not registered on this
        // activity, so calling this before registering, or calling it twice, fails here.
        activity.unregisterReceiver(delayedReceiver);
        activity.unregisterReceiver(brNoDelay);
    }
}
