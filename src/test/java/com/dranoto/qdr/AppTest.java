/*
 * Base for the Robolectric UI tests. Before each test it starts the Python server script, reads
 * the port from the script's first output line, and publishes the address through the system
 * property that VolleySingleton names. It also clears the static Volley, Picasso and Firebase
 * instances so none carries over from an earlier test. The helpers then drive the app: start runs
 * an activity through its lifecycle, click and waitFor run the main looper so network answers get
 * delivered, started checks the activity the app launched, and call, signIn and buy write data to
 * the server directly.
 */
package com.dranoto.qdr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.dranoto.qdr.data.UserData;
import com.dranoto.qdr.tools.PrefManager;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test gets its own stand-in server (stubs/server) and a fresh app process: the host's part
 * that a device would do (a new process, providers, media decoding) is done here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected String server;
    private Process process;

    @Before
    public void startStandIn() throws Exception {
        // The server's stderr is appended to a log under target, so repeated runs add to the same
        // file; stdout stays piped so that its first line can be read below.
        process = new ProcessBuilder("python3", "stubs/server/server.py")
                .redirectError(ProcessBuilder.Redirect.appendTo(new File("target/stand-in.log"))).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        server = "http://127.0.0.1:" + line.split(" ")[1];
        System.setProperty(VolleySingleton.SERVER_PROPERTY, server);

        app = RuntimeEnvironment.getApplication();
        // Static singletons live as long as the JVM, so they are nulled to keep instances built
        // against an earlier test's application or server from being reused.
        resetStatic(VolleySingleton.class, "mInstance");
        resetStatic(Picasso.class, "singleton");
        FirebaseApp.clearInstancesForTest();
        // Picasso's provider is registered by hand because Robolectric does not create it the way
        // a device would when the process starts.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every media source reports a 300 ms duration and no preparation delay, so players can
        // prepare and play without decoding anything.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Robolectric's networks (mobile connected, Wi-Fi not) come without the type names a device gives
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) {
            // Any network type other than TYPE_WIFI gets the MOBILE name.
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    protected ConnectivityManager connectivity() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void stopStandIn() {
        System.clearProperty(VolleySingleton.SERVER_PROPERTY);
        // The process is not waited for after destroy.
        process.destroy();
    }

    /**
     * Only works for static fields: set is called with a null target, which throws
     * NullPointerException for an instance field.
     */
    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured in wall-clock time, not looper time.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // Each round moves the main looper's clock forward 20 ms and runs the tasks that fall
            // due, including delayed ones. It then sleeps 10 ms of real time so that background
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and becoming
        // visible before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the app asked to start last, checked by class. */
    protected Intent started(Class<?> type) throws InterruptedException {
        Intent[] intent = new Intent[1];
        // Each getNextStartedActivity call removes the intent it returns, so a recorded launch can
        // be checked only once.
        waitFor(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The comparison uses the fully qualified class name; an intent without a component would
        // throw NullPointerException here.
        if (!intent[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent[0].getComponent().getClassName());
        }
        return intent[0];
    }

    protected static void click(View view) {
        // performClick runs the listeners at once, and idle then runs anything they posted to the
        // main looper without moving its clock.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Test data: replaces these keys of the stand-in's data (e.g. purchases). */
    protected JsonObject call(String path, String body) throws Exception {
        // setDoOutput turns the request into a POST. If the server answers with an error status,
        // getInputStream throws IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        }
    }

    /** Signs the stand-in's student in and stores the session as LoginActivity does. */
    protected void signIn() throws Exception {
        // The credentials are sent form-encoded, and the answer's data member is mapped to
        // UserData, which supplies the user and the token that are stored.
        JsonObject answer = call("/q/Api/public/api/student-login2", "email=0912345678&password=password1");
        UserData user = new Gson().fromJson(answer.get("data"), UserData.class);
        PrefManager prefManager = new PrefManager(app);
        prefManager.store_user(user.getUser());
        prefManager.store_token(user.getToken());
        prefManager.setVisitor(false);
    }

    protected void buy(int course_id) throws Exception {
        // Posts a purchases list with a single entry for user 1: buy(2) sends {"purchases":
        // [{"user": 1, "course": 2}]}.
        call("/_test/data", "{\"purchases\": [{\"user\": 1, \"course\": " + course_id + "}]}");
    }
}
