package app.core.session.state;

/**
 * Whether a session (a boost or lock run) is under way. No such run exists in this product, so
 * none ever is.
 */
public class SessionManager {
	private static final SessionManager INSTANCE = new SessionManager();

	public static SessionManager getInstance() {
		return INSTANCE;
	}

	public boolean isActive() {
		return false;
	}
}
