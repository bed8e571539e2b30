package com.mimelix.utils.mobile;

/** Resolves the device of a request for the registration pages (the teacher site only creates one). */
public class LiteDeviceResolver {
}
