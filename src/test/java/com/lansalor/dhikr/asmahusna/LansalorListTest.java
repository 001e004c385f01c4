/*
 * Tests LansalorListActivity and supplies the helpers the counter tests reuse. openList reaches
 * the list through the home button, press clicks a dialog button and runs the looper,
 * fillAddDialog completes the add dialog, and rows returns the list view. Each test relies on an
 * empty store at its start, so the first openList shows the add dialog instead of rows. A later
 * openList shows the rows added before it.
 */
package com.lansalor.dhikr.asmahusna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lansalor.dhikr.asmahusna.data.LansalorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LansalorListTest
{
    /**
     * The text of the toast StartupHelper shows; it must match the lansalor_list_hint string.
     */
    private static final String HINT = "Tap a tasbeeh to count with it, long press it to delete it.";

    static LansalorListActivity openList()
    {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.btn_lansalor).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        controller.pause();
        // Not made visible; these tests read rows through the adapter or call listeners directly
        // instead of using laid-out row views.
        return Robolectric.buildActivity(LansalorListActivity.class, intent).setup().get();
    }

    static void press(int button)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs what the click posted, such as the dialog's handlers and its dismissal,
        // before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    /** Fills the open add dialog and presses OK. */
    static void fillAddDialog(String title, String value, String limit)
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edt_value)).setText(value);
        ((EditText) dialog.findViewById(R.id.edt_limit)).setText(limit);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    static ListView rows(LansalorListActivity list)
    {
        return list.findViewById(R.id.lst_lansalor);
    }

    private static void longPress(LansalorListActivity list, int position)
    {
        ListView rows = rows(list);
        // Calls the long-click listener directly with a null view; the position and the id are
        // both the row index.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, position, position);
    }

    @Test
    public void emptyStoreAsksForALansalor()
    {
        LansalorListActivity list = openList();
        // An empty store shows this toast and opens the add dialog by itself.
        assertEquals("Please add a new tasbeeh", ShadowToast.getTextOfLatestToast());
        assertEquals("Create a new tasbeeh",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling that dialog while the store is still empty closes the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void addedLansalorsAreStoredWithDefaults()
    {
        openList();
        fillAddDialog("Subhan Allah", "5", "33");
        LansalorListActivity list = openList();
        list.findViewById(R.id.btn_add_lansalor).performClick();
        // Blank fields take defaults: title New tasbeeh, value 0 and limit 100.
        fillAddDialog("", "", "");
        ListAdapter rows = rows(openList()).getAdapter();
        assertEquals(2, rows.getCount());
        // Rows come back in creation order, with the first add at index 0.
        assertEquals("Subhan Allah (5)", rows.getItem(0).toString());
        LansalorItem added = (LansalorItem) rows.getItem(1);
        assertEquals("New tasbeeh", added.getTitle());
        assertEquals("0", added.getValue());
        assertEquals("100", added.getLimit());
    }

    @Test
    public void longPressDeletesAfterConfirming()
    {
        openList();
        fillAddDialog("Subhan Allah", "", "");
        LansalorListActivity list = openList();
        longPress(list, 0);
        assertEquals("Are you sure to delete Subhan Allah?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button keeps the row.
        assertEquals(1, rows(list).getCount());
        // Dismissing the dialog with back also keeps the item, and taps open it again.
        longPress(list, 0);
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        rows(list).performItemClick(null, 0, 0);
        // A tap after the dismissed long press still starts the counter.
        assertNotNull(shadowOf(list).getNextStartedActivity());
        longPress(list, 0);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(list).getCount());
        // Deleting the last row empties the store, and the list closes.
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapOpensTheCounter()
    {
        openList();
        fillAddDialog("Subhan Allah", "5", "33");
        LansalorListActivity list = openList();
        LansalorItem item = (LansalorItem) rows(list).getAdapter().getItem(0);
        rows(list).performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(LansalorActivity.class.getName(), intent.getComponent().getClassName());
        // The counter receives the row's id, title, value and limit as extras; -1 is only the
        // fallback if the id extra were missing.
        assertEquals(item.getId(), intent.getLongExtra("id", -1));
        assertEquals("Subhan Allah", intent.getStringExtra("title"));
        assertEquals("5", intent.getStringExtra("value"));
        assertEquals("33", intent.getStringExtra("limit"));
    }

    @Test
    public void hintShowsOnTheFirstStartOnly()
    {
        openList();
        assertTrue(ShadowToast.showedToast(HINT));
        // reset clears the recorded toasts, so the next check sees only what the second start
        // shows.
        ShadowToast.reset();
        openList();
        // The hint flag persists in preferences between the two starts within one test.
        assertFalse(ShadowToast.showedToast(HINT));
    }
}
