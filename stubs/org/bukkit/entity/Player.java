// Stand-in for the Paper (Bukkit) API: the members the plug-in calls.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.command.CommandSender;

/** A player of the stand-in server: what it is sent is printed as "[NAME] text". */
public class Player implements LivingEntity, CommandSender {

    private final String name;
    private final PrintStream out;
    private Location location;
    private boolean op;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** Where the stand-in server puts the player after a move that was not cancelled. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission is granted exactly when the player is op, unlike Bukkit, which checks
        // each permission node.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean teleport(Location target) {
        location = target;
        sendMessage("teleport " + target);
        return true;
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        // Every attribute reports a fixed 20 here, whatever was asked or set.
        return () -> 20;
    }

    public void setHealth(double health) {
        sendMessage("health " + health);
    }

    public void setFoodLevel(int food) {
        sendMessage("food " + food);
    }

    public void setSaturation(float saturation) {
        sendMessage("saturation " + saturation);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title " + title + " / " + subtitle);
    }

    public void sendActionBar(String message) {
        sendMessage("action bar " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sendMessage("sound " + sound);
    }
}
