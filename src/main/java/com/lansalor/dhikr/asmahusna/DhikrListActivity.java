/*
 * Lists the entries that DhikrLoader returns for the file name given in the starting intent, shown
 * through DhikrAdapter. Tapping a row opens DhikrDescriptionActivity for that entry. The same file
 * name picks the title here and travels on to the description screen. It also chooses which text
 * showDisclaimer puts in its dialog.
 */
package com.lansalor.dhikr.asmahusna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lansalor.dhikr.asmahusna.dhikr.DhikrAdapter;
import com.lansalor.dhikr.asmahusna.dhikr.DhikrItem;
import com.lansalor.dhikr.asmahusna.dhikr.DhikrLoader;

import java.util.List;

public class DhikrListActivity extends Activity implements View.OnClickListener
{
    ListView itemsList;
    /**
     * This is the same list handed to the adapter, so a clicked position indexes the matching
     * item.
     */
    List<DhikrItem> dhikrItems;
    Button disclaimerButton;
    /**
     * Kept as a field because the item listener and showDisclaimer read it after onCreate returns.
     */
    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_list);

        disclaimerButton = (Button)findViewById(R.id.btn_disclaimer);
        disclaimerButton.setOnClickListener(this);

        Intent intent = getIntent();
        fileName = intent.getStringExtra("file_name");

        // "other_a.xml" is the names list and gets its own title; any other file keeps the
        // layout's title.
        if(fileName.equals("other_a.xml") == true){
            TextView titleText = (TextView)findViewById(R.id.txt_title_lansalor_list);
            titleText.setText(getResources().getString(R.string.asmaa_list));
        }

        itemsList = (ListView)findViewById(R.id.lst_items);
        // Loaded once in onCreate; the list is not reloaded while the activity lives.
        dhikrItems = new DhikrLoader().load(this, fileName);

        DhikrAdapter adapter = new DhikrAdapter(this, R.layout.list_item, dhikrItems);
        itemsList.setAdapter(adapter);

        itemsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String arabicText = dhikrItems.get(position).getArabicText();
                String englishText = dhikrItems.get(position).getEnglishText();
                // Meaning and description are joined into one block. For example, meaning "M" and
                // description "D" become "Meaning:\nM\n\nDescription:\nD".
                String description = "Meaning:\n" + dhikrItems.get(position).getMeaning() + "\n\nDescription:\n" + dhikrItems.get(position).getDescription();
                Intent intent = new Intent(getApplicationContext(), DhikrDescriptionActivity.class);
                intent.putExtra("arbtxt", arabicText);
                intent.putExtra("engtxt", englishText);
                intent.putExtra("description", description);
                // Forwarding the file name lets the description screen apply the same title and
                // text-size choice.
                intent.putExtra("file_name", fileName);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btn_disclaimer){
            showDisclaimer();
        }
    }

    /**
     * Builds the message from fileName and shows it in an AlertDialog titled "Disclaimer", whose
     * only button cancels it.
     */
    public void showDisclaimer() {

        String disclaimerMsg;
        // "other_a.xml" gets the text about the names of God; every other file name gets the
        // second message.
        if(fileName.equals("other_a.xml") == true){

            disclaimerMsg = "Allah says, \"He had taught Adam all names\" " +
                    "(Al-Baqarah [2]: 31) and \"Whose God is the name - a beautiful name, and ask Him by the name\"(Al-A'RAAF [7]: 180)\n" +
                    "Prophet(PBUH) said, \"God has 99 names, a hundred less one; he who understand it will go to heaven.\"\n" +
                    "(Shahiih Bukhaari, Muslim Shahiih).\n" +
                    "Of course, in understanding not only with words but also with deeds and our behavior.\n" +
                    "The virtues and benefits of the Names of God (Asmaul Husna) have been widely felt by many people. " +
                    "So we tried to summarize them from the book: \"Al-Hisnul Hasin\" by Allama Mohammad Aljazri(RA) and Moulana Ashraf Ali Thanvi (RA), " +
                    "that discuss the virtues and benefits of the Asmaul Husna. Hopefully this effort will benefit us all.\nAmin";
        } else {

            disclaimerMsg = "\u064a\u0670\u06e4\u0640\u0627\u064e\u064a\u0651\u064f\u0647\u064e\u0627 \u0627\u0644\u0651\u064e\u0630\u0650\u064a\u06e1\u0646\u064e \u0627\u0670\u0645\u064e\u0646\u064f\u0648\u0627 \u0627\u0630\u06e1\u0643\u064f\u0631\u064f\u0648\u06e1\u0627 \u0627\u0644\u0644\u0651\u0670\u0647\u064e \u0630\u0650\u0643\u06e1\u0631\u064b\u0627 \u0643\u064e\u062b\u0650\u064a\u06e1\u0631\u064b\u0627 \u06d9\u06dd\u200f" +
                            "\u0648\u0651\u064e \u0633\u064e\u0628\u0651\u0650\u062d\u064f\u0648\u06e1\u0647\u064f \u0628\u064f\u0643\u06e1\u0631\u064e\u0629\u064b \u0648\u0651\u064e\u0627\u064e\u0635\u0650\u064a\u06e1\u0644\u064b\u0627\u06dd\u200f \n" +
                            "O you who have faith! Remember Allah with frequent remembrance, and glorify Him morning and evening\n" +
                            "[Surah Al-Ahzab 33:41-52]\n" +
                            "\n" +
                            "Powered by Example Apps\n" +
                            "For any comments/suggestions please email us:\n" +
                            "support@mail.example\n" +
                            "Thank You.";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog; nothing else depends on the button.
                dialog.cancel();
            }
        };

        builder.setTitle("Disclaimer").setMessage(disclaimerMsg)
                .setNegativeButton(getResources().getString(R.string.str_btn_ok), dialogClickListener);
        builder.show();
    }
}
