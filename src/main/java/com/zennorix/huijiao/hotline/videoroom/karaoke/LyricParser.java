package com.zennorix.huijiao.hotline.videoroom.karaoke;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads lyrics in LRC form ("[mm:ss.xx]text", a line may carry several times) and tells the line
 * sung at a time with the one after it.
 */
public class LyricParser {

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public static class LyricLine implements Comparable<LyricLine> {
        /** When the line begins, in milliseconds. */
        public final long time;
        public final String text;

        public LyricLine(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LyricLine other) {
            return Long.compare(time, other.time);
        }
    }

    private final List<LyricLine> lines = new ArrayList<>();

    /** The lines of an LRC file, in time order; none when it can't be read. */
    public static LyricParser parse(String path) {
        LyricParser parser = new LyricParser();
        if (path == null || !new File(path).exists()) {
            return parser;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                List<Long> times = new ArrayList<>();
                int end = 0;
                while (m.find() && m.start() == end) {
                    long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                    if (m.group(3) != null) {
                        String frac = (m.group(3) + "00").substring(0, 3);
                        ms += Long.parseLong(frac);
                    }
                    times.add(ms);
                    end = m.end();
                }
                String text = line.substring(end).trim();
                for (long t : times) {
                    parser.lines.add(new LyricLine(t, text));
                }
            }
        } catch (IOException | NumberFormatException e) {
            parser.lines.clear();
        }
        Collections.sort(parser.lines);
        return parser;
    }

    public List<LyricLine> getLines() {
        return lines;
    }

    /**
     * The line sung at time (ms) and the one after it (either null when there is none); null when
     * the lyrics have no lines.
     */
    public LyricLine[] getLyricAt(long time) {
        if (lines.isEmpty()) {
            return null;
        }
        int current = -1;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).time <= time) {
                current = i;
            } else {
                break;
            }
        }
        LyricLine upper = current >= 0 ? lines.get(current) : null;
        LyricLine lower = current + 1 < lines.size() ? lines.get(current + 1) : null;
        return new LyricLine[]{upper, lower};
    }
}
