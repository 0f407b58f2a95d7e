/*
 * Collects the typed text, can add device details, and hands the text to a mail app through a
 * chooser. The target address and the with_info flag both come from the launching intent's extras,
 * read when Send is tapped.
 */
package com.rallatix.file.photo.recovery.easy_feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rallatix.file.photo.recovery.R;

/**
 * Feedback form: the text goes by mail to the "email" extra, with device information when
 * "with_info" is set. An empty text is refused.
 */
public class FeedbackActivity extends AppCompatActivity {

    public EditText feedbackText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.feedbackText);
        findViewById(R.id.btnSend).setOnClickListener(v -> send());
    }

    public void send() {
        // The text is trimmed first, so text of only spaces or line breaks counts as empty.
        String text = feedbackText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (getIntent().getBooleanExtra("with_info", false)) {
            // Appended after a blank line: manufacturer and model, then the release, then the SDK
            // number in brackets.
            text += "\n\n" + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + " (SDK " + Build.VERSION.SDK_INT + ")";
        }
        // SENDTO with a bare mailto: URI limits the chooser to mail apps; the address goes in
        // EXTRA_EMAIL instead.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getIntent().getStringExtra("email")});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_main));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getString(R.string.send_feedback)));
    }
}
