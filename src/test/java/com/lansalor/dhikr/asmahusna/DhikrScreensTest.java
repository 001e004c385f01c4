/*
 * Drives the two dhikr screens end to end under Robolectric. openList clicks a home button and
 * starts the list from the intent HomeActivity fires; openEntry taps a row and starts the
 * description screen from the list's intent. Because each screen is built from the captured
 * intent, the extras the app really passes decide which asset file, title and styling appear. The
 * expected counts and texts come from those asset files: four entries for the names and three for
 * the dhikrs.
 */
package com.lansalor.dhikr.asmahusna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DhikrScreensTest
{
    /** Opens the list that a home button opens, as the app does. */
    private DhikrListActivity openList(int homeButtonId)
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(homeButtonId).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Pausing home mirrors a real switch between activities before the list is created.
        controller.pause();
        // visible() attaches the window so the ListView lays out its rows, which rowText needs
        // because getChildAt returns only laid-out rows.
        return Robolectric.buildActivity(DhikrListActivity.class, intent).setup().visible().get();
    }

    /** Taps a row of the list and opens the description screen with the intent that it starts. */
    private DhikrDescriptionActivity openEntry(DhikrListActivity list, int position)
    {
        ListView items = list.findViewById(R.id.lst_items);
        // With a null view, the click still reaches the list's item listener, with this position
        // and an id equal to it.
        items.performItemClick(null, position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DhikrDescriptionActivity.class, intent).setup().visible().get();
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowText(ListView items, int position, int id)
    {
        // getChildAt indexes the rows on screen, which match adapter positions only while the list
        // is scrolled to its top.
        return ((TextView) items.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static float sp(Activity activity, float size)
    {
        // Converts sp to pixels with the test display's metrics, so comparing with getTextSize,
        // which is in pixels, works at any density; the tests allow 0.01 for float rounding.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                activity.getResources().getDisplayMetrics());
    }

    @Test
    public void namesListShowsItsFile()
    {
        DhikrListActivity list = openList(R.id.btn_asmaa);
        assertEquals("Asmaa ul Husna list", text(list, R.id.txt_title_lansalor_list));
        ListView items = list.findViewById(R.id.lst_items);
        // The title and the row count both depend on which home button opened the list.
        assertEquals(4, items.getAdapter().getCount());
        assertEquals("Ar-Rahman", rowText(items, 0, R.id.txt_english_text));
        assertEquals("الرَّحْمَٰنُ", rowText(items, 0, R.id.txt_arabic_text));
    }

    @Test
    public void dhikrListShowsItsFile()
    {
        DhikrListActivity list = openList(R.id.btn_dhikrs);
        assertEquals("Dhikr list", text(list, R.id.txt_title_lansalor_list));
        ListView items = list.findViewById(R.id.lst_items);
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("Allahu Akbar", rowText(items, 2, R.id.txt_english_text));
    }

    @Test
    public void tappingAnEntryShowsItsDescription()
    {
        DhikrDescriptionActivity description = openEntry(openList(R.id.btn_dhikrs), 1);
        assertEquals("الْحَمْدُ لِلَّهِ", text(description, R.id.name_label));
        assertEquals("Alhamdu lillah", text(description, R.id.pronctn_label));
        // The description label joins the entry's meaning and description under two headings,
        // separated by a blank line.
        assertEquals("Meaning:\nAll praise is due to Allah\n\nDescription:\nThanks Allah for every blessing.",
                text(description, R.id.description_label));
        assertEquals("Dhikr description", text(description, R.id.txt_title_lansalor_desc));
        // Dhikr entries get a 40 sp name, while the names list uses 80 sp, as the next test
        // checks.
        assertEquals(sp(description, 40), ((TextView) description.findViewById(R.id.name_label)).getTextSize(), 0.01);
    }

    @Test
    public void namesGetTheirOwnStyling()
    {
        DhikrListActivity list = openList(R.id.btn_asmaa);
        DhikrDescriptionActivity name = openEntry(list, 0);
        TextView nameLabel = name.findViewById(R.id.name_label);
        assertEquals("Asmaa ul Husna description", text(name, R.id.txt_title_lansalor_desc));
        assertEquals(sp(name, 80), nameLabel.getTextSize(), 0.01);
        // The mask keeps only the horizontal part of the gravity, so a vertical gravity on the
        // label cannot affect the check.
        assertEquals(Gravity.CENTER_HORIZONTAL, nameLabel.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(sp(name, 30), ((TextView) name.findViewById(R.id.pronctn_label)).getTextSize(), 0.01);
        DhikrDescriptionActivity longName = openEntry(list, 3);
        assertEquals("Dhu-al-Jalal wa-al-Ikram", text(longName, R.id.pronctn_label));
        // The entry at position 3 has a longer name and is shown at 55 sp instead of 80.
        assertEquals(sp(longName, 55), ((TextView) longName.findViewById(R.id.name_label)).getTextSize(), 0.01);
    }

    @Test
    public void disclaimerDependsOnTheList()
    {
        // Each list carries its own disclaimer, so the same button shows different messages
        // depending on which home button opened the list.
        openList(R.id.btn_asmaa).findViewById(R.id.btn_disclaimer).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("God has 99 names"));
        openList(R.id.btn_dhikrs).findViewById(R.id.btn_disclaimer).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Remember Allah with frequent remembrance"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareWritesASnapshotOfTheDescription() throws Exception
    {
        DhikrDescriptionActivity description = openEntry(openList(R.id.btn_asmaa), 0);
        description.findViewById(R.id.btn_share).performClick();
        // Sharing writes snapshot.png into the public Pictures directory, and the test reads it
        // back from there.
        File snapshot = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "snapshot.png");
        BufferedImage image = ImageIO.read(snapshot);
        View captured = description.findViewById(R.id.lay_dhikr_description);
        // The image matches the lay_dhikr_description view's width and height, so the whole
        // description layout is captured.
        assertEquals(captured.getWidth(), image.getWidth());
        assertEquals(captured.getHeight(), image.getHeight());
        Intent chooser = shadowOf(description).getNextStartedActivity();
        // The chooser wraps the actual share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        assertEquals(Uri.fromFile(snapshot), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // When snapshot.png can't be created, nothing is shared.
        snapshot.delete();
        // A directory at the same path makes the file unwritable on the next tap.
        snapshot.mkdir();
        description.findViewById(R.id.btn_share).performClick();
        assertNull(shadowOf(description).getNextStartedActivity());
    }
}
