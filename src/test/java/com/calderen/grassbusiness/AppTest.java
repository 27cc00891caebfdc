package com.calderen.grassbusiness;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.okhttp.OkhttpUtil;
import com.calderen.grassbusiness.utils.PropertiesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * Base of the app's tests: one backend replacement for the whole run, reset before each test,
 * with the app's requests pointed at it through the grass.backend setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        server.reset();
        // A device creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // FileProvider keeps its roots for the whole process; each test has new storage folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        System.setProperty("grass.backend", "http://127.0.0.1:" + server.port());
    }

    /**
     * Lets the test's requests finish and stops its picture loaders: a reply or picture that
     * arrives after Robolectric's reset would lay out a finished test's views while the next
     * test's application is being set up. Each test then gets new loaders for its application.
     */
    @After
    public void finishBackgroundWork() throws InterruptedException {
        Dispatcher requests = ReflectionHelpers.<OkHttpClient>getStaticField(OkhttpUtil.class, "client").dispatcher();
        waitUntil(() -> requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        Glide.tearDown();
        Picasso picasso = ReflectionHelpers.getStaticField(Picasso.class, "singleton");
        if (picasso != null) {
            ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
            picasso.shutdown();
            ReflectionHelpers.<Thread>getField(ReflectionHelpers.getField(picasso, "dispatcher"), "dispatcherThread").join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while replies arrive from the backend. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Lets replies still on their way arrive (screens ask again from onResume). */
    protected static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }

    /** Logs in on OriginActivity with the phone and password and returns the screen it opens. */
    protected static Intent login(String phone, String password) {
        OriginActivity origin = Robolectric.buildActivity(OriginActivity.class).setup().get();
        type(origin, R.id.et_login_input_phone, phone);
        type(origin, R.id.et_login_input_password, password);
        click(origin, R.id.fb_o_login);
        return nextStarted(origin);
    }

    /** A seeded URL as the backend answers it: https://backend.example/ names the backend itself. */
    protected static String served(String url) {
        return url.replace("https://backend.example/", "http://127.0.0.1:" + server.port() + "/");
    }

    /** Taps the tab at the position of a CommonTabLayout. */
    protected static void tab(Activity activity, int tabs, int position) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(tabs)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Pulls up for the next page, once the layout has finished its last refresh or load. */
    protected static void loadMore(SmartRefreshLayout layout) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.autoLoadMore();
        });
    }

    protected static void loadMore(Activity activity, int layout) {
        loadMore(activity.findViewById(layout));
    }

    protected static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** Lays the list out and returns the view of the row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Replaces the rows of a backend table with the given ones (JSON, single quotes allowed). */
    protected static void rows(String table, String... json) {
        List<JsonObject> rows = server.store().table(table);
        rows.clear();
        for (String j : json) {
            rows.add(JsonParser.parseString(j).getAsJsonObject());
        }
    }

    protected static String stored(String key) {
        return PropertiesUtil.getInstance().getString(key, "");
    }

    /** True when the action tried to end the process; the exit itself is stopped. */
    @SuppressWarnings("removal")
    protected static boolean exits(Runnable action) {
        boolean[] exited = new boolean[1];
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            // the exit was stopped
        } finally {
            System.setSecurityManager(old);
        }
        return exited[0];
    }

    /**
     * Runs the action with every request answered as the backend answers an error (code 0 and a
     * message), and waits for the screen to show that message.
     */
    protected static void failing(Runnable action) {
        answering("{\"code\":0,\"message\":\"服务器繁忙\"}", action,
                answered -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the action with every request answered with the body, until done holds for the number
     * of requests answered so far; then the backend replacement answers again.
     */
    protected static void answering(String body, Runnable action, IntPredicate done) {
        HttpServer other;
        try {
            other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        AtomicInteger answered = new AtomicInteger();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        other.createContext("/", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
            answered.incrementAndGet();
        });
        other.start();
        System.setProperty("grass.backend", "http://127.0.0.1:" + other.getAddress().getPort());
        try {
            action.run();
            waitUntil(() -> done.test(answered.get()));
        } finally {
            System.setProperty("grass.backend", "http://127.0.0.1:" + server.port());
            other.stop(0);
        }
    }
}
