/*
 * Recovers the single item on the owner's current pager page. Videos come from FileUtils.videoList
 * and any other media type from FileUtils.photoList, taken as an array in the set's sorted order.
 * When that set is empty, items are built from every path in owner.itemPaths instead. The item at
 * the current page index is wrapped in a one-element list and handed to a RestoreTask or
 * ImageRecoverTask on the shared thread pool. On completion, its callback opens
 * RecoverDoneActivity with the media type and finishes the owner.
 */
package app.gallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.rallatix.file.photo.recovery.activity.ui.RecoverDoneActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeSet;

import model.ImageItem;
import model.VideoItem;
import task.ImageRecoverTask;
import tasks.RestoreTask;
import util.AppConstants;
import util.FileUtils;

public class RecoverClickListener implements View.OnClickListener {
    public final BaseToolbarActivity owner;

    public RecoverClickListener(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TreeSet<VideoItem> treeSet;

        // The match ignores case, so "Video" and "VIDEO" also take the video path.
        if (this.owner.mediaType.equalsIgnoreCase("video")) {
            treeSet = FileUtils.videoList;
            // The set's sort order fixes the array order, which must line up with the page order
            // for the index used below.
            VideoItem videoItems[] = treeSet.toArray(new VideoItem[treeSet.size()]);
            if (videoItems.length == 0) {
                // itemPaths holds paths, so each page's file becomes an item here.
                videoItems = new VideoItem[owner.itemPaths.size()];
                for (int i = 0; i < videoItems.length; i++) {
                    File file = new File(owner.itemPaths.get(i));
                    videoItems[i] = new VideoItem(file.getPath(), file.lastModified(), file.length());
                }
            }
            // When both sources are empty, it returns before indexing and nothing is recovered.
            if(videoItems.length == 0) return;
            ArrayList<VideoItem> oVideoItems = new ArrayList<>();
            // The current page index picks the item; for example, page 2 recovers videoItems[2].
            oVideoItems.add(videoItems[owner.viewPager.getCurrentItem()]);

            // The task is stored on the owner; its callback runs only after recovery completes.
            owner.restoreTask = new RestoreTask(owner, oVideoItems,
                    new RestoreTask.RestoreCallback() {
                        @Override
                        public void onComplete() {
                            Intent intent = new Intent(owner, RecoverDoneActivity.class);
                            // This extra tells RecoverDoneActivity which media type was recovered.
                            intent.putExtra("POSITIOIN_ITEM", AppConstants.TYPE_VIDEO);
                            owner.startActivity(intent);
                            owner.finish();

                        }
                    });
            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks rather than queue
            // on the serial default executor.
            owner.restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[0]);
        } else {

            // list anh can khoi phuc
            ArrayList<ImageItem> listImageItems = new ArrayList<>();

            // Follows the video branch, using photoList, ImageItem and ImageRecoverTask instead.
            TreeSet<ImageItem> treeSet2 = FileUtils.photoList;
            ImageItem[] imageItems = treeSet2.toArray(new ImageItem[treeSet2.size()]);
            if (imageItems.length == 0) {
                imageItems = new ImageItem[owner.itemPaths.size()];
                for (int i = 0; i < imageItems.length; i++) {
                    File file = new File(owner.itemPaths.get(i));
                    imageItems[i] = new ImageItem(file.getPath(), file.lastModified(), (int) file.length());
                }

            }
            if (imageItems.length == 0) return;
            listImageItems.add(imageItems[owner.viewPager.getCurrentItem()]);

            owner.imageRecoverTask = new ImageRecoverTask(owner, listImageItems,
                    new ImageRecoverTask.ImageRecoverListener() {
                        @Override
                        public void onRecovered() {

                            Intent intent = new Intent(owner, RecoverDoneActivity.class);
                            intent.putExtra("POSITIOIN_ITEM", AppConstants.TYPE_PHOTO);
                            owner.startActivity(intent);
                            owner.finish();
                        }
                    });
            owner.imageRecoverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[0]);
        }

    }
}
