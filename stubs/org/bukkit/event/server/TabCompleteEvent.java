// Stand-in for Bukkit's TabCompleteEvent.
package org.bukkit.event.server;

import java.util.List;

import org.bukkit.command.CommandSender;

public class TabCompleteEvent {
    private final CommandSender sender;
    private final String buffer;
    private List<String> completions;

    public TabCompleteEvent(CommandSender sender, String buffer, List<String> completions) {
        this.sender = sender;
        this.buffer = buffer;
        this.completions = completions;
    }

    public CommandSender getSender() {
        return sender;
    }

    public String getBuffer() {
        return buffer;
    }

    public List<String> getCompletions() {
        return completions;
    }

    public void setCompletions(List<String> completions) {
        // Bukkit's setCompletions rejects null; this stub stores it.
        this.completions = completions;
    }
}
