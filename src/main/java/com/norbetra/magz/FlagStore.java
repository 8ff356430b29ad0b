/*
 * Keeps one shared map of named boolean flags, created lazily by the first setFlag call, which is
 * the only way the shown code returns the shared instance. getFlag returns false for any key never
 * set. updateFlag changes an existing flag in place or adds a new one when the key is missing.
 */
package com.norbetra.magz;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlagStore {
	private static FlagStore instance = null;
	private final Map<String, AtomicBoolean> flags = new HashMap<String, AtomicBoolean>();

	public static FlagStore setFlag(String key, boolean value){
		if(instance==null){
			instance = new FlagStore();
		}
		
		instance.putFlag(key, value);
		
		return instance;
	}
	
	private void putFlag(String key, boolean value){
		flags.put(key, new AtomicBoolean(value));
	}
	
	public boolean getFlag(String key){
		AtomicBoolean flag = flags.get(key);
		return flag==null ? false : flag.get();
	}
	
	public void updateFlag(String key, boolean value){
		AtomicBoolean flag = flags.get(key);
		if(flag == null){
			putFlag(key, value);
		} else {
			flag.set(value);
			flags.put(key, flag);
		}
		
	}
}
