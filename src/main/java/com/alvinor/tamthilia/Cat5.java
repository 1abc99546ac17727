/*
 * Shows the rows of the Tamathali table as swipeable pages, starting at the page index passed in
 * the launching intent, with a banner ad, an interstitial shown on back press, and a navigation
 * drawer. ImageFragmentPagerAdapter sizes the pager from the table's row count and builds a
 * SwipeFragment for each page, and each fragment loads its own row by page index plus one. While
 * the pager scrolls, the page-change listener re-reads the current row and rebinds the share,
 * copy, next and back buttons to that row and index. Both ads are created in onCreate and released
 * in onDestroy.
 */
package com.alvinor.tamthilia;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

public class Cat5 extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    AdView adView;
    ImageFragmentPagerAdapter imageFragmentPagerAdapter;
    /**
     * Starts loading in onCreate, is shown from onBackPressed only once loaded, and is destroyed
     * in onDestroy.
     */
    InterstitialAd interstitialAd;
    private final String TAG = Cat5.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the__quote);
        /**banner**/
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // Loads the banner with a listener whose four callbacks are empty, so load errors and
        // clicks have no effect here.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        /**Interstitial**/
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // The interstitial starts loading as the screen opens, so it can be ready when back is
        // pressed; its listener only logs each event.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        setTitle("Kigogo");

        /**swipe**/
        int position = getIntent().getExtras().getInt("position");
        // The starting intent must carry extras, because getExtras() is dereferenced without a
        // check; a missing "position" key yields 0, the first page.
        ViewPager viewPager;

        imageFragmentPagerAdapter = new ImageFragmentPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.viewPage);
        // ViewPager raises any limit below 1 to 1, so the page on each side of the current one is
        // still built.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(imageFragmentPagerAdapter);

        // Each DataBaseHelper construction checks for the database file and copies it from assets
        // if it is missing; this instance is captured by the page-change listener below.
        final DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        dataBaseHelper.getReadableDatabase();

        // Replaces the title set above, so this is the title the activity keeps.
        setTitle(R.string.Stylistic);

        // Must follow setAdapter, because the pager needs its adapter's count to accept the index;
        // an index past the last page is clamped to the last page.
        viewPager.setCurrentItem(position);

        final ImageButton next = findViewById(R.id.next);
        final ImageButton back = findViewById(R.id.back);
        // These first listeners step from the pager's current item and apply until onPageScrolled
        // replaces them. The pager clamps steps past either end, so next on the last page stays
        // put but still shows the toast.
        next.setOnClickListener(view -> {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            Toast.makeText(Cat5.this, "Swipe To Left", Toast.LENGTH_SHORT).show();
        });
        back.setOnClickListener(view -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));

        /**To send any post**/
        final ImageButton share = findViewById(R.id.send);
        final ImageButton copy = findViewById(R.id.copyText);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Runs many times during a swipe, querying the database and rebinding all four buttons
            // on every call. Example: dragging from page 2 toward page 3 reports position 2 until
            // page 3 settles, so until then share and copy use row _id 3, and next goes to page 3.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page. Table ids start at 1, so
                // page 0 reads row _id 1.
                String pageText = dataBaseHelper.TamathaliZenyewe(position + 1);
                // The lambda captures this call's pageText, so sharing sends the text of the page
                // reported by the latest scroll callback; a null chooser title lets the system use
                // its default.
                share.setOnClickListener(view -> {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, pageText);
                    shareIntent.setType("text/plain");
                    Intent shareChooser = Intent.createChooser(shareIntent, null);
                    startActivity(shareChooser);
                });

                copy.setOnClickListener(view -> {
                    setClipboard(pageText);
                    Toast.makeText(Cat5.this, "Text Copied to ClipBoard", Toast.LENGTH_SHORT).show();
                });
                // Unlike the first listeners, these step from the captured position rather than
                // from getCurrentItem().
                next.setOnClickListener(view -> {
                    viewPager.setCurrentItem(position + 1);
                    Toast.makeText(Cat5.this, "Swipe To Left", Toast.LENGTH_SHORT).show();
                });
                back.setOnClickListener(view -> viewPager.setCurrentItem(position - 1));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        /**Drawer**/
        Toolbar toolbar = findViewById(R.id.toolbars);
        setSupportActionBar(toolbar);

        DrawerLayout drawerLayout = findViewById(R.id.eachQuoteDrawer);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        NavigationView nav = findViewById(R.id.quote_view);
        nav.setNavigationItemSelectedListener(this);
    }

    /**
     * Shows one Tamathali row: page index i from its arguments is read as row _id i + 1, column 2.
     * It must be created through newInstance, because getArguments() is dereferenced without a
     * check.
     */
    public static class SwipeFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View swipeView = inflater.inflate(R.layout.swipe_fragment, container, false);
            TextView textView = swipeView.findViewById(R.id.ppn);

            DataBaseHelper dataBaseHelper = new DataBaseHelper(getContext());
            dataBaseHelper.getReadableDatabase();

            int position = getArguments().getInt("position");
            String pageText = dataBaseHelper.TamathaliZenyewe(position + 1);

            textView.setText(pageText);
            return swipeView;

        }

        /**
         * Puts the page index in the argument bundle, which the framework keeps when it recreates
         * the fragment, so onCreateView can read it back.
         */
        static SwipeFragment newInstance(int pos) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", pos);
            swipeFragment.setArguments(bundle);
            return swipeFragment;
        }
    }

    /**
     * Pages run from 0 to n-1, where n is the Tamathali row count; page i matches row _id i + 1
     * only when ids run 1..n with no gaps.
     */
    public static class ImageFragmentPagerAdapter extends FragmentPagerAdapter {
        private Context context;

        ImageFragmentPagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            this.context = context;
        }

        /**
         * Each call builds a helper and reads the whole table to count its rows; an empty table
         * gives 0 pages.
         */
        @Override
        public int getCount() {
            DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
            dataBaseHelper.getReadableDatabase();
            return dataBaseHelper.Tamathali().size();
        }

        @Override
        public Fragment getItem(int position) {
            return SwipeFragment.newInstance(position);
        }
    }

    /**To Copy text**/
    private void setClipboard(String text) {
        // Both ClipboardManager types come from the same CLIPBOARD_SERVICE; the second call
        // replaces the clip set by setText with one labelled "Copied Text" that holds the same
        // text.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);

        android.content.ClipboardManager contentClipboard = (android.content.ClipboardManager)
                getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        contentClipboard.setPrimaryClip(clip);
    }

    /**
     * The default back handling runs first; the interstitial is shown only if it has finished
     * loading, and otherwise back does nothing more.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Closes an open drawer before stopping, so the screen comes back with the drawer shut.
     */
    @Override
    protected void onStop() {

        DrawerLayout drawerLayout = findViewById(R.id.eachQuoteDrawer);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases both ads so they don't hold on to this activity once it is gone.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Returns false for every item, which leaves the tapped entry unmarked as selected in the
     * drawer; only the about item closes the drawer itself.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawerLayout = findViewById(R.id.eachQuoteDrawer);
        switch (item.getItemId()) {

            case R.id.aboutMe:
                /***Showing Dialog**/
                About about = new About();
                about.show(getSupportFragmentManager(), "About_Developer");
                drawerLayout.closeDrawer(Gravity.START);
                break;

            case R.id.allQuotes:
                // CLEAR_TOP with SINGLE_TOP reuses a running Kigogo instance and finishes the
                // activities above it, instead of stacking a new copy.
                Intent intent = new Intent(this, Kigogo.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.rate:
                // Tries the store app's market: scheme first; if no app handles it, the
                // ActivityNotFoundException branch opens the web page for the same package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            // Same store-then-web fallback as rate, for a fixed package id.
            case R.id.pro:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tamthilia_pro")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.example.tamthilia_pro")));
                }
                break;

            // Same fallback again, for the developer page.
            case R.id.more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                } catch (ActivityNotFoundException activityNotFoundException) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/dev?id=YOUR_DEVELOPER_ID")));
                }
                break;
        }
        return false;
    }
}
