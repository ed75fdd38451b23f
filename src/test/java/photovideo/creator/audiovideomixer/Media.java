/*
 * Builds test media by running ffmpeg on lavfi's synthetic sources and reads stream facts back
 * with ffprobe. Both go through run, which fails the test with the tool's output when it exits
 * nonzero.
 */
package photovideo.creator.audiovideomixer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Makes test media with Debian's ffmpeg and reads it back with ffprobe.
 */
public class Media {

    /**
     * One second of test pattern and sine tone encoded as H.264 and AAC, giving a clip with one
     * video stream and one audio stream.
     */
    public static final String CLIP = "-f lavfi -i testsrc=size=320x240:rate=25:duration=1"
            + " -f lavfi -i sine=duration=1 -c:v libx264 -pix_fmt yuv420p -c:a aac";

    public static File make(File output, String args) throws IOException, InterruptedException {
        output.getParentFile().mkdirs();
        // -y overwrites an existing output, and -v error keeps the captured output down to errors.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error"));
        // Splitting on single spaces means no argument can contain a space; the filter strings use
        // commas and colons instead.
        command.addAll(Arrays.asList(args.split(" ")));
        command.add(output.getPath());
        run(command);
        return output;
    }

    /** Each stream's entries, such as "video,100,80", one line a stream. */
    public static String probe(File media, String entries) throws IOException, InterruptedException {
        // csv=p=0 drops the section prefix, so each stream comes out as a bare comma-separated
        // line.
        return run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "stream=" + entries,
                "-of", "csv=p=0", media.getPath())).trim();
    }

    private static String run(List<String> command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor so the child cannot block on a full pipe; stderr is
        // merged in so that a failure message includes it.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(command + " failed: " + out);
        }
        return out;
    }
}
