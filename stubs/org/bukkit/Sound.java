// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
