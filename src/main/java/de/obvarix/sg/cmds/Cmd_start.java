/*
 * Lets holders of sg.start cut a running lobby countdown short by setting the shared static
 * Countdown.lobby to 5, but only while Countdown.lobbystarted is true. Any argument, no running
 * countdown or a count already at 5 or below gets an error message instead.
 */
package de.obvarix.sg.cmds;

import de.obvarix.sg.SG;
import de.obvarix.sg.countdown.Countdown;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd_start implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player)sender;
			
			if(p.hasPermission("sg.start")) {
				if(args.length != 0) {
					p.sendMessage(SG.main.pr + "§cDer Befehl lautet: §4/start §c!");
					return false;
				}
				
				if(Countdown.lobbystarted) {
					// Only counts above 5 are lowered, so 60 becomes 5, while a count of 5 or
					// below is refused and the command never raises it.
					if(Countdown.lobby > 5) {
						Countdown.lobby = 5;
						p.sendMessage(SG.main.pr + "§eDu hast die Runde schneller gestartet!");
						return true;
					}else {
						p.sendMessage(SG.main.pr + "§cDie Runde startet bereits!");
						return false;
					}
				}else {
					p.sendMessage(SG.main.pr + "§cDie Runde startet noch garnicht!");
					return false;
				}
			}
			
			// Reached only without permission, after which it falls through to the final return
			// false.
			p.sendMessage(SG.main.pr + SG.main.cfg.getString("Messages.Errors.No Permission").replace("&", "§"));
		}else {
			sender.sendMessage(SG.main.pr + "§cYou`re not abled to execute commands!");
			return false;
		}
		
		return false;
	}

}
