/*
 * Keeps one shared JDBC connection to the stats database in con and runs all stats SQL through it.
 * connect builds the URL from the five static fields, so those must be set before it is called.
 * Every other method uses con without checking it, so calling any of them before a successful
 * connect ends in a NullPointerException rather than a caught SQLException. Each read or write
 * reports SQL errors by printing them and returning null, false or nothing, so callers cannot tell
 * a failure from a missing row.
 */
package de.obvarix.sg.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;

/**
 * Holds the one connection to the stats database, jdbc:mysql://host:port/database, and the table
 * sgStats with a row per player.
 */
public class MySQL {

	/**
	 * Read only by connect, so changing them later has no effect until connect runs again.
	 */
	public static String host;
	public static String port;
	public static String database;
	public static String username;
	public static String password;

	/**
	 * Null until connect succeeds, and also after a failed first connect.
	 */
	public static Connection con;

	public static void connect() {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
			System.out.println("[SurvivalGames] MySQL: Verbindung aufgebaut!");
		} catch (SQLException e) {
			// A failure is only printed, so con keeps its earlier value, which is null on a first
			// attempt.
			System.out.println("[SurvivalGames] MySQL: Verbindung fehlgeschlagen: " + e.getMessage());
		}
	}

	public static void disconnect() {
		try {
			// The check lets disconnect run even when connect never succeeded.
			if (con != null) {
				con.close();
				System.out.println("[SurvivalGames] MySQL: Verbindung geschlossen!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// The counters are numeric, so ORDER BY wGames ranks 10 above 9.
	public static void createTable() {
		update("CREATE TABLE IF NOT EXISTS sgStats(Name VARCHAR(100), UUID VARCHAR(100), Kills INT, Deaths INT, KD DOUBLE, pGames INT, wGames INT)");
	}

	// runs SQL that the caller hands in as it is
	public static void update(String qry) {
		try {
			con.createStatement().executeUpdate(qry);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static ResultSet getResultSet(String qry) {
		try {
			// Returns null on error, so a caller must check before calling next().
			return con.createStatement().executeQuery(qry);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean existsPlayer(Player p) {
		try {
			PreparedStatement ps = con.prepareStatement("SELECT UUID FROM sgStats WHERE UUID = ?");
			ps.setString(1, p.getUniqueId().toString());
			// True when at least one row has this UUID string; duplicate rows still give true.
			return ps.executeQuery().next();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	// gibt den Wert einer Spalte als Text zurueck, null ohne passende Zeile
	public static Object get(String column, String whereColumn, String value) {
		try {
			// Only the compared value is bound; both column names go into the SQL text, because
			// JDBC can bind values but not identifiers.
			PreparedStatement ps = con.prepareStatement("SELECT " + column + " FROM sgStats WHERE " + whereColumn + " = ?");
			ps.setString(1, value);
			ResultSet rs = ps.executeQuery();
			// getString turns INT and DOUBLE columns into text, so a Kills of 3 comes back as "3".
			// When several rows match, only the first is read.
			return rs.next() ? rs.getString(column) : null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void set(String column, String value, String whereColumn, String whereValue) {
		try {
			// The new value is bound as a string whatever the column type.
			PreparedStatement ps = con.prepareStatement("UPDATE sgStats SET " + column + " = ? WHERE " + whereColumn + " = ?");
			ps.setString(1, value);
			ps.setString(2, whereValue);
			// Changes every row that matches. No matching row changes nothing and raises no error.
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
