package gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import opengl.common_2;

import resource.resource_shader;

/**
 * The shader tab: the shader resources, the source of the chosen one, and save, which writes the
 * file and reloads the shader (the programs using it relink on their next bind).
 */
public class tab_shadereditor {
	public static JList auswahl = null;
	public static String[] hierarchy = new String[0];

	static JPanel panel;
	static JTextArea text;

	/**
	 * The shader shown in the text area.
	 */
	static resource_shader current = null;

	public static JComponent create() {
		panel = new JPanel(new BorderLayout());
		auswahl = new JList(hierarchy);
		auswahl.setFocusable(false);
		auswahl.addMouseListener(mainwindow.focusBack);
		auswahl.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (auswahl.getSelectedValue() != null)
					show(getShader((String) auswahl.getSelectedValue()));
			}
		});
		JScrollPane listscroll = mainwindow.scroll(auswahl);
		listscroll.setPreferredSize(new Dimension(150, 100));
		panel.add(listscroll, BorderLayout.WEST);

		// the one widget that takes the keyboard focus, only while it is being edited
		text = new JTextArea();
		text.setFont(new Font("Monospaced", Font.PLAIN, 11));
		text.setFocusable(false);
		text.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				text.setFocusable(true);
				text.requestFocusInWindow();
			}
		});
		text.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				text.setFocusable(false);
			}
		});
		panel.add(mainwindow.scroll(text), BorderLayout.CENTER);

		JButton save = new JButton("save");
		save.setFocusable(false);
		save.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
				mainwindow.myFrame.requestFocus();
			}
		});
		panel.add(save, BorderLayout.SOUTH);
		return panel;
	}

	public static void resize(int w, int h) {
		panel.setPreferredSize(new Dimension(w, h));
		panel.revalidate();
	}

	/**
	 * The shader resource of that file name.
	 */
	static resource_shader getShader(String filename) {
		Vector all = common_2.resman.getAllResources();
		for (int i = 0; i < all.size(); i++)
			if (all.get(i) instanceof resource_shader && ((resource_shader) all.get(i)).filename.equals(filename))
				return (resource_shader) all.get(i);
		return null;
	}

	static void show(resource_shader r) {
		current = r;
		text.setText(r.shader == null ? "" : r.shader.text);
		text.setCaretPosition(0);
	}

	/**
	 * Writes the edited text to the shown shader's file and reloads it.
	 */
	static void save() {
		if (current == null || current.shader == null)
			return;
		current.shader.text = text.getText();
		current.save();
		mainwindow.setStatus("shader saved: " + current.path + current.filename);
	}
}
