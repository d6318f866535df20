/*
 * Stand-in for SecurePreferences' EncryptionAlgorithm (com.github.hussainderry:securepreferences,
 * not served here).
 */
package com.github.hussainderry.securepreferences.model;

public enum EncryptionAlgorithm {
    AES
}
