/*
 * Lists every saved entry from LansalorDatabase below a banner ad and starts LansalorActivity with
 * the chosen entry's fields as extras. Adding and deleting go through dialogs that change the
 * database first and the adapter after. The database is opened in onCreate and in each onResume
 * and closed in onPause. onResume also reloads the list, or opens the add dialog when the table is
 * empty. inDeleteMode ties the long-press and click listeners together so that one gesture cannot
 * both delete and open an entry.
 */
package com.lansalor.dhikr.asmahusna;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansalor.dhikr.asmahusna.data.LansalorDatabase;
import com.lansalor.dhikr.asmahusna.data.LansalorItem;
import com.lansalor.dhikr.asmahusna.util.StartupHelper;

import java.util.List;

/**
 * Lists saved tasbeehs. Tapping one opens LansalorActivity and a long press asks to delete it. An
 * empty database prompts for a new entry or leaves the screen, so the list is not shown empty.
 */
public class LansalorListActivity extends ListActivity {

	/**
	 * Set by a long press so the click that may follow it does not open the counter. Either dialog
	 * button, or cancelling the dialog, clears it.
	 */
	private Boolean inDeleteMode;
	/**
	 * Replaced with a fresh load on each non-empty resume, while the adapter is cleared and
	 * refilled.
	 */
	private List<LansalorItem> items;
	/**
	 * Each row shows its item's toString through simple_list_item_1.
	 */
	private ArrayAdapter<LansalorItem> adapter;
	private ListView listView;
	private Button addButton;
	private LansalorDatabase database;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lansalor_list);

		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));
		RelativeLayout admobLayout = (RelativeLayout) findViewById(R.id.lay_admob_banner);
		admobLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		database = new LansalorDatabase(this);
		database.open();
		// First load; onResume reloads it right after when the table is not empty.
		items = database.getAllLansalor();
		listView = (ListView) findViewById(R.id.lst_lansalor);
		adapter = new ArrayAdapter<LansalorItem>(this,
				android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		inDeleteMode = false;

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				inDeleteMode = true;
				confirmRemove(position, adapter.getItem(position).getTitle());
				// Returning false leaves the long press unconsumed, so a click may follow;
				// inDeleteMode keeps that click from opening the counter.
				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (inDeleteMode == false) {
					Intent intent = new Intent(getApplicationContext(),
							LansalorActivity.class);
					// These extras are what LansalorActivity.onCreate reads; value and limit must
					// parse as int there.
					intent.putExtra("id", adapter.getItem(position).getId());
					intent.putExtra("title", adapter.getItem(position).getTitle());
					intent.putExtra("value", adapter.getItem(position).getValue());
					intent.putExtra("limit", adapter.getItem(position).getLimit());
					startActivity(intent);
				}
			}
		});

		addButton = (Button) findViewById(R.id.btn_add_lansalor);
		addButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btn_add_lansalor) {
					showAddDialog();
				}
			}
		});
		StartupHelper.start(this, false);
	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		database.open();
		// Reloads on each resume so counts saved by LansalorActivity.onPause appear in the list.
		if (database.isEmpty() == true) {
			showAddDialog();
			Toast.makeText(
					this,
					getResources().getString(R.string.please_add_new_lansalor),
					Toast.LENGTH_SHORT).show();
		} else {
			items = database.getAllLansalor();
			adapter.clear();
			adapter.addAll(items);
		}
	}

	@Override
	protected void onPause() {
		// Paired with the open in onResume.
		database.close();
		super.onPause();
	}

	/**
	 * Empty fields get defaults: the new-lansalor string as title, "0" as value and "100" as limit.
	 */
	public void addLansalor(String title, String value, String limit) {
		if (title.length() == 0) {
			title = getResources().getString(R.string.new_lansalor);
		}
		if (value.length() == 0) {
			value = "0";
		}
		if (limit.length() == 0) {
			limit = "100";
		}
		// The row is created in the database first, then appended to the end of the adapter.
		LansalorItem newItem = database.createLansalor(title, value, limit);
		adapter.add(newItem);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Deletes from the database before the adapter. When that leaves the table empty, the screen
	 * is left through onBackPressed.
	 */
	public void removeLansalor(int position) {
		if (adapter.getCount() > 0) {
			LansalorItem itemToDelete = adapter.getItem(position);
			database.deleteLansalor(itemToDelete);
			adapter.remove(itemToDelete);
			if (database.isEmpty() == true) {
				this.onBackPressed();
			}
		}
	}

	/**
	 * position is captured final for the OK handler, and all three ways of closing the dialog
	 * clear inDeleteMode.
	 */
	public void confirmRemove(final int position, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.delete_lansalor))
				.setMessage(
						getResources().getString(R.string.are_you_sure_to_delete)
								+ " "
								+ title
								+ getResources().getString(
										R.string.str_spcl_question))
				.setPositiveButton(getResources().getString(R.string.str_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								removeLansalor(position);
								inDeleteMode = false;
							}
						})
				.setNegativeButton(getResources().getString(R.string.str_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								inDeleteMode = false;
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						inDeleteMode = false;
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	public void showAddDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View addFormView = inflater.inflate(R.layout.dlg_prompt_new_lansalor,
				null);
		AlertDialog.Builder addAlertDialogBuilder = new AlertDialog.Builder(this);
		addAlertDialogBuilder.setView(addFormView);
		final EditText addTitleBox = (EditText) addFormView
				.findViewById(R.id.edt_title);
		final EditText addValueBox = (EditText) addFormView
				.findViewById(R.id.edt_value);
		final EditText addLimitBox = (EditText) addFormView
				.findViewById(R.id.edt_limit);
		addAlertDialogBuilder
				.setTitle(
						getResources()
								.getString(R.string.create_new_lansalor_title))
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					// The Cancel button below calls dialog.cancel, which also reaches this
					// listener, so cancelling while the table is empty leaves the screen as well.
					public void onCancel(DialogInterface dialog) {
						if (database.isEmpty() == true) {
							onBackPressed();
						}
					}
				})
				.setPositiveButton(getResources().getString(R.string.str_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Passes the raw field text; addLansalor fills in defaults for
								// empty fields.
								addLansalor(addTitleBox.getText().toString(),
										addValueBox.getText().toString(),
										addLimitBox.getText().toString());
							}
						})
				.setNegativeButton(getResources().getString(R.string.str_btn_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
							}
						});
		AlertDialog addAlertDialog = addAlertDialogBuilder.create();
		addAlertDialog.show();
	}
}
