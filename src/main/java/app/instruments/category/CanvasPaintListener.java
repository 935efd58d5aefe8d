package app.instruments.category;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A Listener that forwards paint events to the lightweight system.
 */
class CanvasPaintListener implements Listener {
    final TuningLightweightSystem system;

    CanvasPaintListener(final TuningLightweightSystem system) {
        this.system = system;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets.Event
     * )
     */
    @Override
    public void handleEvent(final Event event) {
        system.paint(event.gc);

    }

}
