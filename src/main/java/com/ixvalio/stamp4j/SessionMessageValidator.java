package com.ixvalio.stamp4j;

/**
 * provide the customized business logic to be applied to different business message fields.
 */
public interface SessionMessageValidator {
    /**
     * Applied to each business message of the session.
     */
    public void validate(Session session, Msg businessMessage);
}
