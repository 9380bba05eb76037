// Stand-in for the server API (not the real server): marks a class that holds event handlers.
package org.bukkit.event;

public interface Listener {
}
