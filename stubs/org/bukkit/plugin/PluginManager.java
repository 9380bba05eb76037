// Stand-in for the server API (not the real server): loads the plugin that plugin.yml names,
// enables and disables it, keeps its commands and calls its @EventHandler methods.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private record Handler(Plugin plugin, Listener listener, Method method) {}

	private final Server server;
	private final File pluginsFolder;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public PluginManager(Server server, File pluginsFolder) {
		this.server = server;
		this.pluginsFolder = pluginsFolder;
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public PluginCommand getCommand(String label) {
		for(JavaPlugin plugin : plugins.values())
			if(plugin.getCommand(label) != null)
				return plugin.getCommand(label);
		return null;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found here. Bukkit also takes the listener class's own
		// non-public @EventHandler methods.
		for(Method method : listener.getClass().getMethods())
			if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(plugin, listener, method));
	}

	/**
	 * A handler's exception comes out here wrapped in InvocationTargetException. Bukkit logs it
	 * and goes on to the next handler.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for(Handler handler : handlers)
			if(handler.method().getParameterTypes()[0].isInstance(event))
				handler.method().invoke(handler.listener(), event);
	}

	/** Creates the main class of the plugin.yml on the class path, with its data folder and commands. */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, server, new File(pluginsFolder, name), (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of()));
		return plugin;
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	public void disablePlugin(JavaPlugin plugin) {
		// Bukkit also cancels the plugin's scheduled tasks on disable.
		plugin.onDisable();
		plugins.remove(plugin.getName());
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}
}
