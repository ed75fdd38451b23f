/*
 * Shows video entries in a RecyclerView. Each row has a Glide thumbnail, the title and a size
 * figure taken from the file on disk. Tapping a row puts that video's path in the static
 * Utils.videopath and then starts AddAudioActivity. The path therefore travels through that shared
 * field, not through the Intent. The adapter keeps the list reference it was given, so a change to
 * that list only shows after the adapter is notified.
 */
package photovideo.creator.audiovideomixer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photovideo.creator.audiovideomixer.AddAudioActivity;
import photovideo.creator.audiovideomixer.R;
import photovideo.creator.audiovideomixer.gettersetter.VideoDataList;
import photovideo.creator.audiovideomixer.helper.Utils;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor's argument, so that argument must not be null,
     * or getItemCount throws.
     */
    private ArrayList<VideoDataList> video_arrayList = new ArrayList<>();
    private Context context;

    /**
     * Looks up the four row views by id once per inflated row, so binding never searches the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVideoname, tvVideo_Size;
        private RelativeLayout rlMain;
        private ImageView ivVideo;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvVideoname = itemView.findViewById(R.id.tvVideoname);
            tvVideo_Size = itemView.findViewById(R.id.tvVideo_Size);
            ivVideo = itemView.findViewById(R.id.ivVideo);
            rlMain = itemView.findViewById(R.id.rlMain);

        }
    }

    public VideoListAdapter(ArrayList<VideoDataList> video_arrayList, Context context) {
        this.video_arrayList = video_arrayList;
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final VideoDataList videoDataList = video_arrayList.get(position);

        // Glide decodes a frame from the video file at this path and shows it as a bitmap
        // thumbnail.
        Glide.with(context).load(videoDataList.getVideopath()).asBitmap().into(holder.ivVideo);
        holder.tvVideoname.setText(videoDataList.getVideotitle());

        // File.length() returns 0 for a missing file, so such a row shows "0KB".
        File sizefile = new File(videoDataList.getVideopath());
        long length = sizefile.length();

        // Integer division rounds down. A 1,572,864-byte file gives 1536 KB, which is above 1024,
        // so the row shows "1MB". Exactly 1024 KB stays "1024KB".
        int inkb = (int) (length / (1024));

        if (inkb > 1024) {
            holder.tvVideo_Size.setText((inkb / 1024) + "MB");
        } else {
            holder.tvVideo_Size.setText(inkb + "KB");
        }

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the path from the item captured when this row was bound.
                String path = videoDataList.getVideopath();
                // Set before startActivity so the value is already in place when the new activity
                // starts.
                Utils.videopath = path;

                Intent i = new Intent(context, AddAudioActivity.class);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return video_arrayList.size();
    }
}
