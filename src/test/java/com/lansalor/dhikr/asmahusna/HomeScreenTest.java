/*
 * Tests HomeActivity's buttons. JUnit creates a new instance for each test, so every test gets its
 * own HomeActivity, set up through create, start and resume. click returns the intent a button
 * fires, and label reads a button's current text. The language tests check that picking a language
 * shows a confirmation dialog and relabels the home buttons at once. The store tests rely on an
 * empty store at the start of each test.
 */
package com.lansalor.dhikr.asmahusna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest
{
    private final ActivityController<HomeActivity> controller =
            Robolectric.buildActivity(HomeActivity.class).setup();
    private final HomeActivity home = controller.get();

    private Intent click(int buttonId)
    {
        home.findViewById(buttonId).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private String label(int buttonId)
    {
        return ((Button) home.findViewById(buttonId)).getText().toString();
    }

    @Test
    public void lansalorLabelFollowsTheStore()
    {
        assertEquals("Create new tasbeeh", label(R.id.btn_lansalor));
        Intent toList = click(R.id.btn_lansalor);
        // Home is paused while the list runs and resumed afterwards. The label is read only after
        // resume, when it reflects that the store now holds a row.
        controller.pause();
        LansalorListActivity list = Robolectric.buildActivity(LansalorListActivity.class, toList).setup().get();
        // Empty value and limit still store a row, and one row is all the label depends on.
        list.addLansalor("Subhan Allah", "", "");
        list.finish();
        controller.resume();
        assertEquals("Continue to tasbeeh", label(R.id.btn_lansalor));
    }

    @Test
    public void lansalorOpensTheList()
    {
        assertEquals(LansalorListActivity.class.getName(),
                click(R.id.btn_lansalor).getComponent().getClassName());
    }

    @Test
    public void pickingALanguageRelabelsTheButtons()
    {
        home.findViewById(R.id.btn_lang).performClick();
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        // The language dialog offers 13 choices, indexes 0 to 12.
        assertEquals(13, languages.getListView().getAdapter().getCount());
        shadowOf(languages).clickOnItem(0);
        // Runs the posted work so the confirmation dialog and the relabelled buttons exist before
        // the checks.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog confirmation = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Index 0 is Arabic, so the confirmation title, its message and all four button labels
        // switch to Arabic strings.
        assertEquals("اللغة التي اخترتها هي", confirmation.getTitle().toString());
        assertEquals("العربية", confirmation.getMessage().toString());
        assertEquals("إنشاء تسبيح جديد", label(R.id.btn_lansalor));
        assertEquals("الأذكار", label(R.id.btn_dhikrs));
        assertEquals("الأسماء الحسنى", label(R.id.btn_asmaa));
        assertEquals("اللغة", label(R.id.btn_lang));
    }

    @Test
    public void indonesianAndUnknownLanguages()
    {
        // Index 8 is Indonesian; changeLanguage is called directly, without the dialog.
        home.changeLanguage(8);
        assertEquals("Bahasa pilihan Anda adalah",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("Dzikir", label(R.id.btn_dhikrs));
        // 13 is one past the last index, and changeLanguage falls back to English instead of
        // failing.
        home.changeLanguage(13);
        ShadowAlertDialog fallback = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Your selected language is", fallback.getTitle().toString());
        assertEquals("English", fallback.getMessage().toString());
        assertEquals("Dhikrs", label(R.id.btn_dhikrs));
    }

    @Test
    public void shareAppOffersTheStoreLink()
    {
        Intent chooser = click(R.id.btn_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app's store page address, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.lansalor.dhikr.asmahusna",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensTheMarketSearch()
    {
        Intent view = click(R.id.btn_more);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("market://search?q=pub:"));
    }
}
