/*
 * Base for Robolectric tests that talk to a local StubServer: startServer starts the server once
 * per JVM and points the fc.server system property at it before each test class. waitFor drives
 * the main looper so that results posted by background threads are delivered while it polls a
 * condition. stallingServer provides a one-request server whose answer a test can hold back,
 * latestToastText reads the message of the last JzToast, and registerOnServer creates a user
 * through the app's own request code.
 */
package com.zentevia.fc_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.zentevia.fc_app.tools.ToolsMD5;
import com.zentevia.fc_app.web.WebHttpReq;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/**
 * Shared test setup: the stand-in server on loopback with the fc.server setting pointing the app at it,
 * and a wait for the app's background work (AsyncTasks run on real threads and post to the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static field lives across test classes in one JVM, so the server starts once and
        // later classes reuse it. Port 0 lets the system pick a free port.
        if (server == null) {
            server = StubServer.start(0);
        }
        // Set again for every class, so a test that pointed fc.server elsewhere, for example at
        // stallingServer, is reset for the next class.
        System.setProperty("fc.server", server.baseUrl());
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs the tasks already posted to the main looper, such as background results,
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // A short sleep between rounds gives background threads time to post; the whole
                // wait fails once about 10 s have passed.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A server on loopback for one request that stalls its answer: it counts down requested once the request has
     * come, then answers body when answer counts down or after stallMillis, counting answer down itself.
     * Returns its address for the fc.server setting.
     */
    public static String stallingServer(CountDownLatch requested, CountDownLatch answer, long stallMillis, String body)
            throws IOException {
        // Backlog of 1 on loopback only. The 30 s timeout makes accept fail if no request arrives,
        // which ends the thread.
        ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        listener.setSoTimeout(30000);
        Thread thread = new Thread(() -> {
            try (ServerSocket s = listener; Socket c = s.accept()) {
                InputStream in = c.getInputStream();
                StringBuilder head = new StringBuilder();
                int b;
                // Reads one byte at a time until the blank line that ends the headers, or until
                // the end of the stream.
                while ((b = in.read()) >= 0 && !head.append((char) b).toString().endsWith("\r\n\r\n")) {
                }
                Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
                // The body is read and thrown away so the client has finished sending before
                // requested counts down. Without a Content-Length header, nothing more is read.
                in.readNBytes(length.find() ? Integer.parseInt(length.group(1)) : 0);
                requested.countDown();
                // Waits until the test releases the answer or stallMillis passes, whichever comes
                // first. The countDown afterwards marks the stall as over even after a timeout,
                // just before the response is written.
                answer.await(stallMillis, TimeUnit.MILLISECONDS);
                answer.countDown();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // Connection: close and an exact Content-Length let the client read the whole body
                // without waiting for more data.
                c.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                c.getOutputStream().write(bytes);
            } catch (Exception ignore) {
            }
        });
        // A daemon thread, so a thread still waiting cannot keep the test JVM alive.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + listener.getLocalPort();
    }

    /** The message of the last toast the app showed (a JzToast). */
    public static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text is read from the
        // v_jz_toast_msg_tv view inside the toast's own view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.v_jz_toast_msg_tv)).getText().toString();
    }

    /** Registers a user on the server (store 53010001) through the app's own signed requests. */
    public static void registerOnServer(String phone, String password, String recommender) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", phone);
        params.put("type", "APP_USER_REGISTER");
        // The SMS request has to come first, because the verifyCode for registration is read from
        // the server afterwards with lastSmsCode.
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/sendSmsToMobilePhone.do", params);
        params = new HashMap<>();
        params.put("mobilePhone", phone);
        // The password is sent as ToolsMD5.Md5_32 of the plain text.
        params.put("password", ToolsMD5.Md5_32(password));
        params.put("verifyCode", server.lastSmsCode(phone));
        params.put("storeNum", "53010001");
        params.put("recommender", recommender);
        WebHttpReq.sendPostWebReq("http://203.0.113.10/app/registerAppUserByMobilePhone.do", params);
    }
}
