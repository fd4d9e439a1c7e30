/*
 * Bukkit plugin entry point that wires a rank-purchase system together and persists rank signs.
 * onEnable requires Vault, takes the economy and permission providers from the services manager,
 * and builds in-memory repositories and services that share one rank repository. It then registers
 * the event listeners and command executors and creates the shared static logger. The rtload
 * command replays configured ranks as rtadd commands and then rebuilds signs from the config, and
 * onChange writes every sign in the repository back to the config.
 */
package com.jalvania;

import com.fenlavio.repo.IRTPlayerRepo;
import com.fenlavio.repo.IRTSignRepo;
import com.fenlavio.repo.IRankRepo;
import com.fenlavio.repo.MemRTPlayerRepo;
import com.fenlavio.repo.MemRTSignRepo;
import com.fenlavio.repo.MemRankRepo;
import com.fenlavio.repo.SignRepoListener;
import com.jalvania.entity.RTPlayerFactory;
import com.jalvania.entity.RTSign;
import com.jalvania.entity.Rank;
import com.jalvania.events.RankSourceListener;
import com.jalvania.infa.RTLogger;
import com.jalvania.services.IRTPlayerService;
import com.jalvania.services.IRankingService;
import com.jalvania.services.RTPlayerService;
import com.jalvania.services.RankingServiceFactory;
import com.jalvania.services.TimeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin is handed to MemRTSignRepo as its SignRepoListener, so the repository holds a
 * reference back to this class.
 */
public class JalvaNia extends JavaPlugin implements SignRepoListener
{
	private static Logger log;
	private Permission perms = null;                             // Vault 
	private Economy economy = null;
	private IRTPlayerContext playerContext = null;
	
	/**
	 * Static so other classes can log through it; it is only created after all listeners and
	 * commands are registered.
	 */
	public static RTLogger logger = null;
	
	/**
	 * These three are kept as fields because onCommand, loadSigns and saveSigns need them after
	 * onEnable returns.
	 */
	private IRTSignRepo signRepo;
	private IRankingService rankservice;
	private IRankRepo rankrepo;
	
	public JalvaNia()
	{
	}
	
	@Override
	public void onDisable()
	{	
		log.info(String.format("[%s] Disabled Version %s", getDescription().getName(),
                getDescription().getVersion()));
	}

