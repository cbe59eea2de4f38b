// Stand-in for Bukkit's Bukkit: the plugin manager and the online players.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    private static final PluginManager MANAGER = new PluginManager();
    private static final List<Player> ONLINE = new ArrayList<>();

    public static PluginManager getPluginManager() {
        return MANAGER;
    }

    public static List<Player> getOnlinePlayers() {
        return ONLINE;
    }
}
