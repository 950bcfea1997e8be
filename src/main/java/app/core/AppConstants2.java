/*
 * Holds app-wide static flags and defaults, set once in the static initializer; debugLogging is
 * left at its default of false.
 */
package app.core;

public abstract class AppConstants2
{

	public static boolean appEnabled;

	public static final int defaultLimit;

	public static final String[] noDetailsMessages;
	public static boolean strictMode;

	public static boolean debugLogging;

	static
	{

		strictMode = false;

		defaultLimit = 62;

		appEnabled = true;

		noDetailsMessages= new String[]{"No Details Available"};
	}
}
