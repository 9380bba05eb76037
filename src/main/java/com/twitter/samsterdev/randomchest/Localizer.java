/*
 * Picks chat messages in German or English. A Language is fixed when the object is built, and each
 * getter switches on it to return the matching hard-coded string, with English after the switch as
 * the fallback.
 */
package com.twitter.samsterdev.randomchest;

public class Localizer {
	
	/**
	 * English stays in place when the string constructor gets a code other than "de" or "en".
	 */
	private Language lang = Language.English;
	private String en_chestCreated = "A chest has been created!";
	private String de_chestCreated = "Eine Truhe wurde erstellt!";
	private String en_foundChest = "You found a RandomChest!";
	private String de_foundChest = "Du hast eine RandomChest gefunden!";
	private String en_ChestsSpawned = "Every Chest is spawned!";
	private String de_ChestsSpawned = "Jede True existiert bereits!";
	private String en_Reloaded = "Config successfully reloaded.";
	private String de_Reloaded = "Einstellungen erfolgreich neu geladen.";
	private String en_PointAdded = "Point added.";
	private String de_PointAdded = "Punkt hinzugefügt.";
	private String en_ItemAdded = "Item added.";
	private String de_ItemAdded = "Item hinzugefügt.";
	private String en_Permissions = "You have no permissions for that.";
	private String de_Permissions = "Du hast nicht die benötigten Rechte.";
	
	public Localizer(Language lang) {
		this.lang = lang;
	}
	
	/**
	 * Only the exact, case-sensitive codes "de" and "en" change the language, so "DE" or "fr" keep
	 * English. A null code throws NullPointerException from equals.
	 */
	public Localizer(String lang) {
		if(lang.equals("de"))
			this.lang = Language.German;
		if(lang.equals("en"))
			this.lang = Language.English;
	}
	
	/**
	 * Every getter follows this pattern. The trailing return is needed because the switch has no
	 * default, though both enum values return inside it.
	 */
	public String getChestCreated() {
		switch(lang) {
		case German:
			return de_chestCreated;
		case English:
			return en_chestCreated;
		}
		return en_chestCreated;
	}
	
	public String getFoundChest() {
		switch(lang) {
		case German:
			return de_foundChest;
		case English:
			return en_foundChest;
		}
		return en_foundChest;
	}
	
	public String getChestsSpawned() {
		switch(lang) {
		case German:
			return de_ChestsSpawned;
		case English:
			return en_ChestsSpawned;
		}
		return en_ChestsSpawned;
	}
	
	public String getReloaded() {
		switch(lang) {
		case German:
			return de_Reloaded;
		case English:
			return en_Reloaded;
		}
		return en_Reloaded;
	}
	
	public String getPointAdded() {
		switch(lang) {
		case German:
			return de_PointAdded;
		case English:
			return en_PointAdded;
		}
		return en_PointAdded;
	}
	public String getItemAdded() {
		switch(lang) {
		case German:
			return de_ItemAdded;
		case English:
			return en_ItemAdded;
		}
		return en_ItemAdded;
	}
	
	public String getPermissions() {
		switch(lang) {
		case German:
			return de_Permissions;
		case English:
			return en_Permissions;
		}
		return en_Permissions;
	}
	
	/**
	 * Maps a code the same way as the string constructor, with English for any unrecognised code,
	 * and needs no Localizer instance.
	 */
	public static Language getLanguageByName(String name) {
		if(name.equals("de"))
			return Language.German;
		if(name.equals("en"))
			return Language.English;
		return Language.English;
	}
	
	public enum Language {
		German, English;
	}
}
