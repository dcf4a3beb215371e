/*
 * Wraps a string-to-string map and an untyped map in a Serializable holder; constructors and
 * setters keep the given references, and serializing succeeds only if the map contents are
 * serializable.
 */
package com.baidu.mapframework.sandbox.utils;

import java.io.Serializable;
import java.util.Map;

public class SerializableMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map comMap;
	private Map<String, String> map;

	public SerializableMap(Map<String, String> map) {
		this.map = map;
	}

	public SerializableMap() {
		super();
	}

	public void setComMap(Map map) {
		this.comMap = map;
	}

	public Map getComMap() {
		return this.comMap;
	}

	public Map<String, String> getMap() {
		return this.map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
