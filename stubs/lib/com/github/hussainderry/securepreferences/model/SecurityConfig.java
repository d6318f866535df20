/*
 * Stand-in for SecurePreferences' SecurityConfig (com.github.hussainderry:securepreferences, not
 * served here): the password and the key-derivation settings.
 */
package com.github.hussainderry.securepreferences.model;

public class SecurityConfig {

    private final String password;
    private final int keySize;
    private final int pbkdf2Iterations;
    private final int pbkdf2SaltSize;
    private final EncryptionAlgorithm encryptionAlgorithm;
    private final DigestType digestType;

    private SecurityConfig(Builder builder) {
        password = builder.password;
        keySize = builder.keySize;
        pbkdf2Iterations = builder.pbkdf2Iterations;
        pbkdf2SaltSize = builder.pbkdf2SaltSize;
        encryptionAlgorithm = builder.encryptionAlgorithm;
        digestType = builder.digestType;
    }

    public String getPassword() { return password; }
    public int getKeySize() { return keySize; }
    public int getPbkdf2Iterations() { return pbkdf2Iterations; }
    public int getPbkdf2SaltSize() { return pbkdf2SaltSize; }
    public EncryptionAlgorithm getEncryptionAlgorithm() { return encryptionAlgorithm; }
    public DigestType getDigestType() { return digestType; }

    public static class Builder {
        private final String password;
        private int keySize = 256;
        private int pbkdf2Iterations = 10000;
        private int pbkdf2SaltSize = 32;
        private EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.AES;
        private DigestType digestType = DigestType.SHA256;

        public Builder(String password) {
            this.password = password == null ? "" : password;
        }

        public Builder setKeySize(int keySize) { this.keySize = keySize; return this; }
        public Builder setPbkdf2Iterations(int iterations) { this.pbkdf2Iterations = iterations; return this; }
        public Builder setPbkdf2SaltSize(int saltSize) { this.pbkdf2SaltSize = saltSize; return this; }
        public Builder setEncryptionAlgorithm(EncryptionAlgorithm algorithm) { this.encryptionAlgorithm = algorithm; return this; }
        public Builder setDigestType(DigestType digestType) { this.digestType = digestType; return this; }

        public SecurityConfig build() {
            return new SecurityConfig(this);
        }
    }
}
