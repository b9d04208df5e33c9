/*
 * Mutable holder for a public key string, an encrypted flag, a timestamp and a debugger flag. It
 * has no validation, so unset fields stay null, false or 0.
 */
package com.ixderio.common.mine.model;

public class EncryptInfo {

    private String publicKey;
    private boolean encryptedFlag;
    private long timestamp;
    private boolean debugger;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public boolean isEncryptedFlag() {
        return encryptedFlag;
    }

    public void setEncryptedFlag(boolean encryptedFlag) {
        this.encryptedFlag = encryptedFlag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDebugger() {
        return debugger;
    }

    public void setDebugger(boolean debugger) {
        this.debugger = debugger;
    }
}
