// Stand-in for Bukkit's Bukkit and the server, whose main feeds the plug-in typed lines.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

    private static final List<Listener> listeners = new ArrayList<>();

    public static ConsoleCommandSender getConsoleSender() {
        return System.out::println;
    }

    public static Server getServer() {
        // Registering ignores the plugin argument and never checks that it is enabled, as Bukkit
        // does.
        return () -> (listener, plugin) -> listeners.add(listener);
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File("plugins", (String) description.get("name")));
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            if (words.length < 2)
                continue;
            Player player = new OnlinePlayer(words[0]);
            String name = words[1].substring(1);
            if (words[1].equals("break")) {
                BlockBreakEvent event = new BlockBreakEvent(player);
                for (Listener listener : listeners)
                    for (Method method : listener.getClass().getMethods())
                        if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == BlockBreakEvent.class)
                            try {
                                method.invoke(listener, event);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
            } else if (words[1].startsWith("/") && ((Map<?, ?>) description.get("commands")).containsKey(name)) {
                // The boolean from onCommand is ignored here, whereas Bukkit shows the command's
                // usage message when it is false.
                plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
            } else {
                player.sendMessage("Unknown command");
            }
        }
        plugin.onDisable();
        listeners.clear();
    }

    private record OnlinePlayer(String name) implements Player {

        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(name.getBytes());
        }

        public void sendMessage(String message) {
            System.out.println(name + " chat " + message);
        }

        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            System.out.println(name + " title " + title + " | " + subtitle + " " + fadeIn + " " + stay + " " + fadeOut);
        }

        public void playSound(Entity entity, Sound sound, float volume, float pitch) {
            System.out.println(name + " sound " + sound + " " + volume + " " + pitch);
        }

        public Spigot spigot() {
            return new Spigot() {
                public void sendMessage(ChatMessageType position, BaseComponent... components) {
                    System.out.println(name + " " + position + " " + BaseComponent.toLegacyText(components));
                }
            };
        }
    }
}
