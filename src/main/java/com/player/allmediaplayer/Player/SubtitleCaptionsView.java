package com.player.allmediaplayer.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shows the caption lines of a subtitle track. */
public class SubtitleCaptionsView extends TextView {

    public enum SubtitleFormat { SUBRIP }

    public interface CaptionsListener {
        void onCaptionsLoaded(String path, int index);

        void onCaptionsError(Exception error, String path, int index);
    }

    public static class CaptionLine {
        public final long start, end;
        public final String text;

        public CaptionLine(long start, long end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private static final Pattern SUBRIP_TIMES = Pattern.compile(
            "(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{3})\\s*-->\\s*(\\d+):(\\d\\d):(\\d\\d)[,.](\\d{3}).*");

    public SubtitleFormat format;
    /** Captions by start time in milliseconds. */
    public TreeMap<Long, CaptionLine> captions;
    public CaptionsListener listener;

    public SubtitleCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads SubRip: numbered blocks of "hh:mm:ss,mmm --> hh:mm:ss,mmm" and text lines. */
    public static TreeMap<Long, CaptionLine> parseCaptions(InputStream in, SubtitleFormat format) throws IOException {
        TreeMap<Long, CaptionLine> captions = new TreeMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            Integer.parseInt(line.replace("\uFEFF", "").trim());
            Matcher times = SUBRIP_TIMES.matcher(String.valueOf(reader.readLine()).trim());
            if (!times.matches()) {
                throw new IOException("Not a SubRip time line after caption " + line.trim());
            }
            StringBuilder text = new StringBuilder();
            while ((line = reader.readLine()) != null && !line.trim().isEmpty()) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
            CaptionLine caption = new CaptionLine(millis(times, 1), millis(times, 5), text.toString());
            captions.put(caption.start, caption);
        }
        return captions;
    }

    private static long millis(Matcher times, int group) {
        return ((Long.parseLong(times.group(group)) * 60 + Long.parseLong(times.group(group + 1))) * 60
                + Long.parseLong(times.group(group + 2))) * 1000 + Long.parseLong(times.group(group + 3));
    }
}
