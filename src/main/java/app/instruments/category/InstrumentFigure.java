package app.instruments.category;

import app.suite.draw.geometry.DiagramLayout;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * The figure of an instrument's neck: one vertical line per string, crossed by a few frets. The notes are
 * shown above the top fret (the baseline), centred on their strings.
 */
class InstrumentFigure extends Figure {
	private static final int margin = 25;
	private static final int top = 40;
	private static final int fretHeight = 25;
	private static final int frets = 4;
	private static final int minSpacing = 60;
	private static final int lineWidth = 1;

	private int strings;

	void setStrings(int strings) {
		this.strings = strings;
		revalidate();
		repaint();
	}

	/**
	 * @return the number of strings, one note each
	 */
	int getStringCount() {
		return strings;
	}

	@Override
	public Dimension getPreferredSize(int wHint, int hHint) {
		// Six strings give a width of 2*25 + 5*60 = 350 and a height of 40 + 4*25 + 25 = 165.
		return new Dimension(2 * margin + (strings - 1) * minSpacing, top + frets * fretHeight + margin);
	}

	double getBaseline(Rectangle bounds) {
		return bounds.y + top;
	}

	DiagramLayout getOrigin(Rectangle bounds) {
		return new DiagramLayout(bounds.x + margin);
	}

	double getFretSpacing(Rectangle bounds) {
		// The gap between strings: 6 strings within 350 pixels give (350 - 50) / 5 = 60.
		return (bounds.width - 2.0 * margin) / (strings - 1);
	}

	/**
	 * @return the width of the line drawn for the given string
	 */
	int getLabelWidth(int string) {
		// Every string gets the same width, whatever its index.
		return lineWidth;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle bounds = getBounds();
		// The baseline is the top fret line, and the notes sit above it.
		int y = (int) getBaseline(bounds);
		double x = getOrigin(bounds).getX();
		double spacing = getFretSpacing(bounds);
		// frets + 1 lines, so 4 frets give 5 lines. Each line runs from the first string to the
		// last.
		for (int i = 0; i <= frets; i++) {
			graphics.drawLine((int) x, y + i * fretHeight, (int) (x + spacing * (strings - 1)), y + i * fretHeight);
		}
		for (int i = 0; i < strings; i++) {
			graphics.setLineWidth(getLabelWidth(i));
			graphics.drawLine((int) (x + spacing * i), y, (int) (x + spacing * i), y + frets * fretHeight);
		}
	}
}
