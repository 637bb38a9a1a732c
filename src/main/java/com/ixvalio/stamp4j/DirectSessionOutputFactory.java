package com.ixvalio.stamp4j;

/**
 * By default the implementation transmit message direct to an active session. You can override this to demultiply output message for
 * example.
 */
public class DirectSessionOutputFactory implements SessionOutputFactory {

	/**
	 * One stateless output is shared by all sessions; the target session comes with each call.
	 */
	private final SessionOutput sessionOutput = new SessionOutput() {

		@Override
		public void sendControl(Session session, Msg msg) throws SessionException {
			session.triggerControlSending(msg);
		}

		@Override
		public void sendBusiness(Session session, Msg msg) throws SessionException {
			session.triggerBusinessSending(msg);
		}

		// Nothing is buffered here, so there is nothing to clear.
		@Override
		public void clear(Session session) {
		}
	};

	@Override
	public SessionOutput newSessionOutput(Session session) {
		// Every session gets the same instance.
		return sessionOutput;
	}

}
