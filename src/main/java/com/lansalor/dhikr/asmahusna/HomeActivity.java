/*
 * Home screen flow: onCreate shows a splash, sets up the StartApp and AdMob ads, opens
 * lansalorStore and wires the six buttons to onClick. onResume reloads the interstitial and sets
 * the lansalor button label from the store. onPause closes the store, so it is open only while the
 * screen is in the foreground. onClick routes each button by id and starts the list screens with
 * the file name that selects their content. The language button runs showLanguageDialog, whose row
 * index goes to changeLanguage, which swaps the resource locale, confirms the choice and relabels
 * the buttons.
 */
package com.lansalor.dhikr.asmahusna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;
import com.lansalor.dhikr.asmahusna.data.LansalorDatabase;

import java.util.Locale;

/**
 * Start screen that opens the lansalor list and both dhikr lists, switches language, shares the app
 * and hosts the ads.
 */
public class HomeActivity extends Activity implements View.OnClickListener
{
    /**
     * AdMob interstitial; its unit id is set once in onCreate, and it is reloaded on every
     * onResume.
     */
    private InterstitialAd interstitialAd;
    /**
     * StartApp ad object; resume and back events are forwarded to it.
     */
    private StartAppAd startAppAd;
    private Button lansalorButton;
    private Button dhikrsButton;
    private Button asmaaButton;
    private Button langButton;
    private Button shareAppButton;
    private Button moreButton;

