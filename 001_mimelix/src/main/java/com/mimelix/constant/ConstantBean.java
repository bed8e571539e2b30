package com.mimelix.constant;

import org.springframework.context.EmbeddedValueResolverAware;
import org.springframework.stereotype.Component;
import org.springframework.util.StringValueResolver;

/** The settings of mimelix.properties by key (a -D of the same name overrides one). */
@Component
public class ConstantBean implements EmbeddedValueResolverAware {

	private StringValueResolver resolver;

	@Override
	public void setEmbeddedValueResolver(StringValueResolver resolver) {
		this.resolver = resolver;
	}

	/**
	 * Wraps the key as a placeholder, so "photopath" resolves "${photopath}"; it works only after
	 * Spring has injected the resolver.
	 */
	public String get(String key) {
		return resolver.resolveStringValue("${" + key + "}");
	}
}
