/*
 * Draws a compo results chart as horizontal textured bars, one row per added Result, revealed step
 * by step. addResult collects rows and tracks the highest score. continueResults advances
 * currentStep and adds keyframes to perc, a linear tween of a point value over the private timer.
 * Each frame, draw reads perc and clips every bar to the smaller of the tween and the row's own
 * score, so bars grow together and stop at their owners' scores. Place badges and titles for
 * third, second and first place appear from steps 2, 3 and 4, and every title shows from step 5
 * on.
 */
package plugins.evoke2008;

import common.freeTimer;

import java.util.ArrayList;

import opengl.common_2;

import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

import resource.resource_textureFile;

import obteFen.vKFFloat;

public class CompoResults {

	
	int allPoints=0;
	
	public int currentStep = 0;

	Text titleText;

	
	private static final int STEP_0_NOBARS = 0;
	private static final int STEP_1_ANIMATEBARS = 1;
	private static final int STEP_2_SHOWTHIRDPLACE = 2;
	private static final int STEP_3_SHOWSECONDPLACE = 3;
	private static final int STEP_4_SHOWFIRSTPLACE = 4;
	private static final int STEP_5_SHOWALL = 5;
	
	
	private ArrayList<Result> results = new ArrayList<Result>();
	
	private resource_textureFile barTexture;
	private resource_textureFile placeBackgroundTexture1;
	private resource_textureFile placeBackgroundTexture2;
	private resource_textureFile placeBackgroundTexture3;

	
	/**
	 * Length in drawing units of a bar whose score equals maxPoints.
	 */
	private int barMaxWidth = 1229;

	
	int maxPoints=0;
	
	/**
	 * Scores of third, second and first place, used as tween targets and filled in by
	 * continueResults.
	 */
	int place3points=0;
	int place2points=0;
	int place1points=0;
	
	

	freeTimer mytime;
	
	/**
	 * The timer's start is taken from Sys.getTime() here, so all keys in perc are relative to when
	 * this object was built.
	 */
	public CompoResults() {
		common_2.synchtoTimeline=false;
		mytime=new freeTimer();
		mytime.starttime=Sys.getTime();
	}
	
	public void addResult(Result r)
	{
		// maxPoints keeps the highest score added and every bar is scaled so that score spans
		// barMaxWidth.
		allPoints+=r.getPoints();
		
		if (r.getPoints()>maxPoints)
			maxPoints=r.getPoints();
	
		results.add(r);		
	}
	