    /**
     * Opened in onCreate and again in each onResume, and closed in each onPause. isEmpty is read
     * only from onResume and changeLanguage, both of which run while the store is open.
     */
    private LansalorDatabase lansalorStore;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.SKY)
                        .setAppName(getString(R.string.app_name))
                        .setLogo(R.drawable.salik)
                        .setOrientation(SplashConfig.Orientation.PORTRAIT)
        );
        setContentView(R.layout.activity_home);

        /*
        To display advertisement
         */
        StartAppSDK.init(this, getString(R.string.startapp_developer_id),
                         getString(R.string.startapp_app_id));

        // The SDK is initialised with the developer and app ids just above, before the StartAppAd
        // instance is made and the slider shown.
        startAppAd = new StartAppAd(this);
        StartAppAd.showSlider(this);

        interstitialAd = new InterstitialAd(this);
        // Only the unit id is set here; the first request goes out in onResume, which always
        // follows onCreate.
        interstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_intr));

        /*
        Open the lansalor store
         */
        lansalorStore = new LansalorDatabase(getApplicationContext());
        lansalorStore.open();

        /*
        To handle clicks
         */
        lansalorButton = (Button)findViewById(R.id.btn_lansalor);
        lansalorButton.setOnClickListener(this);

        dhikrsButton = (Button)findViewById(R.id.btn_dhikrs);
        dhikrsButton.setOnClickListener(this);

        asmaaButton = (Button)findViewById(R.id.btn_asmaa);
        asmaaButton.setOnClickListener(this);

        langButton = (Button)findViewById(R.id.btn_lang);
        langButton.setOnClickListener(this);

        shareAppButton = (Button)findViewById(R.id.btn_share_app);
        shareAppButton.setOnClickListener(this);

        moreButton = (Button)findViewById(R.id.btn_more);
        moreButton.setOnClickListener(this);
    }

    protected void onResume()
    {
        super.onResume();

        startAppAd.onResume();

        /*
        Load the interstitial ad
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        // A fresh request on each resume means an interstitial shown earlier is followed by a new
        // one when the user returns.
        interstitialAd.loadAd(adRequest);

        /*
        This code helps in changing text of lansalorButton
         */
        lansalorStore.open();
        // The label shows whether any lansalor is stored. It is recomputed on every resume, so
        // returning from the lansalor list updates it.
        if(lansalorStore.isEmpty() == true)
            lansalorButton.setText(getResources().getString(R.string.create_new_lansalor));
        else
            lansalorButton.setText(getResources().getString(R.string.continue_to_lansalor));
    }

    protected void onPause()
    {
        // Closed before the superclass call, paired with the open in onResume.
        lansalorStore.close();
        super.onPause();
    }

    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.id.btn_asmaa:
                // Shows the current StartApp ad, requests the next one, and then opens the names
                // list.
                startAppAd.showAd();
                startAppAd.loadAd();
                Intent intent1 = new Intent(getApplicationContext(), DhikrListActivity.class);
                // "other_a.xml" makes the list and description screens use the names-of-God title
                // and text sizes.
                intent1.putExtra("file_name", "other_a.xml");
                startActivity(intent1);
                break;

            case R.id.btn_lang:
                showLanguageDialog();
                break;

            case R.id.btn_lansalor:
                // The lansalor list opens whether or not the interstitial is shown.
                if(interstitialAd.isLoaded() == true) {
                    interstitialAd.show();
                }
                Intent intent = new Intent(getApplicationContext(), LansalorListActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_dhikrs:
                Intent intent3 = new Intent(getApplicationContext(), DhikrListActivity.class);
                // Any file name other than "other_a.xml" leaves those screens with their default
                // titles and sizes.
                intent3.putExtra("file_name", "other_b.xml");
                startActivity(intent3);
                break;

            case R.id.btn_more:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // The market: URI asks the store app to search for the publisher's other apps.
                intent2.setData(Uri.parse("market://search?q=pub:\"Example+Apps\""));
                startActivity(intent2);
                break;

            case R.id.btn_share_app:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Shares a plain-text link to the app's store page through the system chooser.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=com.lansalor.dhikr.asmahusna");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share App"));
                break;
        }
    }

    public void onBackPressed()
    {
        // StartApp receives the back event before the default handling finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }

    /**
     * The index must follow the row order in showLanguageDialog: 0 Arabic, 1 Persian, 2 Urdu, 3
     * English, and so on up to 12 Turkish. Each case sets the default Locale, writes it into a
     * fresh Configuration, pushes that into the resources, and then reads the language's display
     * name under the new locale. For example, index 2 applies "ur" and shows the lang_urdu string.
     * Any other index falls to default, which uses the initial "en" locale.
     */
    public void changeLanguage(int index)
    {
        String language = null;
        Configuration config = new Configuration();
        // This initial value is used only by the default branch.
        Locale myLang = new Locale("en");
        switch(index)
        {
            case 0:
                myLang = new Locale("ar");
                Locale.setDefault(myLang);
                config.locale = myLang;
                // Passing null metrics keeps the current display metrics and changes only the
                // locale used by later resource lookups.
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_arabic);
                break;

            case 1:
                myLang = new Locale("fa");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_persian);
                break;

            case 2:
                myLang = new Locale("ur");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_urdu);
                break;

            case 3:
                myLang = new Locale("en");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_english);
                break;

            case 4:
                myLang = new Locale("zh");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_chinese);
                break;

            case 5:
                myLang = new Locale("nl");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_dutch);
                break;

            case 6:
                myLang = new Locale("fr");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_french);
                break;

            case 7:
                myLang = new Locale("de");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_german);
                break;

            case 8:
                myLang = new Locale("in");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_indonesian);
                break;

            case 9:
                myLang = new Locale("ms");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_malay);
                break;

            case 10:
                myLang = new Locale("ru");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_russian);
                break;

            case 11:
                myLang = new Locale("es");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_spanish);
                break;

            case 12:
                myLang = new Locale("tr");
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_turkish);
                break;

            default:
                Locale.setDefault(myLang);
                config.locale = myLang;
                getResources().updateConfiguration(config, null);
                language = getResources().getString(R.string.lang_english);
                break;
        }

        // Read after the switch, so the dialog title comes from the newly selected locale.
        String yourSelectedLanguageIs = getResources().getString(R.string.your_selected_language_is);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(yourSelectedLanguageIs);
        builder.setMessage(language);
        builder.setPositiveButton(getResources().getString(R.string.str_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();

        // Views already on screen do not re-read their text, so the labels are set again here. The
        // lansalor label uses the same store check as onResume.
        if(lansalorStore.isEmpty() == true)
            lansalorButton.setText(getResources().getString(R.string.create_new_lansalor));
        else
            lansalorButton.setText(getResources().getString(R.string.continue_to_lansalor));

        // Resource ids resolve against the updated configuration, giving the text in the new
        // language.
        dhikrsButton.setText(R.string.dhikrs);
        asmaaButton.setText(R.string.asmaa_ul_husna);
        langButton.setText(R.string.language);
    }

    /**
     * Fills a single-choice list with the thirteen language names in a fixed order and passes the
     * tapped row index to changeLanguage. Adding or reordering a row needs the same change to the
     * switch cases there.
     */
    public void showLanguageDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        ArrayAdapter<String> langAdapter =
                new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);

        // Names are read in the current locale, so the list shows them in whichever language is
        // active.
        langAdapter.add(getResources().getString(R.string.lang_arabic));
        langAdapter.add(getResources().getString(R.string.lang_persian));
        langAdapter.add(getResources().getString(R.string.lang_urdu));
        langAdapter.add(getResources().getString(R.string.lang_english));
        langAdapter.add(getResources().getString(R.string.lang_chinese));
        langAdapter.add(getResources().getString(R.string.lang_dutch));
        langAdapter.add(getResources().getString(R.string.lang_french));
        langAdapter.add(getResources().getString(R.string.lang_german));
        langAdapter.add(getResources().getString(R.string.lang_indonesian));
        langAdapter.add(getResources().getString(R.string.lang_malay));
        langAdapter.add(getResources().getString(R.string.lang_russian));
        langAdapter.add(getResources().getString(R.string.lang_spanish));
        langAdapter.add(getResources().getString(R.string.lang_turkish));

        DialogInterface.OnClickListener langClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the adapter position of the tapped row, and it matches one
                // changeLanguage case.
                changeLanguage(which);
            }
        };

        DialogInterface.OnClickListener cancelDialogListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves the locale and the button labels unchanged.
                dialog.cancel();
            }
        };
        builder.setTitle(getResources().getString(R.string.select_your_language))
                .setAdapter(langAdapter, langClickListener).setNegativeButton(
                getResources().getString(R.string.str_btn_cancel), cancelDialogListener);

        builder.show();
    }

}
