/*
 * Match phases stored in SG.main.state; GameManager.winDec acts only in the four between LOBBY and
 * RESTART.
 */
package de.obvarix.sg.main;

public enum Gamestate {

	LOBBY, STARTZEIT, SCHUTZZEIT, INGAME, DEATHMATCH, RESTART;
	
}
