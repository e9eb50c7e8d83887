/*
 * Holds per-player values from playerdata.yml in memory, keyed by player UUID plus a key name;
 * changes reach disk only through saveAllData.
 */
package vb.$simplemoney;

import java.io.File;
import java.io.IOException;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;

public class PlayerDataManager implements Listener {

    private static final PlayerDataManager instance = new PlayerDataManager();

    /**
     * Built at class load, so PluginMain's instance and data folder must already be set.
     */
    private final File file = new File(PluginMain.getInstance().getDataFolder(), "playerdata.yml");

    private final YamlConfiguration data = YamlConfiguration.loadConfiguration(file);

    public static PlayerDataManager getInstance() {
        return instance;
    }

    public Object getData(OfflinePlayer player, String key) {
        return data.get(player.getUniqueId() + "." + key);
    }

    public void setData(OfflinePlayer player, String key, Object value) {
        data.set(player.getUniqueId() + "." + key, value);
    }

    public void saveAllData() {
        try {
            data.save(file);
        } catch (IOException ex) {
            // A failed save is only printed, and memory keeps the changes.
            ex.printStackTrace();
        }
    }
}
