// Stand-in for the Minecraft server: starts the plug-in in plugin.yml and plays it console lines.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new File("plugins"));
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop")) {
            String[] w = line.split(" ", 3);
            Player p = Bukkit.getOnlinePlayers().stream().filter(o -> w.length > 2 && o.getName().equals(w[1]))
                    .findAny().orElse(null);
            if (w[0].equals("join") && w.length > 1) {
                Bukkit.getOnlinePlayers().add(new Player(w[1], w.length > 2 ? w[2].split(" ") : new String[0]));
            } else if (w[0].equals("chat") && p != null) {
                chat(p, w[2]);
            } else if (w[0].equals("tab") && p != null) {
                System.out.println(w[1] + " may complete " + tab(p, w[2]));
            } else {
                System.out.println("usage: join NAME [PERMISSION...] | chat NAME TEXT | tab NAME BUFFER | stop");
            }
        }
        plugin.onDisable();
    }

    // Makes plugin.yml's main class, with plugins/<name>/ as its folder.
    public static JavaPlugin load(File plugins) throws Exception {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
        plugin.init(new File(plugins, (String) yml.get("name")));
        return plugin;
    }

    // True if cancelled; else everyone gets the line as normal chat.
    public static boolean chat(Player p, String text) throws Exception {
        AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
        Bukkit.getPluginManager().callEvent(e);
        if (!e.isCancelled()) {
            // Unlike Bukkit, which sends an uncancelled chat to the event's recipients in the
            // event's format, this stub sends "<name> text" to every online player.
            Bukkit.getOnlinePlayers().forEach(o -> o.sendMessage("<" + p.getName() + "> " + text));
        }
        return e.isCancelled();
    }

    public static List<String> tab(Player p, String buffer) throws Exception {
        TabCompleteEvent e = new TabCompleteEvent(p, buffer, new ArrayList<>());
        Bukkit.getPluginManager().callEvent(e);
        return e.getCompletions();
    }
}
