/*
 * Paints a label's text and icon turned a quarter turn, clockwise or counterclockwise, by laying
 * them out in a swapped-axis frame and drawing through a rotated Graphics2D. getPreferredSize
 * swaps the base width and height, so layouts reserve room for the turned content. paint asks
 * layoutCL for icon and text rectangles in that swapped frame, rotates and shifts the transform so
 * those rectangles land inside the component, draws, and then restores the transform.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Klasse VerticalLabelUI.java
 * Zeichnet den Text eines Labels um 90° gedreht
 * (im Uhrzeigersinn für clockwise, sonst dagegen).
 */
public class VerticalLabelUI extends BasicLabelUI {
	private final boolean clockwise;

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	/**
	 * The text runs along the component's height, so the sizes trade places; a base size of 80x16
	 * asks for 16x80.
	 */
	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		return new Dimension(d.height, d.width);
	}

	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if (icon == null && text == null)
			return;
		FontMetrics fm = g.getFontMetrics(label.getFont());
		Insets in = c.getInsets();
		// Maße im gedrehten System: Breite und Höhe vertauscht
		Rectangle viewR = new Rectangle(in.top, in.left, c.getHeight() - in.top - in.bottom,
				c.getWidth() - in.left - in.right);
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		// layoutCL fills iconR and textR in the rotated frame and returns the text, shortened if
		// it does not fit the viewR width, which is the component's height.
		String clipped = layoutCL(label, fm, text, icon, viewR, iconR, textR);

		Graphics2D g2 = (Graphics2D) g;
		AffineTransform alt = g2.getTransform();
		// rotate(PI/2) then translate(0, -width) maps a rotated point (x, y) to device (width - y,
		// x), so rotated x from 0 to height runs down the component.
		if (clockwise) {
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} else {
			g2.rotate(-Math.PI / 2);
			// Here a rotated point (x, y) lands at device (y, height - x), so the text reads
			// upward from the bottom.
			g2.translate(-c.getHeight(), 0);
		}
		if (icon != null)
			icon.paintIcon(c, g2, iconR.x, iconR.y);
		if (text != null) {
			// Text is drawn from its baseline, so the ascent is added to the top of textR.
			int y = textR.y + fm.getAscent();
			if (label.isEnabled())
				paintEnabledText(label, g2, clipped, textR.x, y);
			else
				paintDisabledText(label, g2, clipped, textR.x, y);
		}
		// Restoring the saved transform keeps later painting of the label, such as its border,
		// unrotated.
		g2.setTransform(alt);
	}
}
