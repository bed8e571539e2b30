package com.mimelix.utils.mobile;

/** The kind of browser a request comes from (as Spring Mobile's Device). */
public interface Device {
	boolean isMobile();
}
