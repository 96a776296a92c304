// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.attribute;

public interface AttributeInstance {
    double getValue();
}
