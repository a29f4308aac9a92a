/*
 * Exercises Luffy under Robolectric with a direct executor. Values put under a repo read back, and
 * the providers' maps are merged into queryable configs on update. A remote update listener fires
 * only when its key arrives, and a provider that fails leaves the configs it delivered earlier in
 * place.
 */
package com.bytedance.ttgame.library.luffy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.library.luffy.adapter.ConfigStorage;
import com.bytedance.ttgame.library.luffy.adapter.RequestData;
import com.bytedance.ttgame.library.luffy.extensions.KevaStorage;
import com.bytedance.ttgame.library.luffy.extensions.SharedPreferencesStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LuffyTest {

    @Test
    public void storesValuesAndRemoteConfigWithListener() {
        // Remote values are strings; optBoolean and optJsonObject parse them into a boolean and a
        // JSON object.
        Map<String, Object> remote = new HashMap<>();
        remote.put("gsdk_module_init", "{\"rules\":[1]}");
        remote.put("old_flag", "true");
        // With Runnable::run as the executor, update finishes inside the call, so the checks can
        // follow it directly.
        LuffyConfig config = new LuffyConfig.Builder()
                .executor(Runnable::run)
                .mainProcess(true)
                .mainStorage(new KevaStorage())
                .secondaryStorage(Collections.<ConfigStorage>singletonList(new SharedPreferencesStorage()))
                .request(Collections.singletonList(() -> new RequestData(true, "", new HashMap<>(remote))))
                .build();
        // Both tests init the one instance that getInstance returns, each with its own config.
        Luffy luffy = Luffy.Companion.getInstance();
        luffy.init(RuntimeEnvironment.getApplication(), config);

        luffy.putString("repo", "k", "v");
        luffy.putBytes("repo", "b", new byte[]{1, 2});
        assertEquals("v", luffy.getString("repo", "k", null));
        assertArrayEquals(new byte[]{1, 2}, luffy.getBytes("repo", "b", new byte[0]));

        AtomicInteger calls = new AtomicInteger();
        // The listener counts its calls and fires once, when old_flag arrives with the first
        // update.
        luffy.addRemoteUpdateListener("old_flag", calls::incrementAndGet, false);
        luffy.update();
        assertEquals(1, calls.get());
        assertTrue(luffy.optBoolean("old_flag", false));
        assertEquals(1, luffy.optJsonObject("gsdk_module_init").optJSONArray("rules").optInt(0));

        // With old_flag dropped from the reply, the next update removes it: optBoolean falls back
        // to false, and the listener does not fire for the removal.
        remote.remove("old_flag");
        luffy.update();
        assertFalse(luffy.optBoolean("old_flag", false));
        assertEquals(1, calls.get());
    }

    @Test
    public void aProviderThatFailsKeepsItsStoredConfigs() {
        // An array, so the provider lambda can read a flag that the test flips later.
        boolean[] secondFails = {false};
        LuffyConfig config = new LuffyConfig.Builder()
                .executor(Runnable::run)
                .mainProcess(true)
                .mainStorage(new KevaStorage())
                .request(Arrays.asList(
                        () -> new RequestData(true, "", Collections.<String, Object>singletonMap("first_flag", "a")),
                        () -> secondFails[0] ? new RequestData(false, "error", null)
                                : new RequestData(true, "", Collections.<String, Object>singletonMap("second_flag", "b"))))
                .build();
        Luffy luffy = Luffy.Companion.getInstance();
        luffy.init(RuntimeEnvironment.getApplication(), config);
        luffy.update();
        assertEquals("b", luffy.optString("second_flag", ""));

        // From now on the second provider answers with success false and no map.
        secondFails[0] = true;
        luffy.update();
        assertEquals("a", luffy.optString("first_flag", ""));
        // second_flag keeps the value from the earlier successful update, and first_flag from the
        // provider that still succeeds is unaffected.
        assertEquals("b", luffy.optString("second_flag", ""));
    }
}
