package photovideo.creator.audiovideomixer;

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

import photovideo.creator.audiovideomixer.media.MediaUtils;

/**
 * Starts the app: `mvn -B test -Dtest=Launch -Dvideos=DIR` copies DIR's files into the emulated
 * storage's app folder, starts MainActivity and prints each row's title and size.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The folder may not exist yet on fresh emulated storage, so it is made before the copy.
        File folder = new File(Environment.getExternalStorageDirectory(), MediaUtils.appFolderName);
        folder.mkdirs();
        // The "videos" property must name a readable directory. Without it the loop throws, and
        // Files.copy throws if a same-named file is already there.
        for (File video : new File(System.getProperty("videos")).listFiles()) {
            Files.copy(video.toPath(), new File(folder, video.getName()).toPath());
        }

        // Rows are read the same way MainActivityTest.rows reads them.
        ViewGroup list = MainActivityTest.rows(Robolectric.setupActivity(MainActivity.class));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.tvVideoname)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.tvVideo_Size)).getText());
        }
    }
}