	@Override
	public void onEnable()
	{	
		// Must be assigned before any of the failure messages below are logged.
		log = getLogger();
		
		// Writes the bundled config.yml only when no config file exists yet.
		saveDefaultConfig();
		
		if(!doesVaultDependencyExist())
		{
			log.severe(String.format("[%s] - Disabled due to: No Vault dependency found!", getDescription().getName()));
	        getServer().getPluginManager().disablePlugin(this);
	        return;
		}
		
		// Both setups run before the check, so each field is filled in whenever its own provider
		// is registered.
		boolean economy_result = setupEconomy();
		boolean permission_result = setupPermissions();
		if(!economy_result || !permission_result)
		{
			log.severe(String.format("[%s] - Disabled due to: No required permission and economy plugins found!",
                    getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		if(playerContext == null)
			playerContext = new RTPlayerContext();
		/* dependencies */
		IRTPlayerContext playerContext = new RTPlayerContext();
		// One rank repository is shared by the time manager, player factory, listeners and
		// commands, so they all see the same ranks.
		rankrepo = new MemRankRepo();
		TimeManager tm = new TimeManager(rankrepo);
		IRTPlayerRepo playerrepo = new MemRTPlayerRepo(playerContext);
		RTPlayerFactory playerfactory = new RTPlayerFactory(rankrepo, economy, perms);

		RankingServiceFactory rankfactory = new RankingServiceFactory(this, playerContext);
		
		rankservice = rankfactory.createRankingService();
		
		/* services */
		IRTPlayerService playerService = new RTPlayerService(this, playerContext, playerrepo, playerfactory,tm);
		
		// The casts require both services to implement RankSourceListener; otherwise enabling
		// fails with a ClassCastException.
		rankrepo.addRankSourceListener((RankSourceListener) playerService );
		rankrepo.addRankSourceListener((RankSourceListener) rankservice );
		signRepo = new MemRTSignRepo(this);

		/* register listeners */
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(rankrepo, playerService), this);
	    getServer().getPluginManager().registerEvents(new PlayerQuitListener(playerService, playerrepo, tm), this);
	    getServer().getPluginManager().registerEvents(new SignPlacedListener(rankservice, signRepo, rankrepo), this);
	    getServer().getPluginManager().registerEvents(new SignChangeListener(signRepo), this);
	    getServer().getPluginManager().registerEvents(new SignDetachedListener(signRepo), this);
	    getServer().getPluginManager().registerEvents(new SignPurchaseListener(playerrepo, signRepo, rankrepo, rankservice, playerService), this);
	    
	    /* register commands */
	    getCommand("ranks").setExecutor(new RankListCommand(this, rankservice));
	    getCommand("rtadd").setExecutor(new RankAddCommand(this, rankservice));
	    getCommand("rtrm").setExecutor(new RankRemoveCommand(this, rankservice, rankrepo));
	    getCommand("rtsign").setExecutor(new SignCommand(playerService, rankservice));
	    getCommand("rt").setExecutor(new StatsCommand(this, playerService, playerrepo));
	    getCommand("rtbuy").setExecutor(new RankBuyCommand(this, rankservice, playerService, playerrepo, rankrepo));

	    /* final setup and logger */
	    
	    logger = new RTLogger(this, log);
	    // Rewrites debug as an explicit boolean: a missing key reads as false and is stored as
	    // false, then saveConfig persists it.
	    if (this.getConfig().getBoolean("debug"))
	    	getConfig().set("debug", true);
	    else
	    	getConfig().set("debug", false);
	    saveConfig();
	}
	
	private boolean doesVaultDependencyExist()
	{
		if(this.getServer().getPluginManager().getPlugin("Vault") == null)
			return false;
		return true;
	}
	
	/**
	 * perms stays null when no provider is registered, so the method returns false.
	 */
	private boolean setupPermissions()
	{
        RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager()
                .getRegistration(Permission.class);
        if (rsp != null)
        {
            perms = rsp.getProvider();
        }
        if(perms != null)
        	return true;
        return false;
    }
	
	private boolean setupEconomy()
    {
        RegisteredServiceProvider<Economy> economyProvider = this
                .getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (economyProvider != null)
        {
            economy = economyProvider.getProvider();
        }
        if(economy != null )
        	return true;
        return false;
    }
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args)
	{		
		// Only rtload is handled here; returning false lets Bukkit show the command's usage
		// message.
		if(command.getName().equalsIgnoreCase("rtload"))
		{
			if(!sender.hasPermission("jalvania.admin.load")){
				return false;
			}
			// load ranks and signs
			initRanks(sender);
			loadSigns();
			return true;	
		}
		return false;
	}
	
	/**
	 * Each config entry becomes "rtadd name cost group span", dispatched as the sender so
	 * RankAddCommand parses it; e.g. {rank_name: vip, rank_cost: 100, group_name: vips, time_span:
	 * 3600} gives "rtadd vip 100 vips 3600". A missing key is appended as "null".
	 */
	private void initRanks(CommandSender sender)
	{
		List<Map> ranks = (List<Map>) getConfig().getList("ranks");
		if(ranks == null)
			return;
		for(Map rank: ranks)
		{
			StringBuilder command = new StringBuilder("rtadd ");
			command.append(rank.get("rank_name")).append(" ");
			command.append(rank.get("rank_cost")).append(" ");
			command.append(rank.get("group_name")).append(" ");
			command.append(rank.get("time_span"));
			Bukkit.getServer().dispatchCommand(sender, command.toString());
		}
	}
	
	/**
	 * Replaces the entire "signs" list with the current repository contents, storing coordinates
	 * as strings that loadSigns parses back.
	 */
	public void saveSigns()
	{
		List<Map> signs = new ArrayList<Map>();
		for(RTSign sign: signRepo.allSigns())
		{
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("rank_name", sign.getRankName());
			// getX returns a double, so a block at x=10 is stored as "10.0".
			item.put("x", String.valueOf(sign.getLocation().getX()));
			item.put("y", String.valueOf(sign.getLocation().getY()));
			item.put("z", String.valueOf(sign.getLocation().getZ()));
			signs.add(item);
		}
		getConfig().set("signs", signs);
		saveConfig();
	}
	
	private void loadSigns()
	{
		List<Map> signs = (List<Map>) getConfig().getList("signs");
		if(signs == null)
			return;
		for(Map sign: signs)
		{
			System.out.println((String)sign.get("x"));
			// The values are cast to String, so an entry written as a YAML number would throw a
			// ClassCastException.
			Double x = Double.valueOf(((String)sign.get("x")).trim());
			Double y = Double.valueOf(((String)sign.get("y")).trim());
			Double z = Double.valueOf((String)sign.get("z"));
			String rank_name = (String) sign.get("rank_name");
			/* create sign in world */
			Block b = getServer().getWorld("world").getBlockAt(x.intValue(),y.intValue(),z.intValue());
			// Both the block material and the rank must still be valid; otherwise the three lines
			// below explain why the sign was skipped.
			if((b.getType() == Material.WALL_SIGN || b.getType() == Material.SIGN_POST) && rankservice.isValidRank(rank_name))
			{
				Sign s = (Sign) b.getState();
				Rank rank = rankrepo.getRankByName(rank_name);
				/* create sign in repo */
				RTSign rtsign = new RTSign(RTSign.generateId(), b.getLocation(), rank_name);
				signRepo.addRTSign(rtsign);
				logger.logToConsole("created rtsign at location:"+b.getLocation().toString(), ChatColor.YELLOW);		
				
				s.setLine(0, "--JalvaNia--");
				s.setLine(1, "§1" + rank_name + " rank");
		        s.setLine(2, "§6$" + rank.getCost());
		        s.setLine(3, "§6" + rank.getTimespan() + " sec");
		        // Without update() the new text stays on the state snapshot and never reaches the
		        // block in the world.
		        s.update();
			}
			else
			{
				logger.logToConsole("unable to load sign at block location:"+b.getLocation().toString(), ChatColor.RED);
				logger.logToConsole("rank with name ("+rank_name + ") either no longer exists, OR", ChatColor.RED);
				logger.logToConsole("material ("+b.getType().toString()+") is not of type SIGN", ChatColor.RED);
			}
		}
	}

	@Override
	public void onChange() {
		logger.logToConsole("saving signs", ChatColor.YELLOW);
		saveSigns();
	}
}
