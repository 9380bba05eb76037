// Stand-in for the server API (not the real server): takes tasks from any thread and runs them on
// the server's main thread while that thread lets the server run.
package org.bukkit.scheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class BukkitScheduler {

	private record Task(Plugin plugin, Runnable runnable) {}

	private final PluginManager pluginManager;
	private final BlockingQueue<Task> tasks = new LinkedBlockingQueue<>();
	private final AtomicInteger ids = new AtomicInteger();

	public BukkitScheduler(PluginManager pluginManager) {
		this.pluginManager = pluginManager;
	}

	/** Queues the task for the main thread and returns its id. */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(new Task(plugin, task));
		return ids.incrementAndGet();
	}

	/** For the main thread: runs the tasks as they come, for that many ms; a disabled plugin's are dropped. */
	public void runTasks(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Task task;
		while((task = tasks.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null)
			if(pluginManager.getPlugin(task.plugin().getName()) == task.plugin())
				task.runnable().run();
	}
}
