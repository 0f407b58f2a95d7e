/*
 * Handles two kinds of click by type: type 0 sends the user to the all-files access settings, and
 * the others expand or collapse one section of a sectioned list. Each section case reads the
 * section's expanded flag and item count, flips the flag, then tells the host activity's adapter
 * notifier what changed. The section's host is cast to the activity that owns that kind of list,
 * so a section hosted elsewhere throws ClassCastException.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.SplashActivity;
import com.rallatix.file.photo.recovery.activity.newui.AudioActivityNew2;
import com.rallatix.file.photo.recovery.activity.newui.VideoActivity2;
import com.rallatix.file.photo.recovery.activity.ui.DocumentActivityNew2;
import com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2;

import app.ui.PhotoSectionAdapter;

import java.util.Objects;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionAdapter;

/**
 * The runtime type of target must match type. 0 expects a SplashActivity, 1 a PhotoSectionAdapter,
 * 2 an AudioItem, 3 a DocumentFolder and others a VideoGroup. A mismatch throws ClassCastException.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SelectionClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SplashActivity activity = (SplashActivity) this.target;
                Objects.requireNonNull(activity);
                try {
                    // The first attempt targets this app's package; any exception from it falls
                    // back to the general all-files access settings screen, which carries no
                    // package.
                    activity.permissionLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:com.rallatix.file.photo.recovery")), null);
                    return;
                } catch (Exception unused) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    activity.permissionLauncher.launch(intent, null);
                    return;
                }
            case 1:
                PhotoSectionAdapter photoSectionAdapter = (PhotoSectionAdapter) this.target;
                // The notifier is looked up in the host's sectioned adapter for this very section
                // object, and the calls below go through it.
                SectionAdapter notifier = ((PhotoActivity2) photoSectionAdapter.host).adapter.getNotifier(photoSectionAdapter);
                boolean wasExpanded = photoSectionAdapter.expanded;
                // The count is read before the flag flips, so the removal covers every item the
                // expanded section listed; an expanded section of 5 items collapses with
                // notifyRangeRemoved(0, 5).
                int itemCount = photoSectionAdapter.getContentItemsTotal();
                photoSectionAdapter.expanded = !wasExpanded;
                notifier.notifyChanged();
                // Collapsing removes the range starting at 0, while expanding announces all items
                // as inserted; notifyChanged has run first in both cases.
                if (wasExpanded) {
                    notifier.notifyRangeRemoved(0, itemCount);
                    return;
                } else {
                    notifier.notifyAllInserted();
                    return;
                }
            case 2:
                app.adapters.AudioItem audioItem = (app.adapters.AudioItem) this.target;
                // Same toggle as the photo case, for audio sections hosted by AudioActivityNew2.
                SectionAdapter notifier2 = ((AudioActivityNew2) audioItem.host).adapter.getNotifier(audioItem);
                boolean wasExpanded2 = audioItem.expanded;
                int itemCount2 = audioItem.getContentItemsTotal();
                audioItem.expanded = !wasExpanded2;
                notifier2.notifyChanged();
                if (wasExpanded2) {
                    notifier2.notifyRangeRemoved(0, itemCount2);
                    return;
                } else {
                    notifier2.notifyAllInserted();
                    return;
                }
            case 3:
                adapters.DocumentFolder documentItem = (adapters.DocumentFolder) this.target;
                // Same toggle for document sections hosted by DocumentActivityNew2.
                SectionAdapter notifier3 = ((DocumentActivityNew2) documentItem.host).adapter.getNotifier(documentItem);
                boolean wasExpanded3 = documentItem.expanded;
                int itemCount3 = documentItem.getContentItemsTotal();
                documentItem.expanded = !wasExpanded3;
                notifier3.notifyChanged();
                if (wasExpanded3) {
                    notifier3.notifyRangeRemoved(0, itemCount3);
                    return;
                } else {
                    notifier3.notifyAllInserted();
                    return;
                }
            // Default covers every type other than 0 to 3 and expects a video section hosted by
            // VideoActivity2.
            default:
                adapters.VideoGroup videoItem = (adapters.VideoGroup) this.target;
                SectionAdapter notifier4 = ((VideoActivity2) videoItem.host).adapter.getNotifier(videoItem);
                boolean wasExpanded4 = videoItem.expanded;
                int itemCount4 = videoItem.getContentItemsTotal();
                videoItem.expanded = !wasExpanded4;
                notifier4.notifyChanged();
                if (wasExpanded4) {
                    notifier4.notifyRangeRemoved(0, itemCount4);
                    return;
                } else {
                    notifier4.notifyAllInserted();
                    return;
                }
        }
    }
}
