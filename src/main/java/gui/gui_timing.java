/*
 * Timeline panel for one scene: a time ruler, a scrollable stack of keyframe lines, a zoom control
 * and a scroll control, added in that order. Time and pixel positions convert through a shared
 * scroll offset and a pixels-per-second value taken from the panel width and the scroll control's
 * visible time span. Setting the time, scroll offset or zoom stores the value in the settings
 * object and repaints the ruler and the lines, which initLines builds from the keyframed values.
 */
package gui;

import help.log;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import opengl.common_2;

import obteFen.vKFBoolean;
import obteFen.vKFFloat;
import obteFen.vKFInt;
import obteFen.vKeyFramedType;

public class gui_timing extends JPanel{

	gui_timelinezoom myzoom;
	gui_timeline mytime;

	gui_timelinescroll myscroll;

    gui_timingSettings settings=new gui_timingSettings();

	


	public float getCurrenttime() {
		return settings.getCurrentTime();
	}



	/**
	 * Converts an absolute time to an x offset from the scrolled start. With scrolltime 2, 100
	 * pixels per second and time 3.5, the result is 150; times before scrolltime give negative
	 * pixels.
	 */
	public int getTimeInPixel(float time){
		return (int)((time-settings.scrolltime)*getPixelPerSecond());
	}
	/**
	 * Inverse of getTimeInPixel: pixel 150 at 100 pixels per second and scrolltime 2 gives 150/100
	 * + 2 = 3.5.
	 */
	public float getTimefromPixel(int pixel){
		return (float)pixel/(float)getPixelPerSecond()+settings.scrolltime;
	}


	public void setCurrentTime(float time){
		// Writes the global time as well as this panel's settings, so the canvas and this ruler
		// read the same value.
		common_2.currentTime=time;
		settings.setTime(time);
		 myscroll.repaint();
		 mytime.repaint();
		 redrawLines();
	}



	





	

	public int getPixelPerSecond() {
		// The division result is truncated to int: a 750-pixel width showing a 10-second span
		// gives 75 pixels per second.
		return (int)(getWidth() / myscroll.getareatimespan());
	}


	
	


	public void setScrollTime(float time){
		settings.scrolltime=time;
		
		mytime.repaint();
		redrawLines();
	}





	public void setSettings(gui_timingSettings newSettings) {
       settings=newSettings;
       // Goes through setzoom so the new zoom is clamped and the ruler, scroll control and lines
       // repaint.
       setzoom(newSettings.zoom);
		
	}
	public float getZoom() {
		
		return settings.zoom;
	}
	
	public void setzoom(float zoom)
	{
		// Zoom values below 0.01 are raised to 0.01.
		if(zoom < 0.01)zoom=0.01f;
		settings.zoom=zoom;
	    mytime.repaint();
		if(myscroll != null)myscroll.repaint();
		redrawLines();
	}





	/**
	 * Unlike redrawLines, each line first recomputes its dots, which is needed after keyframe data
	 * changes rather than only the view.
	 */
	public void reBuildLines() {
	    log.add("rebuildlines");
	    if(lines!=null){
		    for(int i=0;i<lines.size();i++){
		       line l=(line) lines.get(i);
		       l.rebuildDots();
		       l.repaint();
		       
		    }
	    }
	    keyframelinesPane.repaint();
		
	}

	public void redrawLines() {
	    if(lines!=null){
		    for(int i=0;i<lines.size();i++){
		       line l=(line) lines.get(i);
		       l.repaint();
		       
		    }
	    }
	    keyframelinesPane.repaint();
	}





	public int getCurrentTimePixel() {
		// Each term is truncated separately before subtracting: current time 3.5, scroll 2 and 100
		// pixels per second give 350 - 200 = 150. The result is also cached in
		// settings.currenttimepixel.
		settings.currenttimepixel=(int)(getCurrenttime()*getPixelPerSecond())-(int)(settings.scrolltime*getPixelPerSecond());
		return (settings.currenttimepixel);
		
	}

	/**
	 * Picks a line subclass by comparing the keyframe's simple class name with each keyframed
	 * type's classSimpleName, builds the matching editing widget and hands it to the new line. Any
	 * other type prints a message and ends the whole process.
	 */
	public line initLine(Object keyframe)
	{
		log.add("init keyframeline for a "+keyframe.getClass().getSimpleName());
		
		if(lines==null){
			this.keyframelinesPane.removeAll();
			log.add("new keyframelines.......");
		}
		
		
		line l=null;
		if (keyframe.getClass().getSimpleName().equals(vKFFloat.classSimpleName)){
			
			
			guiknob g=new guiknob((vKFFloat)keyframe);
			l=new line_float(g.thefloat.getTitle(),g.thefloat, this);
		}
		if (keyframe.getClass().getSimpleName().equals(vKFInt.classSimpleName)){
			guiInteger g=new guiInteger((vKFInt)keyframe);
		
			l=new line_int(g,g.theInt.getTitle(),g.theInt, this);
		
		}
		if (keyframe.getClass().getSimpleName().equals(vKFBoolean.classSimpleName)){
			guiKFBoolean g=new guiKFBoolean((vKFBoolean)keyframe);
			
			l=new line_bool(g,g.theBool.getTitle(),g.theBool, this);
		}
		
		if (l==null){System.out.println("unknown type ???");System.exit(1);}
		else lines.add(l);
		
		
		// Every line is a row of the main window's inner width and 15 pixels high.
		l.setPreferredSize(new Dimension(mainwindow.innerwindowwidth,15));
		keyframelinesPane.add(l);
		
		return l;
		
	}
	
	/**
	 * Every item must be a vKeyFramedType; each new line computes its dots right after it is
	 * added.
	 */
	public void initLines(Vector items)
	{
		for(int i=0;i<items.size();i++){
			vKeyFramedType t=(vKeyFramedType)items.get(i);
			
			line l=initLine(t);
			l.rebuildDots();
			
		}
		
		log.add("----------------------");
		
	}
	
	gui_timingPane keyframelinesPane=new gui_timingPane();
	JScrollPane scrollkeys=null;
	gui_timing()
	{
		// Unfocusable so key presses reach the main frame's shortcut listener.
		setFocusable(false);
		keyframelinesPane.setPreferredSize(new Dimension(mainwindow.innerwindowwidth-40, 20));
		
		
		// getPixelPerSecond reads myscroll, so it is created before the other timeline parts.
		myscroll=new gui_timelinescroll(this);
	
	    
		mytime=new gui_timeline(this);
		mytime.setPreferredSize(new Dimension(mainwindow.innerwindowwidth, 20));
		
		add(mytime);
		scrollkeys = new JScrollPane(keyframelinesPane);
		scrollkeys.setFocusable(false);
		scrollkeys.getVerticalScrollBar().setFocusable(false);
		scrollkeys.getHorizontalScrollBar().setFocusable(false);
		scrollkeys.setPreferredSize(new Dimension(mainwindow.innerwindowwidth, 200));
		
		
		add(scrollkeys);
     
		myzoom=new gui_timelinezoom(this);
		myzoom.setPreferredSize(new Dimension(200,20));
	
		add(myzoom);
        myscroll.setPreferredSize(new Dimension(530,20));
		add(myscroll);
		
	}
	



	 /**
	  * Line objects in the order initLine created them; the main frame's key handlers walk this
	  * list for the current scene.
	  */
	 Vector lines=new Vector();

	public void addTimingArea(float start,float end)
	{
		mytime.addTimingArea(start,end);
	}
	public void clearTimingAreas() {
	   mytime.clearTimingAreas();
		
	}

	
	
}
