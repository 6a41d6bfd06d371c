/*
 * Replacement of outside platform code (prompts): the data type of a prompt. It converts values, writes
 * them as text (dates as yyyy-MM-dd) and gives the macro variables a job receives for a prompt:
 * NAME = the value; for several values also NAME_COUNT and NAME1..NAMEn.
 */
package com.ralnoro.prompts.definitions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public enum PromptDataType {
    STRING, INTEGER, DOUBLE, BOOLEAN, DATE;

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /** The value (or each value of a collection) in this type; IllegalArgumentException if it does not fit. */
    public Object convert(Object value) {
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (Collection<?>) value) {
                list.add(convert(item));
            }
            return list;
        }
        String text = String.valueOf(value).trim();
        switch (this) {
        case INTEGER:
            if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).intValue()) {
                return Integer.valueOf(((Number) value).intValue());
            }
            return Integer.valueOf(text);
        case DOUBLE:
            return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(text);
        case BOOLEAN:
            if (value instanceof Boolean) {
                return value;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return Boolean.FALSE;
            }
            throw new IllegalArgumentException("Not a boolean: " + value);
        case DATE:
            if (value instanceof Date) {
                return value;
            }
            if (value instanceof Calendar) {
                return ((Calendar) value).getTime();
            }
            try {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Not a date (" + DATE_FORMAT + "): " + value);
            }
        default:
            return value instanceof Date ? format(value) : String.valueOf(value);
        }
    }

    /** One value as text. */
    public String format(Object value) {
        return value instanceof Date ? new SimpleDateFormat(DATE_FORMAT).format((Date) value) : String.valueOf(value);
    }

    public Map<String, String> getMacroVariableValues(PromptDefinitionInterface definition, Object value, Locale locale) {
        String name = definition.getPromptName();
        Map<String, String> macros = new LinkedHashMap<String, String>();
        if (!(value instanceof Collection)) {
            macros.put(name, format(value));
            return macros;
        }
        Collection<?> items = (Collection<?>) value;
        int i = 0;
        for (Object item : items) {
            i++;
            if (i == 1) {
                macros.put(name, format(item));
            }
            macros.put(name + i, format(item));
        }
        if (i == 0) {
            macros.put(name, "");
        }
        macros.put(name + "_COUNT", String.valueOf(i));
        return macros;
    }

    public Map<String, String> getUnsetMacroVariableValues(PromptDefinitionInterface definition) {
        Map<String, String> macros = new LinkedHashMap<String, String>();
        macros.put(definition.getPromptName(), "");
        return macros;
    }
}
