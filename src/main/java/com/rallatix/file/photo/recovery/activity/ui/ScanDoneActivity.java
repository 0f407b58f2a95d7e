/*
 * Shows the scan summary sent by the scanning screen: the total scanned and the number found. The
 * photo text is used when type is 1, which is the default, and the video text otherwise. Done just
 * finishes, which returns control to the caller's onActivityResult.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ads.InterstitialHelper;

import com.rallatix.file.photo.recovery.R;

import androidx.appcompat.app.AppCompatActivity;

public class ScanDoneActivity extends AppCompatActivity {

    public InterstitialHelper adHelper = new InterstitialHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_done);

        TextView tvNumber = findViewById(R.id.tv_number);
        int number = getIntent().getIntExtra("number",0);


        int totalCount = getIntent().getIntExtra("total",0);
        int type = getIntent().getIntExtra("type",1);

        // A total of 0 hides the count line entirely, whatever the found number is.
        if (totalCount == 0){
            tvNumber.setVisibility(View.GONE);
        }else {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText(type == 1 ? String.format(getString(R.string.scanning_found_photo), totalCount, number):
                    String.format(getString(R.string.scanning_found_video), totalCount, number));
        }


        findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();



            }
        });

        adHelper.adManager.showNativeAd(this, null, 1);
    }

}
