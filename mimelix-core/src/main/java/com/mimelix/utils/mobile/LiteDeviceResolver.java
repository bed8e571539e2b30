package com.mimelix.utils.mobile;

/** Tells mobile from PC requests for the registration pages (the teacher site only creates one). */
public class LiteDeviceResolver {
}
