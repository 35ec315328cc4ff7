package com.zennorix.huijiao.call.random.bean.content;

import java.util.List;

/**
 * A topic of a talk game: its lines, shown one after another.
 */
public class TopicLines {
    private List<String> lines;

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        this.lines = lines;
    }
}
