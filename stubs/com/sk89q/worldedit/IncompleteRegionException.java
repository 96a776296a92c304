// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit;

public class IncompleteRegionException extends Exception {
}
