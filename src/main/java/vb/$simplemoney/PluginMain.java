/*
 * Gives each player a currency balance that grows with every broken block and can be shown on
 * demand. Display and reward settings come from simplemoney.yml in the plugin's data folder, which
 * is reloaded from disk on each command or block break, so edits apply without a restart. onEnable
 * stores the static instance, copies the bundled default config, and registers this class and
 * PlayerDataManager as listeners. Balances are read and written through PlayerDataManager under
 * the key "Money" and saved on shutdown.
 */
package vb.$simplemoney;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginMain extends JavaPlugin implements Listener {

    private static PluginMain instance;


    @Override
    public void onEnable() {
        // Must run before createResourceFile, which finds the data folder through getInstance;
        // until this line getInstance returns null.
        instance = this;
        this.getServer().getPluginManager().registerEvents(this, this);
        PluginMain.createResourceFile("simplemoney.yml");
        this.getServer().getPluginManager().registerEvents(PlayerDataManager.getInstance(), this);
        try {
            Bukkit.getConsoleSender().sendMessage("SimpleMoney Enabled : FIRST RUN!");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDisable() {
        // Persists the balances held by PlayerDataManager before the plugin unloads.
        PlayerDataManager.getInstance().saveAllData();
        try {
            Bukkit.getConsoleSender().sendMessage("SimpleMoney Disabled");
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Both commands cast the sender to a player type, so a console sender fails the cast; the
        // exception is caught and only printed.
        if (cmd.getName().equalsIgnoreCase("balanceenable")) {
            try {
                // Stores 0.0 as the sender's "Money" value, overwriting any existing balance.
                PlayerDataManager.getInstance().setData(((OfflinePlayer) sender), "Money", 0.0);
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return true;
        } else if (cmd.getName().equalsIgnoreCase("balance")) {
            // FadeInTicks, StayTicks and FadeOutTicks must be numeric in the config because each
            // is cast to Number; the file is loaded once per value read.
            try {
                ((Player)sender).sendTitle(ChatColor.translateAlternateColorCodes('&', "&b&lYou Have:"),
                        (ChatColor.translateAlternateColorCodes('&', "&6&l")+ PlayerDataManager.getInstance().getData(((OfflinePlayer) sender), "Money")+" "+YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("CurrencyName")), ((Number) YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("FadeInTicks")).intValue(), ((Number) YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("StayTicks")).intValue(), ((Number) YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("FadeOutTicks")).intValue());
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        // Returning true for every command name means Bukkit never prints a usage message.
        return true;
    }

    public static void procedure(String procedure, List args) throws Exception {
    }

    public static Object function(String function, List args) throws Exception {
        return null;
    }

    /**
     * Turns any value into a List: a List is returned as is, an array is copied element by element
     * (int[]{1, 2} gives [1, 2]), a Collection is copied, an Iterator is drained, and anything
     * else becomes a one-element list.
     */
    public static List createList(Object o) {
        if (o instanceof List)
            return (List) o;
        List list = new ArrayList();
        if (o.getClass().isArray()) {
            int length = Array.getLength(o);
            for (int i = 0; i < length; i++) {
                list.add(Array.get(o, i));
            }
        } else if (o instanceof Collection) {
            list.addAll((Collection) o);
        } else if (o instanceof Iterator) {
            ((Iterator) o).forEachRemaining(list::add);
        } else {
            list.add(o);
        }
        return list;
    }

    public static void createResourceFile(String path) {
        Path file = PluginMain.getInstance().getDataFolder().toPath().resolve(path);
        // Copies the bundled resource only when no file exists, so an edited config is never
        // overwritten; createDirectories makes the data folder on first run.
        if (Files.notExists(file)) {
            try (InputStream in = PluginMain.class.getResourceAsStream("/" + path)) {
                Files.createDirectories(file.getParent());
                Files.copy(in, file);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
    public static PluginMain getInstance() {
        return instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event) throws Exception {
        // The action bar shows the balance read before this break's reward is added, so it lags by
        // one reward.
        event.getPlayer().spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.translateAlternateColorCodes('&', "&6&l")+ PlayerDataManager.getInstance().getData(event.getPlayer(), "Money")+" "+YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("CurrencyName")));
        event.getPlayer().playSound(event.getPlayer(), Sound.BLOCK_NOTE_BLOCK_CHIME, 0.5f, 2f);
        // The reward is a random double in [MinMoney, MaxMoney), rounded to a whole number. With 1
        // and 5, a draw of 3.6 rounds to 4, so a balance of 10.0 becomes 14.0. nextDouble throws
        // if MinMoney is not below MaxMoney.
        PlayerDataManager.getInstance().setData(event.getPlayer(), "Money", ((Number)PlayerDataManager.getInstance().getData(event.getPlayer(), "Money")).doubleValue() + Math.round(ThreadLocalRandom.current().nextDouble(((Number)YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("MinMoney")).doubleValue(), ((Number)YamlConfiguration.loadConfiguration(new File(PluginMain.getInstance().getDataFolder(), "simplemoney.yml")).get("MaxMoney")).doubleValue())));
    }
}
