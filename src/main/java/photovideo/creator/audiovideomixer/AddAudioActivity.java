/*
 * Shows the name of the video whose path is in the shared Utils.videopath and lets the user pick
 * an audio track from the device's audio collection. It then passes the video path, the picked
 * audio's file path and a new timestamped output path to FfmpegCommands.muxAudioVideo on a
 * background thread. The result returns to the UI thread as a toast that names the output or
 * reports failure. Utils.videopath must be set before this screen starts.
 * MediaUtils.externalStoragePath and appFolderName decide where the output lands.
 */
package photovideo.creator.audiovideomixer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import photovideo.creator.audiovideomixer.helper.Utils;
import photovideo.creator.audiovideomixer.media.FfmpegCommands;
import photovideo.creator.audiovideomixer.media.MediaUtils;

/**
 * Adds a picked audio to the video chosen in the list, as a new video in the app folder.
 */
public class AddAudioActivity extends Activity {

    /**
     * Request code that links the pick intent to its result in onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int PICK_AUDIO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio);

        TextView tvVideoname = findViewById(R.id.tvVideoname);
        // Only the last path part is shown, so a path ending in /silent.mp4 shows silent.mp4.
        tvVideoname.setText(new File(Utils.videopath).getName());

        findViewById(R.id.btnSelectAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, PICK_AUDIO);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and unrelated request codes return before data is read, so the null
        // intent a cancel can deliver is never touched and no file is written.
        if (requestCode != PICK_AUDIO || resultCode != RESULT_OK) {
            return;
        }
        final String videoPath = Utils.videopath;
        final String audioPath = MediaUtils.getPathFromUri(this, data.getData());
        // The millisecond timestamp gives each run its own file name, so repeated mixes do not
        // overwrite each other unless two start in the same millisecond.
        final String outputPath = MediaUtils.externalStoragePath + MediaUtils.appFolderName
                + "/Video-" + System.currentTimeMillis() + ".mp4";

        // ffmpeg blocks until it ends, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = FfmpegCommands.muxAudioVideo(videoPath, audioPath, outputPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // saved selects one of the two strings; only the success string takes
                        // outputPath as its format argument.
                        Toast.makeText(AddAudioActivity.this, saved ? getString(R.string.video_saved, outputPath)
                                : getString(R.string.video_not_saved), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }
}
