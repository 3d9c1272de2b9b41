/*
 * Checks the GIF grid and GIF pager screens under Robolectric: the grid shows every entry of
 * R.array.imageList at half-screen width and opens the pager at the tapped index, the pager shares
 * the GIF of the page shown, and the up arrow leads to MainActivity.
 */
package com.yv.mrng.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yv.mrng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {

    @Test
    public void gridShowsEveryGifAndOpensTheTappedOne() {
        GifActivity activity = Robolectric.buildActivity(GifActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The expected count comes from the resource array itself, so adding GIFs needs no change
        // here.
        assertEquals(activity.getResources().obtainTypedArray(R.array.imageList).length(), grid.getAdapter().getItemCount());
        View cell = grid.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 needs at least two GIFs; the width must be exactly widthPixels / 2, as
        // GifAdapter sets.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, cell.getWidth());

        cell.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiffullActivity.class.getName(), opened.getComponent().getClassName());
        // The grid index travels as the int extra "position"; -1 would mean it was missing.
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void sharesTheGifOfThePageShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiffullActivity.class).putExtra("position", 1);
        GiffullActivity activity = Robolectric.buildActivity(GiffullActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpDetiledView);
        assertEquals(1, pager.getCurrentItem());
        // Moving from the opened page 1 to page 2 checks that sharing follows the page shown; this
        // needs at least three GIFs.
        pager.setCurrentItem(2);

        activity.findViewById(R.id.ivShare).performClick();
        // The started activity is a chooser; the actual send intent is its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/gif", send.getType());
        File file = new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Resources resources = activity.getResources();
        TypedArray gifs = resources.obtainTypedArray(R.array.imageList);
        byte[] shown = resources.openRawResource(gifs.getResourceId(2, 0)).readAllBytes();
        // The shared file must hold the exact bytes of the third GIF's raw resource.
        assertArrayEquals(shown, Files.readAllBytes(file.toPath()));

        // When the copy can't be written, nothing is shared.
        assertTrue(file.delete() && file.mkdir());
        activity.findViewById(R.id.ivShare).performClick();
        // Null means no second start, because getNextStartedActivity already consumed the first.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upArrowGoesBackToTheParentScreen() {
        GifActivity activity = Robolectric.buildActivity(GifActivity.class).setup().get();
        // clickMenuItem returns true only if the activity handled the home item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
