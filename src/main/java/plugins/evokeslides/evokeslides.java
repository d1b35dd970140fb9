/*
 * Loads a slide feed as XML, caches its template images in the temp directory, and turns its
 * sponsorscreen, release and item elements into screens that render cycles through. update parses
 * the feed and rebuilds the list only when the root's lchange attribute differs from the last
 * applied one. pluginit calls update once, and render calls it on the update signal, on an empty
 * list, when a screen's time is up, and on a timer while auto switching is off. render holds the
 * current screen until its duration ends or an arrow key is pressed, then slides to the next one
 * through the two pbuffers that init creates.
 */
package plugins.evokeslides;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import opengl.common_2;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import plug.plugin;
import plug.pluginIF;

import plugins.oldfade.fade;

import resource.resource_pbuffer;
import resource.resource_textureFile;

import obteFen.vBool;

/**
 * this plugin shows slide screens described by an xml feed loaded from urls.
 */

public class evokeslides extends plugin implements pluginIF {

	/**
	 * Feed parsed by update; its root element carries the type and lchange attributes.
	 */
	String XMLurl = "http://slides.example/beamer/view.php";
	String baseURLTemplates = "http://slides.example/beamer/templates/";
	/**
	 * Milliseconds: render divides the time since the last switch by this to get fadeAmount, so
	 * 750 ms gives 0.5.
	 */
	float fadeLength=1500;
	/**
	 * Seconds between feed refreshes while auto switching is off; render compares it times 1000
	 * with the milliseconds since lastupdate.
	 */
	long updatetime=110;
	long lastupdate;
	/**
	 * render toggles this on an arrow key press and leaves the current screen when hasChanged
	 * reports a change.
	 */
	public vBool next;
	public vBool update;
	public resource_pbuffer mypbuffertexture1;
	public resource_pbuffer mypbuffertexture2;
	
	@Override
	public void init() {
		common_2.resman.add(new resource_pbuffer("mpbufferfade1",
				common_2.pBufferWidth, common_2.pBufferHeight, false));

		common_2.resman.add(new resource_pbuffer("mpbufferfade2",
				common_2.pBufferWidth, common_2.pBufferHeight, false));

		mypbuffertexture1 = ((resource_pbuffer) common_2.resman
				.getResourceByFileName("mpbufferfade1"));
		mypbuffertexture2 = ((resource_pbuffer) common_2.resman
				.getResourceByFileName("mpbufferfade2"));

	}

	@Override
	public float getVersion() {
		return 0.01f;
	}

	@Override
	public String getAuthor() {
		return "demo_author";
	}

	@Override
	public void pluginit(){
		super.pluginit();
		// Loading the feed here gives render a screen list at once; with an empty list render
		// sleeps five seconds and fetches again.
		update();
	}

	Vector screens = new Vector();
	Vector images = new Vector();
	/**
	 * Last lchange value that a full build completed with; an equal value on the next fetch keeps
	 * the current screens.
	 */
	String lchange = "";
	String currenttype = "";

	/**
	 * Downloads only when the local file is missing, so the temp directory acts as a cache and an
	 * existing file is never refreshed. The URL is baseURLTemplates plus the name, with ".jpg"
	 * appended unless the name ends in "wav". Failures are printed, not thrown, so callers still
	 * register the path.
	 */
	public void downfile(String filename, String urlfilename) {
		try {
			if (new File(filename).exists() == false) {
				System.out.println("filename:" + filename);
				File f = new File(filename);
				if (urlfilename.endsWith("wav") == false)
					urlfilename += ".jpg";
				URL urlImage = new URL(baseURLTemplates + urlfilename);
				InputStream in = urlImage.openStream();
				FileOutputStream fos = new FileOutputStream(f);
				int byteRead;
				while ((byteRead = in.read()) != -1) {
					fos.write(byteRead);
				}
				fos.close();
				in.close();
			}

		} catch (Exception e) {
			System.out.println("" + filename);
			e.printStackTrace();
		}
	}

	/**
	 * Most recent non-entry text built while reading items; a later entry child makes it that
	 * screen's result title. It is kept across updates.
	 */
	text currenttext = null;
	String componame="??";
	String comporeleases="??";
	String evokePlainFilename="";
	/**
	 * True makes render advance when a screen's duration ends; false holds a screen until an arrow
	 * key and refreshes the feed every updatetime seconds instead.
	 */
	boolean autoscreen=true;
	sound sounds[];
	
