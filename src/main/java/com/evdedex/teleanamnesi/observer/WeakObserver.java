package com.evdedex.teleanamnesi.observer;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Forwards updates to an observer without keeping it reachable; once the observer has been
 * collected, it removes itself from the observable it was registered on.
 */
public class WeakObserver implements Observer {

	private final WeakReference<Observer> observer;
	/**
	 * Held strongly so the wrapper can unregister itself once the observer is gone.
	 */
	private final Observable observable;

	public WeakObserver(Observer observer, Observable observable) {
		this.observer = new WeakReference<Observer>(observer);
		this.observable = observable;
	}

	@Override
	public void update(Observable o, Object data) {
		// Read once into a strong local, so the observer can't be collected between the check and
		// the call.
		Observer target = observer.get();
		if (target != null) {
			target.update(o, data);
		} else {
			// The observer was collected, so stop further notifications from reaching this
			// wrapper.
			observable.deleteObserver(this);
		}
	}

	/**
	 * Equal to another WeakObserver of the same observer, so that
	 * deleteObserver(new WeakObserver(observer, observable)) removes its registration.
	 */
	@Override
	public boolean equals(Object o) {
		return o == this || o instanceof WeakObserver && observer.get() != null
				&& observer.get() == ((WeakObserver) o).observer.get();
	}

	@Override
	public int hashCode() {
		// Identity hash of the observer, matching equals, which compares observers by identity.
		return System.identityHashCode(observer.get());
	}
}
