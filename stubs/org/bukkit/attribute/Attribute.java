// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH
}
