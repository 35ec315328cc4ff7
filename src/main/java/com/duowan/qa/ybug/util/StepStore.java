package com.duowan.qa.ybug.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The user's latest steps, oldest first; past the capacity the oldest step is dropped.
 */
public class StepStore {
    private final int capacity;
    private final LinkedList<String> steps = new LinkedList<>();

    public StepStore(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(String step) {
        steps.add(step);
        while (steps.size() > capacity) {
            steps.removeFirst();
        }
    }

    public synchronized void clear() {
        steps.clear();
    }

    public synchronized List<String> getSteps() {
        return new ArrayList<>(steps);
    }
}
