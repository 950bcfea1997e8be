/*
 * Shared, lazily created notifier holding an enabled flag and one listener, which setEnabled calls
 * after storing the flag. Without a listener, setEnabled leaves the flag unchanged, so setListener
 * has to come first.
 */
package app.core;

public class StateNotifier
{
	public static interface Listener
	{
		public void onChanged();
	}
	public boolean enabled=false;

	public static StateNotifier instance=null;
	public Listener listener=null;

	public static StateNotifier getInstance()
	{
		if(instance==null)
			instance=new StateNotifier();
		return instance;
	}

	public void setEnabled(boolean enabled)
	{
		if(listener!=null)
		{
			this.enabled=enabled;
			notifyListener();
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public final void notifyListener()
	{
		listener.onChanged();
	}

	public void setListener(Listener listener)
	{
		this.listener=listener;
	}
}
