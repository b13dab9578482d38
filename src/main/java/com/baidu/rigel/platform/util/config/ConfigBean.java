package com.baidu.rigel.platform.util.config;

/**
 * One configuration source of a composite configuration: its type (system, properties, xml, ini
 * or jndi), its path (file, or JNDI prefix) and whether the file is reloaded when it changes.
 */
public class ConfigBean {

	private String type;

	private String path;

	private boolean reloadable;

	/**
	 * Milliseconds between checks of the file for changes.
	 */
	private long reloadInterval;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isReloadable() {
		return reloadable;
	}

	public void setReloadable(boolean reloadable) {
		this.reloadable = reloadable;
	}

	public long getReloadInterval() {
		return reloadInterval;
	}

	public void setReloadInterval(long reloadInterval) {
		this.reloadInterval = reloadInterval;
	}
}
