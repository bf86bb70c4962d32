/*
 * Item handler for a subtitle result list. It records the picked position as the activity's
 * subtitle index, dismisses the dialog that holds the list, and then starts a download task with
 * that index already set.
 */
package app.media.player.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class SubtitlePickListener implements AdapterView.OnItemClickListener {

    private final VideoPlayerActivity activity;
    private final Dialog dialog;

    public SubtitlePickListener(VideoPlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.subtitleIndex = position;
        dialog.dismiss();
        activity.new SubtitleDownloadTask().execute();
    }
}
