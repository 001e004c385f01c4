/*
 * Runs the counter screen for one saved entry. onCreate reads the id, title, value and limit from
 * the launching intent, wires every button and checkbox to this activity, and draws the bead strip
 * once. Each count goes through incrementCount or decrementCount, which update currentCount, both
 * count labels, sound and vibration; a count can come from a tap, a finished drag animation or the
 * subtract button. The options live in the "pref_option" preferences, which onResume loads into
 * the checkboxes. onPause writes currentCount to the database before closing it. Drag and tap
 * input are exclusive: applyDragMode shows only one input area, and onClick ignores taps while
 * drag mode is on.
 */
package com.lansalor.dhikr.asmahusna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.lansalor.dhikr.asmahusna.data.LansalorDatabase;
import com.lansalor.dhikr.asmahusna.util.BeadResources;

/**
 * Counter screen for one lansalor. It counts by tapping or by dragging the bead down, depending on
 * the drag option, and writes the count back to the database on every pause.
 */
public class LansalorActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, Animation.AnimationListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * The dragged bead is added to and removed from this container, and its height sets how far a
	 * released bead falls.
	 */
	private RelativeLayout slideBeadLayout;
	private RelativeLayout txtLimitLayout;
	private RelativeLayout dragAreaLayout;
	/**
	 * Rebuilt on each successful release in onTouch and run by releaseDragBead; this activity is
	 * its listener, so onAnimationEnd does the counting.
	 */
	private TranslateAnimation slideAnimation;
	/**
	 * One set of wrap-content params, reused for every dragBead added to slideBeadLayout.
	 */
	private FrameLayout.LayoutParams beadLayoutParams;

	private Button resetButton;
	private Button setValueButton;
	private Button subtractButton;
	private Button infoButton;
	private Button tapArea;
	private Button dragButton;

	/**
	 * Static bead at the spot where a drag starts; it is hidden while a bead is dragged and shown
	 * again when the drag is dropped or its fall animation ends.
	 */
	private ImageView currentBead;
	private ImageView beadImage1;
	private ImageView beadImage2;
	private ImageView beadImage3;
	private ImageView beadImage4;
	private ImageView beadImage5;
	private ImageView beadImage6;
	private ImageView beadImage7;
	/**
	 * A fresh view is created on each ACTION_DOWN, so MOVE and UP rely on a DOWN having come
	 * first.
	 */
	private ImageView dragBead;

	/**
	 * The count that is shown and persisted; decrementCount never lowers it below zero.
	 */
	private int currentCount;
	/**
	 * A long buzz fires whenever currentCount lands on a multiple of this; zero turns the long
	 * buzz off.
	 */
	private int countLimit;
	/**
	 * Nine drawable indexes, one per bead slot; rotateBeads reads slots 0 to 7 and then rotates
	 * the whole array by one step.
	 */
	private int[] beadOrder;
	private TextView titleView;
	private TextView valueView;
	private TextView limitView;

	private CheckBox soundCheck;
	private CheckBox vibrateCheck;
	private CheckBox awakeCheck;
	private CheckBox dragCheck;
	/**
	 * Boxed flags that stay null until restorePreferences or onCheckedChanged sets them.
	 */
	private Boolean soundEnabled;
	private Boolean vibrateEnabled;
	private Boolean awakeEnabled;
	private Boolean dragEnabled;
	private LansalorDatabase database;
	private long lansalorId;
	/**
	 * Counts stay-awake checkbox changes since the last resume or pause. applyStayAwake runs
	 * before the increment and toasts only above 1, so the first toast comes on the third change:
	 * 0 gives none, 1 gives none, 2 toasts.
	 */
	private int awakeToggleCount;

	private Vibrator vibrator;
	private SoundPool soundPool;
	/**
	 * Sample id from the load call in onCreate, used by every play call.
	 */
	private int soundId;

	private Chartboost chartboost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lansalor);
		// Opened here and again in each onResume; onPause closes it.
		database = new LansalorDatabase(getApplicationContext());
		database.open();
		chartboost = Chartboost.sharedChartboost(); // initialize chartboost

		String appID = getResources().getString(R.string.chartboost_app_id);
		String appSignature = getResources().getString(
				R.string.chartboost_app_signature);

		// The Chartboost lifecycle calls below mirror the activity's own onStart, onStop and
		// onDestroy.
		chartboost.onCreate(this, appID, appSignature, null);

		slideBeadLayout = (RelativeLayout) findViewById(R.id.lay_slide_bead);
		dragAreaLayout = (RelativeLayout) findViewById(R.id.lay_drag_area);
		txtLimitLayout = (RelativeLayout) findViewById(R.id.lay_txt_limit);
		txtLimitLayout.setOnClickListener(this);
		beadLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Identity order: slot i shows drawable i until rotateBeads starts shifting it.
		beadOrder = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		Bundle extras = getIntent().getExtras();
		// getExtras is used without a check, so the screen must be started with the id, title,
		// value and limit extras.
		lansalorId = extras.getLong("id");

		dragButton = (Button) findViewById(R.id.btn_drag_area);
		dragButton.setOnTouchListener(this);

		tapArea = (Button) findViewById(R.id.btn_tap_area);
		tapArea.setOnClickListener(this);

		resetButton = (Button) findViewById(R.id.btn_reset);
		resetButton.setOnClickListener(this);

		subtractButton = (Button) findViewById(R.id.btn_subtract);
		subtractButton.setOnClickListener(this);

		setValueButton = (Button) findViewById(R.id.btn_set_val);
		setValueButton.setOnClickListener(this);

		infoButton = (Button) findViewById(R.id.btn_info);
		infoButton.setOnClickListener(this);

		soundCheck = (CheckBox) findViewById(R.id.chk_sound);
		soundCheck.setOnCheckedChangeListener(this);

		vibrateCheck = (CheckBox) findViewById(R.id.chk_vibrate);
		vibrateCheck.setOnCheckedChangeListener(this);

		awakeCheck = (CheckBox) findViewById(R.id.chk_awake);
		awakeCheck.setOnCheckedChangeListener(this);

		dragCheck = (CheckBox) findViewById(R.id.chk_drag);
		dragCheck.setOnCheckedChangeListener(this);

		beadImage1 = (ImageView) findViewById(R.id.imgv_bead1);
		beadImage2 = (ImageView) findViewById(R.id.imgv_bead2);
		beadImage3 = (ImageView) findViewById(R.id.imgv_bead3);
		beadImage4 = (ImageView) findViewById(R.id.imgv_bead4);
		beadImage5 = (ImageView) findViewById(R.id.imgv_bead5);
		beadImage6 = (ImageView) findViewById(R.id.imgv_bead6);
		beadImage7 = (ImageView) findViewById(R.id.imgv_bead7);
		currentBead = (ImageView) findViewById(R.id.imgv_bead_curr);

		titleView = (TextView) findViewById(R.id.txt_zkr_title);
		titleView.setText(extras.getString("title"));

		valueView = (TextView) findViewById(R.id.txt_zkr_value);
		// Fills both the tap-area label and valueView, so the text parsed below already exists.
		showCount(extras.getString("value"));

		limitView = (TextView) findViewById(R.id.txt_zkr_limit);
		limitView.setText(extras.getString("limit"));

		// Parses the displayed text back; a value or limit extra that is not an integer throws
		// NumberFormatException here.
		currentCount = Integer.valueOf(valueView.getText().toString());
		countLimit = Integer.valueOf(limitView.getText().toString());

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		awakeToggleCount = 0;

		// Allows up to three overlapping plays on the music stream; load runs in the background.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(this, R.raw.event_fall_bead, 1);

		// Draws the first strip and advances beadOrder once, so the next count shows the following
		// step.
		rotateBeads();

	}

	@Override
	protected void onStart() {
		super.onStart();
		chartboost.onStart(this);
		chartboost.startSession();
		// Caches an interstitial so onBackPressed can show it in place of leaving.
		chartboost.cacheInterstitial();
	}

	@Override
	protected void onResume() {
		database.open();
		// The setChecked calls inside may fire onCheckedChanged; the reset that follows discards
		// those changes from the toast threshold.
		restorePreferences();
		awakeToggleCount = 0;
		super.onResume();
	}

	@Override
	protected void onPause() {
		// The only place the count is written to the database, stored as a string under
		// lansalorId; changes made since the last pause live only in memory.
		database.updateValue(lansalorId, String.valueOf(currentCount));
		database.close();
		awakeToggleCount = 0;
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		chartboost.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		chartboost.onDestroy(this);
		soundPool.release();
	}

	/**
	 * Acts only in drag mode. It always returns false, so the button's own touch handling still
	 * runs.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if (dragEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragBead = new ImageView(this);
				// After rotateBeads shifts the order, beadOrder[4] holds the index that
				// currentBead just got from beadOrder[3], so the dragged bead matches the hidden
				// static one.
				dragBead.setImageResource(BeadResources.dragBeadDrawables[beadOrder[4]]);
				slideBeadLayout.addView(dragBead, beadLayoutParams);
				break;
			case MotionEvent.ACTION_MOVE:
				// Top padding of touch y minus 80 makes the bead follow the finger down inside the
				// wrap-content view.
				dragBead.setPadding(0, (int) event.getY() - 80, 0, 0);
				dragBead.invalidate();
				currentBead.setVisibility(View.GONE);
				break;
			case MotionEvent.ACTION_UP:
				// a bead dragged far enough falls down and counts, otherwise it is dropped
				if (event.getY() > 200 && dragBead.getPaddingTop() > 10) {

					// The fall runs from the release point to the layout's bottom: with a height
					// of 600 and a release at y 350, the bead falls 250 pixels.
					slideAnimation = new TranslateAnimation(0, 0, 0,
							slideBeadLayout.getHeight() - (int) event.getY());
					releaseDragBead();
				} else {
					slideBeadLayout.removeView(dragBead);
					currentBead.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
		return false;
	}

	/**
	 * A tap counts only when drag mode is off; in drag mode the tap area is hidden and counting
	 * happens in onAnimationEnd.
	 */
	public void onClick(View v) {

		if (v.getId() == R.id.btn_tap_area && !dragEnabled) {
			incrementCount();
			rotateBeads();
		} else if (v.getId() == R.id.btn_reset) {
			showResetDialog();
		} else if (v.getId() == R.id.btn_subtract) {
			decrementCount();
		} else if (v.getId() == R.id.btn_set_val) {
			showSetValueDialog();
		} else if (v.getId() == R.id.btn_info) {
			showDisclaimer();
		} else if (v.getId() == R.id.lay_txt_limit) {
			Toast.makeText(
					this,
					getResources().getString(R.string.notify_buzz_interval)
							+ limitView.getText(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Each option is written and committed at once and mirrored in its field; the awake and drag
	 * options also take effect immediately.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preferences = getSharedPreferences("pref_option",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = preferences.edit();
		if (buttonView.getId() == R.id.chk_sound) {
			preferencesEditor.putBoolean("key_sound", isChecked);
			soundEnabled = isChecked;
			preferencesEditor.commit();
		} else if (buttonView.getId() == R.id.chk_vibrate) {
			preferencesEditor.putBoolean("key_vibrate", isChecked);
			vibrateEnabled = isChecked;
			preferencesEditor.commit();
		} else if (buttonView.getId() == R.id.chk_awake) {
			preferencesEditor.putBoolean("key_awake", isChecked);
			awakeEnabled = isChecked;
			preferencesEditor.commit();
			applyStayAwake();
			awakeToggleCount++;
		} else if (buttonView.getId() == R.id.chk_drag) {
			preferencesEditor.putBoolean("key_drag", isChecked);
			dragEnabled = isChecked;
			preferencesEditor.commit();
			applyDragMode();
		}
	}

	/**
	 * Every option defaults to true when it has never been saved.
	 */
	public void restorePreferences() {
		SharedPreferences preferences = getSharedPreferences("pref_option",
				Context.MODE_PRIVATE);
		soundEnabled = preferences.getBoolean("key_sound", true);
		vibrateEnabled = preferences.getBoolean("key_vibrate", true);
		awakeEnabled = preferences.getBoolean("key_awake", true);
		dragEnabled = preferences.getBoolean("key_drag", true);
		soundCheck.setChecked(soundEnabled);
		vibrateCheck.setChecked(vibrateEnabled);
		awakeCheck.setChecked(awakeEnabled);
		dragCheck.setChecked(dragEnabled);
		// setChecked only fires onCheckedChanged on a real change, so these calls make sure the
		// window flag and input mode are applied even when nothing changed.
		applyStayAwake();
		applyDragMode();
	}

	/**
	 * Integer.valueOf throws on empty text or on a number outside the int range, such as
	 * "99999999999"; the catch shows the invalid-entry toast and leaves the count unchanged.
	 */
	public void setCountFromText(String value) {
		try {
			currentCount = Integer.valueOf(value);
			showCount(value);
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.invalid_entry),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void showSetValueDialog() {
		final EditText input = new EditText(this);
		// A numeric keyboard is requested, but the OK handler still passes the raw text on for
		// parsing.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(
				getResources().getString(R.string.change_current_value))
				.setMessage(
						getResources().getString(R.string.enter_desired_value))
				.setView(input)
				.setPositiveButton(
						getResources().getString(R.string.str_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								setCountFromText(input.getText().toString());
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.str_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}).show();
	}

	public void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.reset_lansalor_value))
				.setMessage(
						getResources().getString(R.string.are_you_sure_to_reset)
								+ " "
								+ titleView.getText().toString()
								+ getResources().getString(
										R.string.str_spcl_question))
				.setPositiveButton(
						getResources().getString(R.string.str_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Resets only in memory; the zero reaches the database at the next
								// onPause.
								currentCount = 0;
								showCount(String.valueOf(currentCount));
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.str_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						}).show();
	}

	public void applyStayAwake() {
		if (awakeEnabled) {
			// While the flag is set, the screen stays on as long as this window is visible.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (awakeToggleCount > 1) {
				Toast.makeText(this,
						getResources().getString(R.string.enabled_stay_awake),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (awakeToggleCount > 1) {
				Toast.makeText(this,
						getResources()
								.getString(R.string.disabled_stay_awake),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Drag off shows a hint toast every time, including on each resume that restores drag mode
	 * off.
	 */
	public void applyDragMode() {
		if (dragEnabled) {
			tapArea.setVisibility(View.GONE);
			dragAreaLayout.setVisibility(View.VISIBLE);
		} else {
			dragAreaLayout.setVisibility(View.GONE);
			tapArea.setVisibility(View.VISIBLE);
			Toast.makeText(
					this,
					getResources().getString(
							R.string.press_drag_button_to_shift_in_drag_mode),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Both labels always show the same string.
	 */
	public void showCount(String countString) {
		tapArea.setText(countString);
		valueView.setText(countString);
	}

	public void releaseDragBead() {
		// A 400 ms fall; onAnimationEnd then counts and rotates.
		slideAnimation.setDuration(400);
		slideAnimation.setAnimationListener(this);
		dragBead.startAnimation(slideAnimation);
		slideBeadLayout.removeView(dragBead);
	}

	public void incrementCount() {
		currentCount++;
		showCount(String.valueOf(currentCount));
		// Playback errors are swallowed, so a missing sample only silences the click.
		if (soundEnabled) {
			try {
				soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
			} catch (Exception e) {
			}
		}
		// The zero check keeps the modulo from dividing by zero. With a limit of 33, counts 33 and
		// 66 buzz for 800 ms even when vibration is off; any other count buzzes for 30 ms only if
		// vibration is on.
		if (countLimit != 0 && currentCount % countLimit == 0) {
			vibrator.vibrate(800);
		} else if (vibrateEnabled) {
			vibrator.vibrate(30);
		}
	}

	/**
	 * Gives the same sound and buzz rules as incrementCount but does not rotate the beads; at zero
	 * it only shows a toast.
	 */
	public void decrementCount() {
		if (currentCount > 0) {
			currentCount--;
			showCount(String.valueOf(currentCount));
			if (soundEnabled) {
				try {
					soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
				} catch (Exception e) {
				}
			}
			// Going from 34 to 33 with a limit of 33 gives the long buzz here too.
			if (countLimit != 0 && currentCount % countLimit == 0) {
				vibrator.vibrate(800);
			} else if (vibrateEnabled) {
				vibrator.vibrate(30);
			}
		} else {
			Toast.makeText(this,
					getResources().getString(R.string.lowest_value_reached),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void rotateBeads() {
		// Slots 0 to 2 and 5 to 7 use the plain drawables, while slots 3 and 4, the current and
		// drag positions, use the drag-bead set.
		beadImage1.setImageResource(BeadResources.beadDrawables[beadOrder[0]]);
		beadImage2.setImageResource(BeadResources.beadDrawables[beadOrder[1]]);
		beadImage3.setImageResource(BeadResources.beadDrawables[beadOrder[2]]);
		currentBead.setImageResource(BeadResources.dragBeadDrawables[beadOrder[3]]);
		beadImage4.setImageResource(BeadResources.dragBeadDrawables[beadOrder[4]]);
		beadImage5.setImageResource(BeadResources.beadDrawables[beadOrder[5]]);
		beadImage6.setImageResource(BeadResources.beadDrawables[beadOrder[6]]);
		beadImage7.setImageResource(BeadResources.beadDrawables[beadOrder[7]]);
		// shift the order one step so the beads move on by one
		int lastOrderIndex = beadOrder[8];
		// A right shift with wrap-around: starting from [0..8], the order becomes [8,0,1,...,7],
		// so each drawable moves down one slot per count.
		for (int i = 8; i >= 1; i--) {
			beadOrder[i] = beadOrder[i - 1];
		}
		beadOrder[0] = lastOrderIndex;
	}

	public void showDisclaimer() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Fixed text with a single button that only closes the dialog.
		builder.setTitle("Disclaimer")
				.setMessage(
						"\u064a\u0670\u06e4\u0640\u0627\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u06e1\u0646\u064e \u0627\u0670\u0645\u064e\u0646\u064f\u0648\u0627 \u0627\u0630\u06e1\u0643\u064f\u0631\u064f\u0648\u06e1\u0627 \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0630\u0650\u0643\u06e1\u0631\u064b\u0627 \u0643\u064e\u062b\u0650\u064a\u06e1\u0631\u064b\u0627 \u06d9\u06dd\u200f\u0648\u0651\u064e \u0633\u064e\u0628\u0651\u0650\u062d\u064f\u0648\u06e1\u0647\u064f \u0628\u064f\u0643\u06e1\u0631\u064e\u0629\u064b \u0648\u0651\u064e\u0627\u064e\u0635\u0650\u064a\u06e1\u0644\u064b\u0627\u06dd\u200f \n"
								+ "O you who have faith! Remember Allah with frequent remembrance, and glorify Him morning and evening\n"
								+ "[Surah Al-Ahzab 33:41-52]\n\n"
								+ "Powered by Example Studio\nFor any comments/suggestions please email us:\n"
								+ "feedback@studio.example\nThank You.")
				.setNegativeButton(
						getResources().getString(R.string.str_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});
		builder.show();
	}

	/**
	 * The count happens only after the fall finishes, not when the finger lifts.
	 */
	public void onAnimationEnd(Animation animation) {
		incrementCount();
		rotateBeads();
		currentBead.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onBackPressed() {
		// When an interstitial is cached, back shows it and the screen stays open; otherwise back
		// behaves normally.
		if (chartboost.hasCachedInterstitial()) {
			chartboost.showInterstitial();
		} else {
			super.onBackPressed();
		}
	}

}
