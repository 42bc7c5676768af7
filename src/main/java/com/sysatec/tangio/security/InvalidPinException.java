/*
 * Invalid-PIN failure that also tells the handler whether the account is about to be locked and
 * how many attempts remain.
 */
package com.sysatec.tangio.security;

public class InvalidPinException extends SecurityProviderException {
    private final boolean isAccountToBeLocked;
    /**
     * Not final: setAttemptsLeft can change the count after construction, while the lock flag
     * stays fixed.
     */
    private int attemptsLeft;

    public InvalidPinException(String message, int code, Throwable cause, boolean isAccountToBeLocked, int attemptsLeft) {
        super(message, code, cause);
        this.isAccountToBeLocked = isAccountToBeLocked;
        this.attemptsLeft = attemptsLeft;
    }

    public boolean isAccountToBeLocked() {
        return isAccountToBeLocked;
    }

    public int getAttemptsLeft() {
        return attemptsLeft;
    }

    public void setAttemptsLeft(int attemptsLeft) {
        this.attemptsLeft = attemptsLeft;
    }
}
