/*
 * Checks the home screen: its five card labels and targets, the storage permission flow with
 * request code 123, the rationale dialog shown instead of a request after an earlier denial, and
 * the share and more-apps intents. Each test builds a fresh activity through start and reads what
 * it launched through click.
 */
package com.yv.mrng.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yv.mrng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * WRITE_EXTERNAL_STORAGE is the only permission the screen is expected to request.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(MainActivity activity, int card) {
        activity.findViewById(card).performClick();
        // Returns and removes the next started intent, or null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cardsOpenTheirScreens() {
        MainActivity activity = start();
        String[] labels = new String[5];
        int[] cards = {R.id.bankcardId, R.id.card_wp, R.id.card_wishes, R.id.card_share, R.id.card_more};
        for (int i = 0; i < cards.length; i++) {
            // Relies on each card's first child being its label TextView.
            labels[i] = ((TextView) ((ViewGroup) activity.findViewById(cards[i])).getChildAt(0)).getText().toString();
        }
        // Order matches the cards array, so a relabelled or reordered card fails here.
        assertArrayEquals(new String[]{"GIFs", "Wallpapers", "Wishes", "Share App", "More Apps"}, labels);
        assertEquals(GifActivity.class.getName(), click(activity, R.id.bankcardId).getComponent().getClassName());
        assertEquals(WallpaperActivity.class.getName(), click(activity, R.id.card_wp).getComponent().getClassName());
        assertEquals(WishesActivity.class.getName(), click(activity, R.id.card_wishes).getComponent().getClassName());
    }

    @Test
    public void asksForStorageAndThanksOnlyWhenGranted() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With the permission not granted, creating the screen alone asks for it.
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);

        activity.onRequestPermissionsResult(123, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Thanks For Permission", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(123, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
        // An empty result array, as when the request is cancelled, must count as not granted.
        activity.onRequestPermissionsResult(123, new String[]{STORAGE}, new int[0]);
        assertEquals("Permission Not Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterADenialExplainsFirstThenAsks() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        MainActivity activity = start();
        // With the rationale flag set, the screen explains first and must not ask yet.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Permission necessary", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button handling goes through the main looper, so it is idled before the
        // request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void asksNothingWhenAlreadyAllowed() {
        // Granted before start, so the screen should skip both the dialog and the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    @Test
    public void sharesTheStoreLinkOfThisApp() {
        Intent chooser = click(start(), R.id.card_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the plain-text send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text must be this app's store listing link, built on its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.yv.mrng", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensThePublisherPage() {
        MainActivity activity = start();
        Intent view = click(activity, R.id.card_more);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The target comes from the account_name string resource and must use https.
        assertEquals(Uri.parse(activity.getString(R.string.account_name)), view.getData());
        assertEquals("https", view.getData().getScheme());
    }
}
