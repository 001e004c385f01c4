/*
 * Exercises LansalorActivity, the counter screen, on a lansalor added through the list as a user
 * would add it; open passes the value and limit typed into the add dialog. The screen starts in
 * drag mode, where beads are pulled down the drag area, and clicking chk_drag switches to tap mode
 * with a tap button. The tests read the shown count, the latest vibration length, the bead
 * drawables and the saved options. Together they check counting, buzzing, bead movement, the
 * dialogs and saving.
 */
package com.lansalor.dhikr.asmahusna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lansalor.dhikr.asmahusna.util.BeadResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LansalorCounterTest
{
    private ActivityController<LansalorActivity> controller;
    private LansalorActivity counter;
    private LansalorListActivity list;

    /** Adds a lansalor in the list and taps it, as a user does. */
    private void open(String value, String limit)
    {
        // The first openList finds the store empty and shows the add dialog that fillAddDialog
        // fills. The second openList then lists the new row at index 0.
        LansalorListTest.openList();
        LansalorListTest.fillAddDialog("Subhan Allah", value, limit);
        list = LansalorListTest.openList();
        LansalorListTest.rows(list).performItemClick(null, 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        controller = Robolectric.buildActivity(LansalorActivity.class, intent).setup().visible();
        counter = controller.get();
    }

    private void click(int id)
    {
        counter.findViewById(id).performClick();
    }

    private String count()
    {
        return ((TextView) counter.findViewById(R.id.txt_zkr_value)).getText().toString();
    }

    private long vibration()
    {
        Vibrator vibrator = (Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow reports the length of the latest vibration, so a value unchanged since the
        // last check means no new buzz.
        return shadowOf(vibrator).getMilliseconds();
    }

    private void touch(int action, float y)
    {
        long now = SystemClock.uptimeMillis();
        // x stays at 20 and only y changes between events, as in a drag straight down the area.
        counter.findViewById(R.id.btn_drag_area)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, y, 0));
    }

    private int shown(int imageId)
    {
        // Returns the drawable resource id the image was created from, which the tests compare
        // with the BeadResources tables.
        return shadowOf(((ImageView) counter.findViewById(imageId)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapModeCountsWithSoundAndVibration()
    {
        // Each count in tap mode buzzes for 30 ms, and the tap button shows the count as well.
        open("0", "33");
        click(R.id.chk_drag);
        assertEquals(View.VISIBLE, counter.findViewById(R.id.btn_tap_area).getVisibility());
        click(R.id.btn_tap_area);
        assertEquals("1", count());
        assertEquals("1", ((TextView) counter.findViewById(R.id.btn_tap_area)).getText().toString());
        assertEquals(30, vibration());
        // soundPool is a private field of the activity, read by reflection to check that the
        // bead-fall sound played.
        SoundPool sounds = ReflectionHelpers.getField(counter, "soundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.event_fall_bead));
    }

    @Test
    public void eachCountMovesTheBeadsOnByOne()
    {
        open("0", "33");
        int[] beads = { R.id.imgv_bead1, R.id.imgv_bead2, R.id.imgv_bead3, R.id.imgv_bead_curr,
                R.id.imgv_bead4, R.id.imgv_bead5, R.id.imgv_bead6, R.id.imgv_bead7 };
        int[] before = new int[8];
        for (int i = 0; i < 8; i++) {
            before[i] = shown(beads[i]);
            // At first, view i shows bead index i. The views at positions 3 and 4, imgv_bead_curr
            // and imgv_bead4, use the larger drag form.
            assertEquals(i == 3 || i == 4 ? BeadResources.dragBeadDrawables[i] : BeadResources.beadDrawables[i], before[i]);
        }
        click(R.id.chk_drag);
        click(R.id.btn_tap_area);
        // After one count each view shows the index one lower, wrapping round. View 0 goes from 0
        // to 8, view 3 from 3 to the drag form of 2, and view 7 from 7 to 6; view 1 now shows what
        // view 0 showed.
        assertEquals(BeadResources.beadDrawables[8], shown(beads[0]));
        assertEquals(before[0], shown(beads[1]));
        assertEquals(BeadResources.dragBeadDrawables[2], shown(beads[3]));
        assertEquals(BeadResources.beadDrawables[6], shown(beads[7]));
    }

    @Test
    public void buzzRules()
    {
        // With value 1 and limit 3, the two taps give 2 and then 3, a multiple of 3.
        open("1", "3");
        click(R.id.chk_drag);
        click(R.id.chk_vibrate);
        // Vibration is now off, so count 2 gives no buzz and the shadow still reports 0.
        click(R.id.btn_tap_area);
        assertEquals("vibration off: no short buzz", 0, vibration());
        // Count 3 buzzes for 800 ms even though vibration is off.
        click(R.id.btn_tap_area);
        assertEquals("a multiple of the limit buzzes long", 800, vibration());
        click(R.id.btn_subtract);
        // Subtracting to 2 adds no buzz while vibration is off, so the latest length is still 800.
        assertEquals(800, vibration());
        click(R.id.chk_vibrate);
        click(R.id.btn_subtract);
        // With vibration back on, subtracting to 1 gives the short buzz, just as a count does.
        assertEquals(30, vibration());
    }

    @Test
    public void limitZeroNeverBuzzesLong()
    {
        // An empty value starts the count at 0, and with limit 0 the count of 1 gets only the
        // short buzz.
        open("", "0");
        click(R.id.chk_drag);
        click(R.id.btn_tap_area);
        assertEquals("1", count());
        assertEquals(30, vibration());
    }

    @Test
    public void dragFarEnoughCountsWhenTheFallEnds()
    {
        open("0", "33");
        touch(MotionEvent.ACTION_DOWN, 20);
        // A 230 pixel move down is far enough, and the bead in hand is hidden while it falls.
        touch(MotionEvent.ACTION_MOVE, 250);
        assertEquals(View.GONE, counter.findViewById(R.id.imgv_bead_curr).getVisibility());
        touch(MotionEvent.ACTION_UP, 250);
        // The count waits for the fall to end; 500 ms of looper time lets it finish and brings the
        // bead back.
        assertEquals("0", count());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("1", count());
        assertEquals(View.VISIBLE, counter.findViewById(R.id.imgv_bead_curr).getVisibility());
    }

    @Test
    public void shortDragIsDropped()
    {
        open("0", "33");
        touch(MotionEvent.ACTION_DOWN, 20);
        // A 130 pixel move is too short, so the release does not count.
        touch(MotionEvent.ACTION_MOVE, 150);
        touch(MotionEvent.ACTION_UP, 150);
        touch(MotionEvent.ACTION_DOWN, 20);
        // With no move between down and up, a release at y 250 does not count either.
        touch(MotionEvent.ACTION_UP, 250);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("0", count());
        assertEquals(View.VISIBLE, counter.findViewById(R.id.imgv_bead_curr).getVisibility());
        click(R.id.btn_tap_area);
        assertEquals("taps do not count in drag mode", "0", count());
    }

    @Test
    public void subtractStopsAtZero()
    {
        open("1", "33");
        click(R.id.btn_subtract);
        // The count never goes below zero; the second subtract shows a toast instead.
        assertEquals("0", count());
        click(R.id.btn_subtract);
        assertEquals("0", count());
        assertEquals("Lowest value reached", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetAndSetValue()
    {
        open("7", "33");
        click(R.id.btn_reset);
        // Reset asks for confirmation, and only the positive button sets the count to 0.
        LansalorListTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("0", count());
        click(R.id.btn_set_val);
        // The set-value dialog's custom view is the EditText itself.
        EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        input.setText("42");
        LansalorListTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("42", count());
        click(R.id.btn_set_val);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("");
        // An empty entry is rejected with a toast, and the count stays at 42.
        LansalorListTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid entry", ShadowToast.getTextOfLatestToast());
        assertEquals("42", count());
    }

    @Test
    public void optionsAreSavedAndRestored()
    {
        open("0", "33");
        click(R.id.chk_sound);
        click(R.id.chk_awake);
        click(R.id.chk_drag);
        // Each checkbox click is saved to pref_option at once, so the sound flag is already false
        // before the activity is destroyed.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("pref_option", 0)
                .getBoolean("key_sound", true));
        controller.pause().stop().destroy();
        // The new counter reads the saved options. Vibration keeps its default of on, keep-awake
        // off leaves FLAG_KEEP_SCREEN_ON cleared, and tap mode hides lay_drag_area.
        open("0", "33");
        assertFalse(((CheckBox) counter.findViewById(R.id.chk_sound)).isChecked());
        assertTrue(((CheckBox) counter.findViewById(R.id.chk_vibrate)).isChecked());
        assertFalse(((CheckBox) counter.findViewById(R.id.chk_awake)).isChecked());
        assertEquals(0, counter.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(View.VISIBLE, counter.findViewById(R.id.btn_tap_area).getVisibility());
        assertEquals(View.GONE, counter.findViewById(R.id.lay_drag_area).getVisibility());
    }

    @Test
    public void limitAndInfo()
    {
        open("0", "33");
        // Tapping the limit shows it as a toast.
        click(R.id.lay_txt_limit);
        assertEquals("Buzzes every 33", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_info);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("Remember Allah"));
    }

    @Test
    public void leavingSavesTheCountAndBackLeaves()
    {
        open("0", "33");
        click(R.id.chk_drag);
        click(R.id.btn_tap_area);
        click(R.id.btn_tap_area);
        // Back finishes the counter. By the time it has paused, the count of 2 is in the store,
        // and the list row shows it.
        counter.onBackPressed();
        assertTrue(counter.isFinishing());
        controller.pause();
        ListView rows = LansalorListTest.rows(LansalorListTest.openList());
        assertEquals("Subhan Allah (2)", rows.getAdapter().getItem(0).toString());
    }
}
