package obbenex.com;

import android.os.Binder;

/**
 * Binder handed to the clients of a local service; get() returns the service itself.
 */
public class LocalBinder<S> extends Binder
{
	private final S	service;

	public LocalBinder(final S service)
	{
		this.service = service;
	}

	/**
	 * Returns the exact object that was given to the constructor.
	 */
	public S get()
	{
		return service;
	}
}
