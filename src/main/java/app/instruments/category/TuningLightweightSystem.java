package app.instruments.category;

import app.gallery.view.DebugTrace;

import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Canvas;

/**
 * A LightweightSystem that keeps a reference to its canvas and registers its own resize and paint
 * listeners on it.
 */
class TuningLightweightSystem extends LightweightSystem {

    private Canvas canvas;

    public TuningLightweightSystem() {
        super();
    }

    /**
     * Sets the Canvas on which this system is rendered to screen.
     *
     * @param canvas The canvas to render on
     */
    @Override
    public void setControl(final Canvas canvas) {
        this.canvas = canvas;
        super.setControl(canvas);
    }

    /**
     * Registers the event handler and the resize and paint listeners on the canvas.
     */
    @Override
    protected void addListeners() {

        LightweightSystem.EventHandler handler = createEventHandler();
        canvas.getAccessible().addAccessibleListener(handler);
        canvas.getAccessible().addAccessibleControlListener(handler);
        canvas.addMouseListener(handler);
        boolean testing = InstrumentWizardPage.isTesting();
        canvas.addMouseMoveListener(handler);
        canvas.addMouseTrackListener(handler);
        canvas.addFocusListener(handler);
        canvas.addDisposeListener(handler);
        canvas.addListener(SWT.MouseWheel, handler);
        canvas.addControlListener(new ResizeAdapter(this));
        canvas.addListener(SWT.Paint, new CanvasPaintListener(this));
        if (testing) {
            DebugTrace.trace(""); //$NON-NLS-1$
        }

    }

    static void resize(final TuningLightweightSystem system) {
        system.controlResized();
    }

}
