/*
 * Builds the application's menu bar with a file menu for loading, saving and exporting projects
 * and a resources menu for adding files, styling every item through the two static helpers.
 * Project actions go through scene.vproject, whose static currentFile holds the path of the last
 * loaded project and decides whether plain save writes straight back or falls back to saveas.
 * Resource actions go through the shared resource manager kept in common_2.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import opengl.common_2;

import scene.vproject;

public class menuBar extends JMenuBar {
	
	static JCheckBoxMenuItem synch;
	
	public static void styleMenuItem(JMenuItem item) {
		item.setBackground(guiSettings.globalbackground);
		item.setForeground(guiSettings.black);
	}
	
	public static void styleMenu(JMenu whichmenu) {
		whichmenu.setBorder(null);
		whichmenu.setFont(guiSettings.mysmallfont);
		whichmenu.setBackground(guiSettings.globalbackground);
		whichmenu.setForeground(guiSettings.black);
	}
	
	public menuBar() {
		setBackground(guiSettings.globalbackground);
		setBorder(null);
		setPreferredSize(new java.awt.Dimension(10, 20));
		
		JMenu fileMenu = new JMenu("file");
		styleMenu(fileMenu);
		fileMenu.setMnemonic('f');
		JMenuItem item;
		fileMenu.add(item = new JMenuItem("load project..."));
		// Ctrl+L loads, save uses Ctrl+S and save as adds Shift, so the two save shortcuts differ
		// only by that modifier.
		item.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.Event.CTRL_MASK));
		styleMenuItem(item);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				java.awt.FileDialog fd = new java.awt.FileDialog(mainwindow.myFrame, "load project...", java.awt.FileDialog.LOAD);
				fd.show();
				fd.dispose();
				// a cancelled dialog or a missing file changes nothing, not even currentFile
				if (fd.getFile() == null || !new java.io.File(fd.getDirectory()+fd.getFile()).isFile()) {
					System.out.println("load project: cancelled or no such file");
					return;
				}
				// The project is read into a fresh vproject, and currentFile is set only after
				// load returns, so a later plain save writes back to this same path.
				vproject p = new vproject();
				p.load(fd.getDirectory()+fd.getFile());
				vproject.currentFile = fd.getDirectory()+fd.getFile();
				mainwindow.setStatus("project loaded: "+vproject.currentFile);
				mainwindow.updateg3dpaintorder();
			}
		});
		
		fileMenu.add(item = new JMenuItem("save project as..."));
		item.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.Event.CTRL_MASK+java.awt.Event.SHIFT_MASK));
		styleMenuItem(item);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				vproject.saveas();
			}
		});
		
		fileMenu.add(item = new JMenuItem("save project..."));
		item.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_S, java.awt.Event.CTRL_MASK));
		styleMenuItem(item);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// An empty currentFile means no path is known yet, so the user is sent through
				// saveas instead of writing to a blank file name.
				if (!vproject.currentFile.equals("")) {
					vproject p = new vproject();
					p.save(vproject.currentFile);
					mainwindow.setStatus("project saved as: "+vproject.currentFile);
				} else
					vproject.saveas();
			}
		});
		
		fileMenu.add(item = new JMenuItem("export resources to..."));
		styleMenuItem(item);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Copies the managed resources into a fixed temp folder and then saves the project
				// under a fixed data path, so the export target never depends on currentFile.
				common_2.resman.copyResourcesTo("c:/demofinal/bin/temp/");
				vproject p = new vproject();
				p.save("c:/demofinal/bin/data/demo");
			}
		});
		
		add(fileMenu);
		JMenu resourceMenu = new JMenu("resources");
		styleMenu(resourceMenu);
		resourceMenu.setMnemonic('r');

		resourceMenu.add(item = new JMenuItem("load resource..."));
		styleMenuItem(item);
		item.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				java.awt.FileDialog fd = new java.awt.FileDialog(mainwindow.myFrame, "load...", java.awt.FileDialog.LOAD);
				fd.show();			
				// A null directory or file means the dialog was cancelled, and nothing is added;
				// the manager receives the directory and the file name as separate arguments.
				if(fd.getDirectory()!=null && fd.getFile()!=null) common_2.resman.add(fd.getDirectory(),fd.getFile());
				fd.hide();
				fd.dispose();
			}
		});
		
		add(resourceMenu);
	}
}
