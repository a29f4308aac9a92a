/*
 * Drives the bridge's pay calls and checks the A2U_PayResult messages sent to Unity, along with
 * the orders the server verified. BillingClient's static private fields "payment" and "owned" are
 * reached by reflection. "payment" holds a function that turns a product id into a Purchase, and
 * unpaid resets it to null after each test so the next test starts unable to pay.
 * loggedInAndPaying sets a user on C4SDK and installs such a function. That function records each
 * issued purchase in issued, and optionally in server.orders, which decides whether verification
 * succeeds.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.verify.C4UserInfo;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * Pay answers A2U_PayResult. The billing stand-in cannot pay; here the test alone makes it
 * pay (its private field, by reflection) and tells the server, or not, of the purchase issued.
 */
public class PayTest extends AppTest {
    /**
     * Order for the single-argument pay overload. Its productPrice of 120 matches the price given
     * to the multi-argument overload.
     */
    private static final String ORDER = "{\"cooOrderSerial\":\"c-1\",\"productId\":\"coin_100\",\"productName\":\"100 coins\","
            + "\"description\":\"12\",\"extras\":\"role 5\",\"productPrice\":120}";
    /**
     * Maps each purchase signature ("sig-" plus token) to its purchase JSON, so a test can hand
     * the server these orders later.
     */
    private final Map<String, String> issued = new HashMap<>();

    @After
    public void unpaid() throws Exception {
        // The field is static, so null is passed as the target object.
        billing("payment").set(null, null);
    }

    @Test
    public void unpaidPayFails() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
        C4BridgeActivity.pay(ORDER);
        // Both overloads must answer on their own, so the test waits for two pay results.
        C4BridgeActivity.pay("c-2", "coin_100", "r1", "role", "12", 120, "120");
        assertTrue(waitFor(() -> payResults() == 2));
        assertFalse(new JSONObject(message("A2U_PayResult")).getBoolean("success"));
        // With no payment function installed, no order reaches verification.
        assertTrue(server.verified.isEmpty());
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedAndReported() throws Exception {
        loggedInAndPaying(true);
        C4BridgeActivity.pay(ORDER);
        assertTrue(waitFor(() -> message("A2U_PayResult") != null));
        assertTrue(new JSONObject(message("A2U_PayResult")).getBoolean("success"));
        assertEquals(1, server.verified.size());
        // After consumption the "owned" map is left empty.
        assertTrue(((Map<?, ?>) billing("owned").get(null)).isEmpty());
    }

    @Test
    public void refusedOrderFailsAndVerifyOrdersChecksItAgain() throws Exception {
        loggedInAndPaying(false);
        C4BridgeActivity.pay(ORDER);
        assertTrue(waitFor(() -> message("A2U_PayResult") != null));
        assertFalse(new JSONObject(message("A2U_PayResult")).getBoolean("success"));
        assertTrue(server.verified.isEmpty());
        // Giving the server the issued orders only now lets verifyOrders succeed on the retry. A
        // pay-result count that stays at 1 shows the retry sends no new A2U_PayResult.
        server.orders.putAll(issued);
        C4BridgeActivity.verifyOrders();
        assertTrue(waitFor(() -> server.verified.size() == 1));
        assertEquals(1, payResults());
    }

    /**
     * A logged-in player, and a store that pays and tells the server if told to. Its
     * first call needs the server that only JUnit's @Before sets: the start command, which can call
     * these public methods, fails there before the store can pay.
     */
    private void loggedInAndPaying(boolean serverKnows) throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
        C4UserInfo user = new C4UserInfo();
        user.account_uid_str = "7788";
        user.account_prefix_uid = "sg_7788";
        // Setting the private userInfo field directly gives a logged-in player without any login
        // flow.
        Field userInfo = C4SDK.class.getDeclaredField("userInfo");
        userInfo.setAccessible(true);
        userInfo.set(C4SDK.getInstance(), user);
        billing("payment").set(null, (Function<String, Purchase>) productId -> {
            String token = UUID.randomUUID().toString();
            // Each purchase gets a fresh random token. The orderId uses the token's first 8
            // characters, and purchaseTime is the current time.
            String json = String.format("{\"orderId\":\"GPA.%s\",\"packageName\":\"jp.dravitia.girl\",\"productId\":\"%s\","
                    + "\"purchaseTime\":%d,\"purchaseState\":0,\"purchaseToken\":\"%s\"}", token.substring(0, 8), productId, System.currentTimeMillis(), token);
            issued.put("sig-" + token, json);
            if (serverKnows) {
                server.orders.put("sig-" + token, json);
            }
            try {
                // The Purchase constructor throws a checked exception, which a Function cannot
                // declare, so it is wrapped.
                return new Purchase(json, "sig-" + token);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Returns the field made accessible. Callers use it only on static fields, so get and set
     * receive null as the target.
     */
    private static Field billing(String name) throws Exception {
        Field field = BillingClient.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int payResults() {
        // Counts every A2U_PayResult in UnityPlayer.sent, including results from earlier calls in
        // the same test.
        return (int) UnityPlayer.sent.stream().filter(m -> m[1].equals("A2U_PayResult")).count();
    }
}
