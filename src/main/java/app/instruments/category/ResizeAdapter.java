/*
 * Forwards each SWT control-resize event to the static TuningLightweightSystem.resize, passing the
 * system captured at construction.
 */
package app.instruments.category;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class ResizeAdapter extends ControlAdapter {
	ResizeAdapter(TuningLightweightSystem system) {
		super();
		this.system = system;
	}

	@Override
	public void controlResized(ControlEvent event) {
		TuningLightweightSystem.resize(this.system);
	}

	final TuningLightweightSystem system;
}
