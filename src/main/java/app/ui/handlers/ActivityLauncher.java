/*
 * After an interstitial ad closes, opens the media screen matching the click type through the main
 * activity's ratingLauncher. ActivityTypeMapper turns the type into an ordinal, and ordinals 0 to
 * 3 pick the photo, video, audio and document screens.
 */
package app.ui.handlers;

import android.content.Intent;

import com.rallatix.file.photo.recovery.activity.MainActivity;
import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;
import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

import ads.AdCallback;

import types.ActivityTypeMapper;

public class ActivityLauncher implements AdCallback {
    public final MainActivity activity;
    public final int type;

    public ActivityLauncher(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onAdClosed() {
        // Any ordinal outside 0 to 3 reaches default and opens nothing; each launch passes null as
        // its second argument.
        switch (ActivityTypeMapper.ordinalOf(this.type)) {
            case 0:
                this.activity.ratingLauncher.launch(new Intent(this.activity, PhotoActivity2.class), null);
                return;
            case 1:
                this.activity.ratingLauncher.launch(new Intent(this.activity, VideoActivity2.class), null);
                return;
            case 2:
                this.activity.ratingLauncher.launch(new Intent(this.activity, AudioActivityNew2.class), null);
                return;
            case 3:
                this.activity.ratingLauncher.launch(new Intent(this.activity, DocumentActivityNew2.class), null);
                return;
            default:
                return;
        }
    }
}
