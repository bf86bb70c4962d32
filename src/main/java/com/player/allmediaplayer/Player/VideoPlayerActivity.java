/*
 * Plays one video file or a playlist full screen, and wires the overlay and control buttons of the
 * MediaPlayerClassic view to listener objects that each receive this activity. onCreate gets a
 * file path either from a VIEW intent's URI or from the "path" and "list" extras, then resets the
 * player and sets a file URI as its source, with autoplay on. Player callbacks update the
 * picture-in-picture actions, pick the screen orientation from the first frame's shape, and move
 * through the playlist when a track ends. Fields such as playlist, playlistIndex, subtitleQuery
 * and subtitleIndex are public so the outside listeners and tasks can read and change them.
 * Subtitle search and download are two AsyncTasks that share subtitleClient and subtitleEntries,
 * so a search must have filled them before a download runs.
 */
package com.player.allmediaplayer.Player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.ProgressDialog;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.player.allmediaplayer.R;

import app.media.player.AdsConfig;
import app.media.player.ui.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

public class VideoPlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Set in onCreate to the most recently created activity, so other code can reach it
     * statically.
     */
    public static VideoPlayerActivity instance = null;

    public Toolbar toolbar;
    public AudioManager audioManager;
    public String filePath, fileName, title;
    public RelativeLayout optionsPanel;
    public ImageButton fab;
    public Context activityContext;
    public ImageButton nextButton, previousButton, forwardButton, backwardButton, rotationButton, subtitleButton, lockOptionButton, timerButton,
            screenButton, nightModeButton, playlistButton, soundButton, castButton, backButton, pipButton, equalizerButton, lockButton;
    public TextView rotationText, timeText, exitText;
    public boolean isVisibleFlag = false;
    public boolean isPortrait = false;
    /**
     * Raw list whose items are matched against filePath with equals and turned into paths with
     * toString. It stays null when the activity is opened by a VIEW intent.
     */
    public ArrayList playlist;
    /**
     * Position of the item now playing. It stays 0 when filePath is not found in the list.
     */
    public Integer playlistIndex = 0;
    public boolean isPipEnabled = false;
    public boolean isPipActive = false;
    public boolean isLocked = false;
    public LinearLayout lockLayout;

    public AlertDialog optionsHolder;
    public String[] subtitleNames;

    /**
     * Index into subtitleEntries for the picked subtitle. SubtitleDownloadTask reads it, so it
     * must be set before that task runs.
     */
    public Integer subtitleIndex;
    public Integer subtitleIndexParam;

    /**
     * Text that is URL-encoded into the search path. URLEncoder.encode throws on null, so it must
     * be set before a search.
     */
    public String subtitleQuery;
    public g.e.a.b.a subtitleClient;
    /**
     * Filled by SubtitleSearchTask and null until then. SubtitleDownloadTask indexes into it.
     */
    public g.e.a.a.a[] subtitleEntries = null;

    public Uri dataUri;
    /**
     * After a download, holds a file URI of the saved subtitle, or null if the download failed.
     */
    public Uri subtitleUri;

    public RelativeLayout adsLayout;
    public BroadcastReceiver pipControlReceiver;
    /**
     * Created only when isPipSupported is true. updatePipActions uses it, so every call to that
     * method is gated on the same check.
     */
    public PictureInPictureParams.Builder pipParamsBuilder = null;
    /**
     * Titles of the single picture-in-picture action, switched as playback starts and pauses.
     */
    public String playLabel = "Play";
    public String pauseLabel = "Pause";
    //FACEBOOK ADS
    public NativeAdLayout facebookAdLayout, adLayout;
    public NativeAd nativeAd;

    public MediaPlayerClassic player;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadNativeAd();
        setContentView(R.layout.activity_mediaplayer);
        activityContext = this;
        // set full screen layout
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        player = findViewById(R.id.Player);
        // Lock, toolbar, ads and exit views come from the overlay layout, while the remaining
        // buttons come from the controls layout.
        lockLayout = player.overlayLayout.findViewById(R.id.LockLayout);
        toolbar = player.overlayLayout.findViewById(R.id.ToolBar);
        // lockButton and lockOptionButton share the id R.id.Lock but are looked up in different
        // parents, so they are two separate views.
        lockButton = player.overlayLayout.findViewById(R.id.Lock);
        adsLayout = player.overlayLayout.findViewById(R.id.AdsLayout);
        exitText = player.overlayLayout.findViewById(R.id.ExitText);
        optionsPanel = player.controlsLayout.findViewById(R.id.OptionsPanel);
        fab = player.controlsLayout.findViewById(R.id.fab);
        nextButton = player.controlsLayout.findViewById(R.id.NextTrack);
        previousButton = player.controlsLayout.findViewById(R.id.PreviousTrack);
        forwardButton = player.controlsLayout.findViewById(R.id.Forward);
        backwardButton = player.controlsLayout.findViewById(R.id.Backward);
        rotationButton = player.controlsLayout.findViewById(R.id.Rotation);
        rotationText = player.controlsLayout.findViewById(R.id.RotationText);
        subtitleButton = player.controlsLayout.findViewById(R.id.Subtitle);
        TextView subtitleText = player.controlsLayout.findViewById(R.id.SubtitleT);
        lockOptionButton = player.controlsLayout.findViewById(R.id.Lock);
        timerButton = player.controlsLayout.findViewById(R.id.Timer);
        screenButton = player.controlsLayout.findViewById(R.id.Screen);
        nightModeButton = player.controlsLayout.findViewById(R.id.NightMode);
        playlistButton = player.controlsLayout.findViewById(R.id.Playlist);
        soundButton = player.controlsLayout.findViewById(R.id.Sound);
        castButton = player.controlsLayout.findViewById(R.id.Cast);
        TextView soundText = player.controlsLayout.findViewById(R.id.SoundText);
        TextView nightText = player.controlsLayout.findViewById(R.id.NightModeText);
        timeText = player.controlsLayout.findViewById(R.id.TimeText);
        backButton = player.controlsLayout.findViewById(R.id.Back);
        pipButton = player.controlsLayout.findViewById(R.id.Pip);
        equalizerButton = player.controlsLayout.findViewById(R.id.Equalizer);

        // Clears the toolbar's navigation icon.
        player.getToolbar().setNavigationIcon(null);

        // Set before the listeners below are created, so they can already reach the activity
        // through instance.
        instance = this;
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isPipSupported()) {
            pipParamsBuilder = new PictureInPictureParams.Builder();
        }

        Intent intent = getIntent();
        String action = intent.getAction();

        facebookAdLayout = findViewById(R.id.facebook);

        // Tapping the exit text is handled by AdExitListener.
        exitText.setOnClickListener(new AdExitListener(this));
        // A content URI is resolved to a file path through the MediaStore DATA column. Any other
        // URI, or one the MediaStore can't resolve, is taken as the path itself. Either way
        // playback later uses a file URI built from filePath.
        if (Intent.ACTION_VIEW.equals(action)) {

            // Only content URIs go through the MediaStore query below; file or other URIs skip
            // straight to getPath.
            dataUri = intent.getData();
            if (dataUri != null && ContentResolver.SCHEME_CONTENT.equals(dataUri.getScheme())) {
                // MediaStore uri
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                // try-with-resources closes the cursor even when the query returns no rows.
                try (Cursor cursor = getContentResolver().query(dataUri, filePathColumn, null, null, null)) {
                    // Only the first row's DATA column is read. filePath stays null if there are
                    // no rows, which sends control to the fallback below.
                    if (cursor != null && cursor.moveToFirst()) filePath = cursor.getString(0);
                }
            }
            if (filePath == null) {
                // the URI is the actual path
                filePath = dataUri.getPath();
            }
        } else {
            // This branch expects a "path" extra. "list" is optional, and an empty list is used
            // when it is missing.
            Bundle b = getIntent().getExtras();
            filePath = b.getString("path");

            playlist = b.getParcelableArrayList("list") != null ? b.getParcelableArrayList("list") : new ArrayList();

            // The loop does not stop at the first match, so duplicates resolve to the last one.
            // For example, with list [a, b, a] and filePath a, playlistIndex ends at 2.
            for (int i = 0; i < playlist.size(); i++) {
                if (playlist.get(i).equals(filePath)) {
                    playlistIndex = i;
                }
            }
        }

        // Keeps the text after the last slash: "/sdcard/Movies/clip.mp4" gives "clip.mp4". With no
        // slash, lastIndexOf returns -1, +1 gives 0, and the whole path is kept.
        fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

        // The player is reset before a new source is set; playTrack uses the same order when it
        // switches tracks.
        player.reset();

        // Setup new source
        player.setSource(Uri.fromFile(new File(filePath)));
        player.getToolbar().setTitle(fileName);
        title = fileName;

        // Each button gets its own listener object that holds this activity and works on its
        // public fields.
        fab.setOnClickListener(new OptionsListener(this));

        rotationButton.setOnClickListener(new RotationListener(this));

        subtitleButton.setOnClickListener(new SubtitleListener(this));

        lockOptionButton.setOnClickListener(new LockListener(this));

        timerButton.setOnClickListener(new SleepTimer(this));

        screenButton.setOnClickListener(new ScreenListener(this));

        nightModeButton.setOnClickListener(new NightModeListener(this));

        playlistButton.setOnClickListener(new PlaylistListener(this));

        soundButton.setOnClickListener(new SoundListener(this));

        castButton.setOnClickListener(new CastListener(this));

        backButton.setOnClickListener(new BackListener(this));

        pipButton.setOnClickListener(new PipListener(this));

        equalizerButton.setOnClickListener(new EqualizerListener(this));

        nextButton.setOnClickListener(new NextListener(this));

        lockButton.setOnClickListener(new UnlockListener(this));

        previousButton.setOnClickListener(new PreviousListener(this));

        backwardButton.setOnClickListener(new BackwardListener(this));

        forwardButton.setOnClickListener(new ForwardListener(this));

        // Hide controls once playback starts
        player.setHideControlsOnPlay(true);

        // Plays source on load
        player.setAutoPlay(true);

        // Enable full screen mode on this window
        player.fullScreenEnabled = true;
        // The player uses this window to apply full-screen mode.
        player.fullScreenWindow = getWindow();

        // Listeners (optional)
        player.setCallback(new PlayerCallback() {

            @Override
            public void onClickFullScreen(MediaPlayerClassic player) {
            }

            @Override
            public void onStartedPlaying(MediaPlayerClassic player) {
                // While playing, the single PiP action shows a pause icon and sends control type
                // 2, which the receiver maps to pause. Request code 2 keeps it apart from the play
                // intent.
                if (isPipSupported()) {
                    updatePipActions(R.drawable.pause, pauseLabel, 2, 2);
                }
            }

            @Override
            public void onPausedPlaying(MediaPlayerClassic player) {
                if (isPipSupported()) {
                    // While paused, the action shows the play icon and sends control type 1, which
                    // the receiver maps to start.
                    updatePipActions(R.drawable.play, playLabel, 1, 1);
                }
            }

            @Override
            public void onPreparedToPlay(MediaPlayerClassic player) {
                // Runs only for a non-empty playlist: it starts playback and reads one frame of
                // the current item to set the orientation.
                if (playlist != null && playlist.size() != 0) {
                    VideoPlayerActivity.this.player.start();
                    String path = playlist.get(playlistIndex).toString();

                    // The path is wrapped without a scheme and passed to the retriever together
                    // with the activity as context.
                    Uri uri = Uri.parse(new File(path).toString());
                    try {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(VideoPlayerActivity.this, uri);
                        Bitmap frame = media.getFrameAtTime();
                        media.release();
                        int width = frame.getWidth();
                        int height = frame.getHeight();

                        // A wider frame, such as 1920x1080, asks for landscape, sets isPortrait to
                        // true and labels the rotation text "Portrait". A taller frame does the
                        // opposite. A square frame matches neither branch and leaves the
                        // orientation as it was.
                        if (width > height) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            isPortrait = true;
                            rotationText.setText("Portrait");
                        }
                        if (width < height) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            isPortrait = false;
                            rotationText.setText("Landscape");
                        }
                    } catch (Exception ex) {
                        Log.e("MediaMetadataRetriever", "- Failed to rotate the video");
                    }
                }
            }

            @Override
            public void onBuffering(MediaPlayerClassic player, boolean buffering) {

            }

            @Override
            public void onError(MediaPlayerClassic player, Exception error) {

            }

            @Override
            public void onTracksChanged(int position) {

            }

            @Override
            public void onCompleted(MediaPlayerClassic player) {

                // Moves to the next item while one remains. With 3 items and index 1 it plays
                // index 2, and playTrack returns here. At index 2 or with no playlist,
                // onBackPressed saves the position and finishes.
                if (playlist != null) {
                    if ((playlistIndex.intValue()) < playlist.size() - 1) {
                        playTrack(playlistIndex + 1);
                        return;
                    } else {
                        onBackPressed();
                    }
                }
                onBackPressed();
            }
        });
    }

    /**
     * Created with the activity on the main thread. The runnables below are posted to it, so they
     * run on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Removing first means a repeated onPostCreate never queues the task twice. It runs 100 ms
        // later.
        handler.removeCallbacks(postCreateTask);
        handler.postDelayed(postCreateTask, 100);
    }

    public void loadNativeAd() {
        // The ad is requested only when AdsConfig allows it. AdLoadListener gets this activity so
        // it can fill the ad layouts when the ad arrives.
        if (AdsConfig.getInstance().isAdEnabled()) {
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");

            NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                    .withAdListener(new AdLoadListener(this))
                    .build();

            nativeAd.loadAd(loadAdConfig);
        }
    }

    /**
     * Each runnable keeps a reference to this activity and is meant to be posted on handler.
     */
    public final Runnable hideControlsTask = new HideControlsTask(this);

    public final Runnable postCreateTask = new PostCreateTask(this);

    public final Runnable showControlsTask = new ShowControlsTask(this);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A tap outside the focused EditText clears its focus and hides the soft keyboard. The
        // event is still passed to super either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {

                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Stores the current playback position, in milliseconds from the player, under "starttime"
        // in the saved state.
        state.putInt("starttime", player.getCurrentPosition());
        super.onSaveInstanceState(state);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground, including when
        // picture-in-picture starts.
        player.pause();
    }

    @Override
    public void onBackPressed() {

        // The position is saved as a string under "recent_time". commit writes it synchronously,
        // so it is stored before finish.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("recent_time", String.valueOf(player.getCurrentPosition()));
        editor.commit();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the system bars in sticky immersive mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true with no items added, so the menu is shown but empty.
        super.onCreateOptionsMenu(menu);
        // Return true to display menu
        // Empty menu
        return true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // On entering picture-in-picture, playback restarts and a receiver is registered for the
        // "media_control" broadcasts that the PiP action's PendingIntent sends.
        if (isInPictureInPictureMode) {
            player.start();

            // Registering a PiP broadcast listener
            pipControlReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Ignores null intents and any other action.
                    if (intent == null || !"media_control".equals(intent.getAction())) {
                        return;
                    }

                    // Remote operation from intent extras
                    int controlType = intent.getIntExtra("control_type", 0);

                    switch (controlType) {
                        case 1: {
                            // play
                            player.start();
                            break;
                        }
                        case 2: {
                            // pause
                            player.pause();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            };
            registerReceiver(pipControlReceiver, new IntentFilter("media_control"));
        } else {
            // On leaving picture-in-picture, the receiver registered on entry is removed. If
            // playback is paused, the controls are shown so the user can resume.
            unregisterReceiver(pipControlReceiver);
            pipControlReceiver = null;
            if (player != null && !player.isPlaying()) {
                player.showControls();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public boolean isPipSupported() {
        // Picture-in-picture needs API 26 or later and the device feature. Some devices at that
        // level still lack the feature.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE));
    }

    /** Loads, titles and plays the playlist item at index. */
    public void playTrack(int index) {
        // Callers keep index inside the playlist; onCompleted checks index + 1 < size before
        // calling.
        playlistIndex = index;
        String path = playlist.get(index).toString();
        player.reset();
        player.setSource(Uri.fromFile(new File(path)));
        // The title is taken after the last slash in the same way as fileName. fileName itself is
        // not updated.
        title = path.substring(path.lastIndexOf("/") + 1);
        player.getToolbar().setTitle(title);
    }

    public void showToast(String str) {
        Toast.makeText(activityContext, str, Toast.LENGTH_SHORT).show();
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void updatePipActions(int iconId, String title, int controlType, int requestCode) {

        // Each call replaces the whole action list with one action, so the PiP window shows only
        // play or only pause.
        ArrayList actions = new ArrayList();

        // Flag 0 reuses any PendingIntent with the same request code and unchanged extras.
        // Separate request codes (1 and 2) keep the play and pause intents from overwriting each
        // other.
        final PendingIntent intent = PendingIntent.getBroadcast(
                VideoPlayerActivity.this,
                requestCode,
                new Intent("media_control").putExtra("control_type", controlType),
                0);

        final Icon icon = Icon.createWithResource(VideoPlayerActivity.this, iconId);
        actions.add(new RemoteAction(icon, title, title, intent));
        pipParamsBuilder.setActions(actions);
        setPictureInPictureParams(pipParamsBuilder.build());
    }

    @SuppressLint("NewApi")
    public class SubtitleSearchTask extends AsyncTask<String, Integer, String> {
        /**
         * The dialog is built when the task object is created, so activityContext must already be
         * set.
         */
        public ProgressDialog progressDialog = new ProgressDialog(activityContext);

        @Override
        public String doInBackground(String... dummy) {
            // A new client is stored in the shared field on each search. SubtitleDownloadTask
            // later uses this same instance.
            subtitleClient = new g.e.a.b.a();

            String url = "https://rest.opensubtitles.org/search";
            String query;
            // The search is fixed to English.
            String language = "eng";

            try {
                query = URLEncoder.encode(subtitleQuery, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            if (query != null) {
                // Adds the encoded query as a path segment. For example, "my movie" encodes to
                // "my+movie" and gives "/query-my+movie/sublanguageid-eng".
                url += "/query-" + query;
            }
            url += "/sublanguageid-" + language;

            try {
                // The result goes into the shared subtitleEntries. If this fails, the task logs
                // the error and returns early, without building new names.
                subtitleEntries = subtitleClient.b("TemporaryUserAgent", url);
            } catch (Exception e) {
                Log.e("OpenSubtitlesDemo", "SubtitleLanguage query failed.", e);
                return "";
            }

            if (subtitleEntries.length > 0) {
                // Names line up with entries index for index, so a row picked in the dialog is
                // also an index into subtitleEntries.
                subtitleNames = new String[subtitleEntries.length];
                for (int i = 0; i < subtitleEntries.length; ++i) {
                    subtitleNames[i] = subtitleEntries[i].subFileName;
                }
            }
            return "";
        }

        @Override
        public void onPreExecute() {
            progressDialog.setMessage("Searching Subtitles...");
            progressDialog.show();
        }

        @Override
        public void onPostExecute(String result) {
            // The progress dialog is always dismissed. Null names give a toast, and an empty array
            // shows nothing.
            progressDialog.dismiss();

            if (subtitleNames != null) {
                if (subtitleNames.length > 0) {
                    final Dialog dialog = new Dialog(activityContext);
                    dialog.setContentView(R.layout.popup_list_subtitle);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Full width, with height wrapped to the list's content.
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                    ListView subtitleList = dialog.findViewById(R.id.ListLikersList);
                    ArrayAdapter adapter = new ArrayAdapter(VideoPlayerActivity.this,R.layout.listtext , subtitleNames);

                    subtitleList.setAdapter(adapter);
                    // SubtitlePickListener gets the dialog so it can close it after the user picks
                    // a row.
                    subtitleList.setOnItemClickListener(new SubtitlePickListener(VideoPlayerActivity.this,dialog));
                    dialog.show();
                }
            } else {
                Toast.makeText(activityContext, "Service Unavailable, Try again!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class SubtitleDownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... dummy) {

            // Downloaded subtitles are saved in the public Downloads folder, under the entry's
            // file name.
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Subtitle picked from the search results
            g.e.a.a.a subtitles = subtitleEntries[subtitleIndex.intValue()];

            if (subtitles == null) {
                Log.w("OpenSubtitlesDemo", "No subtitles found. Try changing the language or query.");
            } else {
                File destination = new File(directory, subtitles.subFileName);

                try {
                    // getUriForFile throws IllegalArgumentException when the file is outside the
                    // provider's configured paths. That goes to the catch below, which sets
                    // subtitleUri to null.
                    subtitleUri = FileProvider.getUriForFile(VideoPlayerActivity.this, "com.player.allmediaplayer.provider", destination);
                    subtitleClient.a(activityContext, subtitles, subtitleUri);
                    // The content URI's path is not the file's: the downloaded file is what gets parsed.
                    subtitleUri = Uri.fromFile(destination);
                } catch (Exception e) {
                    Log.e("OpenSubtitlesDemo", "Failed to download subtitles", e);
                    subtitleUri = null;
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {

            if (subtitleUri != null) {
                // Shows the saved file's path to the user before parsing.
                showToast(subtitleUri.getPath());
                String fPath = subtitleUri.getPath();
                if (fPath != null) {
                    Uri path = Uri.fromFile(new File(fPath));

                    SubtitleCaptionsView subtitleView = player.subtitleView;
                    // The file is always parsed as SubRip, whatever its extension.
                    subtitleView.format = SubtitleCaptionsView.SubtitleFormat.SUBRIP;

                    if (path == null) {
                        subtitleView.captions = new TreeMap<>();
                    } else {
                        String trackPath = path.getPath();
                        // captions stays null unless parsing succeeds, and the assignment below
                        // stores it either way.
                        TreeMap<Long, SubtitleCaptionsView.CaptionLine> captions = null;
                        FileInputStream stream = null;
                        try {
                            stream = new FileInputStream(new File(trackPath));
                            TreeMap<Long, SubtitleCaptionsView.CaptionLine> parsed = SubtitleCaptionsView.parseCaptions(stream, subtitleView.format);
                            SubtitleCaptionsView.CaptionsListener listener = subtitleView.listener;
                            if (listener != null) {
                                // The listener is told the load succeeded, with the track path and
                                // 0.
                                listener.onCaptionsLoaded(trackPath, 0);
                            }
                            captions = parsed;
                        } catch (Exception e) {
                            SubtitleCaptionsView.CaptionsListener listener = subtitleView.listener;
                            if (listener != null) {
                                // On failure the listener gets the exception, and the view keeps
                                // the null captions from this load.
                                listener.onCaptionsError(e, trackPath, 0);
                            }
                            e.printStackTrace();
                        } finally {
                            // The stream is closed whether parsing succeeded or threw; a close
                            // failure is only printed.
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        subtitleView.captions = captions;
                    }
                }
            }
        }
    }
}
