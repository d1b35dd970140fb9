/*
 * Builds and runs the main window: run() creates the frame, the scene list, the scene view, the
 * control panel, the timing area, the status line, the OpenGL canvas and the tool tabs, then
 * repaints the canvas in an endless loop. The scenes, the current scene index and the current time
 * live in static fields of common_2, which the key handlers and helpers read to find the active
 * gui_scene and its timing panel. Widgets are made unfocusable and clicks hand focus back to the
 * frame, so the frame's key listener gets the shortcuts. changeScene swaps the shown scene and its
 * timing panel, and makeScale reruns it after each resize.
 */
package gui;

import help.log;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import opengl.common_2;
import opengl.myminiawtgl;

import resource.resource_qtcam;

public class mainwindow extends Thread {
	public static JFrame myFrame;

	static JPanel uberpanel = new JPanel();

	static JPanel panel = new JPanel();
	static JPanel toppanel = new JPanel();
	

    public static myminiawtgl canvas1 = null;
	static JScrollPane scrolledcp = new JScrollPane();
	


	/**
	 * Holds the timing panel of the current scene; changeScene removes its children and adds the
	 * new scene's panel.
	 */
	static JPanel mytime = new JPanel();
	/**
	 * Flipped by the T key.
	 */
	static boolean drawtiming = false;

	static gui_scenemanager scenes;

