/*
 * Pairs a reward's console commands with its chat messages; the getters return the stored arrays
 * themselves.
 */
package com.belrinia.loginstreaks;

public class Reward {

    private String[] commands;
    private String[] messages;

    public Reward(String[] commands, String[] messages) {
        this.commands = commands;
        this.messages = messages;
    }

    public String[] getCommands() {
        return commands;
    }

    public String[] getMessages() {
        return messages;
    }
}
