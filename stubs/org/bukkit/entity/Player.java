// Stand-in for Bukkit's Player: keeps and prints all it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    public final List<String> received = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = Arrays.asList(permissions);
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Bukkit plays the sound at the location; this stub ignores location, volume and pitch and
        // records a line.
        sendMessage("sound " + sound);
    }

    public void sendTitle(String title, String subTitle, int fadeIn, int stay, int fadeOut) {
        sendMessage("title " + title + " / " + subTitle);
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println(name + " <- " + message);
    }
}
