/*
 * Drives the add-audio flow end to end under Robolectric with the host's ffmpeg. Setup makes a
 * silent clip in the app folder and a tone under Music, and registers a fake media provider that
 * answers every query with the tone's path. It then opens MainActivity, taps the first row, starts
 * AddAudioActivity with the intent that tap produced, and presses the select button. One test
 * returns a picked audio and waits for the mixed file and its toast; the other cancels and checks
 * that nothing was written.
 */
package photovideo.creator.audiovideomixer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photovideo.creator.audiovideomixer.media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class AddAudioActivityTest {

    /** Stands in for the phone's MediaStore: every audio's DATA is the test's tone. */
    public static class AudioProvider extends ContentProvider {
        /**
         * Static so the setup can fill it before Robolectric builds the provider instance.
         */
        static String audioPath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns a one-row cursor whose DATA column holds the tone path, whatever URI,
            // projection or selection is asked.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DATA});
            cursor.addRow(new Object[]{audioPath});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File folder;
    private AddAudioActivity activity;

    @Before
    public void chooseSilentVideo() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Points the app's output root at Robolectric's emulated storage; the trailing slash is
        // needed because the activity appends appFolderName straight after it.
        MediaUtils.externalStoragePath = storage + "/";
        folder = new File(storage, MediaUtils.appFolderName);
        Media.make(new File(folder, "silent.mp4"), "-f lavfi -i testsrc=size=320x240:rate=25:duration=2 -c:v libx264");
        AudioProvider.audioPath = Media.make(new File(storage, "Music/tone.m4a"),
                "-f lavfi -i sine=duration=2 -c:a aac").getPath();
        Robolectric.setupContentProvider(AudioProvider.class, "media");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tapping the row sets Utils.videopath and records the started intent, which is replayed
        // below to build AddAudioActivity.
        MainActivityTest.rows(main).getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(AddAudioActivity.class, next).setup().get();
        assertEquals("silent.mp4", ((TextView) activity.findViewById(R.id.tvVideoname)).getText().toString());
        activity.findViewById(R.id.btnSelectAudio).performClick();
    }

    private Intent pick() {
        // Fails if no activity was started for a result, so this also checks that the button click
        // launched the picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());
        return pick;
    }

    @Test
    public void pickedAudioIsMixedIntoANewVideoThatTheListShows() throws Exception {
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/audio/media/7")));
        // Polls up to 600 times at 100 ms, about one minute, and idles the main looper each round
        // so the toast posted through runOnUiThread actually runs.
        for (int waited = 0; ShadowToast.getLatestToast() == null && waited < 600; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Every file in the folder except the input must be the mixed output.
        File[] videos = folder.listFiles((dir, name) -> !name.equals("silent.mp4"));
        assertEquals(1, videos.length);
        assertEquals("Video saved to " + videos[0].getPath(), ShadowToast.getTextOfLatestToast());
        // ffprobe prints one line per stream, so this means the output holds a video stream
        // followed by an audio stream.
        assertEquals("video\naudio", Media.probe(videos[0], "codec_type"));
        // A newly started MainActivity must list both the input and the new video.
        assertEquals(2, MainActivityTest.rows(Robolectric.setupActivity(MainActivity.class)).getChildCount());
    }

    @Test
    public void cancelledPickWritesNothing() throws Exception {
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_CANCELED, null);
        // Gives any stray background work half a second, then checks that the folder still holds
        // only silent.mp4 and that no toast appeared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, folder.list().length);
        assertNull(ShadowToast.getLatestToast());
    }
}
