/*
 * Puts PhotoActivity, VideoActivity, AudioActivityNew and DocumentActivityNew through one shared
 * flow, and also tests a mounted volume and cancellation on recreate. scanCheckRestore takes
 * lambdas that read each screen's group map, first group's size and selected paths. With them one
 * body checks the group counts, checks the first row, rebinds that holder to another position,
 * restores, and compares the copied bytes. The @Before step empties all four restore folders
 * first. The last test drops every AsyncTask, recreates each screen, and calls the old screen's
 * doInBackground directly to show that it scans nothing.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static com.rallatix.file.photo.recovery.activity.ui.PhotoActivity2Test.file;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallatix.file.photo.recovery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import dialog.RestoreDialog;
import util.AppConstants;
import util.FileUtils;

/** The four earlier scan screens: scan, group, check one file, restore it. */
@RunWith(RobolectricTestRunner.class)
public class EarlierScanScreensTest {
    /**
     * Milliseconds in a day, used to push modification times back so that files fall on earlier
     * days.
     */
    static final long DAY = 24L * 3600 * 1000;

    /** The restore folders are fixed when AppConstants loads, so earlier tests may have left files. */
    @Before
    public void emptyRestoreFolders() {
        for (String dir : new String[]{AppConstants.PHOTO_RESTORE_PATH, AppConstants.VIDEO_RESTORE_PATH,
                AppConstants.AUDIO_RESTORE_PATH, AppConstants.DOCUMENT_RESTORE_PATH}) {
            PhotoActivity2Test.clear(dir);
        }
    }

