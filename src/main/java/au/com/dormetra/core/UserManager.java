/*
 * Keeps one user id per instance; the setter stores any long, with no check.
 */
package au.com.dormetra.core;

/**
 * The signed-in user's id as the server gave it; 0 while no user is known.
 */
public class UserManager {
	private long userId = 0;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
