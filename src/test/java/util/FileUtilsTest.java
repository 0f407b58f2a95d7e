package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    private static File write(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    private static long day(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, date, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void formatSizeStepsThroughUnits() {
        assertEquals("0 B", FileUtils.formatSize(0));
        assertEquals("1023 B", FileUtils.formatSize(1023));
        assertEquals("1 KB", FileUtils.formatSize(1024));
        assertEquals("1.5 KB", FileUtils.formatSize(1536));
        assertEquals("2.25 MB", FileUtils.formatSize(2359296));
        assertEquals("3 GB", FileUtils.formatSize(3L << 30));
        // GB is the largest unit.
        assertEquals("2048 GB", FileUtils.formatSize(2048L << 30));
    }

    @Test
    public void dateOfARealFileFormatsAndSortsNewestFirst() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        File older = write(folder, "a.jpg");
        File newer = write(folder, "b.jpg");
        older.setLastModified(day(2023, Calendar.DECEMBER, 31));
        newer.setLastModified(day(2024, Calendar.MARCH, 5));

        String olderDate = FileUtils.formatDate(FileUtils.getDate(older.getPath()));
        String newerDate = FileUtils.formatDate(FileUtils.getDate(newer.getPath()));
        assertEquals("31 Dec 2023", olderDate);
        assertEquals("05 Mar 2024", newerDate);
        assertEquals("20240305", FileUtils.sortKey(newerDate));
        assertEquals(FileUtils.sortKey(olderDate), FileUtils.toDateKey(olderDate));

        // The screens keep their day keys in reverse order: the newer day comes first, although
        // "31 Dec 2023" sorts after "05 Mar 2024" as text.
        List<String> keys = new ArrayList<>();
        keys.add(FileUtils.sortKey(olderDate));
        keys.add(FileUtils.sortKey(newerDate));
        Collections.sort(keys, Collections.reverseOrder());
        assertEquals(FileUtils.sortKey(newerDate), keys.get(0));
    }

    @Test
    public void missingFileHasNoDateAndUnparsedDayIsItsOwnKey() {
        assertEquals(0, FileUtils.getDate("/no/such/file.pdf"));
        assertEquals("not a day", FileUtils.sortKey("not a day"));
    }

    @Test
    public void folderHelpersSplitARealPath() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Music/Live");
        File song = write(folder, "track.mp3");

        String parent = FileUtils.getParentFolder(song.getPath());
        assertEquals(folder.getPath(), parent);
        assertEquals("Live", FileUtils.getFolderName(parent));
        assertEquals(parent, FileUtils.toFolderKey(parent));
    }

    @Test
    public void listFilesGivesTheFilesOfAFolderAndNullForAMissingOne() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        File doc = write(folder, "notes.pdf");

        assertArrayEquals(new File[]{doc}, FileUtils.listFiles(folder.getPath()));
        assertNull(FileUtils.listFiles(new File(folder, "missing").getPath()));
    }

    @Test
    public void openFileStartsAViewIntentWithTheExtensionsType() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        File video = write(new File(Environment.getExternalStorageDirectory(), "Movies"), "clip.MP4");

        FileUtils.openFile(application, video.getPath());

        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.rallatix.file.photo.recovery.provider", intent.getData().getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void restoreFoldersLieInTheFolderScansLeaveOut() {
        for (String folder : new String[]{AppConstants.RECOVERY_PATH, AppConstants.restoreTitle,
                AppConstants.AUDIO_RESTORE_PATH, AppConstants.DOCUMENT_RESTORE_PATH}) {
            assertTrue(folder, folder.startsWith(AppConstants.storagePath + "/"));
            assertTrue(folder, (folder + "/a.jpg").contains(AppConstants.EXCLUDED_PATH));
        }
    }
}
