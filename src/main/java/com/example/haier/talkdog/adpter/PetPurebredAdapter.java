package com.example.haier.talkdog.adpter;

/**
 * Only named as the type of an unused field in PurbredFragment; the breed grid uses GridViewAdapter.
 */
public class PetPurebredAdapter {
}
