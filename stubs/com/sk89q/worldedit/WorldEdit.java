// Stand-in for WorldEdit: the members the plug-in calls.
package com.sk89q.worldedit;

import com.sk89q.worldedit.session.SessionManager;

public final class WorldEdit {

    private static final WorldEdit INSTANCE = new WorldEdit();

    private final SessionManager sessionManager = new SessionManager();

    public static WorldEdit getInstance() {
        return INSTANCE;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
