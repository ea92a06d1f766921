package com.example.haier.talkdog.utils;

/**
 * Only named as the type of an unused field in HomeFragment.
 */
public class ConnectionDetector {
}
