package com.qualara.uitools.util;

/**
 * Stand-in for the maker's uitools TraceSettings, which no registry serves: only the member the
 * syntax editor calls. A message is written to standard error when its level is at or below the
 * level set by the system property "uitools.trace.level" (0, no tracing, when unset).
 */
public class TraceSettings {

	public static void trace1(String message, int level) {
		if (level <= Integer.getInteger("uitools.trace.level", 0)) {
			System.err.println(message);
		}
	}
}
