/*
 * Each addSample updates the running extremes, may append a swing and its timestamp to two
 * parallel lists, then prunes both lists from the front by the window. getSequences reads the
 * pruned swings. clear and resetExtremes reset the swings and the extremes separately, and
 * setThreshold changes the trigger level between samples.
 */
package com.teldelin.gravitygestures;

import java.util.ArrayList;

/**
 * Turns one axis's samples into swings: 2 when the value reaches +threshold, 3 when it reaches
 * -threshold. After a swing the next one counts only once the value has come back within
 * +-returnLevel. Swings older than the window before the newest sample drop out.
 */
class SwingDetector {
    private static final int UP = 2;
    private static final int DOWN = 3;

    private final float returnLevel;
    private final long windowNs;
    private float threshold;
    private boolean armed = true;
    private final ArrayList<Integer> swings = new ArrayList<>();
    private final ArrayList<Long> swingTimes = new ArrayList<>();
    /**
     * Both start at 0 and are reset to 0, so getPeakTilt is never negative.
     */
    private float highest;
    private float lowest;

    SwingDetector(float returnLevel, float threshold, long windowNs) {
        this.returnLevel = returnLevel;
        this.threshold = threshold;
        this.windowNs = windowNs;
    }

    void addSample(float value, long timestampNs) {
        highest = Math.max(highest, value);
        lowest = Math.min(lowest, value);
        // Example with threshold 8 and returnLevel 2: samples 9, 10, 1, -9 record UP at 9, ignore
        // 10 while disarmed, rearm at 1 and record DOWN at -9. A value between 2 and 8 leaves the
        // state alone.
        if (armed && Math.abs(value) >= threshold) {
            swings.add(value > 0 ? UP : DOWN);
            swingTimes.add(timestampNs);
            armed = false;
        } else if (!armed && Math.abs(value) < returnLevel) {
            armed = true;
        }
        // Only the front is checked, so timestamps must not go backward; a swing exactly windowNs
        // old is kept.
        while (!swingTimes.isEmpty() && swingTimes.get(0) < timestampNs - windowNs) {
            swings.remove(0);
            swingTimes.remove(0);
        }
    }

    /** Every run of n consecutive swings inside the window. */
    ArrayList<ArrayList<Integer>> getSequences(int n) {
        ArrayList<ArrayList<Integer>> sequences = new ArrayList<>();
        for (int i = 0; i + n <= swings.size(); i++) {
            sequences.add(new ArrayList<>(swings.subList(i, i + n)));
        }
        return sequences;
    }

    /** Forgets the swings; the highest and lowest values stay. */
    void clear() {
        swings.clear();
        swingTimes.clear();
    }

    void resetExtremes() {
        highest = 0;
        lowest = 0;
    }

    /** How far the values reached both ways: the smaller of the highest and minus the lowest. */
    float getPeakTilt() {
        return Math.min(highest, -lowest);
    }

    void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
