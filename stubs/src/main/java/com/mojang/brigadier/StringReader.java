// Stand-in of Brigadier's StringReader (plain; see stubs/README in the repo README).
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '-' || peek() == '.')) {
            skip();
        }
        String number = string.substring(start, cursor);
        if (number.isEmpty()) {
            throw error("Expected integer");
        }
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + number + "'");
        }
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public String readQuotedString() throws CommandSyntaxException {
        char quote = read();
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        while (canRead()) {
            char c = read();
            if (escaped) {
                if (c != quote && c != '\\') {
                    throw error("Invalid escape sequence '" + c + "' in quoted string");
                }
                result.append(c);
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else if (c == quote) {
                return result.toString();
            } else {
                result.append(c);
            }
        }
        throw error("Unclosed quoted string");
    }

    /** A quoted phrase ("..." or '...') or else an unquoted word. */
    public String readString() throws CommandSyntaxException {
        return canRead() && (peek() == '"' || peek() == '\'') ? readQuotedString() : readUnquotedString();
    }

    private static CommandSyntaxException error(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }
}
