/*
 * Checks what MainActivity does on start. ffmpeg must end up executable in the app's data folder,
 * and the list must show only valid videos with size labels. Tapping a row must store its path in
 * Utils.videopath and start AddAudioActivity. rows is shared with the other tests as the way to
 * reach the list.
 */
package photovideo.creator.audiovideomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import photovideo.creator.audiovideomixer.helper.Utils;
import photovideo.creator.audiovideomixer.media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity's content view is the RecyclerView itself, so the first child of
     * android.R.id.content has one child per row.
     */
    static ViewGroup rows(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startInstallsFfmpegListsVideosAndOpensTheTappedOne() throws Exception {
        File ffmpeg = new File("/data/data/photovideo.creator.audiovideomixer/ffmpeg");
        // Deleting the binary first means canExecute below proves that this start installed it.
        ffmpeg.delete();
        File folder = new File(Environment.getExternalStorageDirectory(), MediaUtils.appFolderName);
        File big = Media.make(new File(folder, "big.mp4"),
                "-f lavfi -i testsrc2=size=640x480:rate=25:duration=2,noise=alls=100:allf=t -c:v mpeg4 -q:v 1");
        File small = Media.make(new File(folder, "small.mp4"), Media.CLIP);
        // A 1024-byte file of zeros named .mp4 and a .txt file are both absent from the expected
        // map, so the list must leave them out.
        Files.write(new File(folder, "empty.mp4").toPath(), new byte[1024]);
        Files.write(new File(folder, "notes.txt").toPath(), new byte[4096]);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertTrue(ffmpeg.canExecute());
        ViewGroup list = rows(activity);
        Map<String, String> sizes = new HashMap<>();
        View bigRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tvVideoname)).getText().toString();
            sizes.put(title, ((TextView) row.findViewById(R.id.tvVideo_Size)).getText().toString());
            if (title.equals("big.mp4")) {
                bigRow = row;
            }
        }
        Map<String, String> expected = new HashMap<>();
        // Integer division: a 3,500,000-byte file gives 3417 KB, then 3, shown as "3MB"; a
        // 50,000-byte file gives "48KB".
        expected.put("big.mp4", big.length() / 1024 / 1024 + "MB");
        expected.put("small.mp4", small.length() / 1024 + "KB");
        assertEquals(expected, sizes);

        // The click is performed on rlMain inside the row, not on the row itself.
        bigRow.findViewById(R.id.rlMain).performClick();
        assertEquals(big.getPath(), Utils.videopath);
        assertEquals(AddAudioActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
