// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names, with a "Vault" plug-in and
// in-memory economy and permission providers, and plays a session read line by line (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final World world = new World("world");
    private final Map<String, Player> players = Collections.synchronizedMap(new LinkedHashMap<String, Player>());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final Economy economy;
    private final MemoryPermission permission = new MemoryPermission();
    private JavaPlugin plugin;
    private int nextEntityId = 1;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.economy = new Economy(out);
    }

    /** Starts the server in the folder given, or the working directory, on the session from standard input. */
    public static void main(String[] args) throws IOException {
        Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
        server.addVault(true);
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    /** Registers a plug-in named "Vault" and, with providers, the in-memory economy and permissions. */
    public void addVault(boolean providers) {
        pluginManager.addPlugin("Vault", "Vault");
        if (providers) {
            servicesManager.register(Economy.class, economy);
            servicesManager.register(Permission.class, permission);
        }
    }

    /** Enables the plug-in, plays the session and disables the plug-in at its end. */
    public void run(BufferedReader session) throws IOException {
        loadPlugin();
        for (String line = session.readLine(); line != null; line = session.readLine()) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            print("> " + line);
            try {
                step(line.split("\\s+"));
            } catch (RuntimeException | InterruptedException e) {
                print("[server] " + e);
            }
        }
        pluginManager.disablePlugin(plugin);
    }

    @SuppressWarnings("unchecked")
    private void loadPlugin() throws IOException {
        ClassLoader loader = Server.class.getClassLoader();
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        try {
            plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + name, e);
        }
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))),
                new File(folder, "plugins" + File.separator + name));
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(command, new PluginCommand(command, plugin));
        }
        for (Map.Entry<String, Map<String, Object>> entry
                : ((Map<String, Map<String, Object>>) yml.get("permissions")).entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue().get("default"))) {
                defaultPermissions.add(entry.getKey());
            }
        }
        pluginManager.addPlugin(name, plugin);
        Bukkit.setServer(this);
        print("[server] enabling " + name);
        pluginManager.enablePlugin(plugin);
    }

    private void step(String[] words) throws InterruptedException {
        switch (words[0]) {
            case "groups":
                permission.groups.addAll(Arrays.asList(words).subList(1, words.length));
                break;
            case "join":
                Player joined = new Player(this, words[1], nextEntityId++, words.length > 2 && words[2].equals("op"));
                players.put(words[1], joined);
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
                break;
            case "money":
                economy.depositPlayer(words[1], Double.parseDouble(words[2]));
                break;
            case "cmd":
                CommandSender sender = words[1].equals("console") ? console : player(words[1]);
                dispatchCommand(sender, join(words, 2));
                break;
            case "place":
                place(player(words[1]), block(words, 2));
                break;
            case "edit":
                edit(player(words[1]), block(words, 2), join(words, 5));
                break;
            case "click":
                pluginManager.callEvent(
                        new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                break;
            case "break":
                Block broken = block(words, 2);
                BlockBreakEvent breakEvent = new BlockBreakEvent(broken, player(words[1]));
                pluginManager.callEvent(breakEvent);
                if (!breakEvent.isCancelled()) {
                    broken.setType(Material.AIR);
                    broken.setLines(new String[] {"", "", "", ""});
                }
                break;
            case "sign":
                Block block = block(words, 1);
                print("[sign] " + block.getType()
                        + (block.getState() == null ? "" : " " + String.join(" | ", block.getLines())));
                break;
            case "wait":
                Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                break;
            default:
                print("[server] unknown step " + words[0]);
        }
    }

    /** Places the last sign item given to the player, or a plain sign, as a sign post. */
    private void place(Player player, Block block) {
        ItemStack item = player.getInventory().takeLast(Material.SIGN);
        Material before = block.getType();
        String[] lines = block.getLines();
        block.setType(Material.SIGN_POST);
        block.setLines(new String[] {"", "", "", ""});
        BlockPlaceEvent event = new BlockPlaceEvent(block, item == null ? new ItemStack(Material.SIGN, 1) : item, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            block.setType(before);
            block.setLines(lines);
        }
    }

    /** Writes the text on the sign's first line unless the change is cancelled. */
    private void edit(Player player, Block block, String text) {
        if (block.getState() == null) {
            throw new IllegalArgumentException("no sign at " + block.getLocation());
        }
        // In Bukkit the SignChangeEvent carries the new lines, and the server writes back the
        // event's lines. This stub builds the event without the text and writes only the first
        // line itself, after the event.
        SignChangeEvent event = new SignChangeEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            String[] lines = block.getLines();
            lines[0] = text;
            block.setLines(lines);
        }
    }

    /** The block at the three coordinates that start at that word. */
    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]),
                Integer.parseInt(words[from + 2]));
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private static String join(String[] words, int from) {
        return String.join(" ", Arrays.asList(words).subList(from, words.length));
    }

    /** Runs the command line for the sender, as if typed after a slash. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            print("[server] /" + commandLine + " threw " + e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public void print(String line) {
        out.println(line);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public World getWorld(String name) {
        // This stub matches its one world by exact name, while CraftBukkit looks worlds up
        // ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    public Collection<Player> getOnlinePlayers() {
        synchronized (players) {
            // This stub returns a mutable copy, while CraftBukkit returns a live read-only view of
            // the online players.
            return new ArrayList<>(players.values());
        }
    }

    public Player getPlayer(String name) {
        // This is an exact, case-sensitive lookup, while Bukkit's getPlayer also matches a name
        // prefix as getPlayerExact does not.
        return players.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        // The name is looked up as given, while Bukkit's command map lowercases it first.
        return commands.get(name);
    }

    public boolean isDefaultPermission(String name) {
        return defaultPermissions.contains(name);
    }

    /** In-memory permission plug-in: the session's groups and each player's groups; each change is printed. */
    private class MemoryPermission extends Permission {
        private final Set<String> groups = new CopyOnWriteArraySet<>();
        private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

        @Override
        public String[] getGroups() {
            return groups.toArray(new String[0]);
        }

        @Override
        public boolean playerAddGroup(Player player, String group) {
            if (!groups.contains(group)) {
                return false;
            }
            groupsOf(player).add(group);
            print("[permissions] " + player.getName() + " + " + group);
            return true;
        }

        @Override
        public boolean playerRemoveGroup(Player player, String group) {
            if (!groupsOf(player).remove(group)) {
                return false;
            }
            print("[permissions] " + player.getName() + " - " + group);
            return true;
        }

        private Set<String> groupsOf(Player player) {
            return members.computeIfAbsent(player.getName(), name -> new CopyOnWriteArraySet<String>());
        }
    }
}
