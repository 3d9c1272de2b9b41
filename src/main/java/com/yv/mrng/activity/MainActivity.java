/*
 * Home screen whose five cards open the GIF grid, the wallpaper grid or the wishes list, share the
 * app's store listing as text, or open a link held in resources. On create it asks for permission
 * to write external storage, where the share screens write their files, and
 * onRequestPermissionsResult reports the user's answer in a toast. A banner ad loads with the
 * layout, and an interstitial is shown as soon as it loads.
 */
package com.yv.mrng.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yv.mrng.R;

public class MainActivity extends AppCompatActivity {

    CardView gifCard, wallpaperCard, wishesCard, shareCard, moreCard;

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView bannerAd;
    /**
     * context is this same activity, which is what makes the (Activity) casts below valid.
     */
    Context context = MainActivity.this;
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns true when writing is already allowed, or below Android M, where the permission is
     * granted at install time. Otherwise it starts a request and returns false, and the outcome
     * arrives later in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                // This is true after the user has denied once without choosing not to be asked
                // again. In that case a dialog explains first, and the request runs only if the
                // user taps yes.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Write EXTERNAL STORAGE permission is necessary to write event!!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 123 is the value onRequestPermissionsResult matches.
                            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    // Same request code 123, sent without the explanation dialog.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
                // Here false means undecided rather than denied; the answer comes later through
                // the callback.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Checking External Storage Permission
        checkStoragePermission();

        //Advertizement Banner ads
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

        gifCard = findViewById(R.id.bankcardId);
        wallpaperCard = findViewById(R.id.card_wp);
        wishesCard = findViewById(R.id.card_wishes);
        shareCard = findViewById(R.id.card_share);
        moreCard = findViewById(R.id.card_more);

        wallpaperCard.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, WallpaperActivity.class);
                startActivity(intent);
            }
        });

        gifCard.setOnClickListener(view -> startActivity(new Intent(this, GifActivity.class)));

        wishesCard.setOnClickListener(view -> startActivity(new Intent(this, WishesActivity.class)));

        //on click in share button
        shareCard.setOnClickListener(view -> {

            // The store listing address is built from the package name, so it always matches the
            // installed package.
            String shareBody  = "https://play.google.com/store/apps/details?id="+getPackageName();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_text)));
        });

        //on more button click
        moreCard.setOnClickListener(view -> {
            // The string resource is parsed as a Uri and opened with ACTION_VIEW by whichever app
            // handles it.
            Uri link = Uri.parse(getResources().getString(R.string.account_name));
            startActivity(new Intent(Intent.ACTION_VIEW, link));
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 123:
                // An empty results array means the request was cancelled, and that case falls
                // through to the not-granted toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Thanks For Permission", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Permission Not Granted", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
