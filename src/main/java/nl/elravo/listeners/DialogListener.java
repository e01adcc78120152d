/*
 * Callback for reporting an error by kind, using the NO_INTERNET, SERVER_ERROR and DEFAULT_ERROR
 * codes.
 */
package nl.elravo.listeners;

public interface DialogListener {

	public static final int NO_INTERNET = 1;
	public static final int SERVER_ERROR = 2;
	public static final int DEFAULT_ERROR = 3;

	public abstract void showErrorDialog(String callerSource, int source);

}
