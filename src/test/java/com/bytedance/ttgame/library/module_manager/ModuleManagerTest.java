/*
 * Checks ModuleManager's lookups. Components read from the app's metadata include the SDK's
 * modules and the core DEFAULT version. For IEchoService, listed in META-INF/services,
 * getPublicService returns the Proxy__ wrapper and getService returns the wrapped EchoService. A
 * method marked InternalApi throws DontCallThisException through the public proxy but runs on the
 * internal instance.
 */
package com.bytedance.ttgame.library.module_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.api_common.exceptions.DontCallThisException;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /** Test service (the tree's Proxy__ services need the SDK core); listed in META-INF/services. */
    public interface IEchoService extends IModuleApi {
        String echo(String text);

        /**
         * Marked internal: called through the public service it throws DontCallThisException,
         * while the internal service returns its value.
         */
        @InternalApi
        String secret();
    }

    public static class EchoService implements IEchoService {
        /**
         * Public so that the proxy can report each call's entry and exit to the monitor of the
         * wrapped instance.
         */
        public ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

        public String echo(String text) {
            return text;
        }

        public String secret() {
            return "s";
        }
    }

    /** In the pattern of the generated Proxy__ classes. */
    public static class Proxy__EchoService implements IEchoService {
        /**
         * The service interface and implementation names passed to the monitor with each call.
         */
        private static final String S = IEchoService.class.getName(), I = EchoService.class.getName();
        /**
         * The wrapped instance; the test expects getService to return this same object.
         */
        private final EchoService proxy = new EchoService();

        /**
         * Lets the test reach the wrapped instance and compare it with the result of getService.
         */
        public IEchoService getProxy() {
            return proxy;
        }

        public String echo(String text) {
            // Enter and exit bracket each call with the impl key, the interface, the class, the
            // method name, the parameter types and the return type. EchoService.secret only
            // returns "s", so the DontCallThisException expected on the public path can come only
            // from these monitor calls.
            proxy.moduleApiMonitor.onProxyApiEnter("test:impl:DEFAULT", S, I, "echo", new String[]{"java.lang.String"}, "java.lang.String");
            String r = proxy.echo(text);
            proxy.moduleApiMonitor.onProxyApiExit("test:impl:DEFAULT", S, I, "echo", new String[]{"java.lang.String"}, "java.lang.String");
            return r;
        }

        public String secret() {
            proxy.moduleApiMonitor.onProxyApiEnter("test:impl:DEFAULT", S, I, "secret", new String[0], "java.lang.String");
            String r = proxy.secret();
            proxy.moduleApiMonitor.onProxyApiExit("test:impl:DEFAULT", S, I, "secret", new String[0], "java.lang.String");
            return r;
        }
    }

    @Test
    public void componentsFromMetaDataAndServicesPublicOrUnwrapped() {
        // The app context is set before any component or service is read.
        ModuleManager.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        Set<String> names = new HashSet<>();
        for (Component c : ModuleManager.INSTANCE.getAllComponents()) names.add(c.getName());
        assertTrue(names.containsAll(java.util.Arrays.asList("core", "crash", "geas", "gna", "gpm", "push")));
        // The version is read from the core component's DEFAULT impl.
        assertEquals("4.4.77", ModuleManager.INSTANCE.getComponent("core").getImpls().get("DEFAULT").getVersion());

        IEchoService pub = ModuleManager.INSTANCE.getPublicService(IEchoService.class);
        IEchoService internal = ModuleManager.INSTANCE.getService(IEchoService.class);
        assertTrue(pub instanceof Proxy__EchoService);
        // The public and internal lookups share one implementation object.
        assertSame(((Proxy__EchoService) pub).getProxy(), internal);
        assertEquals("hi", pub.echo("hi"));
        assertThrows(DontCallThisException.class, pub::secret);
        assertEquals("s", internal.secret());
    }
}
