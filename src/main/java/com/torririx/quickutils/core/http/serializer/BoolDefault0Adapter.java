/*
 * Gson adapter that reads a Boolean from a number, a numeric string or a boolean, and writes it
 * back as a plain JSON boolean.
 */
package com.torririx.quickutils.core.http.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Boolean adapter that treats 0 / "0" as false.
 */
public class BoolDefault0Adapter implements JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
	
	@Override
	public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		try {
			// Any value that parses as integer 0 gives false and any other integer gives true: 0
			// or "0" gives false, 7 gives true. A non-integer such as "true" throws here and falls
			// through to the second try.
			if (json.getAsInt() == 0 || json.getAsString().equals("0")) {
				return false;
			}
			return true;
		} catch (Exception ignore) {
		}
		
		try {
			return json.getAsBoolean();
		} catch (NumberFormatException e) {
			// A NumberFormatException is rethrown as Gson's JsonSyntaxException.
			throw new JsonSyntaxException(e);
		}
	}
	
	@Override
	public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
		// Output is true or false, never 0 or 1, so a value read from 0 is written back as false.
		return new JsonPrimitive(src);
	}
	
	
}
