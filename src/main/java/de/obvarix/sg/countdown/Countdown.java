/*
 * Runs the game's timed phases (lobby, start time, protection time, game time, optional
 * pre-deathmatch, deathmatch and restart), each as a synchronous Bukkit repeating task that ticks
 * once per second. Each phase's task lowers its static counter by one per tick, broadcasts a
 * config message at fixed marks, and at zero cancels itself and starts the next phase, either
 * directly or through GameManager. Task ids are kept in static fields so later phases can cancel
 * earlier ones. Of the counters, this class resets only the lobby one. The restart phase ends by
 * kicking every player and stopping the server.
 */
package de.obvarix.sg.countdown;

import de.obvarix.sg.SG;
import de.obvarix.sg.main.GameManager;
import de.obvarix.sg.main.Gamestate;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Countdown {

	/**
	 * Guards against starting a phase twice; only lobbystarted is set back to false here (when the
	 * lobby countdown aborts), so the pre-deathmatch and restart countdowns can start once per
	 * server run.
	 */
	public static boolean lobbystarted = false;
	public static boolean predeathmatchstarted = false;
	public static boolean restartstarted = false;
	
	/**
	 * Hold the ids returned by scheduleSyncRepeatingTask, so a task can cancel itself from inside
	 * run() and other phases can cancel it by id.
	 */
	static int lobbycd;
	static int startzeitcd;
	static int schutzzeitcd;
	static int ingamecd;
	static int predeathmatchcd;
	static int deathmatchcd;
	static int restartcd;
	
	/**
	 * Filled from SG.main when this class is first loaded, so SG.main must already be set by then;
	 * each phase's task decrements its counter once per tick.
	 */
	public static int lobby = SG.main.lobby;
	public static int startzeit = SG.main.startzeit;
	public static int schutzzeit = SG.main.schutzzeit;
	public static int ingame = SG.main.ingame;
	public static int predeathmatch = SG.main.predeathmatch;
	public static int deathmatch = SG.main.deathmatch;
	public static int restart = SG.main.restart;
	
	/////////////////////////////////////////////////////////
	// Lobby Countdown
	/////////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	public static void startLobbyCD() {

		// Starts only when at least SG.main.min players are online and no lobby countdown is
		// running; otherwise the call does nothing.
		if ((Bukkit.getOnlinePlayers().size() >= SG.main.min) && lobbystarted == false) {
			
			lobbystarted = true;
			
			// A delay of 0 runs the first tick at once, and a period of 20 server ticks gives one
			// run per second.
			lobbycd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
				
				public void run() {
					
					// STOP LOBBYCD WENN ANZ. SPIELER < MIN
					if (Bukkit.getOnlinePlayers().size() < SG.main.min) {
						
						// Aborts when players drop below the minimum: the counter goes back to the
						// configured value and levels are reset, so the next startLobbyCD call
						// counts from the start; the return skips the decrement below.
						Bukkit.getScheduler().cancelTask(lobbycd);
						Bukkit.broadcastMessage(SG.main.pr 
								+ SG.main.cfg.getString("Messages.Errors.Lobby Spieler Error").replace("&", "§"));
						
						lobbystarted = false;
						lobby = SG.main.lobby;
						
						// LEVEL UPDATEN
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.setLevel(lobby);
						}
						
						return;
					}
					
					// WENN LOBBY Größer gleich 1
					if (lobby >= 1) {

						// LEVEL UPDATEN
						for (Player all : Bukkit.getOnlinePlayers()) {
							// Uses each player's experience level as a visible seconds display.
							all.setLevel(lobby);
						}
						
						// With a configured lobby of 20, messages appear at 15, 10 and then every
						// second from 5 down to 1.
						if ((lobby == 60) || (lobby == 30) || (lobby == 15) || (lobby == 10) 
								|| (lobby <= 5 && lobby >= 1)) {
							
							Bukkit.broadcastMessage(SG.main.pr 
									+ SG.main.cfg.getString("Messages.Countdown Lobby").replace("&", "§")
									.replace("[SEK]", lobby+""));
						}
					}
					
					// LOBBY == 0
					else if (lobby == 0) {
						
						// STOP WENN SPIELERANZAHL SICH VERÄNDERT HAT WÄHREND LOBBYCD
						if (Bukkit.getOnlinePlayers().size() < SG.main.min) {
							
							Bukkit.getScheduler().cancelTask(lobbycd);
							Bukkit.broadcastMessage(SG.main.pr 
									+ SG.main.cfg.getString("Messages.Errors.Lobby Spieler Error").replace("&", "§"));
							
							lobbystarted = false;
							lobby = SG.main.lobby;
							
							// LEVEL UPDATEN
							for (Player all : Bukkit.getOnlinePlayers()) {
								all.setLevel(lobby);
							}
						} else {
							// Hands over to GameManager.startGame; lobbystarted stays true
							// afterwards, so the check at the top of startLobbyCD blocks any
							// further lobby countdown.
							Bukkit.getScheduler().cancelTask(lobbycd);
							Bukkit.broadcastMessage(SG.main.pr 
									+ SG.main.cfg.getString("Messages.Countdown Lobby End").replace("&", "§"));
							
							GameManager.startGame();
						}
						
					}
					
					// Decrementing after the checks makes the first tick show the full configured
					// value, so a value of 20 reaches zero on the 21st tick, 20 seconds after the
					// start.
					lobby--;
				}
			}, 0, 20);
			
		}
	}
	
	/////////////////////////////////////////////////////////
	// Startzeit Countdown
	/////////////////////////////////////////////////////////
	public static void startStartzeitCD() {
		
		// The state is changed before scheduling, so it is already STARTZEIT when the first tick
		// runs immediately.
		SG.main.state = Gamestate.STARTZEIT;
		
		startzeitcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
			
			public void run() {
				
				// Announces only at the listed marks; for example, a start time of 20 gives
				// messages at 10, 5, 3 and 1.
				if ((startzeit == 600) || (startzeit == 300) || (startzeit == 60) || (startzeit == 30) 
						|| (startzeit == 10) || (startzeit == 5) || (startzeit == 3) || (startzeit == 1)) {

					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Startzeit").replace("&", "§")
							.replace("[SEK]", startzeit+""));
				}
				
				// STARTZEIT ENDET
				else if (startzeit == 0) {
					
					// Cancels itself before starting the protection phase; the counter is left at
					// -1 after this tick and is not restored by this class.
					Bukkit.getScheduler().cancelTask(startzeitcd);
					
					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Startzeit End").replace("&", "§"));
					
					Countdown.startSchutzzeitCD();
				}
				
				startzeit--;
			}
		}, 0, 20);
	}
	
	/////////////////////////////////////////////////////////
	// Schutzzeit Countdown
	/////////////////////////////////////////////////////////
	public static void startSchutzzeitCD() {
		
		SG.main.state = Gamestate.SCHUTZZEIT;
		
		schutzzeitcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
			
			public void run() {
				
				if ((schutzzeit == 600) || (schutzzeit == 300) || (schutzzeit == 60) || (schutzzeit == 30) 
						|| (schutzzeit == 10) || (schutzzeit == 5) || (schutzzeit == 3) || (schutzzeit == 1)) {

					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Schutzzeit").replace("&", "§")
							.replace("[SEK]", schutzzeit+""));
				}
				
				// SCHUTZZEIT ENDET
				else if (schutzzeit == 0) {
					
					Bukkit.getScheduler().cancelTask(schutzzeitcd);
					
					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Schutzzeit End").replace("&", "§"));
					
					// Goes to the pre-deathmatch only if deathmatch is enabled in the config and
					// at most 4 players are alive; with 5 alive, or deathmatch disabled, the
					// normal game time starts.
					if (SG.main.cfg.getBoolean("Config.Deathmatch") == true) {
						if (SG.main.alive.size() <= 4) {
							startPreDeathmatchCD();
						} else {
							startGameCD();
						}
					} else {
						startGameCD();
					}
				}
				
				schutzzeit--;
			}
		}, 0, 20);
	}
	
	/////////////////////////////////////////////////////////
	// Game Countdown
	/////////////////////////////////////////////////////////
	public static void startGameCD() {
		
		// The INGAME state is also the state that startPreDeathmatchCD accepts, so a
		// pre-deathmatch can still begin during this phase.
		SG.main.state = Gamestate.INGAME;

		ingamecd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
			
			public void run() {
				
				// Announces at 600, 300, 60, 30 and 10, and every second from 5 to 1.
				if ((ingame == 600) || (ingame == 300) || (ingame == 60) || (ingame == 30) || (ingame == 10) 
								|| ((ingame <= 5) && (ingame >= 1))) {

					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Spielzeit").replace("&", "§")
							.replace("[SEK]", ingame+""));
				}
				
				// INGAME ENDET
				else if (ingame == 0) {
					
					Bukkit.getScheduler().cancelTask(ingamecd);
					
					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Spielzeit End").replace("&", "§"));
					
					// When game time runs out without a deathmatch, the game moves on through
					// GameManager.startRestart.
					GameManager.startRestart();
				}
				
				ingame--;
			}
		}, 0, 20);
	}
	
	/////////////////////////////////////////////////////////
	// Pre-Deathmatch Countdown
	/////////////////////////////////////////////////////////
	public static void startPreDeathmatchCD() {
		
		// Runs only from the start phase, the protection phase or the game time, and only once; the
		// state becomes INGAME once this check has passed.
		if ((SG.main.state.equals(Gamestate.INGAME) 
				|| SG.main.state.equals(Gamestate.STARTZEIT) 
				|| SG.main.state.equals(Gamestate.SCHUTZZEIT))
				&& predeathmatchstarted == false) {
			
			SG.main.state = Gamestate.INGAME;
			predeathmatchstarted = true;
			// Stops the start, protection and game-time countdowns so none of them announces, changes
			// the state or calls GameManager.startRestart while the pre-deathmatch is running.
			Bukkit.getScheduler().cancelTask(startzeitcd);
			Bukkit.getScheduler().cancelTask(schutzzeitcd);
			Bukkit.getScheduler().cancelTask(ingamecd);
			
			predeathmatchcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
				
				public void run() {
					
					// Unlike the other phases, this one also announces at 180 seconds.
					if ((predeathmatch == 600) || (predeathmatch == 300) || (predeathmatch == 180) || (predeathmatch == 60) 
							|| (predeathmatch == 30) || (predeathmatch == 10) || ((predeathmatch <= 5) && (predeathmatch >= 1))) {
		
						Bukkit.broadcastMessage(SG.main.pr 
								+ SG.main.cfg.getString("Messages.Countdown PreDeathmatch").replace("&", "§")
								.replace("[SEK]", predeathmatch+""));
					}
					
					// PREDEATHMATCH ENDET
					else if (predeathmatch == 0) {
						
						// At zero the deathmatch is started through GameManager.startDeathmatch.
						Bukkit.getScheduler().cancelTask(predeathmatchcd);
						
						Bukkit.broadcastMessage(SG.main.pr 
								+ SG.main.cfg.getString("Messages.Countdown PreDeathmatch End").replace("&", "§"));
						
						GameManager.startDeathmatch();
					}
					
					predeathmatch--;
				}
			}, 0, 20);
			
		}
	}
	
	/////////////////////////////////////////////////////////
	// Deathmatch Countdown
	/////////////////////////////////////////////////////////
	public static void startDeathmatchCD() {
		
		// Sets the DEATHMATCH state and cancels the game-time task again, so it cannot end the
		// round while the deathmatch is running.
		SG.main.state = Gamestate.DEATHMATCH;
		Bukkit.getScheduler().cancelTask(ingamecd);
		
		deathmatchcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
			
			public void run() {
				
				if ((deathmatch == 600) || (deathmatch == 300) || (deathmatch == 60) || (deathmatch == 30) || (deathmatch == 10) 
						|| ((deathmatch <= 5) && (deathmatch >= 1))) {

					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Deathmatch").replace("&", "§")
							.replace("[SEK]", deathmatch+""));
				}
				
				// DEATHMATCH ENDET
				else if (deathmatch == 0) {
					
					Bukkit.getScheduler().cancelTask(deathmatchcd);
					
					Bukkit.broadcastMessage(SG.main.pr 
							+ SG.main.cfg.getString("Messages.Countdown Deathmatch End").replace("&", "§"));
					
					// The end of the deathmatch leads into the restart, the same as when game time
					// ends.
					GameManager.startRestart();
				}
				
				deathmatch--;
			}
		}, 0, 20);
	}
	
	/////////////////////////////////////////////////////////
	// Restart Countdown
	/////////////////////////////////////////////////////////
	@SuppressWarnings("deprecation")
	public static void startRestartCD() {
		
		// The flag makes repeated calls, for example from both the game-time and deathmatch
		// endings, start the restart countdown only once.
		if (restartstarted == false) {
			restartstarted = true;
			
			SG.main.state = Gamestate.RESTART;
			
			// Alle Countdowns Stoppen
			Bukkit.getScheduler().cancelTask(startzeitcd);
			// Stops every game phase task so none of them can change the state or announce after
			// RESTART has been set; the lobby task is not among those cancelled here.
			Bukkit.getScheduler().cancelTask(schutzzeitcd);
			Bukkit.getScheduler().cancelTask(ingamecd);
			Bukkit.getScheduler().cancelTask(predeathmatchcd);
			Bukkit.getScheduler().cancelTask(deathmatchcd);
			
			
			restartcd = Bukkit.getScheduler().scheduleSyncRepeatingTask(SG.main, new Runnable() {
				
				public void run() {
					
					if (restart >= 1) {

						// LEVEL UPDATEN
						for (Player all : Bukkit.getOnlinePlayers()) {
							// Shows the remaining restart seconds as the player level, the same
							// way as in the lobby.
							all.setLevel(restart);
						}
						
						if ((restart == 10) || (restart <= 5 && restart >= 1)) {
							Bukkit.broadcastMessage(SG.main.pr 
									+ SG.main.cfg.getString("Messages.Countdown Restart").replace("&", "§")
									.replace("[SEK]", restart+""));
						}
						
					}
					
					// RESTART ENDET: Spieler kicken, danach Server stoppen
					else if (restart == 0) {
						
						// Cancels itself first so no further ticks run during shutdown.
						Bukkit.getScheduler().cancelTask(restartcd);
						
						for (Player all : Bukkit.getOnlinePlayers()) {
							// Kicks every online player before the server is stopped.
							all.kickPlayer("");
						}
						
						// The stop runs 10 ticks later, after this tick's kicks, by sending the
						// console "stop" command and then calling Bukkit.shutdown.
						new BukkitRunnable() {
							
							public void run() {
								Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop");
								Bukkit.shutdown();
							}
						}.runTaskLater(SG.main, 10);
						
					}
					
					// After the zero tick this sets the counter to -1, but the task has already
					// been cancelled, so no further tick reads it.
					restart--;
				}
			}, 0, 20);
			
		}
	}
}