	public void draw() {
		
		int offsetY=90;
		
		// Background pass: every row gets a half-transparent track at y = i*50+90, so row 2 sits
		// at 190.
		for (int i=0;i<results.size();i++)
		{
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glColor4f(1, 1, 1, 0.5f);
			// The track width is 1229 * 0.7523 = 924.6, truncated to 924.
			drawBarHaxx0r(barTexture,10,i*50+offsetY,(int)(barMaxWidth*0.7523f),47,barMaxWidth);
			
		}
		
		// Taken together, these tests are equivalent to currentStep >= 1, so bars only grow after
		// the first continueResults call.
		if (currentStep==STEP_1_ANIMATEBARS||currentStep==STEP_2_SHOWTHIRDPLACE||currentStep==STEP_3_SHOWSECONDPLACE||currentStep==STEP_4_SHOWFIRSTPLACE||currentStep>=STEP_5_SHOWALL) 
			for (int i=0;i<results.size();i++)
		{
			Result r = results.get(i);
				
			// Example: maxPoints 200 and a tween value of 100 give 1229 / 200 * 100 = 614.5,
			// stored as 614.
			float barWidth =(int)((float)barMaxWidth/(float)maxPoints*perc.getValue(mytime.getTime()));
			float barCWidth=(int)( (float)barMaxWidth/(float)maxPoints*(float)r.getPoints());
			
			
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glColor4f(1, 1, 1, 1);

			//calculate the shorter line
			drawBar(barTexture,10,i*50+offsetY,Math.min(barWidth,barCWidth),47,barMaxWidth);
			
			int circlex=-10;
			int circleOffsetY=-20;
			int circleSize=90;
			
			//draw place backgrounds
			
			
			if (currentStep>=STEP_2_SHOWTHIRDPLACE&& r.getPlace()==3)
			{
				drawRect(placeBackgroundTexture3, circlex, i*50+offsetY+circleOffsetY,circleSize,circleSize);
			}
			
			if (currentStep>=STEP_3_SHOWSECONDPLACE&& r.getPlace()==2)
			{
				drawRect(placeBackgroundTexture2, circlex, i*50+offsetY+circleOffsetY,circleSize,circleSize);
			}
			if (currentStep>=STEP_4_SHOWFIRSTPLACE&& r.getPlace()==1)
			{
				drawRect(placeBackgroundTexture1, circlex, i*50+offsetY+circleOffsetY,circleSize,circleSize);
			}
			
				
			//HERE DRAW THE TITLE!
			
			boolean drawPlace=false;
			
			// Up to step 4, a title shows only for ranks already revealed. At step 5 and beyond,
			// every row shows its title, including rows without a place.
			if (currentStep==STEP_2_SHOWTHIRDPLACE && r.getPlace()==3) { drawPlace=true; }
			else if (currentStep==STEP_3_SHOWSECONDPLACE && (r.getPlace()==2 || r.getPlace()==3)) { drawPlace=true; }
			else if (currentStep==STEP_4_SHOWFIRSTPLACE && (r.getPlace()==2 || r.getPlace()==1 || r.getPlace()==3)) { drawPlace=true; }
			else if (currentStep>=STEP_5_SHOWALL)
				drawPlace=true;
			
			if (drawPlace)
			{
			r.titleText.setX(72);
			// The title y uses 50 instead of offsetY, so row 0's title is at 87 while its bar is
			// at 90.
			r.titleText.setY(i*50+50+37); 
			r.titleText.draw();
			}
			
	
		}
		
	}
	
	public ArrayList<Result> getResults() {
		return results;
	}

	
	/**
	 * Uses the same quad as drawBar, but sets colour alpha to 0 before the two right-hand
	 * vertices, so under smooth shading the bar fades out to the right. The colour is left at
	 * alpha 0 afterwards, which is why draw sets glColor4f before each bar.
	 */
	public static void drawBarHaxx0r(resource_textureFile tex, float x,float y, float width,float height,int maxWidth)
	{
		float cx=x,cy=y;
		tex.enable();
		tex.bind();
		// Texture coordinates run in texel units up to tex.width, so a shorter bar shows a shorter
		// slice of the texture instead of a squeezed one. A bar of half maxWidth shows the left
		// half of the image.
		float tw=width/(float)maxWidth;
		GL11.glBegin(GL11.GL_QUADS);
		
		// v = tex.height is paired with the top edge cy, which flips the image vertically relative
		// to the y axis.
		GL11.glTexCoord2f(0	,tex.height);
		GL11.glVertex2f(cx,cy);
		
		GL11.glTexCoord2f(0,0);
		GL11.glVertex2f(cx,cy+height);
		
		GL11.glColor4f(1,1,1,0);
		GL11.glTexCoord2f(tw*tex.width,0);
		GL11.glVertex2f(cx+width,cy+height);
		
		GL11.glColor4f(1,1,1,0);
		GL11.glTexCoord2f(tw*tex.width,tex.height);
		GL11.glVertex2f(cx+width,cy);
		
		GL11.glEnd();

	}
	
	//draw only part of the bar
	public static void drawBar(resource_textureFile tex, float x,float y, float width,float height,int maxWidth)
	{
		float cx=x,cy=y;
		tex.enable();
		tex.bind();
		float tw=width/(float)maxWidth;
		GL11.glBegin(GL11.GL_QUADS);
		
		GL11.glTexCoord2f(0	,tex.height);
		GL11.glVertex2f(cx,cy);
		
		GL11.glTexCoord2f(0,0);
		GL11.glVertex2f(cx,cy+height);
		
		GL11.glTexCoord2f(tw*tex.width,0);
		GL11.glVertex2f(cx+width,cy+height);
		
		GL11.glTexCoord2f(tw*tex.width,tex.height);
		GL11.glVertex2f(cx+width,cy);
		
		GL11.glEnd();

	}
	
