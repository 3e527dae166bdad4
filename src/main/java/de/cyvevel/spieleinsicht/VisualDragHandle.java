/*
 * Paints a custom title bar for an undecorated window, with a draggable title area and optional
 * minimize, maximize and close labels. Mouse moves over the title panel record an anchor, and
 * drags move the target window so that the anchor stays under the cursor. Dragging a maximized
 * frame first restores it. Window state and iconify events keep the maximize icon and the content
 * pane border in step with the frame's maximized state.
 */
package de.cyvevel.spieleinsicht;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import sun.java2d.SunGraphicsEnvironment;

public class VisualDragHandle extends JPanel {

	private static final long serialVersionUID = 1370384663718240221L;

	public static final Color BACKGROUND_COLOR_TITLE = new Color(11, 72, 107);

	/**
	 * Set on each mouse move over the title panel and used as the cursor offset during the drag
	 * that follows.
	 */
	private Point draggingAnchor = null;

	private JPanel titlePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

	private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));

	private JLabel max;

	/**
	 * In a BorderLayout NORTH slot only the height counts; the width is stretched to the frame.
	 */
	private Dimension PREFERRED_SIZE = DarstellungHelper.getSize(new Dimension(100, 24));

	/**
	 * In each icon pair, index 0 is the normal image and index 1 is the hover image.
	 */
	private static final ImageIcon[] CLOSE_IMAGE = { GetGraphics.getImage("close"), GetGraphics.getImage("close_sel") };
	private static final ImageIcon[] MIN_IMAGE = { GetGraphics.getImage("iconify"),
			GetGraphics.getImage("iconify_sel") };
	private static final ImageIcon[] MAX_IMAGE = { GetGraphics.getImage("maximize2"),
			GetGraphics.getImage("maximize2_sel") };
	private static final ImageIcon[] NORM_IMAGE = { GetGraphics.getImage("maximize"),
			GetGraphics.getImage("maximize_sel") };

	public VisualDragHandle(Window target, boolean isMinimizable, boolean isMaximizable, boolean isCloseable) {

		super();
		titlePanel.setOpaque(false);
		titlePanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		buttonPanel.setOpaque(false);
		setLayout(new BorderLayout(0, 0));
		add(titlePanel, BorderLayout.CENTER);
		// The button panel is added only if at least one button may be shown.
		if (isMinimizable || isMaximizable || isCloseable)
			add(buttonPanel, BorderLayout.EAST);

		target.addWindowStateListener(new WindowStateListener() {

			@Override
			public void windowStateChanged(WindowEvent e) {
				setMaxIcon(target);
				setWindowBorder(target);
			}
		});

		target.addWindowListener(new WindowAdapter() {

			@Override
			public void windowIconified(WindowEvent e) {
				setMaxIcon(target);
				setWindowBorder(target);
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				setMaxIcon(target);
				setWindowBorder(target);
			}

			@Override
			public void windowOpened(WindowEvent e) {
				// Sets the first border when the window opens, replacing whatever border the
				// content pane had before.
				setWindowBorder(target);
			}
		});

		titlePanel.addMouseMotionListener(new MouseAdapter() {

			@Override
			public void mouseMoved(MouseEvent e) {
				// The cursor position in the title panel, shifted by the handle's position in its
				// parent.
				draggingAnchor = new Point(e.getX() + getX(), e.getY() + getY());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (target instanceof Frame) {
					Frame f = (Frame) target;
					// A maximized frame is restored only once the cursor has actually moved away
					// from the anchor.
					if ((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH
							&& (((e.getLocationOnScreen().x - draggingAnchor.x) != 0) || ((e.getLocationOnScreen().y - draggingAnchor.y) != 0))) {
						f.setExtendedState(JFrame.NORMAL);
						if (e.getX() > target.getLocation().x) {
							// the cursor is to the right of the
							// window
							target.setLocation(e.getX() - target.getWidth() + 75, e.getY());
							// the cursor now sits 75 points left of the window's right edge
							draggingAnchor = new Point(target.getWidth() - 75 + getX(), e.getY() + getY());
						}
						// Skips the normal move for this event, so the next drag moves from the
						// new anchor.
						return;
					}
				}
				// With anchor (40, 10) and the cursor at screen (540, 310), the window origin
				// becomes (500, 300).
				target.setLocation(e.getLocationOnScreen().x - draggingAnchor.x, e.getLocationOnScreen().y - draggingAnchor.y);
			}
		});

		if (isMinimizable && target instanceof Frame) {
			final Frame f = (Frame) target;
			final JLabel min = new JLabel(MIN_IMAGE[0]);
			min.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			min.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					f.setExtendedState(JFrame.ICONIFIED);
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					min.setIcon(MIN_IMAGE[1]);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					min.setIcon(MIN_IMAGE[0]);
				}
			});
			buttonPanel.add(min);
		}
		// The maximize label exists only when the default screen device reports full-screen
		// support; otherwise max stays null.
		if (isMaximizable && target instanceof Frame && GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().isFullScreenSupported()) {
			final Frame f = (Frame) target;
			max = new JLabel((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? NORM_IMAGE[0]
					: MAX_IMAGE[0]);
			max.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			max.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					try {
						GraphicsConfiguration config = f.getGraphicsConfiguration();
						// Asks an internal JDK class for the device's usable area; if that throws
						// anything, the catch block falls back to the full configuration bounds.
						Rectangle usableBounds = SunGraphicsEnvironment.getUsableBounds(config.getDevice());
						// The maximized bounds are set before the state toggles, so the maximize
						// that follows uses them.
						f.setMaximizedBounds(new Rectangle(0, 0, usableBounds.width, usableBounds.height));
						f.setExtendedState((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? JFrame.NORMAL
								: Frame.MAXIMIZED_BOTH);
					} catch (Throwable t) {
						GraphicsConfiguration graphicsConfiguration = f.getGraphicsConfiguration();
						f.setMaximizedBounds(graphicsConfiguration.getBounds());
						f.setExtendedState((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? JFrame.NORMAL
								: Frame.MAXIMIZED_BOTH);
					}
					// The label shows the restore image while the frame is maximized and the
					// maximize image otherwise.
					max.setIcon((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? NORM_IMAGE[0]
							: MAX_IMAGE[0]);
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					max.setIcon((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? NORM_IMAGE[1]
							: MAX_IMAGE[1]);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					max.setIcon((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? NORM_IMAGE[0]
							: MAX_IMAGE[0]);
				}
			});
			buttonPanel.add(max);
		}
		if (isCloseable) {
			final JLabel close = new JLabel(CLOSE_IMAGE[0]);
			close.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			close.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseClicked(MouseEvent e) {
					// The click is routed through the window's own closing listeners instead of
					// closing the window directly.
					target.dispatchEvent(new WindowEvent(target, WindowEvent.WINDOW_CLOSING));
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					close.setIcon(CLOSE_IMAGE[1]);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					close.setIcon(CLOSE_IMAGE[0]);
				}
			});
			buttonPanel.add(close);
		}
	}

	/**
	 * Casts the content pane to JPanel, so any JFrame passed here must have a JPanel content pane.
	 */
	protected void setWindowBorder(Window target) {
		if (target instanceof JFrame) {
			JFrame frame = (JFrame) target;
			if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
				((JPanel) frame.getContentPane()).setBorder(null);
			} else {
				Border border = BorderFactory.createLineBorder(BACKGROUND_COLOR_TITLE);
				((JPanel) frame.getContentPane()).setBorder(border);
			}
		}
	}

	protected void setMaxIcon(Window target) {
		// max is null when no maximize label was created.
		if (max != null && target instanceof Frame) {
			Frame f = (Frame) target;
			max.setIcon((f.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? NORM_IMAGE[0]
					: MAX_IMAGE[0]);
		}
	}

	public void addTitle(JLabel titleLabel) {
		titlePanel.add(titleLabel);
	}

	@Override
	public Dimension getPreferredSize() {
		return PREFERRED_SIZE;
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(BACKGROUND_COLOR_TITLE);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
