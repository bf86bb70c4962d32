/*
 * Text view that displays captions, with a parser that turns SubRip text into caption lines keyed
 * by start time. MediaPlayerClassic registers itself as the listener, looks up the caption for the
 * current position in the captions map and sets this view's text from it.
 */
package com.player.allmediaplayer.Player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /**
     * Keyed by start time in milliseconds, so floorEntry finds the latest caption that has already
     * begun; null means none are loaded.
     */
    public TreeMap<Long, CaptionLine> captions;
    public CaptionsListener listener;

    public SubtitleCaptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Reads SubRip: numbered blocks of "hh:mm:ss,mmm --> hh:mm:ss,mmm" and text. */
    public static TreeMap<Long, CaptionLine> parseCaptions(InputStream in, SubtitleFormat format) throws IOException {
        TreeMap<Long, CaptionLine> captions = new TreeMap<>();
        // Blocks are split on blank lines, including lines of only spaces. Because \s also matches
        // \r, \r\n line endings split correctly too.
        Scanner blocks = new Scanner(in, "UTF-8").useDelimiter("\\n\\s*\\n");
        while (blocks.hasNext()) {
            // A limit of 3 keeps all text lines after the timing line in lines[2]. A block with
            // fewer lines matches against "" and fails the check below.
            String[] lines = blocks.next().trim().split("\\R", 3);
            Matcher times = SUBRIP_TIMES.matcher(lines.length == 3 ? lines[1] : "");
            // An optional byte order mark may come before the number. Any block that is not a
            // number, a timing line and text fails the whole parse, so a file that is only partly
            // valid gives no captions.
            if (!lines[0].matches("\uFEFF?\\d+") || !times.matches()) {
                throw new IOException("Not SubRip: " + lines[0]);
            }
            // Line breaks inside the text become \n; for example "Two\r\nlines" becomes
            // "Two\nlines".
            CaptionLine caption = new CaptionLine(millis(times, 1), millis(times, 5), lines[2].replaceAll("\\R", "\n"));
            // When two captions share a start time, only the later one is kept.
            captions.put(caption.start, caption);
        }
        return captions;
    }

    /**
     * Turns four groups, starting at the given index, from hours, minutes, seconds and millis into
     * milliseconds; 00:00:04,500 gives ((0*60+0)*60+4)*1000+500 = 4500.
     */
    private static long millis(Matcher times, int group) {
        return ((Long.parseLong(times.group(group)) * 60 + Long.parseLong(times.group(group + 1))) * 60
                + Long.parseLong(times.group(group + 2))) * 1000 + Long.parseLong(times.group(group + 3));
    }
}
