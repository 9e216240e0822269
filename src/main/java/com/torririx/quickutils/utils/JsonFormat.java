/*
 * Pretty-prints JSON text without parsing it. Backslash-u escapes with four hex digits are decoded
 * first. A single character scan then breaks lines after commas and opening brackets and before
 * closing brackets, indenting two spaces per nesting level. Quoted strings are copied untouched,
 * and a backslash count decides where each one ends. Any exception returns the input unchanged.
 */
package com.torririx.quickutils.utils;

public class JsonFormat {
    private static final String empty = "  "; // JSON格式中控制缩进距离的空白字符

    public static String format(String json) {
        try {
            char[] each = JsonFormat.unicodeToUTF_8(json).toCharArray();
            StringBuilder builder = new StringBuilder();
            // point is the read index and currentBracket the nesting depth. For example,
            // {"a":1,"b":[2]} becomes the lines {, "a":1, "b":[, 2, ], } indented 0, 2, 2, 4, 2
            // and 0 spaces.
            for (int point = 0, currentBracket = 0; point < each.length; ) {
                if (each[point] == '"') {
                    builder.append(each[point]);
                    ++point;
                    // Copies through the closing quote so commas and brackets inside strings are
                    // not reformatted; an unterminated string runs to the end of input.
                    while (point < each.length) {
                        if (each[point] == '"' && JsonFormat.isDoubleSerialBackslash(each, point - 1)) {
                            builder.append(each[point]);
                            ++point;
                            break;
                        }
                        builder.append(each[point]);
                        ++point;
                    }
                } else if (each[point] == ',') {
                    builder.append(',');
                    builder.append('\n');
                    builder.append(JsonFormat.getEmpty(currentBracket));
                    ++point;
                } else if (each[point] == '{' || each[point] == '[') {
                    ++currentBracket;
                    builder.append(each[point]);
                    builder.append('\n');
                    builder.append(JsonFormat.getEmpty(currentBracket));
                    ++point;
                } else if (each[point] == '}' || each[point] == ']') {
                    --currentBracket;
                    builder.append('\n');
                    builder.append(JsonFormat.getEmpty(currentBracket));
                    builder.append(each[point]);
                    ++point;
                } else {
                    builder.append(each[point]);
                    ++point;
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Counts the consecutive backslashes ending at point, which is the index just before a quote.
     * An even count, including zero, means the quote closes the string. One backslash is odd, so
     * it escapes the quote and scanning continues. Two backslashes are even, because they form an
     * escaped backslash, so the quote ends the string.
     */
    private static boolean isDoubleSerialBackslash(char[] chars, int point) {
        boolean bool = false;
        int backslashCount = 0;
        for (; point > -1; --point) {
            if (chars[point] != '\\')
                return backslashCount % 2 == 0 ? true : bool;
            ++backslashCount;
        }
        return backslashCount % 2 == 0 ? true : bool;
    }

    /**
     * A depth of zero or below yields an empty string, so surplus closing brackets do not throw.
     */
    private static String getEmpty(int count) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; ++i)
            builder.append(empty);
        return builder.toString();
    }

    public static String unicodeToUTF_8(String stringUnicode) {
        if (stringUnicode == null)
            return null;
        StringBuilder utf8 = new StringBuilder();
        int orgLen = stringUnicode.length();
        int aimLen = 6;
        int start = 0;
        while (start < orgLen) {
            char c = stringUnicode.charAt(start);
            // The length check comes first, so charAt(start + 1) and the substring stay in range
            // near the end. For example, a backslash, then u, then 0041 is replaced by A.
            if (start + aimLen <= orgLen && c == '\\' && stringUnicode.charAt(start + 1) == 'u') {
                String code = stringUnicode.substring(start + 2, start + aimLen);
                try {
                    utf8.append((char) Integer.parseInt(code, 16));
                } catch (NumberFormatException e) {
                    // If the four characters are not hex, nothing is appended, yet all six
                    // characters are still skipped.
                    e.fillInStackTrace();
                }
                start += aimLen;
            } else {
                utf8.append(stringUnicode.charAt(start));
                start += 1;
            }
        }
        return utf8.toString();
    }
}