    /** Starts the screen, waits for its scan, checks the first file of the first group, restores. */
    <A extends Activity> A scanCheckRestore(Class<A> type, Function<A, Map<String, ?>> groups,
            Function<A, Integer> firstGroupSize, Function<A, List<String>> selected,
            String restoreDir, int[] expectedSizes, File expected) throws Exception {
        A activity = Robolectric.buildActivity(type).setup().get();
        // For these screens a hidden progress bar is the sign that the scan has finished.
        PhotoActivity2Test.await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // expectedSizes has one entry per group, so its length is the group count and entry 0 is
        // the first group's size.
        assertEquals(expectedSizes.length, groups.apply(activity).size());
        assertEquals(expectedSizes[0], (int) firstGroupSize.apply(activity));

        RecyclerView folders = activity.findViewById(R.id.gv_folder);
        // Child 0 of the outer list is the first group's view, and its inner rvList holds that
        // group's files; its first child must be the file the caller passes as expected.
        RecyclerView firstGroup = folders.getChildAt(0).findViewById(R.id.rvList);
        firstGroup.getChildAt(0).findViewById(R.id.isChecked).performClick();
        assertEquals(List.of(expected.getPath()), selected.apply(activity));
        // The checked row's holder bound to the group's last file, as scrolling does, leaves the
        // checked file checked.
        firstGroup.getAdapter().bindViewHolder(firstGroup.getChildViewHolder(firstGroup.getChildAt(0)), expectedSizes[0] - 1);
        assertEquals(List.of(expected.getPath()), selected.apply(activity));

        activity.findViewById(R.id.btnRestore).performClick();
        PhotoActivity2Test.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof RestoreDialog);
        File[] restored = new File(restoreDir).listFiles();
        assertEquals(1, restored.length);
        assertEquals(expected.getName(), restored[0].getName());
        // The copy must match the source byte for byte, not just by name.
        assertArrayEquals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(restored[0].toPath()));
        // After restore the screen is expected to have cleared its selection.
        assertTrue(selected.apply(activity).isEmpty());
        return activity;
    }

    /**
     * Maps each item to its path with the given function, so selections of differently typed items
     * can be compared as lists of strings.
     */
    static List<String> paths(List<?> items, Function<Object, String> path) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            out.add(path.apply(item));
        }
        return out;
    }

    @Test
    public void photoScreenGroupsByDayRestoresTheCheckedPhotoAndOpensTheSlider() throws Exception {
        // new.png keeps the current time and old.png is three days older, giving two day groups
        // [1,1]. The 100-byte small.png and notes.txt must not be counted.
        File newest = png(file("DCIM/new.png"), 160);
        png(file("Pictures/old.png"), 160).setLastModified(System.currentTimeMillis() - 3 * DAY);
        write(file("Pictures/small.png"), new byte[100]);
        write(file("Download/notes.txt"), "text".getBytes());

        PhotoActivity activity = scanCheckRestore(PhotoActivity.class, a -> a.folders,
                a -> a.folders.firstEntry().getValue().images.size(),
                a -> paths(a.adapter.getSelectedPhotos(), i -> ((model.ImageItem) i).path),
                AppConstants.PHOTO_RESTORE_PATH, new int[]{1, 1}, newest);

        RecyclerView firstGroup = ((RecyclerView) activity.findViewById(R.id.gv_folder)).getChildAt(0).findViewById(R.id.rvList);
        // Clicking the first photo's card is expected to open the slider on that photo.
        firstGroup.getChildAt(0).findViewById(R.id.albumCardView).performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSliderDemo.class.getName(), slider.getComponent().getClassName());
        assertEquals(newest.getPath(), slider.getStringExtra("PATH_PHOTO"));
    }

    @Test
    public void videoScreenGroupsByDateAndRestoresTheCheckedVideo() throws Exception {
        File newest = write(file("Movies/new.mp4"), "video one".getBytes());
        // The two videos are three days apart and the PNG is no video, so two one-file groups are
        // expected, newest first.
        write(file("Movies/old.mkv"), "video two".getBytes()).setLastModified(System.currentTimeMillis() - 3 * DAY);
        png(file("DCIM/photo.png"), 160);

        scanCheckRestore(VideoActivity.class, a -> a.folders,
                a -> a.folders.firstEntry().getValue().items.size(),
                a -> paths(a.folderAdapter.getSelectedVideos(), i -> ((model.VideoItem) i).path),
                AppConstants.VIDEO_RESTORE_PATH, new int[]{1, 1}, newest);
    }

    @Test
    public void audioScreenGroupsByFolderAndRestoresTheCheckedFile() throws Exception {
        File checked = write(file("Music/a.mp3"), "a".getBytes());
        // a.mp3 and b.m4a share Music, making a first group of 2 with the newer a.mp3 on top;
        // c.opus alone forms the Alarms group.
        write(file("Music/b.m4a"), "b".getBytes()).setLastModified(System.currentTimeMillis() - DAY);
        write(file("Alarms/c.opus"), "c".getBytes());
        write(file("Download/notes.txt"), "text".getBytes());

        scanCheckRestore(AudioActivityNew.class, a -> a.folderMap,
                a -> a.folderMap.firstEntry().getValue().files.size(),
                a -> paths(a.adapter.getSelectedItems(), i -> ((model.AudioFile) i).path),
                AppConstants.AUDIO_RESTORE_PATH, new int[]{2, 1}, checked);
    }

    @Test
    public void documentScreenGroupsByFolderAndRestoresTheCheckedFile() throws Exception {
        write(file("Documents/report.pdf"), "pdf".getBytes());
        File notes = write(file("Download/notes.txt"), "text".getBytes());
        // Download holds notes.txt (one day old) and old.txt (two days old), so it is the two-file
        // first group with notes.txt on top. report.pdf makes the second group, and the mp3 and
        // png are left out.
        notes.setLastModified(System.currentTimeMillis() - DAY);
        write(file("Download/old.txt"), "old".getBytes()).setLastModified(System.currentTimeMillis() - 2 * DAY);
        write(file("Music/song.mp3"), "mp3".getBytes());
        png(file("DCIM/photo.png"), 160);

        DocumentActivityNew activity = scanCheckRestore(DocumentActivityNew.class, a -> a.folderMap,
                a -> a.folderMap.firstEntry().getValue().files.size(),
                a -> paths(a.adapter.getSelectedItems(), i -> ((model.DocumentItem) i).path),
                AppConstants.DOCUMENT_RESTORE_PATH, new int[]{2, 1}, notes);

        // With no selection left after restore, back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The mount table lists a volume that no app folder names: the photo screen scans it too. */
    @Test
    public void photoScreenScansAVolumeFromTheMountTable() throws Exception {
        // The temp folder lies outside the storage root, so the scan can reach card.png only
        // through the mount table entry.
        File card = png(new File(Files.createTempDirectory("card").toFile(), "DCIM/card.png"), 160);
        // The test relies on the screen reading this file as its mount table; the single line
        // names the temp folder, the parent of DCIM, as a vfat mount.
        File mounts = write(new File("target/mounts"), ("/dev/block/vold/public:179,1 on "
                + card.getParentFile().getParent() + " type vfat (rw)\n").getBytes());
        try {
            PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
            PhotoActivity2Test.await(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            // The card's photo is expected first in FileUtils.photoList.
            assertEquals(card.getPath(), FileUtils.photoList.first().path);
        } finally {
            // Deleting the file in finally keeps the extra mount from reaching later tests, even
            // when an assertion fails.
            mounts.delete();
        }
    }

    /** Made again, as on rotation, each screen cancels its old scan, which stops though the new one's is on. */
    @Test
    public void recreatedScreenStopsItsOldScan() throws Exception {
        png(file("DCIM/a.png"), 160);
        write(file("Music/a.mp3"), "a".getBytes());
        write(file("Download/notes.txt"), "text".getBytes());
        // Every AsyncTask is dropped, so no scan runs by itself; each old screen's scan is then
        // run directly on this thread.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        PhotoActivity photo = oldAfterRecreate(PhotoActivity.class);
        // A count of 0, though files exist on storage, shows that the cancelled scan stopped
        // before counting any file.
        photo.scanTask.doInBackground(new String[0]);
        assertEquals(0, photo.scanTask.fileCount);
        PhotoActivity2 photo2 = oldAfterRecreate(PhotoActivity2.class);
        photo2.scanTask.doInBackground(new String[0]);
        assertEquals(0, photo2.scanTask.fileCount);
        AudioActivityNew audio = oldAfterRecreate(AudioActivityNew.class);
        audio.scanTask.doInBackground(new String[0]);
        assertEquals(0, audio.scanTask.scannedCount);
        DocumentActivityNew document = oldAfterRecreate(DocumentActivityNew.class);
        document.scanTask.doInBackground(new String[0]);
        assertEquals(0, document.scanTask.scannedCount);
        DocumentActivityNew2 document2 = oldAfterRecreate(DocumentActivityNew2.class);
        document2.scanTask.doInBackground(new String[0]);
        assertEquals(0, document2.scanTask.scannedCount);
    }

    static <A extends Activity> A oldAfterRecreate(Class<A> type) {
        // setup brings the screen to resumed, and recreate replaces it with a new instance; the
        // old instance is returned so its scanTask can be examined.
        ActivityController<A> screen = Robolectric.buildActivity(type).setup();
        A old = screen.get();
        screen.recreate();
        return old;
    }
}
