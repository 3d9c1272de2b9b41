/*
 * Robolectric tests for the wishes list activity and the pager it opens. Before each test a
 * MockWebServer starts and the "content.base.url" system property is set to its root URL. After
 * each test the server shuts down and the property is cleared. The tests check the requested path,
 * the rows drawn, the intent sent when a row is tapped, the toast shown when offline, and the text
 * shared from the pager.
 */
package com.yv.mrng.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.core.app.model.ContentResponse;

import com.google.gson.Gson;
import com.yv.mrng.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WishesActivityTest {

    /**
     * Three messages in a fixed order; the assertions depend on index 1 being "Rise and shine" and
     * index 2 being "Have a bright day".
     */
    private static final String WISHES = "{\"smsList\":[{\"message\":\"Good morning!\"},{\"message\":\"Rise and shine\"},{\"message\":\"Have a bright day\"}]}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void serve() throws Exception {
        server.start();
        System.setProperty("content.base.url", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Clearing the property keeps later tests in the same JVM from reading the URL of a server
        // that has already shut down.
        System.clearProperty("content.base.url");
    }

    @Test
    public void listShowsTheServedWishesAndOpensTheTappedOne() throws Exception {
        server.enqueue(new MockResponse().setBody(WISHES));
        WishesActivity activity = Robolectric.buildActivity(WishesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_gesign);
        // The adapter is attached only after the response is handled, so the test waits for it;
        // checking rows earlier would find an empty list.
        WallpaperActivityTest.idleUntil(() -> list.getAdapter() != null);
        // takeRequest blocks until the server has recorded a request.
        assertEquals("/wishes.json", server.takeRequest().getPath());
        assertEquals(3, list.getChildCount());
        assertEquals("Rise and shine", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Have a bright day", ((TextView) list.getChildAt(2)).getText().toString());

        // Tapping index 2 must send pos 2 along with the whole parsed response as "sms", so the
        // first message is still present in the extras.
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmsPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("pos", -1));
        ContentResponse sms = opened.getParcelableExtra("sms");
        assertEquals("Good morning!", sms.getSmsList().get(0).getMessage());
    }

    @Test
    public void anErrorStatusOrLeavingMidRequestShowsNoListAndLeavesNoDialog() throws Exception {
        // This runs the same error and early-exit checks as the wallpaper test, with this activity
        // and this body.
        WallpaperActivityTest.showsNoListAndLeavesNoDialog(WishesActivity.class, server, WISHES);
    }

    @Test
    public void withoutNetworkTellsTheUserAndAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the activity must show the toast, and a request count of 0 shows
        // it never reached the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(WishesActivity.class).setup();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void sharesTheMessageOfThePageShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsPagerActivity.class)
                .putExtra("pos", 1).putExtra("sms", new Gson().fromJson(WISHES, ContentResponse.class));
        SmsPagerActivity activity = Robolectric.buildActivity(SmsPagerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.sms_view_pager);
        assertEquals(1, pager.getCurrentItem());
        // The page changes after opening so that the shared text must follow the current page
        // rather than the starting pos of 1.
        pager.setCurrentItem(2);

        activity.findViewById(R.id.img_share).performClick();
        // The send intent is wrapped in a chooser, so it is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Have a bright day", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
