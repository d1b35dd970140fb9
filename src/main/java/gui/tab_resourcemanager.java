/*
 * Builds a panel with a scrolling list of resource names on the left and a read-only text area in
 * the centre. Selecting an entry looks up the resource at the same index in
 * common_2.resman.getAllResources() and shows its file, path, type, class and info. The list and
 * the manager's vector are matched only by position.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import opengl.common_2;

import resource.resource_2;

/**
 * The resourcemanager tab: every resource; the chosen one's path, type and info.
 */
public class tab_resourcemanager {
	public static JList auswahl = null;
	public static String[] hierarchy = new String[0];

	static JPanel panel;
	static JTextArea info;

	public static JComponent makeResourcePanel() {
		panel = new JPanel(new BorderLayout());
		auswahl = new JList(hierarchy);
		auswahl.setFocusable(false);
		auswahl.addMouseListener(mainwindow.focusBack);
		auswahl.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// the list holds every resource in the manager's order
				int i = auswahl.getSelectedIndex();
				Vector all = common_2.resman.getAllResources();
				// The index is -1 when the selection is cleared, and an index past the manager's
				// vector is skipped. In both cases the text area keeps its previous text.
				if (i != -1 && i < all.size())
					info.setText(describe((resource_2) all.get(i)));
			}
		});
		JScrollPane scroll = mainwindow.scroll(auswahl);
		scroll.setPreferredSize(new Dimension(200, 100));
		panel.add(scroll, BorderLayout.WEST);
		info = new JTextArea();
		info.setEditable(false);
		info.setFocusable(false);
		info.setFont(guiSettings.mysmallfont);
		panel.add(info, BorderLayout.CENTER);
		return panel;
	}

	static String describe(resource_2 r) {
		return "file: " + r.filename + "\npath: " + r.path + "\ntype: " + r.getTypeDescr() + "\nclass: "
				+ r.getClass().getSimpleName() + "\ninfo: " + r.getInfo();
	}

	/**
	 * The panel is assigned only in makeResourcePanel(), so that method must run before this one.
	 */
	public static void resize(int w, int h) {
		panel.setPreferredSize(new Dimension(w, h));
		panel.revalidate();
	}
}
