package photovideo.creator.audiovideomixer.helper;

/**
 * Values shared between screens.
 */
public class Utils {

    // The video chosen in the list, read by AddAudioActivity.
    public static String videopath;
}
