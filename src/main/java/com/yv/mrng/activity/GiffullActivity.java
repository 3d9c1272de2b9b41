/*
 * Shows the imageList array items in a swipeable pager, starting at the index GifActivity sent,
 * and shares the page on screen as a GIF file. setupViewPager reads the "position" extra, builds
 * the pager and keeps the position field in step with page changes, so the share button acts on
 * the page the user has reached. Sharing copies the item's raw drawable resource into a file on
 * external storage and offers it through a send chooser. An interstitial ad is requested on create
 * and shown as soon as it loads.
 */
package com.yv.mrng.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import base.core.app.adapter.GifPagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yv.mrng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GiffullActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView bannerAd;

    private ViewPager viewPager;
    private ImageView shareButton;
    Bundle extras;
    private int position;
    private TypedArray imageArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        bannerAd = findViewById(R.id.banner_ads);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        // The ad is shown the moment it loads, over the pager, without any user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        setupViewPager();
    }

    private void shareGif(String gifRes) {

        File file;
        // Each read fills at most 512000 bytes, so a 1,200,000-byte resource needs at least three
        // reads: two full ones and one partial.
        byte buffer[] = new byte[1024 * 500];
        InputStream inputStream;
        FileOutputStream outputStream;
        String path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        // The same file name is used for every share, so each share overwrites the previous copy.
        file = new File(path, "sharingGif.gif");
        try {
            // Turns the resource name back into an id, using drawable as the type and this app's
            // package.
            int resid = this.getResources().getIdentifier(gifRes, "drawable", this.getPackageName());
            inputStream = this.getResources().openRawResource(resid);

            outputStream = new FileOutputStream(file);
            int data = 0;
            // read returns -1 at end of stream, and each pass writes only the count actually read,
            // so the last partial buffer is not padded.
            while ((data = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, data);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            // The copy could not be written, so there is nothing to share.
            return;
        }
        System.out.println("===sharing file==" + file);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/gif");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(intent, "Share Emoji"));
    }

    private void setupViewPager() {
        extras = getIntent().getExtras();
        // "position" is the index GifActivity put in the extras, and it must lie within imageList
        // for both the pager and the share lookup.
        position = extras.getInt("position");
        imageArray = getResources().obtainTypedArray(R.array.imageList);
        viewPager = findViewById(R.id.vpDetiledView);
        shareButton = findViewById(R.id.ivShare);
        GifPagerAdapter adapter = new GifPagerAdapter(this, imageArray);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position, true);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maps the current page to its drawable resource id through imageList, as the pager does
                String name = getResources().getResourceName(imageArray.getResourceId(position, 0));
                shareGif(name);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // The share click reads this field, so without this update it would keep sharing
                // the page that was first shown.
                GiffullActivity.this.position = position;
            }

        });
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
}
