/*
 * Runs three FfmpegCommands operations on a one-second clip and checks the streams of each result
 * with ffprobe. Starting MainActivity first installs the ffmpeg binary these commands need. Each
 * output goes to a temporary folder that JUnit deletes afterwards.
 */
package photovideo.creator.audiovideomixer.media;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photovideo.creator.audiovideomixer.MainActivity;
import photovideo.creator.audiovideomixer.Media;

@RunWith(RobolectricTestRunner.class)
public class FfmpegCommandsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File clip;

    @Before
    public void installFfmpegAndMakeClip() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        clip = Media.make(temp.newFile("clip.mp4"), Media.CLIP);
    }

    @Test
    public void cropVideoKeepsTheAskedBox() throws Exception {
        File out = new File(temp.getRoot(), "crop.mp4");
        FfmpegCommands.cropVideo(clip.getPath(), 10, 20, 100, 80, out.getPath());
        // Cropping a 100x80 box at offset 10,20 must give a 100 by 80 video and keep the audio
        // stream.
        assertEquals("video,100,80\naudio", Media.probe(out, "codec_type,width,height"));
    }

    @Test
    public void scaleTo360pGivesHeight360() throws Exception {
        File out = new File(temp.getRoot(), "scaled.mp4");
        FfmpegCommands.scaleTo360p(clip.getPath(), out.getPath());
        // The 320x240 source scaled to height 360 keeps its 4:3 shape, so the width becomes 480.
        assertEquals("video,480,360\naudio", Media.probe(out, "codec_type,width,height"));
    }

    @Test
    public void removeAudioLeavesOnlyVideo() throws Exception {
        File out = new File(temp.getRoot(), "silent.mp4");
        FfmpegCommands.removeAudio(clip.getPath(), out.getPath());
        // Only the video stream line may remain.
        assertEquals("video", Media.probe(out, "codec_type"));
    }
}
