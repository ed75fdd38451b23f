package photovideo.creator.audiovideomixer.gettersetter;

/**
 * One video of the list: its file path and the title shown for it.
 */
public class VideoDataList {

    /**
     * MainActivity fills videopath with the full path and videotitle with that file's name.
     */
    private String videopath;
    private String videotitle;

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getVideotitle() {
        return videotitle;
    }

    public void setVideotitle(String videotitle) {
        this.videotitle = videotitle;
    }
}
