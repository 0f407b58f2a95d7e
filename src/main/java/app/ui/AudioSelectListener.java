/*
 * Click handler for the audio screen's Select button: it redraws the audio list and shows Cancel
 * in place of Select.
 */
package app.ui;

import android.view.View;

import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;

public class AudioSelectListener implements View.OnClickListener {
    /**
     * Kept so the click can reach the adapter and the select and cancel text views.
     */
    public final AudioActivityNew2 activity;

    public AudioSelectListener(AudioActivityNew2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls the adapter's notifyDataSetChanged() and swaps the buttons. Unlike VideoSelectListener, it sets no
        // selection flag.
        activity.adapter.notifyDataSetChanged();
        activity.selectText.setVisibility(View.GONE);
        activity.cancelText.setVisibility(View.VISIBLE);
    }
}
