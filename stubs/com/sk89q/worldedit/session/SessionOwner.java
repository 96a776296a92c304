// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit.session;

public interface SessionOwner {
}
