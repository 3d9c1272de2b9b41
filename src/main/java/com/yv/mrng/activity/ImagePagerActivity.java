/*
 * Pages through a list of wallpapers passed in as a parcelable ContentResponse and shares the one
 * on screen as a JPEG. onCreate reads the "images" and "pos" extras, fills the pager and wires the
 * share button to downloadAndShare with the current page's URL. Picasso loads that URL into the
 * kept target. When the bitmap arrives it is written to a file named by timestamp on external
 * storage, and shareFile then opens a send chooser. Banner and interstitial ads are requested on
 * create, and the interstitial is shown as soon as it loads.
 */
package com.yv.mrng.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import base.core.app.adapter.ImagePagerAdapter;
import base.core.app.model.ContentResponse;
import base.core.app.model.Wallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.yv.mrng.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImagePagerActivity extends AppCompatActivity {

    private AdRequest adRequest;
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    ViewPager viewPager;
    ImagePagerAdapter pagerAdapter;
    ArrayList<Wallpaper> images;
    private ImageView shareButton;
    private Bitmap bitmap;
    /**
     * Picasso keeps only a weak reference to a Target, so the share's Target is held here for as long
     * as the activity lives.
     */
    private Target target;

    /**
     * Wraps the written file in a file Uri and offers it to apps that accept image/jpeg sends; the
     * read-grant flag lets the receiving app open it.
     */
    private void shareFile(File file) {
        Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "share image using"));
    }

    private void downloadAndShare(String imageUrl) {
        // Each tap replaces the stored target, so a load still pending from an earlier tap is no
        // longer held here.
        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                ImagePagerActivity.this.bitmap = bitmap;
                Log.d("Image", "onBitmapLoaded: ");
                // The file is named by the current time in milliseconds, such as
                // 1234567890123.jpeg, so successive shares write separate files.
                File file = new File(android.os.Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpeg");
                try {
                    if (!file.exists())
                        file.createNewFile();

                    FileOutputStream ostream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting. The stream is flushed and closed
                    // before sharing so that the receiver gets the whole file.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
                    ostream.flush();
                    ostream.close();

                    shareFile(file);
                } catch (Exception e) {
                    // A failure to create or write the file is only printed, and then nothing is
                    // shared.
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                // A failed download is only logged, so the user sees no share sheet.
                Log.d("Image", "onBitmapFailed: ");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.d("Image", "onPrepareLoad: ");
            }
        };
        Picasso.with(ImagePagerActivity.this).load(imageUrl).into(target);
    }

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallper_pager);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        bannerAd = findViewById(R.id.banner_ads);
        adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });

        viewPager = findViewById(R.id.image_view_pager);
        shareButton = findViewById(R.id.img_share);

        ContentResponse model = getIntent().getParcelableExtra("images");
        // "pos" selects the starting page and is expected to be a valid index into the wallpaper
        // list.
        int pos = getIntent().getExtras().getInt("pos");
        images = model.getWallpaperList();
        pagerAdapter = new ImagePagerAdapter(images, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(pos);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager's page is read at click time, so swiping and then tapping shares what
                // is on screen.
                Wallpaper model = images.get(viewPager.getCurrentItem());
                downloadAndShare(model.getImageUrl());
            }
        });
    }
}
