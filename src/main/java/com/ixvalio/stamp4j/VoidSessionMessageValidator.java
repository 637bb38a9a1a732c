package com.ixvalio.stamp4j;

/**
 * Void implementation: every message is accepted without validation.
 */
public class VoidSessionMessageValidator implements SessionMessageValidator {

    /**
     * This never throws, so no message is rejected here.
     */
    @Override
    public void validate(Session session, Msg businessMessage) {
        // no validation performed
    }

}
