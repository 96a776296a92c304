// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), GOLD('6'),
    WHITE('f'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
