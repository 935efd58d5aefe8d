/*
 * Acts as the site's single selection provider and forwards to one inner provider at a time. Only
 * the current provider has this object as a listener, and each change it reports is sent on to
 * this object's own listeners with this object as the source. activate swaps the provider and
 * announces the new selection.
 */
package app.gallery.view;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/* The site's selection provider: the selection of the part that had the focus last. */
class FocusManager implements ISelectionProvider, ISelectionChangedListener {

	/**
	 * ListenerList ignores a listener that is added twice, and forEach walks a snapshot, so
	 * listeners may remove themselves while being notified.
	 */
	private final ListenerList<ISelectionChangedListener> listeners = new ListenerList<>();

	private ISelectionProvider active;

	/**
	 * Listens to the first provider at once; activate moves the listener when the provider
	 * changes.
	 */
	FocusManager(ISelectionProvider active) {
		this.active = active;
		active.addSelectionChangedListener(this);
	}

	void activate(ISelectionProvider provider) {
		if(provider != active) {
			active.removeSelectionChangedListener(this);
			active = provider;
			provider.addSelectionChangedListener(this);
			// Notifies listeners even though the new provider fired nothing, because switching
			// providers changes what getSelection returns.
			selectionChanged(null);
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The incoming event is ignored, so passing null from activate is allowed; the selection
		// is always read from the current provider.
		SelectionChangedEvent changed = new SelectionChangedEvent(this, getSelection());
		listeners.forEach(listener -> listener.selectionChanged(changed));
	}

	@Override
	public ISelection getSelection() {
		return active.getSelection();
	}

	@Override
	public void setSelection(ISelection selection) {
		active.setSelection(selection);
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}

}
