/*
 * Opens a full-screen viewer for one recovered file when its grid cell is tapped. The type picks
 * the branch: 0 treats the owner as a RecoveredPhotoAdapter and starts PhotoSliderRecovered with
 * the path under PATH_PHOTO. Any other value treats it as a RecoveredVideoAdapter and starts
 * VideoSliderRecovered with the path under PATH_VIDEO.
 */
package app.recovery.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.activity.ui.PhotoSliderRecovered;
import com.rallatix.file.photo.recovery.activity.ui.VideoSliderRecovered;

import java.util.Objects;

public final class OpenMediaClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final int position;

    public OpenMediaClickListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The type and the owner must agree: a video adapter passed with type 0 fails the cast
        // with a ClassCastException.
        switch (this.type) {
            case 0:
                RecoveredPhotoAdapter photoAdapter = (RecoveredPhotoAdapter) this.owner;
                int photoPosition = this.position;
                Objects.requireNonNull(photoAdapter);
                Intent intent = new Intent(photoAdapter.context, PhotoSliderRecovered.class);
                // The path is read from the adapter's list when the cell is tapped, using the
                // position captured when the row was bound.
                intent.putExtra("PATH_PHOTO", photoAdapter.paths.get(photoPosition));
                photoAdapter.context.startActivity(intent);
                return;
            default:
                RecoveredVideoAdapter videoAdapter = (RecoveredVideoAdapter) this.owner;
                int videoPosition = this.position;
                Objects.requireNonNull(videoAdapter);
                Intent videoIntent = new Intent(videoAdapter.context, VideoSliderRecovered.class);
                videoIntent.putExtra("PATH_VIDEO", videoAdapter.paths.get(videoPosition));
                videoAdapter.context.startActivity(videoIntent);
                return;
        }
    }
}
