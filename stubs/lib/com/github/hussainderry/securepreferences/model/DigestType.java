/*
 * Stand-in for SecurePreferences' DigestType (com.github.hussainderry:securepreferences, not
 * served here).
 */
package com.github.hussainderry.securepreferences.model;

public enum DigestType {
    SHA256
}
