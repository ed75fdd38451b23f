/*
 * Prepares the app on start: it copies the bundled ffmpeg asset out through
 * MediaUtils.extractBinaries, makes sure the app folder exists, then builds one VideoDataList per
 * path from MediaUtils.listVideoFiles. These are shown in a RecyclerView through VideoListAdapter.
 * The install must happen before any FfmpegCommands call, which is why the tests start this
 * activity first.
 */
package photovideo.creator.audiovideomixer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import photovideo.creator.audiovideomixer.adapter.VideoListAdapter;
import photovideo.creator.audiovideomixer.gettersetter.VideoDataList;
import photovideo.creator.audiovideomixer.media.MediaUtils;

/**
 * The start: installs the bundled ffmpeg, makes the app folder and lists its videos.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // try-with-resources closes the asset stream whether or not extraction succeeds; a failure
        // is only printed, so the list still appears without ffmpeg.
        try (InputStream ffmpeg = getAssets().open("ffmpeg")) {
            MediaUtils.extractBinaries(new String[]{"ffmpeg"}, ffmpeg);
        } catch (IOException e) {
            MediaUtils.printException(e);
        }
        MediaUtils.createFolder(MediaUtils.appFolderName);

        ArrayList<VideoDataList> video_arrayList = new ArrayList<>();
        for (String path : MediaUtils.listVideoFiles(MediaUtils.appFolderName)) {
            VideoDataList videoDataList = new VideoDataList();
            videoDataList.setVideopath(path);
            // The title is the bare file name, without its folder.
            videoDataList.setVideotitle(new File(path).getName());
            video_arrayList.add(videoDataList);
        }

        // The list is the whole content view, with no layout resource, which is how the tests
        // reach it as the first child of android.R.id.content.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VideoListAdapter(video_arrayList, this));
        setContentView(recyclerView);
    }
}