	public void update() {

		// Fetched and registered on every call, before parsing, because the compo start and end
		// screens use it as background.
		evokePlainFilename = System.getProperty("java.io.tmpdir")
				+ "/evokeplain.jpg";
		downfile(evokePlainFilename, "evokeplain");
		common_2.resman.add("",evokePlainFilename);
		
		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// the feed is remote: resolve no external entities or DTDs
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			URL url = new URL(XMLurl);
			Document doc = docBuilder.parse(url.openStream());
			doc.getDocumentElement().normalize();
			System.out.println("Root element of the doc is "
					+ doc.getDocumentElement().getNodeName());
			// Read before the lchange check, so the type changes even when the screens are kept.
			currenttype=doc.getDocumentElement().getAttribute("type"); 
			
			String lchangeNew = doc.getDocumentElement().getAttribute("lchange"); 
			//<beam type="news" >
			if (lchange.equals(lchangeNew)) {
				System.out.println("no change...");
				lastupdate = System.currentTimeMillis();
				return;
			}
			Vector oldscreens = screens;
			screens = new Vector();
			
			if (currenttype.equals("compo")) {
				componame= doc.getDocumentElement().getAttribute("componame") ;
				comporeleases  = doc.getDocumentElement().getAttribute("comporeleases") ;
				System.out.println(componame); 
				System.out.println(comporeleases);
				screen starts = new screen();
				starts.type=5;
				starts.bgfile=evokePlainFilename;
				starts.mycompo=     new shortmessage("coming up:"+componame); 
				screens.add(starts);
				this.autoscreen=false;
			}
			
			if (currenttype.equals("news")){
				autoscreen=true;//linear...
			}
			
			if (currenttype.equals("ceremony")) {
				autoscreen=false;//auto off...
			}
			
			for (int i=0;i<oldscreens.size();i++)
			{
				screen sc=(screen)oldscreens.get(i);
				sc.dispose();
			}
			System.gc();
			currentScreen=-1; 
			// Running sum of prio values: each sponsor gets the sum before it as priostart, and
			// sponsor.priosum ends as the total. Prios 2 and 3 give priostart 0 and 2 and priosum
			// 5.
			float priototal=0;
			// beam > sponsorscreen + duration +  template(BeamerDisplay link)
			// Create sponsorscreens
			screen.sponsors.clear();
			{
				NodeList sponsors = doc.getElementsByTagName("sponsorscreen");
				for (int ri = 0; ri < sponsors.getLength(); ri++) {
					if (sponsors.item(ri).hasAttributes()) {
						NamedNodeMap attributes = sponsors.item(ri).getAttributes();

						sponsor spo = new sponsor();
						for (int mi = 0; mi < attributes.getLength(); mi++) {
							String whichproperty = attributes.item(mi).getNodeName();
							String value = attributes.item(mi).getNodeValue();
							System.out.println("property: " + whichproperty);
							System.out.println("value:" + value);
							// A non-numeric duration or prio throws outside the template try,
							// ending the build in the outer catch with lchange unchanged, so the
							// next update retries.
							if (whichproperty.equals("duration"))
								spo.duration= Integer.parseInt(value);

							if (whichproperty.equals("prio"))
							{
								spo.prio= Float.parseFloat(value);
								spo.priostart=priototal;
								priototal += Float.parseFloat(value);
								sponsor.priosum=priototal;
							}
							
							if (whichproperty.equals("template")) {
								try {
									// The cache name drops the template base and turns slashes
									// into underscores, so base + "a/b" becomes tmpdir/a_b.jpg.
									// replaceAll reads the base as a regex, so its dots match any
									// character. downfile gets the name without the base.
									value = value.replaceAll(baseURLTemplates, "");
									String urlfilename = value;
									value = value.replaceAll("/", "_");

									String filename = System
											.getProperty("java.io.tmpdir") + "/"
											+ value + ".jpg";
									downfile(filename, urlfilename);
									common_2.resman.add("", filename);
									spo.bgfile = filename; 
								} catch (Exception e) {
									System.out.println("poti ist doof!!" + " "
											+ e);
								}
							}


						}
						screen.sponsors.add(spo);
					}
					System.out.println("------------"+sponsor.priosum);
				}
			}

			// Creates releases
			{
				NodeList releases = doc.getElementsByTagName("release");
				for (int ri = 0; ri < releases.getLength(); ri++) {
					release rel = new release();
					if (releases.item(ri).hasAttributes()) {
						// Release screen

						screen newscreen = new screen();
						NamedNodeMap attributes = releases.item(ri).getAttributes();
						for (int mi = 0; mi < attributes.getLength(); mi++) {
							String whichproperty = attributes.item(mi).getNodeName();
							String value = attributes.item(mi).getNodeValue();
							System.out.println("_release:: " + whichproperty
									+ " : " + value);
							if (whichproperty.equals("artist"))
								rel.artist=new text(value);
							if (whichproperty.equals("comment"))
								rel.comment=new text(value);
							if (whichproperty.equals("title"))
								rel.title=new text(value);
							if (whichproperty.equals("pos"))
								rel.pos=Integer.parseInt(value);

							if (whichproperty.equals("play"))
								rel.play=value;

							if (whichproperty.equals("template")) {
								try {
									value = value.replaceAll(baseURLTemplates, "");
									String urlfilename = value;
									value = value.replaceAll("/", "_");

									String filename = System
											.getProperty("java.io.tmpdir") + "/"
											+ value + ".jpg";
									downfile(filename, urlfilename);
									common_2.resman.add("", filename);
									newscreen.bgfile = filename; 
								} catch (Exception e) {
									System.out.println("poti ist doof!!" + " "
											+ e);
								}
							}


						}
						newscreen.type=1;//release screen
						newscreen.myrelease=rel;
						screens.add(newscreen);
					}
					System.out.println("---");
				}
			}//end release parsing

			NodeList listItems = doc.getElementsByTagName("item");

			// Create normal items 
			for (int rs = 0; rs < listItems.getLength(); rs++) {
				screen newscreen = new screen();
				// Items in a compo feed use the release screen type; others use type 0 until an
				// entry child sets type 2.
				if (currenttype.equals("compo")) newscreen.type=1;
				else newscreen.type=0; 
				System.out.println("---------------");
				if (listItems.item(rs).hasAttributes()) {
					NamedNodeMap attributes = listItems.item(rs).getAttributes();
					for (int mi = 0; mi < attributes.getLength(); mi++) {
						String whichproperty = attributes.item(mi).getNodeName();
						String value = attributes.item(mi).getNodeValue();
						System.out.println("__info: " + whichproperty + " : "
								+ value);
						if (whichproperty.equals("template")) {
							try {
								value = value.replaceAll(baseURLTemplates, "");
								String urlfilename = value;
								value = value.replaceAll("/", "_");

								String filename = System
										.getProperty("java.io.tmpdir") + "/"
										+ value + ".jpg";
								downfile(filename, urlfilename);
								common_2.resman.add("", filename);
								newscreen.bgfile = filename; 
							} catch (Exception e) {
								System.out.println("poti ist doof!!" + " "
										+ e);
							}
						}


					}
				} else {
					System.out.println("no attribs");
				}

				/* ------------ for items inside info, check the childnodes */
				if (listItems.item(rs).getParentNode().toString().contains("info")) {

					// Reached only for items whose parent node's string form contains "info"; each
					// child element with attributes becomes a text on the screen.
					for (int ai = 0; ai < listItems.item(rs).getChildNodes()
							.getLength(); ai++) {
						{
							Node item = listItems.item(rs).getChildNodes().item(ai);

							// An entry child makes the screen type 2 with the latest non-entry
							// text as its result title, so a title text must come before its
							// entries.
							if (item.getNodeName().equals("entry"))
							{
								newscreen.resulttitle=currenttext;
								newscreen.type=2;
							}

							if (item.hasAttributes()) {
								text newtext = null;
								boolean found = false;
								// A text matching one in screen.existingtexts takes only x, y,
								// size and width; artist, points, place, ceremony colours,
								// createTexture and the currenttext update happen only on the
								// not-found path.
								for (int g = 0; g < screen.existingtexts
										.size(); g++) {
									text exi = (text) screen.existingtexts
											.get(g);
									if (exi.txt.equals(item.getTextContent())) {
										newtext = exi;
										found = true;
										newtext = new text(item.getTextContent());
										System.out.println("--");
										System.out.println("##"
												+ item.getTextContent());
										NamedNodeMap attributes = item.getAttributes();
										for (int mi = 0; mi < attributes.getLength(); mi++) {
											String whichproperty = attributes.item(mi)
													.getNodeName();
											String value = attributes.item(mi).getNodeValue();
											if (whichproperty.equals("x"))
												newtext.x = Integer.parseInt(value);
											if (whichproperty.equals("y"))
												newtext.y = Integer.parseInt(value);
											if (whichproperty.equals("size"))
												newtext.size = Integer.parseInt(value);
											if (whichproperty.equals("width"))
												newtext.width = Integer.parseInt(value);
											System.out.println("__"+whichproperty + " : "
													+ value);
										}
									}
								}

								if (!found) {
									newtext = new text(item.getTextContent());
									System.out.println("--");
									System.out.println("##"
											+ item.getTextContent());
									NamedNodeMap attributes = item.getAttributes();
									for (int mi = 0; mi < attributes.getLength(); mi++) {
										String whichproperty = attributes.item(mi)
												.getNodeName();
										String value = attributes.item(mi).getNodeValue();
										if (whichproperty.equals("x"))
											newtext.x = Integer.parseInt(value);
										if (whichproperty.equals("y"))
											newtext.y = Integer.parseInt(value);
										if (whichproperty.equals("size"))
											newtext.size = Integer.parseInt(value);
										if (whichproperty.equals("width"))
											newtext.width = Integer.parseInt(value);
										if (whichproperty.equals("artist"))
											newtext.artist =new text(value);
										if (whichproperty.equals("points"))
											newtext.points = Integer.parseInt("0"+value);
										if (whichproperty.equals("place"))
											newtext.place = Integer.parseInt(value);
										System.out.println("__"+whichproperty + " : "
												+ value);
									}
									// Ceremony feeds colour the artist line (119, 26, 26) and
									// other texts grey 30, or 230 for text elements; the colours
									// are set before the createTexture calls.
									if (currenttype.equals("ceremony")) {
										if (newtext.artist==null)
											newtext.artist=new text("-");
										newtext.artist.colr=119;
										newtext.artist.colg=26;
										newtext.artist.colb=26;
										newtext.artist.createTexture();
										newtext.colg=newtext.colb=newtext.colr=30;

										if (item.getNodeName().equals("text"))
											newtext.colg=newtext.colb=newtext.colr=230;
									}

									// Entries never become currenttext, so several entries after
									// one title all share that title.
									if (!item.getNodeName().equals("entry"))
										currenttext = newtext;

									newtext.createTexture();
								}
								if (!item.getTextContent().equals(""))
								newscreen.texts.add(newtext);
							} else
								System.out.println("has no attriubs...");
						}
					}
				}

				// An item screen without a background file is dropped, unless the feed type is
				// "entry".
				if (newscreen.bgfile.equals("") == false ||currenttype.equals("entry"))
					screens.add(newscreen);
				
				// A type 3 screen follows every news item, even a dropped one, once any sponsor
				// exists: three kept items give six screens.
				if (currenttype.equals("news") && screen.sponsors.size()>=1)
				{
					screen st = new screen();
					st.type = 3;
					screens.add(st);
				}
			}
			
			// Compo feeds end with a closing message screen on the plain background, after all
			// releases and items.
			if (currenttype.equals("compo")) {
				screen end = new screen();
				end.type=5;
				end.mycompo=     new shortmessage("end of compo\n "+componame+"\n");  
				end.bgfile=evokePlainFilename;
				screens.add(end);
				this.autoscreen=false;
			}
			// taken over only once the whole feed is built, so a failed build is redone next time
			lchange = lchangeNew;
			
		} catch (Exception e) {
			// Any failure leaves screens with what was built so far and lchange at its old value.
			e.printStackTrace();
		}

