// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.*;
import org.bukkit.command.CommandSender;

public interface Player extends Entity, OfflinePlayer, CommandSender {

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    void playSound(Entity entity, Sound sound, float volume, float pitch);

    Spigot spigot();

    /**
     * Abstract here, while Bukkit's Spigot is concrete and its methods throw
     * UnsupportedOperationException.
     */
    abstract class Spigot {
        public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
