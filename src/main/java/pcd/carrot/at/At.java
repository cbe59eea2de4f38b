/*
 * Bukkit plugin that turns a chat message whose first word is "@name" or "@a" into a mention. On
 * enable, missing config text keys get defaults, are saved, and the plugin registers itself as its
 * own event listener. Tab completion offers "@" plus online player names, and "@a". Chat that
 * contains "@" is cancelled and rebuilt from config formats for each online player. Mentioned
 * players get a title, a highlighted copy and a sound.
 */
package pcd.carrot.at;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.server.TabCompleteEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class At extends JavaPlugin implements Listener {
    @Override
    public void onEnable() {
        // Each key is set only when absent, so values edited in the config survive restarts;
        // saveConfig then writes any filled-in defaults to disk.
        if (!getConfig().contains("Format")) {
            getConfig().set("Format", "&b%pn% &3>> &7%msg%");
        }
        if (!getConfig().contains("AtAllFormat")) {
            getConfig().set("AtAllFormat", "&c%pn% &3>> &b%msg%");
        }
        if (!getConfig().contains("Title")) {
            getConfig().set("Title", "&b有人@你 &6By: %pn%");
        }
        if (!getConfig().contains("AtAllTitle")) {
            getConfig().set("AtAllTitle", "&b@全体成员 &6By: %pn%");
        }
        if (!getConfig().contains("SubTitle")) {
            getConfig().set("SubTitle", "&7%msg%");
        }
        saveConfig();
        reloadConfig();
        Bukkit.getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
    }

    @EventHandler
    public void onAt(TabCompleteEvent e) {
        // Only buffers that start with "@" are handled; any other completion is left as the server
        // built it.
        if (e.getBuffer().startsWith("@")) {
            if (e.getSender() instanceof Player) {
                Player p = (Player) e.getSender();
                p.playSound(p.getLocation(), Sound.BLOCK_WOOD_BUTTON_CLICK_OFF, 1.0F, 1.0F);
            }
            // Every "@" is removed, so "@St" gives "St", and a bare "@" gives an empty string,
            // which returns the full candidate list.
            String name = e.getBuffer().replace("@", "");
            List<String> pName = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                pName.add("@" + p.getName());
            }
            // "@a" is offered to every sender; the At.all permission is checked only when
            // chatting.
            pName.add("@a");
            if (name.equals("")) {
                e.setCompletions(pName);
                return;
            }
            List<String> allName = new ArrayList<>();
            for (String s : pName) {
                String rn = s.replace("@", "");
                // Spaces are stripped and the prefix match is case-sensitive, so "St" matches
                // "Steve" but not "steve".
                rn = rn.replace(" ", "");
                if (rn.startsWith(name)) {
                    allName.add("@" + rn);
                }
            }
            e.setCompletions(allName);
        }
    }

    @EventHandler
    public void onChatAt(AsyncPlayerChatEvent e) {
        // Any "@" in the message triggers the rebuild, but only the first word is read as the
        // target: "hi @Bob" gives atMsg "hi", and no one is mentioned.
        if (e.getMessage().contains("@") && e.getPlayer().hasPermission("At.use")) {
            String[] words = e.getMessage().split(" ");
            // "@Bob hello" splits into ["@Bob", "hello"], so atMsg is "Bob".
            String atMsg = words[0].replace("@", "");
            for (Player p : Bukkit.getOnlinePlayers()) {
                // This check runs inside the player loop, so an "@a" title reaches each online
                // player except the sender.
                if (atMsg.equals("a") && e.getPlayer().hasPermission("At.all")) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("§b");
                    for (String s : words) {
                        sb.append(s).append(" ").append("§7");
                    }
                    // The loop puts "§b" before the message and appends a space and "§7" after
                    // each word, so "@a hi all" builds "§b@a §7hi §7all §7". Removing the mention
                    // prefix leaves "hi §7all §7" as the subtitle text.
                    String text = sb.toString().replace("§b@" + atMsg + " §7", "");
                    // Title
                    String title = getConfig().getString("AtAllTitle");
                    if (title.contains("%pn%")) {
                        title = title.replace("%pn%", e.getPlayer().getName());
                    }
                    String subTitle = getConfig().getString("SubTitle");
                    if (subTitle.contains("%msg%")) {
                        subTitle = subTitle.replace("%msg%", text);
                    }
                    if (!p.getName().equals(e.getPlayer().getName())) {
                        p.sendTitle(title.replace("&", "§"), subTitle.replace("&", "§"), 1, 60, 1);
                    }
                }
                // Exact, case-sensitive name match; a player who mentions themselves also gets the
                // title.
                if (atMsg.equals(p.getName())) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("§b");
                    for (String s : words) {
                        sb.append(s).append(" ").append("§7");
                    }
                    String text = sb.toString().replace("§b@" + atMsg + " §7", "");
                    // Title
                    String title = getConfig().getString("Title");
                    if (title.contains("%pn%")) {
                        title = title.replace("%pn%", e.getPlayer().getName());
                    }
                    String subTitle = getConfig().getString("SubTitle");
                    if (subTitle.contains("%msg%")) {
                        subTitle = subTitle.replace("%msg%", text);
                    }
                    // Titles fade in over 1 tick, stay for 60 ticks and fade out over 1 tick.
                    p.sendTitle(title.replace("&", "§"), subTitle.replace("&", "§"), 1, 60, 1);
                }
            }
            // Unlike the subtitle text, this copy keeps the leading "@name" token, so the chat
            // line still shows who was mentioned.
            StringBuffer sb = new StringBuffer();
            sb.append("§b");
            for (String s : words) {
                sb.append(s).append(" ").append("§7");
            }
            // Cancelling stops the default chat broadcast, so each player sees only the formatted
            // copy sent below.
            e.setCancelled(true);
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (atMsg.equals("a") && e.getPlayer().hasPermission("At.all")) {
                    String format = getConfig().getString("AtAllFormat");
                    if (format.contains("%pn%")) {
                        format = format.replace("%pn%", e.getPlayer().getName());
                    }
                    if (format.contains("%msg")) {
                        format = format.replace("%msg%", sb.toString());
                    }
                    if (format.contains("&")) {
                        format = format.replace("&", "§");
                    }
                    // Only the sender's copy swaps the leading "§b@" for "§6@", highlighting their
                    // own "@a".
                    if (p.getName().equals(e.getPlayer().getName())) {
                        p.sendMessage(format.replace("§b@", "§6@"));
                    } else {
                        p.sendMessage(format);
                    }
                    // continue skips the normal-format branch, so an "@a" message is sent once per
                    // player.
                    p.playSound(p.getLocation(), Sound.ENTITY_ENDERDRAGON_GROWL, 1.0F, 1.0F);
                    continue;
                }
                String msg = getConfig().getString("Format");
                if (msg.contains("%pn%")) {
                    msg = msg.replace("%pn%", e.getPlayer().getName());
                }
                if (msg.contains("%msg")) {
                    msg = msg.replace("%msg%", sb.toString());
                }
                if (msg.contains("&")) {
                    msg = msg.replace("&", "§");
                }
                // A player who is not the target gets the plain line, and only the sender hears
                // the pickup sound, once, on their own turn.
                if (!p.getName().equals(atMsg)) {
                    p.sendMessage(msg);
                    // The sender hears this once, on their own turn.
                    if (p.getName().equals(e.getPlayer().getName())) {
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);
                    }
                } else {
                    // The mentioned player's copy is highlighted in gold. If the sender named
                    // themselves, both plays reach them.
                    p.sendMessage(msg.replace("§b@", "§6@"));
                    if (p.getName().equals(e.getPlayer().getName())) {
                        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);
                    }
                    p.playSound(p.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0F, 1.0F);
                }
            }
        }
    }
}
