package jp.dravitia.girl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Process;

import com.unity3d.player.UnityPlayer;
import com.zennevio.AppTest;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Plays Unity's part: one call a line, "method args..." (C4BridgeActivity) or
 * "package.Class.method args..."; $SERVER stands for the loopback server's URL, extra words join
 * into the last argument, and an Activity/Context parameter gets the game's activity. Prints each
 * return value ("RETURN method value"); messages to Unity print as they come.
 */
public class StartSession extends AppTest {

    @Test
    public void session() throws Exception {
        System.out.println("SERVER " + server.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        StartScreens screens = new StartScreens(activity);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.replace("$SERVER", server.url()).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                call(line.split("\\s+"));
            } catch (Exception e) {
                System.out.println("ERROR " + line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
            screens.step();
            if (activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("EXIT activity finished, process ended");
                return;
            }
        }
    }

    private void call(String[] words) throws Exception {
        String name = words[0];
        Class<?> cls = C4BridgeActivity.class;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            cls = Class.forName(name.substring(0, dot));
            name = name.substring(dot + 1);
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Method method = null;
        for (Method m : cls.getMethods()) {
            int n = m.getParameterCount();
            if (m.getName().equals(name) && (n == args.length || n > 0 && n < args.length)
                    && (method == null || Math.abs(n - args.length) < Math.abs(method.getParameterCount() - args.length))) {
                method = m;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = i == types.length - 1 ? String.join(" ", Arrays.copyOfRange(args, i, args.length)) : args[i];
            values[i] = convert(types[i], word);
        }
        Object target = Modifier.isStatic(method.getModifiers()) ? null : cls.getConstructor().newInstance();
        Object result = method.invoke(target, values);
        if (method.getReturnType() != void.class) {
            System.out.println("RETURN " + name + " " + result);
        }
    }

    private Object convert(Class<?> type, String word) {
        if (type.isAssignableFrom(Activity.class)) return activity;
        if (type == int.class || type == Integer.class) return Integer.valueOf(word);
        if (type == long.class || type == Long.class) return Long.valueOf(word);
        if (type == double.class || type == Double.class) return Double.valueOf(word);
        if (type == float.class || type == Float.class) return Float.valueOf(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(word);
        return word.equals("null") ? null : word;
    }

    /** Runs the main looper until nothing new reaches Unity for 0.5 s (at most 10 s). */
    private void settle() throws InterruptedException {
        int seen = -1, quiet = 0;
        for (int i = 0; i < 500 && quiet < 25; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = UnityPlayer.sent.size() == seen ? quiet + 1 : 0;
            seen = UnityPlayer.sent.size();
        }
    }
}
