/*
 * Click handler that opens a search dialog prefilled with the video title. Pressing Search stores
 * the edited text in the activity's subtitleQuery and starts a new subtitle search task. The
 * dialog that is shown is kept in optionsHolder, where other code can reach its views.
 */
package app.media.player.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.player.allmediaplayer.Player.VideoPlayerActivity;

public class SubtitleListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public SubtitleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditText query = new EditText(activity);
        query.setText(activity.title);
        activity.optionsHolder = new AlertDialog.Builder(activity).setTitle("Search subtitles").setView(query)
                .setPositiveButton("Search", (dialog, which) -> {
                    activity.subtitleQuery = query.getText().toString();
                    activity.new SubtitleSearchTask().execute();
                }).show();
    }
}
