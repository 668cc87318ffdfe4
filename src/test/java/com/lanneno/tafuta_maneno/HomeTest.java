/*
 * Checks the home screen started through the package's launch intent. The first start must build
 * the database with five categories in file order and show the menu and banner. A later database
 * open must keep scores, and the menu must open categories, settings and a game. Sharing and
 * rating must use the store link, and rating must warn when offline.
 */
package com.lanneno.tafuta_maneno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.lanneno.tafuta_maneno.data.Category;
import com.lanneno.tafuta_maneno.databases.DbAccess;
import com.lanneno.tafuta_maneno.databases.DbHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LandingActivity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails unless the launcher entry is LandingActivity.
        assertEquals(LandingActivity.class.getName(), intent.getComponent().getClassName());
        return start(LandingActivity.class, intent);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Category category : DbAccess.getCategory()) {
            names.add(category.getCategory());
        }
        return names;
    }

    @Test
    public void startSetsUpTheDatabaseAndShowsTheMenu() {
        LandingActivity home = launch();
        assertEquals(List.of("Wanyama", "Matunda", "Rangi", "Chakula", "Nambari"), names());
        // The asset file is expected to hold ten words for Wanyama.
        assertEquals(10, DbAccess.getWordList("Wanyama").length);
        for (int id : new int[]{R.id.layCategory, R.id.layQuickPlay, R.id.laySetting, R.id.layShareApp, R.id.layRateUs}) {
            assertTrue(home.findViewById(id).isShown());
        }
        idle(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.adview).getVisibility());
    }

    @Test
    public void aStartAfterTheFirstKeepsTheScores() {
        launch();
        DbAccess.updateScore("Rangi", 500);
        // Opening the helper again finds the existing database, so onCreate does not run and the
        // saved 500 stays.
        DbHelper.manageDatabase(app);
        // Index 2 is Rangi, the third category in table order.
        assertEquals(500, DbAccess.getCategory().get(2).getScore());
    }

    @Test
    public void menuOpensCategoriesAfterTheInterstitialThenSettings() {
        LandingActivity home = launch();
        home.findViewById(R.id.layCategory).performClick();
        next(SelectCategoryActivity.class);
        home.findViewById(R.id.laySetting).performClick();
        next(SettingsActivity.class);
    }

    @Test
    public void quickPlayOpensACategoryOfTheDatabaseAndNothingWithoutOne() {
        LandingActivity home = launch();
        home.findViewById(R.id.layQuickPlay).performClick();
        WordSearchActivity game = next(WordSearchActivity.class);
        String category = game.getIntent().getStringExtra("key_category");
        // Quick play picks one of the database's categories, and the intent's colour must equal
        // that row's.
        Category chosen = DbAccess.getCategory().get(names().indexOf(category));
        assertEquals(chosen.getColor(), game.getIntent().getStringExtra("key_color"));

        // With the category table empty, quick play must start nothing.
        DbAccess.wdb.delete("category", null, null);
        home.findViewById(R.id.layQuickPlay).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareAppOffersTheNameAndStoreLink() {
        launch().findViewById(R.id.layShareApp).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // App name, a colon, then the store link built from the package name.
        assertEquals("Tafuta Maneno: https://play.google.com/store/apps/details?id=com.lanneno.tafuta_maneno",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsOpensTheStoreOnlineAndWarnsOffline() {
        LandingActivity home = launch();
        home.findViewById(R.id.layRateUs).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanneno.tafuta_maneno",
                store.getDataString());

        // With no active network the device counts as offline, so rateUs takes its alert branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.layRateUs).performClick();
        // Offline, no activity starts and only the alert shows.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(app.getString(R.string.no_internet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
