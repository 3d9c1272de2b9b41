/*
 * Tests the wallpaper grid and wallpaper pager against a MockWebServer whose address is set as the
 * content.base.url property that ApiClient reads. The dispatcher answers any .json path with the
 * json field and any image path with orange or teal PNG bytes, and idleUntil pumps the main looper
 * while network and Picasso threads work. The tests cover loading and tapping, an error status,
 * leaving mid-request, having no network and sharing the shown page as JPEG.
 */
package com.yv.mrng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.core.app.model.ContentResponse;

import com.google.gson.Gson;
import com.yv.mrng.R;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Built in serve once the port is known and read by the dispatcher at request time, so it may
     * be assigned after setDispatcher.
     */
    private String json;

    @Before
    public void serve() throws Exception {
        Buffer orange = new Buffer().write(Files.readAllBytes(Paths.get("stubs/content/images/orange.png")));
        Buffer teal = new Buffer().write(Files.readAllBytes(Paths.get("stubs/content/images/teal.png")));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Each image response gets a clone, since sending a Buffer body drains it and the
                // next request would get nothing.
                return path.endsWith(".json") ? new MockResponse().setBody(json)
                        : new MockResponse().setBody((path.equals("/a.png") ? orange : teal).clone());
            }
        });
        server.start();
        // Must be set before an activity builds its client, and ends in a slash as Retrofit
        // requires of a base URL.
        System.setProperty("content.base.url", server.url("/").toString());
        // Two wallpapers: index 0 is served orange from /a.png, index 1 teal from /b.png.
        json = "{\"wallpaperList\":[{\"imageUrl\":\"" + server.url("/a.png") + "\"},{\"imageUrl\":\"" + server.url("/b.png") + "\"}]}";
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Cleared so later tests fall back to ApiClient's default address.
        System.clearProperty("content.base.url");
    }

    /**
     * Waits at most 200 rounds of 25 ms, about 5 s, then returns whether or not done holds; the
     * callers' asserts catch a timeout.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Advances the clock too: Picasso delivers its results in batches after a short delay.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Real sleep lets the HTTP and Picasso threads progress, while idleFor runs
            // main-thread callbacks whose time has come.
            Thread.sleep(25);
        }
        // One last idle runs anything posted right as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsTheServedWallpapersAndOpensTheTappedOne() throws Exception {
        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_gesign);
        // A non-null adapter marks the loaded list; failures leave it null, as the helper below
        // checks.
        idleUntil(() -> grid.getAdapter() != null);
        // takeRequest returns the first recorded request, which must be the list fetch before any
        // image.
        assertEquals("/wallpapers.json", server.takeRequest().getPath());
        assertEquals(2, grid.getChildCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), opened.getComponent().getClassName());
        // The pager gets the tapped index as "pos" and the whole response as the parcelable
        // "images".
        assertEquals(1, opened.getIntExtra("pos", -1));
        ContentResponse images = opened.getParcelableExtra("images");
        assertEquals(server.url("/b.png").toString(), images.getWallpaperList().get(1).getImageUrl());
    }

    /**
     * Shared with WishesActivityTest: an error status or leaving mid-request shows no list and
     * leaves no dialog up.
     */
    static void showsNoListAndLeavesNoDialog(Class<? extends Activity> screen, MockWebServer server, String body) throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity failed = Robolectric.buildActivity(screen).setup().get();
        // Expects the screen to show a dialog while loading; the wait ends once it is dismissed
        // after the 500.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(((RecyclerView) failed.findViewById(R.id.recycler_gesign)).getAdapter());

        // The 200 ms header delay keeps the request open long enough to destroy the screen first.
        server.enqueue(new MockResponse().setBody(body).setHeadersDelay(200, TimeUnit.MILLISECONDS));
        ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
        left.destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Sleeping past the delay and idling lets any late callback run, which must still set no
        // adapter.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) left.get().findViewById(R.id.recycler_gesign)).getAdapter());
    }

    @Test
    public void anErrorStatusOrLeavingMidRequestShowsNoGridAndLeavesNoDialog() throws Exception {
        // A QueueDispatcher serves enqueued responses in order, replacing the path-based
        // dispatcher for this test.
        server.setDispatcher(new QueueDispatcher());
        showsNoListAndLeavesNoDialog(WallpaperActivity.class, server, json);
    }

    @Test
    public void withoutNetworkTellsTheUserAndAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, NetworkUtils.isNetworkAvailable returns false; the screen must
        // show the toast and send no request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WallpaperActivity.class).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void sharesTheShownWallpaperAsJpeg() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putExtra("pos", 1).putExtra("images", new Gson().fromJson(json, ContentResponse.class));
        ImagePagerActivity activity = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.image_view_pager)).getCurrentItem());

        activity.findViewById(R.id.img_share).performClick();
        // Sharing waits on the image download, so the test idles until something is started.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
        byte[] jpeg = Files.readAllBytes(file.toPath());
        // The first two bytes must be 0xFF then 0xD8, the JPEG start marker: 0xD8 << 8 | 0xFF
        // gives 0xD8FF.
        assertEquals(0xD8FF, (jpeg[1] & 0xFF) << 8 | (jpeg[0] & 0xFF));
        // The shown page's image is teal: green and blue high, red low.
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(10, 10);
        assertTrue(Color.red(pixel) < 40 && Color.green(pixel) > 100 && Color.blue(pixel) > 100);
    }
}
