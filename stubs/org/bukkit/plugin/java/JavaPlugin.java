// Stand-in for Bukkit's JavaPlugin, with config.yml in its folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private FileConfiguration config;

    // The server gives the folder before onEnable.
    public void init(File folder) {
        configFile = new File(folder, "config.yml");
        reloadConfig();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void reloadConfig() {
        config = new FileConfiguration(configFile);
    }
}
