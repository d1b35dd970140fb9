package gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import plug.pluginloader;

/**
 * The plugin chooser (Esc in the editor): a modal list of the plugins in the build. Enter or a
 * double click adds the chosen plugin as a new layer of the scene; Esc or closing adds nothing.
 */
public class win_select_plugin extends JDialog {

	public win_select_plugin(JFrame f, final gui_scene s) {
		super(f, "add layer", true);
		final JList list = new JList(pluginloader.getPluginNames());
		list.setSelectedIndex(0);
		list.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					choose(s, (String) list.getSelectedValue());
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					choose(s, (String) list.getSelectedValue());
			}
		});
		add(new JScrollPane(list));
		setSize(250, 400);
		setLocationRelativeTo(f);
		setVisible(true);
	}

	void choose(gui_scene s, String pluginname) {
		dispose();
		if (pluginname != null)
			addLayer(s, pluginname);
	}

	/**
	 * The chosen plugin becomes a new layer at the end of the scene, and the current one.
	 */
	static void addLayer(gui_scene s, String pluginname) {
		s.addLayer(new guilayer(pluginname, pluginname, false));
	}
}
