/*
 * Holds one gesture-to-action rule and writes it as a line of trigger, action code and parameter
 * separated by semicolons.
 */
package com.teldelin.gravitygestures;

class ActionEntry {
    final String trigger;

    final int actionCode;

    String param;

    ActionEntry(String trigger, int actionCode, String param) {
        this.actionCode = actionCode;
        this.param = param;
        this.trigger = trigger;

    }

    public String serialize() {
        // Semicolons in the parameter become underscores so it stays one field when loadEntries
        // splits the line on ';'. This also rewrites the stored param.
        param = param.replace(';', '_');
        return trigger + ";" + Integer.toString(actionCode) + ";" + param + "\n";
    }
}
