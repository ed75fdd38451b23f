/*
 * Unit checks of MediaUtils helpers under Robolectric: duration text, substring search, folder
 * creation under external storage, and bitmap saving.
 */
package photovideo.creator.audiovideomixer.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {

    @Test
    public void formatDurationShowsHoursOnlyWhenThereAreAny() {
        // 3,725,000 ms is 3725 s, or 1 h 2 min 5 s; 125,000 ms is 2 min 5 s, shown without hours
        // and with minutes padded to two digits.
        assertEquals("1:02:05", MediaUtils.formatDuration(3725000));
        assertEquals("02:05", MediaUtils.formatDuration(125000));
    }

    @Test
    public void substringBetweenFindsTextOrGivesNull() {
        assertEquals("b", MediaUtils.substringBetween("a[b]c", "[", "]"));
        // A missing closing mark or a null opening mark gives null instead of throwing.
        assertNull(MediaUtils.substringBetween("a[b", "[", "]"));
        assertNull(MediaUtils.substringBetween("a[b]c", null, "]"));
    }

    @Test
    public void createFolderReportsNewAndExistingFolders() {
        assertTrue(MediaUtils.createFolder("Fresh"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Fresh").isDirectory());
        // A second call on a folder that already exists still reports true.
        assertTrue(MediaUtils.createFolder("Fresh"));
    }

    @Test
    public void saveBitmapWritesTheNamedFileIntoTheImageFolder() {
        // saveBitmap builds its path from externalStoragePath, so that path is pointed at emulated
        // storage first; the returned name is relative to the Image subfolder.
        MediaUtils.externalStoragePath = Environment.getExternalStorageDirectory() + "/";
        String name = MediaUtils.saveBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File image = new File(Environment.getExternalStorageDirectory(), "Audio Video Mixer/Image/" + name);
        assertTrue(image.length() > 0);
    }
}
