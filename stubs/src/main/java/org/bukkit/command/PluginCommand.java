// Stand-in for Bukkit's PluginCommand: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin plugin) {
        super(name);
        this.plugin = plugin;
        this.executor = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor == null ? plugin : executor;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // No enabled or permission check and no usage message on false here, unlike Bukkit.
        return executor.onCommand(sender, this, label, args);
    }
}
