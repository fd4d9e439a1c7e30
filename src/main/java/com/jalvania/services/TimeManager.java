/*
 * Runs one per-second countdown per player for timed ranks and writes the remaining seconds back
 * to the player. When a rank is set, any running timer for that player is stopped. Unless the new
 * rank is the default rank, a new java.util.Timer then drives an RTTimerTask from the rank's
 * timespan. Quitting stops the timer and, if one was running, resets the rank to the default.
 * Timers are shared through the map keyed by player id.
 */
package com.jalvania.services;

import com.fenlavio.repo.IRankRepo;
import com.jalvania.JalvaNia;
import com.jalvania.entity.RTPlayer;
import com.jalvania.entity.Rank;
import com.jalvania.events.BaseEvent;
import com.jalvania.events.RTPlayerListener;
import com.jalvania.events.RTPlayerQuitEvent;
import com.jalvania.events.RTPlayerRankSetEvent;

import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.ChatColor;

public class TimeManager implements RTPlayerListener{
	
	/**
	 * Holds at most one Timer per player id, because onRankSet and onPlayerQuit remove the old
	 * entry before any new one is put.
	 */
	private final HashMap<Integer,Timer> timers = new HashMap<Integer, Timer>();
	
	private final IRankRepo rankRepo;
	
	public TimeManager(final IRankRepo rankRepo){
		this.rankRepo = rankRepo;
	}
	
	@Override
	public void onRankSet(RTPlayerRankSetEvent evt){
		
		//get player, old rank and new rank
		RTPlayer player = (RTPlayer)evt.getSource();
		Rank oldRank = evt.getOldRank();
		Rank newRank = evt.getNewRank();		
		
		//if timer exists for player, grab it and kill it
		if(timers.get(player.getId()) != null ){
			Timer oldTimer = timers.get(player.getId());	
			// Cancelling stops the old countdown, so it cannot keep overwriting the player's time
			// left.
			oldTimer.cancel();			
			oldTimer.purge();
			timers.remove(player.getId());
		}
		
		//if new rank is default rank
		if( newRank.getName().equalsIgnoreCase(Rank.DEFAULT_RANK) )	
			return;
		
		
		Double count_down_start;//seconds
		Double repeat_every;//milliseconds	
		
		//added rank timespan onto old rank timespan
		if(oldRank.getName().equalsIgnoreCase(newRank.getName())){
			
			player.sendMessage(ChatColor.AQUA + "extending timespan");
			//extending timespan
			count_down_start = newRank.getTimespan() + player.getTimeLeft();
			// Setting the same rank again adds its timespan to the time left, e.g. 60 + 25 gives
			// an 85-second countdown; repeat_every only serves the check below.
			repeat_every = count_down_start * 1000;	
		}else{			
			// just use new rank timespan
			count_down_start = newRank.getTimespan();
			repeat_every = count_down_start * 1000;
		}
		
		//if we have time, start timer
		if(repeat_every > 0){
			 //prep params
			int player_id = player.getId();
	   		RTTimerTask task = new RTTimerTask(player,(int) Math.round(count_down_start) );	   		
	   		Timer timer = new Timer();
			// The first run happens at once and then every 1000 ms, on the Timer's own thread.
			timer.scheduleAtFixedRate(task, 0,1000);
			timers.put(player_id,timer);				
		}
	}

	//counts the player's remaining time down once per second
	private static class RTTimerTask extends TimerTask{

		private int timeleft_seconds;
		private RTPlayer player;
		private Date last_updated;     
		
		public RTTimerTask(RTPlayer player,int timeRankCountDownStart){
			this.timeleft_seconds = timeRankCountDownStart;
			this.player = player;
		}
		
        @Override
        public void run() {
        	// On the first run elapsed time is zero, so the start value is kept.
        	if(last_updated == null)
        		last_updated = new Date();
        	
        	Date current = new Date();
			Long elapsed_seconds = (current.getTime() - last_updated.getTime())/1000;
			// Only whole seconds are consumed; after 1.7 s, 1 is subtracted and 0.7 s carries into
			// the next run.
			last_updated = new Date(last_updated.getTime() + elapsed_seconds * 1000);
        	timeleft_seconds =  (int) (timeleft_seconds - elapsed_seconds);
        	if(timeleft_seconds <= 0 ){
        		player.sendMessage(ChatColor.RED + "your time has expired!");
        		this.cancel();
        	}
        	// This still runs after cancel, so the final zero or negative value reaches the
        	// player.
        	player.setTimeleft(timeleft_seconds);
        }
    }
	
	@Override
	public void onTimespanExpire(BaseEvent evt) {
		RTPlayer rtplayer = (RTPlayer) evt.getSource();
		rtplayer.setRank(rankRepo.getDefaultRank());
	}

	@Override
	public void onPlayerQuit(RTPlayerQuitEvent evt) {
		RTPlayer player = evt.getPlayer();
		if(timers.get(player.getId()) != null ){
			Timer oldTimer = timers.get(player.getId());	
			oldTimer.cancel();			
			oldTimer.purge();
			timers.remove(player.getId());
			player.setRank(rankRepo.getDefaultRank());
		}
		JalvaNia.logger.logToConsole(player.getName() + " quit!",ChatColor.RED);
	}
}
