/*
 * Shows a small undecorated settings window on its own thread where the user picks a screen
 * resolution, multisampling, fullscreen and vsync. run lists the LWJGL display modes that match
 * the current display's frequency and bits per pixel, turns them into label strings, and builds a
 * column of clickable rows that step through or flip values. Multisampling, fullscreen and vsync
 * are written straight into static fields of demoplayer, while the resolution index stays here. Go
 * or Enter stores the chosen mode in selectedMode and sets finished; Cancel or Escape sets
 * canceled and finished, so a polling thread waits for finished and then checks canceled.
 */
package unnamed;

import gui.window_title;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class demoplayerGui extends Thread
{
	/**
	 * Null until Go or Enter is pressed; then holds the entry of modes for the chosen resolution.
	 */
	public static DisplayMode selectedMode;
	/**
	 * Volatile so a thread polling these flags sees writes from the Swing handlers; Go, Enter,
	 * Cancel and Escape set finished, but only Cancel and Escape set canceled.
	 */
	volatile boolean finished=false;
	volatile boolean canceled=false;
	
	String gfxinfotxt; //the text on the bottom to display the pixel format and so 
	
	private JFrame myFrame;
	private JPanel toppanel;
	private JTextField txt;
	
	/**
	 * Static, so it keeps its value between instances; run moves it to a 1024 x 768 entry when one
	 * passes the filter.
	 */
	static int selectMode=0;

	String type="";
	
	demoguilabel lms; //multisampling
	demoguilabel lfs; //fullscreen
	demoguilabel res; //resolution
	demoguilabel vsync; //vert synch
	demoguilabel render2files; 
	demoguilabel ratio;
	
	/**
	 * mymodes has one label per mode that passed the filter, and realModes maps each label
	 * position back to an index in modes; realModes is sized for all modes but only its first
	 * mymodes.length slots are filled.
	 */
	static String mymodes[]=null;
	static int realModes[]=null;
	static String saspects[]={"4:3","5:4","16:10","16:9"};
	static float aspects[]={4.0f/3.0f,5.0f/4.0f,16.0f/10.0f,1.7777f};
	static int selAspect;
	static int aspect=0;
	static DisplayMode modes[];

	public demoplayerGui()
	{
		gfxinfotxt="...";
	}
	
        @Override
		public void run()
        {
            // Starts under the 40-pixel title strip and grows for each row; the final value also
            // sets the frame height.
            int ypos=40;
            myFrame = new JFrame();
            toppanel=new JPanel();
            toppanel.setLayout(null);
            toppanel.setBackground(demoguilabel.bgcolor);
            try 
            {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } 
            catch (Exception e) 
            {
                System.out.println("Error setting native LAF: " + e);
            }

            window_title tit;
            tit = new window_title("aftermath",new Color(255,255,255),demoguilabel.color1);
            tit.setPreferredSize(new Dimension(400,40));
            tit.setBounds(0,0,400,40);
            toppanel.add(tit);         	
         	
            try{
                modes = Display.getAvailableDisplayModes();
                realModes = new int[modes.length];
                int countModes = 0;
                // The counting pass only sizes mymodes; the second pass repeats the same test so
                // label i lines up with realModes[i]. If modes 2, 5 and 7 match, realModes starts
                // 2, 5, 7 and mymodes gets three labels.
                for (int i=0;i<modes.length;i++)
                {
                    if(
                            modes[i].getFrequency()==Display.getDisplayMode().getFrequency()
                            &&
                            modes[i].getBitsPerPixel()==Display.getDisplayMode().getBitsPerPixel()
                            &&
                            modes[i].getWidth()>512
                    ) 
                    {
                        realModes[countModes] = i;
                        countModes++;
                    }
                }
                gfxinfotxt="will run with "+Display.getDisplayMode().getBitsPerPixel()+"bits per pixel at "+Display.getDisplayMode().getFrequency()+"hz";
                mymodes = new String[countModes];
                countModes = 0;
                for (int i=0;i<modes.length;i++)
                {
                    if(
                            modes[i].getFrequency()==Display.getDisplayMode().getFrequency()
                            &&
                            modes[i].getBitsPerPixel()==Display.getDisplayMode().getBitsPerPixel()
                            &&
                            modes[i].getWidth()>512
                    ) 
                    {
                        // The ratio is matched by exact float equality, so only sizes whose
                        // division rounds to the same float get a name: 1280 x 720 gives the same
                        // float as 16/9 and is labelled 16:9, while 1366 x 768 gives about 1.7786
                        // and is labelled -.
                        float ratio = (float)modes[i].getWidth()/(float)modes[i].getHeight();
                        String sratio = "-";
                        if(ratio==16.0f/9.0f)sratio="16:9";
                        if(ratio==4.0f/3.0f)sratio="4:3";
                        if(ratio==16.0f/10.0f)sratio="16:10";
                        if(ratio==5.0f/4.0f)sratio="5:4";
                        mymodes[countModes]=modes[i].getWidth() + " x " + modes[i].getHeight() + " " + sratio;
                        // If several 1024 x 768 entries pass the filter, the last one becomes the
                        // starting selection.
                        if(modes[i].getWidth()==1024 && modes[i].getHeight()==768)
                        {
                            selectMode=countModes;
                        }
                        countModes++;
                    }
                }
            }
            catch(Exception e)
            {
         	e.printStackTrace();
            }

         	ypos+=30;	
         	res=new demoguilabel("resolution","" + mymodes[selectMode]);
         	res.setBounds(0,ypos,400,20);
         	res.setPreferredSize(new Dimension(380,20));
		res.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {}
			public void mousePressed(MouseEvent arg0) 
			{
				// Right button steps back, any other button steps forward, wrapping at both ends:
				// with 5 entries, forward from 4 gives 0 and back from 0 gives 4.
				if(arg0.getButton()==MouseEvent.BUTTON3) selectMode--;
				else selectMode++;
				if(selectMode<0)selectMode=mymodes.length-1;
				if(selectMode>=mymodes.length)selectMode=0;
				res.setValue(""+mymodes[selectMode]);
			}

			public void mouseExited(MouseEvent arg0) {}

			public void mouseReleased(MouseEvent arg0) {}

			public void mouseEntered(MouseEvent arg0) {}});
		toppanel.add(res);
		
         	ypos+=30;	
         	lms=new demoguilabel("multisampling",demoplayer.multisampling+"x");
         	lms.setPreferredSize(new Dimension(380,20));
         	lms.setBounds(0,ypos,400,20);
		lms.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {}
			public void mousePressed(MouseEvent arg0) 
			{
				// 4 and 2 swap with each other; the first click from 0 gives 4.
				if(demoplayer.multisampling==4)demoplayer.multisampling=2;
				else if(demoplayer.multisampling==2)demoplayer.multisampling=4;
				else if(demoplayer.multisampling==0)demoplayer.multisampling=4;
				lms.setValue(demoplayer.multisampling+"x ");
			}

			public void mouseExited(MouseEvent arg0) {}

			public void mouseReleased(MouseEvent arg0) {}

			public void mouseEntered(MouseEvent arg0) {}});

		lfs=new demoguilabel("fullscreen ",demoplayer.fullscreen+"");
	         	
		ypos+=30;	
	         	lfs.setPreferredSize(new Dimension(380,20));
	         	lfs.setBounds(0,ypos,400,20); 
		 	lfs.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {}
			public void mousePressed(MouseEvent arg0) 
			{
				// Each press flips the shared flag and the label shows the new value as true or
				// false.
				demoplayer.fullscreen=!demoplayer.fullscreen;
				lfs.setValue(demoplayer.fullscreen+"");
			}

			public void mouseExited(MouseEvent arg0) {}

			public void mouseReleased(MouseEvent arg0) {}

			public void mouseEntered(MouseEvent arg0) {}});
		ypos+=30;	
			vsync=new demoguilabel("vsynch ",""+demoplayer.vsynch);
 			vsync.setBounds(0,ypos,400,20); 
 			vsync.setPreferredSize(new Dimension(380,20));
		 	vsync.addMouseListener(new MouseListener(){
    			public void mouseClicked(MouseEvent arg0) {}
    			public void mousePressed(MouseEvent arg0) 
    			{
    				demoplayer.vsynch=!demoplayer.vsynch;
    				vsync.setValue(demoplayer.vsynch+"");
    			}

    			public void mouseExited(MouseEvent arg0) {}

    			public void mouseReleased(MouseEvent arg0) {}

    			public void mouseEntered(MouseEvent arg0) {}});
    		
			toppanel.add(lms);
	         	toppanel.add(lfs);
	         	toppanel.add(vsync);
        	ypos+=50;
        	demoguilabel go=new demoguilabel("go",null);
        	go.setBounds(0,ypos,400,20); 
		go.addMouseListener(new MouseListener(){
		public void mouseClicked(MouseEvent arg0) {}

		public void mousePressed(MouseEvent arg0) 
		{
			myFrame.dispose();
			// selectMode indexes the filtered list, so it goes through realModes to reach modes:
			// with realModes starting 2, 5, 7, selectMode 1 picks modes[5]. selectedMode is
			// written before the volatile finished, so a thread that sees finished also sees the
			// mode.
			selectedMode=modes[realModes[selectMode]];
			finished=true;
		}

		public void mouseExited(MouseEvent arg0) {}

		public void mouseReleased(MouseEvent arg0) {}

		public void mouseEntered(MouseEvent arg0) {}});

		ypos+=30;
		demoguilabel cancel=new demoguilabel("cancel",null);
        	cancel.setBounds(0,ypos,400,20); 
		cancel.addMouseListener(new MouseListener(){
		public void mouseClicked(MouseEvent arg0) {}

		public void mousePressed(MouseEvent arg0) 
		{
			myFrame.dispose();
			canceled=true;
			finished=true;
		}

		public void mouseExited(MouseEvent arg0) {}

		public void mouseReleased(MouseEvent arg0) {}

		public void mouseEntered(MouseEvent arg0) {}});


        	toppanel.add(go);
        	toppanel.add(cancel);
		Label l=new Label();
		 l.setForeground(Color.gray);
		  l.setBackground(Color.black);
		  l.setText("    "+gfxinfotxt);
			ypos+=120;
		
			l.setBounds(0,ypos,400,40);
		  toppanel.add(l);
			myFrame.addKeyListener(new KeyListener(){

				public void keyPressed(KeyEvent e) 
				{
					// Escape behaves like cancel.
					if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
					{
						myFrame.dispose();
                    canceled=true;
                    finished=true;
                    System.out.println("jojo...");
					}

					// Enter behaves like go, but exits with status 1 if the mapped
					// mode is null.
					if(e.getKeyCode()==KeyEvent.VK_ENTER)
					{
                    myFrame.dispose();
					System.out.println("BLAH");
                    selectedMode=modes[realModes[selectMode]];
					if(selectedMode==null)
						{
						System.out.println("mode null!");
						System.exit(1);
						}
            finished=true;
                    
					}
				}                  

				public void keyReleased(KeyEvent e) {}

				public void keyTyped(KeyEvent e) {}});

            myFrame.add(toppanel);
            // Must come before setVisible, since Swing rejects undecorating a frame that is
            // already displayable.
            myFrame.setUndecorated(true);
            myFrame.setVisible(true);
            myFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            myFrame.setTitle("demo");
            // Height is 40 more than the final ypos, which fits the 40-pixel info label placed at
            // that ypos.
            myFrame.setBounds(500,200,250,40+ypos);
        }

	String oldfilter="_";
}
