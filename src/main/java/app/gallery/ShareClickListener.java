/*
 * Shares the file on the owner's current pager page through the system chooser. The path becomes a
 * FileProvider content URI on API 24 and up, or a file URI below that. The URI goes into a SEND
 * intent with calling-package and calling-activity extras, a MIME type and EXTRA_STREAM, and the
 * stream list is also passed to UriGrantHelper. The video and image branches run the same steps
 * and differ only in MIME type and chooser title.
 */
package app.gallery;

import sharing.UriGrantHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.rallatix.file.photo.recovery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class ShareClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public ShareClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        CharSequence charSequence;
        // Only the exact string "video" takes this branch; any other media type is shared as an
        // image.
        if ("video".equals(this.owner.mediaType)) {
            File file = new File(owner.itemPaths.get(owner.viewPager
                    .getCurrentItem()));
            Uri fromFile;
            if (Build.VERSION.SDK_INT >= 24) {
                fromFile = FileProvider.getUriForFile(owner,
                        owner.getPackageName() + ".provider", file);
            } else {
                fromFile = Uri.fromFile(file);
            }
            BaseToolbarActivity owner1 = this.owner;
            Objects.requireNonNull(owner1);
            intent = new Intent().setAction("android.intent.action.SEND");
            // Both the androidx key and the older support-library key carry the calling package,
            // so a receiver reading either one finds it.
            intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", owner1.getPackageName());
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", owner1.getPackageName());
            // Opens the target as its own document in recents rather than inside the owner's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            Activity activity = null;
            // Walks the ContextWrapper chain to the first Activity; if the owner is itself an
            // Activity, the loop stops on its first pass.
            for (Context context = owner1; context instanceof ContextWrapper;
                 context = ((ContextWrapper) context).getBaseContext()) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
            }
            if (activity != null) {
                ComponentName componentName = activity.getComponentName();
                intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }
            ArrayList<Uri> arrayList;
            // The list is null only when the URI is; with the one URI added here, the else branch
            // below sends it as a single EXTRA_STREAM.
            if (fromFile != null) {
                arrayList = new ArrayList<>();
                arrayList.add(fromFile);
            } else {
                arrayList = null;
            }
            intent.setType("video/mp4");
            CharSequence text = owner1.getText(R.string.share_video);
            if (arrayList != null && arrayList.size() > 1) {
                intent.setAction("android.intent.action.SEND_MULTIPLE");
                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                UriGrantHelper.attachStreams(intent, arrayList);
            } else {
                intent.setAction("android.intent.action.SEND");
                // With no URI, the stream extra is removed, so only the type is sent.
                if (arrayList == null || arrayList.isEmpty()) {
                    intent.removeExtra("android.intent.extra.STREAM");
                    UriGrantHelper.clearStreams(intent);
                } else {
                    intent.putExtra("android.intent.extra.STREAM", arrayList.get(0));
                    UriGrantHelper.attachStreams(intent, arrayList);
                }
            }
            // The chooser shows the share_video string as its title.
            owner1.startActivity(Intent.createChooser(intent, text));
            return;
        }
        File file2 = new File(this.owner.itemPaths.get(this.owner.viewPager.getCurrentItem()));
        Uri fromFile2;
        if (Build.VERSION.SDK_INT >= 24) {
            fromFile2 = FileProvider.getUriForFile(this.owner,
                    this.owner.getPackageName() + ".provider", file2);
        } else {
            fromFile2 = Uri.fromFile(file2);
        }
        BaseToolbarActivity owner2 = this.owner;
        Objects.requireNonNull(owner2);
        Intent intent2 = new Intent().setAction("android.intent.action.SEND");
        intent2.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", owner2.getPackageName());
        intent2.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", owner2.getPackageName());
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        Activity activity2 = null;
        for (Context context2 = owner2; context2 instanceof ContextWrapper; context2 = ((ContextWrapper) context2).getBaseContext()) {
            if (context2 instanceof Activity) {
                activity2 = (Activity) context2;
                break;
            }
        }
        if (activity2 != null) {
            ComponentName componentName2 = activity2.getComponentName();
            intent2.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName2);
            intent2.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName2);
        }
        ArrayList<Uri> arrayList2;
        if (fromFile2 != null) {
            arrayList2 = new ArrayList<>();
            arrayList2.add(fromFile2);
        } else {
            arrayList2 = null;
        }
        intent2.setType("image/*");

        charSequence = owner2.getText(R.string.share_image);
        if (arrayList2 != null && arrayList2.size() > 1) {
            intent2.setAction("android.intent.action.SEND_MULTIPLE");
            intent2.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList2);
            UriGrantHelper.attachStreams(intent2, arrayList2);
        } else {
            intent2.setAction("android.intent.action.SEND");
            if (arrayList2 == null || arrayList2.isEmpty()) {
                intent2.removeExtra("android.intent.extra.STREAM");
                UriGrantHelper.clearStreams(intent2);
            } else {
                intent2.putExtra("android.intent.extra.STREAM", arrayList2.get(0));
                UriGrantHelper.attachStreams(intent2, arrayList2);
            }
        }
        owner2.startActivity(Intent.createChooser(intent2, charSequence));
    }
}
