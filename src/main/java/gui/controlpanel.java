/*
 * Builds the row anew on each setLayer call: it removes every child, adds the title and then one
 * widget per vBool, vResource or vColor found in the layer's plug_2.getParameters(), skipping
 * other parameter types. Every widget goes through widget() for the small font and focus handling.
 * The widgets write straight into the parameter objects: the checkbox toggles the vBool, the
 * resource menu sets the vResource and refreshes the g3d paint order, and the colour dialog writes
 * the three channels of the vColor as 0..1 floats.
 */
package gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import opengl.common_2;

import resource.resourceIF;

import obteFen.vBool;
import obteFen.vColor;
import obteFen.vResource;

/**
 * One row above the timeline: the current layer's title and a widget for each of its plain
 * (not keyframed) parameters. Keyframed parameters are edited in the timeline lines.
 */
public class controlpanel extends JPanel {

	public controlpanel(int size) {
		setLayout(new FlowLayout(FlowLayout.LEFT, 6, 0));
		setPreferredSize(new Dimension(mainwindow.innerwindowwidth, size));
		setBackground(guiSettings.globalbackground);
		setFocusable(false);
	}

	public void setLayer(guilayer l) {
		removeAll();
		if (l != null) {
			// A control plug layer gets the "control: " prefix, so it can be told apart from an
			// ordinary layer of the same title.
			JLabel title = new JLabel(l.controlplug ? "control: " + l.title : l.title);
			title.setFont(guiSettings.mysmallfont.deriveFont(Font.BOLD));
			add(title);
			if (l.plug_2 != null) {
				Vector params = l.plug_2.getParameters();
				for (int i = 0; i < params.size(); i++) {
					Object p = params.get(i);
					// The three tests are not exclusive of each other; a parameter of any other
					// type adds nothing.
					if (p instanceof vBool)
						add(boolWidget((vBool) p));
					if (p instanceof vResource)
						add(resourceWidget((vResource) p));
					if (p instanceof vColor)
						add(colorWidget((vColor) p));
				}
			}
		}
		// Children were removed and added, so the layout must be redone; repaint also clears the
		// area of widgets that were removed.
		revalidate();
		repaint();
	}

	/**
	 * Unfocusable, and a click gives the focus back to the frame so the shortcuts keep working.
	 */
	JComponent widget(JComponent c) {
		c.setFont(guiSettings.mysmallfont);
		c.setFocusable(false);
		// Without focusBack a click would leave the focus on the widget, and the frame's keyboard
		// shortcuts would stop working.
		c.addMouseListener(mainwindow.focusBack);
		return c;
	}

	JComponent boolWidget(final vBool b) {
		final JCheckBox box = new JCheckBox(b.getTitle(), b.getValue());
		box.setBackground(guiSettings.globalbackground);
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The box is set from the parameter after changevalue, so it shows the stored
				// value and not just Swing's own toggle.
				b.changevalue();
				box.setSelected(b.getValue());
			}
		});
		return widget(box);
	}

	/**
	 * A button showing the chosen resource; it opens the list of the resources of the
	 * parameter's type, made when it opens.
	 */
	JComponent resourceWidget(final vResource r) {
		final JButton button = new JButton(resourceText(r));
		button.setMargin(new java.awt.Insets(0, 4, 0, 4));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The menu is built again on each click, so resources loaded since the last click
				// appear; it opens just below the button.
				resourceMenu(r, button).show(button, 0, button.getHeight());
			}
		});
		return widget(button);
	}

	/**
	 * The resources whose type description is that of the parameter's type; choosing one sets it.
	 */
	JPopupMenu resourceMenu(final vResource r, final JButton button) {
		JPopupMenu menu = new JPopupMenu();
		Vector all = common_2.resman.getAllResources();
		for (int i = 0; i < all.size(); i++) {
			final resourceIF res = (resourceIF) all.get(i);
			// Resources match the parameter when their type description strings are equal.
			if (!res.getTypeDescr().equals(r.getResourceType().getTypeDescr()))
				continue;
			JMenuItem item = new JMenuItem(res.getFilename());
			item.setFont(guiSettings.mysmallfont);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					r.setResource(res);
					button.setText(resourceText(r));
					// The new resource can change what is drawn, so the g3d paint order is
					// rebuilt.
					mainwindow.updateg3dpaintorder();
					mainwindow.myFrame.requestFocus();
				}
			});
			menu.add(item);
		}
		return menu;
	}

	String resourceText(vResource r) {
		// For example "texture: a.png", or "texture: -" while no resource is set.
		return r.getTitle() + ": " + (r.getResource() == null ? "-" : r.getResource().getFilename());
	}

	JComponent colorWidget(final vColor c) {
		final JButton button = new JButton(c.getTitle());
		button.setMargin(new java.awt.Insets(0, 4, 0, 4));
		paint(button, colorOf(c));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Color picked = JColorChooser.showDialog(mainwindow.myFrame, c.getTitle(), colorOf(c));
				// showDialog returns null when it is cancelled, and the colour is then left
				// unchanged.
				if (picked != null) {
					// Channels are turned from 0..255 into 0..1; for example 255 becomes 1.0 and
					// 128 becomes about 0.502.
					c.r.setValue(picked.getRed() / 255f);
					c.g.setValue(picked.getGreen() / 255f);
					c.b.setValue(picked.getBlue() / 255f);
					paint(button, picked);
				}
				mainwindow.myFrame.requestFocus();
			}
		});
		return widget(button);
	}

	static void paint(JButton button, Color c) {
		button.setBackground(c);
		// Dark text goes on light buttons: (200,200,0) sums to 400, above 380, so the text is
		// black; (255,0,0) sums to 255, so it is white.
		button.setForeground(c.getRed() + c.getGreen() + c.getBlue() > 380 ? Color.black : Color.white);
	}

	static Color colorOf(vColor c) {
		// Keyframed values can leave 0..1, and the float Color constructor throws
		// IllegalArgumentException outside that range, so each one is clamped first.
		return new Color(clamp(c.r.getKeyframedFloatValue()), clamp(c.g.getKeyframedFloatValue()),
				clamp(c.b.getKeyframedFloatValue()));
	}

	static float clamp(float f) {
		// For example 1.3 becomes 1 and -0.2 becomes 0.
		return Math.max(0, Math.min(1, f));
	}
}
