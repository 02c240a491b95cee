/*
 * Output opens with TOP, ends with BOTTOM and puts DIVIDER between segments. Each line of a
 * segment is prefixed with LEFT, and all pieces are joined with the platform line separator.
 */
package com.q1.common.logsys.formatter;

/**
 * Frames the non-null segments (thread, stack trace, message) in a box, one segment per block.
 */
public class DefaultBorderFormatter {
    private static final String TOP = "\u250C\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
    private static final String DIVIDER = "\u251C\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504";
    private static final String BOTTOM = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
    private static final String LEFT = "\u2502 ";

    public String format(String[] segments) {
        // A null or empty array gives an empty string, while an array holding only nulls still
        // gives the top and bottom borders.
        if (segments == null || segments.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(TOP);
        boolean first = true;
        for (String segment : segments) {
            if (segment == null) {
                continue;
            }
            if (!first) {
                sb.append(System.lineSeparator()).append(DIVIDER);
            }
            first = false;
            // Splits on \n or \r\n, so "a\r\nb" gives two framed lines; split drops trailing empty
            // lines.
            for (String line : segment.split("\\r?\\n")) {
                sb.append(System.lineSeparator()).append(LEFT).append(line);
            }
        }
        return sb.append(System.lineSeparator()).append(BOTTOM).toString();
    }
}