		common_2.resman.printAllResources();
		System.gc();
		lastupdate = System.currentTimeMillis();
		System.out.println(screens.size() + " screens...");
		System.out.println("-----update fertig----");
	}

	public void initsound()
	{
		this.sounds =new sound[2];
		this.sounds[0] = new sound(System.getProperty("java.io.tmpdir") + "/announce.wav");
		this.sounds[1] = new sound(System.getProperty("java.io.tmpdir") + "/compo.wav");
	}
	
	/**
	 * Any exception, including an index other than 0 or 1 or a call before initsound, prints its
	 * trace and ends the process with status 1.
	 */
	public void playsound(int which)
	{
		try
		{
		sounds[which].play();
		} catch (Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	/**
	 * -1 means no screen is chosen yet, which fails the hold test and forces a switch on the next
	 * frame.
	 */
	int currentScreen = -1;
	screen current;
	resource_textureFile currenttexture = null;
	resource_textureFile oldtexture = null;
	screen oldscreen = null;
	long screenchange = 0;
	float fadeAmount=1f;
	boolean anim = true;
	boolean dofade=true;

	
	/**
	 * Transition style picked at random per switch: 1 slides vertically, 2 horizontally.
	 */
	int effect=0;
	void createResultPlaceTextures()
	{
		screen.createResultPlaceTextures();
		createdResultPlaceTextures=true;
	}
	boolean createdResultPlaceTextures=false;
	
	@Override
	public void render() {		
		
		if (!createdResultPlaceTextures) createResultPlaceTextures();
		
		if (update.hasChanged())
			update();
		
		// With no screens, render blocks for five seconds, refetches and draws nothing this frame.
		if (screens.size() == 0) {
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
			update();
			return;
		}

		GL11.glLoadIdentity();
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_COLOR_MATERIAL);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_TEXTURE_2D);		
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		GL11.glColor3f(1, 1, 1);
		GL11.glColor3f(1, 1, 1);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glLoadIdentity();

		common_2.glInit(common_2.currentContextWidth, common_2.currentContextHeight);

			long currenttime = System.currentTimeMillis();

			// next/prev
			if ((Keyboard.isKeyDown(Keyboard.KEY_RIGHT)
					&& currenttime - screenchange > 200)
					|| (Keyboard.isKeyDown(Keyboard.KEY_LEFT)
							&& currenttime - screenchange > 200))
			
			{
				// Either arrow, at least 200 ms after the last switch, toggles next; which way to
				// move is decided later by reading the left key again.
				next.changevalue();
			}

			// stay on the current screen while its time runs or auto switching is off
			if (!next.hasChanged()
					&& currentScreen != -1
					&& (currenttime - screenchange <= current.duration * 1000L 
							|| !autoscreen)) {

					// fadeAmount grows linearly with time since the switch; at 750 ms of a 1500 ms
					// fade it is 0.5, and after fadeLength the transition stops.
					if (anim&&dofade) {
						
						if (currenttime - screenchange < fadeLength)
							fadeAmount = (currenttime - screenchange) / fadeLength;
						else
						{
							
							dofade=false;
							fadeAmount=1f;
						}
					}
				
				// Without both textures there is nothing to transition between, so the current
				// screen is drawn alone.
				if ((currenttexture==null||oldtexture==null))
				{
						
						dofade=false;
				}

				if (dofade) {

				if (fadeAmount>1f) fadeAmount=1f;
				if (fadeAmount<=0f) fadeAmount=0.0001f;
				GL11.glClearColor(0, 0, 0, 1);
				fade.r2tstart(mypbuffertexture1);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				oldtexture.bind();
				oldscreen.renderFullscreen(anim);
				fade.r2tend(mypbuffertexture1);

				GL11.glClearColor(0, 0, 0, 1);
				fade.r2tstart(mypbuffertexture2);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				currenttexture.bind();
				current.renderFullscreen(anim);
				fade.r2tend(mypbuffertexture2);

				// Eases the offset: fadeAmount 0.5 gives m of about 0.707, and 1 gives m of about
				// 1.
				float m = (float) Math.sin(fadeAmount * 3.14f/2);

				GL11.glClear(GL11.GL_COLOR_BUFFER_BIT
						| GL11.GL_DEPTH_BUFFER_BIT);
				common_2.glInit(common_2.currentContextWidth, common_2.currentContextHeight);

				GL11.glEnable(GL11.GL_TEXTURE_2D);

				common_2.switchTo2dd();

				GL11.glBindTexture(GL11.GL_TEXTURE_2D, mypbuffertexture2.getID());
				int x = 0;
				int y = 0;
				int scroll=0;
				// Effect 1 with height 600 and m 0.5: scroll is 300, the incoming screen sits at y
				// -300 and the outgoing one at y 300, both moving down as m grows.
				switch (effect) {
				case 1:
					scroll=(int)(common_2.currentContextHeight*m);
					y=scroll-common_2.currentContextHeight;
					break;
				case 2:
					scroll=(int)(common_2.currentContextWidth*m);
					x=scroll-512;
					break;
				}
				displaytexture(x, y);

				GL11.glBindTexture(GL11.GL_TEXTURE_2D, mypbuffertexture1.getID());
				
				switch (effect) {
				case 1:
					y=scroll;
					break;
				case 2:
					x=scroll;
					break;
				}
				
				displaytexture(x, y);

				common_2.switchTo3d();

				} else
				{
					// The texture is bound only when the lookup found one; renderFullscreen runs
					// either way.
					if (currenttexture!=null) currenttexture.bind();
					current.renderFullscreen(anim);
				}
				
				
				// With auto switching off, the hold branch itself refreshes the feed once
				// updatetime seconds have passed since lastupdate.
				if (!autoscreen)
				{
					
					if (System.currentTimeMillis() - lastupdate > updatetime*1000)
					{
						update();
					}
				}	
				return;
			}

				// A screen whose time is up triggers a feed refresh first; a changed feed resets
				// currentScreen to -1, so playback restarts at index 0.
				if (current != null && currenttime - screenchange > current.duration*1000L)
				{
					update();
					// a feed without screens waits at the top of the next frame
					if (screens.size() == 0)
						return;
				}

				//jump to new
				currenttime = System.currentTimeMillis();
				// Forward switches set the new screen's startTime this many milliseconds ahead,
				// the length of the transition.
				long nexttime = currenttime + (long) fadeLength;
				anim = true;
				screenchange = currenttime;
				oldscreen = current;
				oldtexture = currenttexture;

				// Left steps back with wraparound and no animation or transition, so index 0 goes
				// to the last screen; the screen left gets startTime 0.
				if ((Keyboard.isKeyDown(Keyboard.KEY_LEFT))) {
					if (current != null)
						current.startTime=0;
					
					currentScreen--;
					if (currentScreen >= screens.size())
						currentScreen = 0;
					if (currentScreen < 0)
						currentScreen = screens.size() - 1;
					anim = false;
					dofade=false;
					fadeAmount=1;
					current = (screen) screens.get(currentScreen);
												//hacky pausefix
					current.startTime=(currenttime)+1000;
				} else
				{
					// Forward steps wrap from the last screen to index 0; from -1 they land on 0.
					currentScreen++;
					if (currentScreen >= screens.size())
						currentScreen = 0;						
					current = (screen) screens.get(currentScreen);
					current.startTime=(nexttime);
					
					dofade=true;
				}
				current.resultmode = 0;
				current.init();
				
				if (currentScreen >= screens.size())
					currentScreen = 0;
				if (currentScreen < 0)
					currentScreen = screens.size() - 1;
				
				// The drawing paths test this for null before binding it.
				currenttexture = (resource_textureFile) common_2.resman
						.getResourceByFileName(current.bgfile);

				// Math.random()*2 truncates to 0 or 1, so effect is 1 or 2.
				effect=(int)(Math.random()*2)+1;

				System.out.println("random:"+effect+" // "+
				Math.random());
				System.out.println("screens:"+screens.size());
				// On the first switch there is no previous screen, so screen 0 and its texture
				// become the outgoing side.
				if (oldscreen == null) {
					oldscreen = (screen) screens.get(0);
					oldtexture = (resource_textureFile) common_2.resman
							.getResourceByFileName(oldscreen.bgfile);
				}
				
				if (screens.size()==1 || this.currenttype.equals("ceremony") || this.currenttype.equals("compo"))
				{
					anim=false;
					dofade=false;
				}
				
				if (oldtexture != null && oldscreen != null) {
					oldtexture.bind();
					oldscreen.renderFullscreen(anim);
					
				}
		}

	
		
	/**
	 * Draws the bound texture as a fixed quad spanning x to x + 512 and y to y + 384; texture t 0
	 * maps to the y + 384 edge and t 1 to y.
	 */
	public void displaytexture(int x,int y)
	{
		GL11.glBegin(GL11.GL_QUADS);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(0, 0);		
		GL11.glVertex2f(x, 384+y);

		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(0, 1);
		GL11.glVertex2f(x, y);

		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(1, 1);
		GL11.glVertex2f(x + 512, y);

		GL11.glColor4f(1, 1, 1, 1);
		GL11.glTexCoord2f(1, 0);
		GL11.glVertex2f(x + 512, y+384);
		GL11.glEnd();
	}
		
		
	}
