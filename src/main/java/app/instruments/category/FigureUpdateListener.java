package app.instruments.category;

import app.suite.draw.geometry.DiagramLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.UpdateListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionRectangle;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Composite;

/**
 * A listener that listens for updates to the figure of an InstrumentWizardPage.  The visible tuning label
 * containers are positioned to line up with the instrument view whenever the figure's bounds change.
 */
class FigureUpdateListener implements UpdateListener {
    private PrecisionRectangle bounds;
    final InstrumentWizardPage page;

    private FigureUpdateListener(final InstrumentWizardPage page) {
        this.page = page;
        bounds = new PrecisionRectangle();
    }

    FigureUpdateListener(final InstrumentWizardPage page, final FigureUpdateListener unused) {
        this(page);
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.draw2d.UpdateListener#notifyValidating()
     */
    @Override
    public void notifyValidating() {
        // do nothing
    }

    /*
     * (non-Javadoc)
     *
     * @see org.eclipse.draw2d.UpdateListener#notifyPainting(org.eclipse.draw2d
     * .geometry.Rectangle, java.util.Map)
     */
    @Override
    public void notifyPainting(final Rectangle damage, final Map dirtyRegions) {
        boolean active = InstrumentWizardPage.isActive();

        if (InstrumentWizardPage.getFigure(page) == null) {
            return;
        }
        PrecisionRectangle newBounds = new PrecisionRectangle(InstrumentWizardPage.getFigure(page).getBounds());
        if (newBounds.equals(bounds)) {
            return;
        }

        // position the tuning label containers in the instrument figure

        double baseline = InstrumentWizardPage.getFigure(page).getBaseline(newBounds);

        DiagramLayout origin = InstrumentWizardPage.getFigure(page).getOrigin(newBounds);

        double fretSpacing = InstrumentWizardPage.getFigure(page).getFretSpacing(newBounds);
        int leftPadding = 0;
        int nLabels = InstrumentWizardPage.getFigure(page).getStringCount() - 1;

        List<Composite> containers = new ArrayList<>(InstrumentWizardPage.getTuningLabels(page));
        Collections.reverse(containers);
        Point location = InstrumentWizardPage.getNotesCanvas(page).getViewport().getClientArea(Rectangle.SINGLETON)
                .getLocation();

        // when not active the first element, if there is one, is taken without checking hasNext()
        boolean skipCheck = !active && !containers.isEmpty();
        for (Iterator<Composite> iter = containers.iterator(); skipCheck || iter.hasNext(); skipCheck = false) {
            Composite container = iter.next();

            if (!container.isVisible()) {
                continue;
            }
            container.pack();
            int widthFromNameLabel = container.getSize().x;
            int heightFromNameLabel = container.getSize().y;
            // shift by half the width of the next label
            leftPadding += InstrumentWizardPage.getFigure(page).getLabelWidth(nLabels + 1) / 2;
            int y = (int) baseline - heightFromNameLabel - location.y;
            int x = (int) (origin.getX() + (fretSpacing) * nLabels - widthFromNameLabel / 2)
                    - leftPadding - location.x;

            container.setBounds(x, y, widthFromNameLabel, heightFromNameLabel);
            nLabels--;
            bounds = newBounds;
        }
    }
}
