package com.app.domain.common.model;

/**
 * Stored and sent by constant name.
 */
public enum Gender {
    /**
     * Matched by exact constant name, so renaming a constant breaks values already stored or sent.
     */
    MALE, FEMALE
}
