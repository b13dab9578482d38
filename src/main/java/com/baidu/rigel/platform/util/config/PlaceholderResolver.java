package com.baidu.rigel.platform.util.config;

import org.springframework.util.PropertyPlaceholderHelper;

/**
 * Replaces each prefix...suffix placeholder in a string by what the PlaceholderResolved callback
 * gives for its content. A placeholder the callback resolves to null stays as written.
 */
public class PlaceholderResolver {

	private final PlaceholderResolved placeholderResolved;

	private String placeholderPrefix = "${";

	private String placeholderSuffix = "}";

	public PlaceholderResolver(PlaceholderResolved placeholderResolved) {
		this.placeholderResolved = placeholderResolved;
	}

	public String doParse(String str) {
		return new PropertyPlaceholderHelper(placeholderPrefix, placeholderSuffix, null, true).replacePlaceholders(
				str, new PropertyPlaceholderHelper.PlaceholderResolver() {

					public String resolvePlaceholder(String placeholderName) {
						return placeholderResolved.doResolved(placeholderName);
					}
				});
	}

	public void setPlaceholderPrefix(String placeholderPrefix) {
		this.placeholderPrefix = placeholderPrefix;
	}

	public void setPlaceholderSuffix(String placeholderSuffix) {
		this.placeholderSuffix = placeholderSuffix;
	}
}
