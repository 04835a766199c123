package com.test.firemsg.support;

public class Utils {

    /**
     * Capitalises the first letter of every space-separated word: "happy birthday" gives
     * "Happy Birthday".
     */
    public static String wordFirstCap(String text) {
        StringBuilder out = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            out.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = c == ' ';
        }
        return out.toString();
    }
}