	/**
	 * Gives the keyboard focus back to the frame after a click on a widget, so the frame's
	 * shortcuts keep working.
	 */
	static MouseAdapter focusBack = new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {
			myFrame.requestFocus();
		}
	};

	/**
	 * A scroll pane whose scroll bars leave the keyboard to the frame.
	 */
	static JScrollPane scroll(JComponent c) {
		JScrollPane s = new JScrollPane(c);
		s.setFocusable(false);
		s.getVerticalScrollBar().setFocusable(false);
		s.getHorizontalScrollBar().setFocusable(false);
		s.getVerticalScrollBar().addMouseListener(focusBack);
		return s;
	}



	
	public static controlpanel mycontrolpanel;

	
	/**
	 * Heights of the fixed areas, subtracted from the frame height in makeScale to size the scene
	 * view.
	 */
	static int size_timing = 330;
	public static int getCurrentSceneNum() {
		
		return common_2.currentscene;
		
	}

	public static gui_scene getCurrentScene() {
		return (gui_scene) common_2.scenes[common_2.currentscene];
	}

	public static void changeScene(int sceneNum) {
		// Indices outside the scene array are ignored, so the left and right arrow keys stop at
		// the first and last scene.
		if(sceneNum<0 || sceneNum>=common_2.scenes.length) return;
		mytime.removeAll();
		common_2.currentscene = sceneNum;

		gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
		canvas1.setScene(cs);
		cs.timing.setPreferredSize(new Dimension(innerwindowwidth, 400));
		setStatus("changescene: "+sceneNum);
		mytime.add(cs.timing);
		// the new scene's ruler and lines show the time the canvas draws
		cs.setTimingCurrentTime(common_2.currentTime);
		scrolledcp.setViewportView(cs);
		// Points the control panel at the layer selected in the new scene.
		mycontrolpanel.setLayer((guilayer) cs.getCurrentLayer());
		scrolledcp.getVerticalScrollBar().setUnitIncrement(42);
		scrolledcp.getVerticalScrollBar().setBlockIncrement(42);
		cs.timing.repaint();
		mytime.repaint();
		// Lays the top panel out again so the swapped timing panel appears.
		toppanel.updateUI();
		updateg3dpaintorder();
	}
	
	static int size_scenes = 50;
	static int window_width = 1410;
	static int innerwindowwidth = 750;
	static int size_controlpanel = 20;

	static gui_statusline info = null;
	
	
	
	
	static JTabbedPane tabbedPane=null;
	
	
	static menuBar menu=null;
	
	public void run() {
		
		
		myFrame = new JFrame();
		
		panel.setBackground(guiSettings.globalbackground);
		
		
		
		menu=new menuBar();
		myFrame.setJMenuBar(menu);
		scenes = new gui_scenemanager();
		scenes.setPreferredSize(new Dimension(innerwindowwidth-1, size_scenes));
		// One slot per scene, each filled with a new gui_scene just below before anything reads
		// it.
		common_2.scenes = new gui_scene[common_2.numScenes];

		panel.add(scenes);
		
		

		
		toppanel.setBackground(guiSettings.globalbackground);
		toppanel.setPreferredSize(new Dimension(innerwindowwidth, 300));

		for (int i = 0; i < common_2.scenes.length; i++) {
			common_2.scenes[i] = new gui_scene();
		}
		scrolledcp.setViewportView((gui_scene)common_2.scenes[common_2.currentscene]);

		scrolledcp.setPreferredSize(new Dimension(innerwindowwidth-50, 400));
		scrolledcp.getHorizontalScrollBar().setEnabled(false);
		scrolledcp.getVerticalScrollBar().setEnabled(true);
		scrolledcp.getVerticalScrollBar().setFocusable(false);
		scrolledcp.getVerticalScrollBar().addMouseListener(focusBack);

		
		panel.add(scrolledcp);
		
        
		panel.add(toppanel);

		
		mycontrolpanel = new controlpanel(size_controlpanel);
		toppanel.add(mycontrolpanel);
	
		mytime.setPreferredSize(new Dimension(innerwindowwidth, size_timing));
		mytime.setBackground(guiSettings.globalbackground);
		toppanel.add(mytime);

		
		info = new gui_statusline();
		info.setText("...");
		info.setPreferredSize(new Dimension(innerwindowwidth, 20));

		panel.add(info);
		
		
		try {

		    // If creation throws, the exception is printed and logged and the build carries on.
		    canvas1 = new myminiawtgl();
		} catch (Exception e) {
			e.printStackTrace();
			log.log(e);
		}
		canvas1.setFocusable(false);
			
		
		myFrame.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {

			}

			public void keyPressed(KeyEvent e) {			
				// E jumps the time marker back: lines are scanned in order and each line's dots
				// from last to first, and the first dot found with a time before the current time
				// and not equal to 0 is taken. Marked dots are removed from each line during the
				// scan.
				if(e.getKeyCode()==KeyEvent.VK_E)//"e"
				{
					boolean found=false;
			
					line_dot smallest=new line_dot(null,null,0,"");
					smallest.settime(10000);
					
					gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
					for(int i=0;i<cs.timing.lines.size();i++){
						  line l=(line) cs.timing.lines.get(i);
						  for(int j=l.dots.size()-1;j>=0;j--)
						  {
							  line_dot d=(line_dot)l.dots.get(j);
							  if(d.getTime()<common_2.currentTime && d.getTime()!=0 && found==false)
							  {
								  System.out.println("!!!!!!!!!!!!!!");
								  smallest=d;
								  found=true;
							  }
						  }
						  l.removeMarkedDots();
					}
					if(smallest!=null)moveTimeMarkerAbsolute(smallest.getTime())	;
					else System.out.println("smallest null!!!");
				}
				// R jumps forward to the first dot found, scanning lines and dots from the front,
				// whose time lies after the current time; found keeps it to a single jump.
				if(e.getKeyCode()==KeyEvent.VK_R)//"r"
				{
					boolean found=false;
					
					gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
					for(int i=0;i<cs.timing.lines.size();i++){
						  line l=(line) cs.timing.lines.get(i);
						  for(int j=0;j<l.dots.size();j++)
						  {
							  line_dot d=(line_dot)l.dots.get(j);
							  if(found==false && d.getTime()>common_2.currentTime)
							  {
								  found=true;
								  moveTimeMarkerAbsolute(d.getTime())	;
							  }
						  }
						  l.removeMarkedDots();
					}
				}
				
				// D removes the marked dots from every line of the current scene.
				if(e.getKeyCode()==KeyEvent.VK_D)//"d"
				{
					

					gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
					for(int i=0;i<cs.timing.lines.size();i++){
						  line l=(line) cs.timing.lines.get(i);
						  l.removeMarkedDots();
					}
				}
				// V, B, 2 and 1 act only on lines the mouse is over; 2 and 1 shift their dots by
				// 0.1 to the right or left.
				if(e.getKeyCode()==KeyEvent.VK_V)//"v" (copy dot)
				{
				
                gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
                for(int i=0;i<cs.timing.lines.size();i++){
					  line l=(line) cs.timing.lines.get(i);
					  if(l.mouseOver) l.copyDot();
				}
					
				}
				
				if(e.getKeyCode()==KeyEvent.VK_B)//"b" (move dot to timemarker)
				{
				
	                gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
	                for(int i=0;i<cs.timing.lines.size();i++){
						  line l=(line) cs.timing.lines.get(i);
						  if(l.mouseOver) l.moveDotToCurrentTime();
					}
						
					}
				
					if(e.getKeyCode()==KeyEvent.VK_2)//"2" (move dots right)
					{
					
		                gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
		                for(int i=0;i<cs.timing.lines.size();i++){
							  line l=(line) cs.timing.lines.get(i);
							  if(l.mouseOver) l.moveDots(+0.1f);
						}
							
						}
					
						if(e.getKeyCode()==KeyEvent.VK_1)//"1" (move dots left)
						{
						
			                gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
			                for(int i=0;i<cs.timing.lines.size();i++){
								  line l=(line) cs.timing.lines.get(i);
								  if(l.mouseOver)l.moveDots(-0.1f);
							}
								
							}
                     
				
				// Q and W step the time marker by 0.1, A and S by 1.
				if(e.getKeyCode()==KeyEvent.VK_Q){//"q"
					moveTimeMarker(-0.1f);
				}
				if(e.getKeyCode()==KeyEvent.VK_W){//"w"
					moveTimeMarker(+0.1f);
					
				}
				
				if(e.getKeyCode()==KeyEvent.VK_S){//"s"
					moveTimeMarker(+1);
					System.out.println("colo");
				}
				if(e.getKeyCode()==KeyEvent.VK_A){//"a"
					moveTimeMarker(-1f);
					System.out.println("semi");
				}
				// M and N toggle a marker key at the current time: an existing key is removed,
				// otherwise M adds one with 0f and N one with 1f. The match uses exact float
				// equality, so the key must sit at exactly the current time.
				if(e.getKeyCode()==KeyEvent.VK_M || e.getKeyCode()==KeyEvent.VK_N){//"m or n"
					gui_timeline.marker.setKeyframingEnabled(true);
					boolean found=false;
					for(int c=0;c<gui_timeline.marker.getKeys().length;c++)
					{
						if(gui_timeline.marker.get(c).time==common_2.currentTime)found=true;
					}
					// toggle a marker key at the current time
					if(!found)
					{
						if(e.getKeyCode()==KeyEvent.VK_M)gui_timeline.marker.addKey(0f);
						if(e.getKeyCode()==KeyEvent.VK_N)gui_timeline.marker.addKey(1f);
					}
					else gui_timeline.marker.removeAt(common_2.currentTime);
					
				

					  gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
					  cs.timing.mytime.repaint();
					  cs.repaint();	
					
				}
				
				// Escape opens the plugin chooser for the current scene, then refreshes the 3D
				// paint order list.
				if(e.getKeyCode()==KeyEvent.VK_ESCAPE){// esc -> new object
					new win_select_plugin(myFrame, ((gui_scene)common_2.scenes[common_2.currentscene]));
					updateg3dpaintorder();
				}
				if(e.getKeyCode()==KeyEvent.VK_K){// setControlPlug
					common_2.setControlPlug("fmodplayer");
				}
				
				if(e.getKeyCode()==KeyEvent.VK_ENTER){//enter
				
					// FileDialog is modal, so show() blocks until the user closes it; the
					// directory and file are then read.
					FileDialog fd=new FileDialog(myFrame, "load...", FileDialog.LOAD);
					 	
					
				fd.show();
				
			
				// A resource is added when both the directory and the file name are set.
				if(fd.getDirectory()!=null && fd.getFile()!=null)
				common_2.resman.add(fd.getDirectory(),fd.getFile());
				
				fd.dispose();
				updateg3dpaintorder();
				}
				if(e.getKeyCode()==KeyEvent.VK_DOWN)//pfeil runter
				{
					gui_scene scene=((gui_scene) common_2.scenes[common_2.currentscene]);
					scene.moveCursor(+1);
				}
				if(e.getKeyCode()==KeyEvent.VK_UP)//pfeil hoch
				{
					gui_scene scene=((gui_scene) common_2.scenes[common_2.currentscene]);
					scene.moveCursor(-1);
				}
				if(e.getKeyCode()==KeyEvent.VK_LEFT)//pfeil links
				{
				   // Left and right switch scene; changeScene ignores steps past either end, and
				   // the scene list is repainted.
				   changeScene(common_2.currentscene-1);
				   scenes.repaint();
				}
				if(e.getKeyCode()==KeyEvent.VK_RIGHT)//pfeil rechts
				{
				   changeScene(common_2.currentscene+1);
				   scenes.repaint();
				}
				
				if(e.getKeyCode()==KeyEvent.VK_DELETE)//entf
				{
					gui_scene scene=((gui_scene) common_2.scenes[common_2.currentscene]);
					scene.removeCurrentLayer();
				}
				if(e.getKeyCode()==KeyEvent.VK_PAGE_UP)//bild auf
					{
					    gui_scene scene=((gui_scene) common_2.scenes[common_2.currentscene]);
						scene.moveCurrentLayer(-1);
					}
				if(e.getKeyCode()==KeyEvent.VK_PAGE_DOWN)//bild ab
					{
					    gui_scene scene=((gui_scene) common_2.scenes[common_2.currentscene]);
						scene.moveCurrentLayer(+1);
					}
				if(e.getKeyCode()==KeyEvent.VK_C){//"c"
					// C creates a camera resource named "cam", loads it and adds it to the
					// resource manager.
					resource_qtcam c=new resource_qtcam();
					
					c.setFilename("cam");
					c.load();
					common_2.resman.add(c);
				}
				if(e.getKeyCode()==KeyEvent.VK_T){//"t"
					drawtiming=!drawtiming;
				}
			}

			public void keyReleased(KeyEvent e) {

			}

		});

	


		// Every handler here is empty; the listener that reacts to window events is added further
		// down.
		myFrame.addWindowListener(new WindowListener() {

			public void windowActivated(WindowEvent e) {

			}

			public void windowClosed(WindowEvent e) {

			}

			public void windowClosing(WindowEvent e) {

			}

			public void windowDeactivated(WindowEvent e) {

			}

			public void windowDeiconified(WindowEvent e) {
			}

			public void windowIconified(WindowEvent e) {
			}

			public void windowOpened(WindowEvent e) {
			}

		});


		myFrame.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				// Each resize recomputes the absolute sizes of the panels, canvas and tabs.
				makeScale();
			}
		});



		myFrame.setFocusable(true);

		// repaint less often while the window is in the background or iconified
		myFrame.addWindowListener(new WindowListener() {

			// sleeptime is the pause of the repaint loop: 10 ms while active, 25 ms in the
			// background and 500 ms when iconified.
			public void windowActivated(WindowEvent e) {
				sleeptime = 10;
			}

			public void windowClosed(WindowEvent e) {

			}

			public void windowClosing(WindowEvent e) {

			}

			public void windowDeactivated(WindowEvent e) {
				sleeptime = 25;
			}

			public void windowDeiconified(WindowEvent e) {
				sleeptime = 10;
			}

			public void windowIconified(WindowEvent e) {
				sleeptime = 500;
			}

			public void windowOpened(WindowEvent e) {
			}

		});


		panel.setBounds(0, 0, 750, 850);
		panel.setPreferredSize(new Dimension(750,800));
		panel.setLayout(new FlowLayout());
		uberpanel.add(panel);
		
		// A null layout, so children keep the bounds set here and in makeScale.
		uberpanel.setLayout(null);
		uberpanel.add(panel);
		uberpanel.add(canvas1);
		tabbedPane = new JTabbedPane();
		JComponent shaderTab = tab_shadereditor.create();
		
		tabbedPane.addTab("shader", null, shaderTab,"");
		JComponent paintOrderTab = tab_g3dPaintOrder.create();
		tabbedPane.addTab("3d paintorder", null, paintOrderTab,"");
		JComponent materialsTab = tab_g3dmaterials.create();
		tabbedPane.addTab("3d materials", null, materialsTab,"");
		
		
		JComponent resourceTab = tab_resourcemanager.makeResourcePanel();
		tabbedPane.addTab("resourcemanager", null, resourceTab,"");
		JComponent logTab = makeLogPanel("log");
		tabbedPane.addTab("log", null, logTab,"");
		
		JComponent shaderLogTab = makeShaderLogPanel("shaderLog");
		tabbedPane.addTab("shaderLog", null, shaderLogTab,"");
		// Index of the shader log tab, the last one added; colorShaderLogPane relies on it.
		shaderlogPaneNum=tabbedPane.getTabCount()-1;
		tabbedPane.setBounds(755, 390, 512, 350);
		
		uberpanel.add(tabbedPane);
		uberpanel.add(canvas1);
		uberpanel.setBackground(guiSettings.globalbackground);
		myFrame.setContentPane(uberpanel);
		
		myFrame.setTitle("vSYS2");
		myFrame.setBounds(0, 0, window_width, 800);

		myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		myFrame.setUndecorated(false);

		myFrame.setVisible(true);
		
		tabbedPane.setFocusable(false);
		canvas1.setFocusable(false);

		info.setText("vsys starting.......");
		try{
			Thread.sleep(200);
		}catch(Exception ex){};
		
		
		// Attaches scene 0's timing panel and control layer, which run() has not done up to here.
		changeScene(0);
		while (true){
			try{
				canvas1.repaint();
				
				Thread.sleep(sleeptime);
			}
			catch (Exception ex){
				System.out.println(ex);
			}
			
		}

	}

	/**
	 * Starts at 0 until a window event sets it, so until then the loop does not pause between
	 * repaints.
	 */
	static int sleeptime;

	
	
	/**
	 * Sets the global time, repaints the ruler and scene view, and pushes the time into the
	 * scene's timing panel so its ruler and lines follow.
	 */
	void moveTimeMarkerAbsolute(float time)
	  {
		  common_2.currentTime=time;
		  
		  gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
		  cs.timing.mytime.repaint();
		  cs.repaint();	
		  common_2.scenes[common_2.currentscene].setTimingCurrentTime(common_2.currentTime);
	  }
	
	
	void moveTimeMarker(float diff)
	{ 
		// Relative step with no bounds, so repeated steps back can take the time below zero.
		common_2.currentTime+=diff;
		
		  gui_scene cs=((gui_scene) common_2.scenes[common_2.currentscene]);
		  cs.timing.mytime.repaint();
		  cs.repaint();	
		  common_2.scenes[common_2.currentscene].setTimingCurrentTime(common_2.currentTime);
	  }
	  static int shaderlogPaneNum=-1;
	  
	  public static void colorShaderLogPane()
	  {
		  // -1 means the tabs are not built yet. The tab title turns red when the log text
		  // contains the lowercase substring "error", black otherwise.
		  if(shaderlogPaneNum==-1)return;
		  if(shaderlog.getText().contains("error"))
			  tabbedPane.setForegroundAt(shaderlogPaneNum, Color.RED);
		  	else tabbedPane.setForegroundAt(shaderlogPaneNum, Color.BLACK);
	  }
	  
	  public static void setStatus(String text)
	  {
		  info.setText(text);
		  info.repaint();
	  }	
	 /**
	  * With an 800-pixel high frame the scene view gets 800 - 330 - 50 - 20 - 30 = 370 pixels; a
	  * 1410 by 800 frame gives tabs of 650 by 340, and their contents get 640 by 300. The closing
	  * changeScene re-adds the timing panel and lays the panels out again.
	  */
	 public static void makeScale()
	{
		scrolledcp.setPreferredSize(new Dimension(innerwindowwidth,
				myFrame.getBounds().height - size_timing - size_scenes
						- size_controlpanel - 30));
		canvas1.setPreferredSize(new Dimension(640,360));
		canvas1.setBounds(755, 0, 640, 360);
		panel.setSize(750, myFrame.getBounds().height - 10);
		uberpanel.setSize(window_width, myFrame.getBounds().height - 10);
        int tabsizex=myFrame.getBounds().width-750-10;
        int tabsizey=myFrame.getBounds().height-460;
		tabbedPane.setSize(tabsizex,tabsizey);
		tabsizey=tabsizey-40;
		tabsizex=tabsizex-10;
		tab_resourcemanager.resize(tabsizex,tabsizey);
		tab_shadereditor.resize(tabsizex,tabsizey);
		tab_g3dPaintOrder.resize(tabsizex,tabsizey);
		tab_g3dmaterials.resize(tabsizex,tabsizey);
		changeScene(common_2.currentscene);
	}

	public static void alert(String message) {
		JOptionPane.showMessageDialog(myFrame, message);
	}
	
	
	
    protected JComponent makeTextPanel(String text) {
        JPanel panel = new JPanel(false);
        JLabel filler = new JLabel(text);
        filler.setHorizontalAlignment(JLabel.CENTER);
        panel.setLayout(new GridLayout(1, 1));
        panel.add(filler);
        return panel;
    }
	
	public static TextArea logArea=null;
	public static TextArea shaderlog=null;
	
	/**
	 * The 1-by-1 grid makes the text area fill the tab; logArea is kept in a static field so other
	 * code can write to it.
	 */
	protected JComponent makeLogPanel(String text) 
	   {
	       JPanel panel = new JPanel(false);
	   logArea= new TextArea();
	    panel.add(logArea);
	       panel.setLayout(new GridLayout(1, 1));
	       Font font=new Font("System",Font.PLAIN,10);
	       logArea.setFont(font);
	       logArea.setFocusable(false);
	       logArea.insert("bla!\n",logArea.getText().length());

	   return panel;
	   }
	
	protected JComponent makeShaderLogPanel(String text) 
	   {
	       JPanel panel = new JPanel(false);
	   shaderlog= new TextArea();
	    panel.add(shaderlog);
	       panel.setLayout(new GridLayout(1, 1));
	       Font font=new Font("System",Font.PLAIN,10);
	       shaderlog.setFont(font);
	       shaderlog.setFocusable(false);
	       shaderlog.insert("bla!\n",shaderlog.getText().length());

	   return panel;
	   }
	
	
	

	
	public static void updateg3dpaintorder()
	{
		// Runs only once the paint order tab has built its list, then refreshes that list and the
		// material lists.
		if(tab_g3dPaintOrder.g3dplayers!=null){
				tab_g3dPaintOrder.g3dplayers.setListData(tab_g3dPaintOrder.getG3dPlayers());
				tab_g3dmaterials.updateLists();
		}
	}
	
	public static void updateTree()
	{
		// Resource and shader hierarchies are always reassigned, but the lists are refreshed only
		// after their tabs have built them.
		tab_resourcemanager.hierarchy=common_2.resman.getAllResourcesForTree();
		if(tab_resourcemanager.auswahl!=null)tab_resourcemanager.auswahl.setListData(common_2.resman.getAllResourcesForTree());
		
		tab_shadereditor.hierarchy=common_2.resman.getAllResourcesForTree("Shader");
		if(tab_shadereditor.auswahl!=null)tab_shadereditor.auswahl.setListData(common_2.resman.getAllResourcesForTree("Shader"));
		updateg3dpaintorder();
	}
	

}
