/*
 * Robolectric tests of the photo and video sliders, driven through the shared static lists
 * FileUtils.photoList and videoList. Setup empties both lists and registers three images, a.png,
 * b.png and c.png, under DCIM on external storage, keeping their paths in order. Each test opens
 * ImageSliderDemo or VideoSliderDemo with a PATH_PHOTO or PATH_VIDEO extra. It then checks paging,
 * recovery into the restore folders, the share chooser, the info dialog or the video page's
 * player.
 */
package com.rallatix.file.photo.recovery.activity.ui;

import static com.rallatix.file.photo.recovery.activity.ScanScreens.png;
import static com.rallatix.file.photo.recovery.activity.ScanScreens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.rallatix.file.photo.recovery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.gallery.BaseToolbarActivity;

import model.ImageItem;
import model.VideoItem;
import util.AppConstants;
import util.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {
    /**
     * Holds the paths in photoList order. JUnit builds a new instance for each test, so this list
     * starts empty and index 1 is always b.png.
     */
    private final ArrayList<String> photos = new ArrayList<>();

    /** All text shown under a view, one string. */
    static String text(View view) {
        // A TextView ends the walk at itself, while a ViewGroup collects its children's text
        // depth-first. For example, TextViews "a" and "b" give "a\nb\n", and any other view adds
        // nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    @Before
    public void scanThreePhotos() throws Exception {
        // The lists are static, so entries left by an earlier test would otherwise change page
        // counts and indexes.
        FileUtils.photoList.clear();
        FileUtils.videoList.clear();
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = png(new File(dcim, name), 8);
            // Registers each file as scanned, since the sliders are expected to page over these
            // entries.
            FileUtils.photoList.add(new ImageItem(file.getPath(), file.lastModified(), (int) file.length()));
        }
        for (ImageItem item : FileUtils.photoList) photos.add(item.path);
    }

    private ImageSliderDemo openSecondPhoto() {
        // Opens on b.png, the middle of three, so both Next and Previous have a page to move to.
        Intent intent = new Intent().putExtra("PATH_PHOTO", photos.get(1));
        ImageSliderDemo slider = Robolectric.buildActivity(ImageSliderDemo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return slider;
    }

    @Test
    public void opensAtTheTappedPhotoAndPages() {
        ImageSliderDemo slider = openSecondPhoto();
        assertEquals(3, slider.viewPager.getAdapter().getCount());
        assertEquals(1, slider.viewPager.getCurrentItem());
        // From index 1, Next goes to 2, and the two Previous taps then step 2 → 1 → 0.
        slider.findViewById(R.id.ivNext).performClick();
        assertEquals(2, slider.viewPager.getCurrentItem());
        slider.findViewById(R.id.ivPrevious).performClick();
        slider.findViewById(R.id.ivPrevious).performClick();
        assertEquals(0, slider.viewPager.getCurrentItem());
    }

    @Test
    public void recoverCopiesTheShownPhotoAndOpensTheDoneScreen() throws Exception {
        ImageSliderDemo slider = openSecondPhoto();
        recoverAndWait(slider);
        // The copy keeps the source's file name and must match its byte length.
        File copy = new File(AppConstants.PHOTO_RESTORE_PATH, new File(photos.get(1)).getName());
        assertTrue(copy.exists());
        assertEquals(new File(photos.get(1)).length(), copy.length());
        Intent done = shadowOf(slider).getNextStartedActivity();
        assertEquals(RecoverDoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(AppConstants.TYPE_PHOTO, done.getStringExtra("POSITIOIN_ITEM"));
    }

    static void recoverAndWait(BaseToolbarActivity slider) throws InterruptedException {
        slider.findViewById(R.id.tvRecover).performClick();
        // Polls up to 100 times at 50 ms each, about 5 seconds in all. Sleeping gives other
        // threads time, and idling runs what they posted to the main looper. The loop stops early
        // once the activity is finishing and never fails by itself, so a timeout only shows up in
        // the caller's asserts.
        for (int i = 0; i < 100 && !slider.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** With the scanned sets emptied behind the open slider, the page's own path is restored. */
    @Test
    public void recoverFallsBackToThePagePaths() throws Exception {
        ImageSliderDemo photoSlider = openSecondPhoto();
        // Emptied after the slider has built its pages, so recovery can find the file only through
        // the page being shown.
        FileUtils.photoList.clear();
        recoverAndWait(photoSlider);
        assertTrue(new File(AppConstants.PHOTO_RESTORE_PATH, new File(photos.get(1)).getName()).exists());

        File video = write(PhotoActivity2Test.file("Movies/fallback.mp4"), new byte[64]);
        // Added before the slider is built so that it has a page, then cleared below before
        // recovering.
        FileUtils.videoList.add(new VideoItem(video.getPath(), 0, video.length()));
        VideoSliderDemo videoSlider = Robolectric.buildActivity(VideoSliderDemo.class,
                new Intent().putExtra("PATH_VIDEO", video.getPath())).setup().get();
        FileUtils.videoList.clear();
        recoverAndWait(videoSlider);
        assertTrue(new File(AppConstants.VIDEO_RESTORE_PATH, video.getName()).exists());
    }

    @Test
    public void shareSendsAContentStreamOfTheShownPhoto() {
        ImageSliderDemo slider = openSecondPhoto();
        slider.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(slider).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(new File(photos.get(1)).getName()));
        // Read grants apply to an intent's data and ClipData URIs, so the stream is also expected
        // as the first ClipData item, with the read flag set.
        assertEquals(stream, send.getClipData().getItemAt(0).getUri());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void infoShowsNameAndSize() {
        ImageSliderDemo slider = openSecondPhoto();
        slider.findViewById(R.id.ivInfo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = text(dialog.getWindow().getDecorView());
        File file = new File(photos.get(1));
        // Passing the collected text as the message shows what the dialog held when the check
        // fails.
        assertTrue(shown, shown.contains(file.getName()));
        assertTrue(shown, shown.contains(FileUtils.formatSize(file.length())));
    }

    @Test
    public void videoPageHoldsAPlayerOfThatFile() throws Exception {
        File video = null;
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            // The loop leaves video pointing at b.mp4, the second file written.
            video = write(PhotoActivity2Test.file("Movies/" + name), new byte[64]);
            FileUtils.videoList.add(new VideoItem(video.getPath(), 0, video.length())); // one date: path order
        }
        Intent intent = new Intent().putExtra("PATH_VIDEO", video.getPath());
        VideoSliderDemo slider = Robolectric.buildActivity(VideoSliderDemo.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = slider.viewPager.getCurrentItem();
        // Opening on b.mp4 puts the pager on index 1.
        assertEquals(1, shown);
        // Each page's view carries the tag "view" plus its index, which is how the shown page's
        // player is found.
        PlayerView playerView = slider.viewPager.findViewWithTag("view" + shown).findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertEquals(Uri.fromFile(video),
                playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri);
    }
}
