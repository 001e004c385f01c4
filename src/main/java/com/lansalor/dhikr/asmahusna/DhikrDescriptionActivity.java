/*
 * Shows one entry passed in through intent extras, with a banner ad, and lets the user share a PNG
 * snapshot of that entry. onCreate fills the three labels and adjusts their sizes for the names
 * list. A share click runs saveSnapshot, which draws descriptionLayout into a bitmap through
 * captureView and writes it to the public Pictures directory. The returned URI is then sent to a
 * chooser.
 */
package com.lansalor.dhikr.asmahusna;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DhikrDescriptionActivity extends Activity implements View.OnClickListener
{
    /**
     * Root view that the share action captures; it is set in onCreate, so it is non-null by the
     * time a click arrives.
     */
    private View descriptionLayout;
    private Button shareButton;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dhikr_description);

        this.descriptionLayout = findViewById(R.id.lay_dhikr_description);
        this.shareButton = (Button) findViewById(R.id.btn_share);
        this.shareButton.setOnClickListener(this);

        /*
        To display advertisement
         */
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The banner needs its size and unit id set before loadAd is called on it.
        adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));

        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.lay_admob_banner);
        adLayout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        /*
        To display dhikr description
         */
        Intent intent = getIntent();
        // These keys match the extras DhikrListActivity puts; fileName decides the layout branch
        // below.
        String arabicText = intent.getStringExtra("arbtxt");
        String englishText = intent.getStringExtra("engtxt");
        String description = intent.getStringExtra("description");
        String fileName = intent.getStringExtra("file_name");

        TextView nameLabel = (TextView)findViewById(R.id.name_label);
        TextView pronunciationLabel = (TextView)findViewById(R.id.pronctn_label);
        TextView descriptionLabel = (TextView)findViewById(R.id.description_label);
        // Only the "other_a.xml" list gets its own title and larger, centred text; for any other
        // file name the labels keep the layout's sizes. Within that list, the entry "Dhu-al-Jalal
        // wa-al-Ikram" gets 55sp instead of 80sp.
        if(fileName.equals("other_a.xml") == true){
            TextView titleText = (TextView)findViewById(R.id.txt_title_lansalor_desc);
            titleText.setText(getResources().getString(R.string.asmaa_description));

            if(englishText.equals("Dhu-al-Jalal wa-al-Ikram") == true) {
                nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 55);
            } else {
                nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
            }
            nameLabel.setGravity(Gravity.CENTER_HORIZONTAL);

            pronunciationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            pronunciationLabel.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        nameLabel.setText(arabicText);
        pronunciationLabel.setText(englishText);
        descriptionLabel.setText(description);
    }

    @SuppressLint("NewApi")
    private Uri saveSnapshot(){
        File parentDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The file name is fixed, so every share overwrites the previous snapshot.
        File outputFile = new File(parentDir, "snapshot.png");
        FileOutputStream outputStream;

        try {
            outputStream = new FileOutputStream(outputFile);
            Bitmap bitmap = captureView(descriptionLayout);
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.close();
        } catch (IOException exp) {
            exp.printStackTrace();
            return null;
        }
        return Uri.parse("file://" + outputFile.getAbsolutePath());
    }

    /**
     * Paints the view at its current size into a new ARGB bitmap, so the view must already be laid
     * out, because createBitmap rejects a zero width or height. The background is drawn first so
     * the view's content lands on top of it.
     */
    private Bitmap captureView (View view){
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),view.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable drawable = view.getBackground();
        if(drawable != null)
            drawable.draw(canvas);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btn_share) {

            // A null URI from a failed save ends the click without opening the chooser.
            Uri uri = saveSnapshot();
            if(uri == null)
                return;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/png");
            startActivity(Intent.createChooser(shareIntent, "Share Score"));
        }
    }
}
