// Stand-in for Bukkit's Sound: the sounds At plays.
package org.bukkit;

public enum Sound {
    BLOCK_WOOD_BUTTON_CLICK_OFF, ENTITY_ENDERDRAGON_GROWL, ENTITY_EXPERIENCE_ORB_PICKUP
}
