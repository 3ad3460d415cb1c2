/*
 * Shared setup and helpers for SDK tests under Robolectric. Before each test, a GameServer binds
 * the port of the SDK's server URL and init resets the SDK's static state before starting it.
 * Setup then waits until the red-packet config is ready, the withdraw flag is false and
 * InitConfigService reports a positive bear count. Tests watch the SDK only through log lines.
 * Host messages are UnityPlayer logs matched by prefix, so helpers that expect the n-th message
 * take n from the count already seen before they trigger a call.
 */
package com.valrera.android.xsbusi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.RedPacketServiceV2;
import com.valrera.android.xsbusi.service.WithdrawServiceV4;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import gameserver.GameServer;

/** Each test: the game-server stand-in, a new activity and a fresh SDK start. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected GameServer server;
    protected Activity activity;
    protected RedPacketServiceV2 service;

    @Before
    public void startSdk() throws Exception {
        server = new GameServer(port());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        // init forces isExpired to true, so seeing it false here means this start cleared it, not
        // a value left by an earlier test.
        await(() -> service.isConfigReady() && !WithdrawServiceV4.isExpired
                && ServiceManager.getService(InitConfigService.class).getBearCount() > 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The SDK start, after dropping the SDK's static state that an earlier test left. */
    protected void init() throws Exception {
        ((Map<?, ?>) field(ServiceManager.class, "services").get(null)).clear();
        field(XSAdSdk.class, "lastFullVideoTime").set(null, 0L);
        WithdrawServiceV4.isExpired = true;
        XSBusiSdk.init(activity);
        service = ServiceManager.getService(RedPacketServiceV2.class);
    }

    /**
     * Reflection reaches the SDK's private static fields; a wrong name throws
     * NoSuchFieldException.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static int port() {
        // Only the port of the xsbusi_server_url resource is used; for a URL with no explicit
        // port, URI.getPort gives -1.
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.xsbusi_server_url)).getPort();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running due main-looper tasks, so about 5
     * seconds of real time. The condition is checked once more after the loop, and a false result
     * fails the test.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs tasks the SDK queued on the main looper, such as work posted after a network
            // reply, which would otherwise not run while the test thread sleeps.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock ahead by millis and runs the delayed tasks that fall due, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the host got through its method of that name, oldest first. */
    protected static List<String> host(String method) {
        // For redpacket_got the prefix is "XSBusiSdk.redpacket_got: ", which matches the stub's
        // "object.method: message" format; the prefix is cut off.
        String start = "XSBusiSdk." + method + ": ";
        return logs("UnityPlayer").stream().filter(m -> m.startsWith(start))
                .map(m -> m.substring(start.length())).collect(Collectors.toList());
    }

    /** The host's count-th message for that method, as JSON, once it has come. */
    protected static JSONObject got(String method, int count) throws InterruptedException {
        // count is 1-based, so count 2 waits for two messages and parses the second. The list is
        // read again because it may grow during the wait.
        await(() -> host(method).size() >= count);
        return JSON.parseObject(host(method).get(count - 1));
    }

    /** A statistics event that reached the host: its JSON, or null. */
    protected static JSONObject event(String tag) {
        // Messages look like "tag|json". The "|" keeps a tag from matching a longer tag that
        // starts with it, and the first match wins.
        return host("OnEventString").stream().filter(m -> m.startsWith(tag + "|"))
                .map(m -> JSON.parseObject(m.substring(tag.length() + 1))).findFirst().orElse(null);
    }

    /** Asks for a packet from source 1 and returns the config the host got. */
    protected JSONObject packet() throws InterruptedException {
        // Counting before the request makes got wait for a new message: with 2 configs already
        // logged, it waits for the 3rd instead of returning an old one.
        int count = host("redpacket_config").size() + 1;
        service.getWinRewardConfig(1);
        return got("redpacket_config", count).getJSONObject("config");
    }

    protected String packetId() throws InterruptedException {
        return packet().getString("configId");
    }

    protected JSONObject claim(String configId, boolean video) throws InterruptedException {
        // Same counting as packet, so an earlier claim's reply is never returned.
        int count = host("redpacket_got").size() + 1;
        service.getRedPacketReward(configId, video);
        return got("redpacket_got", count);
    }

    /** Writes a value into the SDK's store, as an earlier run would have left it. */
    protected static void put(String key, Object value) {
        // Mode 0 is MODE_PRIVATE. Integers are stored as ints; any other value is cast to String,
        // so other types throw ClassCastException.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("xsbusisdk_common", 0).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        // commit writes synchronously, so the SDK started afterwards reads the value.
        editor.commit();
    }

    protected static String text(View view, int id) {
        // A missing id gives null and a NullPointerException; a view that is not a TextView fails
        // the cast.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
