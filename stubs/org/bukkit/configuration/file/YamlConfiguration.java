// Stand-in for the server API (not the real server): a configuration kept as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options);
	}

	@Override
	public String saveToString() {
		return root.isEmpty() ? "" : yaml().dump(root);
	}

	@Override
	public void loadFromString(String contents) {
		root.clear();
		// A top level that is not a map leaves it empty here, while Bukkit throws
		// InvalidConfigurationException.
		if(yaml().load(contents) instanceof Map<?, ?> values)
			root.putAll(withStringKeys(values));
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> values) {
		Map<String, Object> section = new LinkedHashMap<>();
		values.forEach((key, value) -> section.put(String.valueOf(key), value instanceof Map<?, ?> m ? withStringKeys(m) : value));
		return section;
	}
}
