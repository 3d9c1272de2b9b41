/*
 * Pages through a list of text messages passed in as a parcelable ContentResponse under "sms",
 * opening at the "pos" index. The message on screen is shared as plain text through a chooser.
 * Banner and interstitial ads are requested on create, and the interstitial is shown as soon as it
 * loads.
 */
package com.yv.mrng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import base.core.app.adapter.SmsPagerAdapter;
import base.core.app.model.ContentResponse;
import base.core.app.model.Sms;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yv.mrng.R;

import java.util.ArrayList;

public class SmsPagerActivity extends AppCompatActivity {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView bannerAd;

    ViewPager viewPager;
    SmsPagerAdapter smsAdapter;
    ArrayList<Sms> smsList;
    private ImageView shareButton;

    int position;

    /**
     * The ad is shown only once a load has finished, which isLoaded checks.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_pager);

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

        viewPager = findViewById(R.id.sms_view_pager);
        shareButton = findViewById(R.id.img_share);

        ContentResponse model = getIntent().getParcelableExtra("sms");
        // "pos" is the row tapped in WishesActivity and should be a valid index into smsList.
        position = getIntent().getExtras().getInt("pos");

        smsList = model.getSmsList();
        smsAdapter = new SmsPagerAdapter(smsList, this);
        viewPager.setAdapter(smsAdapter);
        viewPager.setCurrentItem(position);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text comes from the page shown at click time. The position field only picks
                // the first page and does not follow swipes.
                String shareBody = smsList.get(viewPager.getCurrentItem()).getMessage();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Chose one"));
            }
        });
    }
}
