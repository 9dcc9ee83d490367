/*
 * Formats a throwable as its toString text, followed by the file name, method name and line number
 * of each stack frame whose class name contains a fixed package string, with the innermost frame
 * first. Frames from any other package are skipped, so when nothing matches only the throwable
 * text is returned.
 */
package com.quanovio.app.utils;

public class ExceptionUtils {

    public static String getTargetStackTraceElement(Throwable throwable) {
        StackTraceElement[] elements = throwable.getStackTrace();
        StringBuffer sb = new StringBuffer();
        sb.append("exMsg:\t").append(throwable);
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getClassName().contains("com.gartaro.app")) {
                sb.append("className:\t")
                        .append(elements[i].getFileName())
                        .append("\n").append("methodName:\t")
                        .append(elements[i].getMethodName())
                        .append("\n").append("lineNumber:\t")
                        .append(elements[i].getLineNumber())
                        .append("\n");
            }
        }
        return sb.toString();
    }
}