	/**
	 * Maps the whole texture onto the rectangle and switches on alpha blending itself, so badge
	 * transparency does not depend on the caller.
	 */
	public static void drawRect(resource_textureFile tex, float x,float y, float width,float height)
	{
		float cx=x,cy=y;
		tex.enable();
		tex.bind();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glBegin(GL11.GL_QUADS);
		
		GL11.glTexCoord2f(0	,tex.height);
		GL11.glVertex2f(cx,cy);
		
		GL11.glTexCoord2f(0,0);
		GL11.glVertex2f(cx,cy+height);
		
		GL11.glTexCoord2f(tex.width,0);
		GL11.glVertex2f(cx+width,cy+height);
		
		GL11.glTexCoord2f(tex.width,tex.height);
		GL11.glVertex2f(cx+width,cy);
		
		GL11.glEnd();

	}
	
	
	public resource_textureFile getBarTexture() {
		return barTexture;
	}

	public void setBarTexture(resource_textureFile barTexture) {
		this.barTexture = barTexture;
	}

	/**
	 * The arguments are ordered first, second, third place.
	 */
	public void setPlaceBackgroundTextures(
			resource_textureFile tfcircle1,
			resource_textureFile tfcircle2,
			resource_textureFile tfcircle3) {
			
		placeBackgroundTexture1=tfcircle1;
		placeBackgroundTexture2=tfcircle2;
		placeBackgroundTexture3=tfcircle3;
		
	}
	
	
	//interpolation type and variables
	
	public vKFFloat perc=new vKFFloat();
		
/**
 * Each call advances exactly one step and appends keys to perc. Calls past step 4 only increase
 * currentStep, which draw treats as show-all.
 */
public void continueResults() {

	
	//decides where to go tweening
	
	currentStep++;
	
	
	if (currentStep==STEP_1_ANIMATEBARS)
	{
		// If several rows have place 3, the last one in the list wins. If none has it, the target
		// falls back to the second-place score, then to the first-place score.
		for (Result r : results) if (r.getPlace()==3) place3points=r.getPoints();
		
		if (place3points==0) 
			for (Result r : results) if (r.getPlace()==2) place3points=r.getPoints();
		if (place3points==0) 
			for (Result r : results) if (r.getPlace()==1) place3points=r.getPoints();
		
		
		perc.setInterPolationType(vKFFloat.INTERPOLATION_LINEAR);
		perc.setKeyframingEnabled(true);
		// The tween grows from 0 to the third-place score over 5 units of mytime.
		perc.addKey(mytime.getTime(), 0);
		perc.addKey(mytime.getTime()+5f,place3points);
	}
	
	
	

	if (currentStep==STEP_2_SHOWTHIRDPLACE)
	{
		for (Result r : results) if (r.getPlace()==2) place2points=r.getPoints();
		if (place2points==0) 
			for (Result r : results) if (r.getPlace()==1) place2points=r.getPoints();
		
		perc.setInterPolationType(vKFFloat.INTERPOLATION_LINEAR);
		perc.setKeyframingEnabled(true);
		// The tween continues from the third-place score to the second-place score over 2.5 time
		// units.
		perc.addKey(mytime.getTime(), place3points);
		perc.addKey(mytime.getTime()+2.5f,place2points);
	}
	
		if (currentStep==STEP_3_SHOWSECONDPLACE) {
		
			// Step 3 keeps the interpolation settings from earlier steps and aims the tween at the
			// first-place score.
			for (Result r : results) if (r.getPlace()==1) place1points=r.getPoints();
		
		perc.addKey(mytime.getTime()+2.5f,place1points);
		perc.addKey(mytime.getTime(), place2points);
	}
	
	if (currentStep==STEP_4_SHOWFIRSTPLACE)	{
		
	// No keys are added here; only place1points is re-read.
	for (Result r : results) if (r.getPlace()==1) place1points=r.getPoints();
	
	}
	
	}

public void setTitle(String title) {
	titleText = new Text();
	titleText.setX(20);
	titleText.setY(20);
	titleText.setMaxHeight(60);
	titleText.setMaxWidth(100);
	titleText.setColor(255,255,255);
	titleText.setBold(true);
	titleText.setText(title);
}

}
