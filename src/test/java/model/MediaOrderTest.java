package model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaOrderTest {

    /** Newest first, then by path; two files with one time are both kept. */
    private static <T extends Comparable<T>> void assertOrder(T older, T newer, T sameTimeB, T sameTimeA) {
        TreeSet<T> set = new TreeSet<>(Arrays.asList(older, sameTimeB, newer, sameTimeA));
        assertEquals(Arrays.asList(newer, sameTimeA, sameTimeB, older), new ArrayList<>(set));
    }

    @Test
    public void imagesSortNewestFirstThenByPath() {
        assertOrder(new ImageItem("/d/old.jpg", 1000, 50000), new ImageItem("/d/new.jpg", 3000, 50000),
                new ImageItem("/d/b.jpg", 2000, 50000), new ImageItem("/d/a.jpg", 2000, 50000));
    }

    @Test
    public void videosSortNewestFirstThenByPath() {
        assertOrder(new VideoItem("/v/old.mp4", 1000, 1), new VideoItem("/v/new.mp4", 3000, 1),
                new VideoItem("/v/b.mp4", 2000, 1), new VideoItem("/v/a.mp4", 2000, 1));
    }

    @Test
    public void audioSortsNewestFirstThenByPath() {
        assertOrder(new AudioFile("/m/old.mp3", 1000, 1), new AudioFile("/m/new.mp3", 3000, 1),
                new AudioFile("/m/b.mp3", 2000, 1), new AudioFile("/m/a.mp3", 2000, 1));
    }

    @Test
    public void documentsSortNewestFirstThenByPath() {
        assertOrder(new DocumentItem("/x/old.pdf", 1000, 1), new DocumentItem("/x/new.pdf", 3000, 1),
                new DocumentItem("/x/b.pdf", 2000, 1), new DocumentItem("/x/a.pdf", 2000, 1));
    }
}
