/*
 * Holds one package-private compile-time String constant, which the compiler inlines into each
 * class that reads it.
 */
package com.example.haier.talkdog.category;

public class XmlName {
    final static String USER="User";
}
