/*
 * Mutable key and value pair; value stays the empty string unless the two-argument constructor
 * sets one.
 */
package com.evbelor;

/**
 * 键值对
 */
public final class KeyValue {
	public String key;
	public String value = "";
	
	public KeyValue(String key){
		this.key = key;
	}
	
	public KeyValue(String key, String value){
		this.key = key;
		this.value = value;
	}
}
